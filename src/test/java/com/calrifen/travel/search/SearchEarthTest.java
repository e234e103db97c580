package com.calrifen.travel.search;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.calrifen.travel.AppTestSupport;
import com.calrifen.travel.AppTestSupport.Answer;
import com.calrifen.travel.R;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.bean.bean.ExplorePostBean;
import com.calrifen.travel.bean.response.SearchResp;
import com.calrifen.travel.bean.upload.SearchParam;
import com.calrifen.travel.model.SearchModel;
import com.calrifen.travel.post.StoredPosts;
import com.calrifen.travel.ui.activity.SearchEarthActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.User;

/** F4: the map of a search's placed posts. */
@RunWith(RobolectricTestRunner.class)
public class SearchEarthTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        AppTestSupport.forgetLogins();
    }

    @After
    public void tearDown() {
        AppTestSupport.closeScreens();
    }

    private static List<String> cards(SearchEarthActivity screen) {
        List<String> titles = new ArrayList<>();
        for (Object item : StoredPosts.items(screen.findViewById(R.id.mRecyclerView))) {
            titles.add(((ExplorePostBean) item).getPostTitle());
        }
        return titles;
    }

    @Test
    public void placedPostsOfTheKeywordNearestFirst() throws Exception {
        User author = StoredPosts.user("earth_author");
        String tag = "古镇" + author.id;
        StoredPosts.store(StoredPosts.photo(author, "西塘", "嘉兴", "120.0", "30.0", tag));
        StoredPosts.store(StoredPosts.photo(author, "乌镇", "嘉兴", "120.1", "30.0", tag));
        StoredPosts.store(StoredPosts.photo(author, "周庄", "苏州", "121.0", "30.0", tag));
        StoredPosts.store(StoredPosts.photo(author, "没标位置的古镇", "", "", "", tag));
        StoredPosts.login("earth_user");

        // The search screen's answer carries the map's keyword and centre; its "more" passes it on.
        SearchParam param = new SearchParam();
        param.setToken(VSApplication.getUserToken());
        param.setUser_id("0");
        param.setKey(tag);
        param.setType("");
        param.setPage("0");
        Answer<SearchResp> search = new Answer<>();
        new SearchModel().doSearch(param, search);
        SearchEarthActivity screen = StoredPosts.open(SearchEarthActivity.class,
                new Intent().putExtra("earth", search.await().value.getMap_param()));

        assertEquals(tag, ((TextView) screen.findViewById(R.id.mHeadTitleTv)).getText().toString());
        AppTestSupport.waitFor("the posts on the map", () -> cards(screen).size() == 3);
        // Nearest to the middle of the three first.
        assertEquals(Arrays.asList("乌镇", "西塘", "周庄"), cards(screen));
    }
}
