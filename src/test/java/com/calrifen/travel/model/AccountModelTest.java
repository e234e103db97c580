package com.calrifen.travel.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calrifen.travel.AppTestSupport;
import com.calrifen.travel.AppTestSupport.Answer;
import com.calrifen.travel.bean.realm.LoginUserRo;
import com.calrifen.travel.bean.response.DomainNameResp;
import com.calrifen.travel.bridge.cache.sharePref.SharePreUser;
import com.calrifen.travel.bridge.cache.sharePref.SharedPrefManager;
import com.calrifen.travel.bridge.http.RetrofitClient;
import com.calrifen.travel.constant.UrlConstants;

import io.realm.Realm;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Retrofit;
import server.ApiServer;

/** The start's server path through the app's own models, against stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class AccountModelTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        AppTestSupport.forgetLogins();
    }

    @Test
    public void domainLookupChangesTheBaseUrl() throws Exception {
        ApiServer.store().setConfig("apiurl", "http://api2.appsite.example/v2/");
        try {
            Answer<DomainNameResp> answer = new Answer<>();
            new WelcomeModel().loadBaseUrl(answer);
            assertEquals("http://api2.appsite.example/v2/", answer.await().value.getApiurl());
            Field field = RetrofitClient.class.getDeclaredField("mRetrofit");
            field.setAccessible(true);
            Retrofit retrofit = (Retrofit) field.get(RetrofitClient.getInstance());
            assertEquals("http://api2.appsite.example/v2/", retrofit.baseUrl().toString());
        } finally {
            ApiServer.store().setConfig("apiurl", UrlConstants.URL_BASE);
            RetrofitClient.getInstance().changeBaseUrl(UrlConstants.URL_BASE);
        }
    }

    @Test
    public void loginSavesTheUserAndItsPrefs() throws Exception {
        AppTestSupport.loginAs("walker", "secret123");
        Realm realm = Realm.getDefaultInstance();
        LoginUserRo saved = realm.where(LoginUserRo.class).equalTo("loginStatus", true).findFirst();
        assertEquals("walker", saved.getLoginName());
        String userId = ApiServer.store().userByLogin("walker").id;
        assertEquals(userId, saved.getUser_id());
        realm.close();
        SharePreUser prefs = SharedPrefManager.getInstance().getSharePreUser();
        assertEquals(userId, prefs.getString(SharePreUser.USER_ID, ""));
        assertEquals(saved.getToken(), prefs.getString(SharePreUser.USER_TOKEN, ""));
        assertTrue(ApiServer.store().tokensOf(userId).contains(saved.getToken()));
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() throws Exception {
        AppTestSupport.register("runner", "secret123");
        Answer<String> answer = new Answer<>();
        new LoginModel().login("runner", "wrong-pass", answer);
        assertEquals("密码错误", answer.await().failure);
        Realm realm = Realm.getDefaultInstance();
        assertNull(realm.where(LoginUserRo.class).equalTo("loginStatus", true).findFirst());
        realm.close();
    }
}
