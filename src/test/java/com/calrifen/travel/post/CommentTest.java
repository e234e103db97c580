package com.calrifen.travel.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrifen.travel.AppTestSupport;
import com.calrifen.travel.R;
import com.calrifen.travel.bean.bean.CommentBean;
import com.calrifen.travel.bean.bean.ReplyBean;
import com.calrifen.travel.ui.activity.CommentActivity;
import com.calrifen.travel.ui.activity.CommentReplyActivity;
import com.calrifen.travel.ui.activity.PostNormalActivity;
import com.calrifen.travel.ui.widget.CommentRatingBar;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;
import server.Comment;
import server.Comments;
import server.Post;
import server.User;

/** C4, C5: writing and reading comments and replies, liking a comment, scoring a post once. */
@RunWith(RobolectricTestRunner.class)
public class CommentTest {

    private Post post;
    private User writer;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        AppTestSupport.forgetLogins();
        post = StoredPosts.store(StoredPosts.photo(StoredPosts.user("cmt_author"), "洱海骑行", "大理", "", ""));
        writer = StoredPosts.login("cmt_writer");
    }

    @After
    public void tearDown() {
        AppTestSupport.closeScreens();
    }

    private CommentActivity openComments() {
        return StoredPosts.open(CommentActivity.class,
                new Intent().putExtra("postId", post.id).putExtra("commentCount", String.valueOf(post.commentCount)));
    }

    /** Waits for the comment dialog the screen opens and sends this text with it. */
    private static Dialog send(Dialog dialog, String text) throws Exception {
        ((EditText) dialog.findViewById(R.id.mCommentEdit)).setText(text);
        dialog.findViewById(R.id.mSendTv).performClick();
        AppTestSupport.waitFor("the comment sent", () -> !dialog.isShowing());
        return dialog;
    }

    private static Dialog dialog(Dialog before) throws Exception {
        AppTestSupport.waitFor("the comment dialog", () -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static List<CommentBean> rows(CommentActivity screen) {
        return StoredPosts.items(screen.findViewById(R.id.mRecyclerView));
    }

    @Test
    public void writeACommentOnAPostWithoutComments() throws Exception {
        CommentActivity screen = openComments();
        // With no comments yet the screen opens the dialog by itself.
        send(dialog(null), "风很大");
        AppTestSupport.waitFor("the new row", () -> rows(screen).size() == 1);
        assertEquals("风很大", rows(screen).get(0).getDiscussContent());
        assertEquals("1条评论", ((TextView) screen.findViewById(R.id.mHeadTitleRightTv)).getText().toString());

        Comment stored = ApiServer.store().area(Comments.class, Comments::new).topOf(post.id).get(0);
        assertEquals(writer.id, stored.userId);
        assertEquals(1, post.commentCount);
        // Opened again, the list comes from the server.
        CommentActivity again = openComments();
        AppTestSupport.waitFor("the stored comment", () -> rows(again).size() == 1);
        assertEquals("风很大", rows(again).get(0).getDiscussContent());
    }

    @Test
    public void emptyCommentIsNotSent() throws Exception {
        openComments();
        Dialog dialog = dialog(null);
        dialog.findViewById(R.id.mSendTv).performClick();
        StoredPosts.settle();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals(0, post.commentCount);
    }

    @Test
    public void aUserScoresAPostOnce() throws Exception {
        CommentActivity first = openComments();
        // The score check and the comment list go out together; the dialog the empty list opens
        // may come before the check's answer, so the comment is written from a dialog opened after.
        dialog(null).dismiss();
        StoredPosts.settle();
        first.findViewById(R.id.mCommentTv).performClick();
        Dialog dialog = dialog(null);
        View bar = dialog.findViewById(R.id.mCommentRatingBar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // A touch at 5.2 tenths of the bar's width gives three stars.
        bar.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.UNSPECIFIED));
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 520, 10, 0));
        send(dialog, "还不错");
        assertEquals("3.0", ApiServer.store().area(Comments.class, Comments::new).topOf(post.id).get(0).score);

        // The score shows on the post, and the next comment may not score again.
        PostNormalActivity detail = StoredPosts.open(PostNormalActivity.class, new Intent().putExtra("postId", post.id));
        AppTestSupport.waitFor("the post's score", () -> "3.0".equals(((TextView) detail.findViewById(R.id.mScoreTv)).getText().toString()));
        CommentActivity screen = openComments();
        AppTestSupport.waitFor("the comments", () -> rows(screen).size() == 1);
        StoredPosts.settle();
        screen.findViewById(R.id.mCommentTv).performClick();
        assertEquals(View.GONE, dialog(dialog).findViewById(R.id.mCommentRatingBar).getVisibility());
    }

    @Test
    public void aTouchOnAWholeTenthScoresTheBandItStarts() throws Exception {
        CommentActivity first = openComments();
        dialog(null).dismiss();
        StoredPosts.settle();
        first.findViewById(R.id.mCommentTv).performClick();
        Dialog dialog = dialog(null);
        CommentRatingBar bar = dialog.findViewById(R.id.mCommentRatingBar);
        bar.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.UNSPECIFIED));
        // Each band runs from one whole tenth up to the next: 2 tenths give 1.5, ..., 9 give 5.
        for (int tenths = 2; tenths <= 9; tenths++) {
            long now = SystemClock.uptimeMillis();
            bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, tenths * 100, 10, 0));
            assertEquals("touch at " + tenths + " tenths", (tenths + 1) / 2.0, bar.getScore(), 0);
        }
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 10, 0));
        send(dialog, "还不错");
        assertEquals("2.0", ApiServer.store().area(Comments.class, Comments::new).topOf(post.id).get(0).score);
    }

    @Test
    public void likeAComment() throws Exception {
        CommentActivity screen = openComments();
        send(dialog(null), "点赞我");
        AppTestSupport.waitFor("the new row", () -> rows(screen).size() == 1);
        RecyclerView list = screen.findViewById(R.id.mRecyclerView);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mPraiseCountTv).performClick();
        AppTestSupport.waitFor("the like", () -> rows(screen).get(0).getCount_good() == 1);
        assertEquals("1", rows(screen).get(0).getIs_good());
        assertTrue(ApiServer.store().area(Comments.class, Comments::new).topOf(post.id).get(0).praisedBy.contains(writer.id));
    }

    @Test
    public void replyToACommentAndToAReply() throws Exception {
        CommentActivity screen = openComments();
        Dialog first = send(dialog(null), "住哪里好");
        AppTestSupport.waitFor("the new row", () -> rows(screen).size() == 1);
        RecyclerView list = screen.findViewById(R.id.mRecyclerView);

        // A tap on the row answers that comment; its reply shows under it.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        send(dialog(first), "古城里");
        AppTestSupport.waitFor("the reply under the comment", () -> rows(screen).get(0).getCount_reply() == 1);
        StoredPosts.settle();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mReplyLayout).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(CommentReplyActivity.class.getName(), next.getComponent().getClassName());

        CommentReplyActivity replies = StoredPosts.open(CommentReplyActivity.class, next);
        RecyclerView replyList = replies.findViewById(R.id.mRecyclerView);
        AppTestSupport.waitFor("the replies", () -> StoredPosts.items(replyList).size() == 2);
        List<ReplyBean> items = StoredPosts.items(replyList);
        assertEquals("住哪里好", items.get(0).getHeadCommentBean().getDiscussContent());
        assertEquals("古城里", items.get(1).t.getDiscussContent());
        assertEquals("1条回复", ((TextView) replies.findViewById(R.id.mHeadTitleTv)).getText().toString());

        // Answering the reply names whom it answers.
        Dialog before = ShadowDialog.getLatestDialog();
        replyList.findViewHolderForAdapterPosition(1).itemView.performClick();
        send(dialog(before), "谢谢");
        AppTestSupport.waitFor("the second reply", () -> StoredPosts.items(replyList).size() == 3);
        CommentBean answer = StoredPosts.<ReplyBean>items(replyList).get(1).t;
        assertEquals("回复 " + writer.name + "：谢谢", answer.getDiscussTitle() + answer.getDiscussContent());
        assertEquals("2条回复", ((TextView) replies.findViewById(R.id.mHeadTitleTv)).getText().toString());
        assertEquals(3, post.commentCount);
    }
}
