package com.calrifen.travel.travel;

import static com.calrifen.travel.travel.TravelSupport.count;
import static com.calrifen.travel.travel.TravelSupport.item;
import static com.calrifen.travel.travel.TravelSupport.next;
import static com.calrifen.travel.travel.TravelSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrifen.travel.AppTestSupport;
import com.calrifen.travel.R;
import com.calrifen.travel.ui.activity.ChoosePostActivity;
import com.calrifen.travel.ui.activity.CreatePickActivity;
import com.calrifen.travel.ui.activity.RoadLineActivity;
import com.calrifen.travel.ui.activity.UserPickActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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

    /** Closes what the test opened (see TravelSupport.closeAll). */
    @After
    public void settle() {
        TravelSupport.closeAll();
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
        add.performClick();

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
}
