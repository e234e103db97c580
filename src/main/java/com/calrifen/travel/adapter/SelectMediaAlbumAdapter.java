/*
 * Binds album folders into square tiles for a media picker's folder list. mSize is a third of the
 * given width minus a margin, and setSize recomputes it. convert gives the cover frame three
 * quarters of mSize and each caption row an eighth. It marks a checked folder with an overlay, a
 * framed background and its count of selected items, then loads the folder's first image as the
 * cover.
 */
package com.calrifen.travel.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.travel.R;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.bean.bean.LocalMediaFolder;
import com.calrifen.travel.utils.GlideApp;

public class SelectMediaAlbumAdapter extends BaseQuickAdapter<LocalMediaFolder, BaseViewHolder> {
    private int mSize;

    public SelectMediaAlbumAdapter(int width) {
        super(R.layout.item_select_media_album);
        // With width 1080, mSize is 360 minus the margin dimension in pixels.
        mSize = width / 3 - VSApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.media_select_item_album_margin_bottom);
    }

    /**
     * Call when the width changes; all tiles are rebound because their sizes come from mSize in
     * convert.
     */
    public void setSize(int width){
        mSize = width / 3 - VSApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.media_select_item_album_margin_bottom);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalMediaFolder item) {
        RelativeLayout mFrameLayout = helper.getView(R.id.mFrameLayout);
        ImageView mFolderImg = helper.getView(R.id.mFolderImg);
        ImageView mSelectOverlayImg = helper.getView(R.id.mSelectOverlayImg);
        TextView mFolderNameTv = helper.getView(R.id.mFolderNameTv);
        TextView mFolderCountTv = helper.getView(R.id.mFolderCountTv);
        TextView mSelectCountTv = helper.getView(R.id.mSelectCountTv);

        LinearLayout.LayoutParams lpLayout = (LinearLayout.LayoutParams) mFrameLayout.getLayoutParams();
        // Divides before multiplying, so mSize 343 gives 85 × 3 = 255 rather than 257.
        lpLayout.width = mSize / 4 * 3;
        lpLayout.height = mSize / 4 * 3;
        mFrameLayout.setLayoutParams(lpLayout);

        LinearLayout.LayoutParams lpName = (LinearLayout.LayoutParams) mFolderNameTv.getLayoutParams();
        // mSize 343 gives 42; two such rows plus the 255 frame total 339, close to mSize.
        lpName.height = mSize / 4 / 2;
        mFolderNameTv.setLayoutParams(lpName);

        LinearLayout.LayoutParams lpCount = (LinearLayout.LayoutParams) mFolderCountTv.getLayoutParams();
        lpCount.height = mSize / 4 / 2;
        mFolderCountTv.setLayoutParams(lpCount);

        mSelectOverlayImg.setVisibility(item.isChecked() ? View.VISIBLE : View.GONE);
        mSelectCountTv.setVisibility(item.isChecked() ? View.VISIBLE : View.GONE);
        // setBackgroundResource takes either a drawable or a color resource, so both branches
        // work.
        mFrameLayout.setBackgroundResource(item.isChecked() ? R.drawable.shape_select_media_album_frame : R.color.black_select_media);

        mFolderNameTv.setText(item.getName());
        mFolderCountTv.setText(String.format(mContext.getResources().getString(R.string.media_select_album_name), item.getCount()));
        // Set only when checked because the view is hidden otherwise; a recycled hidden view keeps
        // its old text until it is shown again.
        if (item.isChecked()) {
            mSelectCountTv.setText(String.format(mContext.getResources().getString(R.string.media_select_album_num), item.getCheckedNum()));
        }
        // The gray placeholder fills the frame while loading; DiskCacheStrategy.RESOURCE caches
        // the decoded, cropped cover instead of the source file.
        GlideApp.with(mContext)
                .load(item.getFirstImagePath())
                .placeholder(R.color.gray_line)
                .centerCrop()
                .thumbnail(0.6f)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(mFolderImg);
    }
}
