package com.calrifen.travel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.realm.LoginUserRo;
import com.calrifen.travel.bean.upload.RegisterParam;
import com.calrifen.travel.model.LoginModel;
import com.calrifen.travel.model.RegisterModel;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.ApiServer;

/**
 * Test support: starts stubs/server once and points the JVM's HTTP proxy at it, so the app's
 * fixed hosts reach it; runs the main looper until the app's background work has answered.
 */
public final class AppTestSupport {

    private static ApiServer server;
    /** The screens the running test started; closeScreens() closes them when it ends. */
    private static final java.util.List<ActivityController<?>> started = new java.util.ArrayList<>();

    private AppTestSupport() {
    }

    /**
     * Starts the replacement API server (once per JVM) and routes the app's HTTP through it. Also
     * re-enables ButterKnife's click debouncing, whose re-enabling message Robolectric drops when a
     * test ends right after a click (its flag is static and would block every later click).
     */
    public static synchronized ApiServer server() throws Exception {
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        if (server == null) {
            server = new ApiServer(0).start();
        }
        // Set on every call: a test in another sandbox (another graphics mode) has its own server.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        // The app's https host goes through the server's HTTPS front, whose certificate it trusts.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.httpsPort()));
        System.setProperty("javax.net.ssl.trustStore", server.trustStore());
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        System.setProperty("javax.net.ssl.trustStorePassword", server.trustStorePassword());
        return server;
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    /** What a model's callback answered: the success value, or the failure message. */
    public static final class Answer<T> implements CallBack<T> {
        public T value;
        public String failure;
        public int code;
        private boolean done;

        @Override
        public void onSuccess(T t) {
            value = t;
            done = true;
        }

        @Override
        public void onFailure(int flag, String message) {
            code = flag;
            failure = message;
            done = true;
        }

        /** Runs the main looper until the callback came. */
        public Answer<T> await() throws Exception {
            waitFor("the model's answer", () -> done);
            return this;
        }
    }

    /** Registers an account on stubs/server through the app's RegisterModel. */
    public static void register(String account, String password) throws Exception {
        RegisterParam param = new RegisterParam();
        param.setName(account);
        param.setAccount(account);
        param.setPassword(password);
        Answer<BaseResponse> answer = new Answer<>();
        new RegisterModel().register(param, answer);
        answer.await();
        if (answer.value == null || answer.value.getCode() != 1) {
            throw new AssertionError("register failed: " + answer.failure);
        }
    }

    /** Registers and logs in through the app's own models, as the login screen does. */
    public static void loginAs(String account, String password) throws Exception {
        register(account, password);
        Answer<String> answer = new Answer<>();
        new LoginModel().login(account, password, answer);
        if (answer.await().failure != null) {
            throw new AssertionError("login failed: " + answer.failure);
        }
    }

    /** Forgets every saved login (the in-memory Realm outlives a test). */
    public static void forgetLogins() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.where(LoginUserRo.class).findAll().deleteAllFromRealm();
        realm.commitTransaction();
        realm.close();
    }

    /** Starts an activity as the system does: created, started, resumed and visible. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        started.add(controller);
        return controller.setup().get();
    }

    /**
     * Turns the phone: the device takes these qualifiers ("+land") and every open screen gets the
     * change as the system hands it over (onConfigurationChanged for the manifest's configChanges).
     */
    public static void turn(String qualifiers) {
        RuntimeEnvironment.setQualifiers(qualifiers);
        for (ActivityController<?> controller : started) {
            if (!controller.get().isDestroyed()) {
                controller.configurationChange();
            }
        }
    }

    /**
     * Destroys the screens the test left open, newest first, while its application still runs:
     * they leave the app's static activity list and EventBus, and their windows, so that answers
     * arriving after the test can't lay them out in the next one. The main looper runs first:
     * ButterKnife re-enables clicks with a posted task. Every test class calls it when a test ends.
     */
    public static void closeScreens() {
        if (started.isEmpty()) {
            return;
        }
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = started.size() - 1; i >= 0; i--) {
            if (!started.get(i).get().isDestroyed()) {
                started.get(i).pause().stop().destroy();
            }
        }
        started.clear();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps a button as a user does: once the screen is laid out, it must be shown with a size;
     * ButterKnife takes one click per turn of the main looper, so it turns before and after.
     */
    public static void tapShown(android.view.View view) throws Exception {
        waitFor("the laid-out screen", () -> !view.getRootView().isLayoutRequested());
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            throw new AssertionError("not shown: " + view.getResources().getResourceEntryName(view.getId()));
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Makes the views of a screen's fragments that match again while the fragments stay, as a pager
     * does with a page it lets go and takes back, or a back-stack return: detached, then attached;
     * their onCreate does not run again.
     */
    public static void rebuildViews(FragmentActivity screen, Predicate<Fragment> which) {
        FragmentManager manager = screen.getSupportFragmentManager();
        for (Fragment fragment : new ArrayList<>(manager.getFragments())) {
            if (which.test(fragment)) {
                manager.beginTransaction().detach(fragment).commitNow();
                manager.beginTransaction().attach(fragment).commitNow();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
