/*
 * Shows a travel route as a vertical list of posts under a small static map of its markers. It
 * asks RoadLinePresenter for the data using the "lineId" intent extra, and the presenter answers
 * through showLine and showMarkers. A tap on the map opens RoadLineMapActivity, and the marker
 * list travels to it as a sticky EventBus event. EventBus also delivers comment, audio-stop and
 * edit/delete events from other screens; these bump the count of the row kept in mCommentPosition,
 * reset an audio icon, reload the route, or close the screen. Audio plays through RecordService,
 * which is stopped on pause unless an image was just opened from a row.
 */
package com.calrifen.travel.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.jzvd.Jzvd;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.umeng.socialize.UMShareAPI;
import com.calrifen.travel.R;
import com.calrifen.travel.adapter.RoadLineAdapter;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BaseActivity;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.bean.CommentBean;
import com.calrifen.travel.bean.bean.PostDetailBean;
import com.calrifen.travel.bean.bean.PostMarkerBean;
import com.calrifen.travel.bean.event.AudioEvent;
import com.calrifen.travel.bean.event.CommentEvent;
import com.calrifen.travel.bean.event.LineMapEvent;
import com.calrifen.travel.bean.event.PickRefreshEvent;
import com.calrifen.travel.contract.RoadLineContract;
import com.calrifen.travel.presenter.RoadLinePresenter;
import com.calrifen.travel.service.RecordService;
import com.calrifen.travel.ui.widget.video.OrientationSensorListener;
import com.calrifen.travel.utils.DisplayUtil;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.LogUtils;
import com.calrifen.travel.utils.ShareUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the presenter's view, the click listener for the edit icon and the error view, the
 * adapter's child-click and image-click listener, and the map's info-window adapter.
 */
public class RoadLineActivity extends BaseActivity implements RoadLineContract.View, View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener
        , RoadLineAdapter.OnImageClickListener, AMap.InfoWindowAdapter {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mBottomBarLayout)
    RelativeLayout mBottomBarLayout;
    @BindView(R.id.mMapView)
    MapView mMapView;
    @BindView(R.id.mTitleTv)
    TextView mTitleTv;
    @BindView(R.id.mBackImg)
    ImageView mBackImg;
    @BindView(R.id.mEditImg)
    ImageView mEditImg;

    private RoadLinePresenter mPresenter;

    private AMap mAMap;

    private RoadLineAdapter mAdapter;

    //判断工具栏显示还是隐藏
    private boolean isToolHide = true;

    private SensorManager mSensorManager;

    /**
     * Registered in onResume and unregistered in onPause, so it receives accelerometer readings
     * only while the screen is in front.
     */
    private OrientationSensorListener mOrientationSensorListener;

    /**
     * Adapter position of the row whose comment icon was tapped last; getComment uses it to find
     * the post whose count to raise. It starts at 0 and is checked against the current data size
     * before use.
     */
    private int mCommentPosition;

    /**
     * Inflated once in initView and handed to the adapter as its empty view when the first load
     * fails; its clicks go to onClick, whose mErrorLayout branch reloads.
     */
    private View mErrorView;

    /**
     * Read from the "lineName" extra and passed on to the map screen inside LineMapEvent.
     */
    private String mLineName;

    /**
     * Last known screen width; onConfigurationChanged compares against it to decide whether the
     * map and rows need resizing.
     */
    private int mScreenWidth;

    /**
     * Set by onImageClick and cleared in onResume; while it is true, onPause leaves RecordService
     * running, so audio keeps playing while an image is viewed.
     */
    private boolean showImage = false;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_road_line;
    }

    @Override
    protected BasePresenter bindPresenter() {
        // Kept in a field so the screen can call getPickDetail directly on first load, on retry
        // and after an edit.
        mPresenter = new RoadLinePresenter(this);
        return mPresenter;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.1f).init();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-applied on restart, so the dark status-bar font is set again whenever the activity
        // comes back from the background.
        mImmersionBar.statusBarDarkFont(true, 0.1f).init();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 显示地图
        mMapView.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; the @Subscribe methods below run on the main
        // thread.
        EventBus.getDefault().register(this);
        mSensorManager = (SensorManager) getSystemService(getApplicationContext().SENSOR_SERVICE);
        mOrientationSensorListener = new OrientationSensorListener();

        // Baseline width for the comparison in onConfigurationChanged.
        mScreenWidth = DisplayUtil.getScreenWidth(this);

        initSize();
        initView();
        mLineName = getIntent().getStringExtra("lineName");
        // The request is sent last, after initView has created mAMap and mAdapter, because
        // showLine and showMarkers use both.
        mPresenter.getPickDetail(getIntent().getStringExtra("lineId"));
    }

    /**
     * 初始化大小
     */
    private void initSize() {
        // Makes the map half as tall as the screen is wide; a 1080 px wide screen gives a 540 px
        // tall map. The cast requires the map's parent to be a CollapsingToolbarLayout, or it
        // throws ClassCastException.
        CollapsingToolbarLayout.LayoutParams params = (CollapsingToolbarLayout.LayoutParams) mMapView.getLayoutParams();
        params.height = (int) (DisplayUtil.getScreenWidth(this) / 2F);
        mMapView.setLayoutParams(params);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Only portrait is handled, and only when the width really differs from the stored value.
        // When it does, the map height and the adapter's row sizing are recomputed from the new
        // width.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (mScreenWidth != DisplayUtil.getScreenWidth(this)) {
                mScreenWidth = DisplayUtil.getScreenWidth(this);
                initSize();
                if (mAdapter != null) {
                    mAdapter.setSize(this, DisplayUtil.getScreenWidth(this));
                }
            }
        }

    }

    private void initView() {
        //导航栏是否存在
        if (ImmersionBar.hasNavigationBar(this))
            //如果有就隐藏掉返回按钮
            mBackImg.setVisibility(View.INVISIBLE);
        else
            mBackImg.setVisibility(View.VISIBLE);

        // The edit icon shows only when the launching intent sets myPick to true; a missing extra
        // defaults to false. INVISIBLE keeps the icon's space in the layout.
        mEditImg.setVisibility(getIntent().getBooleanExtra("myPick", false) ? View.VISIBLE : View.INVISIBLE);
        mEditImg.setOnClickListener(this);

        // The map object is fetched once and then reused by showMarkers.
        if (mAMap == null) {
            mAMap = mMapView.getMap();
        }

        // 隐藏缩放控件
        mAMap.getUiSettings().setZoomControlsEnabled(false);
        // 禁止所有手势
        mAMap.getUiSettings().setAllGesturesEnabled(false);
        // With zoom controls and every gesture off, the map is a fixed preview whose camera is set
        // only by showMarkers.
        mAMap.getUiSettings().setZoomGesturesEnabled(false);
        //隐藏logo
        mAMap.getUiSettings().setLogoBottomMargin(-50);
        // Both adapter callbacks below return null, so this activity supplies no custom
        // info-window view.
        mAMap.setInfoWindowAdapter(this);
        mAMap.setCustomMapStyle(VSApplication.getMapStyleOptions());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // Rows are sized from the current screen width; onConfigurationChanged updates this
        // through setSize.
        mAdapter = new RoadLineAdapter(this, DisplayUtil.getScreenWidth(this));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnImageClickListener(this);
        // The recycler's parent is passed only to build layout params; attachToRoot is false, so
        // the view stays detached until onLoadFirstFail hands it to the adapter.
        mErrorView = getLayoutInflater().inflate(R.layout.layout_load_error, (ViewGroup) mRecyclerView.getParent(), false);
        mErrorView.setOnClickListener(this);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // isToolHide stores what toolBarAlpha returns. toolBarAlpha runs only when the
                // scroll direction disagrees with that state, so repeated scrolls in one direction
                // don't animate the bar again. A dy of 0 counts as an upward scroll.
                if (dy > 0) {
                    //向下滑动
                    if (isToolHide) {
                        //工具栏隐藏
                        isToolHide = toolBarAlpha(mBottomBarLayout, false);
                    }
                } else {
                    //向上滑动
                    if (!isToolHide) {
                        //工具栏显示
                        isToolHide = toolBarAlpha(mBottomBarLayout, true);
                    }
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();

        // Stops every video player whenever the screen leaves the foreground.
        Jzvd.releaseAllVideos();

        // Audio is stopped on pause unless showImage marks a trip to the image viewer.
        if (!showImage)
            stopService(new Intent(this, RecordService.class));

        if (mOrientationSensorListener != null) {
            mSensorManager.unregisterListener(mOrientationSensorListener);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        hideSoftKeyboard();
        // Cleared here so showImage covers only one trip to the image viewer; the next ordinary
        // pause stops the audio again.
        showImage = false;

        if (mSensorManager != null && mOrientationSensorListener != null) {
            // The accelerometer is re-registered at normal delay on every resume, matching the
            // unregister in onPause.
            Sensor mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);//获取加速度感应
            mSensorManager.registerListener(mOrientationSensorListener, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    protected void onDestroy() {

        // The map, the EventBus registration and the adapter are released before super.onDestroy.
        mMapView.onDestroy();
        EventBus.getDefault().unregister(this);

        if (mAdapter != null)
            mAdapter.dispose();

        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves map state into the same bundle that onCreate passes to mMapView.onCreate.
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        // When the video player handles the back press itself, the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void showLine(List<PostDetailBean> list, String title) {
        // setNewData replaces all rows with the loaded posts.
        mAdapter.setNewData(list);
        mRecyclerView.scrollTo(0, 0);

        mTitleTv.setText(title);
    }

    @Override
    public void showMarkers(ArrayList<MarkerOptions> markers, List<PostMarkerBean> list) {
        // Every marker is added to the map and to one bounds box, and the camera is fitted to that
        // box with 100 px padding. With no markers the map is set to GONE, so it takes no space.
        if (GeneralUtils.isNotNull(markers)) {
            mMapView.setVisibility(View.VISIBLE);
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            mAMap.clear();
            for (MarkerOptions markerOptions : markers) {
                mAMap.addMarker(markerOptions);
                builder.include(markerOptions.getPosition());
            }

            // 移动地图，所有marker自适应显示。LatLngBounds与地图边缘100像素的填充区域
            LatLngBounds bounds = builder.build();
            mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));

            // The listener is set again on each call and captures that call's list. A tap posts
            // the list as a sticky LineMapEvent before starting RoadLineMapActivity, so the new
            // screen can pick up the event once it registers.
            mAMap.setOnMapClickListener(new AMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng latLng) {
                    Intent intent = new Intent(RoadLineActivity.this, RoadLineMapActivity.class);
                    EventBus.getDefault().postSticky(new LineMapEvent(mLineName, list, true, true));
                    startActivity(intent);
                }
            });
        } else {
            mMapView.setVisibility(View.GONE);
        }
    }

    /**
     * This screen shows no empty or paging state, so this callback and the load-more callbacks
     * below do nothing.
     */
    @Override
    public void onLoadEmpty() {

    }

    @Override
    public void onLoadFirstFail() {
        // The adapter shows the error view only while its data is empty.
        mAdapter.setEmptyView(mErrorView);
    }

    @Override
    public void onLoadMoreComplete() {

    }

    @Override
    public void onLoadMoreFail() {

    }

    @Override
    public void onLoadMoreEnd() {

    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Null from both methods means no custom info-window view is built.
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mEditImg://编辑
                // Opens CreatePickActivity in "edit" mode with lineId and cover copied from the
                // launching intent. A PickRefreshEvent with refresh and edit set then reloads this
                // screen through getCreatePickMessage.
                Intent intent = new Intent(RoadLineActivity.this, CreatePickActivity.class);
                intent.putExtra("type", "edit");
                intent.putExtra("lineId", getIntent().getStringExtra("lineId"));
                intent.putExtra("cover", getIntent().getStringExtra("cover"));
                startActivity(intent);
                break;
            case R.id.mErrorLayout://加载失败
                // Retries the first load with the same lineId.
                mPresenter.getPickDetail(getIntent().getStringExtra("lineId"));
                break;
            default:
                break;
        }
    }

    /**
     * Raises the comment count of the row last opened in CommentActivity. The position is checked
     * against the current data size, and the post id must match, so a reloaded list doesn't change
     * the wrong post. The comment must also carry a parent id. A missing count becomes "1";
     * otherwise "4" becomes "5". Passing the bean as a payload redraws only that row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getComment(CommentEvent commentEvent) {
        CommentBean commentBean = commentEvent.getCommentBean();
        if (mCommentPosition < mAdapter.getData().size()) {
            PostDetailBean postDetailBean = mAdapter.getItem(mCommentPosition);
            if (postDetailBean != null && GeneralUtils.isNotNull(commentBean.getParentId())) {
                //只增加一级评论的数量
                if (commentBean.getPost_id().equals(postDetailBean.getPost_id())) {
                    if (GeneralUtils.isNotNull(postDetailBean.getCount_comments()))
                        postDetailBean.setCount_comments(String.valueOf(Integer.parseInt(postDetailBean.getCount_comments()) + 1));
                    else
                        postDetailBean.setCount_comments("1");
                    mAdapter.notifyItemChanged(mCommentPosition, postDetailBean);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAudioPath(AudioEvent audioEvent) {
        // On a stop event, finds the audio icon at the event's position. It is null when that row
        // isn't laid out. The icon is reset to frame 0 and unselected, the same state a manual
        // stop leaves in onItemChildClick.
        if (audioEvent.getEventType() == audioEvent.getTypeStop()) {
            LogUtils.show(TAG, "stop play audio");
            ImageView imageView = (ImageView) mAdapter.getViewByPosition(mRecyclerView, audioEvent.getPosition(), R.id.mRadioImg);
            if (imageView != null) {
                AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
                animationDrawable.stop();
                animationDrawable.selectDrawable(0);
                imageView.setSelected(false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCreatePickMessage(PickRefreshEvent pickRefreshEvent) {
        // An edit-refresh with a pick id reloads the route using the event's id. A delete event
        // releases videos and closes the screen. Any other event is ignored.
        if (pickRefreshEvent.isRefresh() && pickRefreshEvent.isEdit() && GeneralUtils.isNotNull(pickRefreshEvent.getPickId())) {
            mPresenter.getPickDetail(pickRefreshEvent.getPickId());
        } else if (pickRefreshEvent.isDel()) {
            Jzvd.releaseAllVideos();
            finish();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps on rows whose item can't be found are ignored.
        PostDetailBean item = mAdapter.getItem(position);
        if (item != null) {
            switch (view.getId()) {
                case R.id.mHeadImg://头像
                    startActivity(new Intent(this, UserPageActivity.class)
                            .putExtra("userId", item.getUser_id()));
                    break;

                case R.id.mCommentImg://评论
                    // Remembered so getComment can update this row's count when CommentActivity
                    // posts a CommentEvent.
                    mCommentPosition = position;
                    Intent intent = new Intent(RoadLineActivity.this, CommentActivity.class);
                    intent.putExtra("postId", item.getPost_id());
                    intent.putExtra("commentCount", item.getCount_comments());
                    startActivity(intent);
                    break;

                case R.id.mShareImg://分享
                    // Sharing happens only when the post carries share data.
                    if (item.getShare() != null)
                        ShareUtil.share(this, item.getShare(), null, false);
                    break;

                case R.id.mRadioImg:
                    // The icon's selected state is the play flag: it is flipped first, then
                    // checked. On play, the animation restarts at frame 0, any running
                    // RecordService is stopped and started again with start_type 2, this row's
                    // audio path and its position, and all videos are released. On stop, the
                    // service ends and the icon returns to frame 0.
                    ImageView imageView = (ImageView) mAdapter.getViewByPosition(mRecyclerView, position, R.id.mRadioImg);
                    if (imageView != null) {
                        Intent playIntent = new Intent(this, RecordService.class);
                        //改变播放状态
                        imageView.setSelected(!imageView.isSelected());
                        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
                        animationDrawable.stop();
                        if (imageView.isSelected()) {
                            animationDrawable.selectDrawable(0);
                            animationDrawable.start();
                            stopService(playIntent);
                            startService(playIntent.putExtra("start_type", RecordService.PLAY_RECORD).putExtra("audio_path", item.getAudio()).putExtra("audio_play_position", position));
                            Jzvd.releaseAllVideos();
                        } else {
                            stopService(playIntent);
                            animationDrawable.selectDrawable(0);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to UMShareAPI so share flows started through ShareUtil get their
        // callback.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onImageClick() {
        // Marks that an image viewer is opening, so the next onPause keeps RecordService running.
        showImage = true;
    }
}
