/*
 * Binds users to the "more results" search list. The type given at construction picks a masked
 * avatar or a rounded-rectangle one, and a row's description is shown only when present. A follow
 * button appears for users whose isFollow is "0". Tapping it sends the request through a shared
 * AttentionModel, whose callback shows a toast and, on success, marks the bean followed and hides
 * the button. Tapping the row opens that user's page.
 */
package com.calrifen.travel.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.travel.R;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.UserBaseBean;
import com.calrifen.travel.model.common.AttentionModel;
import com.calrifen.travel.ui.activity.UserPageActivity;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.GlideApp;
import com.calrifen.travel.utils.ToastUtil;

import jp.wasabeef.glide.transformations.MaskTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 搜索详情（更多搜索）
 */
public class SearchMoreAdapter extends BaseQuickAdapter<UserBaseBean, BaseViewHolder> {

    /**
     * One instance, created in the constructor, serves the follow taps of every row.
     */
    private AttentionModel mAttentionModel;//关注
    /**
     * Must not be null, because convert calls equals on it for every row.
     */
    private String mType;//类型

    public SearchMoreAdapter(String type) {
        super(R.layout.item_search_more);
        mType = type;
        mAttentionModel = new AttentionModel();
    }

    @Override
    protected void convert(final BaseViewHolder helper, final UserBaseBean item) {
        helper.setText(R.id.mNameTv, item.getUserName());
        // Both branches set visibility, because holders are recycled. Without the GONE branch, a
        // row that had a description would keep showing it, with stale text, for a user who has
        // none.
        if (GeneralUtils.isNotNull(item.getDescription())) {
            helper.getView(R.id.mDescTv).setVisibility(View.VISIBLE);
            helper.setText(R.id.mDescTv, item.getDescription());
        } else {
            helper.getView(R.id.mDescTv).setVisibility(View.GONE);
        }
        // Only the exact string "common" selects the masked avatar in mUserImg. Any other type
        // shows the rounded rectangle in mImageView. Each branch makes one view visible and the
        // other invisible.
        if (mType.equals("common")) {
            helper.getView(R.id.mImageView).setVisibility(View.INVISIBLE);
            helper.getView(R.id.mUserImg).setVisibility(View.VISIBLE);
            GlideApp.with(mContext).load(item.getHeadImg())
                    .transform(new MultiTransformation<>(new CenterCrop(), new MaskTransformation(R.drawable.mask_head)))
                    .into((ImageView) helper.getView(R.id.mUserImg));
        } else {
            helper.getView(R.id.mImageView).setVisibility(View.VISIBLE);
            helper.getView(R.id.mUserImg).setVisibility(View.INVISIBLE);
            // The second argument of RoundedCornersTransformation is the library's margin, so the
            // image is inset by base_line_size as well as rounded by base_radius_10dp.
            GlideApp.with(mContext).load(item.getHeadImg())
                    .transform(new MultiTransformation<>(new CenterCrop()
                            , new RoundedCornersTransformation(mContext.getResources().getDimensionPixelSize(R.dimen.base_radius_10dp)
                            , mContext.getResources().getDimensionPixelSize(R.dimen.base_line_size))))
                    .into((ImageView) helper.getView(R.id.mImageView));
        }
        // Only "0" shows the button; any other value, such as "1", hides it.
        if (item.getIsFollow().equals("0")) {
            helper.getView(R.id.mActionImg).setVisibility(View.VISIBLE);
        } else
            helper.getView(R.id.mActionImg).setVisibility(View.GONE);
        helper.getView(R.id.mActionImg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first argument is the simple class name of the host context, passed together
                // with the id of this row's user.
                mAttentionModel.attentionTo(mContext.getClass().getSimpleName()
                        , item.getUserId()
                        , new CallBack<String>() {
                            @Override
                            public void onSuccess(String successMsg) {
                                ToastUtil.makeText(successMsg);
                                // Updating the bean means that a later rebind, for example after
                                // scrolling, reads "1" at the isFollow check and keeps the button
                                // hidden. Hiding the view directly updates the row now without
                                // notifying the adapter.
                                item.setIsFollow("1");
                                helper.getView(R.id.mActionImg).setVisibility(View.GONE);
                            }

                            @Override
                            public void onFailure(int failureCode, String failureMsg) {
                                // A failure leaves the bean and the button unchanged, so the user
                                // can tap again.
                                ToastUtil.makeText(failureMsg);
                            }
                        });
            }
        });
        helper.getView(R.id.mBaseLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, UserPageActivity.class).putExtra("userId", item.getUserId()));
            }
        });
    }
}
