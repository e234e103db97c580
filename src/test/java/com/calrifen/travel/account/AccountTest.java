package com.calrifen.travel.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrifen.travel.AppTestSupport;
import com.calrifen.travel.R;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.bean.realm.LoginUserRo;
import com.calrifen.travel.bean.upload.LoginThirdParam;
import com.calrifen.travel.bridge.cache.sharePref.SharePreUser;
import com.calrifen.travel.bridge.cache.sharePref.SharedPrefManager;
import com.calrifen.travel.bridge.http.RetrofitClient;
import com.calrifen.travel.model.LoginModel;
import com.calrifen.travel.ui.activity.LoginActivity;
import com.calrifen.travel.ui.activity.LoginThirdActivity;
import com.calrifen.travel.ui.activity.MainActivity;
import com.calrifen.travel.ui.activity.PasswordActivity;
import com.calrifen.travel.ui.activity.RegisterActivity;
import com.calrifen.travel.ui.activity.RetrievePasswordActivity;
import com.calrifen.travel.ui.activity.SettingActivity;

import io.realm.Realm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;
import server.User;

/** Account jobs A2–A9: login history, third-party login, register, passwords, log out, partner sign-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private static int sCount;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        AppTestSupport.forgetLogins();
    }

    @After
    public void closeScreens() {
        AppTestSupport.closeScreens();
    }

    private static String unique(String prefix) {
        return prefix + (++sCount) + (System.nanoTime() % 100000);
    }

    private static Intent next(Activity from) throws Exception {
        AppTestSupport.waitFor("the next screen", () -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /** Taps a view; ButterKnife takes one click per turn of the main looper, so it turns before and after. */
    private static void click(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void waitForToast(String text) throws Exception {
        AppTestSupport.waitFor("the message " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static LoginUserRo savedLogin(String userId) {
        Realm realm = Realm.getDefaultInstance();
        LoginUserRo user = realm.where(LoginUserRo.class).equalTo("user_id", userId).findFirst();
        LoginUserRo copy = user == null ? null : realm.copyFromRealm(user);
        realm.close();
        return copy;
    }

    /** A2: the drop-down lists earlier logins; picking one fills the account, deleting one forgets it. */
    @Test
    public void loginHistoryPicksAndDeletesSavedAccounts() throws Exception {
        String first = unique("hist");
        String second = unique("hist");
        LoginActivity empty = AppTestSupport.start(LoginActivity.class, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, empty.findViewById(R.id.mHistoryArrowImg).getVisibility());
        AppTestSupport.loginAs(first, "secret123");
        AppTestSupport.loginAs(second, "secret123");
        LoginActivity login = AppTestSupport.start(LoginActivity.class, new Intent());
        AppTestSupport.waitFor("the history arrow", () -> login.findViewById(R.id.mHistoryArrowImg).getVisibility() == View.VISIBLE);
        View account = login.findViewById(R.id.mAccountEdit);
        assertEquals(empty.findViewById(R.id.mAccountEdit).getHeight(), account.getHeight());
        assertTrue(account.getRight() - account.getPaddingRight() <= login.findViewById(R.id.mHistoryArrowImg).getLeft());

        click(login, R.id.mHistoryArrowImg);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RecyclerView list = popup.getContentView().findViewById(R.id.mPopupRv);
        AppTestSupport.waitFor("the saved accounts", () -> list.findViewHolderForAdapterPosition(1) != null);
        assertEquals(2, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(first, text(login, R.id.mAccountEdit));
        assertFalse(popup.isShowing());

        click(login, R.id.mHistoryArrowImg);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.mDelImg).performClick();
        String secondId = ApiServer.store().userByLogin(second).id;
        AppTestSupport.waitFor("the deleted account", () -> list.getAdapter().getItemCount() == 1);
        assertNull(savedLogin(secondId));
    }

    /** A3: WeChat sign-in (Umeng stand-in) logs in through loginthird and opens the main screen. */
    @Test
    public void wechatLoginOpensMain() throws Exception {
        LoginActivity login = AppTestSupport.start(LoginActivity.class, new Intent());
        click(login, R.id.mLoginWechatImg);
        assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());

        LoginUserRo saved = savedLogin(VSApplication.getUserId_2());
        User user = ApiServer.store().user(saved.getUser_id());
        assertEquals("WECHAT", user.socialType);
        assertEquals(user.nickName, saved.getLoginName());
        assertTrue(saved.isLoginStatus());
    }

    /** A4: registering from the login screen stores the account and fills the login fields. */
    @Test
    public void registerFillsTheLoginScreen() throws Exception {
        String account = unique("reg");
        String phone = "139" + (System.nanoTime() % 100000000L);
        LoginActivity login = AppTestSupport.start(LoginActivity.class, new Intent());
        click(login, R.id.mRegisterTv);
        RegisterActivity register = AppTestSupport.start(RegisterActivity.class, next(login));
        type(register, R.id.mAccountEdit, account);
        type(register, R.id.mPasswordEdit, "secret1234");
        type(register, R.id.mPhoneEdit, phone);
        click(register, R.id.mRegisterTv);

        AppTestSupport.waitFor("the register screen to close", register::isFinishing);
        assertEquals(account, text(login, R.id.mAccountEdit));
        assertEquals("secret1234", text(login, R.id.mPasswordEdit));
        User user = ApiServer.store().userByLogin(account);
        assertEquals(phone, user.account);
        assertEquals("secret1234", user.password);
    }

    /** A4 rules: the password length is checked on the phone, a taken account by the server. */
    @Test
    public void registerRefusesShortPasswordAndTakenAccount() throws Exception {
        String taken = unique("taken");
        AppTestSupport.register(taken, "secret123");
        RegisterActivity register = AppTestSupport.start(RegisterActivity.class, new Intent());
        type(register, R.id.mAccountEdit, unique("short"));
        type(register, R.id.mPasswordEdit, "1234567");
        type(register, R.id.mPhoneEdit, "13900000000");
        click(register, R.id.mRegisterTv);
        assertEquals(string(R.string.register_input_password_error), ShadowToast.getTextOfLatestToast());

        type(register, R.id.mAccountEdit, taken);
        type(register, R.id.mPasswordEdit, "12345678");
        type(register, R.id.mPhoneEdit, "13900000001");
        click(register, R.id.mRegisterTv);
        waitForToast("该账号已被注册");
        assertFalse(register.isFinishing());
    }

    /** A5: "forgot password" opens the retrieve-password screen. */
    @Test
    public void forgotPasswordOpensRetrieveScreen() throws Exception {
        LoginActivity login = AppTestSupport.start(LoginActivity.class, new Intent());
        click(login, R.id.mFindPasswordTv);
        assertEquals(RetrievePasswordActivity.class.getName(), next(login).getComponent().getClassName());
    }

    /** A6: settings → change password; the server keeps the new one and the app asks to log in again. */
    @Test
    public void changePasswordThenLoginAgain() throws Exception {
        String account = unique("pwd");
        AppTestSupport.loginAs(account, "secret123");
        SettingActivity setting = AppTestSupport.start(SettingActivity.class, new Intent());
        AppTestSupport.waitFor("the account", () -> text(setting, R.id.mPasswordTv).equals(string(R.string.setting_password)));
        click(setting, R.id.mPasswordTv);
        Intent intent = next(setting);
        assertEquals(account, intent.getStringExtra("account"));

        PasswordActivity password = AppTestSupport.start(PasswordActivity.class, intent);
        type(password, R.id.mOldPasswordExit, "secret123");
        type(password, R.id.mNewPasswordExit, "newsecret1");
        type(password, R.id.mSurePasswordExit, "newsecret1");
        AppTestSupport.tapShown(password.findViewById(R.id.mHeadTitleRightTv));
        assertEquals(LoginActivity.class.getName(), next(password).getComponent().getClassName());
        assertEquals("newsecret1", ApiServer.store().userByLogin(account).password);
        assertFalse(savedLogin(ApiServer.store().userByLogin(account).id).isLoginStatus());
    }

    /** A6 rules: a mismatched repeat is refused on the phone, a wrong old password by the server. */
    @Test
    public void changePasswordRefusals() throws Exception {
        String account = unique("pwdr");
        AppTestSupport.loginAs(account, "secret123");
        PasswordActivity password = AppTestSupport.start(PasswordActivity.class, new Intent().putExtra("account", account));
        type(password, R.id.mOldPasswordExit, "secret123");
        type(password, R.id.mNewPasswordExit, "newsecret1");
        type(password, R.id.mSurePasswordExit, "newsecret2");
        AppTestSupport.tapShown(password.findViewById(R.id.mHeadTitleRightTv));
        assertEquals(string(R.string.setting_password_error), ShadowToast.getTextOfLatestToast());

        type(password, R.id.mOldPasswordExit, "wrongpass");
        type(password, R.id.mSurePasswordExit, "newsecret1");
        AppTestSupport.tapShown(password.findViewById(R.id.mHeadTitleRightTv));
        waitForToast("原密码错误");
        assertEquals("secret123", ApiServer.store().userByLogin(account).password);
    }

    /** A7: a third-party user binds a mobile number, account and password from the settings. */
    @Test
    public void thirdPartyUserBindsMobile() throws Exception {
        LoginThirdParam param = new LoginThirdParam();
        param.setSocial_type("QQ");
        param.setSocial_id(unique("qq"));
        param.setUnionid("");
        param.setSocial_token("t");
        param.setSocial_name("QQ游客");
        param.setSocial_icon("");
        AppTestSupport.Answer<String> answer = new AppTestSupport.Answer<>();
        new LoginModel().loginThird(param, answer);
        assertNull(answer.await().failure);
        String userId = VSApplication.getUserId_2();

        SettingActivity setting = AppTestSupport.start(SettingActivity.class, new Intent());
        AppTestSupport.waitFor("the bind entry", () -> text(setting, R.id.mPasswordTv).equals(string(R.string.setting_bind_mobile)));
        click(setting, R.id.mPasswordTv);
        PasswordActivity bind = AppTestSupport.start(PasswordActivity.class, next(setting));
        assertEquals(View.VISIBLE, bind.findViewById(R.id.mSetThirdInfoLayout).getVisibility());
        String name = unique("bound");
        type(bind, R.id.mPhoneExit, "13700000000");
        type(bind, R.id.mAccountEdit, name);
        type(bind, R.id.mThirdPasswordExit, "secret123");
        AppTestSupport.tapShown(bind.findViewById(R.id.mHeadTitleRightTv));

        assertEquals(LoginActivity.class.getName(), next(bind).getComponent().getClassName());
        User user = ApiServer.store().user(userId);
        assertEquals(name, user.name);
        assertEquals("13700000000", user.account);
        assertEquals(name, savedLogin(userId).getLoginName());
    }

    /** A8: log out ends the saved login, turns the footprint recording off and opens the login screen. */
    @Test
    public void logOut() throws Exception {
        AppTestSupport.loginAs(unique("bye"), "secret123");
        String userId = VSApplication.getUserId_2();
        SharedPrefManager.getInstance().getSharedPrefInit().saveBoolean("travel_foot_print", true);
        SettingActivity setting = AppTestSupport.start(SettingActivity.class, new Intent());
        click(setting, R.id.mExitTv);

        assertEquals(LoginActivity.class.getName(), next(setting).getComponent().getClassName());
        assertFalse(savedLogin(userId).isLoginStatus());
        assertFalse(SharedPrefManager.getInstance().getSharedPrefInit().getBoolean("travel_foot_print", true));
    }

    /** A1 after 1001: a login the server no longer knows sends the user to log in again. */
    @Test
    public void expiredLoginOpensLogin() throws Exception {
        AppTestSupport.loginAs(unique("old"), "secret123");
        SharedPrefManager.getInstance().getSharePreUser().saveString(SharePreUser.USER_TOKEN, "no-longer-valid");
        SettingActivity setting = AppTestSupport.start(SettingActivity.class, new Intent());
        Intent login = next(setting);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(RetrofitClient.LOGIN_TIME_OUT, login.getIntExtra("code", 0));
        waitForToast(string(R.string.login_time_out));
    }

    /** A9: a partner app gets a token of the logged-in user as the activity's result. */
    @Test
    public void partnerAppSignsInWithTheAccount() throws Exception {
        String account = unique("partner");
        AppTestSupport.loginAs(account, "secret123");
        // Partner apps start it from outside the app.
        assertTrue(RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(
                new ComponentName(RuntimeEnvironment.getApplication(), LoginThirdActivity.class), 0).exported);
        LoginThirdActivity third = AppTestSupport.start(LoginThirdActivity.class, new Intent());
        AppTestSupport.waitFor("the user's name", () -> text(third, R.id.mUserNameTv).equals(account));
        click(third, R.id.mLoginTv);

        AppTestSupport.waitFor("the result", third::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(third).getResultCode());
        Intent result = shadowOf(third).getResultIntent();
        User user = ApiServer.store().userByLogin(account);
        assertEquals(user.id, result.getStringExtra("userId"));
        assertEquals(account, result.getStringExtra("name"));
        assertTrue(ApiServer.store().tokensOf(user.id).contains(result.getStringExtra("token")));
        assertFalse(result.getStringExtra("token").equals(VSApplication.getUserToken()));
    }

    /** A9 without a login: the login screen opens for a result and comes back instead of opening main. */
    @Test
    public void partnerSignInAsksForLoginFirst() throws Exception {
        String account = unique("later");
        AppTestSupport.register(account, "secret123");
        LoginThirdActivity third = AppTestSupport.start(LoginThirdActivity.class, new Intent());
        AppTestSupport.waitFor("the login screen", () -> shadowOf(third).peekNextStartedActivityForResult() != null);
        Intent intent = shadowOf(third).getNextStartedActivityForResult().intent;
        shadowOf(third).getNextStartedActivity();
        assertTrue(intent.getBooleanExtra("third", false));

        LoginActivity login = AppTestSupport.start(LoginActivity.class, intent);
        type(login, R.id.mAccountEdit, account);
        type(login, R.id.mPasswordEdit, "secret123");
        click(login, R.id.mLoginTv);
        AppTestSupport.waitFor("the login to return", login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertNull(shadowOf(login).getNextStartedActivity());

        shadowOf(third).receiveResult(intent, Activity.RESULT_OK, new Intent());
        assertEquals(account, text(third, R.id.mUserNameTv));
    }
}
