package com.calrifen.travel.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.calrifen.travel.AppTestSupport;
import com.calrifen.travel.AppTestSupport.Answer;
import com.calrifen.travel.R;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.bean.bean.ChatTopicBean;
import com.calrifen.travel.bean.bean.LocalMedia;
import com.calrifen.travel.bean.bean.PubBean;
import com.calrifen.travel.bean.response.MainPostResp;
import com.calrifen.travel.bean.upload.MainPostParam;
import com.calrifen.travel.bridge.BridgeFactory;
import com.calrifen.travel.bridge.Bridges;
import com.calrifen.travel.bridge.cache.localstorage.FileStorageManager;
import com.calrifen.travel.model.MainPageModel;
import com.calrifen.travel.model.TravelCameraModel;
import com.calrifen.travel.ui.activity.ChatTopicActivity;
import com.calrifen.travel.ui.activity.DraftActivity;
import com.calrifen.travel.ui.activity.MainActivity;
import com.calrifen.travel.ui.activity.MapClauseActivity;
import com.calrifen.travel.ui.activity.PostNormalActivity;
import com.calrifen.travel.ui.activity.PublishNormalActivity;
import com.calrifen.travel.ui.activity.PublishProActivity;
import com.calrifen.travel.ui.activity.SelectDetailActivity;
import com.calrifen.travel.ui.activity.SelectMediaActivity;
import com.calrifen.travel.ui.activity.TravelCameraActivity;
import com.calrifen.travel.ui.activity.TrimmerActivity;
import com.calrifen.travel.ui.fragment.ExploreFragment;
import com.calrifen.travel.ui.widget.video.VideoPlayer;
import com.chad.library.adapter.base.BaseQuickAdapter;

import cn.jzvd.Jzvd;

import java.io.File;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import server.ApiServer;
import server.ChatRoom;
import server.Post;

/** The publish jobs from their entry points, through the app's screens and service, to stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class PublishJobsTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = PublishSupport.setUp();
    }

    @After
    public void tearDown() {
        AppTestSupport.closeScreens();
    }

    @Test
    public void publishButtonOpensTheMediaPicker() throws Exception {
        PublishSupport.login("1");
        MainActivity main = PublishSupport.start(MainActivity.class, new Intent());
        main.findViewById(R.id.mPublishImg).performClick();
        Intent picker = PublishSupport.next(main);
        assertEquals(SelectMediaActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(0, picker.getIntExtra("businessCount", -1));
    }

    @Test
    public void photoPickedOnTheDeviceIsPublishedAndListed() throws Exception {
        String me = PublishSupport.login("1");
        DeviceMedia.addPhoto(app, "beach.jpg", 320, 240, 1_700_000_000L);
        Intent edit = PublishSupport.pick(new Intent().putExtra("businessCount", 0), 1);
        assertEquals(PublishNormalActivity.class.getName(), edit.getComponent().getClassName());

        Post post = PublishSupport.publish(PublishSupport.open(edit), "海边的早晨", me);
        assertEquals("photo", post.type);
        assertEquals(1, post.media.size());
        assertEquals("320", post.media.get(0).width);
        assertTrue(ApiServer.store().fileByUrl(post.media.get(0).url).bytes.length > 20480);

        MainPostParam param = new MainPostParam();
        param.setToken(VSApplication.getUserToken());
        param.setUser_id(VSApplication.getUserId_2());
        param.setType("");
        param.setTags("");
        param.setRs_type("new");
        Answer<MainPostResp> home = new Answer<>();
        new MainPageModel().getIndexList(param, home);
        assertEquals("海边的早晨", home.await().value.getResult().get(0).getTitle());
    }

    @Test
    public void tagRemovedInTheEditorIsNotPublished() throws Exception {
        String me = PublishSupport.login("1");
        DeviceMedia.addPhoto(app, "pier.jpg", 320, 240, 1_700_000_020L);
        PublishNormalActivity edit = PublishSupport.open(PublishSupport.pick(new Intent().putExtra("businessCount", 0), 1));
        edit.findViewById(R.id.mAddTagTv).performClick();
        idle();
        ((EditText) edit.findViewById(R.id.mInputTagEdit)).setText("码头");
        edit.findViewById(R.id.mInputTagDoneTv).performClick();
        idle();
        edit.findViewById(R.id.mAddTagCancelTv).performClick();
        idle();
        // The user opens the editor again, long-presses the tag away and closes it.
        edit.findViewById(R.id.mAddTagTv).performClick();
        idle();
        ((ViewGroup) edit.findViewById(R.id.mTagSelectedLayout)).getChildAt(0).performLongClick();
        edit.findViewById(R.id.mAddTagCancelTv).performClick();
        idle();
        assertEquals(Collections.emptyList(), PublishSupport.publish(edit, "码头日落", me).tags);
    }

    @Test
    public void albumTabShowsOneFoldersPhotosAndThePreviewSelectsOne() throws Exception {
        PublishSupport.login("1");
        DeviceMedia.addPhoto(app, "Camera/street.jpg", 300, 200, 1_700_000_050L);
        File download = DeviceMedia.addPhoto(app, "Download/poster.jpg", 300, 200, 1_700_000_060L);
        SelectMediaActivity picker = PublishSupport.start(SelectMediaActivity.class, new Intent());
        picker.findViewById(R.id.mAlbumTabTv).performClick();
        RecyclerView[] folders = new RecyclerView[1];
        // The two folders and the list's footer.
        AppTestSupport.waitFor("the albums", () -> (folders[0] = picker.findViewById(R.id.mAlbumRv)) != null
                && folders[0].getChildCount() == 3);
        PublishSupport.clickItem(folders[0], "Download");
        idle();
        assertEquals("Download", ((TextView) picker.findViewById(R.id.mAlbumNameTv)).getText().toString());
        RecyclerView photos = picker.findViewById(R.id.mLessAlbumDetailRv);
        AppTestSupport.waitFor("the album's photos", () -> photos.getChildCount() == 2);

        photos.getChildAt(0).performClick();
        Intent previewIntent = PublishSupport.next(picker);
        assertEquals(SelectDetailActivity.class.getName(), previewIntent.getComponent().getClassName());
        SelectDetailActivity preview = PublishSupport.start(SelectDetailActivity.class, previewIntent);
        preview.findViewById(R.id.mCheckImg).performClick();
        idle();
        assertEquals("1", ((TextView) preview.findViewById(R.id.mSelectCountTv)).getText().toString());
        preview.findViewById(R.id.mSelectSureTv).performClick();
        Intent edit = PublishSupport.next(preview);
        assertEquals(PublishNormalActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(download.getAbsolutePath(),
                edit.<LocalMedia>getParcelableArrayListExtra("LocalMedia").get(0).getPath());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void mapTabShowsWhereThePhotosWereTakenAndPicksFromThere() throws Exception {
        PublishSupport.login("1");
        DeviceMedia.addPhoto(app, "indoors.jpg", 300, 200, 1_700_000_070L);
        File lake = DeviceMedia.addPhotoAt(app, "lake.jpg", 30.25, 120.15, 1_700_000_080L);
        System.setProperty("amap.location", "30.25,120.15");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        try {
            SelectMediaActivity picker = PublishSupport.start(SelectMediaActivity.class, new Intent());
            picker.findViewById(R.id.mMapTabTv).performClick();
            MapView map = picker.findViewById(R.id.mMapView);
            AppTestSupport.waitFor("the photo's marker", () -> {
                PublishSupport.runServices();
                return map.getMap().getMapScreenMarkers().size() == 1;
            });
            float x = map.getWidth() / 2f;
            float y = map.getHeight() / 2f;
            map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
            map.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
            RecyclerView strip = picker.findViewById(R.id.mMapRv);
            AppTestSupport.waitFor("the marker's photos", () -> strip.isShown() && strip.getChildCount() == 1);
            strip.getChildAt(0).findViewById(R.id.mCheckLayout).performClick();
            picker.findViewById(R.id.mSelectImg).performClick();
            Intent edit = PublishSupport.next(picker);
            LocalMedia picked = edit.<LocalMedia>getParcelableArrayListExtra("LocalMedia").get(0);
            assertEquals(lake.getAbsolutePath(), picked.getPath());
            assertEquals(30.25, picked.getLatitude(), 1e-9);
        } finally {
            System.clearProperty("amap.location");
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void savedDraftIsResentFromTheDraftList() throws Exception {
        String me = PublishSupport.login("1");
        DeviceMedia.addPhoto(app, "hill.jpg", 300, 200, 1_700_000_100L);
        PublishNormalActivity edit = PublishSupport.start(PublishNormalActivity.class,
                PublishSupport.pick(new Intent(), 1));
        ((EditText) edit.findViewById(R.id.mTitleEdit)).setText("山顶草稿");
        edit.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.mSaveDraftTv).performClick();

        SelectMediaActivity picker = PublishSupport.start(SelectMediaActivity.class, new Intent());
        AppTestSupport.waitFor("the draft button", () -> picker.findViewById(R.id.mDraftImg).getVisibility() == View.VISIBLE);
        picker.findViewById(R.id.mDraftImg).performClick();
        Intent drafts = PublishSupport.next(picker);
        assertEquals(DraftActivity.class.getName(), drafts.getComponent().getClassName());

        DraftActivity list = PublishSupport.start(DraftActivity.class, drafts);
        RecyclerView rows = list.findViewById(R.id.mRecyclerView);
        AppTestSupport.waitFor("the draft row", () -> rows.getChildCount() == 1);
        assertEquals("山顶草稿", ((TextView) rows.getChildAt(0).findViewById(R.id.mTitleTv)).getText().toString());
        assertTrue(ApiServer.store().postsOf(me).isEmpty());

        rows.getChildAt(0).findViewById(R.id.mProgressLayout).performClick();
        Post post = PublishSupport.awaitPost(me);
        assertEquals("山顶草稿", post.title);
        AppTestSupport.waitFor("the draft list to close", list::isFinishing);
    }

    @Test
    public void replyAndChatPostsCarryTheirPostAndRoom() throws Exception {
        Post original = new Post();
        original.userId = PublishSupport.login("1");
        original.title = "原帖";
        ApiServer.store().addPost(original);
        ChatRoom room = new ChatRoom();
        room.name = "旅行群";
        ApiServer.store().addChatRoom(room);
        String me = PublishSupport.login("1");
        DeviceMedia.addPhoto(app, "reply.jpg", 300, 200, 1_700_000_200L);

        // The interaction list opens the picker with the post it answers.
        Intent reply = PublishSupport.pick(new Intent().putExtra("subPostId", original.id).putExtra("businessCount", 0), 1);
        assertEquals(original.id, PublishSupport.publish(PublishSupport.open(reply), "回帖", me).subPostId);

        ChatTopicBean topic = new ChatTopicBean();
        topic.setChat_id(room.id);
        topic.setChat_type(room.type);
        topic.setIs_chat(1);
        ChatTopicActivity chat = PublishSupport.start(ChatTopicActivity.class, new Intent().putExtra("chat", topic));
        AppTestSupport.waitFor("the chat", () -> chat.findViewById(R.id.mPublishImg) != null);
        chat.findViewById(R.id.mPublishImg).performClick();
        Post post = PublishSupport.publish(PublishSupport.open(PublishSupport.pick(PublishSupport.next(chat), 1)), "群里的照片", me);
        assertEquals(room.id, post.chatId);
        assertEquals("", post.subPostId);
        RecyclerView messages = chat.findViewById(R.id.mChatRv);
        AppTestSupport.waitFor("the chat message", () -> messages.getChildCount() > 0);
        assertEquals("群里的照片", ((TextView) messages.getChildAt(messages.getChildCount() - 1)
                .findViewById(R.id.mPostTitleTv)).getText().toString());
    }

    @Test
    public void longVideoIsTrimmedAndPublished() throws Exception {
        String me = PublishSupport.login("1");
        DeviceMedia.addVideo(app, "long.mp4", 90_000, 1_700_000_300L);
        Intent trim = PublishSupport.pick(new Intent().putExtra("selectType", 2), 1);
        assertEquals(TrimmerActivity.class.getName(), trim.getComponent().getClassName());
        TrimmerActivity trimmer = PublishSupport.start(TrimmerActivity.class, trim);
        PublishSupport.clickText(trimmer.getWindow().getDecorView(), "保存");
        Intent edit = PublishSupport.next(trimmer);
        assertEquals(PublishNormalActivity.class.getName(), edit.getComponent().getClassName());
        String trimmed = edit.<LocalMedia>getParcelableArrayListExtra("LocalMedia").get(0).getPath();
        assertTrue(trimmed.contains("trimmedVideo_"));

        DeviceMedia.decodable(trimmed, 59_000);
        Post post = PublishSupport.publish(PublishSupport.open(edit), "古道", me);
        assertEquals("video", post.type);
        assertEquals(64 * 1024, ApiServer.store().fileByUrl(post.videoUrl).bytes.length);
        assertFalse(post.videoCover.isEmpty());

        // Opened, the post sets up its player with the clip, in a frame of the clip's shape (640 x 360), and plays it.
        DeviceMedia.decodable(post.videoUrl, 60_000);
        PostNormalActivity detail = PublishSupport.start(PostNormalActivity.class, new Intent().putExtra("postId", post.id));
        AppTestSupport.waitFor("the post", () -> detail.findViewById(R.id.mLoadingView).getVisibility() != View.VISIBLE);
        VideoPlayer player = detail.findViewById(R.id.mVideoPlayer);
        assertEquals(post.videoUrl, player.jzDataSource == null ? null : player.jzDataSource.getCurrentUrl());
        ViewGroup.LayoutParams frame = detail.findViewById(R.id.mVideoLayout).getLayoutParams();
        assertEquals(640f / 360, (float) frame.width / frame.height, 0.01f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppTestSupport.waitFor("the clip playing", () -> player.state == Jzvd.STATE_PLAYING);
    }

    @Test
    public void mapPostFromExploreIsPlacedUnderItsMapTag() throws Exception {
        Post beach = new Post();
        beach.userId = PublishSupport.login("1");
        beach.title = "沙滩";
        beach.tags.add("海滩");
        beach.lng = "116.40";
        beach.lat = "39.90";
        ApiServer.store().addPost(beach);
        String me = PublishSupport.login("1");
        DeviceMedia.addPhoto(app, "sea.jpg", 300, 200, 1_700_000_400L);
        System.setProperty("amap.location", "39.91,116.41,中国,北京市,北京市,东城区");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        try {
            MainActivity main = PublishSupport.start(MainActivity.class, new Intent());
            main.findViewById(R.id.mExploreTv).performClick();
            AppTestSupport.waitFor("the map tags", () -> main.findViewById(R.id.mSubTagRv) != null
                    && PublishSupport.showsItem(main.findViewById(R.id.mSubTagRv), "海滩"));
            // The tag shows the publish button only once the publish check has answered.
            ExploreFragment explore = (ExploreFragment) main.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof ExploreFragment).findFirst().get();
            Field showPublish = ExploreFragment.class.getDeclaredField("mShowPublish");
            showPublish.setAccessible(true);
            AppTestSupport.waitFor("the publish check", () -> showPublish.getBoolean(explore));
            PublishSupport.clickItem(main.findViewById(R.id.mSubTagRv), "海滩");
            View publish = main.findViewById(R.id.mPublishTv);
            AppTestSupport.waitFor("the map publish button", () -> publish.getVisibility() == View.VISIBLE);
            publish.performClick();
            Intent clauseIntent = PublishSupport.next(main);
            assertEquals(MapClauseActivity.class.getName(), clauseIntent.getComponent().getClassName());

            MapClauseActivity clause = PublishSupport.start(MapClauseActivity.class, clauseIntent);
            // The host reports the terms page finished; the tick and publish bar show then.
            WebView page = clause.findViewById(R.id.mWebView);
            shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
            AppTestSupport.tapShown(clause.findViewById(R.id.mRuleImg));
            AppTestSupport.tapShown(clause.findViewById(R.id.mPublishTv));
            Intent picker = PublishSupport.next(clause);
            assertTrue(picker.getBooleanExtra("map", false));

            // The app hides the show-on-map switch for a map post: the post is placed all the same.
            Post post = PublishSupport.publish(PublishSupport.open(PublishSupport.pick(picker, 1)), "海边", me);
            assertEquals("海滩", post.tk);
            assertTrue(post.tags.contains("海滩"));
            assertEquals("北京市", post.city);

            // Explore's map, opened again, shows the post's marker where it was published.
            MainActivity again = PublishSupport.start(MainActivity.class, new Intent());
            again.findViewById(R.id.mExploreTv).performClick();
            AppTestSupport.waitFor("the post's marker", () -> again.findViewById(R.id.mMapView) != null
                    && ((MapView) again.findViewById(R.id.mMapView)).getMap().getMapScreenMarkers().size() == 1);
            LatLng marker = ((MapView) again.findViewById(R.id.mMapView)).getMap().getMapScreenMarkers().get(0).getPosition();
            assertEquals(39.91, marker.latitude, 1e-5);
            assertEquals(116.41, marker.longitude, 1e-5);
        } finally {
            System.clearProperty("amap.location");
        }
    }

    /** A clip shot with the trip camera is watermarked, merged and handed to the publish screen. */
    @Test
    public void cameraClipReachesThePublishScreen() throws Exception {
        PublishSupport.login("1");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        SelectMediaActivity picker = PublishSupport.start(SelectMediaActivity.class,
                new Intent().putExtra("subPostId", "7").putExtra("businessCount", 1));
        picker.findViewById(R.id.mCameraImg).performClick();
        TravelCameraActivity camera = PublishSupport.start(TravelCameraActivity.class, PublishSupport.next(picker));
        camera.onWindowFocusChanged(true);
        View record = camera.findViewById(R.id.mTakeVideoImg);
        PublishSupport.clickText(camera.findViewById(R.id.mSwitchView), camera.getString(R.string.travels_camera_video));
        AppTestSupport.waitFor("video mode", () -> frames(1) && record.getVisibility() == View.VISIBLE);
        record.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        record.performClick();

        // The device's decoder knows the recorded clip.
        File folder = new File(FileStorageManager.getInstance().getTravelPath());
        File[] clip = new File[1];
        AppTestSupport.waitFor("the clip", () -> (clip[0] = first(folder.listFiles((dir, name) -> name.endsWith(".mjpeg")))) != null);
        DeviceMedia.decodable(clip[0].getPath(), 3000);
        ShadowMediaMetadataRetriever.addMetadata(clip[0].getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
        AppTestSupport.waitFor("the publish screen", () -> frames(10) && shadowOf(camera).peekNextStartedActivity() != null);

        Intent edit = shadowOf(camera).getNextStartedActivity();
        assertEquals(PublishNormalActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("7", ((PubBean) edit.getParcelableExtra("pub")).getSubPostId());
        LocalMedia video = (LocalMedia) ((List<?>) edit.getSerializableExtra("LocalMedia")).get(0);
        assertEquals(2, video.getPictureType());
        assertEquals(3000, video.getDuration());
        assertEquals(640, video.getWidth());
        assertTrue(new File(video.getPath()).length() > 0 && !clip[0].exists());
        assertTrue(camera.isFinishing());
    }

    /** A photo shot with the trip camera from the picker shows there, is picked and published. */
    @Test
    @Config(shadows = DeviceMedia.Scanner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cameraPhotoIsPickedAndPublished() throws Exception {
        String me = PublishSupport.login("1");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        SelectMediaActivity picker = PublishSupport.start(SelectMediaActivity.class, new Intent().putExtra("businessCount", 0));
        picker.findViewById(R.id.mCameraImg).performClick();
        TravelCameraActivity camera = PublishSupport.start(TravelCameraActivity.class, PublishSupport.next(picker));
        camera.onWindowFocusChanged(true);
        AppTestSupport.waitFor("the preview", () -> frames(1) && camera.findViewById(R.id.mTravelWaiterView).getVisibility() == View.VISIBLE);
        camera.findViewById(R.id.mTakePhotoImg).performClick();
        AppTestSupport.waitFor("the saved photo", () -> frames(1) && camera.findViewById(R.id.mTakePhotoImg).isEnabled());
        camera.onBackPressed();

        Post post = PublishSupport.publish(PublishSupport.open(PublishSupport.choose(picker, 1)), "山顶", me);
        assertEquals("photo", post.type);
        assertEquals(1, post.media.size());
        assertEquals("320", post.media.get(0).width);
        assertTrue(ApiServer.store().fileByUrl(post.media.get(0).url).bytes.length > 20480);
    }

    /** More videos than one page (100) holds: the picker reads the second page after the first. */
    @Test
    public void pickerListsTheVideosOfEveryPage() throws Exception {
        PublishSupport.login("1");
        File oldest = DeviceMedia.addVideo(app, "v0.mp4", 10_000, 1_700_000_600L);
        for (int i = 1; i <= 100; i++) {
            DeviceMedia.addVideo(app, "v" + i + ".mp4", 10_000, 1_700_000_600L + i);
        }
        SelectMediaActivity picker = PublishSupport.start(SelectMediaActivity.class, new Intent().putExtra("selectType", 2));
        RecyclerView grid = picker.findViewById(R.id.mLessAllRv);
        List<?> listed = ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData();
        AppTestSupport.waitFor("both pages", () -> listed.size() >= 101);
        assertEquals(101, listed.size());
        assertEquals(oldest.getAbsolutePath(), ((LocalMedia) listed.get(100)).getPath());
    }

    /**
     * A merge asked for while the previous one still runs is answered as failed. Nothing in the app
     * fills BridgeFactory, so the model's file storage is put there by hand.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void cameraMergeAskedForWhileOneRunsIsReportedAsFailed() throws Exception {
        Constructor<BridgeFactory> create = BridgeFactory.class.getDeclaredConstructor();
        create.setAccessible(true);
        BridgeFactory bridges = create.newInstance();
        Field registry = BridgeFactory.class.getDeclaredField("mBridges");
        registry.setAccessible(true);
        ((Map<String, Object>) registry.get(bridges)).put(Bridges.LOCAL_FILE_STORAGE, FileStorageManager.getInstance());
        Field model = BridgeFactory.class.getDeclaredField("model");
        model.setAccessible(true);
        model.set(null, bridges);
        try {
            mergeTwiceWhileTheFirstRuns();
        } finally {
            model.set(null, null);
        }
    }

    private void mergeTwiceWhileTheFirstRuns() throws Exception {
        File clip = DeviceMedia.addVideo(app, "shot.mp4", 3000, 1_700_000_700L);
        String weather = new File(clip.getParentFile(), "weather.png").getPath();
        String[] answers = new String[2];
        TravelCameraModel model = new TravelCameraModel();
        for (int i = 0; i < answers.length; i++) {
            final int n = i;
            model.syntheticVideo(clip.getPath(), weather, new TravelCameraModel.SyntheticVideoCallBack() {
                @Override
                public void onSyntheticProgress(int progress) {
                }

                @Override
                public void onSuccess(String path) {
                    answers[n] = "merged";
                }

                @Override
                public void onFailure(int flag, String message) {
                    answers[n] = "failed";
                }
            });
        }
        AppTestSupport.waitFor("both answers", () -> answers[0] != null && answers[1] != null);
        assertEquals("failed", answers[1]);
    }

    /** Lets this many frames pass (animations and delayed steps); true, for use in a wait. */
    private static boolean frames(int count) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20L * count));
        return true;
    }

    private static File first(File[] files) {
        return files == null || files.length == 0 ? null : files[0];
    }

    @Test
    public void vipPublishesAProfessionalPost() throws Exception {
        String me = PublishSupport.login("4");
        DeviceMedia.addVideo(app, "tour.mp4", 30_000, 1_700_000_500L);
        DeviceMedia.addPhoto(app, "wide.jpg", 400, 200, 1_700_000_510L);
        for (int i = 0; i < 4; i++) {
            DeviceMedia.addPhoto(app, "shot" + i + ".jpg", 300, 240, 1_700_000_520L + i);
        }
        SelectMediaActivity picker = PublishSupport.start(SelectMediaActivity.class, new Intent());
        picker.findViewById(R.id.mProImg).performClick();
        Intent proIntent = PublishSupport.next(picker);
        assertEquals(PublishProActivity.class.getName(), proIntent.getComponent().getClassName());

        PublishProActivity pro = PublishSupport.start(PublishProActivity.class, proIntent);
        ViewPager pager = pro.findViewById(R.id.mViewPager);
        AppTestSupport.waitFor("the form", () -> pager.getAdapter() != null && pager.findViewById(R.id.mTitleEdit) != null);
        ((EditText) pager.findViewById(R.id.mTitleEdit)).setText("古城一日");
        choose(pro, pager.findViewById(R.id.mCoverImg), 0);
        choose(pro, pager.findViewById(R.id.mVideoLayout), 0);
        page(pager, R.id.mTitleEdit).findViewById(R.id.mNextImg).performClick();
        assertEquals(1, pager.getCurrentItem());
        choose(pro, pager.findViewById(R.id.mVRImage), 0);
        choose(pro, page(pager, R.id.mVRImage).findViewById(R.id.mFirstImg), 1);
        choose(pro, page(pager, R.id.mVRImage).findViewById(R.id.mSecondImg), 2);
        choose(pro, page(pager, R.id.mVRImage).findViewById(R.id.mThirdImg), 3);
        AppTestSupport.tapShown(pro.findViewById(R.id.mHeadTitleRightTv));

        Post post = PublishSupport.awaitPost(me);
        assertEquals("mix", post.type);
        assertEquals("古城一日", post.title);
        assertTrue(!post.videoUrl.isEmpty() && !post.videoCover.isEmpty());
        assertEquals(1, post.sections.size());
        assertEquals(3, post.sections.get(0).images.size());
        assertTrue(ApiServer.store().fileByUrl(post.sections.get(0).vr) != null);
    }

    /** Taps a media slot of the pro form and picks the picker's item at this index. */
    private static void choose(Activity form, View slot, int index) throws Exception {
        slot.performClick();
        SelectMediaActivity picker = PublishSupport.start(SelectMediaActivity.class, PublishSupport.next(form));
        RecyclerView grid = picker.findViewById(R.id.mLessAllRv);
        AppTestSupport.waitFor("the device's media", () -> grid.getChildCount() > index + 1);
        grid.getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The pager's page that holds a view of this id. */
    private static View page(ViewPager pager, int id) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).findViewById(id) != null) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page holds " + id);
    }
}
