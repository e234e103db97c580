/*
 * Lists the stored login accounts with a name and an avatar masked by mask_head. Taps on each
 * row's delete icon go to the base adapter's child-click listener.
 */
package com.calrifen.travel.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.travel.R;
import com.calrifen.travel.bean.realm.LoginUserRo;
import com.calrifen.travel.utils.GlideApp;

import java.util.List;

import jp.wasabeef.glide.transformations.MaskTransformation;

public class LoginHistoryAdapter extends BaseQuickAdapter<LoginUserRo, BaseViewHolder> {
    /**
     * Hides the base class's mContext field; this class loads its images with the context passed
     * to the constructor.
     */
    private Context mContext;

    public LoginHistoryAdapter(Context context, @Nullable List<LoginUserRo> data) {
        super(R.layout.item_login_history, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, LoginUserRo item) {
        // Rows whose item reports isValid false are not bound, so their views keep whatever they
        // last showed.
        if (item.isValid()) {
            helper.setText(R.id.mUserNameTv, item.getLoginName());
            GlideApp.with(mContext).load(item.getHeadimgrul())
                    .transform(new MultiTransformation<>(new CenterCrop(), new MaskTransformation(R.drawable.mask_head)))
                    .into((ImageView) helper.getView(R.id.mHeadImg));
            // Makes mDelImg report through BaseQuickAdapter's OnItemChildClickListener instead of
            // a handler defined here.
            helper.addOnClickListener(R.id.mDelImg);
        }
    }
}
