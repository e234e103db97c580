package com.calrifen.travel.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.SpeechRecognizer;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calrifen.travel.AppTestSupport;
import com.calrifen.travel.R;
import com.calrifen.travel.bean.bean.SearchHotBean;
import com.calrifen.travel.bean.bean.SearchResultBean;
import com.calrifen.travel.bridge.cache.sharePref.SharedPrefManager;
import com.calrifen.travel.post.StoredPosts;
import com.calrifen.travel.ui.activity.ReelActivity;
import com.calrifen.travel.ui.activity.SearchActivity;
import com.calrifen.travel.ui.fragment.SearchTypeFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import server.ApiServer;
import server.User;

/** F1: the search screen by typed text, voice, hot tags, history and the saved city. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class SearchTest {

    // Names no earlier test stored (the server's store outlives a test).
    private String lake;
    private String bund;
    private String night;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        AppTestSupport.forgetLogins();
        SharedPrefManager.getInstance().getSharedPrefInit().saveString("locationCity", "");
        int n = ApiServer.store().posts().size();
        lake = "西湖" + n;
        bund = "外滩" + n;
        night = "江南水乡夜景" + n;
        User author = StoredPosts.user("search_author");
        author.nickName = lake + "老张";
        StoredPosts.store(StoredPosts.photo(author, lake + "夜游", "杭州" + n, "120.15", "30.25", night));
        StoredPosts.store(StoredPosts.photo(author, bund + "灯光", "上海" + n, "121.49", "31.24", night));
        StoredPosts.login("search_user");
    }

    @After
    public void tearDown() {
        AppTestSupport.closeScreens();
    }

    private static SearchActivity open() {
        return StoredPosts.open(SearchActivity.class, new Intent().putExtra("userId", "0"));
    }

    /** Types into the box and lets the screen's half-second pause pass. */
    private static void type(SearchActivity screen, String text) {
        ((EditText) screen.findViewById(R.id.mKeyEditText)).setText(text);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The names the result tab of this data type lists. */
    private static List<String> results(SearchActivity screen, String dataType) {
        List<String> names = new ArrayList<>();
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SearchTypeFragment && dataType.equals(fragment.getArguments().getString("type"))
                    && fragment.getView() != null) {
                RecyclerView list = fragment.getView().findViewById(R.id.mRecyclerView);
                for (Object item : StoredPosts.items(list)) {
                    names.add(((SearchResultBean) item).getName());
                }
            }
        }
        return names;
    }

    @Test
    public void typedKeywordFindsPostsAndUsers() throws Exception {
        SearchActivity screen = open();
        type(screen, lake);
        AppTestSupport.waitFor("the posts found", () -> results(screen, "post").equals(Arrays.asList(lake + "夜游")));
        RecyclerView tabs = screen.findViewById(R.id.mSearchTypeRv);
        assertEquals(2, tabs.getAdapter().getItemCount());

        // The second tab lists the users the keyword names.
        tabs.findViewHolderForAdapterPosition(1).itemView.performClick();
        AppTestSupport.waitFor("the users found", () -> results(screen, "user").equals(Arrays.asList(lake + "老张")));

        // "More" opens the reel of the keyword's posts.
        screen.findViewById(R.id.mMoreTv).performClick();
        AppTestSupport.waitFor("the reel", () -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ReelActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(lake, next.getStringExtra("keyword"));
        assertTrue(next.getBooleanExtra("search", false));
    }

    @Test
    public void voiceResultIsSearched() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        SearchActivity screen = open();
        View button = screen.findViewById(R.id.mVoiceClickImg);
        long now = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.mVoiceBaseLayout).getVisibility());
        button.dispatchTouchEvent(MotionEvent.obtain(now, now + 500, MotionEvent.ACTION_UP, 1, 1, 0));

        Bundle heard = new Bundle();
        heard.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(bund)));
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(heard);
        assertEquals(bund, ((EditText) screen.findViewById(R.id.mKeyEditText)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        AppTestSupport.waitFor("the posts found", () -> results(screen, "post").equals(Arrays.asList(bund + "灯光")));
    }

    /** The user holds the voice button and says nothing: the service times out and the overlay goes. */
    @Test
    public void voiceSessionWithNoTextEnds() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        SearchActivity screen = open();
        View button = screen.findViewById(R.id.mVoiceClickImg);
        long now = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.mVoiceBaseLayout).getVisibility());

        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnError(SpeechRecognizer.ERROR_SPEECH_TIMEOUT);
        assertEquals(View.GONE, screen.findViewById(R.id.mVoiceBaseLayout).getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void hotTagsComeFromThePostsAndSearchWhenTapped() throws Exception {
        SearchActivity screen = open();
        type(screen, bund);
        RecyclerView hot = screen.findViewById(R.id.mHotSearchRv);
        AppTestSupport.waitFor("the hot tags", () -> !StoredPosts.items(hot).isEmpty());
        assertEquals("热门标签", ((TextView) screen.findViewById(R.id.mHotLeftTv)).getText().toString());
        assertEquals(night, StoredPosts.<SearchHotBean>items(hot).get(0).getName());
        TextView name = hot.getChildAt(0).findViewById(R.id.mNameTv);
        assertTrue(name.getText() + " is cut with no mark", name.getLayout().getEllipsisCount(0) > 0);

        hot.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(night, ((EditText) screen.findViewById(R.id.mKeyEditText)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        AppTestSupport.waitFor("both posts", () -> results(screen, "post").size() == 2);
    }

    @Test
    public void doneKeepsTheKeywordInHistory() throws Exception {
        SearchActivity screen = open();
        screen.findViewById(R.id.mHistoryTv).performClick();
        assertEquals("没有搜索记录", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        EditText box = screen.findViewById(R.id.mKeyEditText);
        box.setText(bund);
        box.onEditorAction(EditorInfo.IME_ACTION_DONE);
        AppTestSupport.waitFor("the posts found", () -> results(screen, "post").equals(Arrays.asList(bund + "灯光")));
        screen.findViewById(R.id.mHistoryTv).performClick();
        RecyclerView history = screen.findViewById(R.id.mHistoryRv);
        assertEquals(View.VISIBLE, history.getVisibility());
        assertEquals(Arrays.asList(bund), StoredPosts.items(history));

        // A keyword with a comma stays one entry, newest first.
        box.setText(bund + ",灯光");
        box.onEditorAction(EditorInfo.IME_ACTION_DONE);
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.mHistoryTv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.mHistoryTv).performClick();
        assertEquals(Arrays.asList(bund + ",灯光", bund), StoredPosts.items(history));
    }

    @Test
    public void deletingAKeywordKeepsTheOthersWhole() throws Exception {
        String twoWords = bund + " 灯光";
        SearchActivity screen = open();
        EditText box = screen.findViewById(R.id.mKeyEditText);
        for (String keyword : Arrays.asList(twoWords, lake)) {
            box.setText(keyword);
            box.onEditorAction(EditorInfo.IME_ACTION_DONE);
        }
        screen.findViewById(R.id.mHistoryTv).performClick();
        RecyclerView history = screen.findViewById(R.id.mHistoryRv);
        assertEquals(Arrays.asList(lake, twoWords), StoredPosts.items(history));
        shadowOf(Looper.getMainLooper()).idle();
        history.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mDelImg).performClick();

        // The history shown again is read back from what the deletion stored.
        for (int i = 0; i < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            screen.findViewById(R.id.mHistoryTv).performClick();
        }
        assertEquals(Arrays.asList(twoWords), StoredPosts.items(history));
    }

    @Test
    public void withoutKeywordTheSavedCityIsSearched() throws Exception {
        String town = "桐庐" + lake.substring(2);
        StoredPosts.store(StoredPosts.photo(StoredPosts.user("search_local"), "富春江", town, "119.69", "29.79"));
        // Location names the city longer than the posts do.
        SharedPrefManager.getInstance().getSharedPrefInit().saveString("locationCity", town + "县");
        SearchActivity screen = open();
        assertEquals(town + "县", ((EditText) screen.findViewById(R.id.mKeyEditText)).getHint().toString());
        AppTestSupport.waitFor("the town's posts", () -> results(screen, "post").equals(Arrays.asList("富春江")));
    }
}
