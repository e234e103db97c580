/*
 * Sizes and fills the cells of a horizontal template grid of TravelBean items, whose layout
 * depends on a type key such as "1", "3_1" or "5". The constructor and changeSize turn the screen
 * width and line spacing into a base cell width and height for that type. convert then sizes each
 * cell from that base, sometimes by adapter position, and shows different caption views in
 * selection mode and in preview mode. Call changeSize after the screen width changes so every cell
 * is rebound with fresh sizes.
 */
package com.calrifen.travel.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.travel.R;
import com.calrifen.travel.bean.bean.TravelBean;
import com.calrifen.travel.ui.widget.TemplateView;
import com.calrifen.travel.utils.DisplayUtil;
import com.calrifen.travel.utils.GeneralUtils;

import java.util.List;

public class TemplateAdapter extends BaseQuickAdapter<TravelBean, BaseViewHolder> {
    /**
     * Base cell size in pixels for mType, written by the constructor and changeSize and read by
     * convert. An mType not listed in the switch leaves both at 0.
     */
    private int width, height;
    /**
     * Gap between cells from the travel_line_space dimension, read once here; type 4_2 also adds
     * it to a doubled width so one cell spans two plus the gap.
     */
    private int space;
    /**
     * Type key that picks the size formula and, in convert, which captions show and how each
     * position is sized.
     */
    private String mType;
    private boolean select;//false：游记模板选择，true：游记预览

    public TemplateAdapter(Context context, @Nullable List<TravelBean> data, String mType,boolean select) {
        super(R.layout.item_template_horizomtal, data);
        this.mType = mType;
        this.select=select;
        space = context.getResources().getDimensionPixelSize(R.dimen.travel_line_space);
        int screenWidth = DisplayUtil.getScreenWidth(context);
        // Example with screenWidth 1080 and space 10: type "1" gives (1080+10)/3 = 363, type "2"
        // gives (1080-40)/3 = 346, and types "3_1"/"3_2" give (1080-40)/4 = 260, each square.
        switch (mType) {
            case "1":
                width = (int) ((screenWidth + space) / 3f);
                height = (int) ((screenWidth + space) / 3f);
                break;
            case "2":
                width = (int) ((screenWidth - 4 * space) / 3f);
                height = (int) ((screenWidth - 4 * space) / 3f);
                break;
            case "3_1":
            case "3_2":
                width = (int) ((screenWidth - 4 * space) / 4f);
                height = (int) ((screenWidth - 4 * space) / 4f);
                break;
            case "4_1":
            case "4_2":
                width = (int) ((screenWidth - 3 * space) / 2f);
                // Keeps a 176:130 ratio: width (1080-30)/2 = 525 gives height 525/176*130 = 387
                // after truncation.
                height = (int) (width / 176f * 130);
                break;
            case "5":
                width = (int) ((screenWidth - 3 * space) / 2f);
                // Portrait 3:4 cell, so width 525 gives height 700, which convert splits for
                // positions 1 and 2.
                height = (int) (width / 3f * 4);
                break;
            case "6":
                // Reduces to (screenWidth - 2*space)/4, so 1080 and 10 give 265 wide and
                // 265/90*128 = 376 high.
                width = (int) ((screenWidth - 4 * space + 2 * space) / 4f);
                height = (int) (width / 90f * 128);
                break;
            case "7":
                width = (int) ((screenWidth - 3 * space - 2 * space) / 2f);
                height = (int) (width / 172f * 238);
                break;
            case "8":
                width = (int) ((screenWidth - 3 * space) / 2f);
                height = (int) ((screenWidth - 3 * space) / 2f);
                break;
        }
    }

    /**
     * 重新计算布局宽高
     */
    public void changeSize(Context context) {
        // Repeats the constructor's formulas with the new screen width, so a change to one switch
        // must also be made in the other, or sizes will differ after a resize.
        int screenWidth = DisplayUtil.getScreenWidth(context);
        switch (mType) {
            case "1":
                width = (int) ((screenWidth + space) / 3f);
                height = (int) ((screenWidth + space) / 3f);
                break;
            case "2":
                width = (int) ((screenWidth - 4 * space) / 3f);
                height = (int) ((screenWidth - 4 * space) / 3f);
                break;
            case "3_1":
            case "3_2":
                width = (int) ((screenWidth - 4 * space) / 4f);
                height = (int) ((screenWidth - 4 * space) / 4f);
                break;
            case "4_1":
            case "4_2":
                width = (int) ((screenWidth - 3 * space) / 2f);
                height = (int) (width / 176f * 130);
                break;
            case "5":
                width = (int) ((screenWidth - 3 * space) / 2f);
                height = (int) (width / 3f * 4);
                break;
            case "6":
                width = (int) ((screenWidth - 4 * space + 2 * space) / 4f);
                height = (int) (width / 90f * 128);
                break;
            case "7":
                width = (int) ((screenWidth - 3 * space - 2 * space) / 2f);
                height = (int) (width / 172f * 238);
                break;
            case "8":
                width = (int) ((screenWidth - 3 * space) / 2f);
                height = (int) ((screenWidth - 3 * space) / 2f);
                break;
        }
        // Rebinds every visible cell so convert applies the new width and height.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, TravelBean item) {
        RelativeLayout mImageLayout = helper.getView(R.id.mImageLayout);
        TemplateView mTemplateView = helper.getView(R.id.mTemplateView);
        TextView mTextView = helper.getView(R.id.mTextView);
        TextView mTitleTv = helper.getView(R.id.mTitleTv);
        TextView mImageTv = helper.getView(R.id.mImageTv);
        TextView mTopTv = helper.getView(R.id.mTopTv);
        TextView mBottomTv = helper.getView(R.id.mBottomTv);
        // In selection mode with a name, types 1, 2, 7 and 8 show the name in mTextView while
        // types 3_x, 4_x, 5 and 6 use mTitleTv, so at most one of the two is visible.
        mTextView.setVisibility(!select&&GeneralUtils.isNotNull(item.getName())
                && (mType.equals("1") || mType.equals("2") || mType.equals("7") || mType.equals("8")) ? View.VISIBLE : View.GONE);
        mTitleTv.setVisibility(!select&&GeneralUtils.isNotNull(item.getName()) &&
                (mType.equals("3_1") || mType.equals("3_2") || mType.equals("4_1") || mType.equals("4_2") || mType.equals("5") || mType.equals("6"))
                ? View.VISIBLE : View.GONE);
        // mTopTv shows only for types 1, 2, 7 and 8, and only in preview mode or when the name is
        // missing; mBottomTv follows the same rule but leaves out type 1.
        mTopTv.setVisibility((!select&&!GeneralUtils.isNull(item.getName())) || (!mType.equals("1") && !mType.equals("2")&&!mType.equals("7") && !mType.equals("8")) ? View.GONE : View.VISIBLE);
        mBottomTv.setVisibility((!select&&!GeneralUtils.isNull(item.getName())) || (!mType.equals("2")&&!mType.equals("7") && !mType.equals("8")) ? View.GONE : View.VISIBLE);
        // The image caption appears only in preview mode, for types 3_x through 6, when the item
        // has no name and a non-zero state.
        mImageTv.setVisibility(select && (GeneralUtils.isNull(item.getName()) && item.getState() != 0)
                && (mType.equals("3_1") || mType.equals("3_2") || mType.equals("4_1") || mType.equals("4_2") || mType.equals("5") || mType.equals("6"))
                ? View.VISIBLE : View.GONE);
        // The three caption views take the base cell width, not the per-position width set below.
        LinearLayout.LayoutParams textViewParams = (LinearLayout.LayoutParams) mTextView.getLayoutParams();
        textViewParams.width = width;
        mTextView.setLayoutParams(textViewParams);

        LinearLayout.LayoutParams topParams = (LinearLayout.LayoutParams) mTopTv.getLayoutParams();
        topParams.width = width;
        mTopTv.setLayoutParams(topParams);

        LinearLayout.LayoutParams bottomParams = (LinearLayout.LayoutParams) mBottomTv.getLayoutParams();
        bottomParams.width = width;
        mBottomTv.setLayoutParams(bottomParams);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mTemplateView.getLayoutParams();
        // Every branch sets it to 1, so the text view ends up with one line for type 1 and two
        // lines for every other type.
        int mMan;//类型1时textview显示的最大行数
        switch (mType) {
            case "1":
                lp.width = width;
                lp.height = height;
                mMan = 1;
                break;
            case "2":
                lp.width = width;
                lp.height = height;
                mMan = 1;
                break;
            case "3_1":
                // Type 3_1 widens the first cell to two base widths, for example 520 by 260.
                if (helper.getAdapterPosition() == 0) {
                    lp.width = width * 2;
                    lp.height = height;
                } else {
                    lp.width = width;
                    lp.height = height;
                }
                mMan = 1;
                break;
            case "3_2":
                // Type 3_2 widens the third cell instead of the first.
                if (helper.getAdapterPosition() == 2) {
                    lp.width = width * 2;
                    lp.height = height;
                } else {
                    lp.width = width;
                    lp.height = height;
                }
                mMan = 1;
                break;
            case "4_1":
                lp.width = width;
                lp.height = height;
                mMan = 1;
                break;
            case "6":
                lp.width = width;
                lp.height = height;
                mMan = 1;
                break;
            case "4_2":
                // Spans two cells and the gap between them: 525*2 + 10 = 1060.
                lp.width = width * 2 + space;
                lp.height = height;
                mMan = 1;
                break;
            case "5":
                if (helper.getAdapterPosition() == 0) {
                    lp.width = width;
                    lp.height = height;
                    mMan = 1;
                } else if (helper.getAdapterPosition() == 1) {
                    lp.width = width;
                    // With height 700 and space 10, position 1 gets 700/5*2 - 10 = 270 and
                    // position 2 gets 700/5*3 = 420; with the gap these add up to position 0's
                    // 700.
                    lp.height = (int) (height / 5f * 2 - space);
                    mMan = 1;
                } else if (helper.getAdapterPosition() == 2) {
                    lp.width = width;
                    lp.height = (int) (height / 5f * 3);
                    mMan = 1;
                } else {
                    mMan = 1;
                }
                break;
            case "7":
            case "8":
                lp.width = width;
                lp.height = height;
                mMan = 1;
                break;
            // Unknown types also leave lp as it is.
            default:
                mMan = 1;
                break;
        }
        mTemplateView.setLayoutParams(lp);
        // The image container copies the template view's final size, including position-specific
        // sizes.
        LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) mImageLayout.getLayoutParams();
        llp.width = lp.width;
        llp.height = lp.height;
        mImageLayout.setLayoutParams(llp);

        if (select) {//游记预览
            // Preview passes only the state and cover URL; the name texts are set only in
            // selection mode.
            mTemplateView.setState(item.getState(), item.getCover_url());
        } else {//游记模板选择
            mTemplateView.setImageUrl(item.getCover_url());
            mTitleTv.setText(item.getName());
            mTextView.setText(item.getName());
            // mMan is read only for type 1.
            mTextView.setMaxLines(mType.equals("1") ? mMan : 2);
        }
    }


}
