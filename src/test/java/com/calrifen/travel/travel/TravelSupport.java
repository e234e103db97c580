package com.calrifen.travel.travel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calrifen.travel.AppTestSupport;
import com.calrifen.travel.feed.Screens;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.bean.bean.LocalMedia;
import com.calrifen.travel.bean.event.SelectMediaEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import server.ApiServer;
import server.Post;
import server.User;

/** Shared steps of the travel and VIP tests: stored posts, what a screen shows, the next screen. */
public final class TravelSupport {

    private static int accounts;

    private TravelSupport() {
    }

    /** Starts an activity as AppTestSupport.start does; AppTestSupport.closeScreens closes it. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        return AppTestSupport.start(type, intent);
    }

    /** Registers and logs in a new account (names stay unique within the JVM); its stored user. */
    public static User newLogin(String prefix) throws Exception {
        String name = prefix + (++accounts) + "_" + System.nanoTime() % 100000;
        AppTestSupport.loginAs(name, "secret123");
        return ApiServer.store().user(VSApplication.getUserId_2());
    }

    /** A photo post of this user, placed in a city when {@code city} is not null. */
    public static Post post(User user, String title, String country, String city, double lat, double lng) {
        Post post = new Post();
        post.userId = user.id;
        post.title = title;
        Post.Media photo = new Post.Media();
        photo.url = "http://files.appsite.example/uploads/" + title.hashCode() + ".jpg";
        photo.width = "800";
        photo.height = "600";
        post.media.add(photo);
        if (city != null) {
            post.country = country;
            post.city = city;
            post.lat = String.valueOf(lat);
            post.lng = String.valueOf(lng);
        }
        return ApiServer.store().addPost(post);
    }

    /** Every text shown under {@code root} (see Screens.texts). */
    public static List<String> texts(View root) {
        return Screens.texts(root);
    }

    /** The texts of the activity's window. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** How many items the list's adapter holds (headers, footers and empty views left out). */
    public static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /** The laid-out item view at this adapter position (the list is measured and laid out first). */
    public static View item(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("no item at " + position);
        }
        return holder.itemView;
    }

    /** Waits for the screen the activity starts next and takes it. */
    public static Intent next(Activity from) throws Exception {
        AppTestSupport.waitFor("the next screen", () -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /** What the gallery screen (SelectMediaActivity) posts when the user has picked one picture. */
    public static void pickPicture(String name) throws IOException {
        LocalMedia media = new LocalMedia();
        media.setPath(picture(name).getPath());
        media.setMimeType("image/jpeg");
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        EventBus.getDefault().post(new SelectMediaEvent(false, false, picked));
    }

    /** A small picture file, as the gallery would hand back. */
    public static File picture(String name) throws IOException {
        File file = new File(VSApplication.getInstance().getCacheDir(), name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 0, 16, 'J', 'F', 'I', 'F', 0});
        }
        return file;
    }
}
