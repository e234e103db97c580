package com.calrifen.travel.feed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrifen.travel.AppTestSupport;
import com.calrifen.travel.ui.activity.MainActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import server.ApiServer;
import server.Post;
import server.User;

/** Small helpers of the feed and message tests: accounts, posts, the texts a screen shows. */
public final class Screens {

    private static final AtomicInteger NEXT = new AtomicInteger();

    private Screens() {
    }

    /** An account name no other test uses. */
    public static String unique(String prefix) {
        return prefix + NEXT.incrementAndGet() + "x" + (System.nanoTime() % 100000);
    }

    /** Registers an author through the app's own model and gives back the server's record. */
    public static User author(String prefix) throws Exception {
        String name = unique(prefix);
        AppTestSupport.register(name, "secret123");
        return ApiServer.store().userByLogin(name);
    }

    /** Stores a published photo post of {@code author}, as the publish path keeps it. */
    public static Post publish(User author, String title, String... tags) {
        Post post = new Post();
        post.userId = author.id;
        post.title = title;
        post.content = title;
        Collections.addAll(post.tags, tags);
        Post.Media photo = new Post.Media();
        photo.url = ApiServer.store().addFile(picture(), title + ".png", "image/png", author.id).url;
        photo.width = "16";
        photo.height = "12";
        post.media.add(photo);
        return ApiServer.store().addPost(post);
    }

    /** A small PNG picture, as a camera or gallery would give. */
    public static byte[] picture() {
        try {
            BufferedImage image = new BufferedImage(16, 12, BufferedImage.TYPE_INT_RGB);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs a new reader in and opens the main screen as the splash does. */
    public static MainActivity openMain(String prefix) throws Exception {
        AppTestSupport.forgetLogins();
        AppTestSupport.loginAs(unique(prefix), "secret123");
        return AppTestSupport.start(MainActivity.class, new Intent().putExtra("login", false));
    }

    /** The texts the view shows, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Waits until the view shows the text. */
    public static void waitForText(View view, String text) throws Exception {
        AppTestSupport.waitFor("\"" + text + "\" on screen", () -> texts(view).contains(text));
    }

    /** Waits for the next screen the app starts that is of this type, and starts it. */
    public static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        return AppTestSupport.start(type, nextIntent(from, type));
    }

    /** The intent of the next screen of this type the app starts. */
    public static Intent nextIntent(Activity from, Class<? extends Activity> type) throws Exception {
        Intent[] found = new Intent[1];
        AppTestSupport.waitFor(type.getSimpleName() + " to be started", () -> {
            Intent intent;
            while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }
}
