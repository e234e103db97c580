/*
 * Shows what an applicant must prepare before the application flow: a numbered list of materials
 * built from mClauseArray, an optional sample image and an agreement checkbox. The CheckBusResp
 * from "checkBus" supplies the image and the letter download address, and it is passed on
 * unchanged to VipApplyActivity. Applying is allowed only after the checkbox is ticked, and this
 * screen then closes.
 */
package com.calrifen.travel.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.socialize.UMShareAPI;
import com.calrifen.travel.R;
import com.calrifen.travel.adapter.VipClauseAdapter;
import com.calrifen.travel.base.BaseActivity;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.bean.ShareBean;
import com.calrifen.travel.bean.bean.VipClauseBean;
import com.calrifen.travel.bean.response.CheckBusResp;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.GlideApp;
import com.calrifen.travel.utils.ShareUtil;

import java.util.ArrayList;
import java.util.List;

/*
 * 认证类型-条款
 * */
public class VipClauseActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mBusTableImg)
    ImageView mBusTableImg;
    @BindView(R.id.mRuleImg)
    ImageView mRuleImg;
    @BindView(R.id.mRuleTv)
    TextView mRuleTv;

    private VipClauseAdapter mAdapter;
    /**
     * Read from the intent in onCreate and used without a null check in initData and the click
     * handlers.
     */
    private CheckBusResp mResp;
    /**
     * Each row holds the number, the title HTML and the content HTML, in that order, and initData
     * reads indexes 0 to 2, so every row needs three entries. Row order is list order, and the
     * first row is the one whose tap shares the letter.
     */
    private String[][] mClauseArray = {
            {"1", "<strong><font color=#1f1f1f>认证公函的盖章电子档</font></strong>", "<font color=#404040>按此下载 申请</font><font color=#1C7EFB>认证公函</font><font color=#404040>，完成填写后盖章，并准备好电子照片或扫描件。</font>"},
            {"2", "<strong><font color=#1f1f1f>对公账户</font></strong>", "<font color=#1f1f1f>认证时需要填写对公账户信息，包括账户名称、账号和开户银行，个体工商户可以用法人的银行账户代替。</font>"},
            {"3", "<strong><font color=#1f1f1f>资质证明文件</font></strong>", "<font color=#404040>不同的机构类型需要不同的资质证明文件的电子照片或扫描件。<br>准备材料：</font><strong><font color=#1f1f1f>企业工商营业执照</font></strong>"},
            {"4", "<strong><font color=#1f1f1f>《商标注册书》和《商标授权书》</font></strong><small><font color=#1f1f1f>(可选)</font></small>", "<font color=#404040>如果昵称名包含商标名称，会需要上传此材料件</font>"},
            {"5", "<strong><font color=#1f1f1f>《税务登记副本》或《一般纳税人资格证书》</font></strong><small><font color=#1f1f1f>(可选)</font></small>", "<font color=#404040>开具发票需要</font>"},
            {"6", "<strong><font color=#1f1f1f>《企业开户许可证》</font></strong><small><font color=#1f1f1f>(可选)</font></small>", "<font color=#404040>开具发票需要</font>"},
    };

    @Override
    protected int setLayoutId() {
        return R.layout.activity_vip_clause;
    }

    @Override
    protected BasePresenter bindPresenter() {
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mResp = getIntent().getParcelableExtra("checkBus");

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        mAdapter = new VipClauseAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);

        // The agreement text is an HTML string resource, so it is parsed before display.
        mRuleTv.setText(Html.fromHtml(getResources().getString(R.string.vip_clause_read)));

        initData();
    }

    private void initData() {
        List<VipClauseBean> ruleList = new ArrayList<>();
        for (String[] strings : mClauseArray) {
            VipClauseBean bean = new VipClauseBean();
            bean.setNum(strings[0]);
            bean.setTitle(strings[1]);
            bean.setContent(strings[2]);
            ruleList.add(bean);
        }

        // The list is fixed in this class; only the image depends on the response.
        mAdapter.setNewData(ruleList);
        // No image is loaded when the response has no table address, so the view keeps whatever
        // the layout gives it.
        if(GeneralUtils.isNotNull(mResp.getBus_table())){
            GlideApp.with(this).load(mResp.getBus_table()).centerInside().into(mBusTableImg);
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.1f).titleBar(R.id.mHeadTitleView).init();
    }

    @OnClick({R.id.mApplyTv, R.id.mRuleImg, R.id.mRuleTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mRuleTv: // 《服务说明和认证协议》
                startActivity(new Intent(this, WebViewActivity.class).putExtra("link", "http://info.example/introduce"));
                break;
            case R.id.mRuleImg: // 勾选
                // The image's selected state serves as the agreement flag, and each tap flips it.
                mRuleImg.setSelected(!mRuleImg.isSelected());
                break;
            case R.id.mApplyTv: // 立即申请
                // Without the ticked box the user only gets a prompt. With it, the response is
                // forwarded and this screen finishes, so pressing back from the flow does not
                // return to the clauses.
                if (mRuleImg.isSelected()) {
                    startActivity(new Intent(this, VipApplyActivity.class).putExtra("checkBus", mResp));
                    finish();
                } else {
                    showMessage("请阅读并同意 《服务说明和认证协议》");
                }
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the first item reacts to taps; it shares the file at ensure_download_url.
        if(position == 0){
            ShareBean bean = new ShareBean();
            bean.setTitle("示例旅行认证公函");
            bean.setDesc("完成填写后盖章，并准备好电子照片或扫描件。");
            bean.setShareImageUrl(mResp.getEnsure_download_url());
            ShareUtil.share(this, bean, null, true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results to UMShareAPI so that shares started in onItemClick can finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
