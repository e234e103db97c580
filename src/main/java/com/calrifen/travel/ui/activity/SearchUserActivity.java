/*
 * Searches for users and lets the viewer follow one from the results. A tap on the search button
 * sends the typed text to the presenter, which answers through showUser with a list that replaces
 * the rows. A tap on a row's action image asks the presenter to follow that user and passes along
 * the adapter position. When the presenter reports success through attentionSuccess, that row is
 * marked followed and redrawn, and an AttentionEvent is posted. onCreate uses the bound views
 * right after super.onCreate returns, so they must be bound by then.
 */
package com.calrifen.travel.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calrifen.travel.R;
import com.calrifen.travel.adapter.FriendAdapter;
import com.calrifen.travel.base.BaseActivity;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.bean.NoticeUserBean;
import com.calrifen.travel.bean.bean.UserBaseBean;
import com.calrifen.travel.bean.event.AttentionEvent;
import com.calrifen.travel.contract.SearchUserContract;
import com.calrifen.travel.presenter.SearchUserPresenter;
import com.calrifen.travel.utils.DividerItem;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：搜索用户界面
 */
public class SearchUserActivity extends BaseActivity implements SearchUserContract.View, BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Its text is sent to the presenter as typed, without trimming, so an empty box still triggers
     * a search.
     */
    @BindView(R.id.mEditText)
    EditText mEditText;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private FriendAdapter mAdapter;
    private SearchUserPresenter mPresenter;

    @Override
    protected int setLayoutId() {
        // The layout must contain mEditText, mRecyclerView and mSearchTv, because each is looked
        // up as a required view.
        return R.layout.activity_search_user;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        // Draws a divider between rows, using base_line_size for thickness and gray_line for
        // colour, plus a margin from fans_item_line_margin.
        mRecyclerView.addItemDecoration(new DividerItem(this, DividerItemDecoration.VERTICAL,
                getResources().getDimensionPixelSize(R.dimen.base_line_size), R.color.gray_line,
                getResources().getDimensionPixelSize(R.dimen.fans_item_line_margin), 0));
        mAdapter = new FriendAdapter();
        mRecyclerView.setAdapter(mAdapter);
        // Only child-view clicks reach onItemChildClick; taps on the rest of a row are not
        // handled.
        mAdapter.setOnItemChildClickListener(this);
    }

    @Override
    protected BasePresenter bindPresenter() {
        // A typed reference is kept so the activity can call searchUser and attentionTo, which the
        // BasePresenter return type does not offer.
        mPresenter = new SearchUserPresenter(this);
        return mPresenter;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.1f).titleBar(R.id.mHeadTitleView).init();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the keyboard whenever the screen loses the foreground.
        hideSoftKeyboard();
    }

    @OnClick(R.id.mSearchTv)
    public void onViewClicked() {
        mPresenter.searchUser(mEditText.getText().toString());
        hideSoftKeyboard();
    }

    @Override
    public void showUser(List<NoticeUserBean> data) {
        // setNewData replaces the whole list, so each search drops the earlier results.
        mAdapter.setNewData(data);
    }

    @Override
    public void attentionSuccess(int position) {
        UserBaseBean userBaseBean = mAdapter.getItem(position);
        // The null check skips a position that has no item in the adapter.
        if (userBaseBean != null) {
            // Sets the follow flag to the string "1" and redraws only that row, not the whole
            // list.
            userBaseBean.setIsFollow("1");
            mAdapter.notifyItemChanged(position);
            EventBus.getDefault().post(new AttentionEvent(true));
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        UserBaseBean userBaseBean = mAdapter.getItem(position);
        if (userBaseBean != null) {
            // Only mActionImg is handled; clicks on any other child view are ignored.
            switch (view.getId()) {
                case R.id.mActionImg:
                    mPresenter.attentionTo(userBaseBean.getUserId(), position);
                    break;
            }
        }
    }
}
