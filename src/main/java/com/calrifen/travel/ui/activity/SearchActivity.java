/*
 * Drives a search screen with four parts: a keyword box whose edits are debounced into presenter
 * searches, a pager of result-category fragments built from the presenter's class list, history
 * and hot-keyword panels, and push-to-talk voice input. Most input paths (typed text, voice
 * result, hot or history tag, located city, city event) end by setting the box's text, and the
 * text watcher then posts a delayed search through mHandler. The presenter answers through the
 * SearchContract.View callbacks. showClassList either builds the category fragments once or, on
 * later calls, pushes new data to them over EventBus. The voice recognizer is created in onResume
 * and released in onPause, so recognition only works between those two calls.
 */
package com.calrifen.travel.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.calrifen.travel.R;
import com.calrifen.travel.adapter.SearchFragmentAdapter;
import com.calrifen.travel.adapter.SearchHistoryAdapter;
import com.calrifen.travel.adapter.SearchHotAdapter;
import com.calrifen.travel.adapter.TypeAdapter;
import com.calrifen.travel.base.BaseActivity;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.bean.CheckBusBean;
import com.calrifen.travel.bean.bean.PreTagBean;
import com.calrifen.travel.bean.bean.SearchBean;
import com.calrifen.travel.bean.bean.SearchHotBean;
import com.calrifen.travel.bean.bean.TagTypeBean;
import com.calrifen.travel.bean.event.LocationFailEvent;
import com.calrifen.travel.bean.event.SearchCityEvent;
import com.calrifen.travel.bean.event.SearchMoreParamEvent;
import com.calrifen.travel.bean.event.SearchTypeEvent;
import com.calrifen.travel.bean.response.CheckBusResp;
import com.calrifen.travel.bean.response.SearchResp;
import com.calrifen.travel.bean.upload.SearchMapParam;
import com.calrifen.travel.bridge.cache.sharePref.SharedPrefManager;
import com.calrifen.travel.constant.Constants;
import com.calrifen.travel.contract.SearchContract;
import com.calrifen.travel.presenter.SearchPresenter;
import com.calrifen.travel.service.LocationService;
import com.calrifen.travel.ui.fragment.SearchTypeFragment;
import com.calrifen.travel.ui.widget.VoiceLineView;
import com.calrifen.travel.utils.DisplayUtil;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.LanguageUtils;
import com.calrifen.travel.utils.LogUtils;
import com.calrifen.travel.utils.PermissionSetting;
import com.calrifen.travel.utils.ToastUtil;
import com.calrifen.travel.voice.VoiceRecognizer;
import com.calrifen.travel.voice.listener.AutoCheckListener;
import com.calrifen.travel.voice.listener.IRecogListener;
import com.calrifen.travel.voice.listener.MessageStatusRecogListener;
import com.calrifen.travel.voice.listener.VoiceListener;
import com.calrifen.travel.voice.mini.AutoCheck;
import com.calrifen.travel.voice.params.CommonRecogParams;
import com.calrifen.travel.voice.params.OnlineRecogParams;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view and as the click listener for all three BaseQuickAdapter lists;
 * onItemClick tells them apart by adapter type.
 */
public class SearchActivity extends BaseActivity implements SearchContract.View, BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.mRegisterTv)
    TextView mRegisterTv;
    @BindView(R.id.mErrorLayout)
    LinearLayout mErrorLayout;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.mSearchTypeRv)
    RecyclerView mSearchTypeRv;
    @BindView(R.id.mMoreTv)
    TextView mMoreTv;
    @BindView(R.id.mKeyEditText)
    EditText mKeyEditText;
    @BindView(R.id.mDelImg)
    ImageView mDelImg;
    @BindView(R.id.mVoiceImg)
    ImageView mVoiceImg;
    @BindView(R.id.mHistoryTv)
    TextView mHistoryTv;
    @BindView(R.id.mHistoryRv)
    RecyclerView mHistoryRv;
    @BindView(R.id.mHotLeftTv)
    TextView mHotLeftTv;
    @BindView(R.id.mHotRightTv)
    TextView mHotRightTv;
    @BindView(R.id.mHotSearchLayout)
    LinearLayout mHotSearchLayout;
    @BindView(R.id.mHotSearchRv)
    RecyclerView mHotSearchRv;
    @BindView(R.id.mAppBarLayout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.mBottomTagLayout)
    RelativeLayout mBottomTagLayout;
    @BindView(R.id.mBottomVoiceLayout)
    RelativeLayout mBottomVoiceLayout;
    @BindView(R.id.mVoiceBaseLayout)
    RelativeLayout mVoiceBaseLayout;
    @BindView(R.id.mVoiceLineView)
    VoiceLineView mVoiceLineView;
    @BindView(R.id.mVoiceClickImg)
    ImageView mVoiceClickImg;
    @BindView(R.id.mPublishImg)
    ImageView mPublishImg;

    /**
     * Category tabs whose item positions are the same as the ViewPager page positions, which
     * onPageSelected and onItemClick both rely on.
     */
    private TypeAdapter mTypeAdapter;
    private SearchPresenter mPresenter;
    private SearchHistoryAdapter mHistoryAdapter;
    /**
     * The last list passed to showSearchHistory. onItemChildClick removes deleted keywords from
     * it, so it stays null until history has been shown once.
     */
    private List<String> mHistoryList;
    private SearchHotAdapter mHotSearchAdapter;
    /**
     * Hot-search groups from the presenter. The left and right tabs find their group here by
     * comparing getName() with the tab text.
     */
    private List<SearchBean<SearchHotBean>> mHotSearchList;
    /**
     * True while the bottom voice bar fade-in runs. The global layout listener skips its show and
     * hide checks meanwhile, so layout passes during the fade don't start another fade or hide the
     * bar.
     */
    private boolean isKeyboardAnim;
    /**
     * Tag parameters for the More button, set from a search response or a SearchMoreParamEvent.
     * mMoreTv is enabled only while this is non-null.
     */
    private PreTagBean mPreTagBean;
    /**
     * Mirrors the keyword box focus so the layout listener knows when to take a new keyboard
     * baseline.
     */
    private boolean mKeyHasFocus;
    /**
     * Taken from the keyboard extra. When true, the first layout pass records the baseline even
     * though the box already has focus, then clears the flag.
     */
    private boolean mShowKeyboard;
    /**
     * Set by voiceStart. The touch listener calls voiceStop on release only when this is true.
     */
    private boolean mVoiceStart;
    /**
     * Keyboard height measured while the box was unfocused or at first load. The keyboard's real
     * height is the current measurement minus this value.
     */
    private int mBaseHeight;
    /**
     * Builds recognizer parameters from default SharedPreferences in fetchParams.
     */
    private CommonRecogParams apiParams;
    private VoiceRecognizer voiceRecognizer;//语言识别类
    /**
     * Map parameters sent with the More request and passed to ReelActivity as the earth extra.
     */
    private SearchMapParam mMapParam;
    /**
     * Comes from the userId extra and is passed to every doSearch. It must be present, because
     * initView calls equals on it.
     */
    private String mUserId;
    private String mVoice;//语音名称

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //EditText有焦点会自动弹出键盘并上推布局
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Registered before any search or location request starts, so the subscribers below
        // receive their events. It is unregistered in onDestroy.
        EventBus.getDefault().register(this);
        mUserId = getIntent().getStringExtra("userId");
        mVoice = getIntent().getStringExtra("voice");
        mShowKeyboard = getIntent().getBooleanExtra("keyboard", false);
        apiParams = new OnlineRecogParams();//语音识别
        // initView must run before initSize, which sets the cell size on mHotSearchAdapter created
        // there, and before initListener, whose callbacks use the adapters.
        initView();
        initSize();
        initListener();

        // Keyword sources are tried in order: a voice extra first, then the cached location city,
        // then a fresh location lookup. With a cached city the search starts directly and the city
        // is only a hint; getEditKeyword still returns it while the box is empty.
        String locationCity = SharedPrefManager.getInstance().getSharedPrefInit().getString("locationCity", "");
        if (GeneralUtils.isNotNull(mVoice)) {
            // Setting the text makes the watcher post a search 500 ms later.
            mKeyEditText.setText(mVoice);
        } else if (GeneralUtils.isNotNull(locationCity)) {
            mKeyEditText.setHint(locationCity);
            mPresenter.doSearch(mUserId, locationCity, "", 0, "");
        } else {
            startLocation();//开启定位
        }

        if (mShowKeyboard) {
            showSoftKeyboard(mKeyEditText);//自动显示键盘
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected BasePresenter bindPresenter() {
        // Kept as SearchPresenter so the view can call its search-specific methods; the base class
        // receives it through the return value.
        mPresenter = new SearchPresenter(this);
        return mPresenter;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Dark status bar text, the title layout padded below the status bar, and keyboardEnable
        // so the bar library adjusts for the soft keyboard.
        mImmersionBar.statusBarDarkFont(true, 0.1f)
                .titleBar(R.id.mSearchTitleLayout)
                .keyboardEnable(true)
                .init();
    }

    private void initView() {
        // Every optional panel starts hidden. Each becomes visible only when the presenter
        // delivers data or the keyboard and voice gestures show it.
        mHistoryRv.setVisibility(View.GONE);
        mHotSearchLayout.setVisibility(View.GONE);
        mBottomTagLayout.setVisibility(View.GONE);
        mVoiceBaseLayout.setVisibility(View.GONE);
        mBottomVoiceLayout.setVisibility(View.GONE);
        mHistoryTv.setVisibility(mUserId.equals("0") ? View.VISIBLE : View.GONE);
        RelativeLayout.LayoutParams voiceParams = (RelativeLayout.LayoutParams) mVoiceBaseLayout.getLayoutParams();
        // Places the voice overlay a quarter of the screen height down. initSize, which runs right
        // after, replaces this top margin with a quarter of the screen width.
        voiceParams.setMargins(0, DisplayUtil.getScreenHeight(this) / 4, 0, 0); // 左上右下
        mVoiceBaseLayout.setLayoutParams(voiceParams);

        //浏览历史
        GridLayoutManager historyManager = new GridLayoutManager(this, 2);
        mHistoryRv.setLayoutManager(historyManager);
        // Each history cell gets half the screen width, matching the two-column grid.
        mHistoryAdapter = new SearchHistoryAdapter(DisplayUtil.getScreenWidth(this) / 2);
        mHistoryRv.setAdapter(mHistoryAdapter);
        mHistoryAdapter.setOnItemClickListener(this);
        mHistoryAdapter.setOnItemChildClickListener(this);

        //猜你想搜
        GridLayoutManager hotManager = new GridLayoutManager(this, 5);
        mHotSearchRv.setLayoutManager(hotManager);
        mHotSearchAdapter = new SearchHotAdapter();
        mHotSearchRv.setAdapter(mHotSearchAdapter);
        mHotSearchAdapter.setOnItemClickListener(this);

        //分类
        LinearLayoutManager typeManager = new LinearLayoutManager(this);
        typeManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mSearchTypeRv.setLayoutManager(typeManager);
        mTypeAdapter = new TypeAdapter();
        mSearchTypeRv.setAdapter(mTypeAdapter);
        // A tab click goes to onItemClick, which switches the pager page; the page listener then
        // updates the checked tab.
        mTypeAdapter.setOnItemClickListener(this);

        //发布
        AnimationDrawable drawable = (AnimationDrawable) mPublishImg.getDrawable();
        drawable.selectDrawable(0);
        drawable.start();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Runs only for configuration changes the activity handles itself, and recomputes the
        // overlay margin and hot-cell size from the new screen width.
        initSize();
    }

    private void initSize() {
        hideSoftKeyboard();
        int screenWidth = DisplayUtil.getScreenWidth(this);

        RelativeLayout.LayoutParams voiceParams = (RelativeLayout.LayoutParams) mVoiceBaseLayout.getLayoutParams();
        voiceParams.setMargins(0, screenWidth / 4, 0, 0); // 左上右下
        mVoiceBaseLayout.setLayoutParams(voiceParams);

        int space = getResources().getDimensionPixelSize(R.dimen.base_margin_15dp);
        int margin = getResources().getDimensionPixelSize(R.dimen.base_margin_20dp);
        // Hot-tag cell width is the screen width minus two outer spaces and four gaps between five
        // cells, split five ways. With a 1080 px screen, space 45 px and margin 60 px: (1080 - 90
        // - 240) / 5 = 150.
        int size = (screenWidth - space * 2 - margin * 4) / 5;
        LogUtils.show(TAG, "screenWidth : " + screenWidth + " size : " + size);
        mHotSearchAdapter.setSize(size);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initListener() {
        mKeyEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                //防止输入时多次请求
                mHandler.removeCallbacksAndMessages(null);
                Message obtain = Message.obtain();
                obtain.obj = s.toString();
                mHandler.sendMessageDelayed(obtain, 500);
            }
        });
        mKeyEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's Done action searches at once without waiting for the delay, and
                // also records the keyword in history.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    mPresenter.doSearch(mUserId, getEditKeyword(), "", 0, "");
                    mPresenter.saveSearchKeyword(mUserId, getEditKeyword());
                    hideSoftKeyboard();
                    return true;
                }
                return false;
            }
        });
        //获取屏幕高度
        mKeyEditText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //获取View可见区域的bottom
                Rect rect = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                //计算键盘高度
                int activityHeight = getWindow().getDecorView().getRootView().getHeight();
                int navigationBarHeight = ImmersionBar.getNavigationBarHeight(SearchActivity.this);
                // Keyboard height is the screen area below the visible frame minus the navigation
                // bar. For example, a root height of 2000, a visible bottom of 1200 and a 100 px
                // nav bar give 700.
                int keyboardHeight = activityHeight - rect.bottom - navigationBarHeight;
                // While the box is unfocused, or on the first pass after opening with the
                // keyboard, the current value becomes the baseline, so the difference is zero when
                // no keyboard shows. For example, a baseline of 0 and a height of 700 now give a
                // difference of 700.
                if (!mKeyHasFocus || mShowKeyboard) {
                    mShowKeyboard = false;
                    mBaseHeight = keyboardHeight;//第一次加载时获得之前高度
                }
                int heightDifference = keyboardHeight - mBaseHeight;
                LogUtils.show(TAG, "mKeyHasFocus : " + mKeyHasFocus + " heightDifference : " + heightDifference);
                // Puts the voice bar above the keyboard by using the difference as its bottom
                // margin. This happens only when the bar is hidden, no fade is running, and the
                // difference exceeds the nav bar height, so small layout shifts don't count as a
                // keyboard.
                if (!isKeyboardAnim && mBottomVoiceLayout.getVisibility() == View.GONE && heightDifference > navigationBarHeight) {
                    //当键盘高度大于navigationBarHeight时 做操作，防止输入框失去焦点时执行，此时表示键盘被收起
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mBottomVoiceLayout.getLayoutParams();
                    params.setMargins(0, 0, 0, heightDifference); // 左上右下
                    mBottomVoiceLayout.setLayoutParams(params);
                    keyboardBgAlpha();//设置动画
                } else if (!isKeyboardAnim && mBottomVoiceLayout.getVisibility() == View.VISIBLE && heightDifference == 0) {
                    mBottomVoiceLayout.setVisibility(View.GONE);
                }
            }
        });
        mKeyEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Besides swapping the delete and voice icons, this records focus for the layout
                // listener's baseline rule.
                mKeyHasFocus = hasFocus;
                mDelImg.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                mVoiceImg.setVisibility(hasFocus ? View.GONE : View.VISIBLE);
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab strip in step with swipes. Exactly one tab is marked checked and
                // scrolled into view, and the fragments get the new type with the current keyword
                // and false as the third argument; showClassList passes true there instead.
                TagTypeBean bean = mTypeAdapter.getItem(position);
                if (bean != null) {
                    for (TagTypeBean item : mTypeAdapter.getData()) {
                        item.setChecked(0);
                    }
                    bean.setChecked(1);
                    mTypeAdapter.notifyDataSetChanged();
                    mSearchTypeRv.smoothScrollToPosition(position);
                    EventBus.getDefault().post(new SearchTypeEvent(bean.getType(), getEditKeyword(), false));
                }
                LogUtils.show(TAG, "onPageSelected : " + position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // When the app bar is fully collapsed (the offset equals a non-zero scroll range),
                // toolBarAlpha is called with true for the bottom tag bar; when the bar leaves
                // that position while the tag bar shows, it is called with false. The visibility
                // checks make each call happen once per transition, and neither call runs while
                // mAnim is true.
                if (mAppBarLayout.getTotalScrollRange() != 0 && mAppBarLayout.getTotalScrollRange() == Math.abs(verticalOffset) && mBottomTagLayout.getVisibility() == View.GONE && !mAnim) {
                    toolBarAlpha(mBottomTagLayout, true);
                } else if (mAppBarLayout.getTotalScrollRange() != Math.abs(verticalOffset) && mBottomTagLayout.getVisibility() == View.VISIBLE && !mAnim) {
                    toolBarAlpha(mBottomTagLayout, false);
                }
            }
        });
        mVoiceClickImg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Press asks for permissions and starts recognition once they are granted; release
                // or cancel stops it. Returning true keeps the whole gesture, so the up event also
                // arrives here.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        checkPermission();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (mVoiceStart) voiceStop();
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
    }

    private void checkPermission() {
        // Asks for microphone, storage and phone-state permissions. Recognition starts only in
        // onGranted; otherwise the settings prompt lists the denied permissions.
        AndPermission.with(this)
                .permission(Permission.Group.MICROPHONE
                        , new String[]{Permission.WRITE_EXTERNAL_STORAGE
                        , Permission.READ_PHONE_STATE
                        , Permission.WRITE_EXTERNAL_STORAGE})
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        voiceStart();
                    }
                }).onDenied(new Action() {
            @Override
            public void onAction(@NonNull List<String> permissions) {
                new PermissionSetting(SearchActivity.this).showSetting(permissions);
            }
        }).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new recognizer is created on each resume and released in onPause; voiceStart and
        // voiceStop use whichever instance is current.
        voiceRecognizer = new VoiceRecognizer(this, mRecogListener);//语言识别类
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen hides the keyboard and the voice overlay and frees the recognizer.
        hideSoftKeyboard();
        voiceRecognizer.release();
        mVoiceBaseLayout.setVisibility(View.GONE);
        LogUtils.show(TAG, "onPause");
    }

    @Override
    protected void onDestroy() {
        // Stops the location service that startLocation may have started.
        stopService(new Intent(this, LocationService.class));
        EventBus.getDefault().unregister(this);
        LogUtils.show(TAG, "onDestroy");
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    private void startLocation() {
        AndPermission.with(this)
                .permission(Permission.Group.LOCATION)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // locationId 4 tags this request. Both location subscribers ignore results
                        // whose type or id is not 4.
                        startService(new Intent(SearchActivity.this, LocationService.class)
                                .putExtra("locationId", Constants.LOCATION_ID_SEARCH));
                    }
                }).onDenied(new Action() {
            @Override
            public void onAction(@NonNull List<String> permissions) {
                // If the user chose never to be asked again, the settings prompt explains the
                // denial; otherwise only a toast is shown.
                if (AndPermission.hasAlwaysDeniedPermission(SearchActivity.this, permissions)) {// 不再提示的权限时，自行负责弹窗解释
                    new PermissionSetting(SearchActivity.this).showSetting(permissions);
                } else {
                    ToastUtil.makeText(getResources().getString(R.string.permission_tips));
                }
            }
        }).start();

    }

    @Override
    public void showSearchHistory(List<String> list) {
        // Kept so onItemChildClick can delete entries. This runs after the history toggle asks the
        // presenter for history.
        mHistoryList = list;
        mHistoryAdapter.setNewData(list);
        mHistoryRv.setVisibility(View.VISIBLE);
    }

    @Override
    public void showHotSearch(List<SearchBean<SearchHotBean>> list) {
        // Fills the two hot-search tabs from the groups in order, skipping tabs that already have
        // text. The first fill goes to the left tab, which is selected and supplies the grid; the
        // next labels the right tab; any further groups change nothing. Labels follow the device
        // language: Chinese name, then Japanese name, otherwise English name.
        if (GeneralUtils.isNotNull(list)) {
            mHotSearchList = list;
            mErrorLayout.setVisibility(View.GONE);
            mHotSearchLayout.setVisibility(View.VISIBLE);
            for (SearchBean<SearchHotBean> item : list) {
                if (mHotLeftTv.getText().toString().isEmpty()) {
                    mHotLeftTv.setText(getHotName(item));
                    mHotLeftTv.setSelected(true);
                    mHotSearchAdapter.setNewData(item.getData());
                } else if (mHotRightTv.getText().toString().isEmpty()) {
                    mHotRightTv.setText(getHotName(item));
                    mHotRightTv.setSelected(false);
                }
            }
        } else {
            // A null or empty list hides the whole hot-search section.
            mHotSearchLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showClassList(SearchResp resp) {
        // An empty class list changes nothing, so the previous tabs and pages stay as they were.
        if (GeneralUtils.isNotNull(resp.getClass_list())) {
            mMapParam = resp.getMap_param();
            mPreTagBean = resp.getParam();
            mMoreTv.setEnabled(mPreTagBean != null);
            if (mPreTagBean != null) {
                LogUtils.show(TAG, "setMore getTag : " + mPreTagBean.getKeyword()
                        + " getSubType : " + mPreTagBean.getSubType()
                        + " getType : " + mPreTagBean.getType()
                        + " getTag : " + mPreTagBean.getTag()
                );
            }
            mTypeAdapter.setNewData(resp.getClass_list());
            LogUtils.show(TAG, "showClassList : " + resp.getClass_list().size());
            List<Fragment> list = new ArrayList<>();
            // Whether the pager already has an adapter decides between building the fragments once
            // and refreshing the existing ones over EventBus.
            boolean agapter = mViewPager.getAdapter() != null;
            // The page to show is set to the checked class only while fragments are being built.
            // The refresh path never changes it, so the pager then moves to page 0.
            int position = 0;
            for (int i = 0; i < resp.getClass_list().size(); i++) {
                TagTypeBean bean = resp.getClass_list().get(i);
                if (agapter) {
                    // On refresh every class gets an event with the current keyword; only the
                    // checked class also carries the result list, page numbers and parameters.
                    SearchTypeEvent event = new SearchTypeEvent(bean.getType(), getEditKeyword(), true);
                    if (bean.getChecked() == 1) {
                        event.setList(resp.getList());
                        event.setPage(resp.getCurpage());
                        event.setMorePage(resp.getMore_page());//判断是否有更多数据
                        event.setPreTagBean(resp.getParam());//附近按钮
                        event.setMapParam(resp.getMap_param());//附近按钮
                    }
                    EventBus.getDefault().post(event);
                } else {
                    SearchTypeFragment fragment = new SearchTypeFragment();
                    if (bean.getChecked() == 1) position = i;
                    Bundle bundle = new Bundle();
                    bundle.putString("dataType", bean.getData_type());
                    bundle.putString("type", bean.getType());
                    bundle.putString("key", getEditKeyword());
                    bundle.putString("userId", mUserId);
                    // Only the checked class receives the first page of results and its
                    // parameters. Every other class starts with page 0 and morePage 1.
                    if (GeneralUtils.isNotNull(resp.getList()) && bean.getChecked() == 1) {
                        bundle.putParcelableArrayList("list", resp.getList());
                        bundle.putInt("page", resp.getCurpage());
                        bundle.putInt("morePage", resp.getMore_page());//判断是否有更多数据
                        bundle.putParcelable("param", resp.getParam());//附近按钮
                        bundle.putParcelable("mapParam", resp.getMap_param());//附近按钮
                    } else {
                        bundle.putInt("page", 0);
                        bundle.putInt("morePage", 1);
                    }
                    fragment.setArguments(bundle);
                    list.add(fragment);
                }
            }
            if (agapter) {
                mViewPager.setCurrentItem(position);
            } else {
                SearchFragmentAdapter adapter = new SearchFragmentAdapter(getSupportFragmentManager(), list);
                mViewPager.setAdapter(adapter);
                // A limit equal to the class count keeps every category page alive while it is off
                // screen.
                mViewPager.setOffscreenPageLimit(resp.getClass_list().size());
                mViewPager.setCurrentItem(position);
            }
        }
    }

    @Override
    public void sendPreTag(PreTagBean bean) {
        // Opens ReelActivity with the presenter's tags, the keyword (or the hint, through
        // getEditKeyword) and the current map parameters.
        Intent more = new Intent(this, ReelActivity.class);
        more.putExtra("searchTag", bean);
        more.putExtra("search", true);
        more.putExtra("keyword", getEditKeyword());
        more.putExtra("earth", mMapParam);
        startActivity(more);
    }

    @Override
    public void showErrorView() {
        mErrorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void publishPost(boolean is_step, int businessCount, int code) {
        // Re-enables the button that onViewClicked disabled, whatever the outcome.
        mPublishImg.setEnabled(true);
        // Opens media selection when is_step is true or code is 404; any other result stays on
        // this screen.
        if (is_step || code == 404) {//正常用户和企业用户
            startActivity(new Intent(SearchActivity.this, SelectMediaActivity.class)
                    .putExtra("businessCount", businessCount));
            overridePendingTransition(R.anim.activity_slide_in_bottom, R.anim.activity_fade_out);
        }
    }

    @Override
    public void checkBusSuccess(CheckBusResp resp, CheckBusBean bean) {
        // A cur_step of "1" with no industry on the bean opens the terms screen; every other
        // combination opens the application screen.
        if (resp.getCur_step().equals("1") && GeneralUtils.isNull(bean.getIndustry()))//申请企业用户
            startActivity(new Intent(SearchActivity.this, VipClauseActivity.class)
                    .putExtra("checkBus", resp));
        else startActivity(new Intent(SearchActivity.this, VipApplyActivity.class)
                .putExtra("checkBus", resp));
    }

    @OnClick({R.id.mDelImg, R.id.mHistoryTv, R.id.mHotLeftTv, R.id.mHotRightTv, R.id.mMoreTv, R.id.mVoiceImg, R.id.mRegisterTv, R.id.mErrorLayout, R.id.mPublishImg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mDelImg:
                mKeyEditText.setText("");
                break;
            case R.id.mHistoryTv: //收索历史
                // Turning the toggle on needs saved history, otherwise a message is shown. When
                // on, it loads history through the presenter into showSearchHistory; turning it
                // off only hides the list.
                if (!mHistoryTv.isSelected() && !mPresenter.haveSearchHistory()) {
                    showMessage(getResources().getString(R.string.search_no_historical_records));
                } else {
                    mHistoryTv.setSelected(!mHistoryTv.isSelected());
                    if (mHistoryTv.isSelected()) {
                        mPresenter.getSearchHistory();
                    } else {
                        mHistoryRv.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.mHotLeftTv://猜你想搜左边
                // Selects this tab, deselects the other, and loads the group whose name in the
                // device language equals the tab text. Clicking the tab that is already selected
                // does nothing.
                if (!mHotLeftTv.isSelected()) {
                    mHotLeftTv.setSelected(true);
                    mHotRightTv.setSelected(false);
                    if (GeneralUtils.isNotNull(mHotSearchList)) {
                        for (SearchBean<SearchHotBean> item : mHotSearchList) {
                            if (mHotLeftTv.getText().toString().equals(getHotName(item)))
                                mHotSearchAdapter.setNewData(item.getData());
                        }
                    }
                }
                break;
            case R.id.mHotRightTv:
                if (!mHotRightTv.isSelected()) {
                    mHotRightTv.setSelected(true);
                    mHotLeftTv.setSelected(false);
                    if (GeneralUtils.isNotNull(mHotSearchList)) {
                        for (SearchBean<SearchHotBean> item : mHotSearchList) {
                            if (mHotRightTv.getText().toString().equals(getHotName(item)))
                                mHotSearchAdapter.setNewData(item.getData());
                        }
                    }
                }
                break;
            case R.id.mMoreTv:
                // Sends the tags and map parameters from the latest response or
                // SearchMoreParamEvent; the button is disabled while mPreTagBean is null.
                mPresenter.getSubTags(mPreTagBean, mMapParam);
                break;
            case R.id.mVoiceImg:
                // Focuses the box with the keyboard and puts the cursor after any existing text.
                showSoftKeyboard(mKeyEditText);
                mKeyEditText.setSelection(mKeyEditText.getText().toString().length());
                break;
            case R.id.mRegisterTv:
                mPresenter.checkBusStep();
                break;
            case R.id.mErrorLayout:
                // Retrying after an error repeats the search with the current keyword or hint.
                mPresenter.doSearch(mUserId, getEditKeyword(), "", 0, "");
                break;
            case R.id.mPublishImg://发布
                // Stays disabled until publishPost answers, so repeated taps don't start more
                // checks.
                mPublishImg.setEnabled(false);
                mPresenter.checkPublish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Setting the box text in any branch starts the debounced search.
        hideSoftKeyboard();
        if (adapter instanceof SearchHotAdapter) {//猜你想搜
            SearchHotBean bean = mHotSearchAdapter.getItem(position);
            if (bean != null) {
                // The hot_search_more item opens CityActivity instead of searching, and tells it
                // whether the right tab is selected.
                if (bean.getSub_type().equals("hot_search_more")) {//查看城市热门标签
                    startActivity(new Intent(this, CityActivity.class)
                            .putExtra("userId", mUserId)
                            .putExtra("isRight", mHotRightTv.isSelected()));
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                } else {
                    String keyword = "";
                    if (LanguageUtils.is_zh()) {
                        keyword = bean.getName();
                    } else if (LanguageUtils.is_ja()) {
                        keyword = bean.getName_jp();
                    } else {
                        keyword = bean.getName_en();
                    }
                    mKeyEditText.setText(keyword);
                }
            }
        } else if (adapter instanceof SearchHistoryAdapter) {//搜索历史标签
            String keyword = mHistoryAdapter.getItem(position);
            if (keyword != null) {
                mKeyEditText.setText(keyword);
            }
        } else if (adapter instanceof TypeAdapter) {
            // Tab positions equal page positions; the page listener then updates the checked
            // state.
            mViewPager.setCurrentItem(position, true);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Handles the delete button in a history cell: removes the keyword through the presenter
        // and from the local list, then hides the list once it is empty. mHistoryList is used
        // directly, so showSearchHistory must have run first.
        String keyword = (String) adapter.getItem(position);
        mPresenter.delSearchKeyword(keyword, false);
        mHistoryList.remove(keyword);
        mHistoryAdapter.notifyDataSetChanged();
        if (mHistoryList.isEmpty()) mHistoryRv.setVisibility(View.GONE);
    }

    /**
     * Returns the typed text. When the box is empty it returns the hint, unless the hint is the
     * default search_edit_hint. For example, an empty box with the hint Paris gives Paris, and an
     * empty box with the default hint gives an empty string.
     */
    private String getEditKeyword() {
        String keyword = mKeyEditText.getText().toString();
        String text = mKeyEditText.getHint().toString();
        if (TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(text) && !text.equals(getResources().getString(R.string.search_edit_hint))) {
            keyword = text;
        } else if (TextUtils.isEmpty(keyword)) {
            keyword = "";
        }
        return keyword;
    }

    private String getHotName(SearchBean<SearchHotBean> item) {
        if (LanguageUtils.is_zh()) {
            return item.getName();
        } else if (LanguageUtils.is_ja()) {
            return item.getName_jp();
        }
        return item.getName_en();
    }

    /**
     * Fades the voice bar in over 500 ms. The bar becomes visible when the fade starts, and
     * isKeyboardAnim blocks the layout listener until it ends.
     */
    private void keyboardBgAlpha() {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(mBottomVoiceLayout, "alpha", 0f, 1f);
        alpha.setDuration(500);
        alpha.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                isKeyboardAnim = true;
                mBottomVoiceLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isKeyboardAnim = false;
            }
        });
        alpha.start();
    }

    //-----------语音识别---------------------

    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            String text = (String) msg.obj;
            mPresenter.doSearch(mUserId, text, "", 0, "");
            return false;
        }
    });

    /**
     * Only the final result, its absence and the volume are handled. The result becomes the box
     * text, which starts a delayed search; a session with no text hides the overlay; the volume
     * drives the line view.
     */
    private IRecogListener mRecogListener = new MessageStatusRecogListener(new VoiceListener() {

        @Override
        public void onVoiceFinalResult(String message) {
            mVoiceBaseLayout.setVisibility(View.GONE);
            LogUtils.show(TAG, message);
            mKeyEditText.setText(message);
        }

        @Override
        public void onVoiceNoResult() {
            mVoiceBaseLayout.setVisibility(View.GONE);
        }

        @Override
        public void onAsrVolume(int volumePercent, int volume) {
            mVoiceLineView.setVolume(volumePercent);
        }
    });

    private void voiceStart() {
        // Shows the overlay, runs AutoCheck on the same parameters only to log any setup error,
        // then starts recognition with them.
        mVoiceStart = true;
        mVoiceBaseLayout.setVisibility(View.VISIBLE);
        Map<String, Object> params = fetchParams();
        new AutoCheck(this, new AutoCheckListener() {
            @Override
            public void autoCheck(AutoCheck autoCheck) {
                LogUtils.show(TAG, autoCheck.obtainErrorMessage());
            }
        }, false).checkAsr(params);
        voiceRecognizer.start(params);
    }

    private void voiceStop() {
        // Hides the overlay before stopping; any final text is then handled by mRecogListener.
        mVoiceBaseLayout.setVisibility(View.GONE);
        voiceRecognizer.stop();
    }

    /**
     * 提取页面的参数
     */
    private Map<String, Object> fetchParams() {
        // Recognizer settings are read from the default SharedPreferences on every press, so
        // changes apply to the next recognition.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);

        return apiParams.fetch(sp);
    }

    //----EventBus---------------------
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLocationMessage(AMapLocation aMapLocation) {
        // Uses only results whose location type is 4, the same number startLocation passes as
        // locationId. A voice keyword from the intent takes priority over the located city.
        if (aMapLocation.getLocationType() == Constants.LOCATION_ID_SEARCH) {
            LogUtils.show(TAG, "aMapLocation.getCity : " + aMapLocation.getCity());
            if (GeneralUtils.isNull(mVoice)) {
                mKeyEditText.setText(aMapLocation.getCity());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void locationFailMessage(LocationFailEvent event) {
        // When locating fails, the box falls back to the last searched keyword, unless a voice
        // keyword was given.
        if (event.getLocationId() == Constants.LOCATION_ID_SEARCH) {
            LogUtils.show(TAG, "location fail");
            if (GeneralUtils.isNull(mVoice)) {
                mKeyEditText.setText(mPresenter.getSearchLastHistory());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSearchCityEvent(SearchCityEvent event) {
        // A non-empty city from the event replaces the keyword and triggers a search.
        if (GeneralUtils.isNotNull(event.getCity())) {
            mKeyEditText.setText(event.getCity());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSearchMoreParamEvent(SearchMoreParamEvent event) {
        // Fragments can replace the More parameters; the button is enabled again only if the new
        // mPreTagBean is non-null.
        mPreTagBean = event.getParam();
        mMapParam = event.getMapParam();
        mMoreTv.setEnabled(mPreTagBean != null);
        if (mPreTagBean != null) {
            LogUtils.show(TAG, "event getTag : " + mPreTagBean.getKeyword()
                    + " getSubType : " + mPreTagBean.getSubType()
                    + " getType : " + mPreTagBean.getType()
                    + " getTag : " + mPreTagBean.getTag()
            );
        }
    }
}
