package com.calrifen.travel.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calrifen.travel.AppTestSupport;
import com.calrifen.travel.R;
import com.calrifen.travel.bean.bean.ReelDetailBean;
import com.calrifen.travel.ui.activity.MainActivity;
import com.calrifen.travel.ui.activity.PostProActivity;
import com.calrifen.travel.ui.activity.TravelLineActivity;
import com.calrifen.travel.ui.activity.TravelOrderActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Advert;
import server.ApiServer;
import server.Post;
import server.Store;
import server.User;

/** The rules the feeds rest on: who sees a post, tags, paging, sorting, merchant flags, adverts. */
@RunWith(RobolectricTestRunner.class)
public class FeedRulesTest {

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
    public void personalPostsStayOffOtherReadersFeeds() throws Exception {
        User author = Screens.author("diarist");
        Screens.publish(author, "公开的游记");
        Screens.publish(author, "只给自己看").personal = true;
        MainActivity main = Screens.openMain("reader");
        AppTestSupport.waitFor("the home list", () -> !titles(homeList(main)).isEmpty());
        assertTrue(titles(homeList(main)).contains("公开的游记"));
        assertFalse(titles(homeList(main)).contains("只给自己看"));
    }

    @Test
    public void homeTagShowsOnlyItsPosts() throws Exception {
        User author = Screens.author("walker");
        String tag = Screens.unique("寺庙");
        Screens.publish(author, "灵隐寺", tag);
        Screens.publish(author, "净慈寺", tag);
        Screens.publish(author, "河坊街");
        MainActivity main = Screens.openMain("reader");
        View tags = main.findViewById(R.id.mTopTagRv);
        Screens.waitForText(tags, tag);
        HomeFeedTest.find(tags, tag).performClick();

        AppTestSupport.waitFor("the tag's posts", () -> titles(homeList(main)).contains("灵隐寺"));
        assertEquals(2, titles(homeList(main)).size());
        assertTrue(titles(homeList(main)).contains("净慈寺"));
    }

    @Test
    public void homeLoadsOlderPostsAfterTheLastOne() throws Exception {
        User author = Screens.author("blogger");
        for (int i = 1; i <= 25; i++) {
            Screens.publish(author, "游记" + i);
        }
        MainActivity main = Screens.openMain("reader");
        AppTestSupport.waitFor("the first page", () -> titles(homeList(main)).contains("游记25"));
        assertEquals(20, titles(homeList(main)).size());
        assertFalse(titles(homeList(main)).contains("游记5"));

        ViewGroup reel = (ViewGroup) homeList(main).getParent();
        while (!(reel instanceof SmartRefreshLayout)) {
            reel = (ViewGroup) reel.getParent();
        }
        ((SmartRefreshLayout) reel).autoLoadMore();
        AppTestSupport.waitFor("the older posts", () -> titles(homeList(main)).contains("游记1"));
        List<String> titles = titles(homeList(main));
        assertEquals(titles.indexOf("游记6") + 1, titles.indexOf("游记5"));
        assertEquals(titles.size(), new java.util.HashSet<>(titles).size());
    }

    @Test
    public void focusHotSortPutsThePraisedPostFirst() throws Exception {
        User shop = Screens.author("shop");
        shop.level = "3";
        Post praised = Screens.publish(shop, "湖畔民宿");
        praised.praisedBy.add(Screens.author("guest").id);
        Screens.publish(shop, "山间茶室");
        MainActivity main = Screens.openMain("reader");
        main.findViewById(R.id.mFocusTv).performClick();
        AppTestSupport.waitFor("the newest business posts", () -> titles(focusList(main)).contains("湖畔民宿")
                && titles(focusList(main)).contains("山间茶室"));
        AppTestSupport.waitFor("the sort button", () -> main.findViewById(R.id.mTitleRightTv).isShown());
        List<String> before = titles(focusList(main));
        assertTrue(before.indexOf("山间茶室") < before.indexOf("湖畔民宿"));

        main.findViewById(R.id.mTitleRightTv).performClick();
        Screens.waitForText(main.findViewById(R.id.mSortRv), "最热");
        HomeFeedTest.clickText(main.findViewById(R.id.mSortRv), "最热");
        AppTestSupport.waitFor("the hot order", () -> {
            List<String> titles = titles(focusList(main));
            return titles.contains("湖畔民宿") && titles.indexOf("湖畔民宿") < titles.indexOf("山间茶室");
        });
    }

    @Test
    public void travelMenuFollowsTheMerchantFlags() throws Exception {
        AppTestSupport.forgetLogins();
        String name = Screens.unique("reader");
        AppTestSupport.loginAs(name, "secret123");
        TravelLineActivity plain = AppTestSupport.start(TravelLineActivity.class, new Intent().putExtra("title", "旅游线路"));
        Screens.waitForText(plain.findViewById(R.id.mTravelTypeRv), "旅行线路");
        assertEquals(View.INVISIBLE, plain.findViewById(R.id.mMenuTv).getVisibility());

        store.userByLogin(name).pbAdvert = "1";
        TravelLineActivity merchant = AppTestSupport.start(TravelLineActivity.class, new Intent().putExtra("title", "旅游线路"));
        Screens.waitForText(merchant.findViewById(R.id.mMenuTv), "发布广告");
        merchant.findViewById(R.id.mMenuTv).performClick();
        Screens.nextIntent(merchant, TravelOrderActivity.class);
    }

    @Test
    public void advertOfAPostOpensThePostByItsType() throws Exception {
        Post post = Screens.publish(Screens.author("pro"), "专业游记");
        post.type = "mix";
        Advert advert = new Advert();
        advert.prcUrl = post.image();
        advert.checkType = "5";
        advert.postId = post.id;
        advert.postType = post.type;
        store.addAdvert("home", advert);
        MainActivity main = Screens.openMain("reader");
        ViewPager pager = main.findViewById(R.id.mAdvertViewPager);
        AppTestSupport.waitFor("the advert", () -> pager.getVisibility() == View.VISIBLE && pager.getChildCount() > 0);

        pager.getChildAt(0).findViewById(R.id.mAdvertImg).performClick();
        assertEquals(post.id, Screens.nextIntent(main, PostProActivity.class).getStringExtra("postId"));
    }

    /** The home page's post list that is showing. */
    private static RecyclerView homeList(MainActivity main) {
        return shown(main.findViewById(R.id.mMainPageReelContainer), R.id.mRecyclerView);
    }

    /** The Focus tab's post list that is showing. */
    private static RecyclerView focusList(MainActivity main) {
        // The reel keeps the same posts in three grids and shows the one of the chosen rows.
        return shown(main.findViewById(R.id.mFocusContainer), R.id.mReelRv, R.id.mLessReelRv, R.id.mMoreReelRv);
    }

    /** The showing list of one of these ids inside the view. */
    private static RecyclerView shown(View view, int... ids) {
        if (view == null || !view.isShown()) {
            return null;
        }
        for (int id : ids) {
            if (view.getId() == id) {
                return (RecyclerView) view;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = shown(((ViewGroup) view).getChildAt(i), ids);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The titles of the posts a list holds. */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        if (list != null) {
            for (Object item : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
                titles.add(((ReelDetailBean) item).getTitle());
            }
        }
        return titles;
    }
}
