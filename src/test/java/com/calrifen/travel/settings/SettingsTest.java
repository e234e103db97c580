package com.calrifen.travel.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.calrifen.travel.AppTestSupport;
import com.calrifen.travel.R;
import com.calrifen.travel.bean.bean.LocalMedia;
import com.calrifen.travel.bean.event.SelectMediaEvent;
import com.calrifen.travel.bean.realm.LoginUserRo;
import com.calrifen.travel.bridge.cache.localstorage.FileStorageManager;
import com.calrifen.travel.model.LoginModel;
import com.calrifen.travel.service.CollectAreaService;
import com.calrifen.travel.service.DownloadService;
import com.calrifen.travel.ui.activity.MainActivity;
import com.calrifen.travel.ui.activity.PersonalMsgActivity;
import com.calrifen.travel.ui.activity.SelectMediaActivity;
import com.calrifen.travel.ui.activity.SettingActivity;
import com.calrifen.travel.ui.activity.UserPageActivity;
import com.calrifen.travel.ui.activity.WebViewActivity;
import com.calrifen.travel.ui.fragment.ReelFragment;
import com.yalantis.ucrop.UCropActivity;

import io.realm.Realm;

import java.io.File;
import java.lang.reflect.Field;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedMessageQueue;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;
import server.Device;
import server.User;

/** Settings and profile jobs M1–M3: edit the profile, the settings screen, the app update. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private static int sCount;
    private Application app;
    private String account;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        AppTestSupport.forgetLogins();
        app = RuntimeEnvironment.getApplication();
        account = "set" + (++sCount) + (System.nanoTime() % 100000);
    }

    @After
    public void closeScreens() {
        AppTestSupport.closeScreens();
    }

    private static Intent next(Activity from) throws Exception {
        AppTestSupport.waitFor("the next screen", () -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /** Taps a view; ButterKnife takes one click per turn of the main looper, so it turns before and after. */
    private static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private PersonalMsgActivity openProfile() throws Exception {
        PersonalMsgActivity profile = AppTestSupport.start(PersonalMsgActivity.class, new Intent());
        AppTestSupport.waitFor("the profile", () -> text(profile, R.id.mNickNameEdit).equals(account)
                && profile.findViewById(R.id.mCompanyInfoLayout).getVisibility() == View.GONE);
        return profile;
    }

    private void save(PersonalMsgActivity profile, String nick, String sign) throws Exception {
        ((EditText) profile.findViewById(R.id.mNickNameEdit)).setText(nick);
        ((EditText) profile.findViewById(R.id.mSignEdit)).setText(sign);
        AppTestSupport.tapShown(profile.findViewById(R.id.mHeadTitleRightTv));
    }

    /** M1: a new nickname and signature go to the server and into the saved login. */
    @Test
    public void editNicknameAndSignature() throws Exception {
        AppTestSupport.loginAs(account, "secret123");
        PersonalMsgActivity profile = openProfile();
        assertTrue(profile.findViewById(R.id.mNickNameEdit).isEnabled());
        save(profile, "山行者", "在路上");

        AppTestSupport.waitFor("the saved profile", () -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        User user = ApiServer.store().userByLogin(account);
        assertEquals("山行者", user.nickName);
        assertEquals("在路上", user.intro);
        Realm realm = Realm.getDefaultInstance();
        assertEquals("山行者", realm.where(LoginUserRo.class).equalTo("user_id", user.id).findFirst().getNick_name());
        realm.close();
    }

    /** M1 rules: nothing changed, and a signature over 28 characters (汉字 count 2), are refused before sending. */
    @Test
    public void profileRefusesNoChangeAndLongSignature() throws Exception {
        AppTestSupport.loginAs(account, "secret123");
        PersonalMsgActivity profile = openProfile();
        save(profile, account, "");
        assertEquals(app.getString(R.string.setting_personal_no_change), ShadowToast.getTextOfLatestToast());

        save(profile, account, "一二三四五六七八九十一二三四五");
        assertEquals("个性签名不能超过28个字符（汉字算2个）", ShadowToast.getTextOfLatestToast());
        assertEquals("", ApiServer.store().userByLogin(account).intro);
    }

    /** M1: a nickname the server refuses (only spaces) leaves the saved login's nickname as it was. */
    @Test
    public void refusedNicknameKeepsTheSavedLogin() throws Exception {
        AppTestSupport.loginAs(account, "secret123");
        PersonalMsgActivity profile = openProfile();
        save(profile, "   ", "");

        AppTestSupport.waitFor("the refusal", () -> "昵称不能为空".equals(ShadowToast.getTextOfLatestToast()));
        User user = ApiServer.store().userByLogin(account);
        Realm realm = Realm.getDefaultInstance();
        assertEquals(account, realm.where(LoginUserRo.class).equalTo("user_id", user.id).findFirst().getNick_name());
        realm.close();
    }

    /** M1 gate: a VIP may not change the nickname and sees the company and VIP block. */
    @Test
    public void vipCannotEditNickname() throws Exception {
        AppTestSupport.register(account, "secret123");
        ApiServer.store().userByLogin(account).level = "4";
        AppTestSupport.Answer<String> answer = new AppTestSupport.Answer<>();
        new LoginModel().login(account, "secret123", answer);
        answer.await();

        PersonalMsgActivity profile = AppTestSupport.start(PersonalMsgActivity.class, new Intent());
        AppTestSupport.waitFor("the company block",
                () -> profile.findViewById(R.id.mCompanyInfoLayout).getVisibility() == View.VISIBLE);
        assertFalse(profile.findViewById(R.id.mNickNameEdit).isEnabled());
    }

    /**
     * M1: a new head photo over 50 KB goes gallery → crop → compress → setheadimg, and the saved
     * login keeps its URL. Native graphics, as the start runs: it decodes through the file's descriptor.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void changeHeadImage() throws Exception {
        AppTestSupport.loginAs(account, "secret123");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PersonalMsgActivity profile = openProfile();
        click(profile.findViewById(R.id.mHeadImg));
        Intent gallery = next(profile);
        assertEquals(SelectMediaActivity.class.getName(), gallery.getComponent().getClassName());
        assertTrue(gallery.getBooleanExtra("head", false));

        // The gallery answers with the picture the user picked.
        File picture = new File(app.getFilesDir(), "picked.jpg");
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        java.util.Random noise = new java.util.Random(7);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                bitmap.setPixel(x, y, Color.rgb(noise.nextInt(256), noise.nextInt(256), noise.nextInt(256)));
            }
        }
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        assertTrue(picture.length() > 50 * 1024);
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        EventBus.getDefault().post(new SelectMediaEvent(false, true, picked));

        Intent crop = shadowOf(profile).getNextStartedActivityForResult().intent;
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        shadowOf(profile).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        User user = ApiServer.store().userByLogin(account);
        AppTestSupport.waitFor("the uploaded head image", () -> !user.headImg.isEmpty());
        assertTrue(ApiServer.store().fileByUrl(user.headImg).bytes.length > 0);
        AppTestSupport.waitFor("the saved head image", () -> {
            Realm realm = Realm.getDefaultInstance();
            String saved = realm.where(LoginUserRo.class).equalTo("user_id", user.id).findFirst().getHeadimgrul();
            realm.close();
            return user.headImg.equals(saved);
        });
    }

    /**
     * The own page, on the way to the settings and the profile, opens again and again without
     * crashing, also when its answers come in before its first frame (as on a fast network).
     */
    @Test
    public void ownPageOpensRepeatedly() throws Exception {
        AppTestSupport.loginAs(account, "secret123");
        Intent intent = new Intent().putExtra("userId", ApiServer.store().userByLogin(account).id);
        ShadowPausedMessageQueue queue = Shadow.extract(Looper.getMainLooper().getQueue());
        for (int i = 0; i < 5; i++) {
            ActivityController<UserPageActivity> controller = Robolectric.buildActivity(UserPageActivity.class, intent);
            int queued;
            synchronized (ApiServer.store()) {
                queued = queue.internalGetSize();
                controller.create().start().postCreate(null).resume();
            }
            long end = System.currentTimeMillis() + 10_000;
            while (queue.internalGetSize() <= queued && System.currentTimeMillis() < end) {
                Thread.sleep(5);
            }
            UserPageActivity page = controller.visible().get();
            AppTestSupport.waitFor("the page's reel", () -> page.getSupportFragmentManager().getFragments().stream()
                    .anyMatch(f -> f instanceof ReelFragment && f.getView() != null));
            assertTrue(page.findViewById(R.id.mSettingTv).isShown());
            controller.pause().stop().destroy();
        }
    }

    /** M2: the cache size shows and clearing it empties the cache folder. */
    @Test
    public void clearCache() throws Exception {
        AppTestSupport.loginAs(account, "secret123");
        File cached = new File(app.getCacheDir(), "cached.bin");
        Files.write(cached.toPath(), new byte[3 * 1024]);
        SettingActivity setting = AppTestSupport.start(SettingActivity.class, new Intent());
        assertEquals("3KB", text(setting, R.id.mCacheSizeTv));

        click(setting.findViewById(R.id.mClearCacheTv));
        assertEquals("0KB", text(setting, R.id.mCacheSizeTv));
        assertFalse(cached.exists());
    }

    /** M2: the about page opens in the web view, and the invitation from the server is shared. */
    @Test
    public void aboutPageAndInvitation() throws Exception {
        AppTestSupport.loginAs(account, "secret123");
        SettingActivity setting = AppTestSupport.start(SettingActivity.class, new Intent());
        click(setting.findViewById(R.id.mAboutTv));
        WebViewActivity web = AppTestSupport.start(WebViewActivity.class, next(setting));
        assertEquals("http://www.travelsite.example/about", shadowOf((android.webkit.WebView) web.findViewById(R.id.mWebView)).getLastLoadedUrl());

        // The invitation arrives from the server first; then the share dialog offers the platforms.
        shadowOf(Looper.getMainLooper()).idle();
        AppTestSupport.waitFor("the share dialog", () -> {
            click(setting.findViewById(R.id.mInvitationTv));
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        click(ShadowDialog.getLatestDialog().findViewById(R.id.mWechatTv));
        AppTestSupport.waitFor("the share", () -> app.getString(R.string.share_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * M3 (with the start's location report and init): a newer version on the server is offered at
     * start, downloaded and handed to the installer.
     */
    @Test
    public void updateDownloadsAndInstalls() throws Exception {
        byte[] apk = "new version of the app".getBytes("UTF-8");
        ApiServer.store().setConfig("version.code", "99999");
        ApiServer.store().setConfig("version.url", ApiServer.store().addFile(apk, "travel-2.apk", null, "").url);
        ApiServer.store().setConfig("version.type", "force");
        ApiServer.store().setConfig("version.msg", "发现新版本");
        forgetEarlierScreens();
        try {
            AppTestSupport.loginAs(account, "secret123");
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            MainActivity main = AppTestSupport.start(MainActivity.class, new Intent().putExtra("login", true));
            // The location service reports where the phone is, then init and the version check run.
            System.setProperty("amap.location", "30.25,120.16,中国,浙江省,杭州市,西湖区");
            Intent location = shadowOf(app).getNextStartedService();
            while (!location.getComponent().getClassName().equals(CollectAreaService.class.getName())) {
                location = shadowOf(app).getNextStartedService();
            }
            Robolectric.buildService(CollectAreaService.class, location).create().startCommand(0, 1);
            AppTestSupport.waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() != null
                    && "发现新版本".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().toString()));
            Dialog update = ShadowDialog.getLatestDialog();
            assertFalse(shadowOf(update).isCancelable());
            List<Device> devices = ApiServer.store().devices();
            assertEquals("中国,浙江省,杭州市,西湖区", devices.get(devices.size() - 1).position);
            AppTestSupport.waitFor("the collected position",
                    () -> ApiServer.store().userByLogin(account).extra.containsKey("position.collected"));

            click(update.findViewById(R.id.submit));
            Intent download = shadowOf(app).getNextStartedService();
            assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
            Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
            // Only the installer's intent counts (a screen may open others meanwhile).
            AppTestSupport.waitFor("the installer", () -> {
                Intent started = shadowOf(main).peekNextStartedActivity();
                if (started != null && !Intent.ACTION_VIEW.equals(started.getAction())) {
                    shadowOf(main).getNextStartedActivity();
                }
                return started != null && Intent.ACTION_VIEW.equals(started.getAction());
            });
            Intent install = shadowOf(main).getNextStartedActivity();
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals("com.calrifen.travel.provider", install.getData().getAuthority());
            String url = ApiServer.store().config("version.url");
            File saved = new File(FileStorageManager.getInstance().getVersionUpdatePath(), url.substring(url.lastIndexOf('/') + 1));
            assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
        } finally {
            System.clearProperty("amap.location");
            ApiServer.store().setConfig("version.code", "0");
        }
    }

    /**
     * Main screens of earlier tests stay subscribed to the EventBus and would answer the download
     * too, and FileProvider keeps the folders of the first test that used it; this test starts
     * without both.
     */
    private static void forgetEarlierScreens() throws Exception {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }
}
