/*
 * Binds each RoomInfoBean to a room row with a name, a rounded picture, and editable price and
 * stock fields. setEdit switches every row between a checkbox and a "more" icon. The price and
 * stock fields are enabled only for selected items while edit mode is on. Typed values are written
 * back into the bean only while that field holds focus. Every button in the row reports to the
 * single OnMenuClickListener with the tapped view, the bean and the current adapter position, so
 * the listener tells the actions apart by view id.
 */
package com.calrifen.travel.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.travel.R;
import com.calrifen.travel.bean.bean.RoomInfoBean;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.GlideApp;
import com.calrifen.travel.utils.LogUtils;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class HotelRoomAdapter extends BaseQuickAdapter<RoomInfoBean, BaseViewHolder> {
    /**
     * Edit mode for the whole list; it changes only through setEdit, which rebinds every row.
     */
    private boolean isEdit;
    /**
     * Single receiver for every tap in every row; it may be null, and taps are then ignored.
     */
    private OnMenuClickListener mOnMenuClickListener;
    /**
     * Fixed at construction; it decides which one of mOutSaleTv and mInSaleTv each row shows.
     */
    private boolean inSale;

    public HotelRoomAdapter(boolean inSale) {
        super(R.layout.item_hotel_room);
        this.inSale = inSale;
    }

    /**
     * notifyDataSetChanged is needed because convert reads isEdit only while binding, so rows
     * already on screen would keep their old mode.
     */
    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomInfoBean item) {
        TextView checkTv = helper.getView(R.id.mCheckTv);
        ImageView imageView = helper.getView(R.id.mImageView);
        ImageView moreImg = helper.getView(R.id.mMoreImg);
        EditText priceEdit = helper.getView(R.id.mPriceEdit);
        EditText countEdit = helper.getView(R.id.mCountEdit);
        LinearLayout mMenuLayout = helper.getView(R.id.mMenuLayout);
        // The two sale buttons are mutually exclusive: inSale true shows mOutSaleTv and hides
        // mInSaleTv, and false does the reverse.
        helper.getView(R.id.mOutSaleTv).setVisibility(inSale ? View.VISIBLE : View.GONE);
        helper.getView(R.id.mInSaleTv).setVisibility(inSale ? View.GONE : View.VISIBLE);
        helper.setText(R.id.mNameTv, item.getName());
        // A recycled row still holds the watchers of the item it showed before; they go before
        // setText so neither that text nor later typing reaches the earlier item.
        GeneralUtils.clearWatcher(priceEdit);
        GeneralUtils.clearWatcher(countEdit);
        priceEdit.setText(item.getPrice());
        countEdit.setText(String.valueOf(item.getStock()));
        // CenterCrop runs first, so the corners are rounded on the cropped size. The radius is
        // base_radius_5dp and the margin is base_line_size.
        GlideApp.with(mContext).load(item.getUrl())
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(mContext.getResources().getDimensionPixelSize(R.dimen.base_radius_5dp), mContext.getResources().getDimensionPixelSize(R.dimen.base_line_size))))
                .into(imageView);

        mMenuLayout.setVisibility(View.GONE);
        checkTv.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        moreImg.setVisibility(isEdit ? View.GONE : View.VISIBLE);
        // A field accepts typing only when both conditions hold. For example, an unselected item
        // in edit mode shows its values but keeps them read-only.
        priceEdit.setEnabled(isEdit && item.isSelect());
        countEdit.setEnabled(isEdit && item.isSelect());
        checkTv.setSelected(item.isSelect());
        // The menu's visibility is recomputed from the item flag on every bind. The click handlers
        // below hide it only for the row as currently drawn.
        mMenuLayout.setVisibility(item.isShowMenu() ? View.VISIBLE : View.GONE);
        //预设一个boolean值，来获取焦点改变的值
        final boolean[] priceFocus = {false};
        // The one-element array gives the anonymous listeners a mutable flag that both of them
        // share. Each bind creates a new flag that starts at false.
        priceEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                LogUtils.show(TAG, "hasFocus : " + hasFocus + " position : " + helper.getAdapterPosition());
                priceFocus[0] = hasFocus;
            }
        });
        GeneralUtils.setWatcher(priceEdit, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                LogUtils.show(TAG, "position : " + helper.getAdapterPosition() + " priceFocus : " + priceFocus[0] + " Editable : " + editable.toString());
                // The price is stored as the raw text with no parsing, so an empty field stores an
                // empty string.
                if (priceFocus[0])
                    item.setPrice(editable.toString());
            }
        });

        //预设一个boolean值，来获取焦点改变的值
        final boolean[] countFocus = {false};
        countEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                LogUtils.show(TAG, "hasFocus : " + hasFocus + " position : " + helper.getAdapterPosition());
                countFocus[0] = hasFocus;
            }
        });
        GeneralUtils.setWatcher(countEdit, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                LogUtils.show(TAG, "position : " + helper.getAdapterPosition() + " countFocus : " + countFocus[0] + " Editable : " + editable.toString());
                // Empty text stores 0. Text out of int range is not taken; the stock keeps its
                // last value.
                if (countFocus[0]) {
                    // A lone "-" or any other text that Integer.parseInt rejects also ends in the
                    // catch and leaves the stock unchanged.
                    try {
                        item.setStock(GeneralUtils.isNotNull(editable.toString()) ? Integer.parseInt(editable.toString()) : 0);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // The "more" and check taps forward straight to the listener without touching the menu
        // layout. This lets the listener toggle selection or isShowMenu itself.
        moreImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnMenuClickListener != null)
                    mOnMenuClickListener.onItemMenuClick(v, item, helper.getAdapterPosition());
            }
        });

        checkTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnMenuClickListener != null)
                    mOnMenuClickListener.onItemMenuClick(v, item, helper.getAdapterPosition());
            }
        });

        helper.getView(R.id.mEditTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnMenuClickListener != null) {
                    // The menu is hidden before the callback, so the row closes even if the
                    // listener does not rebind it.
                    mMenuLayout.setVisibility(View.GONE);
                    mOnMenuClickListener.onItemMenuClick(v, item, helper.getAdapterPosition());
                }
            }
        });

        helper.getView(R.id.mCopyTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnMenuClickListener != null) {
                    mMenuLayout.setVisibility(View.GONE);
                    mOnMenuClickListener.onItemMenuClick(v, item, helper.getAdapterPosition());
                }

            }
        });

        helper.getView(R.id.mOutSaleTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnMenuClickListener != null) {
                    mMenuLayout.setVisibility(View.GONE);
                    mOnMenuClickListener.onItemMenuClick(v, item, helper.getAdapterPosition());
                }

            }
        });

        helper.getView(R.id.mInSaleTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnMenuClickListener != null) {
                    mMenuLayout.setVisibility(View.GONE);
                    mOnMenuClickListener.onItemMenuClick(v, item, helper.getAdapterPosition());
                }
            }
        });

        helper.getView(R.id.mDelTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnMenuClickListener != null) {
                    mMenuLayout.setVisibility(View.GONE);
                    mOnMenuClickListener.onItemMenuClick(v, item, helper.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Replaces any earlier listener; null turns all row actions into no-ops.
     */
    public void setOnMenuClickListener(OnMenuClickListener onMenuClickListener) {
        mOnMenuClickListener = onMenuClickListener;
    }

    /**
     * One callback serves the check, more, edit, copy, sale and delete views. Callers branch on
     * view.getId().
     */
    public interface OnMenuClickListener {
        public void onItemMenuClick(View view, RoomInfoBean roomInfoBean, int position);
    }
}
