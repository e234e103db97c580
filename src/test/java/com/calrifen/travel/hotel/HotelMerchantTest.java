package com.calrifen.travel.hotel;

import static com.calrifen.travel.hotel.HotelFixture.clickItem;
import static com.calrifen.travel.hotel.HotelFixture.nextScreen;
import static com.calrifen.travel.hotel.HotelFixture.text;
import static com.calrifen.travel.hotel.HotelFixture.type;
import static com.calrifen.travel.hotel.HotelFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calrifen.travel.AppTestSupport;
import com.calrifen.travel.R;
import com.calrifen.travel.adapter.HotelRoomAdapter;
import com.calrifen.travel.bean.bean.HotelInfoBean;
import com.calrifen.travel.bean.bean.LocalMedia;
import com.calrifen.travel.bean.bean.RoomInfoBean;
import com.calrifen.travel.bean.event.SelectMediaEvent;
import com.calrifen.travel.ui.activity.HotelCreateActivity;
import com.calrifen.travel.ui.activity.HotelCreateMapActivity;
import com.calrifen.travel.ui.activity.HotelManageActivity;
import com.calrifen.travel.ui.activity.HotelPublishActivity;
import com.calrifen.travel.ui.activity.HotelReserveActivity;
import com.calrifen.travel.ui.activity.HotelRoomCreateActivity;
import com.calrifen.travel.ui.fragment.HotelRoomFragment;
import com.calrifen.travel.ui.widget.CommonDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;
import server.Hotel;
import server.HotelRoom;
import server.Hotels;

/** The hotel merchant: create the hotel in three steps, manage its room types. */
@RunWith(RobolectricTestRunner.class)
public class HotelMerchantTest {

    private String account;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        AppTestSupport.forgetLogins();
        account = HotelFixture.merchant();
        System.setProperty("amap.location", "30.2741,120.1551,中国,浙江省,杭州市,西湖区");
    }

    @After
    public void tearDown() {
        AppTestSupport.closeScreens();
        System.clearProperty("amap.location");
    }

    @Test
    public void merchantCreatesHotelInThreeSteps() throws Exception {
        // The travel services' menu asks checkhotelstatus; with no hotel yet it opens the create screen.
        Intent toCreate = HotelFixture.merchantMenu(R.id.mHotelManageTv);
        assertEquals(0, ((HotelInfoBean) toCreate.getParcelableExtra("hotel")).getIs_create());
        HotelCreateActivity create = HotelFixture.start(HotelCreateActivity.class, toCreate);
        type(create, R.id.mHotelNameEdit, "西湖边酒店");
        create.findViewById(R.id.mMapSelectTv).performClick();
        shadowOf(create.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        HotelCreateMapActivity map = HotelFixture.start(HotelCreateMapActivity.class, nextScreen(create));
        HotelFixture.runStartedService();
        waitFor("the located map", () -> ((com.amap.api.maps.TextureMapView) map.findViewById(R.id.mMapView))
                .getMap().getCameraPosition().target.latitude < 35);
        map.findViewById(R.id.mNextTv).performClick();
        waitFor("the map screen to close", map::isFinishing);

        type(create, R.id.mCountryEdit, "中国");
        type(create, R.id.mProvinceEdit, "浙江省");
        type(create, R.id.mCityEdit, "杭州市");
        type(create, R.id.mDistrictEdit, "西湖区");
        type(create, R.id.mAddressEdit, "北山街1号");
        create.findViewById(R.id.mNextTv).performClick();
        HotelPublishActivity publish = HotelFixture.start(HotelPublishActivity.class, nextScreen(create));

        type(publish, R.id.mCountryCodeEdit, "86");
        type(publish, R.id.mAreaCodeEdit, "571");
        type(publish, R.id.mTelephoneEdit, "87654321");
        publish.findViewById(R.id.mNextTv).performClick();
        HotelReserveActivity reserve = HotelFixture.start(HotelReserveActivity.class, nextScreen(publish));
        type(reserve, R.id.mPolicyEdit, "入住需出示证件");
        reserve.findViewById(R.id.mNextTv).performClick();
        assertEquals(HotelManageActivity.class.getName(), nextScreen(reserve).getComponent().getClassName());

        Hotel hotel = hotels().hotelOf(ApiServer.store().userByLogin(account).id);
        assertEquals("西湖边酒店", hotel.name);
        assertEquals("30.2741", hotel.lat);
        assertEquals("86-571-87654321", hotel.tel);
        assertEquals("入住需出示证件", hotel.policy);
        assertEquals("杭州", hotels().cities.get(hotel.cityCode).name);
    }

    @Test
    public void merchantAddsRoomTypeAndPutsItOnSale() throws Exception {
        HotelFixture.hotel("湖畔客栈", "绍兴", "越城区", "30.0", "120.58", "3");
        HotelManageActivity manage = HotelFixture.start(HotelManageActivity.class, new Intent());
        waitFor("the hotel card", () -> "湖畔客栈".equals(text(manage, R.id.mHotelNameTv)));

        manage.findViewById(R.id.mCreateRoomTv).performClick();
        HotelRoomCreateActivity create = HotelFixture.start(HotelRoomCreateActivity.class, nextScreen(manage));
        fillRoom(create, "湖景大床房", "2", "380", "5", 0);
        create.findViewById(R.id.mNextTv).performClick();
        waitFor("the saved room", create::isFinishing);

        HotelRoom room = hotels().roomsOf(hotels().hotelOf(ApiServer.store().userByLogin(account).id).id).get(0);
        assertEquals("湖景大床房", room.name);
        assertEquals("big", room.bedType);
        assertFalse(room.onSale);
        waitFor("the room not on sale", () -> clickItem(page(manage, 1), 0, R.id.mMoreImg));
        waitFor("the menu", () -> clickItem(page(manage, 1), 0, R.id.mInSaleTv));
        waitFor("the room on sale", () -> room.onSale && page(manage, 0).getAdapter().getItemCount() == 1);
    }

    @Test
    public void merchantChangesPricesInBatch() throws Exception {
        HotelFixture.hotel("古镇酒店", "嘉兴", "南湖区", "30.75", "120.76", "2");
        HotelFixture.roomOnSale("标准间", "200", 4);
        HotelManageActivity manage = HotelFixture.start(HotelManageActivity.class, new Intent());
        waitFor("the room on sale", () -> page(manage, 0) != null && page(manage, 0).getChildCount() == 1);
        manage.findViewById(R.id.mBatchTv).performClick();
        waitFor("the batch mode", () -> clickItem(page(manage, 0), 0, R.id.mCheckTv));
        // The user taps the price field once the row is editable, and types the new price.
        waitFor("the price field", () -> page(manage, 0).getChildAt(0).findViewById(R.id.mPriceEdit).isEnabled()
                && page(manage, 0).getChildAt(0).findViewById(R.id.mPriceEdit).requestFocus());
        ((EditText) page(manage, 0).getChildAt(0).findViewById(R.id.mPriceEdit)).setText("260");
        manage.findViewById(R.id.mSaveTv).performClick();
        HotelRoom room = hotels().roomsOf(hotels().hotelOf(ApiServer.store().userByLogin(account).id).id).get(0);
        waitFor("the new price", () -> "260".equals(room.price));
        assertEquals(4, room.stock);
    }

    @Test
    public void merchantSelectsAllRoomsAfterPickingOne() throws Exception {
        HotelFixture.hotel("水乡客栈", "苏州", "姑苏区", "31.3", "120.6", "2");
        HotelFixture.roomOnSale("标准间", "200", 4);
        HotelFixture.roomOnSale("家庭房", "300", 2);
        HotelManageActivity manage = HotelFixture.start(HotelManageActivity.class, new Intent());
        waitFor("both rooms on sale", () -> page(manage, 0) != null && page(manage, 0).getAdapter().getItemCount() == 2);
        manage.findViewById(R.id.mBatchTv).performClick();
        waitFor("the batch mode", () -> clickItem(page(manage, 0), 0, R.id.mCheckTv));
        manage.findViewById(R.id.mAllCheckBox).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<Boolean> checked = new ArrayList<>();
        for (RoomInfoBean room : ((HotelRoomAdapter) page(manage, 0).getAdapter()).getData()) {
            checked.add(room.isSelect());
        }
        assertEquals(Arrays.asList(true, true), checked);
    }

    /** The room pages' views are made again while the pages stay; batch mode still reaches them. */
    @Test
    public void roomPagesWithTheirViewsMadeAgainStillEnterBatchMode() throws Exception {
        HotelFixture.hotel("江畔客栈", "湖州", "吴兴区", "30.87", "120.09", "2");
        HotelFixture.roomOnSale("标准间", "200", 4);
        HotelManageActivity manage = HotelFixture.start(HotelManageActivity.class, new Intent());
        waitFor("the room on sale", () -> page(manage, 0) != null && page(manage, 0).getChildCount() == 1);
        AppTestSupport.rebuildViews(manage, fragment -> fragment instanceof HotelRoomFragment);
        waitFor("the room shown again", () -> page(manage, 0) != null && page(manage, 0).getChildCount() == 1);
        manage.findViewById(R.id.mBatchTv).performClick();
        waitFor("the batch mode", () -> page(manage, 0).getChildAt(0).findViewById(R.id.mCheckTv).getVisibility() == View.VISIBLE);
    }

    @Test
    public void hotelPhotoIsUploadedAndSaved() throws Exception {
        HotelCreateActivity create = HotelFixture.start(HotelCreateActivity.class, new Intent());
        type(create, R.id.mHotelNameEdit, "有图酒店");
        // The gallery (MediaStore) has nothing to show here; it answers with the photo the user picked.
        File photo = new File(create.getCacheDir(), "hotel.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream stream = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        media.setMimeType("image/png");
        EventBus.getDefault().post(new SelectMediaEvent(false, false, new ArrayList<>(Collections.singletonList(media))));
        RecyclerView photos = create.findViewById(R.id.mImageRv);
        waitFor("the upload", () -> photos.getChildCount() == 2
                && photos.getChildAt(0).findViewById(R.id.mProgressBar).getVisibility() == View.GONE);

        AppTestSupport.tapShown(create.findViewById(R.id.mTitleView).findViewById(R.id.mHeadTitleRightTv));
        Hotel[] hotel = new Hotel[1];
        waitFor("the saved hotel", () -> (hotel[0] = hotels().hotelOf(
                ApiServer.store().userByLogin(account).id)) != null);
        assertEquals(1, hotel[0].pics.size());
        assertTrue(ApiServer.store().file(hotel[0].pics.get(0)).bytes.length > 0);
    }

    @Test
    public void hotelNeedsItsPlaceBeforeNextStep() throws Exception {
        HotelCreateActivity create = HotelFixture.start(HotelCreateActivity.class, new Intent());
        type(create, R.id.mHotelNameEdit, "无址酒店");
        create.findViewById(R.id.mNextTv).performClick();
        assertEquals(create.getString(R.string.hotel_create_gps_tips), ShadowToast.getTextOfLatestToast());
        assertNull(hotels().hotelOf(ApiServer.store().userByLogin(account).id));
    }

    @Test
    public void userWithoutHotelFlagIsRefused() throws Exception {
        ApiServer.store().userByLogin(account).pbHotel = "0";
        HotelCreateActivity create = HotelFixture.start(HotelCreateActivity.class, new Intent());
        type(create, R.id.mHotelNameEdit, "无权酒店");
        AppTestSupport.tapShown(create.findViewById(R.id.mTitleView).findViewById(R.id.mHeadTitleRightTv));
        waitFor("the refusal", () -> "您还没有开通酒店管理".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(hotels().hotelOf(ApiServer.store().userByLogin(account).id));
    }

    @Test
    public void roomPriceMustBeWholeYuan() throws Exception {
        HotelFixture.hotel("小城旅馆", "湖州", "吴兴区", "30.89", "120.09", "1");
        HotelRoomCreateActivity create = HotelFixture.start(HotelRoomCreateActivity.class,
                new Intent().putExtra("roomId", "0"));
        fillRoom(create, "单人间", "1", "99.5", "3", 2);
        create.findViewById(R.id.mNextTv).performClick();
        waitFor("the refusal", () -> "请填写正确的价格".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(create.isFinishing());
    }

    @Test
    public void onlyVipMerchantPutsRoomsOnSale() throws Exception {
        HotelFixture.hotel("山居", "丽水", "莲都区", "28.45", "119.92", "0");
        HotelFixture.roomOnSale("山景房", "150", 2);
        ApiServer.store().userByLogin(account).level = "2";
        HotelManageActivity manage = HotelFixture.start(HotelManageActivity.class, new Intent());
        waitFor("the room on sale", () -> clickItem(page(manage, 0), 0, R.id.mMoreImg));
        waitFor("off sale", () -> clickItem(page(manage, 0), 0, R.id.mOutSaleTv));
        waitFor("the room not on sale", () -> clickItem(page(manage, 1), 0, R.id.mMoreImg));
        waitFor("back on sale", () -> clickItem(page(manage, 1), 0, R.id.mInSaleTv));
        waitFor("the VIP dialog", () -> ShadowDialog.getLatestDialog() instanceof CommonDialog
                && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("开通VIP商家后才能上架客房，是否现在申请？",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().toString());
        assertFalse(hotels().roomsOf(hotels().hotelOf(ApiServer.store().userByLogin(account).id).id).get(0).onSale);
    }

    private static Hotels hotels() {
        return ApiServer.store().area(Hotels.class, Hotels::new);
    }


    /** The room list of the manage screen's tab (0 on sale, 1 not). */
    private static RecyclerView page(HotelManageActivity manage, int tab) {
        List<Fragment> fragments = manage.getSupportFragmentManager().getFragments();
        if (fragments.size() <= tab || fragments.get(tab).getView() == null) {
            return null;
        }
        return fragments.get(tab).getView().findViewById(R.id.mRecyclerView);
    }

    @Test
    public void roomRowReusedAfterARebindWhileTypingKeepsTheTypedPrice() throws Exception {
        HotelFixture.hotel("运河客栈", "杭州", "拱墅区", "30.32", "120.14", "2");
        String[] names = {"标准间", "家庭房", "大床房", "套房", "湖景房"};
        for (int i = 0; i < names.length; i++) {
            HotelFixture.roomOnSale(names[i], String.valueOf(200 + 100 * i), 2);
        }
        HotelManageActivity manage = HotelFixture.start(HotelManageActivity.class, new Intent());
        waitFor("the rooms on sale", () -> page(manage, 0) != null && page(manage, 0).getAdapter().getItemCount() == 5);
        RecyclerView list = page(manage, 0);
        HotelRoomAdapter adapter = (HotelRoomAdapter) list.getAdapter();
        manage.findViewById(R.id.mBatchTv).performClick();
        waitFor("the batch mode", () -> clickItem(list, 0, R.id.mCheckTv));
        waitFor("the price field", () -> field(list, 0, R.id.mPriceEdit).isEnabled()
                && field(list, 0, R.id.mPriceEdit).requestFocus());
        field(list, 0, R.id.mPriceEdit).setText("260");
        // The row is rebound in place (as the list's notifyItemChanged does) while its price field
        // keeps the focus; then the user scrolls down, and one row at a time fits, so that row
        // comes back for a later room.
        adapter.notifyItemChanged(0, adapter.getItem(0));
        shadowOf(Looper.getMainLooper()).idle();
        for (int position = 1; position < names.length; position++) {
            list.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idle();
        }
        manage.findViewById(R.id.mSaveTv).performClick();
        HotelRoom room = hotels().roomsOf(hotels().hotelOf(ApiServer.store().userByLogin(account).id).id).get(0);
        waitFor("the saved price", () -> !"200".equals(room.price));
        assertEquals("标准间", room.name);
        assertEquals("260", room.price);
    }

    @Test
    public void stockBeyondWholeNumbersIsNotTaken() throws Exception {
        HotelFixture.hotel("桥边旅舍", "湖州", "南浔区", "30.87", "120.42", "1");
        HotelFixture.roomOnSale("标准间", "200", 4);
        HotelManageActivity manage = HotelFixture.start(HotelManageActivity.class, new Intent());
        waitFor("the room on sale", () -> page(manage, 0) != null && page(manage, 0).getChildCount() == 1);
        RecyclerView list = page(manage, 0);
        manage.findViewById(R.id.mBatchTv).performClick();
        waitFor("the batch mode", () -> clickItem(list, 0, R.id.mCheckTv));
        waitFor("the stock field", () -> field(list, 0, R.id.mCountEdit).isEnabled()
                && field(list, 0, R.id.mCountEdit).requestFocus());
        field(list, 0, R.id.mCountEdit).setText("99999999999");
        manage.findViewById(R.id.mSaveTv).performClick();
        waitFor("the save", () -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(4, hotels().roomsOf(hotels().hotelOf(ApiServer.store().userByLogin(account).id).id).get(0).stock);
    }

    @Test
    public void photosStillUploadingAreNotDroppedOnSave() throws Exception {
        HotelCreateActivity hotel = HotelFixture.start(HotelCreateActivity.class, new Intent());
        type(hotel, R.id.mHotelNameEdit, "有图客栈");
        pick(hotel, "hotel.png");
        // Saved at once, while the photo still uploads.
        hotel.findViewById(R.id.mTitleView).findViewById(R.id.mHeadTitleRightTv).performClick();
        assertEquals(hotel.getString(R.string.draft_wait), ShadowToast.getTextOfLatestToast());
        assertNull(hotels().hotelOf(ApiServer.store().userByLogin(account).id));
        waitForUpload(hotel.findViewById(R.id.mImageRv));
        AppTestSupport.tapShown(hotel.findViewById(R.id.mTitleView).findViewById(R.id.mHeadTitleRightTv));
        Hotel[] saved = new Hotel[1];
        waitFor("the saved hotel", () -> (saved[0] = hotels().hotelOf(
                ApiServer.store().userByLogin(account).id)) != null);
        assertEquals(1, saved[0].pics.size());

        HotelRoomCreateActivity create = HotelFixture.start(HotelRoomCreateActivity.class,
                new Intent().putExtra("roomId", "0"));
        fillRoom(create, "单人间", "1", "99", "3", 2);
        pick(create, "room.png");
        ShadowToast.reset();
        create.findViewById(R.id.mNextTv).performClick();
        assertEquals(create.getString(R.string.draft_wait), ShadowToast.getTextOfLatestToast());
        assertFalse(create.isFinishing());
        waitForUpload(create.findViewById(R.id.mImageRv));
        create.findViewById(R.id.mNextTv).performClick();
        waitFor("the saved room", create::isFinishing);
        HotelRoom room = hotels().roomsOf(saved[0].id).get(0);
        assertEquals(1, room.pics.size());
        assertTrue(ApiServer.store().file(room.pics.get(0)).bytes.length > 0);
    }

    /** Fills the room form: name, guests, price, stock, and the bed type at that place in its list. */
    private static void fillRoom(HotelRoomCreateActivity create, String name, String people, String price,
                                 String count, int bedType) throws Exception {
        type(create, R.id.mRoomNameEdit, name);
        type(create, R.id.mPeopleCountEdit, people);
        type(create, R.id.mPriceEdit, price);
        type(create, R.id.mCountEdit, count);
        waitFor("the bed types", () -> {
            create.findViewById(R.id.mBedTypeLayout).performClick();
            return ((RecyclerView) create.findViewById(R.id.mSelectRv)).getAdapter() != null;
        });
        waitFor("the bed type list", () -> clickItem(create.findViewById(R.id.mSelectRv), bedType, 0));
    }

    /** A view in a laid-out row of a list. */
    private static EditText field(RecyclerView list, int position, int id) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView.findViewById(id);
    }

    /** The gallery (MediaStore) has nothing to show here; it answers with the photo the user picked. */
    private static void pick(android.app.Activity screen, String name) throws Exception {
        File photo = new File(screen.getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream stream = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        media.setMimeType("image/png");
        EventBus.getDefault().post(new SelectMediaEvent(false, false, new ArrayList<>(Collections.singletonList(media))));
    }

    private static void waitForUpload(RecyclerView photos) throws Exception {
        waitFor("the upload", () -> photos.getChildCount() == 2
                && photos.getChildAt(0).findViewById(R.id.mProgressBar).getVisibility() == View.GONE);
    }
}
