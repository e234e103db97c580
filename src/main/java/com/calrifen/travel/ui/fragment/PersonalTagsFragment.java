/*
 * Shows a user's tags in two four-column grids, one for visible tags and one for hidden tags, and
 * moves a tag between the grids when it is tapped. Only the user whose id matches
 * VSApplication.getUserId_2 gets the Edit button, which enables drag reordering and shows the
 * trash area. Tags are loaded through a PersonalTagsPresenter with the argument bundle: once after
 * the activity is created, and again whenever a ShowTagsEvent names a user. Edits go back through
 * syncTags on Done, or on pause if the visible list changed, and a successful sync posts a
 * RefreshTagEvent. Tapping a visible tag posts a SelectedTagEvent and a CloseSearchEvent.
 */
package com.calrifen.travel.ui.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.calrifen.travel.R;
import com.calrifen.travel.adapter.PersonalTagAdapter;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BaseFragment;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.bean.PreTagBean;
import com.calrifen.travel.bean.event.CloseSearchEvent;
import com.calrifen.travel.bean.event.RefreshTagEvent;
import com.calrifen.travel.bean.event.SelectedTagEvent;
import com.calrifen.travel.bean.event.ShowTagsEvent;
import com.calrifen.travel.contract.PersonalTagsContract;
import com.calrifen.travel.presenter.PersonalTagsPresenter;
import com.calrifen.travel.utils.DisplayUtil;
import com.calrifen.travel.utils.GeneralUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalTagsFragment extends BaseFragment implements PersonalTagsContract.View, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.mEditTv)
    TextView mEditTv;
    @BindView(R.id.mDoneTv)
    TextView mDoneTv;
    @BindView(R.id.mShowTagRv)
    RecyclerView mShowTagRv;
    @BindView(R.id.mDelTagLayout)
    LinearLayout mDelTagLayout;
    @BindView(R.id.mHideTagRv)
    RecyclerView mHideTagRv;
    private PersonalTagsPresenter mPresenter;
    /**
     * Visible-tag adapter. Its item clicks select a tag, and its child clicks move a tag to the
     * hidden grid.
     */
    private PersonalTagAdapter mPreTagAdapter;
    /**
     * Hidden-tag adapter, the same class with its last flag set to true. Tapping an item moves it
     * back to the visible grid.
     */
    private PersonalTagAdapter mHideTagAdapter;
    /**
     * Drag helpers, attached to their grids when the view is created but handed to the adapters
     * only while editing.
     */
    private ItemTouchHelper mPreTouchHelper;
    private ItemTouchHelper mHideTouchHelper;
    /**
     * The arguments are kept so that every tag reload, including one triggered by an event, sends
     * this request bundle with the current userId.
     */
    private Bundle mBundle;
    /**
     * Id of the user whose tags are shown. It comes from the "userId" argument, is an empty string
     * when that key is absent, and is replaced by each ShowTagsEvent.
     */
    private String mUserId;
    /**
     * Copy of the visible tags as last loaded, which checkTagChange compares against on pause.
     * Only showPreTags refills it, so a sync does not move this baseline.
     */
    private List<PreTagBean> mFirstPreTagList = new ArrayList<>();


    @Override
    protected int setLayoutId() {
        return R.layout.fragment_personal_tag;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBundle = getArguments();
        if (mBundle != null)
            mUserId = mBundle.getString("userId", "");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered with each view and unregistered in onDestroyView.
        EventBus.getDefault().register(this);
        //隐藏按钮，之后根据用户身份再显示
        mEditTv.setVisibility(View.GONE);
        mDoneTv.setVisibility(View.GONE);
        //根据标签判断是否显示
        mDelTagLayout.setVisibility(View.GONE);

        //已选标签设置
        GridLayoutManager preLayoutManager = new GridLayoutManager(getActivity(), 4);
        preLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mShowTagRv.setLayoutManager(preLayoutManager);
        // Starts empty. It is sized for the current screen width, which onConfigurationChanged
        // later updates through setSize.
        mPreTagAdapter = new PersonalTagAdapter(VSApplication.getInstance(), DisplayUtil.getScreenWidth(getActivity()), new ArrayList<>(), false);
        mShowTagRv.setAdapter(mPreTagAdapter);
        mPreTagAdapter.setOnItemChildClickListener(this);
        //设置可拖拽
        ItemDragAndSwipeCallback preItemDragAndSwipeCallback = new ItemDragAndSwipeCallback(mPreTagAdapter);
        mPreTouchHelper = new ItemTouchHelper(preItemDragAndSwipeCallback);
        mPreTouchHelper.attachToRecyclerView(mShowTagRv);

        //已隐藏标签设置
        GridLayoutManager hideLayoutManager = new GridLayoutManager(getActivity(), 4);
        hideLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mHideTagRv.setLayoutManager(hideLayoutManager);
        mHideTagAdapter = new PersonalTagAdapter(VSApplication.getInstance(), DisplayUtil.getScreenWidth(getActivity()), new ArrayList<>(), true);
        mHideTagRv.setAdapter(mHideTagAdapter);
        // Hidden-grid taps go to this fragment's onItemClick. The visible grid gets its own
        // anonymous listener below because the class can implement onItemClick only once.
        mHideTagAdapter.setOnItemClickListener(this);
        //设置可拖拽
        ItemDragAndSwipeCallback hideItemDragAndSwipeCallback = new ItemDragAndSwipeCallback(mHideTagAdapter);
        mHideTouchHelper = new ItemTouchHelper(hideItemDragAndSwipeCallback);
        mHideTouchHelper.attachToRecyclerView(mHideTagRv);

        //标签点击，发送选中标签的消息
        mPreTagAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PreTagBean data = mPreTagAdapter.getItem(position);
                if (data != null) {
                    SelectedTagEvent selectedTagEvent = new SelectedTagEvent();
                    selectedTagEvent.setUserId(mUserId);
                    selectedTagEvent.setTag(data.getTag());
                    EventBus.getDefault().post(selectedTagEvent);
                    //标签点击后直接关闭搜索面板
                    EventBus.getDefault().post(new CloseSearchEvent(true));
                }
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // First load of both tag lists, using the argument bundle as received.
        mPresenter.getTags(mBundle);
        // The Edit button, hidden in onViewCreated, is shown only when the displayed user matches
        // VSApplication.getUserId_2.
        if (mUserId.equals(VSApplication.getUserId_2()))
            mEditTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Both adapters get the new screen width, so tags are laid out again after a rotation or
        // other configuration change.
        int screenWidth = DisplayUtil.getScreenWidth(getActivity());
        mPreTagAdapter.setSize(getContext(), screenWidth);
        mHideTagAdapter.setSize(getContext(), screenWidth);
    }

    @Override
    protected BasePresenter bindPresenter() {
        mPresenter = new PersonalTagsPresenter(this);
        return mPresenter;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.1f).init();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing syncs only when the visible tags differ from those last loaded. A change to the
        // hidden grid alone does not trigger a sync here.
        if (checkTagChange()) {
            //同步用户标签
            mPresenter.syncTags(mPreTagAdapter.getData(), mHideTagAdapter.getData());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.mEditTv, R.id.mDoneTv})
    public void onViewClicked(View view) {
        // Edit and Done replace each other. Edit shows the trash area and enables dragging in both
        // grids. Done keeps the trash area only while hidden tags remain, disables dragging and
        // syncs both lists whether or not anything changed.
        switch (view.getId()) {
            case R.id.mEditTv:
                mEditTv.setVisibility(View.GONE);
                mDoneTv.setVisibility(View.VISIBLE);
                //设置垃圾桶可见
                mDelTagLayout.setVisibility(View.VISIBLE);
                //进入可编辑状态
                mPreTagAdapter.enableDragItem(mPreTouchHelper);
                mHideTagAdapter.enableDragItem(mHideTouchHelper);
                // Rebinds every item after the drag setting changed.
                mPreTagAdapter.notifyDataSetChanged();
                mHideTagAdapter.notifyDataSetChanged();
                break;
            case R.id.mDoneTv:
                mDoneTv.setVisibility(View.GONE);
                mEditTv.setVisibility(View.VISIBLE);
                //根据标签判断是否显示垃圾桶
                if (GeneralUtils.isNotNull(mHideTagAdapter.getData()))
                    //显示垃圾桶
                    mDelTagLayout.setVisibility(View.VISIBLE);
                else
                    //隐藏垃圾桶
                    mDelTagLayout.setVisibility(View.GONE);
                //退出编辑状态
                mPreTagAdapter.disableDragItem();
                mHideTagAdapter.disableDragItem();
                mPreTagAdapter.notifyDataSetChanged();
                mHideTagAdapter.notifyDataSetChanged();

                //同步用户标签
                mPresenter.syncTags(mPreTagAdapter.getData(), mHideTagAdapter.getData());
                break;
        }
    }

    //接收传过来的userId，重新获取标签
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getUserId(ShowTagsEvent event) {
        // The bundle is created when there were no arguments, so the reload below always has a
        // userId to send.
        mUserId = event.getUserId();
        // The bundle carries the new id before the tags are reloaded.
        if (mBundle == null)
            mBundle = new Bundle();
        mBundle.putString("userId", mUserId);
        mPresenter.getTags(mBundle);
        // The Edit button is shown only for the current user's own tags.
        if (event.getUserId().equals(VSApplication.getUserId_2()))
            mEditTv.setVisibility(View.VISIBLE);
        else
            mEditTv.setVisibility(View.GONE);
    }

    @Override
    public void showPreTags(List<PreTagBean> datas) {
        // The elements are copied into a separate list, so later moves and drags in the adapter
        // leave this baseline as it was.
        mFirstPreTagList.clear();
        mFirstPreTagList.addAll(datas);
        mPreTagAdapter.setNewData(datas);
    }

    @Override
    public void showHideTags(List<PreTagBean> hiddenDatas) {
        // An empty or null list clears the previous hidden tags and hides the trash area.
        if (GeneralUtils.isNotNull(hiddenDatas)) {
            mDelTagLayout.setVisibility(View.VISIBLE);
            mHideTagAdapter.setNewData(hiddenDatas);
        } else {
            mDelTagLayout.setVisibility(View.GONE);
            mHideTagAdapter.setNewData(new ArrayList<>());
        }
    }

    @Override
    public void syncTagSuccess(ArrayList<PreTagBean> tags, ArrayList<PreTagBean> blacks) {
        // After a successful sync, sends the saved visible and hidden lists out together with the
        // current user id.
        RefreshTagEvent refreshTagEvent = new RefreshTagEvent();
        refreshTagEvent.setUserId(mUserId);
        refreshTagEvent.setTagList(tags);
        refreshTagEvent.setHideTagList(blacks);
        EventBus.getDefault().post(refreshTagEvent);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // A child click in the visible grid appends that tag to the hidden grid, then removes it
        // from the visible one.
        PreTagBean data = mPreTagAdapter.getItem(position);
        if (data != null) {
            mHideTagAdapter.addData(data);
            mPreTagAdapter.remove(position);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position is checked against the hidden grid's size before use. A valid tap appends
        // the tag to the visible grid and removes it from the hidden one.
        if (position > -1 && position < mHideTagAdapter.getItemCount()) {
            PreTagBean data = mHideTagAdapter.getItem(position);
            if (data != null) {
                mPreTagAdapter.addData(data);
                mHideTagAdapter.remove(position);
            }
        }
    }

    /**
     * Compares the visible tags with the loaded snapshot, first by count and then by keyword at
     * each index, so a pure reorder also counts as a change. For example, a snapshot [a, b]
     * against adapter data [b, a] differs at index 0 and returns true, while identical lists reach
     * the end and return false.
     */
    private boolean checkTagChange() {
        if (mFirstPreTagList != null && mPreTagAdapter != null) {
            if (mFirstPreTagList.size() != mPreTagAdapter.getData().size())
                return true;
            else {
                for (int i = 0; i < mFirstPreTagList.size(); i++) {
                    if (!mFirstPreTagList.get(i).getKeyword().equals(mPreTagAdapter.getData().get(i).getKeyword()))
                        return true;
                }
            }
        }
        return false;
    }
}
