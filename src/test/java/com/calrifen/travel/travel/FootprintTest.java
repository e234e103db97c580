package com.calrifen.travel.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.MapView;
import com.calrifen.travel.AppTestSupport;
import com.calrifen.travel.R;
import com.calrifen.travel.bean.bean.FollowUserBean;
import com.calrifen.travel.bean.bean.UserBean;
import com.calrifen.travel.bean.realm.TravelFootRo;
import com.calrifen.travel.bridge.cache.sharePref.SharedPrefInit;
import com.calrifen.travel.service.CollectAreaService;
import com.calrifen.travel.service.GpsDaemonService;
import com.calrifen.travel.service.TravelGpsService;
import com.calrifen.travel.ui.activity.SettingActivity;
import com.calrifen.travel.ui.activity.TravelFootprintsActivity;
import com.calrifen.travel.ui.activity.UserPageMapActivity;
import com.calrifen.travel.bridge.cache.sharePref.SharedPrefManager;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import server.TravelHandlers;
import server.User;

/** K1–K3: recording the travel track and the position at start, the track calendar, and a user's footprint map. */
@RunWith(RobolectricTestRunner.class)
public class FootprintTest {

    private User me;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        AppTestSupport.forgetLogins();
        me = TravelSupport.newLogin("tracker");
    }

    @After
    public void settle() {
        AppTestSupport.closeScreens();
        System.clearProperty("amap.location");
    }

    /** The latitudes of the user's stored track points, in the order they were stored. */
    private static List<Double> fixes(String userId) {
        Realm realm = Realm.getDefaultInstance();
        try {
            List<Double> lats = new ArrayList<>();
            for (TravelFootRo fix : realm.where(TravelFootRo.class).equalTo("userId", userId).findAll()) {
                lats.add(fix.getLat());
            }
            return lats;
        } finally {
            realm.close();
        }
    }

    private static boolean tracking() {
        return SharedPrefManager.getInstance().getSharedPrefInit().getBoolean("travel_foot_print", false);
    }

    private static Dialog dialog() throws Exception {
        AppTestSupport.waitFor("the dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Turns the track switch on in the settings and confirms; the service intent the app sent. */
    private Intent switchTrackingOn() throws Exception {
        SettingActivity settings = TravelSupport.open(SettingActivity.class, new Intent());
        settings.findViewById(R.id.mTravelSwitch).performClick();
        dialog().findViewById(R.id.submit).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    }

    @Test
    public void trackIsRecordedAndShownOnTodaysCalendarDay() throws Exception {
        System.setProperty("amap.location", "31.2304,121.4737,中国,上海市,上海,黄浦区");
        Intent start = switchTrackingOn();
        assertTrue(tracking());
        assertEquals(TravelGpsService.class.getName(), start.getComponent().getClassName());

        ServiceController<TravelGpsService> gps = Robolectric.buildService(TravelGpsService.class, start).create().startCommand(0, 1);
        AppTestSupport.waitFor("the fix saved", () -> fixes(me.id).size() == 1);
        assertEquals(GpsDaemonService.class.getName(),
                shadowOf(gps.get()).getNextStartedService().getComponent().getClassName());
        // The device moves while the service runs: the next fix, an interval later, stores the new place.
        System.setProperty("amap.location", "31.2397,121.4998,中国,上海市,上海,浦东新区");
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        AppTestSupport.waitFor("the new place saved", () -> fixes(me.id).size() == 2);
        assertEquals(Arrays.asList(31.2304, 31.2397), fixes(me.id));
        gps.destroy();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        TravelFootprintsActivity calendar = TravelSupport.open(TravelFootprintsActivity.class, new Intent());
        MapView map = calendar.findViewById(R.id.mMapView);
        AppTestSupport.waitFor("today's route", () -> map.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, calendar.findViewById(R.id.mEmptyLayout).getVisibility());
        // The two fixes are the route's start and end, both shown.
        assertEquals(2, map.getMap().getMapScreenMarkers().size());
        assertEquals(2, fixes(me.id).size());
    }

    @Test
    public void noFixWithoutLocationAndNoDayOnTheCalendar() throws Exception {
        Intent start = switchTrackingOn();
        Robolectric.buildService(TravelGpsService.class, start).create().startCommand(0, 1).destroy();
        ShadowLooper.idleMainLooper();
        assertEquals(0, fixes(me.id).size());

        TravelFootprintsActivity calendar = TravelSupport.open(TravelFootprintsActivity.class, new Intent());
        View empty = calendar.findViewById(R.id.mEmptyLayout);
        AppTestSupport.waitFor("the empty day", () -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, calendar.findViewById(R.id.mMapView).getVisibility());
    }

    @Test
    public void decliningTheDialogLeavesTrackingOffAndSwitchingOffStopsIt() throws Exception {
        SettingActivity settings = TravelSupport.open(SettingActivity.class, new Intent());
        settings.findViewById(R.id.mTravelSwitch).performClick();
        dialog().findViewById(R.id.cancel).performClick();
        assertFalse(tracking());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

        switchTrackingOn();
        ShadowLooper.idleMainLooper();
        settings = TravelSupport.open(SettingActivity.class, new Intent());
        settings.findViewById(R.id.mTravelSwitch).performClick();
        assertFalse(tracking());
        assertEquals(TravelGpsService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void positionIsCollectedAtStartAndKept() throws Exception {
        System.setProperty("amap.location", "30.2741,120.1551,中国,浙江省,杭州,西湖区");
        ServiceController<CollectAreaService> collect = Robolectric.buildService(CollectAreaService.class).create();
        AppTestSupport.waitFor("the collection reported", () -> me.extra.containsKey(TravelHandlers.COLLECTED));
        AppTestSupport.waitFor("the service done", () -> shadowOf(collect.get()).isStoppedBySelf());
        SharedPrefInit prefs = SharedPrefManager.getInstance().getSharedPrefInit();
        assertEquals("30.2741", prefs.getString("latitude", ""));
        assertEquals("杭州", prefs.getString("locationCity", ""));
    }

    @Test
    public void noPositionNoCollection() throws Exception {
        ServiceController<CollectAreaService> collect = Robolectric.buildService(CollectAreaService.class).create();
        AppTestSupport.waitFor("the service done", () -> shadowOf(collect.get()).isStoppedBySelf());
        assertFalse(me.extra.containsKey(TravelHandlers.COLLECTED));
    }

    @Test
    public void footprintMapShowsTheUsersCountriesCitiesAndPosts() throws Exception {
        User traveller = TravelSupport.newLogin("globetrotter");
        TravelSupport.post(traveller, "外滩夜景", "中国", "上海", 31.24, 121.49);
        TravelSupport.post(traveller, "豫园", "中国", "上海", 31.23, 121.49);
        TravelSupport.post(traveller, "浅草寺", "日本", "东京", 35.71, 139.80);
        TravelSupport.post(traveller, "在家", null, null, 0, 0);
        TravelSupport.newLogin("viewer");

        // As the user page opens it (mMapLayout): the user and the page's scrolling texts, flags
        // and areas.
        UserBean user = new UserBean();
        user.setUserId(traveller.id);
        user.setUserName(traveller.name);
        Intent mapIntent = new Intent().putExtra("user", user)
                .putParcelableArrayListExtra("text", new ArrayList<FollowUserBean>())
                .putStringArrayListExtra("flag", new ArrayList<String>())
                .putStringArrayListExtra("area", new ArrayList<String>());
        UserPageMapActivity footprint = TravelSupport.open(UserPageMapActivity.class, mapIntent);
        TextView posts = footprint.findViewById(R.id.mAllCountTv);
        AppTestSupport.waitFor("the flags", () -> "3".equals(posts.getText().toString()));
        assertEquals("2", ((TextView) footprint.findViewById(R.id.mCountryCountTv)).getText().toString());
        assertEquals("2", ((TextView) footprint.findViewById(R.id.mCityCountTv)).getText().toString());
        ImageView globe = footprint.findViewById(R.id.mBaseImg);
        assertTrue("the globe", globe.isShown() && globe.getDrawable() != null);
        // The placed posts, all of them while the map has no place yet, under the map.
        RecyclerView list = footprint.findViewById(R.id.mRecyclerView);
        AppTestSupport.waitFor("the posts", () -> TravelSupport.count(list) == 3);
    }

    @Test
    public void ownFootprintOpenedFromMyPageShowsTheFlags() throws Exception {
        User traveller = TravelSupport.newLogin("homebody");
        TravelSupport.post(traveller, "外滩", "中国", "上海", 31.24, 121.49);
        TravelSupport.post(traveller, "浅草寺", "日本", "东京", 35.71, 139.80);

        // As MyPageActivity opens it (mExploreTagImg): no user, no texts, flags or areas.
        UserPageMapActivity footprint = TravelSupport.open(UserPageMapActivity.class, new Intent());
        TextView posts = footprint.findViewById(R.id.mAllCountTv);
        AppTestSupport.waitFor("the flags", () -> "2".equals(posts.getText().toString()));
        assertEquals("2", ((TextView) footprint.findViewById(R.id.mCityCountTv)).getText().toString());
        ImageView globe = footprint.findViewById(R.id.mBaseImg);
        assertTrue("the globe", globe.isShown() && globe.getDrawable() != null);
    }
}
