package com.calrifen.travel.post;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.calrifen.travel.AppTestSupport;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.time.Duration;
import java.util.List;


import server.ApiServer;
import server.Post;
import server.User;

/**
 * Test support for the post and search areas: users registered through the app's own model and
 * posts stored on stubs/server as its publish paths store them (publishing is another area's
 * job), screens that are destroyed again after the test (their EventBus subscriptions would
 * otherwise outlive it), and a way to let the main looper run for a while.
 */
public final class StoredPosts {

    private StoredPosts() {
    }

    /** Registers an account (a name no earlier test used) and gives the server's user. */
    public static User user(String name) throws Exception {
        String account = name + ApiServer.store().users().size();
        AppTestSupport.register(account, "secret123");
        return ApiServer.store().userByLogin(account);
    }

    /** Registers an account and logs in with it, as the login screen does. */
    public static User login(String name) throws Exception {
        String account = name + ApiServer.store().users().size();
        AppTestSupport.loginAs(account, "secret123");
        return ApiServer.store().userByLogin(account);
    }

    /** A photo post with one 400x300 picture, placed at lng, lat in city ("" for no place). */
    public static Post photo(User author, String title, String city, String lng, String lat, String... tags) {
        Post post = new Post();
        post.userId = author.id;
        post.title = title;
        post.content = title + "的一天";
        post.city = city;
        post.lng = lng;
        post.lat = lat;
        for (String tag : tags) {
            post.tags.add(tag);
        }
        post.media.add(media("photo" + ApiServer.store().posts().size()));
        return post;
    }

    /** A stored picture of 400x300. */
    public static Post.Media media(String name) {
        Post.Media media = new Post.Media();
        media.url = ApiServer.store().config("fileurl") + "uploads/" + name + ".jpg";
        media.width = "400";
        media.height = "300";
        return media;
    }

    public static Post store(Post post) {
        return ApiServer.store().addPost(post);
    }

    /** Starts a screen as AppTestSupport.start does; AppTestSupport.closeScreens closes it. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        return AppTestSupport.start(type, intent);
    }

    /**
     * Runs the main looper for about half a second, for work that ends without a sign, letting
     * the screen's clock move on so that pending layout passes run.
     */
    public static void settle() throws Exception {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /** The items a list shows. */
    @SuppressWarnings("unchecked")
    public static <T> List<T> items(RecyclerView list) {
        return ((BaseQuickAdapter<T, ?>) list.getAdapter()).getData();
    }
}
