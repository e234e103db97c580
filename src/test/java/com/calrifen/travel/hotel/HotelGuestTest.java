package com.calrifen.travel.hotel;

import static com.calrifen.travel.hotel.HotelFixture.clickItem;
import static com.calrifen.travel.hotel.HotelFixture.clickRow;
import static com.calrifen.travel.hotel.HotelFixture.nextScreen;
import static com.calrifen.travel.hotel.HotelFixture.rows;
import static com.calrifen.travel.hotel.HotelFixture.text;
import static com.calrifen.travel.hotel.HotelFixture.type;
import static com.calrifen.travel.hotel.HotelFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.calrifen.travel.AppTestSupport;
import com.calrifen.travel.AppTestSupport.Answer;
import com.calrifen.travel.R;
import com.calrifen.travel.model.LoginModel;
import com.calrifen.travel.service.LocationService;
import com.calrifen.travel.ui.activity.CalendarActivity;
import com.calrifen.travel.ui.activity.HotelMultipleActivity;
import com.calrifen.travel.ui.activity.HotelSearchNumActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.calrifen.travel.bean.bean.CalendarDateBean;
import com.calrifen.travel.bean.upload.HotelListParam;
import com.calrifen.travel.ui.activity.HotelDetailActivity;
import com.calrifen.travel.ui.activity.HotelListActivity;
import com.calrifen.travel.ui.activity.HotelOrderActivity;
import com.calrifen.travel.ui.activity.HotelSearchActivity;
import com.calrifen.travel.ui.activity.OrderActivity;
import com.calrifen.travel.ui.activity.OrderSaleActivity;
import com.calrifen.travel.ui.activity.RoomDetailActivity;
import com.calrifen.travel.ui.activity.SelectCityActivity;
import com.calrifen.travel.ui.fragment.HotelListFragment;
import com.calrifen.travel.ui.fragment.HotelMapFragment;
import com.calrifen.travel.utils.GeneralUtils;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;
import server.HotelOrder;
import server.Hotels;

/** The guest: search hotels, browse the results, view a hotel and a room, book it. */
@RunWith(RobolectricTestRunner.class)
public class HotelGuestTest {

    /** Two hotels in 北京 (the app's default city), made once per JVM. */
    private static String gardenId;
    private static String suiteRoomId;
    private static String suiteMerchant;
    private static int count;

    private String in;
    private String out;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        AppTestSupport.forgetLogins();
        if (gardenId == null) {
            HotelFixture.merchant();
            HotelFixture.hotel("胡同花园酒店", "北京", "东城区", "39.93", "116.41", "4");
            HotelFixture.roomOnSale("庭院双床房", "520", 3);
            gardenId = hotels().hotelOf(ApiServer.store().userByLogin(lastMerchant()).id).id;
            suiteMerchant = HotelFixture.merchant();
            HotelFixture.hotel("长安街商务酒店", "北京", "西城区", "39.91", "116.36", "2");
            suiteRoomId = HotelFixture.roomOnSale("商务套房", "300", 2);
        }
        AppTestSupport.loginAs("guest" + (++count) + "_" + System.nanoTime() % 100000, "secret123");
        long today = GeneralUtils.getDateInMillis(System.currentTimeMillis()) / 1000;
        in = String.valueOf(today + 86400);
        out = String.valueOf(today + 3 * 86400);
    }

    @After
    public void tearDown() {
        AppTestSupport.closeScreens();
        System.clearProperty("amap.location");
    }

    private static Hotels hotels() {
        return ApiServer.store().area(Hotels.class, Hotels::new);
    }

    private static String lastMerchant() {
        return ApiServer.store().users().get(ApiServer.store().users().size() - 1).name;
    }

    /** The search screen, with the location permission granted as the user grants it. */
    private static HotelSearchActivity search() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        return HotelFixture.start(HotelSearchActivity.class, new Intent());
    }

    @Test
    public void guestIsLocatedAndPicksAnotherCity() throws Exception {
        System.setProperty("amap.location", "31.2990,120.5853,中国,江苏省,苏州市,姑苏区");
        HotelSearchActivity search = search();
        HotelFixture.runStartedService();
        waitFor("the located city", () -> "苏州".equals(text(search, R.id.mCityTv)));

        search.findViewById(R.id.mCityTv).performClick();
        SelectCityActivity cities = HotelFixture.start(SelectCityActivity.class, nextScreen(search));
        waitFor("北京 in the city list", () -> {
            for (Fragment page : cities.getSupportFragmentManager().getFragments()) {
                if (page.getView() != null && clickRow(page.getView().findViewById(R.id.mRecyclerView), R.id.mCityTv, "北京")) {
                    return true;
                }
            }
            return false;
        });
        waitFor("the picked city", () -> "北京".equals(text(search, R.id.mCityTv)));
        search.findViewById(R.id.mSearchTv).performClick();
        HotelListParam param = nextScreen(search).getParcelableExtra("param");
        assertEquals("1252", param.getArea_code());
        assertEquals("1", param.getIc());
    }

    @Test
    public void guestBrowsesHotelsAndSortsThemByPrice() throws Exception {
        HotelListActivity list = results();
        assertEquals(Arrays.asList("长安街商务酒店", "胡同花园酒店"), rows(results(list), R.id.mNameTv));

        list.findViewById(R.id.mSortLayout).performClick();
        waitFor("the price order", () -> clickRow(list.findViewById(R.id.mSortRv), R.id.mTextView, "价格从高到低"));
        waitFor("the hotels by price", () -> rows(results(list), R.id.mNameTv)
                .equals(Arrays.asList("胡同花园酒店", "长安街商务酒店")));
        assertEquals(Arrays.asList("520", "300"), rows(results(list), R.id.mPriceTv));
    }

    /** The list page's view is made again while the page stays; a new order still reaches it. */
    @Test
    public void listPageWithItsViewMadeAgainStillTakesTheNewOrder() throws Exception {
        HotelListActivity list = results();
        AppTestSupport.rebuildViews(list, fragment -> fragment instanceof HotelListFragment);
        list.findViewById(R.id.mSortLayout).performClick();
        waitFor("the price order", () -> clickRow(list.findViewById(R.id.mSortRv), R.id.mTextView, "价格从高到低"));
        waitFor("the hotels by price", () -> rows(results(list), R.id.mNameTv)
                .equals(Arrays.asList("胡同花园酒店", "长安街商务酒店")));
    }

    @Test
    public void guestWhoOpensTheCityListBeforeTheFixArrivesIsStillLocated() throws Exception {
        System.setProperty("amap.location", "31.2990,120.5853,中国,江苏省,苏州市,姑苏区");
        Application app = RuntimeEnvironment.getApplication();
        HotelSearchActivity search = search();
        Intent searchAsks = nextLocationRequest(app);
        search.findViewById(R.id.mCityTv).performClick();
        HotelFixture.start(SelectCityActivity.class, nextScreen(search));
        Intent listAsks = nextLocationRequest(app);
        LocationService service = Robolectric.buildService(LocationService.class, searchAsks).get();
        service.onCreate();
        service.onStartCommand(searchAsks, 0, 1);
        service.onStartCommand(listAsks, 0, 2);
        waitFor("the located city", () -> "苏州".equals(text(search, R.id.mCityTv)));
    }

    /** The next start of the location service an open screen asked for. */
    private static Intent nextLocationRequest(Application app) throws Exception {
        waitFor("a location request", () -> {
            Intent next = shadowOf(app).peekNextStartedService();
            if (next != null && !LocationService.class.getName().equals(next.getComponent().getClassName())) {
                shadowOf(app).getNextStartedService();
            }
            return next != null && LocationService.class.getName().equals(next.getComponent().getClassName());
        });
        return shadowOf(app).getNextStartedService();
    }

    @Test
    public void guestPicksStayDates() throws Exception {
        HotelSearchActivity search = search();
        search.findViewById(R.id.mTimeLayout).performClick();
        CalendarActivity calendar = HotelFixture.start(CalendarActivity.class, nextScreen(search));
        waitFor("next month", () -> nextMonth(calendar) != null && nextMonth(calendar).getChildCount() > 0);
        // A tap before every month is built is ignored, so the first day is tapped until it is the start.
        waitFor("its first day", () -> clickRow(nextMonth(calendar), R.id.mDayTv, "1") && isStart(nextMonth(calendar), "1"));
        waitFor("its third day", () -> clickRow(nextMonth(calendar), R.id.mDayTv, "3"));
        waitFor("the calendar to close", calendar::isFinishing);
        waitFor("the stay length", () -> "2晚".equals(text(search, R.id.mTimeTv)));
    }

    @Test
    public void guestLocatedAbroadSearchesTheAbroadDefaultWithGuestNumbers() throws Exception {
        System.setProperty("amap.location", "35.6812,139.7671,日本,东京都,东京,千代田区");
        HotelSearchActivity search = search();
        HotelFixture.runStartedService();
        waitFor("the city abroad", () -> "曼谷".equals(text(search, R.id.mCityTv)));
        assertEquals(1, ((TabLayout) search.findViewById(R.id.mTabLayout)).getSelectedTabPosition());

        search.findViewById(R.id.mNumLayout).performClick();
        HotelSearchNumActivity guests = HotelFixture.start(HotelSearchNumActivity.class, nextScreen(search));
        guests.findViewById(R.id.mAdultPlusTv).performClick();
        waitFor("two adults", () -> "2".equals(text(guests, R.id.mAdultCountTv)));
        guests.findViewById(R.id.mChildrenPlusTv).performClick();
        waitFor("a child", () -> "1".equals(text(guests, R.id.mChildrenCountTv)));
        guests.findViewById(R.id.mNextTv).performClick();
        assertEquals(guests.getString(R.string.hotel_search_num_age_hint), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        guests.findViewById(R.id.mAgeOneTv).performClick();
        waitFor("the age list", () -> clickItem(guests.findViewById(R.id.mAgeRv), 1, 0));
        waitFor("the guests", () -> {
            guests.findViewById(R.id.mNextTv).performClick();
            return guests.isFinishing();
        });
        waitFor("the guest numbers", () -> "2".equals(text(search, R.id.mAdultNumTv)));
        search.findViewById(R.id.mSearchTv).performClick();
        HotelListParam param = nextScreen(search).getParcelableExtra("param");
        assertEquals("2448", param.getArea_code());
        assertEquals("0", param.getIc());
        assertEquals("2", param.getAdult_no());
        assertEquals("1", param.getChildren_map());
    }

    @Test
    public void guestNarrowsResultsByStar() throws Exception {
        HotelListActivity list = results();
        list.findViewById(R.id.mPriceLayout).performClick();
        waitFor("the four-star choice", () -> clickItem(list.findViewById(R.id.mStarRv), 3, 0));
        list.findViewById(R.id.mStarPriceDoneTv).performClick();
        waitFor("the four-star hotel", () -> rows(results(list), R.id.mNameTv).equals(Arrays.asList("胡同花园酒店")));
        assertEquals("四星/高档", text(list, R.id.mPriceTv));

        for (int id : new int[] {R.id.mPriceLayout, R.id.mStarPriceClearTv, R.id.mStarPriceDoneTv}) {
            shadowOf(Looper.getMainLooper()).idle();
            list.findViewById(id).performClick();
        }
        waitFor("both hotels again", () -> rows(results(list), R.id.mNameTv).size() == 2);
        assertEquals("价格星级", text(list, R.id.mPriceTv));
    }

    @Test
    public void mapShowsOnlyTheNarrowedHotelAfterAMarkerWasPicked() throws Exception {
        // Located in 北京: the map centres on the guest's position.
        System.setProperty("amap.location", "39.9163,116.3972,中国,北京市,北京市,东城区");
        HotelListActivity list = results();
        list.findViewById(R.id.mMapImg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        HotelMapFragment mapPage = null;
        for (Fragment fragment : list.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HotelMapFragment) {
                mapPage = (HotelMapFragment) fragment;
            }
        }
        AMap map = ((TextureMapView) mapPage.getView().findViewById(R.id.mMapView)).getMap();
        waitFor("both hotels on the map", () -> map.getMapScreenMarkers().size() == 2);
        // The guest taps the garden hotel: it is drawn picked, with a second picked marker above it.
        mapPage.onMarkerClick(map.getMapScreenMarkers().stream()
                .filter(m -> m.getTitle().contains("胡同花园酒店")).findFirst().get());
        assertEquals(3, map.getMapScreenMarkers().size());

        list.findViewById(R.id.mPriceLayout).performClick();
        waitFor("the four-star choice", () -> clickItem(list.findViewById(R.id.mStarRv), 3, 0));
        list.findViewById(R.id.mStarPriceDoneTv).performClick();
        waitFor("the four-star hotel's marker alone", () -> map.getMapScreenMarkers().stream()
                .filter(m -> m.getTitle() != null).count() == 1
                && map.getMapScreenMarkers().stream().anyMatch(m -> m.getTitle() != null && m.getTitle().contains("胡同花园酒店")));
        shadowOf(Looper.getMainLooper()).idle();
        // No picked marker is left over from the hotel list the guest tapped in.
        assertEquals(1, map.getMapScreenMarkers().size());
    }

    @Test
    public void guestNarrowsResultsByDistrict() throws Exception {
        HotelListActivity list = results();
        list.findViewById(R.id.mKeyTv).performClick();
        HotelMultipleActivity keywords = HotelFixture.start(HotelMultipleActivity.class, nextScreen(list));
        type(keywords, R.id.mEditText, "西城");
        waitFor("the district", () -> clickRow(keywords.findViewById(R.id.mRecyclerView), R.id.mNameTv, "西城区"));
        waitFor("the district's hotel", () -> rows(results(list), R.id.mNameTv).equals(Arrays.asList("长安街商务酒店")));
        assertEquals("西城区", text(list, R.id.mKeyTv));
    }

    @Test
    public void guestViewsHotelAndRoom() throws Exception {
        HotelDetailActivity detail = HotelFixture.start(HotelDetailActivity.class, new Intent()
                .putExtra("id", gardenId).putExtra("inTime", in).putExtra("outTime", out));
        waitFor("the hotel", () -> "胡同花园酒店".equals(text(detail, R.id.mHotelNameTv)));
        assertEquals("北京，东城区，东城区1号", text(detail, R.id.mHotelAddressTv));
        waitFor("its room", () -> clickRow(detail.findViewById(R.id.mRoomRv), R.id.mNameTv, "庭院双床房"));

        RoomDetailActivity room = HotelFixture.start(RoomDetailActivity.class, nextScreen(detail));
        waitFor("the room", () -> "庭院双床房".equals(text(room, R.id.mRoomNameTv)));
        assertEquals("¥520", text(room, R.id.mPriceTv));
        assertEquals("大床", text(room, R.id.mBedTypeTv));
        assertEquals("含早餐", text(room, R.id.mBreakfastTv));
    }

    @Test
    public void guestBooksTwoRoomsForTwoNightsAtTheFormsTotal() throws Exception {
        RoomDetailActivity room = HotelFixture.start(RoomDetailActivity.class, new Intent().putExtra("show", true)
                .putExtra("roomId", suiteRoomId).putExtra("inTime", in).putExtra("outTime", out));
        waitFor("the room", () -> "商务套房".equals(text(room, R.id.mRoomNameTv)));
        room.findViewById(R.id.mReserveTv).performClick();

        HotelOrderActivity order = HotelFixture.start(HotelOrderActivity.class, nextScreen(room));
        RecyclerView people = order.findViewById(R.id.mPeopleRv);
        waitFor("the booking form", () -> "商务套房".equals(text(order, R.id.mRoomNameTv)) && people.getChildCount() == 1);
        order.findViewById(R.id.mRoomCountLayout).performClick();
        waitFor("two rooms", () -> clickItem(order.findViewById(R.id.mSelectRv), 1, 0));
        waitFor("two guest rows", () -> people.getChildCount() == 2);
        assertEquals("¥600", text(order, R.id.mPriceTv));
        type(order, R.id.mCntCodeEdit, "86");
        type(order, R.id.mTelEdit, "13800000000");
        people.getChildAt(0).<android.widget.EditText>findViewById(R.id.mNameEdit).setText("王小明");
        people.getChildAt(1).<android.widget.EditText>findViewById(R.id.mNameEdit).setText("王小红");
        order.findViewById(R.id.mReserveTv).performClick();
        assertEquals(OrderActivity.class.getName(), nextScreen(order).getComponent().getClassName());

        HotelOrder stored = hotels().orders().get(0);
        assertEquals("商务套房", stored.roomName);
        assertEquals(Arrays.asList("王小明", "王小红"), stored.names);
        assertEquals(HotelOrder.UNPAID, stored.status);

        OrderActivity orders = HotelFixture.start(OrderActivity.class, new Intent());
        waitFor("the guest's order", () -> rows(orderTab(orders, 0), R.id.mPriceTv).equals(Arrays.asList("¥600")));
        Answer<String> login = new Answer<>();
        new LoginModel().login(suiteMerchant, "secret123", login);
        assertNull(login.await().failure);
        OrderSaleActivity sales = HotelFixture.start(OrderSaleActivity.class, HotelFixture.merchantMenu(R.id.mSalesOrderTv));
        waitFor("the merchant's sale", () -> rows(orderTab(sales, 1), R.id.mPriceTv).equals(Arrays.asList("¥600")));
    }

    /** The list of a tab of the order screens (the guest's orders, the merchant's sales). */
    private static RecyclerView orderTab(androidx.fragment.app.FragmentActivity screen, int index) {
        Fragment page = screen.getSupportFragmentManager().getFragments().get(index);
        return page.getView() == null ? null : page.getView().findViewById(R.id.mRecyclerView);
    }

    /** The results screen for the default city (北京), reached from the search screen. */
    private static HotelListActivity results() throws Exception {
        HotelSearchActivity search = search();
        HotelFixture.runStartedService();
        waitFor("the default city", () -> "北京".equals(text(search, R.id.mCityTv)));
        search.findViewById(R.id.mSearchTv).performClick();
        HotelListActivity list = HotelFixture.start(HotelListActivity.class, nextScreen(search));
        waitFor("both hotels", () -> rows(results(list), R.id.mNameTv).size() == 2);
        return list;
    }

    /** Next month's days on the calendar screen (each month is a title and a grid). */
    private static boolean isStart(RecyclerView month, String day) {
        for (Object item : ((BaseQuickAdapter<?, ?>) month.getAdapter()).getData()) {
            if (day.equals(((CalendarDateBean) item).getShowDay()) && ((CalendarDateBean) item).isCheck()) {
                return true;
            }
        }
        return false;
    }

    private static RecyclerView nextMonth(CalendarActivity calendar) {
        ViewGroup months = calendar.findViewById(R.id.mCalendarLayout);
        return months.getChildCount() > 3 ? (RecyclerView) months.getChildAt(3) : null;
    }

    /** The list of the results screen's list page. */
    private static RecyclerView results(HotelListActivity list) {
        for (Fragment fragment : list.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HotelListFragment && fragment.getView() != null) {
                return fragment.getView().findViewById(R.id.mRecyclerView);
            }
        }
        return null;
    }
}
