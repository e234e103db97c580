package com.calrifen.travel.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.calrifen.travel.AppTestSupport;
import com.calrifen.travel.R;
import com.calrifen.travel.bean.bean.NoticeUserBean;
import com.calrifen.travel.post.StoredPosts;
import com.calrifen.travel.ui.activity.SearchUserActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;
import server.User;

/** F2: finding users by name and following one from the results. */
@RunWith(RobolectricTestRunner.class)
public class SearchUserTest {

    private User me;
    private SearchUserActivity screen;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        AppTestSupport.forgetLogins();
        me = StoredPosts.login("finder");
        screen = StoredPosts.open(SearchUserActivity.class, new Intent());
    }

    @After
    public void tearDown() {
        AppTestSupport.closeScreens();
    }

    private void search(String keyword) {
        ((EditText) screen.findViewById(R.id.mEditText)).setText(keyword);
        screen.findViewById(R.id.mSearchTv).performClick();
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (Object item : StoredPosts.items(screen.findViewById(R.id.mRecyclerView))) {
            names.add(((NoticeUserBean) item).getUserName());
        }
        return names;
    }

    @Test
    public void findAUserAndFollow() throws Exception {
        User traveller = StoredPosts.user("findme_");
        traveller.nickName = "背包客" + traveller.id;
        search("背包客" + traveller.id);
        AppTestSupport.waitFor("the user found", () -> names().size() == 1);
        assertEquals(traveller.nickName, names().get(0));

        RecyclerView list = screen.findViewById(R.id.mRecyclerView);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mActionImg).performClick();
        AppTestSupport.waitFor("the follow", () -> "1".equals(((NoticeUserBean) StoredPosts.items(list).get(0)).getIsFollow()));
        assertTrue(ApiServer.store().follows(me.id, traveller.id));
    }

    @Test
    public void theSearcherIsNotAmongTheResults() throws Exception {
        User other = StoredPosts.user(me.name + "_twin");
        search(me.name);
        AppTestSupport.waitFor("the users found", () -> !names().isEmpty());
        assertEquals(1, names().size());
        assertEquals(other.name, names().get(0));
    }

    @Test
    public void aSearchMatchingNobodyEmptiesTheList() throws Exception {
        User traveller = StoredPosts.user("findme_");
        search(traveller.name);
        AppTestSupport.waitFor("the user found", () -> !names().isEmpty());
        search("无此人" + traveller.id);
        AppTestSupport.waitFor("the empty list", () -> names().isEmpty());
    }

    @Test
    public void emptyKeywordIsRefused() throws Exception {
        search("");
        AppTestSupport.waitFor("the refusal", () -> "请输入要搜索的用户".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(names().isEmpty());
    }
}
