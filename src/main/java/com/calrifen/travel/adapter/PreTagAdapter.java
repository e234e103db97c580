/*
 * Binds tag chips, choosing each tag's name by app language and marking the selected tag with bold
 * text and a visible select image.
 */
package com.calrifen.travel.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.travel.R;
import com.calrifen.travel.bean.bean.PreTagBean;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.LanguageUtils;

public class PreTagAdapter extends BaseQuickAdapter<PreTagBean,BaseViewHolder>{

    public PreTagAdapter() {
        super(R.layout.item_pre_tag);
    }

    @Override
    protected void convert(BaseViewHolder helper, PreTagBean item) {
        // Chinese always shows name. Japanese uses name_jp when it is present. Other languages,
        // and Japanese without name_jp, use name_en when it is present, and name is the last
        // fallback.
        if(LanguageUtils.is_zh()){
            helper.setText(R.id.mTagNameTv, item.getName());
        }
        else{
            if(LanguageUtils.is_ja()&& GeneralUtils.isNotNull(item.getName_jp())) {
                helper.setText(R.id.mTagNameTv, item.getName_jp());
            }
            else if(GeneralUtils.isNotNull(item.getName_en())){
                helper.setText(R.id.mTagNameTv, item.getName_en());
            }
            else{
                helper.setText(R.id.mTagNameTv, item.getName());
            }
        }
        ((TextView)helper.getView(R.id.mTagNameTv)).getPaint().setFakeBoldText(item.isSelected());
        ImageView mSelectedImageView = helper.getView(R.id.mSelectImg);
        // INVISIBLE rather than GONE keeps unselected tags the same width as the selected one.
        mSelectedImageView.setVisibility(item.isSelected()?View.VISIBLE:View.INVISIBLE);

        //最后一个
        if(helper.getAdapterPosition()==getItemCount()-1){
            mSelectedImageView.setPadding(0,0,mContext.getResources().getDimensionPixelSize(R.dimen.main_tag_margin_start),0);
        }
        else{
            mSelectedImageView.setPadding(0,0,0,0);
        }
    }
}
