package com.calrifen.travel.search;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.calrifen.travel.AppTestSupport;
import com.calrifen.travel.R;
import com.calrifen.travel.bean.bean.PreTagBean;
import com.calrifen.travel.bean.bean.SearchResultBean;
import com.calrifen.travel.bridge.http.RetrofitClient;
import com.calrifen.travel.constant.UrlConstants;
import com.calrifen.travel.post.StoredPosts;
import com.calrifen.travel.ui.activity.SearchPersonalActivity;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.User;

/** F3: searching inside one user's posts, and showing or hiding the tags of one's own page. */
@RunWith(RobolectricTestRunner.class)
public class SearchPersonalTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        AppTestSupport.forgetLogins();
    }

    @After
    public void tearDown() {
        AppTestSupport.closeScreens();
    }

    private static SearchPersonalActivity open(User owner, String... shownTags) {
        ArrayList<PreTagBean> tags = new ArrayList<>();
        for (String name : shownTags) {
            PreTagBean tag = new PreTagBean();
            tag.setName(name);
            tag.setKeyword(name);
            tag.setTag(name);
            tags.add(tag);
        }
        return StoredPosts.open(SearchPersonalActivity.class, new Intent().putExtra("userId", owner.id)
                .putExtra("preTag", tags).putExtra("hideTag", new ArrayList<PreTagBean>()));
    }

    private static List<String> names(SearchPersonalActivity screen) {
        List<String> names = new ArrayList<>();
        for (Object item : StoredPosts.items(screen.findViewById(R.id.mPostRv))) {
            names.add(((SearchResultBean) item).getName());
        }
        return names;
    }

    @Test
    public void searchOnlyThatUsersPosts() throws Exception {
        User owner = StoredPosts.user("page_owner");
        StoredPosts.store(StoredPosts.photo(owner, "成都火锅" + owner.id, "成都", "", ""));
        StoredPosts.store(StoredPosts.photo(owner, "重庆小面" + owner.id, "重庆", "", ""));
        StoredPosts.store(StoredPosts.photo(StoredPosts.user("page_other"), "成都火锅" + owner.id, "成都", "", ""));
        StoredPosts.login("page_visitor");

        SearchPersonalActivity screen = open(owner, "美食");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.mUserTagsContainer).getVisibility());
        ((EditText) screen.findViewById(R.id.mKeyEditText)).setText("火锅");
        AppTestSupport.waitFor("the owner's post", () -> !names(screen).isEmpty());
        assertEquals(Arrays.asList("成都火锅" + owner.id), names(screen));
        assertEquals(View.GONE, screen.findViewById(R.id.mUserTagsContainer).getVisibility());

        // Clearing the box brings the tags back.
        ((EditText) screen.findViewById(R.id.mKeyEditText)).setText("");
        AppTestSupport.waitFor("the tags", () -> screen.findViewById(R.id.mUserTagsContainer).getVisibility() == View.VISIBLE);
    }

    @Test
    public void ownerHidesATag() throws Exception {
        User me = StoredPosts.login("page_me");
        SearchPersonalActivity screen = open(me, "美食", "徒步");
        StoredPosts.settle();
        screen.findViewById(R.id.mEditTv).performClick();
        StoredPosts.settle();
        RecyclerView shown = screen.findViewById(R.id.mShowTagRv);
        shown.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.mDelImg).performClick();
        StoredPosts.settle();
        screen.findViewById(R.id.mDoneTv).performClick();

        AppTestSupport.waitFor("the tags saved", () -> me.hideTags.equals(Arrays.asList("徒步")));
        assertEquals(Arrays.asList("美食"), me.showTags);
        RecyclerView hidden = screen.findViewById(R.id.mHideTagRv);
        assertEquals("徒步", StoredPosts.<PreTagBean>items(hidden).get(0).getName());
    }

    /** Saving the tags while the server cannot be reached tells the owner it failed. */
    @Test
    public void failedTagSaveIsReported() throws Exception {
        User me = StoredPosts.login("page_offline");
        SearchPersonalActivity screen = open(me, "美食", "徒步");
        StoredPosts.settle();
        screen.findViewById(R.id.mEditTv).performClick();
        StoredPosts.settle();
        int closed;
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        // No network: the app's requests reach a port nothing listens on.
        RetrofitClient.getInstance().changeBaseUrl("http://127.0.0.1:" + closed + "/");
        try {
            ShadowToast.reset();
            screen.findViewById(R.id.mDoneTv).performClick();
            AppTestSupport.waitFor("the failure shown",
                    () -> screen.getString(R.string.net_work_fail).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            RetrofitClient.getInstance().changeBaseUrl(UrlConstants.URL_BASE);
        }
    }

    @Test
    public void othersCannotEditTheTags() throws Exception {
        User owner = StoredPosts.user("page_someone");
        StoredPosts.login("page_guest");
        SearchPersonalActivity screen = open(owner, "美食");
        StoredPosts.settle();
        assertEquals(View.GONE, screen.findViewById(R.id.mEditTv).getVisibility());
    }
}
