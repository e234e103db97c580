/*
 * Shows a user's follow list split into type tabs. The tabs are a horizontal list in
 * mSearchTypeRv, and each type has one FollowFragment in a NoScrollViewPager, all filtered by a
 * keyword from mKeyEditText. Every search goes through FollowPresenter.getFollow, and its result
 * arrives in showClassList. The first result builds the fragments and the pager adapter, and later
 * results reach the existing fragments as FollowTypeEvent posts. Tab taps move the pager, and each
 * page change marks one tab checked and posts the current type and keyword.
 */
package com.calrifen.travel.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calrifen.travel.R;
import com.calrifen.travel.adapter.SearchFragmentAdapter;
import com.calrifen.travel.adapter.TypeAdapter;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BaseActivity;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.bean.FollowBean;
import com.calrifen.travel.bean.bean.TagTypeBean;
import com.calrifen.travel.bean.event.FollowTypeEvent;
import com.calrifen.travel.contract.FollowContract;
import com.calrifen.travel.presenter.FollowPresenter;
import com.calrifen.travel.ui.fragment.FollowFragment;
import com.calrifen.travel.ui.widget.HeadTitleView;
import com.calrifen.travel.ui.widget.NoScrollViewPager;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FollowActivity extends BaseActivity implements FollowContract.View, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.mTitleView)
    HeadTitleView mTitleView;
    @BindView(R.id.mKeyEditText)
    EditText mKeyEditText;
    @BindView(R.id.mSearchTypeRv)
    RecyclerView mSearchTypeRv;
    @BindView(R.id.mViewPager)
    NoScrollViewPager mViewPager;

    private TypeAdapter mTypeAdapter;
    private FollowPresenter mPresenter;

    private String mUserId;
    private String mFollowType;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_follow;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mUserId must be non-null, because equals is called on it a few lines below.
        mUserId = getIntent().getStringExtra("userId");
        mFollowType = getIntent().getStringExtra("type");
        mTitleView.setTitle(getIntent().getStringExtra("title"));
        //只有自己的列表才可以加关注
        mTitleView.setRightText(mUserId.equals(VSApplication.getUserId_2()) ? getResources().getString(R.string.friend_add_follow) : "");
        //类型
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mSearchTypeRv.setLayoutManager(linearLayoutManager);
        mTypeAdapter = new TypeAdapter();
        mSearchTypeRv.setAdapter(mTypeAdapter);
        mTypeAdapter.setOnItemClickListener(this);
        initListener();
        // First load with an empty keyword. Every later search repeats these trailing arguments.
        mPresenter.getFollow(mUserId, "", "", 0, 1);
    }

    @Override
    protected BasePresenter bindPresenter() {
        mPresenter = new FollowPresenter(this);
        return mPresenter;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Moves the pager to the tapped tab's page. onPageSelected then updates the checked state,
        // so tapping and swiping share one path.
        mViewPager.setCurrentItem(position, true);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.1f).titleBar(R.id.mTitleView) // 指定要添加 ImmersionBar 的 View
                .init();
    }

    private void initListener() {
        //输入监听
        mKeyEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including each keystroke and clearing the field, starts a new search
                // with the whole current text.
                mPresenter.getFollow(mUserId, s.toString(), "", 0, 1);
            }
        });
        //键盘搜索监听
        mKeyEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action is handled. Any other action returns false so the editor's
                // default handling runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    mPresenter.getFollow(mUserId, mKeyEditText.getText().toString(), "", 0, 1);
                    hideSoftKeyboard();
                    return true;
                }
                return false;
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // getItem gives null when the page has no matching tab, and then no tab changes
                // and no event is posted.
                TagTypeBean tagTypeBean = mTypeAdapter.getItem(position);
                if (tagTypeBean != null) {
                    // Clearing every tab before checking the selected one leaves exactly one tab
                    // with checked 1.
                    for (TagTypeBean tagType : mTypeAdapter.getData()) {
                        tagType.setChecked(0);
                    }
                    tagTypeBean.setChecked(1);
                    mTypeAdapter.notifyDataSetChanged();
                    mSearchTypeRv.smoothScrollToPosition(position);
                    // The third argument is false here and true in showClassList, so subscribers
                    // can tell a page switch from a new result.
                    EventBus.getDefault().post(new FollowTypeEvent(tagTypeBean.getType(), mKeyEditText.getText().toString(), false));
                }
                LogUtils.show(TAG, "onPageSelected : " + position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mTitleView.setOnRightTextClickListener(new HeadTitleView.OnRightTextClickListener() {
            @Override
            public void onTitleRightTextClick() {
                //添加关注
                startActivity(new Intent(FollowActivity.this, SearchUserActivity.class));
            }
        });
    }

    @Override
    public void showClassList(FollowBean bean) {
        // When GeneralUtils.isNotNull rejects the class list, neither the tabs nor the pages
        // change.
        if (GeneralUtils.isNotNull(bean.getClass_list())) {
            mTypeAdapter.setNewData(bean.getClass_list());
            List<Fragment> fragmentList = new ArrayList<>();
            // An existing pager adapter means the fragments are already built, so this result is
            // sent to them by event instead of rebuilding pages.
            boolean isUpdate = mViewPager.getAdapter() != null;
            // An update keeps the page the user is on; a first result opens the checked tab.
            int showPos = isUpdate ? mViewPager.getCurrentItem() : 0;
            for (int position = 0; position < bean.getClass_list().size(); position++) {
                TagTypeBean tagTypeBean = bean.getClass_list().get(position);
                if (isUpdate) {
                    FollowTypeEvent followTypeEvent = new FollowTypeEvent(tagTypeBean.getType(), mKeyEditText.getText().toString(), true);
                    // Only the checked tab's event carries the list and paging values. The others
                    // carry just type and keyword.
                    if (tagTypeBean.getChecked() == 1) {
                        followTypeEvent.setList(bean.getList());
                        followTypeEvent.setPage(bean.getCurpage());
                        followTypeEvent.setMorePage(bean.getMore_page());
                    }
                    EventBus.getDefault().post(followTypeEvent);
                } else {
                    FollowFragment followFragment = new FollowFragment();
                    if (tagTypeBean.getChecked() == 1) {
                        showPos = position;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("type", tagTypeBean.getType());
                    bundle.putString("keyword", "");
                    bundle.putString("userId", mUserId);
                    bundle.putString("followType", mFollowType);
                    // Only the checked tab's fragment starts with data. The others start at page 0
                    // with morePage 1.
                    if (GeneralUtils.isNotNull(bean.getList()) && tagTypeBean.getChecked() == 1) {
                        bundle.putParcelableArrayList("list", bean.getList());
                        bundle.putInt("page", bean.getCurpage());
                        bundle.putInt("morePage", bean.getMore_page());
                    } else {
                        bundle.putInt("page", 0);
                        bundle.putInt("morePage", 1);
                    }
                    followFragment.setArguments(bundle);
                    fragmentList.add(followFragment);
                }
            }
            if (isUpdate) {
                mViewPager.setCurrentItem(showPos);
            } else {
                SearchFragmentAdapter searchFragmentAdapter = new SearchFragmentAdapter(getSupportFragmentManager(), fragmentList);
                mViewPager.setAdapter(searchFragmentAdapter);
                // Setting the off-screen limit to the number of types keeps every page alive, so
                // no fragment is destroyed when another page is shown.
                mViewPager.setOffscreenPageLimit(bean.getClass_list().size());
                mViewPager.setCurrentItem(showPos);
            }
        }
    }
}
