package com.calrifen.travel.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.MapView;
import com.calrifen.travel.AppTestSupport;
import com.calrifen.travel.R;
import com.calrifen.travel.adapter.ChatAdapter;
import com.calrifen.travel.adapter.ChatCityAdapter;
import com.calrifen.travel.adapter.ChatMoreAdapter;
import com.calrifen.travel.adapter.ReelAdapter;
import com.calrifen.travel.bean.bean.ChatBean;
import com.calrifen.travel.bean.bean.ChatTopicBean;
import com.calrifen.travel.ui.activity.ChatMapActivity;
import com.calrifen.travel.ui.activity.ChatMoreActivity;
import com.calrifen.travel.ui.activity.ChatTopicActivity;
import com.calrifen.travel.ui.activity.MainActivity;
import com.calrifen.travel.ui.activity.ReportActivity;
import com.calrifen.travel.ui.activity.SelectMediaActivity;
import com.calrifen.travel.ui.widget.HeadTitleView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.ApiServer;
import server.ChatMessage;
import server.ChatRoom;
import server.Post;
import server.Store;

/** G1 and G2: the Chat tab's rooms, the more list and its search, and chatting in a room. */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomTest {

    private static int next;
    private String me;
    private Store store;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        AppTestSupport.forgetLogins();
        me = "chatter" + System.nanoTime() % 1_000_000 + next++;
        AppTestSupport.loginAs(me, "secret123");
        store = ApiServer.store();
    }

    @After
    public void closeScreens() {
        AppTestSupport.closeScreens();
    }

    private ChatRoom room(String classId, String name) {
        ChatRoom room = new ChatRoom();
        room.classId = classId;
        room.type = "travel";
        room.name = name;
        return store.addChatRoom(room);
    }

    /** Someone else says something in the room. */
    private ChatMessage say(ChatRoom room, String text) throws Exception {
        String other = me + "x";
        if (store.userByLogin(other) == null) {
            AppTestSupport.register(other, "secret123");
        }
        ChatMessage message = new ChatMessage();
        message.userId = store.userByLogin(other).id;
        message.content = text;
        message.created = store.now();
        room.messages.add(message);
        return message;
    }

    private ChatTopicActivity open(ChatRoom room) {
        ChatTopicBean bean = new ChatTopicBean();
        bean.setChat_id(room.id);
        bean.setChat_type(room.type);
        bean.setIs_chat(1);
        return AppTestSupport.start(ChatTopicActivity.class, new Intent().putExtra("chat", bean));
    }

    private static ChatAdapter chats(ChatTopicActivity activity) {
        return (ChatAdapter) ((RecyclerView) activity.findViewById(R.id.mChatRv)).getAdapter();
    }

    private static boolean says(ChatAdapter adapter, String text) {
        for (ChatBean bean : adapter.getData()) {
            if (text.equals(bean.getChatcontent())) {
                return true;
            }
        }
        return false;
    }

    /** Clicks as a user does, then lets the main looper run (ButterKnife re-enables clicks there). */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void chatTabShowsRoomsAndMoreListsAndSearchesThem() throws Exception {
        String tag = me + "城";
        for (int i = 0; i < 11; i++) {
            room("1", tag + i);
        }
        MainActivity main = AppTestSupport.start(MainActivity.class, new Intent());
        click(main.findViewById(R.id.mChatTv));
        AppTestSupport.waitFor("the travel rooms", () -> main.findViewById(R.id.mTravelMoreLayout) != null
                && main.findViewById(R.id.mTravelMoreLayout).getVisibility() == View.VISIBLE);
        View more = main.findViewById(R.id.mTravelMoreLayout);
        ChatCityAdapter travel = (ChatCityAdapter) ((RecyclerView) main.findViewById(R.id.mCityRv)).getAdapter();
        assertEquals(10, travel.getData().size());

        click(more);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals("1", next.getStringExtra("id"));
        assertEquals("旅行", next.getStringExtra("name"));
        ChatMoreActivity all = AppTestSupport.start(ChatMoreActivity.class, next);
        RecyclerView list = all.findViewById(R.id.mRecyclerView);
        AppTestSupport.waitFor("all travel rooms", () -> ((ChatMoreAdapter) list.getAdapter()).getData().size() >= 11);

        ((EditText) all.findViewById(R.id.mKeyEditText)).setText(tag + "10");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        AppTestSupport.waitFor("the search result", () -> ((ChatMoreAdapter) list.getAdapter()).getData().size() == 1);
        assertEquals(tag + "10", ((ChatMoreAdapter) list.getAdapter()).getData().get(0).getName());
    }

    @Test
    public void roomShowsItsPostsAndMessagesAndSendsOne() throws Exception {
        ChatRoom room = room("1", me + "的旅行");
        say(room, "有人去过吗");
        Post post = new Post();
        post.userId = store.userByLogin(me).id;
        post.title = "湖边日落";
        post.chatId = room.id;
        post.chatType = room.type;
        store.addPost(post);

        ChatTopicActivity activity = open(room);
        ChatAdapter chats = chats(activity);
        AppTestSupport.waitFor("the room's messages", () -> chats.getData().size() == 2);
        assertEquals("有人去过吗", chats.getData().get(0).getChatcontent());
        assertEquals(1, chats.getData().get(0).getItemType());
        assertEquals(2, chats.getData().get(1).getItemType());
        assertEquals("湖边日落", chats.getData().get(1).getPost().getTitle());
        HeadTitleView title = activity.findViewById(R.id.mChartTitleView);
        AppTestSupport.waitFor("the room's name", () -> (me + "的旅行").equals(title.getTitle()));
        ReelAdapter posts = (ReelAdapter) ((RecyclerView) activity.findViewById(R.id.mReelRv)).getAdapter();
        assertEquals(post.id, posts.getData().get(0).getPost_id());

        click(activity.findViewById(R.id.mChatTv));
        android.app.Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.mEditText)).setText("我下周去");
        click(input.findViewById(R.id.mSendTv));
        AppTestSupport.waitFor("the sent message", () -> says(chats, "我下周去"));
        assertEquals("我下周去", room.messages.get(room.messages.size() - 1).content);

        // The room is polled: what others say next arrives, what was sent is not doubled.
        say(room, "一起吧");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        AppTestSupport.waitFor("the answer", () -> says(chats, "一起吧"));
        assertEquals(4, chats.getData().size());
    }

    @Test
    @Config(qualifiers = "w400dp-h1400dp")
    public void ownMessageIsDeletedAndAnothersIsReported() throws Exception {
        ChatRoom room = room("1", me + "的房间");
        ChatMessage theirs = say(room, "广告内容");
        ChatMessage mine = new ChatMessage();
        mine.userId = store.userByLogin(me).id;
        mine.content = "说错了";
        mine.created = store.now();
        room.messages.add(mine);

        ChatTopicActivity activity = open(room);
        ChatAdapter chats = chats(activity);
        RecyclerView list = activity.findViewById(R.id.mChatRv);
        AppTestSupport.waitFor("the messages", () -> chats.getData().size() == 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        // Long-pressing another's message opens the report screen for it.
        chats.getViewByPosition(list, 0, R.id.mContentTv).performLongClick();
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(theirs.id(), report.getStringExtra("cid"));
        ReportActivity reportScreen = AppTestSupport.start(ReportActivity.class, report);
        ((EditText) reportScreen.findViewById(R.id.mReportEdit)).setText("广告");
        AppTestSupport.tapShown(reportScreen.findViewById(R.id.mHeadTitleRightTv));
        AppTestSupport.waitFor("the reported row gone", () -> !says(chats, "广告内容"));
        assertEquals("广告", room.reports.get(theirs.id()).get(store.userByLogin(me).id));

        // Long-pressing one's own asks, then deletes it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        chats.getViewByPosition(list, 0, R.id.mContentTv).performLongClick();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.submit));
        AppTestSupport.waitFor("the deletion", () -> !room.messages.contains(mine));
        AppTestSupport.waitFor("the row gone", () -> !says(chats, "说错了"));
    }

    @Test
    public void notificationSwitchTurnsOffAndOn() throws Exception {
        ChatRoom room = room("1", me + "的通知");
        ChatTopicActivity activity = open(room);
        View push = activity.findViewById(R.id.mPushImg);
        AppTestSupport.waitFor("the room", () -> (me + "的通知").equals(((HeadTitleView) activity.findViewById(R.id.mChartTitleView)).getTitle()));
        assertTrue(push.isSelected());
        click(push);
        AppTestSupport.waitFor("notifications off", () -> !push.isSelected());
        assertEquals("已关闭消息通知", ShadowToast.getTextOfLatestToast());
        click(push);
        AppTestSupport.waitFor("notifications on", push::isSelected);
    }

    @Test
    public void roomListsMarkRoomsWithUnreadMessages() throws Exception {
        ChatRoom quiet = room("1", me + "安静");
        ChatRoom busy = room("1", me + "热闹");
        say(busy, "大家好");
        ChatMoreActivity all = AppTestSupport.start(ChatMoreActivity.class,
                new Intent().putExtra("id", "1").putExtra("name", "旅行"));
        RecyclerView list = all.findViewById(R.id.mRecyclerView);
        AppTestSupport.waitFor("the rooms", () -> list.getAdapter().getItemCount() > 0);
        boolean seenQuiet = false;
        boolean seenBusy = false;
        for (ChatTopicBean bean : ((ChatMoreAdapter) list.getAdapter()).getData()) {
            if (bean.getChat_id().equals(quiet.id)) {
                seenQuiet = true;
                assertEquals("0", bean.getIs_chat_msg());
            } else if (bean.getChat_id().equals(busy.id)) {
                seenBusy = true;
                assertEquals("1", bean.getIs_chat_msg());
                assertEquals("1", bean.getCount_chat());
            }
        }
        assertTrue(seenQuiet && seenBusy);

        // Once the room was read, it is no longer marked.
        ChatTopicActivity activity = open(busy);
        AppTestSupport.waitFor("the message", () -> chats(activity).getData().size() == 1);
        ChatMoreActivity again = AppTestSupport.start(ChatMoreActivity.class,
                new Intent().putExtra("id", "1").putExtra("name", "旅行"));
        RecyclerView listAgain = again.findViewById(R.id.mRecyclerView);
        AppTestSupport.waitFor("the rooms again", () -> listAgain.getAdapter().getItemCount() > 0);
        for (ChatTopicBean bean : ((ChatMoreAdapter) listAgain.getAdapter()).getData()) {
            if (bean.getChat_id().equals(busy.id)) {
                assertEquals("0", bean.getIs_chat_msg());
            }
        }
    }

    @Test
    public void mapShowsTheRoomsPlacedPostsAndTheirAuthors() throws Exception {
        ChatRoom room = room("1", me + "的地图");
        say(room, "看地图");
        String[] authors = {store.userByLogin(me).id, store.userByLogin(me + "x").id};
        for (int i = 0; i < 2; i++) {
            Post post = new Post();
            post.userId = authors[i];
            post.title = "地点" + i;
            post.chatId = room.id;
            if (i == 0) {
                post.lng = "116.39";
                post.lat = "39.9";
            }
            store.addPost(post);
        }
        ChatMapActivity map = AppTestSupport.start(ChatMapActivity.class, new Intent()
                .putExtra("chatId", room.id).putExtra("chatType", room.type).putExtra("page", 0));
        MapView view = map.findViewById(R.id.mMapView);
        AppTestSupport.waitFor("the marker", () -> view.getMap().getMapScreenMarkers().size() == 1);
        assertEquals(2, ((RecyclerView) map.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) map.findViewById(R.id.mUserRv)).getAdapter().getItemCount());
    }

    @Test
    public void publishButtonOpensThePickerForTheRoom() throws Exception {
        ChatRoom room = room("1", me + "的发布");
        ChatTopicActivity activity = open(room);
        click(activity.findViewById(R.id.mPublishImg));
        AppTestSupport.waitFor("the picker", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectMediaActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(room.id, picker.getStringExtra("chatId"));
        assertEquals(room.type, picker.getStringExtra("chatType"));
    }

    @Test
    @Config(qualifiers = "w400dp-h1400dp")
    public void olderMessagesLoadAboveTheLatestPage() throws Exception {
        ChatRoom room = room("1", me + "的老话");
        for (int i = 1; i <= 25; i++) {
            say(room, "第" + i + "条");
        }
        ChatTopicActivity activity = open(room);
        ChatAdapter chats = chats(activity);
        // The latest 20 come first and the list scrolls to them; back at its top, the 5 older
        // ones are fetched above them.
        AppTestSupport.waitFor("the latest page", () -> chats.getData().size() >= 20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((RecyclerView) activity.findViewById(R.id.mChatRv)).scrollToPosition(0);
        AppTestSupport.waitFor("all messages", () -> chats.getData().size() == 25);
        for (int i = 0; i < 25; i++) {
            assertEquals("第" + (i + 1) + "条", chats.getData().get(i).getChatcontent());
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void topicRoomOpensWithPostsCollapsedAndTheArrowTogglesThem() throws Exception {
        ChatTopicActivity activity = open(room("1", me + "的收起"));
        View posts = activity.findViewById(R.id.mReelLayout);
        View arrow = activity.findViewById(R.id.mChatUpImg);
        AppTestSupport.waitFor("the laid-out room", () -> !posts.getRootView().isLayoutRequested());
        assertFalse(posts.getGlobalVisibleRect(new Rect()));
        AppTestSupport.tapShown(arrow);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Rect shown = new Rect();
        assertTrue(posts.getGlobalVisibleRect(shown));
        assertEquals(posts.getHeight(), shown.height());
        assertArrowShows(arrow);
        AppTestSupport.tapShown(arrow);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(posts.getGlobalVisibleRect(new Rect()));
        assertArrowShows(arrow);
    }

    /** The arrow's middle differs from its row's edge, drawn as its bar draws it. */
    private static void assertArrowShows(View arrow) {
        View bar = (View) arrow.getParent();
        Bitmap shot = Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(shot));
        int y = arrow.getTop() + arrow.getHeight() / 2;
        assertNotEquals(shot.getPixel(1, y), shot.getPixel(arrow.getLeft() + arrow.getWidth() / 2, y));
    }
}
