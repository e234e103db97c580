package com.calrifen.travel.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.calrifen.travel.AppTestSupport;
import com.calrifen.travel.R;
import com.calrifen.travel.bean.bean.PostMediaBean;
import com.calrifen.travel.bean.bean.PostProVRBean;
import com.calrifen.travel.ui.activity.ImageDetailActivity;
import com.calrifen.travel.ui.activity.PostMapActivity;
import com.calrifen.travel.ui.activity.PostNormalActivity;
import com.calrifen.travel.ui.activity.PostProActivity;
import com.calrifen.travel.ui.activity.PostVRActivity;
import com.calrifen.travel.ui.fragment.InteractionFragment;
import com.calrifen.travel.ui.widget.CollapsibleTextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import server.Post;
import server.User;

/** C1: a post's detail on the screen its type chooses, and what decides the drawer. */
@RunWith(RobolectricTestRunner.class)
public class PostDetailTest {

    private User author;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        AppTestSupport.forgetLogins();
        author = StoredPosts.user("detail_author");
    }

    @After
    public void tearDown() {
        AppTestSupport.closeScreens();
    }

    private static <T extends FragmentActivity> T open(Class<T> screen, Post post) throws Exception {
        T activity = StoredPosts.open(screen, new Intent().putExtra("postId", post.id));
        AppTestSupport.waitFor("the post", () -> text(activity, R.id.mPostUserNameTv).length() > 0);
        return activity;
    }

    private static String text(FragmentActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void photoPostShowsItsDetail() throws Exception {
        Post post = StoredPosts.store(StoredPosts.photo(author, "西湖晨跑", "杭州", "120.15", "30.25", "湖"));
        post.media.add(StoredPosts.media("second"));
        StoredPosts.login("detail_reader");

        PostNormalActivity screen = open(PostNormalActivity.class, post);
        assertEquals("西湖晨跑", text(screen, R.id.mPostTitleTv));
        assertEquals(author.name, text(screen, R.id.mPostUserNameTv));
        assertEquals("杭州", text(screen, R.id.mPostCityTv));
        assertEquals("0", text(screen, R.id.mPraiseCountTv));
        assertEquals(2, StoredPosts.<PostMediaBean>items(screen.findViewById(R.id.mPostDetailRlv)).size());

        // A tap on a picture opens it full screen.
        RecyclerView list = screen.findViewById(R.id.mPostDetailRlv);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.mPostImg).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ImageDetailActivity.class.getName(), next.getComponent().getClassName());
        ImageDetailActivity image = StoredPosts.open(ImageDetailActivity.class, next);
        assertEquals("1/2", text(image, R.id.mHeadTitleTv));
    }

    @Test
    public void onlyABusinessAuthorsBusinessPostGetsTheDrawer() throws Exception {
        Post plain = StoredPosts.photo(author, "普通帖", "", "", "");
        plain.business = true;
        StoredPosts.store(plain);
        User business = StoredPosts.user("detail_business");
        business.level = "2";
        Post shop = StoredPosts.photo(business, "店铺帖", "", "", "");
        shop.business = true;
        StoredPosts.store(shop);
        StoredPosts.login("detail_visitor");

        PostNormalActivity first = open(PostNormalActivity.class, plain);
        StoredPosts.settle();
        assertEquals(View.GONE, first.findViewById(R.id.mCrapBar).getVisibility());
        assertFalse(hasDrawer(first));

        PostNormalActivity second = open(PostNormalActivity.class, shop);
        AppTestSupport.waitFor("the interaction drawer", () -> hasDrawer(second));
        assertEquals(View.VISIBLE, second.findViewById(R.id.mCrapBar).getVisibility());
    }

    private static void assertContrast(String what, int colour, int behind) {
        assertTrue(what + " " + Integer.toHexString(colour) + " on " + Integer.toHexString(behind), Math.abs(Color.luminance(colour) - Color.luminance(behind)) > 0.5f);
    }

    private static boolean hasDrawer(FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof InteractionFragment) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void someoneElsesPersonalPostIsRefused() throws Exception {
        Post post = StoredPosts.photo(author, "私密帖", "", "", "");
        post.personal = true;
        StoredPosts.store(post);
        StoredPosts.login("detail_stranger");

        StoredPosts.open(PostNormalActivity.class, new Intent().putExtra("postId", post.id));
        AppTestSupport.waitFor("the refusal", () -> "帖子不存在或已删除".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void mixPostShowsItsSections() throws Exception {
        Post post = StoredPosts.photo(author, "山中三日", "黄山", "118.16", "30.13");
        post.type = "mix";
        post.media.clear();
        for (String title : new String[]{"日出", "云海"}) {
            Post.Section section = new Post.Section();
            section.vr = StoredPosts.media(title).url;
            section.vrTitle = title;
            section.images.add(StoredPosts.media(title + "1"));
            post.sections.add(section);
        }
        StoredPosts.store(post);
        StoredPosts.login("detail_pro");

        PostProActivity screen = open(PostProActivity.class, post);
        assertEquals("山中三日", text(screen, R.id.mTitleTv));
        assertEquals("黄山", text(screen, R.id.mPostCityTv));
        RecyclerView sections = screen.findViewById(R.id.mRecyclerView);
        assertEquals("云海", StoredPosts.<PostProVRBean>items(sections).get(1).getVr_title());

        // The white description, the back button and the place stand out from the page drawn behind them.
        View window = screen.getWindow().getDecorView(), desc = screen.findViewById(R.id.mPostContentTv), back = screen.findViewById(R.id.mPostBackImg);
        Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(shot));
        int[] at = new int[2], b = new int[2];
        desc.getLocationInWindow(at);
        back.getLocationInWindow(b);
        int text = ((CollapsibleTextView) desc).getTextView().getCurrentTextColor();
        assertContrast("description", text, shot.getPixel(at[0] + desc.getWidth() - 1, at[1]));
        assertContrast("back button", shot.getPixel(b[0] + back.getWidth() / 2, b[1] + back.getHeight() / 2), shot.getPixel(b[0], b[1]));
        assertContrast("查看地图", ((TextView) screen.findViewById(R.id.mLocationTv)).getCurrentTextColor(), shot.getPixel(at[0] + desc.getWidth() - 1, at[1]));

        // The place opens the post's map.
        StoredPosts.settle();
        screen.findViewById(R.id.mLocationTv).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(PostMapActivity.class.getName(), next.getComponent().getClassName());
        PostMapActivity map = StoredPosts.open(PostMapActivity.class, next);
        AppTestSupport.waitFor("the map", () -> !map.getSupportFragmentManager().getFragments().isEmpty());
        View page = map.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals("山中三日", ((TextView) page.findViewById(R.id.mMapTitleTv)).getText().toString());
    }

    @Test
    public void panoramaPostShowsItsPictures() throws Exception {
        Post post = StoredPosts.photo(author, "全景古镇", "乌镇", "", "");
        post.type = "vr";
        post.media.add(StoredPosts.media("pano2"));
        StoredPosts.store(post);
        StoredPosts.login("detail_vr");

        PostVRActivity screen = open(PostVRActivity.class, post);
        assertEquals("全景古镇", text(screen, R.id.mPostTitleTv));
        assertEquals(2, StoredPosts.<PostMediaBean>items(screen.findViewById(R.id.mRecyclerView)).size());
        assertTrue(screen.findViewById(R.id.mFloatingActionButton).getVisibility() == View.VISIBLE);
    }
}
