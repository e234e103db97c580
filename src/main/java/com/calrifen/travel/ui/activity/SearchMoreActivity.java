/*
 * Shows the users returned by a 'more results' search whose key, type, title and optional header
 * icon arrive as intent extras. onCreate reads the extras, builds the list and adapter, then asks
 * SearchMorePresenter to search. The presenter answers through showSearchMoreList, showErrorView
 * or showEmptyView, which replace the adapter's data or its empty view. The same type string also
 * configures SearchMoreAdapter, and the error view repeats the original search when tapped.
 */
package com.calrifen.travel.ui.activity;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.calrifen.travel.R;
import com.calrifen.travel.adapter.SearchMoreAdapter;
import com.calrifen.travel.base.BaseActivity;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.bean.UserBaseBean;
import com.calrifen.travel.contract.SearchMoreContract;
import com.calrifen.travel.presenter.SearchMorePresenter;
import com.calrifen.travel.ui.widget.HeadTitleView;
import com.calrifen.travel.utils.DividerItem;

import java.util.List;

/**
 * 搜索更多界面
 */
public class SearchMoreActivity extends BaseActivity implements SearchMoreContract.View {
    @BindView(R.id.mHeadTitleView)
    HeadTitleView mHeadTitleView;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private SearchMorePresenter mPresenter;
    private SearchMoreAdapter mAdapter;

    private String mKey;
    private String mType;
    private String mTitle;
    private int mImageRes;
    private View mErrorView;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_search_more;
    }

    @Override
    protected BasePresenter bindPresenter() {
        // Stored before being returned so doSearchMore and the retry handler use this same
        // instance.
        mPresenter = new SearchMorePresenter(this);
        return mPresenter;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mKey = getIntent().getStringExtra("key");
        mType = getIntent().getStringExtra("type");
        mTitle = getIntent().getStringExtra("title");
        // A missing image extra yields 0, which initView treats as keeping the header's own icon.
        mImageRes = getIntent().getIntExtra("image", 0);
        // Must run before the search starts, because the presenter's callbacks write into mAdapter
        // and mErrorView, both created here.
        initView();
        mPresenter.doSearchMore(mType, mKey);
    }

    private void initView() {
        mHeadTitleView.setTitle(mTitle);
        if (mImageRes != 0) {
            mHeadTitleView.getHeadIconView().setImageResource(mImageRes);
        }
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new DividerItem(this,
                LinearLayoutManager.VERTICAL,
                getResources().getDimensionPixelSize(R.dimen.base_line_size),
                R.color.gray_line,
                getResources().getDimensionPixelSize(R.dimen.base_margin_15dp),
                0));
        mAdapter = new SearchMoreAdapter(mType);
        mRecyclerView.setAdapter(mAdapter);
        // Inflated against the list's parent for layout parameters but not attached; the adapter
        // shows it only once showErrorView sets it as the empty view.
        mErrorView = getLayoutInflater().inflate(R.layout.layout_load_error, (ViewGroup) mRecyclerView.getParent(), false);
        mErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries with the same type and key read in onCreate.
                mPresenter.doSearchMore(mType, mKey);
            }
        });
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Dark status-bar text, with titleBar keeping the header view clear of the status bar.
        mImmersionBar.statusBarDarkFont(true, 0.1f)
                .titleBar(R.id.mHeadTitleView)
                .init();
    }

    @Override
    public void showSearchMoreList(List<UserBaseBean> list) {
        // Replaces any earlier result, for example after a retry from the error view.
        mAdapter.setNewData(list);
    }

    @Override
    public void showErrorView() {
        mAdapter.setEmptyView(mErrorView);
    }

    @Override
    public void showEmptyView() {
        mAdapter.setEmptyView(R.layout.layout_load_empty, (ViewGroup) mRecyclerView.getParent());
    }
}
