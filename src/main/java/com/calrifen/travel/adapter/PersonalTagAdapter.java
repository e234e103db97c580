/*
 * Shows tag names as draggable cells, four per row, each a quarter of the width left after two
 * 15dp margins and one 10dp gap. When dragging is on, names are selected and the delete icon shows
 * unless the hide flag was given. When dragging is off, the icon is hidden and names are
 * unselected. setSize recomputes the cell width and rebinds.
 */
package com.calrifen.travel.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.travel.R;
import com.calrifen.travel.bean.bean.PreTagBean;

import java.util.List;

public class PersonalTagAdapter extends BaseItemDraggableAdapter<PreTagBean, BaseViewHolder> {
    private int mWidth;
    /**
     * Taken from delFlag; true hides the delete icon even while dragging is enabled.
     */
    private boolean mHideFlag;

    public PersonalTagAdapter(Context context, int width, @NonNull List<PreTagBean> data,
                              boolean delFlag) {
        super(R.layout.item_personal_tag, data);
        mHideFlag = delFlag;
        // If 15dp is 45px and 10dp is 30px, a width of 1080 gives (1080 - 90 - 30) / 4 = 240 per
        // cell.
        mWidth = (width - context.getResources().getDimensionPixelSize(R.dimen.base_margin_15dp) * 2 -
                context.getResources().getDimensionPixelSize(R.dimen.base_margin_10dp))
                / 4;
    }


    public void setSize(Context context, int width) {
        mWidth = (width - context.getResources().getDimensionPixelSize(R.dimen.base_margin_15dp) * 2 -
                context.getResources().getDimensionPixelSize(R.dimen.base_margin_10dp))
                / 4;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PreTagBean item) {
        RelativeLayout mTagLayout = helper.getView(R.id.mTagLayout);
        // The cast requires mTagLayout to be the item's root view, whose params are
        // RecyclerView.LayoutParams.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) mTagLayout.getLayoutParams();
        params.width = mWidth;
        mTagLayout.setLayoutParams(params);

        helper.setText(R.id.mNameTv, item.getName());
        // The listener is registered on every bind, but the icon is GONE when dragging is off, so
        // it gets no taps then.
        helper.addOnClickListener(R.id.mDelImg);

        // Dragging state comes from the base adapter, so the icon and selection follow whether
        // item dragging was enabled there.
        if (isItemDraggable()) {
            helper.getView(R.id.mDelImg).setVisibility(mHideFlag ? View.GONE : View.VISIBLE);
            helper.getView(R.id.mNameTv).setSelected(true);
        } else {
            helper.getView(R.id.mDelImg).setVisibility(View.GONE);
            helper.getView(R.id.mNameTv).setSelected(false);
        }
    }
}
