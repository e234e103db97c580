package com.calrifen.travel.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calrifen.travel.AppTestSupport;
import com.calrifen.travel.R;
import com.calrifen.travel.bean.realm.DraftRo;
import com.calrifen.travel.ui.activity.ImageDetailActivity;
import com.calrifen.travel.ui.activity.MainActivity;
import com.calrifen.travel.ui.activity.PostNormalActivity;
import com.calrifen.travel.ui.activity.PublishNormalActivity;
import com.calrifen.travel.ui.activity.SelectMediaActivity;
import com.calrifen.travel.ui.activity.WebViewActivity;
import com.calrifen.travel.ui.widget.SwitchButton;
import com.calrifen.travel.ui.widget.video.VideoPlayer;
import com.calrifen.travel.utils.GeneralUtils;

import cn.jzvd.Jzvd;

import io.realm.Realm;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;
import server.Post;

/** The rules publishing rests on: who may publish what, how much, and what a refusal leaves. */
@RunWith(RobolectricTestRunner.class)
public class PublishRulesTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = PublishSupport.setUp();
    }

    @After
    public void tearDown() {
        AppTestSupport.closeScreens();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list of the picker's page now shown, once it holds more than {@code atLeast} rows. */
    private static RecyclerView grid(SelectMediaActivity picker, int atLeast) throws Exception {
        RecyclerView[] shown = new RecyclerView[1];
        AppTestSupport.waitFor("the device's media", () -> {
            for (Fragment page : picker.getSupportFragmentManager().getFragments()) {
                if (page.isVisible() && page.getView() != null) {
                    shown[0] = page.getView().findViewById(R.id.mLessAllRv);
                }
            }
            return shown[0] != null && shown[0].getChildCount() > atLeast;
        });
        return shown[0];
    }

    @Test
    public void userWithoutABoundMobileIsRefusedWithTheServersMessage() throws Exception {
        String me = PublishSupport.login("1");
        ApiServer.store().user(me).account = "";
        MainActivity main = PublishSupport.start(MainActivity.class, new Intent());
        main.findViewById(R.id.mPublishImg).performClick();
        AppTestSupport.waitFor("the refusal", () -> "发布前请先绑定手机号".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void normalUserPicksOneVideoAndChangingTypeClearsThePicks() throws Exception {
        PublishSupport.login("1");
        DeviceMedia.addVideo(app, "a.mp4", 10_000, 1_700_001_000L);
        DeviceMedia.addVideo(app, "b.mp4", 10_000, 1_700_001_001L);
        SelectMediaActivity picker = PublishSupport.start(SelectMediaActivity.class, new Intent().putExtra("selectType", 2));
        RecyclerView videos = grid(picker, 2);
        videos.getChildAt(0).findViewById(R.id.mCheckLayout).performClick();
        videos.getChildAt(1).findViewById(R.id.mCheckLayout).performClick();
        assertEquals("最多选择1个视频", ShadowToast.getTextOfLatestToast());
        assertEquals(1, picker.getSelectMediaList().size());

        picker.findViewById(R.id.mPhotoImg).performClick();
        idle();
        assertTrue(picker.getSelectMediaList().isEmpty());
        picker.findViewById(R.id.mSelectImg).performClick();
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aVideoThatNeitherTheMediaStoreNorItsFileSizesIsStillListed() throws Exception {
        PublishSupport.login("1");
        File sized = DeviceMedia.addVideo(app, "a.mp4", 10_000, 1_700_001_500L);
        File unsized = new File(sized.getParentFile(), "unsized.mp4");
        assertTrue(sized.renameTo(unsized));
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DATA, unsized.getAbsolutePath());
        row.put(MediaStore.MediaColumns.WIDTH, 0);
        row.put(MediaStore.MediaColumns.HEIGHT, 0);
        app.getContentResolver().update(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row,
                MediaStore.MediaColumns.DATA + "=?", new String[]{sized.getAbsolutePath()});
        SelectMediaActivity picker = PublishSupport.start(SelectMediaActivity.class, new Intent().putExtra("selectType", 2));
        grid(picker, 1).getChildAt(0).findViewById(R.id.mCheckLayout).performClick();
        assertEquals(1, picker.getSelectMediaList().size());
        assertEquals(unsized.getAbsolutePath(), picker.getSelectMediaList().get(0).getPath());
    }

    @Test
    public void businessUserKeepsAVideoNextToPhotosAndPublishesABusinessMultimediaPost() throws Exception {
        String me = PublishSupport.login("2");
        DeviceMedia.addPhoto(app, "shop.jpg", 300, 200, 1_700_002_000L);
        DeviceMedia.addVideo(app, "shop.mp4", 20_000, 1_700_002_001L);
        MainActivity main = PublishSupport.start(MainActivity.class, new Intent());
        main.findViewById(R.id.mPublishImg).performClick();
        SelectMediaActivity picker = PublishSupport.start(SelectMediaActivity.class, PublishSupport.next(main));
        grid(picker, 1).getChildAt(0).findViewById(R.id.mCheckLayout).performClick();
        picker.findViewById(R.id.mVideoImg).performClick();
        grid(picker, 1).getChildAt(0).findViewById(R.id.mCheckLayout).performClick();
        assertEquals(2, picker.getSelectMediaList().size());
        picker.findViewById(R.id.mSelectImg).performClick();

        PublishNormalActivity edit = PublishSupport.open(PublishSupport.next(picker));
        SwitchButton business = edit.findViewById(R.id.mBusinessSwitch);
        assertTrue(business.isEnabled());
        business.performClick();
        Post post = PublishSupport.publish(edit, "店里的一天", me);
        assertEquals("multimedia", post.type);
        assertTrue(post.business);
        assertEquals(2, post.media.size());
        assertFalse(post.media.get(1).cover.isEmpty());

        // Swiped to from the photo, the clip's info panel shows when it was taken.
        PostNormalActivity detail = PublishSupport.start(PostNormalActivity.class, new Intent().putExtra("postId", post.id));
        RecyclerView media = detail.findViewById(R.id.mPostDetailRlv);
        // Until the post's answer comes, the row after the header is the footer.
        AppTestSupport.waitFor("the photo", () -> media.findViewById(R.id.mPostImg) != null);
        media.findViewById(R.id.mPostImg).performClick();
        ImageDetailActivity clip = PublishSupport.start(ImageDetailActivity.class, PublishSupport.next(detail));
        ((ViewPager) clip.findViewById(R.id.mViewPager)).setCurrentItem(1);
        clip.findViewById(R.id.mHeadTitleRightImg).performClick();
        assertEquals("拍摄时间：" + GeneralUtils.formatTime(1_700_002_001_000L),
                ((TextView) clip.findViewById(R.id.mDataTimeOriginalTv)).getText().toString());

        // Below the photo on the post page, the clip has its cover's shape (cut from the clip) and, the phone
        // decoding the served clip, plays when its start button is tapped.
        media.scrollToPosition(2);
        AppTestSupport.waitFor("the clip", () -> media.findViewHolderForAdapterPosition(2) != null);
        View row = media.findViewHolderForAdapterPosition(2).itemView;
        View frame = row.findViewById(R.id.mVideoLayout);
        BufferedImage cover = ImageIO.read(new ByteArrayInputStream(ApiServer.store().fileByUrl(post.media.get(1).cover).bytes));
        assertEquals((float) cover.getHeight() / cover.getWidth(), (float) frame.getHeight() / frame.getWidth(), 0.01f);
        VideoPlayer player = row.findViewById(R.id.mVideoPlayer);
        DeviceMedia.decodable(post.media.get(1).url, 20_000);
        AppTestSupport.tapShown(player.startButton);
        AppTestSupport.waitFor("the clip playing", () -> player.state == Jzvd.STATE_PLAYING);
    }

    @Test
    public void proEntryIsHiddenFromNormalUsersAndRefusedToNonVipBusinessUsers() throws Exception {
        PublishSupport.login("1");
        SelectMediaActivity normal = PublishSupport.start(SelectMediaActivity.class, new Intent());
        assertEquals(View.GONE, normal.findViewById(R.id.mProImg).getVisibility());

        PublishSupport.login("2");
        SelectMediaActivity business = PublishSupport.start(SelectMediaActivity.class, new Intent());
        assertEquals(View.VISIBLE, business.findViewById(R.id.mProImg).getVisibility());
        business.findViewById(R.id.mProImg).performClick();
        assertEquals("该功能仅对认证会员开放", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(business).getNextStartedActivity());
    }

    @Test
    public void videoLimitFollowsTheLevelTheServerReports() throws Exception {
        PublishSupport.login("4");
        DeviceMedia.addVideo(app, "long.mp4", 90_000, 1_700_003_000L);
        Intent edit = PublishSupport.pick(new Intent().putExtra("selectType", 2), 1);
        assertEquals(PublishNormalActivity.class.getName(), edit.getComponent().getClassName());
    }

    @Test
    public void emptyTitleIsRefusedAndNothingIsSent() throws Exception {
        PublishSupport.login("1");
        DeviceMedia.addPhoto(app, "plain.jpg", 300, 200, 1_700_004_000L);
        PublishNormalActivity edit = PublishSupport.open(PublishSupport.pick(new Intent(), 1));
        edit.findViewById(R.id.mPublishTv).performClick();
        idle();
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.findViewById(R.id.mPublishTv).isEnabled());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void normalUserCannotSwitchOnABusinessPost() throws Exception {
        PublishSupport.login("1");
        DeviceMedia.addPhoto(app, "mine.jpg", 300, 200, 1_700_005_000L);
        PublishNormalActivity edit = PublishSupport.open(PublishSupport.pick(new Intent(), 1));
        SwitchButton business = edit.findViewById(R.id.mBusinessSwitch);
        business.performClick();
        assertFalse(business.getSwitchStatus());
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        Intent intro = PublishSupport.next(edit);
        assertEquals(WebViewActivity.class.getName(), intro.getComponent().getClassName());
        assertEquals("http://intro.example/introduce", intro.getStringExtra("link"));
    }

    @Test
    public void refusedPublishIsReportedAndKeepsTheDraft() throws Exception {
        String me = PublishSupport.login("1");
        DeviceMedia.addPhoto(app, "lost.jpg", 300, 200, 1_700_006_000L);
        MainActivity main = PublishSupport.start(MainActivity.class, new Intent());
        PublishNormalActivity edit = PublishSupport.open(PublishSupport.pick(new Intent(), 1));
        ApiServer.store().user(me).account = "";
        ((EditText) edit.findViewById(R.id.mTitleEdit)).setText("发不出去");
        edit.findViewById(R.id.mPublishTv).performClick();
        AppTestSupport.waitFor("the failure", () -> {
            PublishSupport.runServices();
            return ShadowToast.showedToast("发布失败");
        });
        assertTrue(ApiServer.store().postsOf(me).isEmpty());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.mProgressBar).getVisibility());
        Realm realm = Realm.getDefaultInstance();
        DraftRo draft = realm.where(DraftRo.class).equalTo("userId", me).findFirst();
        assertEquals("发不出去", draft.getTitle());
        realm.close();
    }

    /** The watermark's coordinates keep a negative value's sign, also under one degree. */
    @Test
    public void negativeCoordinateUnderOneDegreeKeepsItsSign() {
        assertEquals("-0°30'0\"", GeneralUtils.dblToLocation(-0.5));
    }
}
