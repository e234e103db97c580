/*
 * Binds hot-search entries as square rounded thumbnails, each with a caption whose width follows
 * the thumbnail. setSize supplies the side length in pixels and rebinds all items; until it is
 * called, mSize is 0. An entry with sub type "hot_search_more" becomes a fixed "more" tile with a
 * local drawable and string. Other entries get a name chosen by the current language.
 */
package com.calrifen.travel.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.travel.R;
import com.calrifen.travel.bean.bean.SearchHotBean;
import com.calrifen.travel.utils.GlideApp;
import com.calrifen.travel.utils.LanguageUtils;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class SearchHotAdapter extends BaseQuickAdapter<SearchHotBean, BaseViewHolder> {

    private int mSize;

    public SearchHotAdapter() {
        super(R.layout.item_search_hot);
    }

    public void setSize(int size) {
        this.mSize = size;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchHotBean item) {
        ImageView imageView = helper.getView(R.id.mImageView);
        TextView textView = helper.getView(R.id.mNameTv);
        RelativeLayout.LayoutParams imageViewLayoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        // The image is a square of mSize by mSize. The caption is mSize plus the base_margin_6dp
        // dimension wide: if mSize is 200 and the dimension resolves to 18 px, the caption is 218
        // px.
        imageViewLayoutParams.height = imageViewLayoutParams.width = mSize;
        imageView.setLayoutParams(imageViewLayoutParams);
        RelativeLayout.LayoutParams textViewLayoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
        textViewLayoutParams.width = mSize + mContext.getResources().getDimensionPixelSize(R.dimen.base_margin_6dp);
        textView.setLayoutParams(textViewLayoutParams);
        // Both branches are cast to Object so that one load call accepts either the drawable
        // resource id or the picture URL. The image is center-cropped first, then rounded with the
        // 10dp radius and no margin.
        GlideApp.with(mContext)
                .load(item.getSub_type().equals("hot_search_more") ? (Object) R.drawable.main_user_more : (Object) item.getPrc_url())
                .transform(new MultiTransformation(new CenterCrop(), new RoundedCornersTransformation(mContext.getResources().getDimensionPixelSize(R.dimen.base_radius_10dp), 0)))
                .into(imageView);
        // The caption uses the Chinese name or the Japanese name when that language is active, and
        // the English name for any other language.
        if (item.getSub_type().equals("hot_search_more"))
            helper.setText(R.id.mNameTv, R.string.search_more_hot);
        else if (LanguageUtils.is_zh())
            helper.setText(R.id.mNameTv, item.getName());
        else if (LanguageUtils.is_ja())
            helper.setText(R.id.mNameTv, item.getName_jp());
        else
            helper.setText(R.id.mNameTv, item.getName_en());
    }
}
