/*
 * Creates or edits a pick made of a cover, a name and a draggable, ordered list of posts. After
 * setup, the presenter reads the launching intent and calls setIntentData, which fixes the mode.
 * Create mode fills the cover and name directly, while edit mode requests the pick's details,
 * which arrive through showPost or, on failure, showErrorView. Covers and posts are chosen in
 * other screens and return as EventBus posts: a SelectMediaEvent leads to compression and
 * showCompressCover, and a posted ReelDetailBean list replaces the adapter data. The done button
 * sends the name, posts and compressed cover to createPick or editPick, depending on mode.
 */
package com.calrifen.travel.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.calrifen.travel.R;
import com.calrifen.travel.adapter.CreatePickAdapter;
import com.calrifen.travel.base.BaseActivity;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.bean.LocalMedia;
import com.calrifen.travel.bean.bean.ReelDetailBean;
import com.calrifen.travel.bean.event.SelectMediaEvent;
import com.calrifen.travel.contract.CreatePickContract;
import com.calrifen.travel.presenter.CreatePickPresenter;
import com.calrifen.travel.ui.widget.CommonDialog;
import com.calrifen.travel.utils.DisplayUtil;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.GlideApp;
import com.calrifen.travel.utils.PermissionSetting;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
* 工作包（创建，编辑）
*
* */
public class CreatePickActivity extends BaseActivity implements CreatePickContract.View, View.OnClickListener {
    /**
     * These mode values are compared with mType, which comes from setIntentData.
     */
    public static final String TYPE_CREATE = "create";
    public static final String TYPE_EDIT = "edit";
    @BindView(R.id.mCoverImg)
    ImageView mCoverImg;
    @BindView(R.id.mCoverLayout)
    RelativeLayout mCoverLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mProgressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.mPickNameEdit)
    EditText mPickNameEdit;
    @BindView(R.id.mDeleteLayout)
    RelativeLayout mDeleteLayout;
    @BindView(R.id.mDeleteImg)
    ImageView mDeleteImg;
    /**
     * Holds the posts in display order, and the done button submits this data in whatever order it
     * holds at that moment.
     */
    private CreatePickAdapter mAdapter;
    private View mErrorView;
    private CreatePickPresenter mPresenter;
    /**
     * mCoverUrl is kept so a failed detail load can be retried. mCoverPath stays null until a
     * cover is picked and compressed, and that null is what createPick or editPick receive if the
     * cover was never changed.
     */
    private String mCoverUrl;//原封面
    private String mCoverPath;//处理好的封面
    /**
     * mLineId is assigned only in edit mode, so in create mode it stays null.
     */
    private String mType, mLineId;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_create_pick;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy, this lets picked media and chosen posts
        // reach this screen.
        EventBus.getDefault().register(this);

        //屏幕适配
        initSize();

        //初始化
        initView();

        //传递数据
        mPresenter.getIntentData(getIntent());
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        initSize();
    }

    //屏幕尺寸适配
    private void initSize() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mCoverLayout.getLayoutParams();
        layoutParams.width = DisplayUtil.getScreenWidth(this);
        // The cover area keeps a 16:9 ratio at full screen width. The float result is truncated by
        // the cast, so a 1080 px width gives 1080 × 9 / 16 = 607.5, stored as 607.
        layoutParams.height = (int) ((float) DisplayUtil.getScreenWidth(this) * 9f / 16f);
        mCoverLayout.setLayoutParams(layoutParams);
    }

    private void initView() {
        mProgressBar.setVisibility(View.GONE);

        //列表
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new CreatePickAdapter(new ArrayList<>());
        // The drag callback and ItemTouchHelper are built on the same adapter and attached before
        // enableDragItem receives the helper. Dragging a row reorders the adapter data that is
        // later submitted.
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(mAdapter);
        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        mItemTouchHelper.attachToRecyclerView(mRecyclerView);
        // 开启拖动
        mAdapter.enableDragItem(mItemTouchHelper);
        mRecyclerView.setAdapter(mAdapter);
        // Inflated against the list's parent only for its layout params (attach is false), so it
        // can later be handed to setEmptyView. Its clicks go to this activity's onClick.
        mErrorView = getLayoutInflater().inflate(R.layout.layout_load_error, (ViewGroup) mRecyclerView.getParent(), false);
        mErrorView.setOnClickListener(this);
    }

    @Override
    protected BasePresenter bindPresenter() {
        mPresenter = new CreatePickPresenter(this);
        return mPresenter;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();

        //设置共同沉浸式样式
        mImmersionBar.statusBarDarkFont(true, 0.1f)
                .keyboardEnable(true)
                .titleBar(R.id.mCoverLayout)
                .init();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The keyboard is hidden whenever the screen leaves the foreground, because setIntentData
        // and showPost open it on the name field.
        hideSoftKeyboard();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @OnClick({R.id.mAddCoverTv, R.id.mAddImg, R.id.mDeleteImg, R.id.mDoneImg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mAddCoverTv:
                //添加封面
                checkPermission();
                break;
            case R.id.mAddImg:
                //添加帖子
                Intent intent = new Intent(this, ChoosePostActivity.class);
                // The literal "edit" and the current posts go to the chooser so it can start from
                // the existing selection. The cast needs the adapter data to be an ArrayList,
                // which holds here because the adapter is only ever given ArrayLists.
                intent.putExtra("type", "edit");
                List<ReelDetailBean> data = mAdapter.getData();
                intent.putParcelableArrayListExtra("selected", (ArrayList<? extends Parcelable>) data);
                startActivity(intent);
                break;
            case R.id.mDeleteImg:
                showDelDialog();
                break;
            case R.id.mDoneImg:
                //创建作品包
                if (mType.equals(TYPE_CREATE)) {
                    mPresenter.createPick(mPickNameEdit.getText().toString(), mAdapter.getData(), mCoverPath);
                //编辑作品包
                } else if (mType.equals(TYPE_EDIT)) {
                    mPresenter.editPick(mLineId, mPickNameEdit.getText().toString(), mAdapter.getData(), mCoverPath);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void setIntentData(String type, String coverUrl, String titleName, String lineId) {
        mType = type;
        mCoverUrl = coverUrl;

        //创建作品包
        if (mType.equals(TYPE_CREATE)) {
            mDeleteLayout.setVisibility(View.GONE);
            GlideApp.with(this).load(mCoverUrl).into(mCoverImg);
            mPickNameEdit.setText(titleName);
            // Puts the cursor at the end of the prefilled name; titleName must not be null.
            mPickNameEdit.setSelection(titleName.length());
            showSoftKeyboard(mPickNameEdit);
        //编辑作品包
        } else if (mType.equals(TYPE_EDIT)) {
            mLineId = lineId;
            // Edit mode waits for showPost or showErrorView. mLineId and mCoverUrl are kept so the
            // error view can retry the same request.
            mPresenter.getPickDetail(mLineId, mCoverUrl);
        }
    }

    @Override
    public void showPost(ArrayList<ReelDetailBean> postList, String coverUrl, String name) {
        GlideApp.with(this).load(coverUrl).into(mCoverImg);
        mPickNameEdit.setText(name);
        // As in create mode, the cursor goes to the end of the name, and name must not be null.
        mPickNameEdit.setSelection(name.length());
        showSoftKeyboard(mPickNameEdit);

        // Replaces the whole list rather than appending to it.
        mAdapter.setNewData(postList);
    }

    @Override
    public void showProgressBar(boolean isShow) {
        if (isShow){
            mProgressBar.setVisibility(View.VISIBLE);
        }else{
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showCompressCover(String coverPath) {
        // Stored so the done button submits the compressed file rather than the original
        // mCoverUrl.
        mCoverPath = coverPath;
        GlideApp.with(this).load(mCoverPath).into(mCoverImg);
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void showErrorView() {
        // The error view appears only while the adapter has no items.
        mAdapter.setEmptyView(mErrorView);
    }

    //选择帖子后触发
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSelectedPost(ArrayList<ReelDetailBean> postList) {
        // Generics are erased, so EventBus matches this handler by the runtime class ArrayList.
        // Any ArrayList posted on the bus arrives here, and a null list is ignored.
        if (postList != null){
            mAdapter.setNewData(postList);
        }
    }

    @Override
    public void onBackPressed() {
        // Back never leaves directly; the screen closes only after the user confirms giving up in
        // the dialog.
        showExitDialog();
    }

    //执行压缩
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSelectMediaEvent(SelectMediaEvent event) {
        ArrayList<LocalMedia> selectList = event.getSelectList();
        if (GeneralUtils.isNotNull(selectList)) {
            // Only the first selected item becomes the cover.
            LocalMedia localMedia = selectList.get(0);

            mPresenter.compressCover(this, localMedia.getPath());
        }
    }

    //权限验证
    private void checkPermission() {
        // Camera and storage must both be granted before the media picker opens for a single item.
        AndPermission.with(this)
                .permission(Permission.Group.CAMERA, Permission.Group.STORAGE)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        //跳转到选择媒体页面
                        startActivity(new Intent(CreatePickActivity.this, SelectMediaActivity.class)
                                .putExtra("publish", true)
                                .putExtra("single", true)
                                .putExtra("singleType", true)
                                .putExtra("selectType", 1)
                        );
                        overridePendingTransition(R.anim.activity_slide_in_bottom, R.anim.activity_fade_out);
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(@NonNull List<String> permissions) {
                        // An always-denied permission leads to the settings prompt, because the
                        // system will not ask again. Otherwise only a tip is shown.
                        if (AndPermission.hasAlwaysDeniedPermission(CreatePickActivity.this, permissions)) {
                            PermissionSetting permissionSetting = new PermissionSetting(CreatePickActivity.this);
                            permissionSetting.showSetting(permissions);
                        } else {
                            showMessage(getResources().getString(R.string.permission_tips));
                        }
                    }
                })
                .start();
    }

    //删除按钮点击触发
    private void showDelDialog() {
        new CommonDialog.Builder(this)
                .setMessage(getResources().getString(R.string.travels_choose_del_sure))
                .setSureButton(getResources().getString(R.string.draft_del))
                .setCancelButton(getResources().getString(R.string.draft_del_cancel))
                .setOnSureClickListener(new CommonDialog.OnSureClickListener() {
                    @Override
                    public void onSureClick(Dialog dialog) {
                        //删除
                        dialog.dismiss();
                        // The dialog is dismissed before deletePick is called. deletePick uses
                        // mLineId, which holds an id only in edit mode.
                        mPresenter.deletePick(mLineId);
                    }
                }).create().show();
    }

    //返回
    private void showExitDialog() {
        new CommonDialog.Builder(this)
                .setMessage(getResources().getString(R.string.travels_choose_give_up))
                .setSureButton(getResources().getString(R.string.travels_choose_give_up_sure))
                .setCancelButton(getResources().getString(R.string.travels_choose_edit))
                .setOnSureClickListener(new CommonDialog.OnSureClickListener() {
                    @Override
                    public void onSureClick(Dialog dialog) {
                        dialog.dismiss();
                        // Leaves without saving, so nothing entered on this screen reaches the
                        // presenter.
                        finish();
                    }
                }).create().show();
    }

    @Override
    public void onClick(View view) {
        // Only a click on a view with id mErrorLayout retries. The retry repeats the detail
        // request with the mLineId and mCoverUrl saved in setIntentData.
        if (view.getId() == R.id.mErrorLayout){
            //加载失败
            mPresenter.getPickDetail(mLineId, mCoverUrl);
        }
    }
}
