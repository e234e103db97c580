package com.calrifen.travel.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrifen.travel.AppTestSupport;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calrifen.travel.R;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.bean.bean.PickBean;
import com.calrifen.travel.bridge.cache.sharePref.SharedPrefManager;
import com.calrifen.travel.ui.activity.AttentionMsgActivity;
import com.calrifen.travel.ui.activity.FansActivity;
import com.calrifen.travel.ui.activity.FollowActivity;
import com.calrifen.travel.ui.activity.PersonalMsgActivity;
import com.calrifen.travel.ui.activity.SettingActivity;
import com.calrifen.travel.ui.activity.UserPageActivity;
import com.calrifen.travel.ui.activity.UserPickActivity;
import com.calrifen.travel.ui.activity.WebViewActivity;
import com.calrifen.travel.utils.zxing.android.CaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import server.ApiServer;
import server.Pick;
import server.User;

/** Social jobs E1–E8: follow, unfollow, fans, following, user pages, the QR card and the scanner. */
@RunWith(RobolectricTestRunner.class)
public class SocialTest {

    private static int sCount;
    private Application app;
    private User me;
    private User other;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        AppTestSupport.forgetLogins();
        app = RuntimeEnvironment.getApplication();
        String suffix = (++sCount) + "" + (System.nanoTime() % 100000);
        AppTestSupport.register("friend" + suffix, "secret123");
        AppTestSupport.loginAs("me" + suffix, "secret123");
        me = ApiServer.store().userByLogin("me" + suffix);
        other = ApiServer.store().userByLogin("friend" + suffix);
        // The user page's marquee scrolls every frame; frames come only when the clock moves (settle).
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void closeScreens() {
        AppTestSupport.closeScreens();
    }

    /** Runs the main looper, moving the clock a frame at a time, until the condition holds. */
    private static void settle(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(10);
        }
    }

    /**
     * Starts a screen and lets its first frame run, so its views are attached (ButterKnife clicks
     * need that). As on a phone, the first frame comes before the server's answers: the server
     * waits for its store, held meanwhile.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) throws Exception {
        synchronized (ApiServer.store()) {
            T activity = AppTestSupport.start(type, intent);
            settle("the first frame", () -> activity.getWindow().getDecorView().isAttachedToWindow());
            return activity;
        }
    }

    private static Intent next(Activity from) throws Exception {
        settle("the next screen", () -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /**
     * Taps a view. ButterKnife takes one click per turn of the main looper, and a frame must pass
     * for that turn (a pending layout holds the looper's other messages back), so frames pass
     * before and after.
     */
    private static void click(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The row of a list (once laid out) whose user name is {@code name}, or null. */
    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (name.equals(text(child.findViewById(R.id.mUserNameTv)))) {
                return child;
            }
        }
        return null;
    }

    private static String className(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /** E1 and E5: another user's page shows the user; following hides the follow button. */
    @Test
    public void followFromAnotherUsersPage() throws Exception {
        ApiServer.store().addFollow(other.id, me.id);
        UserPageActivity page = start(UserPageActivity.class, new Intent().putExtra("userId", other.id));
        settle("the page", () -> text(page.findViewById(R.id.mUserNameTv)).equals(other.nickName));
        assertEquals("0", text(page.findViewById(R.id.mFansTv)));
        assertEquals(View.GONE, page.findViewById(R.id.mSettingTv).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.mAttentionImg).getVisibility());

        click(page.findViewById(R.id.mAttentionImg));
        settle("the follow", () -> page.findViewById(R.id.mAttentionImg).getVisibility() == View.GONE);
        assertTrue(ApiServer.store().follows(me.id, other.id));

        click(page.findViewById(R.id.mHeadImg));
        Intent card = next(page);
        assertEquals(AttentionMsgActivity.class.getName(), className(card));
        assertTrue(card.getBooleanExtra("back", false));
    }

    /** E5: the own page has the settings entry and the picks; the head opens the profile, the fans row the fans. */
    @Test
    public void ownPage() throws Exception {
        ApiServer.store().addFollow(other.id, me.id);
        for (String name : new String[]{"海边", "雪山", "古城"}) {
            Pick pick = new Pick();
            pick.userId = me.id;
            pick.name = name;
            ApiServer.store().addPick(pick);
        }
        UserPageActivity page = start(UserPageActivity.class, new Intent().putExtra("userId", me.id));
        settle("the page", () -> text(page.findViewById(R.id.mFansTv)).equals("1"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.mSettingTv).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.mAttentionImg).getVisibility());
        // The three picks, newest first, then the own page's "new pick" entry.
        BaseQuickAdapter<?, ?> pickAdapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) page.findViewById(R.id.mPickRv)).getAdapter();
        settle("the picks", () -> pickAdapter.getData().size() == 4);
        List<?> picks = pickAdapter.getData();
        assertEquals("古城", ((PickBean) picks.get(0)).getName());
        click(page.findViewById(R.id.mAllPickTv));
        Intent allPicks = next(page);
        assertEquals(UserPickActivity.class.getName(), className(allPicks));
        assertEquals(me.id, allPicks.getStringExtra("userId"));

        click(page.findViewById(R.id.mSettingTv));
        assertEquals(SettingActivity.class.getName(), className(next(page)));
        click(page.findViewById(R.id.mHeadImg));
        assertEquals(PersonalMsgActivity.class.getName(), className(next(page)));
        click(page.findViewById(R.id.mFansLayout));
        Intent fans = next(page);
        assertEquals(FansActivity.class.getName(), className(fans));
        assertEquals(me.id, fans.getStringExtra("userId"));
    }

    /** E3 and E1: the fans list shows who follows me; following one back marks the row. */
    @Test
    public void fansListAndFollowBack() throws Exception {
        ApiServer.store().addFollow(other.id, me.id);
        FansActivity fans = start(FansActivity.class, new Intent().putExtra("type", "fans").putExtra("userId", me.id));
        RecyclerView list = fans.findViewById(R.id.mRecyclerView);
        settle("the fan", () -> row(list, other.nickName) != null);
        assertFalse(fans.findViewById(R.id.mAddImg).isShown());
        View action = row(list, other.nickName).findViewById(R.id.mActionImg);
        assertEquals(View.VISIBLE, action.getVisibility());

        click(action);
        settle("the follow back", () -> row(list, other.nickName).findViewById(R.id.mActionImg).getVisibility() == View.INVISIBLE);
        assertTrue(ApiServer.store().follows(me.id, other.id));
        assertTrue(ApiServer.store().follow(other.id, me.id).seen);
    }

    /** E4 and E2: the following list is split by user type, with a reminder switch; unfollowing removes the row. */
    @Test
    public void followingByTypeAndUnfollow() throws Exception {
        AppTestSupport.register("service" + other.id, "secret123");
        User service = ApiServer.store().userByLogin("service" + other.id);
        service.type = "service";
        ApiServer.store().addFollow(me.id, other.id);
        ApiServer.store().addFollow(me.id, service.id);
        FollowActivity follow = start(FollowActivity.class, new Intent()
                .putExtra("userId", me.id).putExtra("type", "follow").putExtra("title", "关注"));
        RecyclerView types = follow.findViewById(R.id.mSearchTypeRv);
        settle("the types", () -> types.getAdapter().getItemCount() == 2);

        RecyclerView list = currentList(follow);
        settle("the first type", () -> row(list, service.nickName) != null);
        assertNull(row(list, other.nickName));
        click(row(list, service.nickName).findViewById(R.id.mSwitchBtn));
        settle("the reminder switched off", () -> !ApiServer.store().follow(me.id, service.id).notice);

        click(types.findViewHolderForAdapterPosition(1).itemView);
        RecyclerView common = currentList(follow);
        settle("the second type", () -> row(common, other.nickName) != null);
        click(row(common, other.nickName).findViewById(R.id.mCancelActionTv));
        settle("the unfollow", () -> row(common, other.nickName) == null);
        assertFalse(ApiServer.store().follows(me.id, other.id));
        assertTrue(ApiServer.store().follows(me.id, service.id));
    }

    /** The list of the follow page now shown. */
    private static RecyclerView currentList(FollowActivity follow) {
        androidx.viewpager.widget.ViewPager pager = follow.findViewById(R.id.mViewPager);
        View page = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
        return page.findViewById(R.id.mRecyclerView);
    }

    /** E4: a search in the following list filters the type being looked at and stays on it. */
    @Test
    public void followingSearchStaysOnType() throws Exception {
        AppTestSupport.register("service" + other.id, "secret123");
        User service = ApiServer.store().userByLogin("service" + other.id);
        service.type = "service";
        AppTestSupport.register("walker" + other.id, "secret123");
        User walker = ApiServer.store().userByLogin("walker" + other.id);
        ApiServer.store().addFollow(me.id, other.id);
        ApiServer.store().addFollow(me.id, walker.id);
        ApiServer.store().addFollow(me.id, service.id);
        FollowActivity follow = start(FollowActivity.class, new Intent()
                .putExtra("userId", me.id).putExtra("type", "follow").putExtra("title", "关注"));
        RecyclerView types = follow.findViewById(R.id.mSearchTypeRv);
        settle("the types", () -> types.findViewHolderForAdapterPosition(1) != null);
        click(types.findViewHolderForAdapterPosition(1).itemView);
        RecyclerView common = currentList(follow);
        settle("the second type", () -> row(common, walker.nickName) != null && row(common, other.nickName) != null);

        ((EditText) follow.findViewById(R.id.mKeyEditText)).setText("friend");
        settle("the search", () -> row(common, walker.nickName) == null);
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) follow.findViewById(R.id.mViewPager)).getCurrentItem());
        assertTrue(row(common, other.nickName) != null);
    }

    /** E6: another user's card shows the user; following opens the user's page. */
    @Test
    public void userCardFollows() throws Exception {
        AttentionMsgActivity card = start(AttentionMsgActivity.class, new Intent().putExtra("userId", other.id));
        settle("the card", () -> text(card.findViewById(R.id.mUserNameTv)).equals(other.nickName));
        assertEquals(app.getString(R.string.friend_attention), text(card.findViewById(R.id.mAttentionTv)));

        click(card.findViewById(R.id.mAttentionTv));
        Intent page = next(card);
        assertEquals(UserPageActivity.class.getName(), className(page));
        assertEquals(other.id, page.getStringExtra("userId"));
        assertTrue(ApiServer.store().follows(me.id, other.id));
    }

    /** E7: the profile's QR card shows my name; the app's scanner reads it as my card; the "new" dot goes away. */
    @Test
    public void myQrCard() throws Exception {
        PersonalMsgActivity profile = start(PersonalMsgActivity.class, new Intent());
        View dot = profile.findViewById(R.id.mNewImg), row = profile.findViewById(R.id.mCodeTv);
        assertEquals(View.VISIBLE, dot.getVisibility());
        // The dot stands in the 我的二维码 row: within the row's height on the screen.
        int[] d = new int[2], c = new int[2];
        dot.getLocationOnScreen(d);
        row.getLocationOnScreen(c);
        assertTrue("dot at y " + d[1] + ", 我的二维码 at y " + c[1], d[1] >= c[1] && d[1] + dot.getHeight() <= c[1] + row.getHeight());
        click(row);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(VSApplication.getUserName(), text(dialog.findViewById(R.id.mUserNameTv)));
        Bitmap code = ((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.mCodeImage)).getDrawable()).getBitmap();
        assertEquals(View.GONE, profile.findViewById(R.id.mNewImg).getVisibility());
        assertFalse(SharedPrefManager.getInstance().getSharePreUser().getBoolean("click_qr_code", true));

        // The scanner gets the card's text as the decoder hands it over from a camera frame.
        CaptureActivity capture = start(CaptureActivity.class, new Intent());
        capture.handleDecode(new Result(scan(code), null, null, BarcodeFormat.QR_CODE));
        Intent card = next(capture);
        assertEquals(AttentionMsgActivity.class.getName(), className(card));
        assertEquals(me.id, card.getStringExtra("userId"));
    }

    /** E7: the card's line of introduction holds 54 units, a wide character counting two. */
    @Test
    public void qrCardIntroductionLimit() throws Exception {
        PersonalMsgActivity profile = start(PersonalMsgActivity.class, new Intent());
        click(profile.findViewById(R.id.mCodeTv));
        EditText desc = ShadowDialog.getLatestDialog().findViewById(R.id.mDescEdit);
        String full = "abcdefghijklmnopqrstuvwxyzabcdefghijklmnopqrstuvwxyzab";
        desc.setText(full);
        assertEquals(full, text(desc));
        // At the limit, three letters chosen and typed over with one still fit.
        desc.getText().replace(10, 13, "X");
        assertEquals(full.substring(0, 10) + "X" + full.substring(13), text(desc));
        // With one unit left a wide character does not fit.
        desc.setText(full.substring(0, 53));
        desc.getText().append("景");
        assertEquals(full.substring(0, 53), text(desc));
    }

    /**
     * E8: the scanner offers the gallery, and text that is no card of the app (as the camera's
     * decoder hands it over) opens as text.
     */
    @Test
    public void scanPlainText() throws Exception {
        CaptureActivity capture = start(CaptureActivity.class, new Intent());
        AppTestSupport.tapShown(capture.findViewById(R.id.mHeadTitleRightTv));
        assertEquals(Intent.ACTION_PICK, shadowOf(capture).getNextStartedActivityForResult().intent.getAction());
        capture.handleDecode(new Result("旅行愉快", null, null, BarcodeFormat.QR_CODE));
        WebViewActivity web = start(WebViewActivity.class, next(capture));
        assertEquals("旅行愉快", text(web.findViewById(R.id.mTextView)));
    }

    /** A link to the app's site whose parameter is no card of the app opens as a web page. */
    @Test
    public void scanSiteLinkThatIsNoCard() throws Exception {
        CaptureActivity capture = start(CaptureActivity.class, new Intent());
        capture.handleDecode(new Result("http://www.travelapp.example/index/index?parm=summer", null, null, BarcodeFormat.QR_CODE));
        Intent page = next(capture);
        assertEquals(WebViewActivity.class.getName(), className(page));
        assertEquals("summer", page.getStringExtra("link"));
    }

    private static String scan(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }
}
