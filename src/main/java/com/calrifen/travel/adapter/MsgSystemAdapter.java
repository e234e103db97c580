/*
 * Binds a conversation-style message list with two row kinds, chosen by each item's type. Type 1
 * uses the system-message layout with the bundled default head image. Type 2 uses the user-message
 * layout with the current user's head image. Both kinds show the message content and time.
 */
package com.calrifen.travel.adapter;

import android.widget.ImageView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.travel.R;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.bean.realm.MsgDetailRo;
import com.calrifen.travel.utils.GlideApp;

import java.util.List;

import jp.wasabeef.glide.transformations.MaskTransformation;

/**
 * 消息页面 消息内容列表
 */
public class MsgSystemAdapter extends BaseMultiItemQuickAdapter<MsgDetailRo, BaseViewHolder> {
    /**
     * BaseMultiItemQuickAdapter requires MsgDetailRo to supply an item type. Each type is mapped
     * here to its layout, 1 to item_msg_system and 2 to item_msg_user.
     */
    public MsgSystemAdapter(List<MsgDetailRo> data) {
        super(data);
        addItemType(1, R.layout.item_msg_system);
        addItemType(2, R.layout.item_msg_user);
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgDetailRo item) {
        // getItemViewType returns the item's registered type, so it matches the layout that was
        // inflated for this row.
        switch (helper.getItemViewType()) {
            case 1:{
                // System messages always show the default head drawable, masked to the head shape.
                GlideApp.with(mContext).load(R.drawable.head_image_default).transform(new MultiTransformation(new CenterCrop(),new MaskTransformation(R.drawable.mask_head))).into((ImageView) helper.getView(R.id.mHeadImg));
                break;
            }
            case 2:{
                // User messages show the head image stored in VSApplication, masked the same way.
                GlideApp.with(mContext).load(VSApplication.getUserHeadImg()).transform(new MultiTransformation(new CenterCrop(),new MaskTransformation(R.drawable.mask_head))).into((ImageView) helper.getView(R.id.mHeadImg));
                break;
            }
        }
        helper.setText(R.id.mContentTv,item.getContent());
        helper.setText(R.id.mDateTv,item.getTime());
    }
}
