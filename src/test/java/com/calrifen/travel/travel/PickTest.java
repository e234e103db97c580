package com.calrifen.travel.travel;

import static com.calrifen.travel.travel.TravelSupport.count;
import static com.calrifen.travel.travel.TravelSupport.item;
import static com.calrifen.travel.travel.TravelSupport.next;
import static com.calrifen.travel.travel.TravelSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrifen.travel.AppTestSupport;
import com.calrifen.travel.R;
import com.calrifen.travel.bean.bean.ReelDetailBean;
import com.calrifen.travel.ui.activity.ChoosePostActivity;
import com.calrifen.travel.ui.activity.CreatePickActivity;
import com.calrifen.travel.ui.activity.RoadLineActivity;
import com.calrifen.travel.ui.activity.UserPickActivity;
import com.calrifen.travel.ui.fragment.TravelsFragment;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowLooper;

import server.ApiServer;
import server.Pick;
import server.Post;
import server.User;

/** K4: a user's picks, made from the user's own posts and shown post by post. */
@RunWith(RobolectricTestRunner.class)
public class PickTest {

    private User me;
    private Post first;
    private Post second;

    /** Closes what the test opened (see AppTestSupport.closeScreens). */
    @After
    public void settle() {
        AppTestSupport.closeScreens();
    }

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        AppTestSupport.forgetLogins();
        me = TravelSupport.newLogin("picker");
        first = TravelSupport.post(me, "西湖晨跑", "中国", "杭州", 30.25, 120.15);
        second = TravelSupport.post(me, "灵隐寺", "中国", "杭州", 30.24, 120.10);
    }

    private static RecyclerView list(android.app.Activity activity) {
        return activity.findViewById(R.id.mRecyclerView);
    }

    @Test
    public void createPickFromOwnPageAndOpenIt() throws Exception {
        UserPickActivity picks = TravelSupport.open(UserPickActivity.class, new Intent()
                .putExtra("userId", me.id).putExtra("userName", me.name));
        AppTestSupport.waitFor("the add item", () -> count(list(picks)) == 1);
        TextView add = picks.findViewById(R.id.mHeadTitleRightTv);
        assertEquals(picks.getString(R.string.pick_name), add.getText().toString());
        AppTestSupport.tapShown(add);

        ChoosePostActivity choose = TravelSupport.open(ChoosePostActivity.class, next(picks));
        AppTestSupport.waitFor("my posts", () -> count(list(choose)) == 2);
        item(list(choose), 0).findViewById(R.id.mItemLayout).performClick();
        item(list(choose), 1).findViewById(R.id.mItemLayout).performClick();
        choose.findViewById(R.id.mDoneTv).performClick();

        Intent createIntent = next(choose);
        assertEquals(CreatePickActivity.class.getName(), createIntent.getComponent().getClassName());
        CreatePickActivity create = TravelSupport.open(CreatePickActivity.class, createIntent);
        EditText name = create.findViewById(R.id.mPickNameEdit);
        // The newest post comes first and names the pick until the user renames it.
        assertEquals(second.title, name.getText().toString());
        name.setText("杭州一日");
        create.findViewById(R.id.mDoneImg).performClick();
        AppTestSupport.waitFor("the pick saved", create::isFinishing);

        Pick pick = ApiServer.store().picksOf(me.id).get(0);
        assertEquals("杭州一日", pick.name);
        assertEquals(2, pick.postIds.size());
        AppTestSupport.waitFor("the new pick listed", () -> count(list(picks)) == 2);
        assertTrue(texts(item(list(picks), 0)).contains("杭州一日"));

        item(list(picks), 0).findViewById(R.id.mBaseLayout).performClick();
        Intent lineIntent = next(picks);
        assertEquals(pick.id, lineIntent.getStringExtra("lineId"));
        RoadLineActivity line = TravelSupport.open(RoadLineActivity.class, lineIntent);
        AppTestSupport.waitFor("the pick's posts", () -> count(list(line)) == 2);
        assertEquals("杭州一日", ((TextView) line.findViewById(R.id.mTitleTv)).getText().toString());
        assertTrue(texts(item(list(line), 0)).contains(second.title));
    }

    /** A pick of both posts stored as made before. */
    private Pick storedPick(String name) {
        Pick pick = new Pick();
        pick.userId = me.id;
        pick.name = name;
        pick.postIds.add(first.id);
        pick.postIds.add(second.id);
        pick.image = first.image();
        return ApiServer.store().addPick(pick);
    }

    private static Dialog dialog() throws Exception {
        AppTestSupport.waitFor("the dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void pickWithoutNameIsNotSent() throws Exception {
        ArrayList<ReelDetailBean> chosen = new ArrayList<>();
        ReelDetailBean bean = new ReelDetailBean();
        bean.setPost_id(first.id);
        bean.setTitle("");
        chosen.add(bean);
        CreatePickActivity create = TravelSupport.open(CreatePickActivity.class, new Intent()
                .putExtra("type", "create").putParcelableArrayListExtra("selected", chosen));
        create.findViewById(R.id.mDoneImg).performClick();
        assertEquals(create.getString(R.string.travels_choose_add_name_hint), ShadowToast.getTextOfLatestToast());
        assertTrue(ApiServer.store().picksOf(me.id).isEmpty());
    }

    /** The pick list's view is made again while the list stays; a new pick still refreshes it. */
    @Test
    public void pickListWithItsViewMadeAgainStillShowsANewPick() throws Exception {
        UserPickActivity picks = TravelSupport.open(UserPickActivity.class, new Intent()
                .putExtra("userId", me.id).putExtra("userName", me.name));
        AppTestSupport.waitFor("the add item", () -> count(list(picks)) == 1);
        AppTestSupport.rebuildViews(picks, fragment -> fragment instanceof TravelsFragment);

        ArrayList<ReelDetailBean> chosen = new ArrayList<>();
        ReelDetailBean bean = new ReelDetailBean();
        bean.setPost_id(first.id);
        bean.setTitle(first.title);
        chosen.add(bean);
        CreatePickActivity create = TravelSupport.open(CreatePickActivity.class, new Intent()
                .putExtra("type", "create").putParcelableArrayListExtra("selected", chosen));
        create.findViewById(R.id.mDoneImg).performClick();
        AppTestSupport.waitFor("the pick saved", create::isFinishing);
        AppTestSupport.waitFor("the new pick listed", () -> count(list(picks)) == 2);
    }

    @Test
    public void ownPickIsRenamedThenDeleted() throws Exception {
        Pick pick = storedPick("江南");
        RoadLineActivity line = TravelSupport.open(RoadLineActivity.class, new Intent().putExtra("lineId", pick.id)
                .putExtra("lineName", pick.name).putExtra("cover", pick.image).putExtra("myPick", true));
        AppTestSupport.waitFor("the pick's posts", () -> count(list(line)) == 2);
        line.findViewById(R.id.mEditImg).performClick();

        CreatePickActivity edit = TravelSupport.open(CreatePickActivity.class, next(line));
        EditText name = edit.findViewById(R.id.mPickNameEdit);
        AppTestSupport.waitFor("the pick loaded", () -> count(list(edit)) == 2);
        assertEquals("江南", name.getText().toString());
        name.setText("江南水乡");
        edit.findViewById(R.id.mDoneImg).performClick();
        AppTestSupport.waitFor("the new name shown", () ->
                "江南水乡".equals(((TextView) line.findViewById(R.id.mTitleTv)).getText().toString()));
        assertEquals("江南水乡", pick.name);
        ShadowLooper.idleMainLooper();

        line.findViewById(R.id.mEditImg).performClick();
        CreatePickActivity delete = TravelSupport.open(CreatePickActivity.class, next(line));
        AppTestSupport.waitFor("the pick loaded", () -> count(list(delete)) == 2);
        delete.findViewById(R.id.mDeleteImg).performClick();
        dialog().findViewById(R.id.submit).performClick();
        AppTestSupport.waitFor("the pick deleted", line::isFinishing);
        assertNull(ApiServer.store().pick(pick.id));
    }

    @Test
    public void othersPicksShowWithoutAdding() throws Exception {
        storedPick("别人的精选");
        User owner = me;
        TravelSupport.newLogin("visitor");
        UserPickActivity picks = TravelSupport.open(UserPickActivity.class, new Intent()
                .putExtra("userId", owner.id).putExtra("userName", owner.name));
        AppTestSupport.waitFor("the pick", () -> count(list(picks)) == 1);
        assertTrue(texts(item(list(picks), 0)).contains("别人的精选"));
        assertEquals(View.GONE, picks.findViewById(R.id.mHeadTitleRightTv).getVisibility());
    }
}
