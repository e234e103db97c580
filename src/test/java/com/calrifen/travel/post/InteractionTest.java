package com.calrifen.travel.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calrifen.travel.AppTestSupport;
import com.calrifen.travel.R;
import com.calrifen.travel.bean.bean.CommentBean;
import com.calrifen.travel.bean.bean.PreTagBean;
import com.calrifen.travel.bean.bean.ReelDetailBean;
import com.calrifen.travel.bridge.cache.sharePref.SharedPrefManager;
import com.calrifen.travel.constant.Constants;
import com.calrifen.travel.ui.activity.InteractionActivity;
import com.calrifen.travel.ui.activity.PostNormalActivity;
import com.calrifen.travel.ui.activity.UserPageActivity;
import com.calrifen.travel.ui.fragment.InteractionFragment;
import com.calrifen.travel.ui.fragment.ReelFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;
import server.Post;
import server.User;

/** C7, C9: the posts published in answer to a post, and taking one's own answer back. */
@RunWith(RobolectricTestRunner.class)
public class InteractionTest {

    private User owner;
    private Post main;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        AppTestSupport.forgetLogins();
        owner = StoredPosts.user("inter_owner");
        owner.level = "3";
        main = StoredPosts.photo(owner, "店里新品", "", "", "");
        main.business = true;
        StoredPosts.store(main);
    }

    @After
    public void tearDown() {
        AppTestSupport.closeScreens();
    }

    private Post answer(User author, String title) {
        Post post = StoredPosts.photo(author, title, "", "", "");
        post.subPostId = main.id;
        return StoredPosts.store(post);
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (Object item : StoredPosts.items(list)) {
            titles.add(((ReelDetailBean) item).getTitle());
        }
        return titles;
    }

    private InteractionActivity openAll() throws Exception {
        InteractionActivity screen = StoredPosts.open(InteractionActivity.class,
                new Intent().putExtra("postId", main.id).putExtra("count", "2"));
        StoredPosts.settle();
        return screen;
    }

    @Test
    public void allInteractionsOfAPost() throws Exception {
        User fan = StoredPosts.user("inter_fan");
        answer(fan, "我也买了");
        Post hidden = answer(fan, "只给自己看");
        hidden.personal = true;
        answer(owner, "谢谢支持");
        StoredPosts.login("inter_viewer");

        InteractionActivity screen = openAll();
        RecyclerView list = screen.findViewById(R.id.mReelRv);
        AppTestSupport.waitFor("the interactions", () -> titles(list).size() == 2);
        assertEquals(Arrays.asList("谢谢支持", "我也买了"), titles(list));
        assertEquals("2", ((TextView) screen.findViewById(R.id.mCountTv)).getText().toString());
    }

    @Test
    public void theDetailsDrawerShowsInteractionsAndComments() throws Exception {
        answer(StoredPosts.user("inter_other"), "来打卡");
        StoredPosts.login("inter_reader");

        PostNormalActivity detail = StoredPosts.open(PostNormalActivity.class, new Intent().putExtra("postId", main.id));
        AppTestSupport.waitFor("the drawer", () -> drawer(detail) != null && drawer(detail).getView() != null);
        RecyclerView reel = drawer(detail).getView().findViewById(R.id.mReelRv);
        AppTestSupport.waitFor("the drawer's interactions", () -> titles(reel).size() == 1);
        assertEquals("来打卡", titles(reel).get(0));
        TextView noComment = drawer(detail).getView().findViewById(R.id.mGrayView);
        AppTestSupport.waitFor("the empty comments", () -> noComment.getText().toString().equals("还没有评论，快来抢沙发吧"));
    }

    @Test
    public void aCommentOnAnotherPostStaysOutOfThisPostsDrawer() throws Exception {
        User other = StoredPosts.user("inter_shop");
        other.level = "3";
        Post second = StoredPosts.photo(other, "隔壁新品", "", "", "");
        second.business = true;
        StoredPosts.store(second);
        StoredPosts.login("inter_commenter");

        PostNormalActivity first = StoredPosts.open(PostNormalActivity.class, new Intent().putExtra("postId", main.id));
        AppTestSupport.waitFor("the first drawer", () -> drawer(first) != null && drawer(first).getView() != null);
        TextView firstNoComment = drawer(first).getView().findViewById(R.id.mGrayView);
        AppTestSupport.waitFor("the first post's empty comments", () -> firstNoComment.getText().length() > 0);
        RecyclerView firstComments = drawer(first).getView().findViewById(R.id.mCommentRv);

        PostNormalActivity next = StoredPosts.open(PostNormalActivity.class, new Intent().putExtra("postId", second.id));
        AppTestSupport.waitFor("the second drawer", () -> drawer(next) != null && drawer(next).getView() != null);
        TextView nextNoComment = drawer(next).getView().findViewById(R.id.mGrayView);
        AppTestSupport.waitFor("the second post's empty comments", () -> nextNoComment.getText().length() > 0);
        drawer(next).getView().findViewById(R.id.mCommentInputLayout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.mCommentEdit)).setText("隔壁的评论");
        dialog.findViewById(R.id.mSendTv).performClick();
        RecyclerView nextComments = drawer(next).getView().findViewById(R.id.mCommentRv);
        AppTestSupport.waitFor("the comment in its own post's drawer", () -> StoredPosts.items(nextComments).size() == 1);
        List<String> shown = new ArrayList<>();
        for (Object comment : StoredPosts.items(firstComments)) {
            shown.add(((CommentBean) comment).getDiscussContent());
        }
        assertEquals(new ArrayList<String>(), shown);
    }

    private static Fragment drawer(PostNormalActivity detail) {
        for (Fragment fragment : detail.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof InteractionFragment) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * Runs the main looper a frame at a time until the condition holds: the user page's marquee
     * scrolls every frame, so frames come only as the clock moves (see SocialTest).
     */
    private static void frames(String what, Callable<Boolean> condition) throws Exception {
        AppTestSupport.waitFor(what, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.call();
        });
    }

    /** A user's page; as on a phone, its first frame comes before the server answers. */
    private static UserPageActivity page(User user) throws Exception {
        synchronized (ApiServer.store()) {
            UserPageActivity page = StoredPosts.open(UserPageActivity.class, new Intent().putExtra("userId", user.id));
            frames("the first frame", () -> page.getWindow().getDecorView().isAttachedToWindow());
            return page;
        }
    }

    /** Opens the page's interaction tag and gives the row of the interaction titled so. */
    private static View interactionRow(UserPageActivity page, String title) throws Exception {
        return interactionRow(page, title, R.id.mReelRv);
    }

    /** The same, in the grid of this id (mLessReelRv: four rows, mReelRv: five, mMoreReelRv: six). */
    private static View interactionRow(UserPageActivity page, String title, int grid) throws Exception {
        RecyclerView tags = page.findViewById(R.id.mTopTagRv);
        frames("the interaction tag", () -> tag(tags, "互动") != null);
        tag(tags, "互动").performClick();
        RecyclerView[] reel = new RecyclerView[1];
        frames("the interactions", () -> (reel[0] = reel(page, "互动", grid)) != null && titles(reel[0]).contains(title)
                && reel[0].findViewHolderForAdapterPosition(titles(reel[0]).indexOf(title)) != null);
        return reel[0].findViewHolderForAdapterPosition(titles(reel[0]).indexOf(title)).itemView;
    }

    private static View tag(RecyclerView tags, String name) {
        for (int i = 0; i < tags.getChildCount(); i++) {
            TextView text = tags.getChildAt(i).findViewById(R.id.mTopTagTv);
            if (text != null && name.contentEquals(text.getText())) {
                return text;
            }
        }
        return null;
    }

    /** The five-row grid of the page's reel of this tag, once it is there. */
    private static RecyclerView reel(UserPageActivity page, String tag) {
        return reel(page, tag, R.id.mReelRv);
    }

    /** The grid of this id of the page's reel of this tag, once it is there. */
    private static RecyclerView reel(UserPageActivity page, String tag, int grid) {
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ReelFragment && fragment.getView() != null
                    && tag.equals(((PreTagBean) fragment.getArguments().getParcelable("preTag")).getTag())) {
                return fragment.getView().findViewById(grid);
            }
        }
        return null;
    }

    @Test
    public void deleteOwnInteractionButNoOneElses() throws Exception {
        User someone = StoredPosts.user("inter_someone");
        Post others = answer(someone, "别人的互动");
        User me = StoredPosts.login("inter_me");
        Post mine = answer(me, "我的互动");
        ShadowChoreographer.setPaused(true);
        // The five-row grid is chosen; a pinch leaves the chosen rows saved so.
        SharedPrefManager.getInstance().getSharedPrefInit().saveInt("reel_row", Constants.ROW_NORMAL);
        try {
            // Someone else's interactions offer no delete: a long press only scrolls back.
            interactionRow(page(someone), "别人的互动").performLongClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(ShadowDialog.getLatestDialog());

            UserPageActivity own = page(me);
            interactionRow(own, "我的互动").performLongClick();
            Dialog confirm = ShadowDialog.getLatestDialog();
            assertEquals("确定删除这条互动吗？", ((TextView) confirm.findViewById(R.id.content)).getText().toString());
            confirm.findViewById(R.id.submit).performClick();
            frames("the interaction taken back", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(titles(reel(own, "互动")).isEmpty());
        } finally {
            SharedPrefManager.getInstance().getSharedPrefInit().saveInt("reel_row", Constants.ROW_SMALL);
        }
        assertTrue(mine.subPostId.isEmpty());
        assertEquals(main.id, others.subPostId);
    }

    @Test
    public void deleteOwnInteractionInTheFourRowGrid() throws Exception {
        User me = StoredPosts.login("inter_four");
        Post mine = answer(me, "四行里的互动");
        ShadowChoreographer.setPaused(true);
        // Four rows is what a page shows when no pinch chose otherwise.
        SharedPrefManager.getInstance().getSharedPrefInit().saveInt("reel_row", Constants.ROW_SMALL);
        UserPageActivity own = page(me);
        interactionRow(own, "四行里的互动", R.id.mLessReelRv).performLongClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定删除这条互动吗？", confirm == null ? null : ((TextView) confirm.findViewById(R.id.content)).getText().toString());
        confirm.findViewById(R.id.submit).performClick();
        frames("the interaction taken back", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(titles(reel(own, "互动", R.id.mLessReelRv)).isEmpty());
        assertTrue(mine.subPostId.isEmpty());
    }
}
