package com.calrifen.travel.vip;

import static com.calrifen.travel.travel.TravelSupport.next;
import static com.calrifen.travel.travel.TravelSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calrifen.travel.AppTestSupport;
import com.calrifen.travel.R;
import com.calrifen.travel.travel.TravelSupport;
import com.calrifen.travel.ui.activity.BusinessInfoActivity;
import com.calrifen.travel.ui.activity.CompanyInfoActivity;
import com.calrifen.travel.ui.activity.MapApplyActivity;
import com.calrifen.travel.ui.activity.MapBusinessActivity;
import com.calrifen.travel.ui.activity.PostNormalActivity;
import com.calrifen.travel.ui.activity.SelectMediaActivity;
import com.calrifen.travel.ui.fragment.MapStepPayFragment;
import com.calrifen.travel.ui.fragment.MapStepUploadFragment;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;
import server.MapHandlers;
import server.Post;
import server.User;
import server.VipHandlers;

/** N2–N5: the company card, sharing it, and a post's paid map business listing. */
@RunWith(RobolectricTestRunner.class)
public class BusinessTest {

    private User me;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        AppTestSupport.forgetLogins();
        me = TravelSupport.newLogin("company");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void settle() {
        AppTestSupport.closeScreens();
    }

    private static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Picks a picture through the gallery for the slot behind this view. */
    private static void picture(Activity screen, View slot, String name) throws Exception {
        click(slot);
        assertEquals(SelectMediaActivity.class.getName(), next(screen).getComponent().getClassName());
        TravelSupport.pickPicture(name);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void editCompanyInfoAndBanner() throws Exception {
        me.level = "2";
        VipHandlers.application(ApiServer.store(), me).info.put("com_name", "西湖旅行社有限公司");
        CompanyInfoActivity company = TravelSupport.open(CompanyInfoActivity.class, new Intent());
        TextView name = company.findViewById(R.id.mCompanyNameTv);
        AppTestSupport.waitFor("the company", () -> name.getText().length() > 0);
        assertEquals("西湖旅行社有限公司", name.getText().toString());

        picture(company, company.findViewById(R.id.mChangeCoverTv), "banner");
        AppTestSupport.waitFor("the banner uploaded", () -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(me.banner.startsWith(ApiServer.store().config("fileurl")));

        type(company.getWindow().getDecorView(), R.id.mAddressEdit, "杭州市西湖区");
        type(company.getWindow().getDecorView(), R.id.mPhoneEdit, "0571-88886666");
        type(company.getWindow().getDecorView(), R.id.mDescEdit, "专注江南小众路线");
        click(company.findViewById(R.id.mSubmitTv));
        AppTestSupport.waitFor("the card saved", company::isFinishing);
        assertEquals("杭州市西湖区", me.company.get("address"));
        assertEquals("专注江南小众路线", me.company.get("desc"));
    }

    /** Opens the post's detail as a card of a feed does, taps the author's badge; what it opens. */
    private static Intent badge(Post post) throws Exception {
        PostNormalActivity detail = TravelSupport.open(PostNormalActivity.class, new Intent().putExtra("postId", post.id));
        AppTestSupport.waitFor("the post", () -> texts(detail).contains(post.title)
                && detail.findViewById(R.id.mLevelView).getVisibility() == View.VISIBLE);
        click(detail.findViewById(R.id.mLevelView));
        return next(detail);
    }

    /** The author's badge on a post's detail is as tall as the level image, whatever its text. */
    @Test
    public void postBadgeKeepsLevelSize() throws Exception {
        me.level = "2";
        Post post = TravelSupport.post(me, "西湖茶点", null, null, 0, 0);
        TravelSupport.newLogin("reader");
        PostNormalActivity detail = TravelSupport.open(PostNormalActivity.class, new Intent().putExtra("postId", post.id));
        View badge = detail.findViewById(R.id.mLevelView);
        AppTestSupport.waitFor("the badge", () -> badge.getVisibility() == View.VISIBLE && badge.getHeight() > 0);
        assertEquals(detail.getResources().getDimensionPixelSize(R.dimen.people_level_img_size), badge.getHeight());
    }

    @Test
    public void businessCardShowsAndShares() throws Exception {
        me.level = "2";
        me.company.put("address", "杭州市西湖区");
        me.company.put("mobile", "0571-88886666");
        // What the business application (step 2) stored.
        VipHandlers.application(ApiServer.store(), me).info.put("com_name", "西湖茶点有限公司");
        VipHandlers.application(ApiServer.store(), me).info.put("homepage", "https://example.com/tea");
        Post post = TravelSupport.post(me, "西湖茶点", null, null, 0, 0);
        post.business = true;
        TravelSupport.newLogin("reader");
        BusinessInfoActivity card = TravelSupport.open(BusinessInfoActivity.class, badge(post));
        assertTrue(texts(card).containsAll(Arrays.asList(me.name, "西湖茶点有限公司",
                card.getString(R.string.business_show_web, "https://example.com/tea"),
                card.getString(R.string.business_show_address, "杭州市西湖区"),
                card.getString(R.string.business_show_phone, "0571-88886666"))));
        View share = card.findViewById(R.id.mShareImg);
        AppTestSupport.waitFor("the share button", () -> share.getVisibility() == View.VISIBLE);
        click(share);
        AppTestSupport.waitFor("the share dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog platforms = ShadowDialog.getLatestDialog();
        click(platforms.findViewById(R.id.mWechatTv));
        assertEquals(card.getString(R.string.share_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mapBusinessProfileShowsTheCard() throws Exception {
        Post post = TravelSupport.post(me, "湖边小院", "中国", "杭州", 30.25, 120.16);
        // A listing the operators' review passed (nothing in the app passes one).
        MapHandlers.Listing listing = MapHandlers.listing(ApiServer.store(), post);
        listing.info.put("com_name", "湖边小院");
        listing.info.put("com_desc", "湖边的民宿");
        listing.status = MapHandlers.PASSED;
        TravelSupport.newLogin("guest");
        Intent opened = badge(post);
        assertEquals("2", opened.getStringExtra("auth"));
        MapBusinessActivity profile = TravelSupport.open(MapBusinessActivity.class, opened);
        assertTrue(texts(profile).containsAll(Arrays.asList(me.name, "湖边的民宿")));
        View share = profile.findViewById(R.id.mShareImg);
        AppTestSupport.waitFor("the share button", () -> share.getVisibility() == View.VISIBLE);
    }

    /** The view of the listing step shown as this fragment, once it is there. */
    private static View step(MapApplyActivity apply, Class<? extends Fragment> type) throws Exception {
        AppTestSupport.waitFor(type.getSimpleName(), () -> {
            for (Fragment fragment : apply.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(fragment) && fragment.isVisible()) {
                    return true;
                }
            }
            return false;
        });
        for (Fragment fragment : apply.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Step 1 of the listing: the details, the banner and the licence, checked or not. */
    private static void listingDetails(MapApplyActivity apply, boolean checked) throws Exception {
        View step = step(apply, MapStepUploadFragment.class);
        type(step, R.id.mCompanyMsgEdit, "西湖边的茶馆");
        type(step, R.id.mCompanyNameEdit, "湖畔茶社");
        type(step, R.id.mComAddressEdit, "杭州市北山街1号");
        type(step, R.id.mComPhoneEdit, "0571-87654321");
        type(step, R.id.mLicenseCodeEdit, "91330100MA2B3C4D5E");
        type(step, R.id.mMainNameEdit, "李茶");
        type(step, R.id.mMainPhoneEdit, "13900139000");
        type(step, R.id.mAddressEdit, "杭州市北山街1号");
        picture(apply, step.findViewById(R.id.mImageLayout), "listing-banner");
        picture(apply, step.findViewById(R.id.mLicenseImg), "listing-license");
        if (checked) {
            click(step.findViewById(R.id.mRuleImg));
        }
        // The pictures are compressed off the main thread; until then the form asks for them.
        AppTestSupport.waitFor("the pictures compressed", () -> {
            ShadowToast.reset();
            click(step.findViewById(R.id.mNextStepTv));
            return !String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("请上传");
        });
    }

    @Test
    public void applyForMapListingWithTransferVoucher() throws Exception {
        Post post = TravelSupport.post(me, "湖畔茶社", "中国", "杭州", 30.26, 120.14);
        MapApplyActivity apply = TravelSupport.open(MapApplyActivity.class, badge(post));
        listingDetails(apply, true);
        View pay = step(apply, MapStepPayFragment.class);
        picture(apply, pay.findViewById(R.id.mVoucherImg), "transfer");
        assertEquals(View.VISIBLE, pay.findViewById(R.id.mShowVoucherImg).getVisibility());
        click(pay.findViewById(R.id.mNextStepTv));
        AppTestSupport.waitFor("the application sent", apply::isFinishing);

        MapHandlers.Listing listing = MapHandlers.listing(ApiServer.store(), post);
        assertEquals("湖畔茶社", listing.info.get("com_name"));
        assertFalse(listing.info.get("banner").isEmpty());
        assertFalse(listing.voucher.isEmpty());
        assertEquals("待审核", listing.status);
        assertEquals("1", me.level);
    }

    @Test
    public void taobaoOrderNumberIsProofToo() throws Exception {
        Post post = TravelSupport.post(me, "湖畔民宿", "中国", "杭州", 30.25, 120.13);
        MapApplyActivity apply = TravelSupport.open(MapApplyActivity.class, new Intent().putExtra("postId", post.id));
        listingDetails(apply, true);
        View pay = step(apply, MapStepPayFragment.class);
        click(pay.findViewById(R.id.mPayTaoTv));
        type(pay, R.id.mOrderNoEdit, "TB20240001");
        click(pay.findViewById(R.id.mNextStepTv));
        AppTestSupport.waitFor("the application sent", apply::isFinishing);
        assertEquals("TB20240001", MapHandlers.listing(ApiServer.store(), post).tbOrderNo);
    }

    @Test
    public void uncheckedDetailsAreNotSent() throws Exception {
        Post post = TravelSupport.post(me, "湖畔书店", "中国", "杭州", 30.27, 120.15);
        MapApplyActivity apply = TravelSupport.open(MapApplyActivity.class, new Intent().putExtra("postId", post.id));
        listingDetails(apply, false);
        assertEquals(" 请仔细核对，并确认无误", ShadowToast.getTextOfLatestToast());
        assertEquals(1, MapHandlers.listing(ApiServer.store(), post).step);
    }

    /** Step 1 as the server stored it: a new WeChat alone is a change, not refused as unchanged. */
    @Test
    public void changedWechatAloneIsAChange() throws Exception {
        Post post = TravelSupport.post(me, "湖畔咖啡", "中国", "杭州", 30.29, 120.17);
        MapHandlers.Listing listing = MapHandlers.listing(ApiServer.store(), post);
        for (String field : new String[]{"com_desc", "com_name", "address", "mobile", "weixin", "bus_license_code",
                "main_name", "main_mobile", "com_address", "banner", "bus_license"}) {
            listing.info.put(field, field + "-saved");
        }
        MapApplyActivity apply = TravelSupport.open(MapApplyActivity.class, new Intent().putExtra("postId", post.id));
        View step = step(apply, MapStepUploadFragment.class);
        type(step, R.id.mWeixinEdit, "hupan_cafe");
        click(step.findViewById(R.id.mRuleImg));
        ShadowToast.reset();
        click(step.findViewById(R.id.mNextStepTv));
        assertNotEquals(" 没做任何修改", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onlyTheAuthorMayApply() throws Exception {
        Post post = TravelSupport.post(me, "别人的店", "中国", "杭州", 30.28, 120.16);
        TravelSupport.newLogin("stranger");
        TravelSupport.open(MapApplyActivity.class, new Intent().putExtra("postId", post.id));
        AppTestSupport.waitFor("the refusal", () -> "只能为自己的帖子申请".equals(ShadowToast.getTextOfLatestToast()));
    }
}
