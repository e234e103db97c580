package com.calrifen.travel.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.calrifen.travel.AppTestSupport;
import com.calrifen.travel.R;
import com.calrifen.travel.ui.activity.PostNormalActivity;
import com.calrifen.travel.ui.activity.ReportActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;
import server.Comment;
import server.Comments;
import server.Post;
import server.Report;
import server.Reports;
import server.User;

/** C6: reporting a post or a comment. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    private Post post;
    private User reporter;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        AppTestSupport.forgetLogins();
        post = StoredPosts.store(StoredPosts.photo(StoredPosts.user("report_author"), "海边", "青岛", "", ""));
        reporter = StoredPosts.login("report_user");
    }

    @After
    public void tearDown() {
        AppTestSupport.closeScreens();
    }

    private static ReportActivity report(Intent intent, String reason) throws Exception {
        ReportActivity screen = StoredPosts.open(ReportActivity.class, intent);
        ((EditText) screen.findViewById(R.id.mReportEdit)).setText(reason);
        AppTestSupport.tapShown(screen.findViewById(R.id.mHeadTitleRightTv));
        return screen;
    }

    private List<Report> reports() {
        return ApiServer.store().area(Reports.class, Reports::new).list;
    }

    private Report last() {
        List<Report> list = reports();
        return list.get(list.size() - 1);
    }

    @Test
    public void reportAPostFromItsDetail() throws Exception {
        PostNormalActivity detail = StoredPosts.open(PostNormalActivity.class, new Intent().putExtra("postId", post.id));
        AppTestSupport.waitFor("the post", () -> ((TextView) detail.findViewById(R.id.mPostTitleTv)).length() > 0);
        detail.findViewById(R.id.mReportImg).performClick();

        ReportActivity screen = report(shadowOf(detail).getNextStartedActivity(), "虚假信息");
        AppTestSupport.waitFor("the report screen to close", screen::isFinishing);
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        // The reported post's page closes too.
        assertTrue(detail.isFinishing());
        assertEquals(reporter.id, last().userId);
        assertEquals(post.id, last().postId);
        assertEquals("0", last().discussId);
        assertEquals("虚假信息", last().content);
    }

    @Test
    public void reportAComment() throws Exception {
        Comment comment = new Comment();
        comment.postId = post.id;
        comment.userId = post.userId;
        comment.content = "广告内容";
        ApiServer.store().area(Comments.class, Comments::new).add(ApiServer.store(), comment);

        ReportActivity screen = report(new Intent().putExtra("postId", post.id).putExtra("discussId", comment.id), "广告");
        AppTestSupport.waitFor("the report screen to close", screen::isFinishing);
        assertEquals(comment.id, last().discussId);
    }

    @Test
    public void emptyReasonIsNotSent() throws Exception {
        int before = reports().size();
        ReportActivity screen = report(new Intent().putExtra("postId", post.id).putExtra("discussId", "0"), "");
        StoredPosts.settle();
        assertEquals("请选择举报原因", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals(before, reports().size());
    }

    @Test
    public void secondReportIsRefused() throws Exception {
        Intent intent = new Intent().putExtra("postId", post.id).putExtra("discussId", "0");
        ReportActivity first = report(intent, "低俗");
        AppTestSupport.waitFor("the first report", first::isFinishing);
        int before = reports().size();

        ReportActivity second = report(intent, "还是低俗");
        AppTestSupport.waitFor("the refusal", () -> "您已经举报过了".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(second.isFinishing());
        assertEquals(before, reports().size());
    }
}
