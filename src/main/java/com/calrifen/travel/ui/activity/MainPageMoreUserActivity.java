/*
 * Shows a paged, refreshable list of users for the "type" taken from the intent, with a header
 * that shows a logo and name from the response. onCreate builds the list and asks the presenter
 * for the first page. Pull-to-refresh resets the paging state; load-more and a tap on the error
 * view resend the current mPage and mMorePage. The presenter answers through the view callbacks,
 * which stop the refresh widget, show an empty or error view, or fill the adapter. Tapping a row
 * opens that user's page, and tapping a child view asks the presenter to follow that user.
 */
package com.calrifen.travel.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.calrifen.travel.R;
import com.calrifen.travel.adapter.MoreUserAdapter;
import com.calrifen.travel.base.BaseActivity;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.bean.UserBaseBean;
import com.calrifen.travel.bean.response.MoreResp;
import com.calrifen.travel.contract.MainPageMoreUserContract;
import com.calrifen.travel.presenter.MainPageMoreUserPresenter;
import com.calrifen.travel.ui.widget.HeadTitleView;
import com.calrifen.travel.utils.DividerItem;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.GlideApp;

/**
 * 主页关注了和粉丝中的查看更多
 */
public class MainPageMoreUserActivity extends BaseActivity
    implements MainPageMoreUserContract.View, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

  @BindView(R.id.mSmartRefreshLayout)
  SmartRefreshLayout mSmartRefreshLayout;
  @BindView(R.id.mRecyclerView)
  RecyclerView mRecyclerView;
  @BindView(R.id.mHeadTitleView)
  HeadTitleView mHeadTitleView;

  private MainPageMoreUserPresenter mPresenter;//业务类
  /**
   * Page sent with the next request. It starts at 0, and after every successful load showMore
   * replaces it with the server's curpage, so it is never incremented here.
   */
  private int mPage = 0;//加载数据页
  /**
   * Starts at 1 and goes back to 1 on refresh; otherwise it holds the server's more_page value and
   * is sent back unchanged.
   */
  private int mMorePage = 1;//是否有更多
  private MoreUserAdapter mAdapter;//数据适配
  private View mErrorView;//异常View
  /**
   * Read once from the "type" intent extra and sent with every request; it stays null if the extra
   * is missing.
   */
  private String mType;

  @Override
  protected int setLayoutId() {
    return R.layout.activity_main_page_more_user;
  }

  @Override
  protected BasePresenter bindPresenter() {
    mPresenter = new MainPageMoreUserPresenter(this);
    return mPresenter;
  }

  @Override
  protected void initImmersionBar() {
    super.initImmersionBar();
    mImmersionBar.statusBarDarkFont(true,0.1f).titleBar(R.id.mHeadTitleView).init();
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mType = getIntent().getStringExtra("type");
    // initView must run before the first request, because the response callbacks use mAdapter and
    // the views it sets up.
    initView();
    mPresenter.getMore(mType,mPage,mMorePage);
  }

  /**
   * 初始化View
   */
  private void initView(){
    // Sum of the row's start margin, the avatar size and 10dp, passed to DividerItem; for example
    // 16 + 40 + 10 px gives 66 px.
    int space = getResources().getDimensionPixelSize(R.dimen.item_user_margin_start) +
        getResources().getDimensionPixelSize(R.dimen.item_user_head_size) +
        getResources().getDimensionPixelSize(R.dimen.base_margin_10dp);

    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    layoutManager.setOrientation(RecyclerView.VERTICAL);
    mRecyclerView.setLayoutManager(layoutManager);
    mRecyclerView.addItemDecoration(new DividerItem(this,
        RecyclerView.VERTICAL,getResources().getDimensionPixelSize(R.dimen.base_line_size),
        R.color.gray_line,space,0));

    mAdapter = new MoreUserAdapter();
    mRecyclerView.setAdapter(mAdapter);
    mAdapter.setOnItemClickListener(this);
    mAdapter.setOnItemChildClickListener(this);

    // Inflated against the list's parent for its layout params but not attached; it appears only
    // when onLoadFirstFail sets it as the adapter's empty view.
    mErrorView = getLayoutInflater().inflate(R.layout.layout_load_error,(ViewGroup)mRecyclerView.getParent(),false);
    mErrorView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Retries with the unchanged page values, so after a failed first load it asks for the
        // same first page again.
        mPresenter.getMore(mType,mPage,mMorePage);
      }
    });

    //加载
    mSmartRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener(){
      @Override
      public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        mPresenter.getMore(mType,mPage,mMorePage);
      }

      @Override
      public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Both values are reset before the request so that the first page is loaded again.
        mPage = 0;
        mMorePage = 1;
        mPresenter.getMore(mType,mPage,mMorePage);
      }
    });
  }

  /**
   * 请求完成停止刷新
   */
  @Override
  public void onLoadMoreComplete() {
    mSmartRefreshLayout.finishRefresh();
    mSmartRefreshLayout.finishLoadMore();
  }

  /**
   * 加载更多为空
   */
  @Override
  public void onLoadMoreEnd() {
    // Marks the list as exhausted, so the layout stops offering load-more.
    mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
  }

  /**
   * 第一次加载失败，设置空页面为错误页
   */
  @Override
  public void onLoadFirstFail() {
    mSmartRefreshLayout.finishRefresh();
    // Only the refresh is finished here, since a first load runs in place of a refresh and not a
    // load-more.
    mAdapter.setEmptyView(mErrorView);
  }

  /**
   * 加载更多失败的回调
   */
  @Override
  public void onLoadMoreFail() {
    mSmartRefreshLayout.finishLoadMore(false);
  }

  /**
   * 加载完成第一页为空
   */
  @Override
  public void onLoadEmpty() {
    // An empty first page can come from the initial load or from a refresh, so both refresh and
    // load-more are finished.
    mAdapter.setEmptyView(R.layout.layout_load_empty,(ViewGroup)mRecyclerView.getParent());
    mSmartRefreshLayout.finishLoadMore();
    mSmartRefreshLayout.finishRefresh();
  }

  /**
   * 更多
   */
  @Override
  public void showMore(MoreResp moreResp, boolean isRefresh) {
    // The page state is taken from the response before anything is drawn, so the next load-more or
    // retry sends these server-chosen values.
    mPage = moreResp.getData().getCurpage();
    mMorePage = moreResp.getData().getMore_page();

    // The logo is loaded only when present; otherwise the header icon keeps what it already shows.
    if (GeneralUtils.isNotNull(moreResp.getLogo())){
      GlideApp.with(this)
          .load(moreResp.getLogo())
          .into(mHeadTitleView.getHeadIconView());
    }
    mHeadTitleView.setTitle(moreResp.getName());

    // A refresh replaces the whole list; any other load appends the new page after the existing
    // rows.
    if (isRefresh){
      mAdapter.setNewData(moreResp.getData().getList());
    }else{
      mAdapter.addData(moreResp.getData().getList());
    }
  }

  /***
   * 关注成功
   */
  @Override
  public void payAttentionSuccess(int position) {
    // If no item is found, nothing changes; otherwise only this row is marked as followed and
    // redrawn, with no reload.
    UserBaseBean item = mAdapter.getItem(position);
    if (item != null){
      item.setIsFollow("1");
      mAdapter.notifyItemChanged(position);
    }
  }

  /**
   * 关注点击回调
   */
  @Override
  public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    UserBaseBean item = mAdapter.getItem(position);
    if (item != null){
      // The row position is sent along with the user id; payAttentionSuccess later receives a
      // position and updates that row.
      mPresenter.attentionTo(item.getUserId(),position);
    }
  }

  /**
   * 点击Item,进入用户主页
   */
  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    UserBaseBean item = mAdapter.getItem(position);
    if (item != null){
      // Opens UserPageActivity with the user's id in the "userId" extra.
      startActivity(new Intent(this,UserPageActivity.class)
          .putExtra("userId",item.getUserId()));
    }
  }
}
