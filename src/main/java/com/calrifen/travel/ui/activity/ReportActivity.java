/*
 * Report form used for both posts and private chats. onCreate reads the post, discussion and chat
 * ids from the intent. A tap on the header's right text sends the typed reason to ReportPresenter
 * as a chat report or a post report. The presenter answers through reportSuccess or
 * chatReportSuccess, which show its message and close the screen. The keyboard is raised after
 * focus and hidden on pause.
 */
package com.calrifen.travel.ui.activity;

import android.os.Bundle;
import android.widget.EditText;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.calrifen.travel.R;
import com.calrifen.travel.base.BaseActivity;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.event.ChatReportEvent;
import com.calrifen.travel.contract.ReportContract;
import com.calrifen.travel.presenter.ReportPresenter;
import com.calrifen.travel.ui.widget.HeadTitleView;
import com.calrifen.travel.utils.GeneralUtils;

import org.greenrobot.eventbus.EventBus;

public class ReportActivity extends BaseActivity implements ReportContract.View{

    @BindView(R.id.mReportEdit)
    EditText mReportEdit;
    @BindView(R.id.mHeadTitleView)
    HeadTitleView mHeadTitleView;

    private ReportPresenter mPresenter;
    private String mPostId;
    private String mDiscussId;
    private String mCid;//私聊cid
    private int mPosition;//私聊（position）

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPostId = getIntent().getStringExtra("postId");
        mDiscussId = getIntent().getStringExtra("discussId");
        //私聊
        mCid = getIntent().getStringExtra("cid");
        // Defaults to 0 when the extra is absent, so a chat report without a position reports
        // index 0.
        mPosition = getIntent().getIntExtra("position",0);

        mHeadTitleView.setOnRightTextClickListener(new HeadTitleView.OnRightTextClickListener() {
            @Override
            public void onTitleRightTextClick() {
                //私聊举报（必须判断私聊）
                if (GeneralUtils.isNotNull(mCid)){
                    // mPresenter is assigned only in bindPresenter, so this tap relies on that
                    // having run before the user can press the header.
                    mPresenter.chatReport(mCid,mReportEdit.getText().toString(),mPosition);
                }else{
                    mPresenter.report(mPostId,mDiscussId, mReportEdit.getText().toString());
                }
            }
        });
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    protected BasePresenter bindPresenter() {
        mPresenter = new ReportPresenter(this);
        return mPresenter;
    }

    @Override
    protected void initImmersionBar(){
        super.initImmersionBar();
        // keyboardEnable(true) lets the layout adjust for the soft keyboard so the edit box stays
        // visible.
        mImmersionBar.statusBarDarkFont(true, 0.1f)
                .keyboardEnable(true)
                .titleBar(R.id.mHeadTitleView)
                .init();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The 300 ms delay gives the window time to settle after it gains focus before the
        // keyboard is requested; it runs on every regain of focus.
        if (hasFocus){
            mReportEdit.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showSoftKeyboard(mReportEdit);
                }
            }, 300);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard when the screen loses the foreground so it does not stay open over
        // the next screen.
        hideSoftKeyboard();
    }

    @Override
    public void reportSuccess(String message) {
        showMessage(message);
        finish();
    }

    @Override
    public void chatReportSuccess(String message, int position) {
        showMessage(message);
        //私聊
        EventBus.getDefault().post(new ChatReportEvent(position));
        finish();
    }
}
