package com.calrifen.travel.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calrifen.travel.AppTestSupport;
import com.calrifen.travel.AppTestSupport.Answer;
import com.calrifen.travel.R;
import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.bean.bean.ReelDetailBean;
import com.calrifen.travel.model.ReelModel;
import com.calrifen.travel.ui.activity.InteractionActivity;
import com.calrifen.travel.ui.activity.PostNormalActivity;
import com.calrifen.travel.ui.fragment.InteractionFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        StoredPosts.closeAll();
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

    private static Fragment drawer(PostNormalActivity detail) {
        for (Fragment fragment : detail.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof InteractionFragment) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void deleteOwnInteractionButNoOneElses() throws Exception {
        Post others = answer(StoredPosts.user("inter_someone"), "别人的互动");
        User me = StoredPosts.login("inter_me");
        Post mine = answer(me, "我的互动");

        // The user page's long press on an interaction calls the model this way.
        Answer<BaseResponse> refused = new Answer<>();
        new ReelModel().delInteraction(others.id, refused);
        assertEquals("互动不存在或已删除", refused.await().failure);
        assertEquals(main.id, others.subPostId);

        Answer<BaseResponse> deleted = new Answer<>();
        new ReelModel().delInteraction(mine.id, deleted);
        assertEquals(1, deleted.await().value.getCode());
        assertTrue(mine.subPostId.isEmpty());

        RecyclerView list = openAll().findViewById(R.id.mReelRv);
        AppTestSupport.waitFor("the remaining interaction", () -> titles(list).size() == 1);
        assertEquals("别人的互动", titles(list).get(0));
    }
}
