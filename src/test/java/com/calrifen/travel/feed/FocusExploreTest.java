package com.calrifen.travel.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.ExpandableListView;

import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.calrifen.travel.AppTestSupport;
import com.calrifen.travel.R;
import com.calrifen.travel.ui.activity.CityActivity;
import com.calrifen.travel.ui.activity.MainActivity;
import com.calrifen.travel.ui.widget.HeadTitleView;
import com.calrifen.travel.utils.GpsCorrect;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
