package com.calrifen.travel.order;

import static com.calrifen.travel.hotel.HotelFixture.clickRow;
import static com.calrifen.travel.hotel.HotelFixture.nextScreen;
import static com.calrifen.travel.hotel.HotelFixture.rows;
import static com.calrifen.travel.hotel.HotelFixture.text;
import static com.calrifen.travel.hotel.HotelFixture.type;
import static com.calrifen.travel.hotel.HotelFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calrifen.travel.AppTestSupport;
import com.calrifen.travel.AppTestSupport.Answer;
import com.calrifen.travel.R;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.bean.response.OrderSaveResp;
import com.calrifen.travel.bean.upload.OrderSaveParam;
import com.calrifen.travel.hotel.HotelFixture;
import com.calrifen.travel.model.LoginModel;
import com.calrifen.travel.model.OrderModel;
import com.calrifen.travel.ui.activity.HotelOrderActivity;
import com.calrifen.travel.ui.activity.OrderActivity;
import com.calrifen.travel.ui.activity.OrderDetailActivity;
import com.calrifen.travel.ui.activity.OrderSaleActivity;
import com.calrifen.travel.utils.GeneralUtils;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;
import server.HotelOrder;
import server.Hotels;

/** Orders: the guest's orders and their detail, the merchant's sales, and the booking rules. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    /** A hotel in 大理 with two rooms of one type a night, made once per JVM. */
    private static String merchant;
    private static String roomId;
    private static int count;

    private String guest;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        AppTestSupport.forgetLogins();
        if (merchant == null) {
            merchant = HotelFixture.merchant();
            HotelFixture.hotel("洱海客栈", "大理", "大理市古城", "25.69", "100.16", "3");
            roomId = HotelFixture.roomOnSale("洱海大床房", "400", 2);
        }
        guest = "traveller" + (++count) + "_" + System.nanoTime() % 100000;
        AppTestSupport.loginAs(guest, "secret123");
    }

    @After
    public void tearDown() {
        AppTestSupport.closeScreens();
    }

    /** The check-in day this many days from today, in seconds as the app sends it. */
    private static long day(int days) {
        return GeneralUtils.getDateInMillis(System.currentTimeMillis()) / 1000 + days * 86400L;
    }

    /** Books as the booking screen's presenter sends it; returns the failure message or null. */
    private static String book(long in, long out, String... names) throws Exception {
        OrderSaveParam param = new OrderSaveParam();
        param.setToken(VSApplication.getUserToken());
        param.setUser_id(VSApplication.getUserId_2());
        param.setRoom_id(roomId);
        param.setInt_time(String.valueOf(in));
        param.setOut_time(String.valueOf(out));
        param.setOrder_type("hotel");
        param.setMobile("13900000000");
        param.setCnt_code("86");
        param.setEmail("");
        param.setBuy_no(String.valueOf(names.length));
        param.setNames(Arrays.asList(names));
        Answer<OrderSaveResp> answer = new Answer<>();
        new OrderModel().saveOrder(param, answer);
        return answer.await().failure;
    }

    private static Hotels hotels() {
        return ApiServer.store().area(Hotels.class, Hotels::new);
    }

    /** The list of a tab of the order screens. */
    private static RecyclerView tab(androidx.fragment.app.FragmentActivity screen, int index) {
        Fragment page = screen.getSupportFragmentManager().getFragments().get(index);
        return page.getView() == null ? null : page.getView().findViewById(R.id.mRecyclerView);
    }

    /** The booking screen of the room for these nights, once the server answered createorder. */
    private static HotelOrderActivity bookingScreen(long in, long out) throws Exception {
        HotelOrderActivity order = HotelFixture.start(HotelOrderActivity.class, new Intent()
                .putExtra("roomId", roomId).putExtra("price", "400").putExtra("bedType", "大床")
                .putExtra("inTime", String.valueOf(in)).putExtra("outTime", String.valueOf(out)));
        waitFor("the booking form", () -> ((RecyclerView) order.findViewById(R.id.mPeopleRv)).getChildCount() == 1);
        return order;
    }

    private static void guestName(HotelOrderActivity order, String name) {
        ((RecyclerView) order.findViewById(R.id.mPeopleRv)).getChildAt(0).<EditText>findViewById(R.id.mNameEdit)
                .setText(name);
    }

    @Test
    public void guestSeesOrderAndItsDetail() throws Exception {
        assertNull(book(day(1), day(3), "李雷"));
        OrderActivity orders = HotelFixture.start(OrderActivity.class, new Intent());
        waitFor("the order", () -> rows(tab(orders, 0), R.id.mTopTv).size() == 1);
        assertEquals(Collections.singletonList("待付款"), rows(tab(orders, 0), R.id.mStatusTv));
        assertEquals(Collections.singletonList("¥400"), rows(tab(orders, 0), R.id.mPriceTv));
        clickRow(tab(orders, 0), R.id.mTopTv, "洱海客栈");

        OrderDetailActivity detail = HotelFixture.start(OrderDetailActivity.class, nextScreen(orders));
        waitFor("the order's detail", () -> "洱海大床房".equals(text(detail, R.id.mRoomNameTv)));
        assertEquals(hotels().orders().get(0).orderNo, text(detail, R.id.mOrderNoTv));
        assertEquals("待付款", text(detail, R.id.mStatusTv));
        assertEquals("1间", text(detail, R.id.mRoomCountTv));
        assertEquals(View.GONE, detail.findViewById(R.id.mEmailLayout).getVisibility());
    }

    @Test
    public void merchantSeesTheUnpaidSale() throws Exception {
        assertNull(book(day(5), day(6), "韩梅梅"));
        Answer<String> login = new Answer<>();
        new LoginModel().login(merchant, "secret123", login);
        assertNull(login.await().failure);

        OrderSaleActivity sales = HotelFixture.start(OrderSaleActivity.class, HotelFixture.merchantMenu(R.id.mSalesOrderTv));
        waitFor("the unpaid sale", () -> rows(tab(sales, 1), R.id.mOrderNoTv).contains(hotels().orders().get(0).orderNo));
        waitFor("no paid sale", () -> sales.getSupportFragmentManager().getFragments().get(0).getView()
                .findViewById(R.id.mEmptyTv).getVisibility() == View.VISIBLE);
    }

    @Test
    public void bookingNeedsGuestNameAndValidEmail() throws Exception {
        HotelOrderActivity order = bookingScreen(day(8), day(9));
        type(order, R.id.mCntCodeEdit, "86");
        type(order, R.id.mTelEdit, "13900000000");
        order.findViewById(R.id.mReserveTv).performClick();
        assertEquals("请填写入住人姓名", ShadowToast.getTextOfLatestToast());

        shadowOf(Looper.getMainLooper()).idle();
        guestName(order, "张三");
        type(order, R.id.mEmailEdit, "zhangsan.example");
        order.findViewById(R.id.mReserveTv).performClick();
        assertEquals("请填写正确的邮箱地址", ShadowToast.getTextOfLatestToast());
        assertTrue(order.findViewById(R.id.mReserveTv).isEnabled());
        assertEquals(0, ordersOf(guest));
    }

    @Test
    public void fullNightsAreRefused() throws Exception {
        assertNull(book(day(12), day(14), "甲", "乙"));
        assertEquals("所选日期剩余房间不足", book(day(13), day(15), "丙"));
        assertNull(book(day(14), day(15), "丙"));

        HotelOrderActivity order = bookingScreen(day(12), day(13));
        type(order, R.id.mCntCodeEdit, "86");
        type(order, R.id.mTelEdit, "13900000000");
        guestName(order, "丁");
        order.findViewById(R.id.mReserveTv).performClick();
        waitFor("the refusal", () -> "所选日期剩余房间不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, ordersOf(guest));
    }

    @Test
    public void savedGuestNameIsOfferedAndCanBeForgotten() throws Exception {
        assertNull(book(day(20), day(21), "王五"));
        HotelOrderActivity order = bookingScreen(day(22), day(23));
        RecyclerView people = order.findViewById(R.id.mPeopleRv);
        // The second room's guest takes the saved name; with one room again it is free for the first.
        order.findViewById(R.id.mRoomCountLayout).performClick();
        waitFor("two rooms", () -> HotelFixture.clickItem(order.findViewById(R.id.mSelectRv), 1, 0));
        waitFor("two guest rows", () -> people.getChildCount() == 2);
        people.getChildAt(1).findViewById(R.id.mPeopleImg).performClick();
        waitFor("the saved names", () -> rows(order.findViewById(R.id.mSelectRv), R.id.mNameTv).equals(
                Collections.singletonList("王五")));
        HotelFixture.clickItem(order.findViewById(R.id.mSelectRv), 0, 0);
        waitFor("the second guest named", () -> people.getChildCount() == 2
                && "王五".equals(people.getChildAt(1).<EditText>findViewById(R.id.mNameEdit).getText().toString()));
        order.findViewById(R.id.mRoomCountLayout).performClick();
        waitFor("one room", () -> clickRow(order.findViewById(R.id.mSelectRv), R.id.mCheckTv, "1间"));
        waitFor("one guest row", () -> people.getChildCount() == 1);
        people.getChildAt(0).findViewById(R.id.mPeopleImg).performClick();
        waitFor("the saved names again", () -> rows(order.findViewById(R.id.mSelectRv), R.id.mNameTv).size() == 1);
        assertEquals(Collections.singletonList("王五"), rows(order.findViewById(R.id.mSelectRv), R.id.mNameTv));
        HotelFixture.clickItem(order.findViewById(R.id.mSelectRv), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("王五", people.getChildAt(0).<EditText>findViewById(R.id.mNameEdit).getText().toString());
        ((RecyclerView) order.findViewById(R.id.mPeopleRv)).getChildAt(0).findViewById(R.id.mPeopleImg).performClick();
        waitFor("the saved name", () -> rows(order.findViewById(R.id.mSelectRv), R.id.mNameTv).equals(
                Collections.singletonList("王五")));
        ((RecyclerView) order.findViewById(R.id.mSelectRv)).getChildAt(0).findViewById(R.id.mDelImg).performClick();
        waitFor("the name forgotten", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(hotels().guestsOf(ApiServer.store().userByLogin(guest).id).isEmpty());
    }

    @Test
    public void salesNeedTheOrderFlag() throws Exception {
        OrderSaleActivity sales = HotelFixture.start(OrderSaleActivity.class, new Intent());
        waitFor("the refusal", () -> "您还没有开通订单管理".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static int ordersOf(String account) {
        String id = ApiServer.store().userByLogin(account).id;
        int found = 0;
        for (HotelOrder order : hotels().orders()) {
            if (order.userId.equals(id)) {
                found++;
            }
        }
        return found;
    }
}
