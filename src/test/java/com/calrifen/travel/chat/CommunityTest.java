package com.calrifen.travel.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrifen.travel.AppTestSupport;
import com.calrifen.travel.R;
import com.calrifen.travel.adapter.CommunityAdapter;
import com.calrifen.travel.model.LoginModel;
import com.calrifen.travel.ui.activity.CommunityActivity;
import com.calrifen.travel.ui.activity.CommunityApplyActivity;
import com.calrifen.travel.ui.activity.CommunityVipActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.ApiServer;
import server.ChatRoom;
import server.Store;
import server.User;

/** G5: applying for a community, the community applications and their votes. */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest {

    private static int next;
    private String me;
    private Store store;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        AppTestSupport.forgetLogins();
        me = "community" + System.nanoTime() % 1_000_000 + next++;
        store = ApiServer.store();
    }

    @After
    public void closeScreens() {
        AppTestSupport.closeScreens();
    }

    /** Registers and logs in a user of this level ("1" normal, "2" business). */
    private void login(String level) throws Exception {
        AppTestSupport.register(me, "secret123");
        store.userByLogin(me).level = level;
        AppTestSupport.Answer<String> answer = new AppTestSupport.Answer<>();
        new LoginModel().login(me, "secret123", answer);
        assertEquals(null, answer.await().failure);
    }

    private ChatRoom application(String owner, String name) {
        ChatRoom room = new ChatRoom();
        room.type = "official";
        room.classId = "3";
        room.name = name;
        room.ownerId = owner;
        room.open = false;
        return store.addChatRoom(room);
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int rowOf(CommunityAdapter adapter, String chatId) {
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getData().get(i).getChat_id().equals(chatId)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void businessUserAppliesForCommunityAndVotesForAnother() throws Exception {
        login("2");
        User other = store.addUser(new User());
        other.nickName = "老张";
        ChatRoom theirs = application(other.id, me + "的摄影社");
        CommunityActivity list = AppTestSupport.start(CommunityActivity.class, new Intent());
        CommunityAdapter adapter = (CommunityAdapter) ((RecyclerView) list.findViewById(R.id.mRecyclerView)).getAdapter();
        RecyclerView rows = list.findViewById(R.id.mRecyclerView);
        AppTestSupport.waitFor("the applications", () -> rowOf(adapter, theirs.id) == 0);

        // Supporting another's application (row 1: the list has a header).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("/20", ((TextView) adapter.getViewByPosition(rows, 1, R.id.mSupportCountAllTv)).getText().toString());
        click(adapter.getViewByPosition(rows, 1, R.id.mSupportTv));
        AppTestSupport.waitFor("the vote", () -> adapter.getData().get(0).getCount_vote() == 1);
        assertTrue(theirs.voters.contains(store.userByLogin(me).id));

        // Applying for one's own.
        click(list.findViewById(R.id.mApplyTv));
        AppTestSupport.waitFor("the form", () -> shadowOf(list).peekNextStartedActivity() != null);
        Intent form = shadowOf(list).getNextStartedActivity();
        assertEquals(CommunityApplyActivity.class.getName(), form.getComponent().getClassName());
        CommunityApplyActivity apply = AppTestSupport.start(CommunityApplyActivity.class, form);
        ((EditText) apply.findViewById(R.id.mNameEdit)).setText("骑行社");
        ((EditText) apply.findViewById(R.id.mContentEdit)).setText("周末一起骑车");
        click(apply.findViewById(R.id.mApplyTv));
        AppTestSupport.waitFor("the application", apply::isFinishing);
        ChatRoom mine = store.chatRooms().get(store.chatRooms().size() - 1);
        assertEquals("骑行社", mine.name);
        assertEquals("official", mine.type);
        assertFalse(mine.open);
        AppTestSupport.waitFor("the list with it", () -> rowOf(adapter, mine.id) == 0);
    }

    @Test
    public void normalUserIsSentToVipApply() throws Exception {
        login("1");
        CommunityActivity list = AppTestSupport.start(CommunityActivity.class, new Intent());
        click(list.findViewById(R.id.mApplyTv));
        assertEquals(CommunityVipActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void userAtTheLimitIsToldSo() throws Exception {
        login("4");
        application(store.userByLogin(me).id, me + "的第一个");
        CommunityActivity list = AppTestSupport.start(CommunityActivity.class, new Intent());
        click(list.findViewById(R.id.mApplyTv));
        AppTestSupport.waitFor("the dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("每位用户最多可申请1个社区，您已申请1个", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        assertEquals(null, shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void formRefusesLongNameAndEmptyReason() throws Exception {
        login("2");
        CommunityApplyActivity apply = AppTestSupport.start(CommunityApplyActivity.class, new Intent());
        ((EditText) apply.findViewById(R.id.mNameEdit)).setText("一二三四五六七八");
        click(apply.findViewById(R.id.mApplyTv));
        assertEquals("社区名称太长", ShadowToast.getTextOfLatestToast());
        ((EditText) apply.findViewById(R.id.mNameEdit)).setText("一二三");
        click(apply.findViewById(R.id.mApplyTv));
        assertEquals("请输入社区简介", ShadowToast.getTextOfLatestToast());
        assertFalse(apply.isFinishing());
    }
}
