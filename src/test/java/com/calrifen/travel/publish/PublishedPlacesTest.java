package com.calrifen.travel.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.lujun.androidtagview.TagContainerLayout;

import com.amap.api.maps.MapView;
import com.calrifen.travel.AppTestSupport;
import com.calrifen.travel.R;
import com.calrifen.travel.adapter.OnTheWayAdapter;
import com.calrifen.travel.ui.activity.ImageDetailActivity;
import com.calrifen.travel.ui.activity.MainActivity;
import com.calrifen.travel.ui.activity.OnTheWayActivity;
import com.calrifen.travel.ui.activity.PostNormalActivity;
import com.calrifen.travel.ui.activity.PublishNormalActivity;
import com.calrifen.travel.ui.activity.UserPageActivity;
import com.calrifen.travel.ui.activity.UserPageMapActivity;
import com.calrifen.travel.ui.widget.LoadingView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.ApiServer;
import server.Pick;
import server.Post;

/** Posts shown on the map take the country and city where they were published: the roads and the footprint group them, with the countries' flags. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PublishedPlacesTest {

    private Application app;
    private int photos;

    @Before
    public void setUp() throws Exception {
        app = PublishSupport.setUp();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        AppTestSupport.closeScreens();
        System.clearProperty("amap.location");
    }

    /**
     * Starts the app at this location (lat,lng,country,province,city,district) and opens the
     * publish screen with a photo taken there.
     */
    private PublishNormalActivity openAt(String location, String title) throws Exception {
        reportAt(location);
        String[] at = location.split(",");
        DeviceMedia.addPhotoAt(app, title + ".jpg", Double.parseDouble(at[0]), Double.parseDouble(at[1]), 1_700_000_000L + ++photos);
        return PublishSupport.open(PublishSupport.pick(new Intent(), 1));
    }

    /** Starts the app at this location (lat,lng,country,province,city,district) until it has reported it. */
    private static void reportAt(String location) throws Exception {
        System.setProperty("amap.location", location);
        PublishSupport.start(MainActivity.class, new Intent());
        AppTestSupport.waitFor("the place reported", () -> {
            PublishSupport.runServices();
            return ApiServer.store().devices().stream().anyMatch(d -> location.endsWith(d.position));
        });
    }

    /** Publishes the open screen's photo, shown on the map, and makes it a line (a pick). */
    private Post publish(String me, PublishNormalActivity edit, String title) throws Exception {
        edit.findViewById(R.id.mMapSwitch).performClick();
        Post post = PublishSupport.publish(edit, title, me);
        Pick pick = new Pick();
        pick.userId = me;
        pick.name = title;
        pick.postIds.add(post.id);
        ApiServer.store().addPick(pick);
        return post;
    }

    /** The colour of the placeholder flag asset of this name ("1036" is 1036.png). */
    private int flag(String name) throws Exception {
        try (InputStream in = app.getAssets().open(name + ".png")) {
            return middle(BitmapFactory.decodeStream(in));
        }
    }

    /** The colour amid the picture this ImageView shows, 0 for none. */
    private static int shown(View view) {
        Drawable shown = ((ImageView) view).getDrawable();
        return shown instanceof BitmapDrawable ? middle(((BitmapDrawable) shown).getBitmap()) : 0;
    }

    private static int middle(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** The screen as drawn. */
    private static Bitmap drawn(Activity screen) {
        View root = screen.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        return shot;
    }

    /** This part of the screen as drawn. */
    private static Bitmap drawn(Activity screen, View part) {
        int[] at = new int[2];
        part.getLocationInWindow(at);
        return Bitmap.createBitmap(drawn(screen), at[0], at[1], part.getWidth(), part.getHeight());
    }

    /** A finger's tap on this small map; the screen's two-level layout, once its map level is open. */
    private static SmartRefreshLayout openMapLevel(Activity screen, View small) throws Exception {
        small.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        small.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
        SmartRefreshLayout floors = screen.findViewById(R.id.mSmartRefreshLayout);
        AppTestSupport.waitFor("the map level", () -> floors.getState() == RefreshState.TwoLevel);
        return floors;
    }

    /** The colours of a flag strip's flags. */
    private static List<Integer> strip(Activity screen) {
        ViewGroup queue = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.mMarqueeView)).getChildAt(0);
        List<Integer> colours = new ArrayList<>();
        for (int i = 0; i < queue.getChildCount(); i++) {
            colours.add(shown(queue.getChildAt(i)));
        }
        return colours;
    }

    @Test
    public void postsPublishedInTwoCitiesMakeRoadsAndFootprints() throws Exception {
        String me = PublishSupport.login("1");
        publish(me, openAt("31.2304,121.4737,中国,上海市,上海市,黄浦区", "外滩"), "外滩");
        // Flags are the placeholders 1000 + the country's flag_no: 中国 36, 日本 85.
        List<Integer> flags = Arrays.asList(flag("1085"), flag("1036"));
        assertNotEquals(flags.get(0), flags.get(1));
        PublishNormalActivity tokyo = openAt("35.7148,139.7967,日本,东京都,东京,台东区", "浅草寺");
        AppTestSupport.waitFor("the publish screen's flag", () -> shown(tokyo.findViewById(R.id.mFlagImg)) == flags.get(0));
        // Not pulled down, the map page behind the list shows nothing: the screen is drawn as without it.
        AppTestSupport.waitFor("the map page", () -> ((ViewGroup) tokyo.findViewById(R.id.mPublishMapContainer)).getChildCount() > 0);
        Bitmap screen = drawn(tokyo);
        tokyo.findViewById(R.id.mTwoLevelHeader).setVisibility(View.INVISIBLE);
        assertTrue(drawn(tokyo).sameAs(screen));
        // A tap on the header's small map opens the map page, drawn fully, with the photo's marker and card and no spinner.
        tokyo.findViewById(R.id.mTwoLevelHeader).setVisibility(View.VISIBLE);
        SmartRefreshLayout floors = openMapLevel(tokyo, tokyo.findViewById(R.id.mImageRv).findViewById(R.id.mMapView));
        ViewGroup mapPage = tokyo.findViewById(R.id.mPublishMapContainer);
        MapView map = mapPage.findViewById(R.id.mMapView);
        RecyclerView cards = mapPage.findViewById(R.id.mRecyclerView);
        AppTestSupport.waitFor("the marker and its card", () -> map.getMap().getMapScreenMarkers().size() == 1 && cards.getChildCount() == 1);
        assertEquals("the map's ground", Color.rgb(0xF2, 0xEF, 0xE9), drawn(tokyo, map).getPixel(1, map.getHeight() / 2));
        assertFalse("a spinner turns on the map page", mapPage.findViewById(R.id.mProgressBar).isShown());
        // Back closes the map page onto the form as it was.
        tokyo.onBackPressed();
        AppTestSupport.waitFor("the form", () -> floors.getState() == RefreshState.None);
        assertTrue(drawn(tokyo).sameAs(screen));
        Post asakusa = publish(me, tokyo, "浅草寺");
        PostNormalActivity detail = PublishSupport.start(PostNormalActivity.class, new Intent().putExtra("postId", asakusa.id));
        AppTestSupport.waitFor("the post's flag", () -> shown(detail.findViewById(R.id.mFlagImg)) == flags.get(0));

        // One road leads the page, the others are listed below it.
        OnTheWayActivity roads = PublishSupport.start(OnTheWayActivity.class, new Intent());
        TextView top = roads.findViewById(R.id.mTopTitleTv);
        RecyclerView list = roads.findViewById(R.id.mRecyclerView);
        AppTestSupport.waitFor("the roads", () -> top.getText().length() > 0 && list.getAdapter().getItemCount() > 0);
        List<String> names = new ArrayList<>(Collections.singletonList(top.getText().toString()));
        ((OnTheWayAdapter) list.getAdapter()).getData().forEach(road -> names.add(road.getName()));
        assertTrue(names.contains("上海市") && names.contains("东京"));

        // The own page's map opens the footprint with the countries' flags.
        UserPageActivity page = PublishSupport.start(UserPageActivity.class, new Intent().putExtra("userId", me));
        AppTestSupport.waitFor("the page's map", () -> {
            page.findViewById(R.id.mMapLayout).performClick();
            return shadowOf(page).peekNextStartedActivity() != null;
        });
        Intent mapIntent = PublishSupport.next(page);
        AppTestSupport.waitFor("the page's flags", () -> strip(page).equals(flags));
        UserPageMapActivity footprint = PublishSupport.start(UserPageMapActivity.class, mapIntent);
        TextView countries = footprint.findViewById(R.id.mCountryCountTv);
        AppTestSupport.waitFor("the flags", () -> "2".equals(countries.getText().toString()));
        assertEquals("2", ((TextView) footprint.findViewById(R.id.mCityCountTv)).getText().toString());
        List<String> cityTags = ((TagContainerLayout) footprint.findViewById(R.id.mCityTagLayout)).getTags();
        assertTrue(cityTags.contains("上海市") && cityTags.contains("东京"));
        AppTestSupport.waitFor("the footprint's flags", () -> strip(footprint).equals(flags));
    }

    @Test
    public void photosArePlacedWhereTheFirstWasTakenAndKeepTheirShootingData() throws Exception {
        String me = PublishSupport.login("1");
        reportAt("35.0116,135.7681,日本,京都府,京都,中京区");
        reportAt("35.7148,139.7967,日本,东京都,东京,台东区");
        reportAt("13.7563,100.5018,泰国,曼谷,曼谷,帕那空");
        // The newer photo comes first in the picker: Kyoto's.
        DeviceMedia.addCameraPhoto(app, "清水寺.jpg", 35.0116, 135.7681, 1_700_000_200L);
        DeviceMedia.addCameraPhoto(app, "浅草寺.jpg", 35.7148, 139.7967, 1_700_000_100L);
        Post post = publish(me, PublishSupport.open(PublishSupport.pick(new Intent(), 2)), "京都和东京");
        assertEquals("日本/京都", post.country + "/" + post.city);

        PostNormalActivity detail = PublishSupport.start(PostNormalActivity.class, new Intent().putExtra("postId", post.id));
        // The detail's map level (PostMapFragment) fits the post's markers in its view.
        MapView map = detail.findViewById(R.id.mMapView);
        AppTestSupport.waitFor("a marker per photo", () -> map.getMap().getMapScreenMarkers().size() == 2);
        // The window gains focus, as on a device: the post shows its bottom bar. The focus also starts the
        // loading dots again, hidden since the post came during the start; turning for ever, they would keep
        // the main looper busy.
        detail.onWindowFocusChanged(true);
        ((LoadingView) detail.findViewById(R.id.mLoadingView)).stopAnim();
        View bar = detail.findViewById(R.id.mBottomBarLayout);
        // A tap on the map strip opens the map level at full colour, with a card per photo; back returns to the post.
        RecyclerView photos = detail.findViewById(R.id.mPostDetailRlv);
        View title = photos.findViewById(R.id.mPostTitleTv);
        Bitmap titleDrawn = drawn(detail, title);
        AppTestSupport.waitFor("the post's bottom bar", () -> bar.isShown() && bar.getHeight() > 0);
        Bitmap barDrawn = drawn(detail, bar);
        SmartRefreshLayout floors = openMapLevel(detail, photos.findViewById(R.id.mMapView));
        RecyclerView cards = detail.findViewById(R.id.mPostMapContainer).findViewById(R.id.mRecyclerView);
        AppTestSupport.waitFor("a card per photo", () -> cards.getChildCount() == 2);
        assertEquals("the map's ground", Color.rgb(0xF2, 0xEF, 0xE9), drawn(detail, map).getPixel(1, map.getHeight() / 2));
        // The bar went with the post: the map level is drawn as without it.
        Bitmap mapLevel = drawn(detail);
        bar.setVisibility(View.INVISIBLE);
        assertTrue("the post's bottom bar drawn over the map level", drawn(detail).sameAs(mapLevel));
        bar.setVisibility(View.VISIBLE);
        detail.onBackPressed();
        AppTestSupport.waitFor("the post", () -> floors.getState() == RefreshState.None);
        AppTestSupport.waitFor("the post's title and bottom bar as drawn before",
                () -> drawn(detail, title).sameAs(titleDrawn) && drawn(detail, bar).sameAs(barDrawn));
        photos.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.mPostImg).performClick();
        ImageDetailActivity image = PublishSupport.start(ImageDetailActivity.class, PublishSupport.next(detail));
        image.findViewById(R.id.mHeadTitleRightImg).performClick();
        assertEquals(View.VISIBLE, image.findViewById(R.id.mImageInfoLayout).getVisibility());
        assertEquals("相机品牌：Canon", ((TextView) image.findViewById(R.id.mMakeTv)).getText().toString());

        // Taken in Seoul, where no device reported: no country or city.
        DeviceMedia.addCameraPhoto(app, "景福宫.jpg", 37.5796, 126.9770, 1_700_000_300L);
        Post seoul = publish(me, PublishSupport.open(PublishSupport.pick(new Intent(), 1)), "景福宫");
        assertEquals("/", seoul.country + "/" + seoul.city);
    }
}
