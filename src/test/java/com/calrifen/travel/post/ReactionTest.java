package com.calrifen.travel.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.calrifen.travel.AppTestSupport;
import com.calrifen.travel.R;
import com.calrifen.travel.ui.activity.PostNormalActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Post;
import server.User;

/** C2, C3, C8: liking, collecting and sharing a post from its detail screen. */
@RunWith(RobolectricTestRunner.class)
public class ReactionTest {

    private Post post;
    private User reader;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        AppTestSupport.forgetLogins();
        post = StoredPosts.store(StoredPosts.photo(StoredPosts.user("react_author"), "鼓浪屿", "厦门", "", ""));
        reader = StoredPosts.login("react_reader");
    }

    @After
    public void tearDown() {
        AppTestSupport.closeScreens();
    }

    private PostNormalActivity open() throws Exception {
        PostNormalActivity screen = StoredPosts.open(PostNormalActivity.class, new Intent().putExtra("postId", post.id));
        AppTestSupport.waitFor("the post", () -> ((TextView) screen.findViewById(R.id.mPostUserNameTv)).length() > 0);
        return screen;
    }

    private static String praises(PostNormalActivity screen) {
        return ((TextView) screen.findViewById(R.id.mPraiseCountTv)).getText().toString();
    }

    private static void toast(String text) throws Exception {
        AppTestSupport.waitFor("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void likeCountsOnceAndStays() throws Exception {
        PostNormalActivity screen = open();
        screen.findViewById(R.id.mPraiseImg).performClick();
        AppTestSupport.waitFor("the new count", () -> praises(screen).equals("1"));
        assertTrue(screen.findViewById(R.id.mPraiseImg).isSelected());
        assertTrue(post.praisedBy.contains(reader.id));

        screen.findViewById(R.id.mPraiseImg).performClick();
        toast("您已经赞过了");
        assertEquals("1", praises(screen));
        assertEquals(1, post.praisedBy.size());

        // Opened again, the screen shows the like the server kept.
        PostNormalActivity again = open();
        assertEquals("1", praises(again));
        assertTrue(again.findViewById(R.id.mPraiseImg).isSelected());
    }

    @Test
    public void collectTurnsOnAndOff() throws Exception {
        PostNormalActivity screen = open();
        screen.findViewById(R.id.mCollectionImg).performClick();
        toast("收藏成功");
        assertTrue(screen.findViewById(R.id.mCollectionImg).isSelected());
        assertTrue(post.collectedBy.contains(reader.id));
        assertTrue(open().findViewById(R.id.mCollectionImg).isSelected());

        screen.findViewById(R.id.mCollectionImg).performClick();
        toast("取消收藏成功");
        assertFalse(screen.findViewById(R.id.mCollectionImg).isSelected());
        assertFalse(post.collectedBy.contains(reader.id));
    }

    @Test
    public void shareToWechatReportsSuccess() throws Exception {
        PostNormalActivity screen = open();
        screen.findViewById(R.id.mShareImg).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.mWechatTv).performClick();
        toast("分享成功");
    }
}
