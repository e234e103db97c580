package com.calrifen.travel.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.lujun.androidtagview.TagContainerLayout;

import com.calrifen.travel.AppTestSupport;
import com.calrifen.travel.R;
import com.calrifen.travel.adapter.OnTheWayAdapter;
import com.calrifen.travel.ui.activity.MainActivity;
import com.calrifen.travel.ui.activity.OnTheWayActivity;
import com.calrifen.travel.ui.activity.PublishNormalActivity;
import com.calrifen.travel.ui.activity.UserPageActivity;
import com.calrifen.travel.ui.activity.UserPageMapActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ApiServer;
import server.Pick;
import server.Post;

/** Posts shown on the map take the country and city where they were published: the roads and the footprint group them. */
@RunWith(RobolectricTestRunner.class)
public class PublishedPlacesTest {

    private Application app;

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
     * Starts the app at this location (lat,lng,country,province,city,district), publishes a photo
     * shown on the map there and makes it a line (a pick).
     */
    private Post publishAt(String me, String location, String title) throws Exception {
        System.setProperty("amap.location", location);
        PublishSupport.start(MainActivity.class, new Intent());
        AppTestSupport.waitFor("the place reported", () -> {
            PublishSupport.runServices();
            return ApiServer.store().devices().stream().anyMatch(d -> location.endsWith(d.position));
        });
        DeviceMedia.addPhoto(app, title + ".jpg", 300, 200, System.currentTimeMillis() / 1000);
        PublishNormalActivity edit = PublishSupport.open(PublishSupport.pick(new Intent(), 1));
        edit.findViewById(R.id.mMapSwitch).performClick();
        Post post = PublishSupport.publish(edit, title, me);
        Pick pick = new Pick();
        pick.userId = me;
        pick.name = title;
        pick.postIds.add(post.id);
        ApiServer.store().addPick(pick);
        return post;
    }

    @Test
    public void postsPublishedInTwoCitiesMakeRoadsAndFootprints() throws Exception {
        String me = PublishSupport.login("1");
        publishAt(me, "31.2304,121.4737,中国,上海市,上海市,黄浦区", "外滩");
        publishAt(me, "35.7148,139.7967,日本,东京都,东京,台东区", "浅草寺");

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
        assertEquals(Arrays.asList("日本", "中国"), mapIntent.getStringArrayListExtra("flag"));
        UserPageMapActivity footprint = PublishSupport.start(UserPageMapActivity.class, mapIntent);
        TextView countries = footprint.findViewById(R.id.mCountryCountTv);
        AppTestSupport.waitFor("the flags", () -> "2".equals(countries.getText().toString()));
        assertEquals("2", ((TextView) footprint.findViewById(R.id.mCityCountTv)).getText().toString());
        List<String> cityTags = ((TagContainerLayout) footprint.findViewById(R.id.mCityTagLayout)).getTags();
        assertTrue(cityTags.contains("上海市") && cityTags.contains("东京"));
    }
}
