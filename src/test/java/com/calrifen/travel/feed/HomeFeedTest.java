package com.calrifen.travel.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.calrifen.travel.AppTestSupport;
import com.calrifen.travel.R;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.ui.activity.FollowActivity;
import com.calrifen.travel.ui.activity.MainActivity;
import com.calrifen.travel.ui.activity.MainPageMoreUserActivity;
import com.calrifen.travel.ui.activity.PostNormalActivity;
import com.calrifen.travel.ui.activity.ReelActivity;
import com.calrifen.travel.ui.activity.SecondFloorActivity;
import com.calrifen.travel.ui.activity.TravelLineActivity;
import com.calrifen.travel.ui.activity.WebViewActivity;
import com.calrifen.travel.ui.fragment.TravelTypeFragment;

import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.Advert;
import server.ApiServer;
import server.Post;
import server.Store;
import server.TravelHandlers;
import server.User;

/** The home tab and the screens it opens: the feed, a tag reel, the second floor, users, travel services, adverts. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    private Store store;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        store = ApiServer.store();
    }

    @After
    public void tearDown() {
        AppTestSupport.closeScreens();
        store.clearAdverts("home");
    }

    @Test
    public void homeListsTheNewestPostsWithTheirAuthors() throws Exception {
        User author = Screens.author("walker");
        Screens.publish(author, "西湖日落", "风景");
        MainActivity main = Screens.openMain("reader");
        View reel = main.findViewById(R.id.mMainPageReelContainer);
        Screens.waitForText(reel, "西湖日落");
        List<String> texts = Screens.texts(reel);
        assertEquals(author.name, texts.get(texts.indexOf("西湖日落") + 1));
    }

    @Test
    public void turningBeforeTheUserTabsArriveKeepsTheHomePage() throws Exception {
        AppTestSupport.forgetLogins();
        AppTestSupport.loginAs(Screens.unique("reader"), "secret123");
        // The home page's requests wait until the phone has been turned.
        io.reactivex.schedulers.TestScheduler held = new io.reactivex.schedulers.TestScheduler();
        io.reactivex.plugins.RxJavaPlugins.setIoSchedulerHandler(scheduler -> held);
        MainActivity main;
        try {
            main = AppTestSupport.start(MainActivity.class, new Intent().putExtra("login", false));
            AppTestSupport.turn("+land");
        } finally {
            io.reactivex.plugins.RxJavaPlugins.setIoSchedulerHandler(null);
        }
        held.triggerActions();
        com.google.android.material.tabs.TabLayout tabs = main.findViewById(R.id.mUserTabLayout);
        AppTestSupport.waitFor("the user tabs", () -> tabs.getTabCount() == 4);
    }

    @Test
    public void hotPhotoOpensTheTagReelMostPraisedFirst() throws Exception {
        User author = Screens.author("shooter");
        String tag = Screens.unique("古镇");
        Screens.publish(author, "乌镇清晨", tag);
        Post praised = Screens.publish(author, "乌镇夜色", tag);
        praised.praisedBy.add(Screens.author("fan").id);
        Screens.publish(author, "乌镇小桥", tag, Screens.unique("小桥"));
        ReelActivity reel = openHotReel(tag);
        View chips = reel.findViewById(R.id.mTagRecycleView);
        assertStripBelowHeader(reel);
        clickText(chips, tag);
        AppTestSupport.waitFor("the tag's posts", () -> Screens.texts(reel.getWindow().getDecorView()).contains("乌镇清晨"));
        List<String> titles = new ArrayList<>(Screens.texts(reel.getWindow().getDecorView()));
        titles.retainAll(Arrays.asList("乌镇清晨", "乌镇夜色", "乌镇小桥"));
        assertEquals(Arrays.asList("乌镇夜色", "乌镇小桥", "乌镇清晨"), titles);
        // No related tags: with no search tag the reel can't join them to the chip.
        assertFalse(reel.findViewById(R.id.mTitleLayout).findViewById(R.id.mMoreTagTv).isShown());
    }

    @Test
    public void pullingPastTheHeaderOpensTheSecondFloorVideos() throws Exception {
        Post video = Screens.publish(Screens.author("filmer"), "钱塘江潮");
        video.type = "video";
        video.videoUrl = video.media.get(0).url;
        MainActivity main = Screens.openMain("reader");
        View refresh = main.findViewById(R.id.mSmartRefreshLayout);
        AppTestSupport.waitFor("the second floor to be offered",
                () -> main.findViewById(R.id.mSecondFloorImg).getVisibility() == View.VISIBLE);

        drag(refresh, refresh.getHeight() - 20);
        SecondFloorActivity floor = Screens.next(main, SecondFloorActivity.class);
        Screens.waitForText(floor.getWindow().getDecorView(), "钱塘江潮");
    }

    @Test
    public void moreUsersListsTheGroupAndFollowsOne() throws Exception {
        User agency = Screens.author("agency");
        agency.type = "service";
        agency.nickName = Screens.unique("西湖旅行社");
        AppTestSupport.forgetLogins();
        AppTestSupport.loginAs(Screens.unique("reader"), "secret123");
        MainPageMoreUserActivity more = AppTestSupport.start(MainPageMoreUserActivity.class,
                new Intent().putExtra("type", "service").putExtra("icon", ""));
        View root = more.getWindow().getDecorView();
        Screens.waitForText(root, agency.nickName);
        assertTrue(Screens.texts(root).contains("服务机构"));

        View row = find(root, agency.nickName);
        while (row.findViewById(R.id.mActionImg) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.mActionImg).performClick();
        AppTestSupport.waitFor("the follow", () -> store.follows(VSApplication.getUserId_2(), agency.id));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void followedTabMoreOpensTheFollowingList() throws Exception {
        User friend = Screens.author("friend");
        friend.nickName = Screens.unique("旅伴");
        for (int i = 0; i < 6; i++) {
            Screens.publish(friend, "湖边晨跑" + i, "晨跑");
        }
        ReelActivity reel = openFollowedReel(friend);
        Screens.waitForText(reel.findViewById(R.id.mUserRv), friend.nickName);
        assertStripBelowHeader(reel);
        TextView name = ((RecyclerView) reel.findViewById(R.id.mUserRv)).getChildAt(0).findViewById(R.id.mUserNameTv);
        assertTrue(name.getText() + " is cut with no mark", name.getLayout().getEllipsisCount(0) > 0);
        // The related-tag strip opens over the reel; every row still ends on the screen.
        View more = reel.findViewById(R.id.mTitleLayout).findViewById(R.id.mMoreTagTv);
        AppTestSupport.waitFor("the related tags", more::isShown);
        AppTestSupport.tapShown(more);
        View card = rowOf(find(reel.findViewById(R.id.mReelContainer), "湖边晨跑0"));
        RecyclerView grid = (RecyclerView) card.getParent();
        AppTestSupport.waitFor("the laid-out strip", () -> reel.findViewById(R.id.mTagRv).isShown() && !reel.getWindow().getDecorView().isLayoutRequested());
        int[] at = new int[2];
        for (int i = 0; i < grid.getChildCount(); i++) {
            grid.getChildAt(i).getLocationOnScreen(at);
            int end = at[1] + grid.getChildAt(i).getHeight();
            assertTrue("row ends at " + end + ", screen at " + reel.getWindow().getDecorView().getHeight(), end <= reel.getWindow().getDecorView().getHeight());
        }
        AppTestSupport.tapShown(reel.findViewById(R.id.mTitleView).findViewById(R.id.mHeadTitleRightImg));
        FollowActivity follow = Screens.next(reel, FollowActivity.class);
        Screens.waitForText(follow.getWindow().getDecorView(), friend.nickName);
    }

    @Test
    public void followedReelChipAndRelatedTagListThePostsWithBoth() throws Exception {
        User friend = Screens.author("friend");
        String market = Screens.unique("夜市");
        String food = Screens.unique("美食");
        Screens.publish(friend, "夜市小吃", market, food);
        Screens.publish(friend, "夜市灯火", market);
        Screens.publish(friend, "湖边晨跑");
        ReelActivity reel = openFollowedReel(friend);
        View root = reel.getWindow().getDecorView();
        Screens.waitForText(reel.findViewById(R.id.mTagRecycleView), market);

        clickText(reel.findViewById(R.id.mTagRecycleView), market);
        AppTestSupport.waitFor("the chip's posts", () -> Screens.texts(root).contains("夜市灯火") && !Screens.texts(root).contains("湖边晨跑"));
        AppTestSupport.tapShown(reel.findViewById(R.id.mTitleLayout).findViewById(R.id.mMoreTagTv));
        Screens.waitForText(reel.findViewById(R.id.mTagRv), food);
        clickText(reel.findViewById(R.id.mTagRv), food);
        Screens.waitForText(root, "夜市小吃");
        assertFalse(Screens.texts(root).contains("夜市灯火"));

        // Deselecting the related tag asks for the chip's posts again (tags ",夜市").
        clickText(reel.findViewById(R.id.mTagRv), food);
        Screens.waitForText(root, "夜市灯火");
        AppTestSupport.tapShown(reel.findViewById(R.id.mTitleLayout).findViewById(R.id.mMoreTagTv));
        Screens.waitForText(reel.findViewById(R.id.mTagRv), food);
        assertFalse("the strip offers the chip's own tag", Screens.texts(reel.findViewById(R.id.mTagRv)).contains(market));
    }

    @Test
    public void museumStripOpensOverTheReelWithoutMovingItsRows() throws Exception {
        User curator = Screens.author("curator");
        for (int i = 0; i < 8; i++) {
            Screens.publish(curator, "馆藏" + i, "博物馆", i % 2 == 0 ? "青铜器" : "瓷器");
        }
        ReelActivity reel = openHotReel("博物馆");
        clickText(reel.findViewById(R.id.mTagRecycleView), "博物馆");
        android.view.ViewGroup box = reel.findViewById(R.id.mReelContainer);
        AppTestSupport.waitFor("the museum reel", () -> box.getChildCount() == 2 && find(box.getChildAt(1), "馆藏0") != null
                && ((RecyclerView) box.getChildAt(1).findViewById(R.id.mMuseumRv)).getAdapter().getItemCount() > 0);
        View page = box.getChildAt(1);
        RecyclerView strip = page.findViewById(R.id.mMuseumRv);
        // The strip opens over the reel, and the reel reloads the sub tag picked there.
        AppTestSupport.tapShown(page.findViewById(R.id.mMoreTagTv));
        AppTestSupport.waitFor("the open strip", () -> strip.isShown() && !reel.getWindow().getDecorView().isLayoutRequested());
        assertRowsFill(find(page, "馆藏0"));
        clickText(strip, "青铜器");
        AppTestSupport.waitFor("the sub tag's posts", () -> find(page, "馆藏1") == null);
        // Each sub tag shows its newest post's picture, and the picked one's name stands out.
        AppTestSupport.waitFor("the sub tags' pictures", () -> {
            for (int i = 0; i < strip.getChildCount(); i++) {
                if (((android.widget.ImageView) strip.getChildAt(i).findViewById(R.id.mHeadImg)).getDrawable() == null) {
                    return false;
                }
            }
            return strip.getChildCount() > 0;
        });
        assertNotEquals("the picked sub tag's colour", ((android.widget.TextView) find(strip, "瓷器")).getCurrentTextColor(),
                ((android.widget.TextView) find(strip, "青铜器")).getCurrentTextColor());
        drag(reel.getWindow().getDecorView(), 300);
        AppTestSupport.waitFor("the closed strip", () -> !strip.isShown() && !reel.getWindow().getDecorView().isLayoutRequested());
        assertRowsFill(find(page, "馆藏0"));
    }

    /**
     * The cards of the grid that shows this title lie apart, each whole inside the grid, and the lowest ends at its
     * bottom; each row takes its share of the grid: a card with its margins above and below.
     */
    static void assertRowsFill(View shown) {
        View card = rowOf(shown);
        RecyclerView grid = (RecyclerView) card.getParent();
        List<View> cards = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (grid.getChildAt(i).getId() == card.getId()) {
                cards.add(grid.getChildAt(i));
            }
        }
        int lowest = 0;
        for (View one : cards) {
            assertTrue("row ends at " + one.getBottom() + ", the reel at " + grid.getHeight(), one.getBottom() <= grid.getHeight());
            lowest = Math.max(lowest, one.getBottom());
            for (View other : cards) {
                assertFalse("cards overlap at " + one.getBottom() + " and " + other.getTop(), one != other && one.getLeft() < other.getRight()
                        && other.getLeft() < one.getRight() && one.getTop() < other.getBottom() && other.getTop() < one.getBottom());
            }
        }
        assertTrue("empty band from " + lowest + " to " + grid.getHeight(), grid.getHeight() - lowest < card.getHeight() / 4);
        int share = grid.getHeight() / ((StaggeredGridLayoutManager) grid.getLayoutManager()).getSpanCount();
        int row = card.getHeight() + 2 * card.getResources().getDimensionPixelSize(R.dimen.reel_item_margin_height);
        assertTrue("rows of " + row + " px in a reel that has " + share + " px a row", Math.abs(share - row) <= 1);
    }

    /** The phone is turned each way in turn; each time, once the screen is laid out again, the grid showing this title fills. */
    static void assertRowsFillWhenTurned(android.app.Activity screen, View reel, String title, String... turns) throws Exception {
        for (String turn : turns) {
            AppTestSupport.turn(turn);
            AppTestSupport.waitFor("the turned reel", () -> !screen.getWindow().getDecorView().isLayoutRequested());
            assertRowsFill(find(reel, title));
        }
    }

    /** Logs in a new reader who follows the friend and opens the followed reel from the follow tab's more button. */
    private ReelActivity openFollowedReel(User friend) throws Exception {
        AppTestSupport.forgetLogins();
        AppTestSupport.loginAs(Screens.unique("reader"), "secret123");
        store.addFollow(VSApplication.getUserId_2(), friend.id);
        MainActivity main = AppTestSupport.start(MainActivity.class, new Intent().putExtra("login", false));
        com.google.android.material.tabs.TabLayout tabs = main.findViewById(R.id.mUserTabLayout);
        AppTestSupport.waitFor("the user tabs", () -> tabs.getTabCount() == 4);
        AppTestSupport.tapShown(tabs.getTabAt(3).view);
        AppTestSupport.tapShown(main.findViewById(R.id.mAttentionMoreView));
        return Screens.next(main, ReelActivity.class);
    }

    /**
     * A tour line of today in a slot of the first category's first template, as tplpublish keeps
     * a booking; the app books from tomorrow on, and only the operators' review approves.
     */
    private TravelHandlers.Booking tourLine(Post post, int no, String status) {
        TravelHandlers.Booking booking = new TravelHandlers.Booking();
        booking.userId = post.userId;
        booking.postId = post.id;
        booking.cid = "1";
        booking.tpId = "1";
        booking.no = no;
        booking.start = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        booking.end = booking.start;
        booking.cover = post.image();
        booking.status = status;
        TravelHandlers.tours(store).bookings.add(booking);
        return booking;
    }

    @Test
    public void travelBlockOpensTheTravelServices() throws Exception {
        User agency = Screens.author("agency");
        agency.level = "2";
        Screens.publish(agency, "千岛湖三日游", "旅行线路");
        List<TravelHandlers.Booking> lines = Arrays.asList(
                tourLine(Screens.publish(agency, "西湖夜游"), 1, "已通过"),
                tourLine(Screens.publish(agency, "灵隐禅修"), 2, "审核中"));
        try {
            MainActivity main = Screens.openMain("reader");
            Screens.waitForText(main.findViewById(R.id.mTravelTv), "旅行服务");
            main.findViewById(R.id.mLsImg).performClick();

            TravelLineActivity travel = Screens.next(main, TravelLineActivity.class);
            View root = travel.getWindow().getDecorView();
            Screens.waitForText(root, "千岛湖三日游");
            List<String> texts = Screens.texts(root);
            assertTrue(texts.contains("旅游线路"));
            assertTrue(texts.containsAll(Arrays.asList("旅行线路", "酒店住宿", "景点门票")));
            // The approved line shows in its template slot and opens its post; the one under review does not show.
            assertTrue(texts.contains("西湖夜游"));
            assertFalse(texts.contains("灵隐禅修"));
            rowOf(find(root, "西湖夜游")).performClick();
            assertEquals(lines.get(0).postId, Screens.nextIntent(travel, PostNormalActivity.class).getStringExtra("postId"));
        } finally {
            TravelHandlers.tours(store).bookings.removeAll(lines);
        }
    }

    /** A category page's view is made again while the page stays; picking the category still loads it. */
    @Test
    public void travelCategoryWithItsViewMadeAgainStillLoadsWhenPicked() throws Exception {
        User agency = Screens.author("agency");
        agency.level = "2";
        TravelHandlers.Booking line = tourLine(Screens.publish(agency, "太湖民宿"), 1, "已通过");
        line.cid = "2";
        try {
            MainActivity main = Screens.openMain("reader");
            Screens.waitForText(main.findViewById(R.id.mTravelTv), "旅行服务");
            main.findViewById(R.id.mLsImg).performClick();
            TravelLineActivity travel = Screens.next(main, TravelLineActivity.class);
            Screens.waitForText(travel.findViewById(R.id.mTravelTypeRv), "酒店住宿");
            AppTestSupport.rebuildViews(travel, fragment -> fragment instanceof TravelTypeFragment
                    && "2".equals(fragment.getArguments().getString("cid")));
            clickText(travel.findViewById(R.id.mTravelTypeRv), "酒店住宿");
            Screens.waitForText(travel.getWindow().getDecorView(), "太湖民宿");
        } finally {
            TravelHandlers.tours(store).bookings.remove(line);
        }
    }

    @Test
    public void homeAdvertOpensItsPage() throws Exception {
        store.clearAdverts("home");
        Advert advert = new Advert();
        advert.title = "春季特惠";
        advert.prcUrl = store.addFile(new byte[]{1}, "spring.jpg", "image/jpeg", "").url;
        advert.prcLink = "http://www.travelapp.example/spring";
        advert.checkType = "2";
        store.addAdvert("home", advert);
        MainActivity main = Screens.openMain("reader");
        ViewPager pager = main.findViewById(R.id.mAdvertViewPager);
        AppTestSupport.waitFor("the advert", () -> pager.getVisibility() == View.VISIBLE && pager.getChildCount() > 0);

        pager.getChildAt(0).findViewById(R.id.mAdvertImg).performClick();
        Intent web = Screens.nextIntent(main, WebViewActivity.class);
        assertEquals("http://www.travelapp.example/spring", web.getStringExtra("link"));
    }

    @Test
    public void tagWithAnAdvertOpensTheReelDrawerWithIt() throws Exception {
        String tag = Screens.unique("海岛");
        Screens.publish(Screens.author("islander"), "鼓浪屿", tag);
        Advert advert = new Advert();
        advert.prcUrl = store.addFile(new byte[]{1}, "island.jpg", "image/jpeg", "").url;
        advert.prcLink = "http://www.travelapp.example/island";
        store.addAdvert(tag, advert);
        ReelActivity reel = openHotReel(tag);
        View chips = reel.findViewById(R.id.mTagRecycleView);
        clickText(chips, tag);
        DrawerLayout drawer = reel.findViewById(R.id.mDrawerLayout);
        View left = reel.findViewById(R.id.mLeftImg);
        AppTestSupport.waitFor("the drawer to unlock", () -> drawer.getDrawerLockMode(left) == DrawerLayout.LOCK_MODE_UNLOCKED);
        drawer.openDrawer(left, false);
        assertTrue(drawer.isDrawerOpen(left));
        left.performClick();
        assertEquals("http://www.travelapp.example/island", Screens.nextIntent(reel, WebViewActivity.class).getStringExtra("link"));
    }

    /** Native graphics measure the 更多标签 row's text as a phone does. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void museumReelRowsFillTheReelAfterThePhoneIsTurned() throws Exception {
        User curator = Screens.author("curator");
        for (int i = 0; i < 8; i++) {
            Screens.publish(curator, "展品" + i, "博物馆");
        }
        ReelActivity reel = openHotReel("博物馆");
        clickText(reel.findViewById(R.id.mTagRecycleView), "博物馆");
        android.view.ViewGroup box = reel.findViewById(R.id.mReelContainer);
        AppTestSupport.waitFor("the museum reel", () -> box.getChildCount() == 2 && find(box.getChildAt(1), "展品7") != null
                && box.getChildAt(1).findViewById(R.id.mMoreTagTv).isShown());
        assertRowsFillWhenTurned(reel, box.getChildAt(1), "展品7", "+land");
    }

    /** On a phone's screen; native graphics measure the users strip's names as a phone does. */
    @Test
    @Config(qualifiers = "w360dp-h760dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void followedReelRowsFillTheReelAfterThePhoneIsTurnedAndBack() throws Exception {
        User friend = Screens.author("friend");
        for (int i = 0; i < 6; i++) {
            Screens.publish(friend, "山间徒步" + i, "徒步");
        }
        ReelActivity reel = openFollowedReel(friend);
        Screens.waitForText(reel.findViewById(R.id.mUserRv), friend.nickName);
        assertRowsFillWhenTurned(reel, reel.findViewById(R.id.mReelContainer), "山间徒步0", "+land", "+port");
    }

    /** The reader taps the home page's 热拍 photo; the reel it opens, once the tag's chip shows. */
    private static ReelActivity openHotReel(String tag) throws Exception {
        MainActivity main = Screens.openMain("reader");
        Screens.waitForText(main.findViewById(R.id.mHotNameTv), "热拍");
        main.findViewById(R.id.mHotImg).performClick();
        ReelActivity reel = Screens.next(main, ReelActivity.class);
        Screens.waitForText(reel.findViewById(R.id.mTagRecycleView), tag);
        return reel;
    }

    /** The reel's users strip, and so its first row, shows whole below the header. */
    private static void assertStripBelowHeader(ReelActivity reel) throws Exception {
        View header = reel.findViewById(R.id.mTitleLayout);
        View strip = reel.findViewById(R.id.mUserRv);
        AppTestSupport.waitFor("the laid-out strip", () -> strip.isShown() && !strip.isLayoutRequested());
        int[] top = new int[2];
        int[] at = new int[2];
        header.getLocationOnScreen(top);
        strip.getLocationOnScreen(at);
        assertTrue("strip at " + at[1] + ", header ends at " + (top[1] + header.getHeight()),
                at[1] >= top[1] + header.getHeight());
    }

    /** A finger pulling the view down by {@code distance} pixels, then letting go. */
    static void drag(View view, int distance) throws Exception {
        long down = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 16, MotionEvent.ACTION_MOVE, x, 10 + distance * i / 10f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, x, 10 + distance, 0));
        // The header's animations and the page's delayed request run on the main looper's clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Clicks the list item that shows this text. */
    static void clickText(View list, String text) {
        View item = find(list, text);
        while (item.getParent() != list) {
            item = (View) item.getParent();
        }
        item.performClick();
    }

    /** The list item (a RecyclerView's child) that holds this view. */
    static View rowOf(View view) {
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    static View find(View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
