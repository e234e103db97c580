package com.calrifen.travel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.calrifen.travel.AppTestSupport;
import com.calrifen.travel.R;
import com.calrifen.travel.ui.activity.LoginActivity;
import com.calrifen.travel.ui.activity.MainActivity;
import com.calrifen.travel.ui.activity.WelcomeActivity;
import com.calrifen.travel.ui.fragment.ChatEntryFragment;
import com.calrifen.travel.ui.fragment.ExploreFragment;
import com.calrifen.travel.ui.fragment.FocusFragment;
import com.calrifen.travel.ui.fragment.MainPageFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The start: the splash leads to the login screen or, with a saved login, to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        AppTestSupport.forgetLogins();
    }

    @After
    public void closeScreens() {
        AppTestSupport.closeScreens();
    }

    private static Intent nextScreen(Activity from) throws Exception {
        AppTestSupport.waitFor("the next screen", () -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void startWithoutSavedLoginOpensLogin() throws Exception {
        WelcomeActivity welcome = AppTestSupport.start(WelcomeActivity.class, new Intent());
        assertEquals(LoginActivity.class.getName(), nextScreen(welcome).getComponent().getClassName());
    }

    @Test
    public void loginOpensMainWithItsFourTabs() throws Exception {
        AppTestSupport.register("traveller1", "secret123");
        LoginActivity login = AppTestSupport.start(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.mAccountEdit)).setText("traveller1");
        ((EditText) login.findViewById(R.id.mPasswordEdit)).setText("secret123");
        login.findViewById(R.id.mLoginTv).performClick();
        Intent next = nextScreen(login);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = AppTestSupport.start(MainActivity.class, next);
        AppTestSupport.waitFor("the home tab", () -> shows(main, MainPageFragment.class));
        main.findViewById(R.id.mFocusTv).performClick();
        AppTestSupport.waitFor("the focus tab", () -> shows(main, FocusFragment.class));
        // Explore asks for the storage permission; the user grants it.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main.findViewById(R.id.mExploreTv).performClick();
        AppTestSupport.waitFor("the explore tab", () -> shows(main, ExploreFragment.class));
        main.findViewById(R.id.mChatTv).performClick();
        AppTestSupport.waitFor("the chat tab", () -> shows(main, ChatEntryFragment.class));
    }

    @Test
    public void comingBackToTheSplashStillChecksTheLogin() throws Exception {
        ActivityController<WelcomeActivity> splash = Robolectric.buildActivity(WelcomeActivity.class, new Intent()).setup();
        try {
            // The user switches away before the splash has routed, then comes back.
            splash.pause().stop().restart().start().resume();
            // Every screen the splash opens for a logged-out user is the login screen.
            Intent next = nextScreen(splash.get());
            for (; next != null; next = shadowOf(splash.get()).getNextStartedActivity()) {
                assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
            }
        } finally {
            splash.pause().stop().destroy();
        }
    }

    @Test
    public void savedLoginSkipsTheLoginScreen() throws Exception {
        AppTestSupport.loginAs("traveller2", "secret123");
        WelcomeActivity welcome = AppTestSupport.start(WelcomeActivity.class, new Intent());
        Intent next = nextScreen(welcome);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(!next.getBooleanExtra("login", true));
    }

    /** Whether the main screen shows a tab of that type (and hides the others' pages). */
    private static boolean shows(MainActivity main, Class<? extends Fragment> tab) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment) && fragment.isVisible()) {
                return true;
            }
        }
        return false;
    }
}
