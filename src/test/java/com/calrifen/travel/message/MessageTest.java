package com.calrifen.travel.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrifen.travel.AppTestSupport;
import com.calrifen.travel.R;
import com.calrifen.travel.feed.Screens;
import com.calrifen.travel.service.CollectAreaService;
import com.calrifen.travel.ui.activity.CommentActivity;
import com.calrifen.travel.ui.activity.MainActivity;
import com.calrifen.travel.ui.activity.MessageActivity;
import com.calrifen.travel.ui.activity.MsgDetailActivity;
import com.calrifen.travel.ui.activity.MsgSystemActivity;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;
import server.Comment;
import server.Comments;
import server.Message;
import server.Post;
import server.Store;
import server.User;
import server.Views;

/** The unread counts (home badge, message centre), the lists of each kind and the system message channel. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    private Store store;
    private User me;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        store = ApiServer.store();
        AppTestSupport.forgetLogins();
        String name = Screens.unique("reader");
        AppTestSupport.loginAs(name, "secret123");
        me = store.userByLogin(name);
    }

    @After
    public void tearDown() {
        AppTestSupport.closeScreens();
        System.clearProperty("amap.location");
    }

    @Test
    public void homeBadgeAndMessageCentreCountWhatIsUnread() throws Exception {
        fromSystem("欢迎来到旅行社区");
        store.addFollow(Screens.author("fan").id, me.id);
        MainActivity main = startMainLocated();
        AppTestSupport.waitFor("the unread badge", () -> main.findViewById(R.id.mMsgCountView).getVisibility() == View.VISIBLE);

        main.findViewById(R.id.mMessageTv).performClick();
        MessageActivity centre = Screens.next(main, MessageActivity.class);
        TextView system = centre.findViewById(R.id.mSystemCountTv);
        AppTestSupport.waitFor("the counts", () -> system.getVisibility() == View.VISIBLE);
        assertEquals("1", system.getText().toString());
        assertEquals("1", ((TextView) centre.findViewById(R.id.mNewFriendCountTv)).getText().toString());
        assertEquals(View.INVISIBLE, centre.findViewById(R.id.mCommentCountTv).getVisibility());
        assertEquals(View.INVISIBLE, centre.findViewById(R.id.mPraiseCountTv).getVisibility());
    }

    @Test
    public void centreCountsOthersPraiseAndTheCommentsOnMyPosts() throws Exception {
        Post post = Screens.publish(me, "我的第一篇游记");
        praise(post, Screens.author("fan"));
        praise(post, me);
        User commenter = Screens.author("commenter");
        comment(post, commenter, "真美");
        comment(post, commenter, "想去");
        comment(post, me, "谢谢");
        MessageActivity centre = AppTestSupport.start(MessageActivity.class, new Intent());
        TextView praise = centre.findViewById(R.id.mPraiseCountTv);
        AppTestSupport.waitFor("the counts", () -> praise.getVisibility() == View.VISIBLE);
        assertEquals("1", praise.getText().toString());
        assertEquals("2", ((TextView) centre.findViewById(R.id.mCommentCountTv)).getText().toString());
        assertEquals(View.INVISIBLE, centre.findViewById(R.id.mSystemCountTv).getVisibility());
    }

    @Test
    public void readingSystemMessagesClearsTheHomeBadge() throws Exception {
        fromSystem("您的申请已通过");
        MainActivity main = startMainLocated();
        View badge = main.findViewById(R.id.mMsgCountView);
        AppTestSupport.waitFor("the unread badge", () -> badge.getVisibility() == View.VISIBLE);

        main.findViewById(R.id.mMessageTv).performClick();
        MessageActivity centre = Screens.next(main, MessageActivity.class);
        centre.findViewById(R.id.mSystemLayout).performClick();
        MsgSystemActivity channel = Screens.next(centre, MsgSystemActivity.class);
        Screens.waitForText(channel.getWindow().getDecorView(), "您的申请已通过");
        AppTestSupport.waitFor("the badge to go", () -> badge.getVisibility() == View.INVISIBLE);
        assertTrue(store.messagesOf(me.id).get(0).seen);
    }

    @Test
    public void sendingWritesToTheSystem() throws Exception {
        MsgSystemActivity channel = AppTestSupport.start(MsgSystemActivity.class, new Intent());
        ((EditText) channel.findViewById(R.id.mEditText)).setText("  想申请成为商家  ");
        channel.findViewById(R.id.mSendTv).performClick();
        Screens.waitForText(channel.findViewById(R.id.mRecyclerView), "想申请成为商家");

        Message sent = store.messagesOf(me.id).get(0);
        assertTrue(sent.fromUser);
        assertEquals("想申请成为商家", sent.content);
        assertEquals("", ((EditText) channel.findViewById(R.id.mEditText)).getText().toString());
        assertTrue(channel.findViewById(R.id.mSendTv).isEnabled());
    }

    @Test
    public void blankMessageIsNotSent() throws Exception {
        MsgSystemActivity channel = AppTestSupport.start(MsgSystemActivity.class, new Intent());
        ((EditText) channel.findViewById(R.id.mEditText)).setText("   ");
        channel.findViewById(R.id.mSendTv).performClick();
        AppTestSupport.waitFor("the hint", () -> "请输入内容".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(store.messagesOf(me.id).isEmpty());
    }

    @Test
    public void reopeningShowsKeptMessagesOnceAndOnlyFetchesNewer() throws Exception {
        fromSystem("第一条");
        MsgSystemActivity first = AppTestSupport.start(MsgSystemActivity.class, new Intent());
        Screens.waitForText(first.getWindow().getDecorView(), "第一条");
        first.finish();
        fromSystem("第二条");

        MsgSystemActivity again = AppTestSupport.start(MsgSystemActivity.class, new Intent());
        View list = again.findViewById(R.id.mRecyclerView);
        Screens.waitForText(list, "第二条");
        List<String> texts = Screens.texts(list);
        assertEquals(1, texts.stream().filter("第一条"::equals).count());
        assertTrue(texts.indexOf("第一条") < texts.indexOf("第二条"));
        AppTestSupport.waitFor("the messages marked read",
                () -> store.messagesOf(me.id).stream().allMatch(message -> message.seen));
    }

    @Test
    public void eachRowListsWhatOthersDidAndReadingOneClearsItsCount() throws Exception {
        Post post = Screens.publish(me, "我的游记");
        User fan = Screens.author("fan");
        store.addFollow(fan.id, me.id);
        comment(post, fan, "风景真好");
        comment(post, fan, "下次带上我");
        String name = Views.nameOf(fan);
        MainActivity main = startMainLocated();
        View badge = main.findViewById(R.id.mMsgCountView);
        AppTestSupport.waitFor("the unread badge", () -> badge.getVisibility() == View.VISIBLE);
        main.findViewById(R.id.mMessageTv).performClick();
        MessageActivity centre = Screens.next(main, MessageActivity.class);
        TextView comments = centre.findViewById(R.id.mCommentCountTv);
        AppTestSupport.waitFor("the counts", () -> comments.getVisibility() == View.VISIBLE);
        assertEquals("2", comments.getText().toString());

        centre.findViewById(R.id.mNewFriendLayout).performClick();
        Screens.waitForText(Screens.next(centre, MsgDetailActivity.class).findViewById(R.id.mRecyclerView), name + "关注了你");
        centre.findViewById(R.id.mCommentLayout).performClick();
        MsgDetailActivity list = Screens.next(centre, MsgDetailActivity.class);
        View rows = list.findViewById(R.id.mRecyclerView);
        Screens.waitForText(rows, "下次带上我");
        List<String> texts = Screens.texts(rows);
        assertTrue(texts.contains(name));
        assertTrue(texts.indexOf("下次带上我") < texts.indexOf("风景真好"));
        View unread = ((RecyclerView) rows).getChildAt(0);
        AppTestSupport.waitFor("the laid-out rows", () -> !rows.isLayoutRequested());
        assertTrue(unread.findViewById(R.id.mUnReadView).isShown());
        for (int id : new int[]{R.id.mTopTv, R.id.mCenterTv, R.id.mTimeTv}) {
            assertTrue(unread.findViewById(id).isShown() && unread.findViewById(id).getWidth() > 0);
        }
        AppTestSupport.waitFor("the badge to go", () -> badge.getVisibility() == View.INVISIBLE);
        fromSystem("新消息");
        MessageActivity again = AppTestSupport.start(MessageActivity.class, new Intent());
        AppTestSupport.waitFor("the counts", () -> again.findViewById(R.id.mSystemCountTv).getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, again.findViewById(R.id.mCommentCountTv).getVisibility());
        assertEquals(View.INVISIBLE, again.findViewById(R.id.mNewFriendCountTv).getVisibility());

        AppTestSupport.tapShown(((RecyclerView) rows).getChildAt(0).findViewById(R.id.content));
        assertEquals(post.id, Screens.nextIntent(list, CommentActivity.class).getStringExtra("postId"));
        AppTestSupport.tapShown(((RecyclerView) rows).getChildAt(0).findViewById(R.id.mDelTv));
        AppTestSupport.waitFor("the message gone", () -> !Screens.texts(rows).contains("下次带上我"));
        list.finish();
        comment(post, fan, "出发了吗");
        View reopened = AppTestSupport.start(MsgDetailActivity.class, new Intent().putExtra("type", "comment")).findViewById(R.id.mRecyclerView);
        Screens.waitForText(reopened, "出发了吗");
        assertTrue(Screens.texts(reopened).contains("风景真好"));
        assertFalse(Screens.texts(reopened).contains("下次带上我"));
    }

    @Test
    public void reopenedListAddsOnlyTheNewerMessagesOnTop() throws Exception {
        Post post = Screens.publish(me, "我的游记");
        User first = Screens.author("fan");
        praise(post, first);
        Intent intent = new Intent().putExtra("type", "upvote");
        MsgDetailActivity list = AppTestSupport.start(MsgDetailActivity.class, intent);
        Screens.waitForText(list.findViewById(R.id.mRecyclerView), Views.nameOf(first) + "赞了你的帖子：我的游记");
        list.finish();
        User second = Screens.author("fan");
        praise(post, second);

        View rows = AppTestSupport.start(MsgDetailActivity.class, intent).findViewById(R.id.mRecyclerView);
        Screens.waitForText(rows, Views.nameOf(second) + "赞了你的帖子：我的游记");
        assertEquals(Arrays.asList(Views.nameOf(second) + "赞了你的帖子：我的游记", Views.nameOf(first) + "赞了你的帖子：我的游记"),
                Screens.texts(rows).stream().filter(text -> text.contains("赞了你的帖子")).collect(Collectors.toList()));
    }

    /** Another user's praise of the post, as the praise path keeps it. */
    private void praise(Post post, User user) {
        post.praisedBy.add(user.id);
        post.praisedAt.put(user.id, store.now());
    }

    /** A comment of the user on the post, as the discuss path keeps it. */
    private void comment(Post post, User user, String content) {
        Comment comment = new Comment();
        comment.postId = post.id;
        comment.userId = user.id;
        comment.content = content;
        store.area(Comments.class, Comments::new).add(store, comment);
        post.commentCount++;
    }

    private void fromSystem(String content) {
        Message message = new Message();
        message.userId = me.id;
        message.content = content;
        store.addMessage(message);
    }

    /** Opens the main screen with the location granted and runs the location service it starts. */
    private MainActivity startMainLocated() throws Exception {
        System.setProperty("amap.location", "30.2741,120.1551,中国,浙江省,杭州市,西湖区");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = AppTestSupport.start(MainActivity.class, new Intent().putExtra("login", false));
        AppTestSupport.waitFor("the location service", () -> shadowOf(main).peekNextStartedService() != null);
        Intent service = shadowOf(main).getNextStartedService();
        assertEquals(CollectAreaService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(CollectAreaService.class, service).create().startCommand(0, 1);
        return main;
    }
}
