package com.calrifen.travel.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calrifen.travel.AppTestSupport;
import com.calrifen.travel.R;
import com.calrifen.travel.feed.Screens;
import com.calrifen.travel.service.CollectAreaService;
import com.calrifen.travel.ui.activity.MainActivity;
import com.calrifen.travel.ui.activity.MessageActivity;
import com.calrifen.travel.ui.activity.MsgSystemActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;
import server.Message;
import server.Post;
import server.Store;
import server.User;

/** The unread counts (home badge, message centre) and the system message channel. */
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
        post.praisedBy.add(Screens.author("fan").id);
        post.praisedBy.add(me.id);
        post.commentCount = 2;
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
