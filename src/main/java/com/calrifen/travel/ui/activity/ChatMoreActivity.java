/*
 * Shows a list of chat topics for one class and lets the user search within it. The list loads
 * when the screen opens, on pull-to-refresh and when the error view is tapped. The presenter
 * answers through showChatMore, showSearchChat or showErrorView. There are two adapters, one for
 * the full list and one for search results, and they take turns on the same RecyclerView. Search
 * requests go through mHandler, which waits until typing has paused. Tapping a topic from either
 * list opens ChatTopicActivity.
 */
package com.calrifen.travel.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.calrifen.travel.R;
import com.calrifen.travel.adapter.ChatMoreAdapter;
import com.calrifen.travel.base.BaseActivity;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.bean.ChatTopicBean;
import com.calrifen.travel.contract.ChatMoreContract;
import com.calrifen.travel.presenter.ChatMorePresenter;
import com.calrifen.travel.ui.widget.HeadTitleView;
import com.calrifen.travel.utils.DividerItem;

import java.util.List;

/**
 * Every presenter call here uses mPresenter, which is assigned only in bindPresenter. So
 * bindPresenter must have run before onCreate or any listener calls into the presenter.
 */
public class ChatMoreActivity extends BaseActivity implements ChatMoreContract.View, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.mHeadTitleView)
    HeadTitleView mHeadTitleView;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.mLeftLayout)
    RelativeLayout mLeftLayout;
    @BindView(R.id.mIconLayout)
    RelativeLayout mIconLayout;
    @BindView(R.id.mSearchTitleLayout)
    RelativeLayout mSearchTitleLayout;
    @BindView(R.id.mKeyEditText)
    EditText mKeyEditText;


    /**
     * Holds the full topic list. It is the adapter shown by default and the one hideSearch puts
     * back.
     */
    private ChatMoreAdapter mAdapter;
    /**
     * Holds search results only. It takes over the RecyclerView when showSearchChat is called.
     */
    private ChatMoreAdapter mSearchAdapter;

    private ChatMorePresenter mPresenter;
    private View mErrorView;
    private View mEmptyView;

    /**
     * Class id read from the "id" intent extra. The same value goes with every load and search
     * request.
     */
    private String mClassId;

    /*
        处理消息
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        // Runs once typing has paused. msg.obj holds the text captured in afterTextChanged, and
        // that text is sent with mClassId as the search key.
        public boolean handleMessage(Message msg) {
            String key = (String) msg.obj;
            mPresenter.searchChat( mClassId, key);
            return false;
        }
    });

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();

        // initView runs before mClassId is read. This is fine because none of the listeners it
        // sets up can fire before the first getChatMore call below.
        mClassId = getIntent().getStringExtra("id");
        mPresenter.getChatMore(mClassId);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_chat_more;
    }

    @Override
    protected BasePresenter bindPresenter() {
        mPresenter = new ChatMorePresenter(this);
        return mPresenter;
    }


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.1f).titleBar(R.id.mTitleLayout).init();
    }

    private void initView() {
        // The left layout is GONE, so it takes no space. The icon layout is INVISIBLE, so it keeps
        // its slot in the search bar layout.
        mLeftLayout.setVisibility(View.GONE);
        mIconLayout.setVisibility(View.INVISIBLE);
        mKeyEditText.setHint(getResources().getString(R.string.search_edit_city_hint));

        mHeadTitleView.setTitle(getIntent().getStringExtra("name"));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DividerItem(this, DividerItemDecoration.VERTICAL, getResources().getDimensionPixelSize(R.dimen.base_line_size), R.color.gray_line, getResources().getDimensionPixelSize(R.dimen.item_user_margin_start), 0));
        mAdapter = new ChatMoreAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        // The error and empty views are inflated against the RecyclerView's parent for layout
        // params, but attachToRoot is false. They are attached only when an adapter shows them as
        // its empty view.
        mErrorView = getLayoutInflater().inflate(R.layout.layout_load_error, (ViewGroup) mRecyclerView.getParent(), false);

        mSearchAdapter = new ChatMoreAdapter();
        mSearchAdapter.setOnItemClickListener(this);
        mEmptyView = getLayoutInflater().inflate(R.layout.layout_load_empty, (ViewGroup) mRecyclerView.getParent(), false);

        //加载异常
        mErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.getChatMore(mClassId);
            }
        });

        //刷新监听
        mSmartRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPresenter.getChatMore(mClassId);
            }
        });

        mHeadTitleView.setOnRightImageClickListener(new HeadTitleView.onRightImageClickListener() {
            @Override
            public void onTitleRightImageClick() {
                // The search bar opens only if it is hidden and mAnim is false, so a second tap
                // during the fade does nothing.
                if (!mAnim && mSearchTitleLayout.getVisibility() == View.GONE) {
                    toolBarAlpha(mSearchTitleLayout, true);
                }
            }
        });

        //搜索，输入停止500毫秒后再进行搜索
        mKeyEditText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                // Each keystroke clears every pending message and posts a new one 500 ms out.
                // Example: typing "a" at 0 ms and "b" at 200 ms cancels the first message. Only
                // "ab" is searched, at 700 ms.
                mHandler.removeCallbacksAndMessages(null);
                Message message = Message.obtain();
                message.obj = s.toString();
                mHandler.sendMessageDelayed(message, 500);
            }
        });

    }

    @Override
    protected void onDestroy() {
        if (mHandler != null) {
            // Clears any pending search message so that searchChat cannot run after the activity
            // is destroyed.
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // While the search bar is visible, Back closes it instead of leaving the screen.
        if (mSearchTitleLayout.getVisibility() == View.VISIBLE) {
            hideSearch();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void showChatMore(List<ChatTopicBean> data) {
        mSmartRefreshLayout.finishRefresh();
        // Setting mAdapter again swaps the list back from search results, even if a search adapter
        // was showing.
        mAdapter.setNewData(data);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void showSearchChat(List<ChatTopicBean> data) {
        mSmartRefreshLayout.finishRefresh();
        mSearchAdapter.setNewData(data);
        // The search adapter is swapped in on every result, including an empty result.
        mRecyclerView.setAdapter(mSearchAdapter);
    }

    @Override
    public void showErrorView() {
        mSmartRefreshLayout.finishRefresh();
        // On failure the full list shows the error view and the search list shows the empty view.
        // Tapping the error view retries the full load.
        mAdapter.setEmptyView(mErrorView);
        mSearchAdapter.setEmptyView(mEmptyView);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter passed in is cast, so the lookup works for whichever of the two lists was
        // tapped. getItem may return null, which the check below covers. ChatTopicActivity reads
        // the "chat" extra with getParcelableExtra.
        ChatTopicBean bean = ((ChatMoreAdapter) adapter).getItem(position);
        Intent intent = new Intent(this, ChatTopicActivity.class);
        intent.putExtra("chat", bean);
        startActivity(intent);
        // After starting the topic screen, is_chat_msg on the clicked bean is set to "0" and the
        // row at that position in the tapped adapter is redrawn.
        if (bean != null) {
            bean.setIs_chat_msg("0");
            adapter.notifyItemChanged(position);
        }
    }

    @OnClick({R.id.mCancelTv})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.mCancelTv) {
            hideSearch();
        }
    }

    private void hideSearch() {
        // This does nothing if the bar is already hidden or mAnim is true. It fades the bar out,
        // shows the full list again and then clears the key.
        if (!mAnim && mSearchTitleLayout.getVisibility() == View.VISIBLE) {
            toolBarAlpha(mSearchTitleLayout, false);
            mRecyclerView.setAdapter(mAdapter);
            // Clearing the text goes through the TextWatcher above, so it also starts a new 500 ms
            // search timer.
            mKeyEditText.setText("");
        }
    }
}
