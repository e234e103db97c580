package com.calrifen.travel.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.calrifen.travel.AppTestSupport;
import com.calrifen.travel.R;
import com.calrifen.travel.ui.activity.CityActivity;
import com.calrifen.travel.ui.activity.MainActivity;
import com.calrifen.travel.ui.activity.MapClauseActivity;
import com.calrifen.travel.ui.fragment.ExploreFragment;
import com.calrifen.travel.ui.widget.HeadTitleView;
import com.calrifen.travel.utils.GpsCorrect;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import javax.imageio.ImageIO;

import server.ApiServer;
import server.Post;
import server.User;

/** The Focus tab (business posts) and the Explore tab (posts on a map around the user). */
@RunWith(RobolectricTestRunner.class)
public class FocusExploreTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
    }

    @After
    public void tearDown() {
        AppTestSupport.closeScreens();
        System.clearProperty("amap.location");
    }

    @Test
    public void focusListsBusinessPosts() throws Exception {
        User shop = Screens.author("shop");
        shop.level = "2";
        Screens.publish(shop, "老街咖啡", "美食");
        Screens.publish(Screens.author("walker"), "街角随拍", "美食");
        MainActivity main = Screens.openMain("reader");
        main.findViewById(R.id.mFocusTv).performClick();
        View focus = main.getWindow().getDecorView();
        Screens.waitForText(focus, "老街咖啡");
        assertFalse(Screens.texts(focus).contains("街角随拍"));
    }

    @Test
    public void exploreMarksThePostsAroundTheUser() throws Exception {
        // The user stands where the post was placed: AMap reports the spot in its GCJ-02
        // coordinates, posts keep their WGS-84 ones.
        LatLng here = GpsCorrect.transformFromWGSToGCJ(new LatLng(30.2590, 120.1480));
        System.setProperty("amap.location", here.latitude + "," + here.longitude + ",中国,浙江省,杭州市,西湖区");
        User walker = Screens.author("walker");
        place(Screens.publish(walker, "故宫角楼"), "39.9163", "116.3972", "北京市");
        Post bridge = Screens.publish(walker, "断桥残雪");
        place(bridge, "30.2590", "120.1480", "杭州市");
        // The newest post's photo is camera-sized; the tag's icon drawn on every marker comes from it.
        ByteArrayOutputStream photo = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB), "png", photo);
        bridge.media.get(0).url = ApiServer.store().addFile(photo.toByteArray(), "bridge.png", "image/png", walker.id).url;
        MainActivity main = Screens.openMain("reader");
        // Explore asks for the storage permission; the user grants it.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main.findViewById(R.id.mExploreTv).performClick();

        AppTestSupport.waitFor("the nearby post's marker", () -> titles(main).contains("断桥残雪"));
        assertFalse(titles(main).contains("故宫角楼"));
        Marker marker = ((TextureMapView) main.findViewById(R.id.mMapView)).getMap().getMapScreenMarkers().stream()
                .filter(m -> m.getTitle() != null && m.getTitle().contains("断桥残雪")).findFirst().get();
        AppTestSupport.waitFor("the marker's icon", () -> marker.getOptions().getIcon() != null);
        assertEquals(96, marker.getOptions().getIcon().getBitmap().getWidth());
    }

    @Test
    public void choosingACityMovesTheMapToItsPosts() throws Exception {
        LatLng here = GpsCorrect.transformFromWGSToGCJ(new LatLng(30.2590, 120.1480));
        System.setProperty("amap.location", here.latitude + "," + here.longitude + ",中国,浙江省,杭州市,西湖区");
        String city = Screens.unique("丽江") + "市";
        place(Screens.publish(Screens.author("walker"), "束河古镇"), "26.8721", "100.2299", city);
        MainActivity main = Screens.openMain("reader");
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main.findViewById(R.id.mExploreTv).performClick();
        AppTestSupport.waitFor("the map's title", () -> main.findViewById(R.id.mExploreTitleView) != null);
        AppTestSupport.tapShown(main.findViewById(R.id.mExploreTitleView).findViewById(R.id.mHeadTitleRightImg));

        CityActivity cities = Screens.next(main, CityActivity.class);
        ExpandableListView list = cities.findViewById(R.id.mChinaListView);
        Screens.waitForText(list, city);
        View row = HomeFeedTest.find(list, city);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        list.performItemClick(row, list.getPositionForView(row), 0);
        AppTestSupport.waitFor("the city's post", () -> titles(main).contains("束河古镇"));
        assertEquals(city, ((HeadTitleView) main.findViewById(R.id.mExploreTitleView)).getTitle());
    }

    @Test
    public void exploreButtonsStayAtTheBottomClearOfTheCityButton() throws Exception {
        System.setProperty("amap.location", "30.2563,120.1526,中国,浙江省,杭州市,西湖区");
        place(Screens.publish(Screens.author("walker"), "西溪湿地", "湿地"), "30.2590", "120.1480", "杭州市");
        MainActivity main = Screens.openMain("reader");
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main.findViewById(R.id.mExploreTv).performClick();
        RecyclerView[] tags = new RecyclerView[1];
        AppTestSupport.waitFor("the map tags", () -> (tags[0] = main.findViewById(R.id.mSubTagRv)) != null
                && tags[0].getChildCount() > 1);
        // The tag shows the publish button only once the publish check has answered.
        Fragment explore = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ExploreFragment).findFirst().get();
        Field showPublish = ExploreFragment.class.getDeclaredField("mShowPublish");
        showPublish.setAccessible(true);
        AppTestSupport.waitFor("the publish check", () -> showPublish.getBoolean(explore));
        // The first tag (every post) is picked already; the user picks the next.
        tags[0].getChildAt(1).performClick();
        View publish = main.findViewById(R.id.mPublishTv);
        AppTestSupport.waitFor("the laid-out publish button", () -> publish.isShown() && !publish.isLayoutRequested());

        // With no post strip shown, both buttons sit at the bottom of the map, 12dp above its edge.
        int bottom = main.findViewById(R.id.mMapView).getBottom() - Math.round(12 * main.getResources().getDisplayMetrics().density);
        assertEquals(bottom, publish.getBottom());
        assertEquals(bottom, main.findViewById(R.id.mLocationImg).getBottom());
        // Both show whole above the bottom bar, and a finger on each reaches it, not the tab under it.
        int bar = top(main.findViewById(R.id.mBottomTagLayout));
        assertTrue(top(publish) + publish.getHeight() <= bar);
        View locate = main.findViewById(R.id.mLocationImg);
        assertTrue(top(locate) + locate.getHeight() <= bar);
        touch(main, locate);
        assertTrue(main.findViewById(R.id.mExploreTv).isSelected());
        touch(main, publish);
        Screens.nextIntent(main, MapClauseActivity.class);
        // A finger on the city button reaches it.
        touch(main, main.findViewById(R.id.mExploreTitleView).findViewById(R.id.mHeadTitleRightImg));
        Screens.nextIntent(main, CityActivity.class);
    }

    @Test
    public void focusCardsShowWholeAboveTheBottomBar() throws Exception {
        User shop = Screens.author("shop");
        MainActivity main = openFocusOn(shop, "茶馆");
        View card = HomeFeedTest.rowOf(HomeFeedTest.find(main.findViewById(R.id.mFocusContainer), "茶馆0"));
        RecyclerView grid = (RecyclerView) card.getParent();
        AppTestSupport.waitFor("the sub-tags", () -> ((RecyclerView) main.findViewById(R.id.mSubTagRv)).getAdapter() != null);
        main.findViewById(R.id.mMoreTagTv).performClick();
        AppTestSupport.waitFor("the laid-out cards", () -> main.findViewById(R.id.mSubTagRv).isShown() && !main.getWindow().getDecorView().isLayoutRequested());
        int bar = top(main.findViewById(R.id.mBottomTagLayout));
        for (int i = 0; i < grid.getChildCount(); i++) {
            View shown = grid.getChildAt(i);
            assertTrue("card ends at " + (top(shown) + shown.getHeight()) + ", bar at " + bar, top(shown) + shown.getHeight() <= bar);
        }
    }

    /** On a phone's screen; native graphics measure the users strip's names as a phone does. */
    @Test
    @Config(qualifiers = "w360dp-h760dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void focusRowsFillTheReelAfterThePhoneIsTurnedAndBack() throws Exception {
        User shop = Screens.author("shop");
        MainActivity main = openFocusOn(shop, "茶楼");
        View reel = main.findViewById(R.id.mFocusContainer);
        Screens.waitForText(reel.findViewById(R.id.mUserRv), shop.nickName);
        HomeFeedTest.assertRowsFillWhenTurned(main, reel, "茶楼0", "+land", "+port");
    }

    /** The shop, at level 2, publishes six posts titled title0 to title5; a reader opens the Focus tab and sees the first. */
    private static MainActivity openFocusOn(User shop, String title) throws Exception {
        shop.level = "2";
        for (int i = 0; i < 6; i++) {
            Screens.publish(shop, title + i, "美食");
        }
        MainActivity main = Screens.openMain("reader");
        main.findViewById(R.id.mFocusTv).performClick();
        Screens.waitForText(main.getWindow().getDecorView(), title + "0");
        return main;
    }

    /** The view's top on the screen. */
    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at[1];
    }

    /** A finger tapping the middle of the view, given to the window as the screen gives it. */
    private static void touch(MainActivity main, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        main.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        main.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void place(Post post, String lat, String lng, String city) {
        post.lat = lat;
        post.lng = lng;
        post.city = city;
        post.country = "中国";
    }

    /** The titles of the posts the map marks. */
    private static List<String> titles(MainActivity main) {
        List<String> titles = new ArrayList<>();
        TextureMapView map = main.findViewById(R.id.mMapView);
        if (map == null) {
            return titles;
        }
        for (Marker marker : map.getMap().getMapScreenMarkers()) {
            String json = marker.getTitle();
            if (json != null) {
                titles.add(new com.google.gson.JsonParser().parse(json).getAsJsonObject().get("title").getAsString());
            }
        }
        return titles;
    }
}
