package com.calrifen.travel.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.calrifen.travel.AppTestSupport;
import com.calrifen.travel.ui.activity.LoginActivity;
import com.calrifen.travel.ui.activity.WelcomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
    }

    @Test
    public void startWithoutSavedLoginOpensLogin() throws Exception {
        WelcomeActivity welcome = AppTestSupport.start(WelcomeActivity.class, new Intent());
        AppTestSupport.waitFor("the next screen", () -> shadowOf(welcome).peekNextStartedActivity() != null);
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
