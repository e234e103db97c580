/*
 * Builds a chat entry screen with an auto-scrolling advert pager at the top and three sections of
 * ChatTopicBean items: a five-column grid, a three-column grid and a single-column list. Each
 * section has a header name and a "more" link that starts out hidden. The fragment is the view for
 * ChatEntryPresenter and asks it for chat topics in onActivityCreated. The showTravel, showTopic,
 * showOfficial and showAdvert callbacks each fill one section and record its id. Taps on list
 * items open ChatTopicActivity with the tapped bean, and taps on a "more" link open
 * ChatMoreActivity with the stored id and the header text. Sizes depend on the screen width and
 * are recomputed on configuration changes.
 */
package com.calrifen.travel.ui.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calrifen.travel.R;
import com.calrifen.travel.adapter.AdvertAdapter;
import com.calrifen.travel.adapter.ChatAuthorityAdapter;
import com.calrifen.travel.adapter.ChatCityAdapter;
import com.calrifen.travel.adapter.ChatTopicAdapter;
import com.calrifen.travel.base.BaseFragment;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.bean.AdvertBean;
import com.calrifen.travel.bean.bean.ChatTopicBean;
import com.calrifen.travel.contract.ChatEntryContract;
import com.calrifen.travel.presenter.ChatEntryPresenter;
import com.calrifen.travel.ui.activity.ChatApplyActivity;
import com.calrifen.travel.ui.activity.ChatMoreActivity;
import com.calrifen.travel.ui.activity.ChatTopicActivity;
import com.calrifen.travel.ui.activity.CommunityActivity;
import com.calrifen.travel.ui.widget.scorllviewpager.AutoScrollViewPager;
import com.calrifen.travel.utils.DisplayUtil;
import com.calrifen.travel.utils.GeneralUtils;

import java.util.List;

public class ChatEntryFragment extends BaseFragment implements ChatEntryContract.View, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.mAdvertViewPager)
    AutoScrollViewPager mAdvertViewPager;
    @BindView(R.id.mCityRv)
    RecyclerView mCityRv;
    @BindView(R.id.mAuthorityRv)
    RecyclerView mAuthorityRv;
    @BindView(R.id.mTopicRv)
    RecyclerView mTopicRv;
    @BindView(R.id.mTravelNameTv)
    TextView mTravelNameTv;
    @BindView(R.id.mTopicNameTv)
    TextView mTopicNameTv;
    @BindView(R.id.mAuthorityNameTv)
    TextView mAuthorityNameTv;
    @BindView(R.id.mTravelMoreLayout)
    LinearLayout mTravelMoreLayout;
    @BindView(R.id.mTopicMoreLayout)
    LinearLayout mTopicMoreLayout;
    @BindView(R.id.mAuthorityMoreLayout)
    LinearLayout mAuthorityMoreLayout;

    /**
     * Assigned only in bindPresenter; onActivityCreated dereferences it, so bindPresenter must
     * have run before that point.
     */
    private ChatEntryPresenter mPresenter;

    /**
     * Created in initView; onConfigurationChanged and the show callbacks use these adapters, so
     * neither may run before initView.
     */
    private ChatCityAdapter mChatCityAdapter;
    private ChatTopicAdapter mChatTopicAdapter;
    private ChatAuthorityAdapter mChatAuthorityAdapter;

    /**
     * Section ids saved by the show callbacks and sent as the "id" extra when the matching "more"
     * link is tapped; each stays null until its callback has run.
     */
    private String mTravelId;
    private String mTopicId;
    private String mAuthorityId;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_chat_entry;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initSize();
        initView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated in the fragment lifecycle, so the adapters from initView exist
        // when results are shown.
        mPresenter.getChatsTopic();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The grid adapters get the new screen width because rotation changes it; initSize then
        // resizes the pager from the same width.
        mChatCityAdapter.setSize(DisplayUtil.getScreenWidth(getActivity()));
        mChatTopicAdapter.setSize(DisplayUtil.getScreenWidth(getActivity()));
        initSize();
    }

    @Override
    protected BasePresenter bindPresenter() {
        // Keeps the presenter in a typed field as well as returning it, so this fragment can call
        // ChatEntryPresenter methods directly.
        mPresenter = new ChatEntryPresenter(this);
        return mPresenter;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.1f)   //状态栏字体是深色，不写默认为亮色
                .titleBar(R.id.mScrollView).init();
    }

    /**
     * 宽、高设置
     */
    private void initSize(){
        int windowWidth = DisplayUtil.getScreenWidth(getActivity());
        // The cast requires the pager's parent to be a LinearLayout; with any other parent this
        // throws ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mAdvertViewPager.getLayoutParams();
        params.width = windowWidth;
        // Height keeps a 1242:150 width-to-height ratio; on a 1080 px wide screen 1080 / 1242 *
        // 150 ≈ 130.4, truncated to 130 px.
        params.height = (int)(windowWidth / 1242f * 150);
        mAdvertViewPager.setLayoutParams(params);
    }

    private void initView() {
        // All three "more" links start hidden, and only a show callback with isMore true reveals
        // one, so no link can be tapped before its callback has run.
        mTravelMoreLayout.setVisibility(View.GONE);
        mTopicMoreLayout.setVisibility(View.GONE);
        mAuthorityMoreLayout.setVisibility(View.GONE);

        // The adapter for this five-column grid gets the screen width at construction and again in
        // onConfigurationChanged.
        GridLayoutManager er = new GridLayoutManager(getActivity(), 5);
        er.setOrientation(RecyclerView.VERTICAL);
        mCityRv.setLayoutManager(er);
        // Nested scrolling is off for all three lists so they move with the enclosing scrolling
        // parent instead of scrolling on their own.
        mCityRv.setNestedScrollingEnabled(false);
        mChatCityAdapter = new ChatCityAdapter(DisplayUtil.getScreenWidth(getActivity()));
        mCityRv.setAdapter(mChatCityAdapter);
        // All three adapters share this fragment as item click listener; onItemClick tells them
        // apart by adapter class.
        mChatCityAdapter.setOnItemClickListener(this);

        GridLayoutManager san = new GridLayoutManager(getActivity(), 3);
        san.setOrientation(RecyclerView.VERTICAL);
        mTopicRv.setLayoutManager(san);
        mTopicRv.setNestedScrollingEnabled(false);
        mChatTopicAdapter = new ChatTopicAdapter(DisplayUtil.getScreenWidth(getActivity()));
        mTopicRv.setAdapter(mChatTopicAdapter);
        mChatTopicAdapter.setOnItemClickListener(this);

        // The authority section is a plain vertical list, and unlike the two grids its adapter
        // takes no width.
        LinearLayoutManager si = new LinearLayoutManager(getActivity());
        si.setOrientation(RecyclerView.VERTICAL);
        mAuthorityRv.setLayoutManager(si);
        mAuthorityRv.setNestedScrollingEnabled(false);
        mChatAuthorityAdapter = new ChatAuthorityAdapter();
        mAuthorityRv.setAdapter(mChatAuthorityAdapter);
        mChatAuthorityAdapter.setOnItemClickListener(this);
    }

    @OnClick({R.id.mTravelMoreLayout, R.id.mTopicMoreLayout, R.id.mAuthorityMoreLayout, R.id.mApplyBtnLayout, R.id.mApplyCommunityBtnLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mTravelMoreLayout:
                startActivity(new Intent(getActivity(), ChatMoreActivity.class)
                        .putExtra("id", mTravelId).putExtra("name", mTravelNameTv.getText().toString()));
                break;
            case R.id.mTopicMoreLayout:
                startActivity(new Intent(getActivity(), ChatMoreActivity.class)
                        .putExtra("id", mTopicId).putExtra("name", mTopicNameTv.getText().toString()));
                break;
            case R.id.mAuthorityMoreLayout:
                startActivity(new Intent(getActivity(), ChatMoreActivity.class)
                        .putExtra("id", mAuthorityId).putExtra("name", mAuthorityNameTv.getText().toString()));
                break;
            case R.id.mApplyBtnLayout:
                startActivity(new Intent(getActivity(), ChatApplyActivity.class));
                break;
            case R.id.mApplyCommunityBtnLayout:
                startActivity(new Intent(getActivity(), CommunityActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void showTravel(List<ChatTopicBean> travels, String name, String id, boolean isMore) {
        mTravelId = id;
        mChatCityAdapter.setNewData(travels);
        mTravelNameTv.setText(name);
        mTravelMoreLayout.setVisibility(isMore ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showTopic(List<ChatTopicBean> topics, String name, String id, boolean isMore) {
        mTopicId = id;
        mChatTopicAdapter.setNewData(topics);
        mTopicNameTv.setText(name);
        mTopicMoreLayout.setVisibility(isMore ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showOfficial(List<ChatTopicBean> officials, String name, String id, boolean isMore) {
        mAuthorityId = id;
        mChatAuthorityAdapter.setNewData(officials);
        mAuthorityNameTv.setText(name);
        mAuthorityMoreLayout.setVisibility(isMore ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showAdvert(List<AdvertBean> advertBeans) {
        // When the check passes, a new AdvertAdapter replaces any earlier one and auto-scroll
        // restarts; otherwise the pager is set to GONE and takes no space in the layout.
        if (GeneralUtils.isNotNull(advertBeans)) {
            mAdvertViewPager.setVisibility(View.VISIBLE);
            AdvertAdapter mPagerAdapter = new AdvertAdapter(getActivity(), advertBeans, false);
            mAdvertViewPager.setAdapter(mPagerAdapter);
            mAdvertViewPager.startAutoScroll();
        } else {
            mAdvertViewPager.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Dispatch goes by adapter class, so the three sections depend on having distinct adapter
        // types.
        if (adapter instanceof ChatCityAdapter) {
            ChatTopicBean chatTopicBean = ((ChatCityAdapter) adapter).getItem(position);
            Intent nextIntent = new Intent(getActivity(), ChatTopicActivity.class);
            nextIntent.putExtra("chat", chatTopicBean);
            startActivity(nextIntent);
            // getItem returns null for a position outside the data; the activity is still started,
            // but only a non-null bean is changed and redrawn.
            if (chatTopicBean != null) {
                chatTopicBean.setIs_chat_msg("0");
                mChatCityAdapter.notifyItemChanged(position);
            }
        } else if (adapter instanceof ChatTopicAdapter) {
            ChatTopicBean chatTopicBean = ((ChatTopicAdapter) adapter).getItem(position);
            Intent nextIntent = new Intent(getActivity(), ChatTopicActivity.class);
            nextIntent.putExtra("chat", chatTopicBean);
            startActivity(nextIntent);
            if (chatTopicBean != null) {
                chatTopicBean.setIs_chat_msg("0");
                mChatTopicAdapter.notifyItemChanged(position);
            }
        } else if (adapter instanceof ChatAuthorityAdapter) {
            ChatTopicBean chatTopicBean = ((ChatAuthorityAdapter) adapter).getItem(position);
            Intent nextIntent = new Intent(getActivity(), ChatTopicActivity.class);
            nextIntent.putExtra("chat", chatTopicBean);
            startActivity(nextIntent);
            if (chatTopicBean != null) {
                chatTopicBean.setIs_chat_msg("0");
                mChatAuthorityAdapter.notifyItemChanged(position);
            }
        }
    }

}
