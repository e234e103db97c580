package com.calrifen.travel.vip;

import static com.calrifen.travel.travel.TravelSupport.item;
import static com.calrifen.travel.travel.TravelSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calrifen.travel.AppTestSupport;
import com.calrifen.travel.R;
import com.calrifen.travel.bean.bean.CheckBusBean;
import com.calrifen.travel.bean.event.VipStepEvent;
import com.calrifen.travel.travel.TravelSupport;
import com.calrifen.travel.ui.activity.CommunityVipActivity;
import com.calrifen.travel.ui.activity.VipApplyActivity;
import com.calrifen.travel.ui.activity.VipClauseActivity;
import com.calrifen.travel.ui.fragment.VipStepIndustryFragment;
import com.calrifen.travel.ui.fragment.VipStepInfoFragment;
import com.calrifen.travel.ui.fragment.VipStepPayFragment;
import com.calrifen.travel.ui.fragment.VipStepStatusFragment;
import com.calrifen.travel.ui.fragment.VipStepTypeFragment;
import com.calrifen.travel.ui.widget.NoScrollViewPager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;
import server.User;
import server.VipHandlers;

/** N1: applying for business or VIP membership, step by step, with a payment voucher. */
@RunWith(RobolectricTestRunner.class)
public class VipApplyTest {

    private User me;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        AppTestSupport.forgetLogins();
        me = TravelSupport.newLogin("applicant");
    }

    @After
    public void settle() {
        AppTestSupport.closeScreens();
    }

    /** The application screen as the community page leads to it (through the clause page the first time). */
    private VipApplyActivity openApplication() throws Exception {
        CommunityVipActivity community = TravelSupport.open(CommunityVipActivity.class, new Intent());
        community.findViewById(R.id.mApplyImg).performClick();
        Intent next = next(community);
        if (next.getComponent().getClassName().equals(VipClauseActivity.class.getName())) {
            VipClauseActivity clause = TravelSupport.open(VipClauseActivity.class, next);
            clause.findViewById(R.id.mApplyTv).performClick();
            assertEquals("请阅读并同意 《服务说明和认证协议》", ShadowToast.getTextOfLatestToast());
            ShadowLooper.idleMainLooper();
            clause.findViewById(R.id.mRuleImg).performClick();
            ShadowLooper.idleMainLooper();
            clause.findViewById(R.id.mApplyTv).performClick();
            next = next(clause);
        }
        assertEquals(VipApplyActivity.class.getName(), next.getComponent().getClassName());
        return TravelSupport.open(VipApplyActivity.class, next);
    }

    private static <T extends Fragment> View step(VipApplyActivity apply, Class<T> type) {
        for (Fragment fragment : apply.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static void waitForPage(VipApplyActivity apply, int page) throws Exception {
        NoScrollViewPager pager = apply.findViewById(R.id.mViewPager);
        AppTestSupport.waitFor("page " + page, () -> pager.getCurrentItem() == page);
    }

    private static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void type(View step, int id, String text) {
        ((EditText) step.findViewById(id)).setText(text);
    }

    /** Picks a picture through the gallery for the slot behind this view. */
    private static void picture(View slot, String name) throws Exception {
        click(slot);
        TravelSupport.pickPicture(name);
        ShadowLooper.idleMainLooper();
    }

    /** Steps 1 and 2: the industry, then the company form with its five pictures. */
    private void industryAndInfo(VipApplyActivity apply, String idCard) throws Exception {
        View industry = step(apply, VipStepIndustryFragment.class);
        click(item(industry.findViewById(R.id.mRecyclerView), 1));
        click(industry.findViewById(R.id.mNextStepTv));
        waitForPage(apply, 1);

        View info = step(apply, VipStepInfoFragment.class);
        type(info, R.id.mComNameEdit, "云上旅行社有限公司");
        type(info, R.id.mLicenseCodeEdit, "91330100MA2B3C4D5E");
        type(info, R.id.mBankNameEdit, "招商银行杭州分行");
        type(info, R.id.mBankNoEdit, "571900112233445");
        type(info, R.id.mComAddressEdit, "杭州市西湖区文三路1号");
        type(info, R.id.mMainNameEdit, "王小明");
        type(info, R.id.mCardNoEdit, idCard);
        type(info, R.id.mMainMobileEdit, "13800138000");
        type(info, R.id.mMainTelEdit, "0571-88886666");
        type(info, R.id.mEmailEdit, "wang@example.com");
        picture(info.findViewById(R.id.mLicenseImg), "license");
        picture(info.findViewById(R.id.mEnsureImg), "ensure");
        picture(info.findViewById(R.id.mCardFrontLayout), "front");
        picture(info.findViewById(R.id.mCardBackLayout), "back");
        picture(info.findViewById(R.id.mCardPersonLayout), "person");
        click(info.findViewById(R.id.mNextStepTv));
    }

    @Test
    public void applyForBusinessWithVoucherAwaitsReview() throws Exception {
        VipApplyActivity apply = openApplication();
        industryAndInfo(apply, "11010519491231002X");
        waitForPage(apply, 2);

        View type = step(apply, VipStepTypeFragment.class);
        RecyclerView types = type.findViewById(R.id.mVipTypeRv);
        click(item(types, 1));
        assertEquals(apply.getString(R.string.vip_apply_type_bus),
                ((TextView) item(types, 1).findViewById(R.id.mNameTv)).getText().toString());
        click(type.findViewById(R.id.mNextStepTv));
        waitForPage(apply, 3);

        View pay = step(apply, VipStepPayFragment.class);
        click(pay.findViewById(R.id.mNextStepTv));
        assertEquals("请上传付款凭证", ShadowToast.getTextOfLatestToast());
        picture(pay.findViewById(R.id.mVoucherImg), "voucher");
        AppTestSupport.waitFor("the voucher shown", () -> pay.findViewById(R.id.mShowVoucherImg).getVisibility() == View.VISIBLE);
        click(pay.findViewById(R.id.mNextStepTv));
        waitForPage(apply, 4);

        TextView status = step(apply, VipStepStatusFragment.class).findViewById(R.id.mStatusTv);
        AppTestSupport.waitFor("the review state", () -> "待审核".equals(status.getText().toString()));
        VipHandlers.Application stored = VipHandlers.application(ApiServer.store(), me);
        assertEquals("hotel", stored.industry);
        assertEquals("云上旅行社有限公司", stored.info.get("com_name"));
        assertEquals("bus", stored.applyType);
        assertFalse(stored.voucher.isEmpty());
        // Nothing was paid through the app: the level stays until a reviewer passes it.
        assertEquals("1", me.level);
    }

    @Test
    public void wrongIdCardNumberIsRefusedBeforeSending() throws Exception {
        VipApplyActivity apply = openApplication();
        industryAndInfo(apply, "110105194912310021");
        assertEquals("请填写正确的联系人身份证号码", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((NoScrollViewPager) apply.findViewById(R.id.mViewPager)).getCurrentItem());
        assertEquals(2, VipHandlers.application(ApiServer.store(), me).step);
    }

    @Test
    public void submittedApplicationOpensOnItsReviewState() throws Exception {
        VipHandlers.Application stored = VipHandlers.application(ApiServer.store(), me);
        stored.step = 5;
        stored.industry = "travel";
        stored.applyType = "vip";
        stored.showType = "all";
        stored.voucherVip = "http://files.appsite.example/uploads/v.jpg";
        stored.status = "待审核";

        VipApplyActivity apply = openApplication();
        waitForPage(apply, 4);
        View status = step(apply, VipStepStatusFragment.class);
        assertEquals("待审核", ((TextView) status.findViewById(R.id.mStatusTv)).getText().toString());
        assertEquals("VIP会员", ((TextView) status.findViewById(R.id.mAppTypeTv)).getText().toString());
    }

    /** The type and status pages' views are made again while the pages stay; the steps still reach them. */
    @Test
    public void stepPagesWithTheirViewsMadeAgainStillFollowTheSteps() throws Exception {
        me.level = "2";
        VipHandlers.Application stored = VipHandlers.application(ApiServer.store(), me);
        stored.step = 5;
        stored.industry = "travel";
        stored.applyType = "bus";
        stored.showType = "bus";
        stored.voucher = "http://files.appsite.example/uploads/v.jpg";
        stored.status = "已通过";
        stored.isOpen = 1;

        VipApplyActivity apply = openApplication();
        waitForPage(apply, 4);
        AppTestSupport.rebuildViews(apply, fragment -> fragment instanceof VipStepTypeFragment
                || fragment instanceof VipStepStatusFragment);
        // Upgrading opens the type page's next step again.
        click(step(apply, VipStepStatusFragment.class).findViewById(R.id.mUpdateTv));
        assertEquals(View.VISIBLE, step(apply, VipStepTypeFragment.class).findViewById(R.id.mNextStepTv).getVisibility());
        // The pay page's answer, as paySuccess posts it, shows on the status page.
        CheckBusBean paid = new CheckBusBean();
        paid.setStatus("待审核");
        VipStepEvent event = new VipStepEvent(5);
        event.setPayResp(paid);
        EventBus.getDefault().post(event);
        assertEquals("待审核", ((TextView) step(apply, VipStepStatusFragment.class).findViewById(R.id.mStatusTv)).getText().toString());
    }
}
