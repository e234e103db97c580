package com.calrifen.travel.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrifen.travel.AppTestSupport;
import com.calrifen.travel.R;
import com.calrifen.travel.adapter.ChatApplyAdapter;
import com.calrifen.travel.bean.bean.ChatApplyBean;
import com.calrifen.travel.bean.bean.ChatTopicBean;
import com.calrifen.travel.bean.bean.LocalMedia;
import com.calrifen.travel.bean.event.SelectMediaEvent;
import com.calrifen.travel.ui.activity.ChatApplyActivity;
import com.calrifen.travel.ui.activity.ChatCreateActivity;
import com.calrifen.travel.ui.activity.ChatDetailActivity;
import com.calrifen.travel.ui.activity.ChatTopicActivity;
import com.calrifen.travel.ui.activity.CommunityDetailActivity;
import com.calrifen.travel.ui.activity.SelectMediaActivity;
import com.yalantis.ucrop.UCropActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import server.ApiServer;
import server.ChatRoom;
import server.Post;
import server.Store;
import server.User;

/** G3 and G4: applying for a topic room, the applications, a room's details and votes. */
@RunWith(RobolectricTestRunner.class)
public class ChatApplyTest {

    private static int next;
    private String me;
    private Store store;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        AppTestSupport.forgetLogins();
        me = "applicant" + System.nanoTime() % 1_000_000 + next++;
        AppTestSupport.loginAs(me, "secret123");
        store = ApiServer.store();
    }

    @After
    public void closeScreens() {
        AppTestSupport.closeScreens();
    }

    /** Gives the user the posts a topic room needs: five, three of them placed on the map. */
    private void publishEnough() {
        for (int i = 0; i < 5; i++) {
            Post post = new Post();
            post.userId = store.userByLogin(me).id;
            post.title = "游记" + i;
            if (i < 3) {
                post.lng = "120.1";
                post.lat = "30.2";
            }
            store.addPost(post);
        }
    }

    /** Another user's open application with {@code votes} votes of other users. */
    private ChatRoom application(String name, int votes) {
        User owner = store.addUser(new User());
        owner.nickName = "发起人";
        ChatRoom room = new ChatRoom();
        room.name = name;
        room.desc = "一起聊聊";
        room.ownerId = owner.id;
        room.open = false;
        for (int i = 0; i < votes; i++) {
            room.voters.add(store.addUser(new User()).id);
        }
        return store.addChatRoom(room);
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return AppTestSupport.start(type, intent);
    }

    private static int rowOf(ChatApplyAdapter adapter, String chatId) {
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getData().get(i).getChat_id().equals(chatId)) {
                return i;
            }
        }
        return -1;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks as a user does, then lets the main looper run (ButterKnife re-enables clicks there). */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void applicantCreatesTopicRoomWithCover() throws Exception {
        publishEnough();
        ChatApplyActivity list = AppTestSupport.start(ChatApplyActivity.class, new Intent());
        click(list.findViewById(R.id.mApplyTv));
        ChatCreateActivity create = next(list, ChatCreateActivity.class);
        AppTestSupport.waitFor("the form", () -> create.findViewById(R.id.mChatCreateLayout).getVisibility() == View.VISIBLE);

        // The cover: picked in the gallery, cropped, then compressed.
        click(create.findViewById(R.id.mChatImgLayout));
        assertEquals(SelectMediaActivity.class.getName(), shadowOf(create).getNextStartedActivity().getComponent().getClassName());
        File picture = new File(create.getCacheDir(), "cover.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(50, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        EventBus.getDefault().post(new SelectMediaEvent(false, false, picked));
        Intent crop = shadowOf(create).getNextStartedActivity();
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        shadowOf(create).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        AppTestSupport.waitFor("the cover", () -> create.findViewById(R.id.mCoverTv).getVisibility() == View.INVISIBLE);

        ((EditText) create.findViewById(R.id.mTitleEdit)).setText("咖啡地图");
        ((EditText) create.findViewById(R.id.mContentEdit)).setText("城市里的好咖啡");
        click(create.findViewById(R.id.mChatSupportTv));
        AppTestSupport.waitFor("the application", create::isFinishing);
        assertEquals("申请已提交，快邀请好友来支持吧", ShadowToast.getTextOfLatestToast());
        ChatRoom stored = store.chatRooms().get(store.chatRooms().size() - 1);
        assertEquals("咖啡地图", stored.name);
        assertFalse(stored.open);
        assertTrue(store.fileByUrl(stored.cover).bytes.length > 0);

        // The list it came from shows it first.
        ChatApplyAdapter adapter = (ChatApplyAdapter) ((RecyclerView) list.findViewById(R.id.mRecyclerView)).getAdapter();
        AppTestSupport.waitFor("the new application", () -> rowOf(adapter, stored.id) == 0);
    }

    @Test
    public void lastVoteOpensTheRoom() throws Exception {
        ChatRoom room = application(me + "的读书会", 9);
        ChatApplyActivity list = AppTestSupport.start(ChatApplyActivity.class, new Intent());
        ChatApplyAdapter adapter = (ChatApplyAdapter) ((RecyclerView) list.findViewById(R.id.mRecyclerView)).getAdapter();
        RecyclerView rows = list.findViewById(R.id.mRecyclerView);
        AppTestSupport.waitFor("the application", () -> rowOf(adapter, room.id) == 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        click(rows.findViewHolderForAdapterPosition(0).itemView);

        ChatDetailActivity detail = next(list, ChatDetailActivity.class);
        AppTestSupport.waitFor("the details", () -> text(detail, R.id.mChatTitleTv).equals(me + "的读书会"));
        assertEquals("发起人", text(detail, R.id.mNameTv));
        assertEquals("9", text(detail, R.id.mSupportCountTv));
        assertEquals("1", text(detail, R.id.mSupportLastTv));

        click(detail.findViewById(R.id.mSupportImg));
        AppTestSupport.waitFor("the vote", () -> text(detail, R.id.mSupportCountTv).equals("10"));
        assertEquals("0", text(detail, R.id.mSupportLastTv));
        assertEquals("支持成功，已开通", ShadowToast.getTextOfLatestToast());
        assertTrue(room.open);
        assertEquals(1, adapter.getData().get(0).getIs_vote());
    }

    @Test
    public void secondVoteIsRefused() throws Exception {
        ChatRoom room = application(me + "的徒步群", 0);
        ChatApplyActivity list = AppTestSupport.start(ChatApplyActivity.class, new Intent());
        ChatApplyAdapter adapter = (ChatApplyAdapter) ((RecyclerView) list.findViewById(R.id.mRecyclerView)).getAdapter();
        RecyclerView rows = list.findViewById(R.id.mRecyclerView);
        AppTestSupport.waitFor("the application", () -> rowOf(adapter, room.id) == 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        click(adapter.getViewByPosition(rows, 0, R.id.mSupportImg));
        AppTestSupport.waitFor("the vote", () -> adapter.getData().get(0).getCount_vote() == 1);

        click(adapter.getViewByPosition(rows, 0, R.id.mSupportImg));
        AppTestSupport.waitFor("the refusal", () -> "您已经支持过了".equals(ShadowToast.getTextOfLatestToast()));
        ChatApplyBean bean = adapter.getData().get(0);
        assertEquals(1, bean.getCount_vote());
        assertEquals(1, room.voters.size());
    }

    @Test
    public void unmetConditionsAreListedInsteadOfTheForm() throws Exception {
        ChatCreateActivity create = AppTestSupport.start(ChatCreateActivity.class, new Intent());
        AppTestSupport.waitFor("the conditions", () -> create.findViewById(R.id.mChatEnableLayout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, create.findViewById(R.id.mChatCreateLayout).getVisibility());
        assertEquals("5", text(create, R.id.mPostCountTv));
        assertEquals("3", text(create, R.id.mMapCountTv));
        assertEquals("0", text(create, R.id.mJoinDaysTv));
        assertEquals(View.VISIBLE, create.findViewById(R.id.mSendPostTv).getVisibility());
        assertEquals(View.VISIBLE, create.findViewById(R.id.mMapTipsTv).getVisibility());
    }

    @Test
    public void formNeedsCoverAndAgreement() throws Exception {
        publishEnough();
        ChatCreateActivity create = AppTestSupport.start(ChatCreateActivity.class, new Intent());
        AppTestSupport.waitFor("the form", () -> create.findViewById(R.id.mChatCreateLayout).getVisibility() == View.VISIBLE);
        ((EditText) create.findViewById(R.id.mTitleEdit)).setText("骑行");
        ((EditText) create.findViewById(R.id.mContentEdit)).setText("周末骑行");
        click(create.findViewById(R.id.mChatSupportTv));
        assertEquals("请添加封面", ShadowToast.getTextOfLatestToast());
        assertTrue(create.findViewById(R.id.mChatSupportTv).isEnabled());

        File cover = new File(create.getCacheDir(), "c.png");
        assertTrue(cover.createNewFile() || cover.exists());
        create.compressSuccess(cover.getPath());
        click(create.findViewById(R.id.mRuleImg));
        click(create.findViewById(R.id.mChatSupportTv));
        assertEquals("请先阅读并同意创建规则", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void roomShowsItsCommunityDetails() throws Exception {
        User owner = store.addUser(new User());
        owner.nickName = "社长";
        ChatRoom room = new ChatRoom();
        room.type = "official";
        room.classId = "3";
        room.name = me + "社区";
        room.desc = "欢迎加入";
        room.ownerId = owner.id;
        store.addChatRoom(room);
        ChatTopicBean bean = new ChatTopicBean();
        bean.setChat_id(room.id);
        bean.setChat_type(room.type);
        bean.setIs_detail(1);
        bean.setIs_chat(1);
        ChatTopicActivity topic = AppTestSupport.start(ChatTopicActivity.class, new Intent().putExtra("chat", bean));
        click(topic.findViewById(R.id.mFollowImg));
        CommunityDetailActivity detail = next(topic, CommunityDetailActivity.class);
        AppTestSupport.waitFor("the details", () -> text(detail, R.id.mNameTv).equals(me + "社区"));
        assertEquals("社长", text(detail, R.id.mUserNameTv));
        assertEquals("欢迎加入", text(detail, R.id.mContentTv));
        assertEquals("分享给好友，获得20人支持即可开通社区", text(detail, R.id.mCreateUserTv));
        assertEquals(View.GONE, detail.findViewById(R.id.mSupportImg).getVisibility());
    }
}
