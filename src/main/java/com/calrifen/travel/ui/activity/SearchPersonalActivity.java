/*
 * A search screen limited to one user's posts. onCreate registers with EventBus, reads the user id
 * and the two tag lists from the intent, and initView builds the post list. For a real user id it
 * also adds a PersonalTagsFragment built from the same extras. Every text edit and the keyboard's
 * Done action call the presenter's doSearch, which answers through showPost, showNoResultView or
 * showErrorView. The "more" button builds a PreTagBean from the keyword and the last result and
 * asks the presenter for sub-tags. sendPreTag then posts that bean on EventBus and closes the
 * screen, which also closes on a CloseSearchEvent.
 */
package com.calrifen.travel.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calrifen.travel.R;
import com.calrifen.travel.adapter.SearchPostAdapter;
import com.calrifen.travel.base.BaseActivity;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.bean.PreTagBean;
import com.calrifen.travel.bean.bean.SearchBean;
import com.calrifen.travel.bean.bean.SearchResultBean;
import com.calrifen.travel.bean.event.CloseSearchEvent;
import com.calrifen.travel.bean.event.ShowTagsEvent;
import com.calrifen.travel.contract.SearchPersonalContract;
import com.calrifen.travel.presenter.SearchPersonalPresenter;
import com.calrifen.travel.ui.fragment.PersonalTagsFragment;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.LanguageUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description：个人搜索页面
 */
public class SearchPersonalActivity extends BaseActivity implements SearchPersonalContract.View {

    @BindView(R.id.mHistoryTv)
    TextView mHistoryTv;
    @BindView(R.id.mPostNameTv)
    TextView mPostNameTv;
    @BindView(R.id.mKeyEditText)
    EditText mKeyEditText;
    @BindView(R.id.mVoiceImg)
    ImageView mVoiceImg;
    @BindView(R.id.mPostRv)
    RecyclerView mPostRv;
    @BindView(R.id.mPostLayout)
    RelativeLayout mPostLayout;
    @BindView(R.id.mUserTagsContainer)
    RelativeLayout mUserTagsContainer;
    @BindView(R.id.mErrorLayout)
    LinearLayout mErrorLayout;

    //数据
    private SearchPersonalPresenter mPresenter;
    /**
     * "0" means no user: no tags fragment is added. initView calls equals on this, so the "userId"
     * extra must be present.
     */
    private String mUserId;
    private ArrayList<PreTagBean> mPreTagList;
    private ArrayList<PreTagBean> mHideTagList;
    private SearchPostAdapter mPostAdapter;
    /**
     * The last result that had data. It stays null until such a result arrives, so the "more"
     * button does nothing before then.
     */
    private SearchBean<SearchResultBean> mPost;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_search_personal;
    }

    @Override
    protected BasePresenter bindPresenter() {
        mPresenter = new SearchPersonalPresenter(this);
        return mPresenter;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.1f).titleBar(R.id.mTitleLayout).init();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregister in onDestroy, so the activity stops
        // receiving events once it is destroyed.
        EventBus.getDefault().register(this);
        mUserId = getIntent().getStringExtra("userId");
        mPreTagList = getIntent().getParcelableArrayListExtra("preTag");
        mHideTagList = getIntent().getParcelableArrayListExtra("hideTag");
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        mHistoryTv.setVisibility(View.GONE);
        mVoiceImg.setVisibility(View.INVISIBLE);
        //添加post的recycleView
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mPostRv.setLayoutManager(layoutManager);
        //解决惯性问题
        mPostRv.setNestedScrollingEnabled(false);
        mPostAdapter = new SearchPostAdapter();
        mPostRv.setAdapter(mPostAdapter);
        // The fragment gets the same user id and tag lists this activity received.
        if (!mUserId.equals("0")) {
            mUserTagsContainer.setVisibility(View.VISIBLE);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            PersonalTagsFragment mTagsFragment = new PersonalTagsFragment();
            Bundle bundle = new Bundle();
            bundle.putString("userId", mUserId);
            bundle.putParcelableArrayList("preTag", mPreTagList);
            bundle.putParcelableArrayList("hideTag", mHideTagList);
            mTagsFragment.setArguments(bundle);
            transaction.add(R.id.mUserTagsContainer, mTagsFragment);
            // The transaction commits even if the state has already been saved, at the cost of
            // that change not being kept in the saved state.
            transaction.commitAllowingStateLoss();
        }
        mKeyEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A search runs on every edit, including deletions down to empty text.
                mPresenter.doSearch(mUserId, s.toString(), false);
            }
        });

        mKeyEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done repeats the search with the current text and hides the keyboard. Returning
                // true consumes only that action, and other actions fall through.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    mPresenter.doSearch(mUserId, mKeyEditText.getText().toString(), false);
                    hideSoftKeyboard();
                    return true;
                }
                return false;
            }
        });

    }

    @OnClick({R.id.mPostMoreTv})
    public void onViewClicked(View view) {
        // mPost supplies the result type, so the click is ignored until a search has returned
        // data.
        if (view.getId() == R.id.mPostMoreTv && mPost != null) {
            PreTagBean preTagBean = new PreTagBean();
            preTagBean.setUserId(mUserId);
            preTagBean.setKeyword(mKeyEditText.getText().toString());
            preTagBean.setType(mPost.getType());
            preTagBean.setSubType(mPost.getType());
            preTagBean.setIs_frist("0");
            preTagBean.setName(mKeyEditText.getText().toString());
            preTagBean.setName_en(mKeyEditText.getText().toString());
            preTagBean.setTag("");
            mPresenter.getSubTags(preTagBean);
        }
    }

    @Override
    public void showPost(SearchBean<SearchResultBean> post) {
        // Only a non-empty result replaces the list and hides the tags and error views. Otherwise
        // just the post section is hidden.
        if (post != null && GeneralUtils.isNotNull(post.getData())) {
            mPost = post;
            mErrorLayout.setVisibility(View.GONE);
            mUserTagsContainer.setVisibility(View.GONE);
            mPostLayout.setVisibility(View.VISIBLE);
            mPostAdapter.setNewData(post.getData());
            // The heading follows the app language: Chinese uses name, Japanese uses name_jp, and
            // any other language uses name_en.
            if (LanguageUtils.is_zh()) {
                mPostNameTv.setText(post.getName());
            } else if (LanguageUtils.is_ja()) {
                mPostNameTv.setText(post.getName_jp());
            } else {
                mPostNameTv.setText(post.getName_en());
            }
        } else {
            mPostLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNoResultView() {
        // With an empty search field the tags view comes back and a ShowTagsEvent carrying the
        // user id is posted. With text present, only the post list is emptied.
        if (GeneralUtils.isNull(mKeyEditText.getText().toString())) {
            mUserTagsContainer.setVisibility(View.VISIBLE);
            mErrorLayout.setVisibility(View.GONE);
            ShowTagsEvent showTagsEvent = new ShowTagsEvent();
            showTagsEvent.setUserId(mUserId);
            EventBus.getDefault().post(showTagsEvent);
        } else {
            mPostAdapter.setNewData(new ArrayList<>());
        }
    }

    @Override
    public void sendPreTag(PreTagBean preTagBean) {
        EventBus.getDefault().post(preTagBean);
        // Finishing right after posting returns to the previous screen with the chosen tag.
        finish();
    }

    @Override
    public void showErrorView() {
        // The post section is left as it was; only the tags container and the error layout switch.
        mUserTagsContainer.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCloseEvent(CloseSearchEvent closeEvent) {
        // The screen closes only when the event's flag is set, and it fades out instead of using
        // the default transition.
        if (closeEvent.isClose()) {
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

}
