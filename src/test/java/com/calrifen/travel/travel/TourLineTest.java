package com.calrifen.travel.travel;

import static com.calrifen.travel.travel.TravelSupport.count;
import static com.calrifen.travel.travel.TravelSupport.item;
import static com.calrifen.travel.travel.TravelSupport.next;
import static com.calrifen.travel.travel.TravelSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.calrifen.travel.AppTestSupport;
import com.calrifen.travel.R;
import com.calrifen.travel.adapter.TemplateAdapter;
import com.calrifen.travel.bean.bean.TravelBean;
import com.calrifen.travel.ui.activity.CityActivity;
import com.calrifen.travel.ui.activity.SelectMediaActivity;
import com.calrifen.travel.ui.activity.TravelOrderActivity;
import com.calrifen.travel.ui.activity.TravelPostActivity;
import com.calrifen.travel.ui.activity.TravelPublishActivity;
import com.calrifen.travel.ui.activity.VipClauseActivity;
import com.yalantis.ucrop.UCropActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;
import server.Post;
import server.TravelHandlers;
import server.User;

/** K6: a merchant books a slot of the travel-service page for one of its posts. */
@RunWith(RobolectricTestRunner.class)
public class TourLineTest {

    private User me;
    private Post post;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        AppTestSupport.forgetLogins();
        me = TravelSupport.newLogin("merchant");
        post = TravelSupport.post(me, "古镇三日游", "中国", "丽江", 26.87, 100.23);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private TravelOrderActivity orders;

    /** Closes what the test opened (see AppTestSupport.closeScreens). */
    @After
    public void settle() {
        AppTestSupport.closeScreens();
    }

    /** Opens the publish screen the way the order list leads to it. */
    private TravelPublishActivity openPublish() throws Exception {
        orders = TravelSupport.open(TravelOrderActivity.class, new Intent());
        View empty = orders.findViewById(R.id.mEmptyLayout);
        AppTestSupport.waitFor("no bookings yet", () -> empty.getVisibility() == View.VISIBLE);
        empty.performClick();
        TravelPostActivity posts = TravelSupport.open(TravelPostActivity.class, next(orders));
        RecyclerView list = posts.findViewById(R.id.mRecyclerView);
        AppTestSupport.waitFor("my posts", () -> count(list) == 2);
        item(list, 1).performClick();
        return TravelSupport.open(TravelPublishActivity.class, next(posts));
    }

    /** The free slot (other tests may have booked some): the cover is picked, cropped and compressed. */
    private void chooseSlot(TravelPublishActivity publish) throws Exception {
        LinearLayout templates = publish.findViewById(R.id.mTypeLayout);
        AppTestSupport.waitFor("the templates", () -> templates.getChildCount() > 0);
        free:
        for (int i = 0; i < templates.getChildCount(); i++) {
            RecyclerView template = (RecyclerView) templates.getChildAt(i);
            List<TravelBean> slots = ((TemplateAdapter) template.getAdapter()).getData();
            for (int no = 0; no < slots.size(); no++) {
                if (slots.get(no).getState() == 0) {
                    item(template, no).performClick();
                    break free;
                }
            }
        }
        assertEquals(SelectMediaActivity.class.getName(), next(publish).getComponent().getClassName());
        TravelSupport.pickPicture("cover");
        Intent crop = next(publish);
        ActivityController<UCropActivity> cropper = Robolectric.buildActivity(UCropActivity.class, crop).setup();
        shadowOf(publish).receiveResult(crop, shadowOf(cropper.get()).getResultCode(), shadowOf(cropper.get()).getResultIntent());
    }

    /** Picks the first place the line may show in (the whole of China). */
    private void chooseScope(TravelPublishActivity publish) throws Exception {
        publish.findViewById(R.id.mScopeTv).performClick();
        Intent scopeIntent = next(publish);
        assertTrue(scopeIntent.getBooleanExtra("scope", false));
        CityActivity city = TravelSupport.open(CityActivity.class, scopeIntent);
        ExpandableListView china = city.findViewById(R.id.mChinaListView);
        AppTestSupport.waitFor("the places", () -> china.getExpandableListAdapter() != null
                && china.getExpandableListAdapter().getGroupCount() > 0);
        china.performItemClick(null, 0, 0);
        AppTestSupport.waitFor("the scope chosen", () -> texts(publish).contains("中国"));
    }

    private static Dialog dialog() throws Exception {
        AppTestSupport.waitFor("a dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void bookSlotForPostAndSeeItListed() throws Exception {
        me.level = "4";
        TravelPublishActivity publish = openPublish();
        assertTrue(texts(publish).contains(post.title));
        chooseSlot(publish);
        AppTestSupport.waitFor("the cover in the slot", () ->
                publish.getString(R.string.travel_publish_template_select).equals(
                        ((TextView) publish.findViewById(R.id.mSelectTempleTv)).getText().toString()));
        chooseScope(publish);

        publish.findViewById(R.id.mPublishTv).performClick();
        AppTestSupport.waitFor("the booking sent", publish::isFinishing);
        TravelHandlers.Booking booking = TravelHandlers.tours(ApiServer.store()).bookings
                .get(TravelHandlers.tours(ApiServer.store()).bookings.size() - 1);
        assertEquals(me.id, booking.userId);
        assertEquals(post.id, booking.postId);
        assertEquals("中国", booking.scopeId);
        assertTrue(booking.cover.startsWith(ApiServer.store().config("fileurl")));
        RecyclerView list = orders.findViewById(R.id.mRecyclerView);
        AppTestSupport.waitFor("the booking listed", () -> count(list) == 1);
        assertTrue(texts(item(list, 0)).containsAll(Arrays.asList(post.title, "审核中")));
    }

    @Test
    public void bookingNeedsVipAndLeadsToTheApplication() throws Exception {
        TravelPublishActivity publish = openPublish();
        chooseSlot(publish);
        chooseScope(publish);
        publish.findViewById(R.id.mPublishTv).performClick();
        Dialog upgrade = dialog();
        assertEquals("升级为VIP会员后才能发布旅行线路", ((TextView) upgrade.findViewById(R.id.content)).getText().toString());
        assertFalse(publish.findViewById(R.id.mPublishTv).isEnabled());
        assertTrue(TravelHandlers.tours(ApiServer.store()).bookings.stream().noneMatch(b -> b.userId.equals(me.id)));
        upgrade.findViewById(R.id.submit).performClick();
        assertEquals(VipClauseActivity.class.getName(), next(publish).getComponent().getClassName());
    }

    @Test
    public void bookingWithoutScopeIsRefusedWithItsMessage() throws Exception {
        me.level = "5";
        TravelPublishActivity publish = openPublish();
        chooseSlot(publish);
        publish.findViewById(R.id.mPublishTv).performClick();
        assertEquals(publish.getString(R.string.travel_publish_scope), ShadowToast.getTextOfLatestToast());
        assertFalse(publish.isFinishing());
    }

    @Test
    public void fullCategoryClosesThePublishScreen() throws Exception {
        me.level = "4";
        TravelHandlers.Tours tours = TravelHandlers.tours(ApiServer.store());
        User other = ApiServer.store().addUser(new User());
        List<TravelHandlers.Booking> added = new ArrayList<>();
        for (Map.Entry<String, Integer> template : tours.templates.entrySet()) {
            for (int no = 1; no <= template.getValue(); no++) {
                TravelHandlers.Booking booking = new TravelHandlers.Booking();
                booking.userId = other.id;
                booking.postId = "";
                booking.cid = "1";
                booking.tpId = template.getKey();
                booking.no = no;
                booking.start = 0;
                booking.end = Long.MAX_VALUE / 2;
                added.add(booking);
            }
        }
        tours.bookings.addAll(added);
        try {
            TravelPublishActivity publish = openPublish();
            Dialog full = dialog();
            assertEquals("该时段的展示位已满", ((TextView) full.findViewById(R.id.content)).getText().toString());
            full.findViewById(R.id.submit).performClick();
            assertTrue(publish.isFinishing());
        } finally {
            tours.bookings.removeAll(added);
        }
    }
}
