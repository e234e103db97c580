/*
 * Binds plane-ticket search legs to list rows: it sets which views show for each trip type, fills
 * in cities and dates, and passes taps on the delete icon, date area and both city areas to the
 * adapter's child-click listener. The swap icon runs two 300 ms animations in opposite directions
 * on overlay text views. Each animation's end handler writes the other city into the bean, so a
 * swap changes the bound data itself. moveY is computed once from the screen width in the
 * constructor and sets how far the animations travel.
 */
package com.calrifen.travel.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.travel.R;
import com.calrifen.travel.bean.bean.PlaneTicketBean;
import com.calrifen.travel.utils.DisplayUtil;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.PlaneTicket;

/**
 * 机票列表 adapter
 */
public class PlaneTicketAdapter extends BaseQuickAdapter<PlaneTicketBean, BaseViewHolder> {
    /**
     * Horizontal span in pixels for the swap animations; an overlay's x moves between 0 and moveY
     * minus its own width, so its right edge lands on moveY.
     */
    private int moveY;

    public PlaneTicketAdapter(Context context) {
        super(R.layout.item_plane_ticket);
        // The width from DisplayUtil.getScreenWidth less four 10dp margins; for example, 1080 and
        // a 30 px margin give 1080 - 120 = 960.
        this.moveY = DisplayUtil.getScreenWidth(context) - context.getResources().getDimensionPixelSize(R.dimen.base_margin_10dp) * 4;
    }

    @Override
    protected void convert(BaseViewHolder helper, PlaneTicketBean item) {
        TextView mLeftCityTv = helper.getView(R.id.mLeftCityTv);
        TextView mRightCityTv = helper.getView(R.id.mRightCityTv);
        TextView mLeftAnimTv = helper.getView(R.id.mLeftAnimTv);
        TextView mRightAnimTv = helper.getView(R.id.mRightAnimTv);
        TextView mStartTimeTv = helper.getView(R.id.mStartTimeTv);
        TextView mStartWeekTv = helper.getView(R.id.mStartWeekTv);
        TextView mEndTimeTv = helper.getView(R.id.mEndTimeTv);
        TextView mEndWeekTv = helper.getView(R.id.mEndWeekTv);
        ImageView mSwitchImg = helper.getView(R.id.mSwitchImg);
        ImageView mArrowImg = helper.getView(R.id.mArrowImg);
        ImageView mDelImg = helper.getView(R.id.mDelImg);

        // Taps on these four views go to the adapter's OnItemChildClickListener from
        // BaseQuickAdapter and are not handled here.
        helper.addOnClickListener(R.id.mDelImg);
        helper.addOnClickListener(R.id.mTimeLayout);
        helper.addOnClickListener(R.id.mLeftView);
        helper.addOnClickListener(R.id.mRightView);

        // Holders are recycled, so visibility is set again on every bind. One-way hides the return
        // date, week, arrow and delete views. Return shows only the return date and week. Multi
        // shows the arrow on every row except adapter position 2, which shows the delete icon
        // instead.
        switch (item.getType()) {
            case PlaneTicket.TYPE_ONE_WAY:
                mEndTimeTv.setVisibility(View.GONE);
                mEndWeekTv.setVisibility(View.GONE);
                mArrowImg.setVisibility(View.GONE);
                mDelImg.setVisibility(View.GONE);
                break;
            case PlaneTicket.TYPE_RETURN:
                mEndTimeTv.setVisibility(View.VISIBLE);
                mEndWeekTv.setVisibility(View.VISIBLE);
                mArrowImg.setVisibility(View.GONE);
                mDelImg.setVisibility(View.GONE);
                break;
            case PlaneTicket.TYPE_MULTI:
                mEndTimeTv.setVisibility(View.GONE);
                mEndWeekTv.setVisibility(View.GONE);
                mArrowImg.setVisibility(helper.getAdapterPosition() == 2 ? View.GONE : View.VISIBLE);
                mDelImg.setVisibility(helper.getAdapterPosition() == 2 ? View.VISIBLE : View.GONE);
                break;
        }

        mLeftCityTv.setText(item.getStartCity());
        // When GeneralUtils.isNull reports no end city, the label shows the select placeholder in
        // gray; otherwise it shows the city in black.
        mRightCityTv.setText(GeneralUtils.isNull(item.getEndCity()) ? mContext.getResources().getString(R.string.plane_ticket_select) : item.getEndCity());
        mRightCityTv.setTextColor(GeneralUtils.isNull(item.getEndCity()) ? mContext.getResources().getColor(R.color.gray_normal_text) : mContext.getResources().getColor(R.color.black));
        mLeftAnimTv.setText(item.getStartCity());
        mRightAnimTv.setText(item.getEndCity());
        // The overlays are only visible while a swap is animating, so each bind hides them again.
        mLeftAnimTv.setVisibility(View.GONE);
        mRightAnimTv.setVisibility(View.GONE);
        mStartTimeTv.setText(GeneralUtils.formatTime(item.getStartTime(), "MM月dd日"));
        mStartWeekTv.setText(GeneralUtils.getDayOfWeek(item.getStartTime(), true));
        // A return time of zero or less means there is no return leg, and both return texts are
        // left empty.
        mEndTimeTv.setText(item.getReturnTime() > 0 ? GeneralUtils.formatTime(item.getReturnTime(), "MM月dd日") : "");
        mEndWeekTv.setText(item.getReturnTime() > 0 ? GeneralUtils.getDayOfWeek(item.getReturnTime(), true) : "");

        // 切换城市
        mSwitchImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new listener is set on each bind so it captures this row's item and views. A
                // swap only starts when both cities are present. The button stays disabled until
                // an end handler turns it back on, so taps during the animation do nothing.
                if (GeneralUtils.isNotNull(item.getStartCity()) && GeneralUtils.isNotNull(item.getEndCity())) {
                    mSwitchImg.setEnabled(false);
                    // The real labels are hidden, and the overlays, which already hold the city
                    // names from bind, carry the motion.
                    mLeftCityTv.setVisibility(View.GONE);
                    mRightCityTv.setVisibility(View.GONE);
                    mLeftAnimTv.setVisibility(View.VISIBLE);
                    mRightAnimTv.setVisibility(View.VISIBLE);
                    // 向右滑动
                    String leftStr = item.getStartCity();
                    // Both names are read before either animator starts because each end handler
                    // overwrites one side of the bean; reading later would pick up the already
                    // swapped value.
                    String rightStr = item.getEndCity();
                    // The left overlay slides from x 0 to moveY minus its width; with moveY 960
                    // and a 200 px view it ends at x 760.
                    ObjectAnimator leftAnimator = ObjectAnimator.ofFloat(mLeftAnimTv, "x", 0, moveY - mLeftAnimTv.getWidth());
                    leftAnimator.setDuration(300);
                    leftAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // This changes the bound bean, so the new start city stays in the
                            // adapter data and survives rebinding.
                            item.setStartCity(rightStr);
                            mLeftCityTv.setText(item.getStartCity());
                            mLeftCityTv.setVisibility(View.VISIBLE);
                            mLeftAnimTv.setVisibility(View.GONE);
                            // 向左归位
                            ObjectAnimator leftAnimator = ObjectAnimator.ofFloat(mLeftAnimTv, "x", moveY - mLeftAnimTv.getWidth(), 0);
                            leftAnimator.setDuration(300);
                            leftAnimator.start();
                            mSwitchImg.setEnabled(true);
                        }
                    });
                    leftAnimator.start();
                    // At the same time the right overlay runs the other way, from moveY minus its
                    // width to x 0, so the two names appear to cross.
                    ObjectAnimator rightAnimator = ObjectAnimator.ofFloat(mRightAnimTv, "x", moveY - mRightAnimTv.getWidth(), 0);
                    rightAnimator.setDuration(300);
                    rightAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // The old start city becomes the end city, and the label repeats the
                            // placeholder and colour rule used at bind.
                            item.setEndCity(leftStr);
                            mRightCityTv.setText(GeneralUtils.isNull(item.getEndCity()) ? mContext.getResources().getString(R.string.plane_ticket_select) : item.getEndCity());
                            mRightCityTv.setTextColor(GeneralUtils.isNull(item.getEndCity()) ? mContext.getResources().getColor(R.color.gray_normal_text) : mContext.getResources().getColor(R.color.black));
                            mRightCityTv.setVisibility(View.VISIBLE);
                            mRightAnimTv.setVisibility(View.GONE);
                            // 向右归位
                            ObjectAnimator leftAnimator = ObjectAnimator.ofFloat(mRightAnimTv, "x", 0, moveY - mRightAnimTv.getWidth());
                            leftAnimator.setDuration(300);
                            leftAnimator.start();
                            mSwitchImg.setEnabled(true);
                        }
                    });
                    rightAnimator.start();
                }
            }
        });
    }
}
