package com.calrifen.travel.publish;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;

import com.calrifen.travel.AppTestSupport;
import com.calrifen.travel.AppTestSupport.Answer;
import com.calrifen.travel.R;
import com.calrifen.travel.model.LoginModel;
import com.calrifen.travel.service.PublishService;
import com.calrifen.travel.ui.activity.PublishNormalActivity;
import com.calrifen.travel.ui.activity.SelectMediaActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import server.ApiServer;
import server.Post;

/** Shared steps of the publish tests: a user of a level, picking media, publishing, the services. */
final class PublishSupport {

    private static int accounts;

    private PublishSupport() {
    }

    /** The server, no saved login, an empty media store and the storage permission granted. */
    static Application setUp() throws Exception {
        // ButterKnife ignores clicks until its main-looper post after the last click has run; a
        // test that ended right after a click leaves it waiting for a looper that was reset.
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
        AppTestSupport.server();
        AppTestSupport.forgetLogins();
        DeviceMedia.install();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return app;
    }

    /** Starts an activity as AppTestSupport.start does; AppTestSupport.closeScreens closes it. */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return AppTestSupport.start(type, intent);
    }

    /** Registers a new account, gives it this level on the server and logs in; the user's id. */
    static String login(String level) throws Exception {
        String name = "publisher" + (++accounts) + "x" + System.nanoTime() % 100000;
        AppTestSupport.register(name, "secret123");
        ApiServer.store().userByLogin(name).level = level;
        Answer<String> answer = new Answer<>();
        new LoginModel().login(name, "secret123", answer);
        if (answer.await().failure != null) {
            throw new AssertionError("login failed: " + answer.failure);
        }
        return ApiServer.store().userByLogin(name).id;
    }

    static Intent next(Activity from) throws Exception {
        AppTestSupport.waitFor("the next screen", () -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /** Opens the media picker with these extras, checks its first {@code count} items and confirms. */
    static Intent pick(Intent extras, int count) throws Exception {
        return choose(start(SelectMediaActivity.class, extras), count);
    }

    /** Checks the open picker's first {@code count} items once they show and confirms. */
    static Intent choose(SelectMediaActivity picker, int count) throws Exception {
        RecyclerView grid = picker.findViewById(R.id.mLessAllRv);
        AppTestSupport.waitFor("the device's media", () -> grid.getChildCount() > count);
        for (int i = 0; i < count; i++) {
            grid.getChildAt(i).findViewById(R.id.mCheckLayout).performClick();
        }
        picker.findViewById(R.id.mSelectImg).performClick();
        return next(picker);
    }

    /** Opens the publish screen and lets its location service answer. */
    static PublishNormalActivity open(Intent edit) throws Exception {
        PublishNormalActivity publish = start(PublishNormalActivity.class, edit);
        shadowOf(Looper.getMainLooper()).idle();
        runServices();
        shadowOf(Looper.getMainLooper()).idle();
        return publish;
    }

    /** Enters the title, publishes and waits for the server's post. */
    static Post publish(PublishNormalActivity publish, String title, String userId) throws Exception {
        ((EditText) publish.findViewById(R.id.mTitleEdit)).setText(title);
        publish.findViewById(R.id.mPublishTv).performClick();
        return awaitPost(userId);
    }

    /**
     * Runs the services the app starts, as the system would, until the user's new post is stored
     * and the app's publish service has taken the answer.
     */
    static Post awaitPost(String userId) throws Exception {
        int before = ApiServer.store().postsOf(userId).size();
        AppTestSupport.waitFor("the published post", () -> {
            runServices();
            return ApiServer.store().postsOf(userId).size() > before && !PublishService.isRunning;
        });
        return ApiServer.store().postsOf(userId).get(0);
    }

    /** Creates and starts each service the app asked for since the last call. */
    static void runServices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            Service service = Robolectric.buildService(type, intent).get();
            Intent start = intent;
            // The system delivers create and start together, before anything either one posts.
            shadowOf(Looper.getMainLooper()).runPaused(() -> {
                service.onCreate();
                service.onStartCommand(start, 0, 1);
            });
        }
    }

    /** Clicks the view showing this text. */
    static void clickText(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no view shows " + text);
        }
        view.performClick();
    }

    /** Clicks the row of the list that shows this text. */
    static boolean showsItem(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text) != null) {
                return true;
            }
        }
        return false;
    }

    static void clickItem(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text) != null) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
