/*
 * Shows one category of search results, users or posts, in a paged list, and keeps it in step with
 * a search screen through EventBus. Arguments read in onCreate pick the adapter and seed the key,
 * page cursors, extra parameters and an initial list. SearchTypeEvent messages for this fragment's
 * type refresh or start the search, and scrolling to the end asks SearchTypePresenter for the next
 * page. The presenter answers through showList, loadMoreEnd, loadEmpty, setMoreParam and
 * attentionSuccess, which update the cursors and the adapter. Following a user goes out through
 * onItemChildClick and comes back as attentionSuccess with the same row position.
 */
package com.calrifen.travel.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.travel.R;
import com.calrifen.travel.adapter.SearchPostAdapter;
import com.calrifen.travel.adapter.SearchUserAdapter;
import com.calrifen.travel.base.BaseFragment;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.bean.PreTagBean;
import com.calrifen.travel.bean.bean.SearchResultBean;
import com.calrifen.travel.bean.event.SearchMoreParamEvent;
import com.calrifen.travel.bean.event.SearchTypeEvent;
import com.calrifen.travel.bean.upload.SearchMapParam;
import com.calrifen.travel.contract.SearchTypeContract;
import com.calrifen.travel.presenter.SearchTypePresenter;
import com.calrifen.travel.utils.DisplayUtil;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.LogUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 搜索——类型界面
 */
public class SearchTypeFragment extends BaseFragment implements SearchTypeContract.View, BaseQuickAdapter.RequestLoadMoreListener , BaseQuickAdapter.OnItemChildClickListener{

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mEmptyImg)
    ImageView mEmptyImg;

    private SearchTypePresenter mPresenter;
    private BaseQuickAdapter<SearchResultBean, BaseViewHolder> mAdapter;
    /**
     * Search category of this fragment; incoming events are handled only when their type equals
     * it.
     */
    private String mType;
    private String mKey;
    private String mUserId;

    /**
     * Paging cursors sent with every doSearch call and replaced by each showList; a mMorePage of 0
     * means there is no further page.
     */
    private int mPage;
    private int mMorePage;

    /**
     * Extra search parameters. They are rebroadcast in a SearchMoreParamEvent when they change, or
     * when this type is shown again with its data already loaded.
     */
    private PreTagBean mPreTagBean;
    private SearchMapParam mMapParam;

    /**
     * Registers with EventBus in onCreate, and again in onViewCreated when the view is recreated,
     * and unregisters in onDestroyView.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing arguments fall back to the defaults given, so these strings are never null
            // here.
            String dataType = bundle.getString("dataType", "");
            mType = bundle.getString("type", "");
            mKey = bundle.getString("key", "");
            mUserId = bundle.getString("userId", "");
            mPage = bundle.getInt("page", 0);
            mMorePage = bundle.getInt("morePage", 0);
            mPreTagBean = bundle.getParcelable("param");
            mMapParam = bundle.getParcelable("mapParam");
            LogUtils.show(TAG, "mType : " + mType + " | mDataType : " + dataType + " | mKey : " + mKey + " | mPage : " + mPage + " | mMorePage : " + mMorePage);
            ArrayList<SearchResultBean> list = bundle.getParcelableArrayList("list");
            //适配器
            if (dataType.equals("user")) {
                mAdapter = new SearchUserAdapter();
                mAdapter.setOnItemChildClickListener(this);
            } else if (dataType.equals("post")) {
                mAdapter = new SearchPostAdapter();
            }
            // A list passed in the arguments is shown at once, before any request. While data is
            // present, a later non-refresh event for this type only republishes the parameters.
            if (GeneralUtils.isNotNull(list)) {
                mAdapter.setNewData(list);
            }
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_search_type;
    }

    @Override
    protected BasePresenter bindPresenter() {
        mPresenter = new SearchTypePresenter(this);
        return mPresenter;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.1f)
                .init();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onDestroyView unregisters, so when the view is created again the fragment must register
        // anew. The check avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mEmptyImg.getLayoutParams();
        // Pushes the empty image down by a quarter of the screen height, for example 480 px on a
        // 1920 px screen; it starts hidden until loadEmpty.
        params.setMargins(0, DisplayUtil.getScreenHeight(getContext()) / 4, 0, 0);
        mEmptyImg.setLayoutParams(params);
        mEmptyImg.setVisibility(View.GONE);

        //recyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // When the list is scrolled to its end, the adapter calls onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showList(ArrayList<SearchResultBean> list, int newPage, int newMorePage) {
        // Stores the cursors for the next request. With mMorePage 0, paging is ended and its
        // footer hidden; otherwise loading is marked complete so the next scroll to the end can
        // ask again. New items are appended rather than replacing the list.
        mPage = newPage;
        mMorePage = newMorePage;
        mEmptyImg.setVisibility(View.GONE);
        if (mMorePage == 0) {
            mAdapter.loadMoreEnd(true);
        } else {
            mAdapter.loadMoreComplete();
        }
        if (GeneralUtils.isNotNull(list)) {
            mAdapter.addData(list);
        }
    }

    @Override
    public void loadMoreEnd() {
        // Marks the current load as complete, then ends paging with the footer hidden.
        mAdapter.loadMoreComplete();
        mAdapter.loadMoreEnd(true);
    }

    @Override
    public void loadEmpty() {
        // Only reveals the empty image; the adapter's items are left as they are.
        mEmptyImg.setVisibility(View.VISIBLE);
    }

    @Override
    public void setMoreParam(PreTagBean preTagBean, SearchMapParam mapParam) {
        // Keeps the parameters for later rebroadcast and passes them on to other subscribers now.
        mPreTagBean = preTagBean;
        mMapParam = mapParam;
        EventBus.getDefault().post(new SearchMoreParamEvent(preTagBean, mapParam));
    }

    @Override
    public void attentionSuccess(int position) {
        // Only user rows carry a follow state. The item at the position sent from onItemChildClick
        // is marked followed with "1", and only that row is redrawn.
        if (mAdapter instanceof SearchUserAdapter) {
            SearchResultBean bean = mAdapter.getItem(position);
            if (bean != null) {
                bean.setIs_follow("1");
                mAdapter.notifyItemChanged(position);
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Asks for the next page with the cursors last stored by showList or by an event.
        mPresenter.doSearch(mUserId, mKey, mType, mPage, mMorePage);
    }

    //订阅
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSearchTypeEvent(SearchTypeEvent event) {
        // Acts only on events for this type. If the list is empty or the event asks for a refresh,
        // the key is taken over. A refresh installs the event's list and cursors, or, with no
        // list, resets to page 0 and mMorePage 1 and clears the list. A non-refresh event starts a
        // search with the stored cursors. A same-type event that arrives while data is present,
        // with no refresh asked, only republishes the stored parameters.
        if (event.getType().equals(mType) && (GeneralUtils.isNull(mAdapter.getData()) || event.isRefresh())) {
            mKey = event.getKey();
            if (event.isRefresh()) {
                // Ends any pending load-more before the data is replaced.
                mAdapter.loadMoreEnd(false);
                if (GeneralUtils.isNotNull(event.getList())) {
                    mPage = event.getPage();
                    mMorePage = event.getMorePage();
                    mPreTagBean = event.getPreTagBean();
                    mMapParam = event.getMapParam();
                    mAdapter.setNewData(event.getList());
                } else {
                    mPage = 0;
                    // Setting mMorePage to 1 rather than 0 keeps paging open, so the next doSearch
                    // can still fetch.
                    mMorePage = 1;
                    mAdapter.setNewData(new ArrayList<>());
                }
                LogUtils.show(TAG, "key : " + event.getKey() + "    type : " + event.getType() +
                        "   refresh : " + event.isRefresh() + "   mType : " + mType +
                        "   mPage : " + event.getPage() + "   mMorePage : " + event.getMorePage() +
                        "   getList().size() : " + ((event.getList() != null) ? event.getList().size() : "null"));
            } else {
                mPresenter.doSearch(mUserId, mKey, mType, mPage, mMorePage);
            }
        } else if (event.getType().equals(mType)) {
            LogUtils.show(TAG, "type : " + event.getType() + "   mType : " + mType);
            EventBus.getDefault().post(new SearchMoreParamEvent(mPreTagBean, mMapParam));
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            // Only the follow image is handled. The user id and row position go to the presenter,
            // which reports back through attentionSuccess.
            case R.id.mAttentionImg:
                if (mAdapter instanceof SearchUserAdapter) {
                    SearchResultBean bean = mAdapter.getItem(position);
                    if (bean != null) {
                        mPresenter.attentionTo(bean.getUser_id(), position);
                    }
                }
                break;
            default:
                break;
        }
    }
}
