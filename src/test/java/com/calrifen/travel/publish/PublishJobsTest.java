package com.calrifen.travel.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrifen.travel.AppTestSupport;
import com.calrifen.travel.AppTestSupport.Answer;
import com.calrifen.travel.R;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.bean.response.MainPostResp;
import com.calrifen.travel.bean.upload.MainPostParam;
import com.calrifen.travel.model.MainPageModel;
import com.calrifen.travel.ui.activity.DraftActivity;
import com.calrifen.travel.ui.activity.MainActivity;
import com.calrifen.travel.ui.activity.MapClauseActivity;
import com.calrifen.travel.ui.activity.PublishNormalActivity;
import com.calrifen.travel.ui.activity.SelectMediaActivity;
import com.calrifen.travel.ui.activity.TravelCameraActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.ApiServer;
import server.Post;

/** The publish jobs from their entry points, through the app's screens and service, to stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class PublishJobsTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = PublishSupport.setUp();
    }

    @Test
    public void publishButtonOpensTheMediaPicker() throws Exception {
        PublishSupport.login("1");
        MainActivity main = AppTestSupport.start(MainActivity.class, new Intent());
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
    public void savedDraftIsResentFromTheDraftList() throws Exception {
        String me = PublishSupport.login("1");
        DeviceMedia.addPhoto(app, "hill.jpg", 300, 200, 1_700_000_100L);
        PublishNormalActivity edit = AppTestSupport.start(PublishNormalActivity.class,
                PublishSupport.pick(new Intent(), 1));
        ((EditText) edit.findViewById(R.id.mTitleEdit)).setText("山顶草稿");
        edit.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.mSaveDraftTv).performClick();

        SelectMediaActivity picker = AppTestSupport.start(SelectMediaActivity.class, new Intent());
        AppTestSupport.waitFor("the draft button", () -> picker.findViewById(R.id.mDraftImg).getVisibility() == View.VISIBLE);
        picker.findViewById(R.id.mDraftImg).performClick();
        Intent drafts = PublishSupport.next(picker);
        assertEquals(DraftActivity.class.getName(), drafts.getComponent().getClassName());

        DraftActivity list = AppTestSupport.start(DraftActivity.class, drafts);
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
        String author = PublishSupport.login("1");
        Post original = new Post();
        original.userId = author;
        original.title = "原帖";
        ApiServer.store().addPost(original);
        server.ChatRoom room = new server.ChatRoom();
        room.name = "旅行群";
        ApiServer.store().addChatRoom(room);

        String me = PublishSupport.login("1");
        DeviceMedia.addPhoto(app, "reply.jpg", 300, 200, 1_700_000_200L);
        Intent reply = PublishSupport.pick(new Intent().putExtra("subPostId", original.id), 1);
        assertEquals(original.id, PublishSupport.publish(PublishSupport.open(reply), "回帖", me).subPostId);

        Intent chat = PublishSupport.pick(new Intent().putExtra("chatId", room.id).putExtra("chatType", room.type), 1);
        Post post = PublishSupport.publish(PublishSupport.open(chat), "群里的照片", me);
        assertEquals(room.id, post.chatId);
        assertEquals("", post.subPostId);
        assertEquals(1, room.messageCount);
    }

    @Test
    public void longVideoIsTrimmedBeforePublishing() throws Exception {
        PublishSupport.login("1");
        DeviceMedia.addVideo(app, "long.mp4", 90_000, 1_700_000_300L);
        Intent trim = PublishSupport.pick(new Intent().putExtra("selectType", 2), 1);
        assertEquals("com.calrifen.travel.ui.activity.TrimmerActivity", trim.getComponent().getClassName());
        Activity trimmer = AppTestSupport.start(Class.forName(trim.getComponent().getClassName()).asSubclass(Activity.class), trim);
        PublishSupport.clickText(trimmer.getWindow().getDecorView(), "保存");
        Intent edit = PublishSupport.next(trimmer);
        assertEquals(PublishNormalActivity.class.getName(), edit.getComponent().getClassName());
        assertTrue(edit.<com.calrifen.travel.bean.bean.LocalMedia>getParcelableArrayListExtra("LocalMedia")
                .get(0).getPath().contains("trimmedVideo_"));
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
            MainActivity main = AppTestSupport.start(MainActivity.class, new Intent());
            main.findViewById(R.id.mExploreTv).performClick();
            AppTestSupport.waitFor("the map tags", () -> main.findViewById(R.id.mSubTagRv) != null
                    && ((RecyclerView) main.findViewById(R.id.mSubTagRv)).getChildCount() == 2);
            PublishSupport.clickItem(main.findViewById(R.id.mSubTagRv), "海滩");
            View publish = main.findViewById(R.id.mPublishTv);
            AppTestSupport.waitFor("the map publish button", () -> publish.getVisibility() == View.VISIBLE);
            publish.performClick();
            Intent clauseIntent = PublishSupport.next(main);
            assertEquals(MapClauseActivity.class.getName(), clauseIntent.getComponent().getClassName());

            MapClauseActivity clause = AppTestSupport.start(MapClauseActivity.class, clauseIntent);
            clause.findViewById(R.id.mRuleImg).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            clause.findViewById(R.id.mPublishTv).performClick();
            Intent picker = PublishSupport.next(clause);
            assertTrue(picker.getBooleanExtra("map", false));

            PublishNormalActivity edit = PublishSupport.open(PublishSupport.pick(picker, 1));
            edit.findViewById(R.id.mMapSwitch).performClick();
            Post post = PublishSupport.publish(edit, "海边", me);
            assertEquals("海滩", post.tk);
            assertTrue(post.tags.contains("海滩"));
            assertEquals("39.91", post.lat);
            assertEquals("116.41", post.lng);
        } finally {
            System.clearProperty("amap.location");
        }
    }

    @Test
    public void cameraWithoutAPhotoStaysOnTheCamera() throws Exception {
        PublishSupport.login("1");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        SelectMediaActivity picker = AppTestSupport.start(SelectMediaActivity.class,
                new Intent().putExtra("subPostId", "7").putExtra("businessCount", 1));
        picker.findViewById(R.id.mCameraImg).performClick();
        Intent cameraIntent = PublishSupport.next(picker);
        assertEquals(TravelCameraActivity.class.getName(), cameraIntent.getComponent().getClassName());
        assertEquals("7", cameraIntent.getStringExtra("subPostId"));
        assertEquals(1, cameraIntent.getIntExtra("businessCount", 0));

        TravelCameraActivity camera = AppTestSupport.start(TravelCameraActivity.class, cameraIntent);
        camera.onWindowFocusChanged(true);
        AppTestSupport.waitFor("the camera", () -> camera.getSupportFragmentManager().findFragmentByTag("camera") != null);
        camera.findViewById(R.id.mTakePhotoImg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, camera.findViewById(R.id.mProgressView).getVisibility());
        assertNull(shadowOf(camera).getNextStartedActivity());
    }
}
