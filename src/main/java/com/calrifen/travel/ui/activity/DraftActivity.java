/*
 * Shows saved drafts in a vertical list and lets the user delete a draft or publish it through
 * PublishService. It also draws that service's upload progress on the row being published.
 * onCreate registers with EventBus and then asks DraftPresenter for drafts, which come back
 * through showDraft, and a confirmed delete comes back through delDraft. Progress arrives as
 * PublishPostProgressEvent on the main thread and is drawn into one row's views, which are cached
 * in mArcProgress, mProgressTv and mPublishPosition. Delete and publish are both refused while
 * PublishService.isRunning is true. When the last draft leaves the list, a sticky DraftEvent(true)
 * is posted and the screen finishes.
 */
package com.calrifen.travel.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;
import com.calrifen.travel.R;
import com.calrifen.travel.adapter.DraftAdapter;
import com.calrifen.travel.base.BaseActivity;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.event.DraftEvent;
import com.calrifen.travel.bean.event.PublishPostProgressEvent;
import com.calrifen.travel.bean.realm.DraftRo;
import com.calrifen.travel.contract.DraftContract;
import com.calrifen.travel.presenter.DraftPresenter;
import com.calrifen.travel.service.PublishService;
import com.calrifen.travel.ui.widget.ArcProgress;
import com.calrifen.travel.ui.widget.CommonDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DraftActivity extends BaseActivity implements DraftContract.View {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private DraftAdapter mAdapter;
    /**
     * Assigned in bindPresenter. It must be non-null by the time onCreate calls getDraft.
     */
    private DraftPresenter mPresenter;

    /**
     * Progress views of the row being published. They are null until a publish is started from a
     * tap or a progress event finds its row.
     */
    private ArcProgress mArcProgress;
    private TextView mProgressTv;
    /**
     * Adapter position of the draft being published, or -1 when none. The success branch removes
     * the row at this position.
     */
    private int mPublishPosition = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registering before the drafts load means progress events from a publish that is already
        // running reach setPublishProgress.
        EventBus.getDefault().register(this);
        initView();
        initListener();
        mPresenter.getDraft();
    }

    private void initView() {
        mAdapter = new DraftAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //设置布局管理器
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected BasePresenter bindPresenter() {
        mPresenter = new DraftPresenter(this);
        return mPresenter;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_draft;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.1f).titleBar(R.id.mHeadTitleView) // 指定要添加 ImmersionBar 的 View
                .init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    private void initListener() {
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.mDelTv:
                            //收起右滑菜单
                            EasySwipeMenuLayout mSwipeMenuLayout = (EasySwipeMenuLayout)mAdapter.getViewByPosition(mRecyclerView,position,R.id.mSwipeMenuLayout);
                            // getViewByPosition gives null when the row's holder is not on screen,
                            // and then the menu reset is skipped.
                            if (mSwipeMenuLayout != null) {
                                mSwipeMenuLayout.resetStatus();
                            }
                            // While a publish runs, deletion is refused with a message, which
                            // keeps the cached mPublishPosition pointing at the right row.
                            if (!PublishService.isRunning) {
                                DraftRo draftRo = mAdapter.getItem(position);
                                // isValid skips a Realm object that has already been deleted. The
                                // primary key goes to the presenter, and the position is later
                                // used to drop the row.
                                if(draftRo != null && draftRo.isValid())
                                    showDelDialog(draftRo.getPrimaryKey(), position);
                            } else {
                                showMessage(getResources().getString(R.string.draft_del_not));
                            }
                        break;
                    case R.id.mProgressLayout: {
                        if (!PublishService.isRunning) {
                            DraftRo draftRo = mAdapter.getItem(position);
                            if(draftRo != null) {
                                // Caching the row here lets setPublishProgress draw into it
                                // without searching the list.
                                mPublishPosition = position;
                                mArcProgress = (ArcProgress)mAdapter.getViewByPosition(mRecyclerView,position,R.id.mArcProgress);
                                mProgressTv = (TextView)mAdapter.getViewByPosition(mRecyclerView,position,R.id.mProgressTv);
                                //开启服务
                                Intent intent = new Intent(DraftActivity.this, PublishService.class);
                                // The service gets the draft's detail key under "postData".
                                // Progress events later name the draft by this key in string form.
                                intent.putExtra("postData",draftRo.getDetailKey());
                                startService(intent);
                            }
                        } else {
                            // Only one publish can run at a time. A second tap only shows a wait
                            // message.
                            showMessage(getResources().getString(R.string.draft_wait));
                        }
                        break;
                    }
                }
            }
        });
    }

    private void showDelDialog(long primaryKey, int position) {
        new CommonDialog.Builder(this)
                .setMessage(getResources().getString(R.string.draft_del_dialog_msg))
                .setSureButton(getResources().getString(R.string.draft_del))
                .setCancelButton(getResources().getString(R.string.draft_del_cancel))
                .setOnSureClickListener(new CommonDialog.OnSureClickListener() {
                    @Override
                    public void onSureClick(Dialog dialog) {
                        dialog.dismiss();
                        // The presenter deletes by primary key and then calls delDraft with the
                        // same position.
                        mPresenter.delDraft(primaryKey, position);
                    }
                }).create().show();
    }

    @Override
    public void showDraft(List<DraftRo> draftRoList) {
        mAdapter.setNewData(draftRoList);
    }

    @Override
    public void delDraft(int position) {
        mAdapter.remove(position);
        // A sticky event stays in EventBus after it is posted, so a subscriber that registers
        // later still receives DraftEvent(true).
        if (mAdapter.getData().isEmpty()) {
            EventBus.getDefault().postSticky(new DraftEvent(true));
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setPublishProgress(PublishPostProgressEvent publishPostProgressEvent) {
        // No row is cached when this screen was opened while an upload was already running. The
        // loop then finds the draft whose detail key, as a string, equals the event's primary key,
        // and the last match wins.
        if (mArcProgress == null || mProgressTv == null) {
            for(int i = 0; i < mAdapter.getData().size(); i++) {
                DraftRo draftRo = mAdapter.getItem(i);
                if(draftRo != null && publishPostProgressEvent.getPrimaryKey().equals(String.valueOf(draftRo.getDetailKey()))) {
                    mPublishPosition = i;
                    // These lookups stay null if the matching row is off screen, in which case
                    // this event draws nothing and the next event searches again.
                    mArcProgress = (ArcProgress) mAdapter.getViewByPosition(mRecyclerView, i, R.id.mArcProgress);
                    mProgressTv = (TextView) mAdapter.getViewByPosition(mRecyclerView, i, R.id.mProgressTv);
                }
            }
        }
        if (mArcProgress != null && mProgressTv != null) {
            if (publishPostProgressEvent.isUpload()) {
                mArcProgress.setMax(publishPostProgressEvent.getProgressMax());
                mArcProgress.setProgress(publishPostProgressEvent.getProgress());
                // Percentage by float division, truncated by the int cast. For example, progress 3
                // of max 8 gives 0.375 × 100 = 37.5, shown as 37. A max of 0 gives NaN or
                // infinity, which the cast turns into 0 or Integer.MAX_VALUE.
                int pro = (int) (((float) publishPostProgressEvent.getProgress() / publishPostProgressEvent.getProgressMax()) * 100);
                mProgressTv.setText(String.format(getResources().getString(R.string.draft_progress), pro));
            } else if (publishPostProgressEvent.isSuccess()) {
                mArcProgress.setProgress(mArcProgress.getMax());
                showMessage(publishPostProgressEvent.getUploadMsg());
                mProgressTv.setText(getResources().getText(R.string.draft_done));
                // mPublishPosition is -1 only if no tap or search has set it, and then no row is
                // removed.
                if (mPublishPosition >= 0) {
                    mAdapter.remove(mPublishPosition);
                    if (mAdapter.getData().isEmpty()) {
                        EventBus.getDefault().postSticky(new DraftEvent(true));
                        finish();
                    }
                }
            } else if (publishPostProgressEvent.isFailed()) {
                // On failure the draft stays in the list, its label switches back and its arc is
                // reset to 0.
                showMessage(publishPostProgressEvent.getUploadMsg());
                mProgressTv.setText(getResources().getText(R.string.draft_uploads));
                mArcProgress.setProgress(0);
            }
        }
    }
}
