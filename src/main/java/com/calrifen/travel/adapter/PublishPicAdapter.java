/*
 * Binds each picked photo or video to an editable card in a draggable list, sized from the media's
 * own width and height, with title and description fields whose text is written back into the
 * item. mScreenWidth is the usable width shared by every bind; setSize changes it and rebinds all
 * cards. Because views are recycled, each bind swaps the EditTexts' watchers through mWatchers,
 * and the watchers look up the item by the current adapter position when text changes.
 */
package com.calrifen.travel.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.travel.R;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.bean.bean.LocalMedia;
import com.calrifen.travel.ui.widget.video.VideoPlayer;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.GlideApp;
import com.calrifen.travel.utils.LogUtils;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class PublishPicAdapter extends BaseItemDraggableAdapter<LocalMedia, BaseViewHolder> {
    private int mScreenWidth;
    /**
     * Maps each EditText to the one watcher this adapter last attached to it; weak keys let
     * entries go once the EditText itself is gone.
     */
    private final Map<EditText, TextWatcher> mWatchers = new WeakHashMap<>();

    public PublishPicAdapter(Context context, List<LocalMedia> data, int screenWidth) {
        super(R.layout.item_publish_pic, data);
        // Usable card width: the screen width minus a 15dp margin on each side.
        mScreenWidth = screenWidth - context.getResources().getDimensionPixelSize(R.dimen.base_margin_15dp) * 2;
    }

    /**
     * Same calculation as the constructor, followed by a full rebind so every card resizes.
     */
    public void setSize(Context context, int screenWidth) {
        mScreenWidth = screenWidth - context.getResources().getDimensionPixelSize(R.dimen.base_margin_15dp) * 2;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(final BaseViewHolder helper, LocalMedia item) {
        helper.addOnClickListener(R.id.mDeleteImg);

        RelativeLayout mImageLayout = helper.getView(R.id.mImageLayout);
        FrameLayout mVideoLayout = helper.getView(R.id.mVideoLayout);
        VideoPlayer mVideoPlayer = helper.getView(R.id.mVideoPlayer);
        ImageView mPublishImg = helper.getView(R.id.mPublishImg);
        ImageView mDeleteImg = helper.getView(R.id.mDeleteImg);
        EditText mImgDescEdit = helper.getView(R.id.mImgDescEdit);
        EditText mImgTitleEdit = helper.getView(R.id.mImgTitleEdit);
        View mDescLine = helper.getView(R.id.mDescLine);
        View mTitleLine = helper.getView(R.id.mTitleLine);

        mDescLine.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mTitleLine.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        //图片标题加粗
        mImgTitleEdit.getPaint().setFakeBoldText(true);

        //布局，高以宽为基准
        int mHeight = 0;
        int mWidth = 0;
        float mID = item.getWidth();
        float mIH = item.getHeight();
        // Tall media gets 70% of the width, wide media the full width, and square media 75%;
        // height keeps the media's aspect ratio.
        if (mIH > mID) {
            mWidth = mScreenWidth / 10 * 7;

            // Integer division comes first: with a usable width of 990 and a 1080x1920 portrait
            // image, 990 / 10 * 7 = 693 and the height is 693 * (1920 / 1080) = 1232.
            mHeight = (int) (mWidth * (mIH / mID));
        } else if(mIH < mID) {
            mWidth = mScreenWidth;
            // For 1920x1080 at width 990 the height is 990 * 0.5625 = 556.875, cast down to 556.
            mHeight = (int) (mWidth * (mIH / mID));
        } else {
            mWidth = mScreenWidth / 4 * 3;
            // Here width and height are equal, so the ratio is 1 and the card is square; when both
            // are 0 this branch runs and 0/0 gives NaN, which casts to a height of 0.
            mHeight = (int) (mWidth * (mID / mIH));
        }

        LinearLayout.LayoutParams mImageLayoutParams = (LinearLayout.LayoutParams) mImageLayout.getLayoutParams();
        mImageLayoutParams.width = mWidth;
        mImageLayoutParams.height = mHeight;
        mImageLayout.setLayoutParams(mImageLayoutParams);

        //视频区域大小
        RelativeLayout.LayoutParams mVideoLayoutParams = (RelativeLayout.LayoutParams) mVideoLayout.getLayoutParams();
        mVideoLayoutParams.width = mWidth;
        mVideoLayoutParams.height = mHeight;
        mVideoLayout.setLayoutParams(mVideoLayoutParams);

        //图片高度
        RelativeLayout.LayoutParams mPublishImgParams = (RelativeLayout.LayoutParams) mPublishImg.getLayoutParams();
        mPublishImgParams.width = mWidth;
        mPublishImgParams.height = mHeight;
        mPublishImg.setLayoutParams(mPublishImgParams);

        //删除按钮位置
        RelativeLayout.LayoutParams mDeleteImgParams = (RelativeLayout.LayoutParams) mDeleteImg.getLayoutParams();
        mDeleteImgParams.addRule(RelativeLayout.ALIGN_RIGHT, mPublishImg.getId());
        mDeleteImg.setLayoutParams(mDeleteImgParams);

        //类型2为视频
        if (item.getPictureType() == 2) {
            mVideoLayout.setVisibility(View.VISIBLE);
            mVideoPlayer.setUp(item.getPath(), "");

            GlideApp.with(mContext)
                    .load(item.getPath())
                    .centerCrop()
                    .into(mVideoPlayer.thumbImageView);
        } else {
            mPublishImg.setVisibility(View.VISIBLE);
            mVideoLayout.setVisibility(View.GONE);

            GlideApp.with(mContext)
                    .load(item.getPath())
                    .transform(new RoundedCornersTransformation(mContext.getResources().getDimensionPixelSize(R.dimen.base_radius_2dp), 0))
                    .centerCrop()
                    .into(mPublishImg);
        }
        // The delete button is shown on every card, whatever the media type.
        mDeleteImg.setVisibility(View.VISIBLE);

        GlideApp.with(mContext)
                .load(R.drawable.publish_pic_delete)
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(mContext.getResources().getDimensionPixelSize(R.dimen.base_radius_2dp), 0)))
                .into(mDeleteImg);

        //背线
        if (VSApplication.isNormalUser()) {
            mDescLine.setBackgroundResource(R.drawable.shape_publish_post_stroke);
            mTitleLine.setBackgroundResource(R.drawable.shape_publish_post_stroke);
        } else if(VSApplication.isVipUser()) {
            mDescLine.setBackgroundResource(R.drawable.shape_publish_post_stroke_dark);
            mTitleLine.setBackgroundResource(R.drawable.shape_publish_post_stroke_dark);
        } else {
            mDescLine.setBackgroundResource(R.drawable.shape_publish_post_stroke_dark);
            mTitleLine.setBackgroundResource(R.drawable.shape_publish_post_stroke_dark);
        }

        // Captured once for tags and logging; the watchers below re-read the position when text
        // changes instead of using this value.
        final int position = helper.getAdapterPosition() - getHeaderLayoutCount();

        //图片描述
        mImgDescEdit.setTag(position);
        mImgTitleEdit.setTag(position);

        //单个视频或类型4时隐藏标题和描述
        mImgDescEdit.setVisibility((item.getPictureType() == 2 && getData().size() == 1) || item.getPictureType() == 4 ? View.GONE : View.VISIBLE);
        mImgTitleEdit.setVisibility((item.getPictureType() == 2 && getData().size() == 1) || item.getPictureType() == 4 ? View.GONE : View.VISIBLE);
        mDescLine.setVisibility((item.getPictureType() == 2 && getData().size() == 1) || item.getPictureType() == 4 ? View.GONE : View.VISIBLE);
        mTitleLine.setVisibility((item.getPictureType() == 2 && getData().size() == 1) || item.getPictureType() == 4 ? View.GONE : View.VISIBLE);
        // Watchers from earlier binds are removed first, so setText is not stored in any item.
        mImgDescEdit.removeTextChangedListener(mWatchers.remove(mImgDescEdit));
        mImgTitleEdit.removeTextChangedListener(mWatchers.remove(mImgTitleEdit));
        mImgDescEdit.setText(GeneralUtils.isNotNull(item.getImageDesc()) ? item.getImageDesc() : "");
        mImgTitleEdit.setText(GeneralUtils.isNotNull(item.getImageTitle()) ? item.getImageTitle() : "");
        // One-element array so the anonymous listeners can change it; both fields write to it, so
        // it tracks whichever of the two last gained or lost focus.
        final boolean[] focus = {false};

        mImgDescEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                LogUtils.show(TAG, "hasFocus : " + hasFocus + " position : " + position);
                focus[0] = hasFocus;
            }
        });

        // Each bind adds one watcher to the recycled EditText; the previous one was removed above.
        TextWatcher descWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtils.show(TAG, "size : " + getData().size() + " position : " + position + " focus : " + focus[0] + " Editable : " + s.toString());
                // Index read at edit time, so it follows items reordered without rebinding.
                LocalMedia item = getItem(helper.getAdapterPosition() - getHeaderLayoutCount());
                // Writes only while a field has focus, so text changes made by code while no field
                // is focused leave the item unchanged; getItem returns null for an index outside
                // the list, such as an unbound holder's -1.
                if (item != null && focus[0]) {
                    item.setImageDesc(s.toString());
                }
            }
        };
        mImgDescEdit.addTextChangedListener(descWatcher);
        // Stored so the next bind of this recycled EditText can remove exactly this watcher.
        mWatchers.put(mImgDescEdit, descWatcher);

        mImgTitleEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                LogUtils.show(TAG, "hasFocus : " + hasFocus + " position : " + position);
                focus[0] = hasFocus;
            }
        });

        TextWatcher titleWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtils.show(TAG, "size : " + getData().size() + " position : " + position + " focus : " + focus[0] + " Editable : " + s.toString());
                // Same lookup and focus rule as the description watcher, writing the title
                // instead.
                LocalMedia item = getItem(helper.getAdapterPosition() - getHeaderLayoutCount());
                if (item != null && focus[0]) {
                    item.setImageTitle(s.toString());
                }
            }
        };
        mImgTitleEdit.addTextChangedListener(titleWatcher);
        // Recorded like the description watcher so the next bind can detach it.
        mWatchers.put(mImgTitleEdit, titleWatcher);
    }
}
