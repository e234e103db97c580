/*
 * Renders a two-level expandable list in which area rows (type 0) expand into city rows (type 1),
 * and the multi-item base adapter maps each type to its own layout. Area rows show an arrow only
 * when the area has a parent id, and its image follows the expanded flag. An area row hides its
 * divider while expanded, and each city row shows a divider only when it is the last city of its
 * area. A tap on either kind of row goes to the listener set through the matching setter, together
 * with the position the base adapter reports as that item's parent.
 */
package com.calrifen.travel.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.calrifen.travel.R;
import com.calrifen.travel.bean.AreaBean;
import com.calrifen.travel.bean.CityBean;
import com.calrifen.travel.utils.GeneralUtils;

import java.util.List;

public class AreaAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity,BaseViewHolder> {

    /**
     * These values are the keys registered with addItemType and switched on in convert, so an item
     * of type 0 must be an AreaBean and one of type 1 a CityBean, or the cast in convert throws
     * ClassCastException.
     */
    public static final int TYPE_LEVEL_AREA =0;
    public static final int TYPE_LEVEL_CITY = 1;
    private OnPatentItemClickListener onPatentItemClickListener;
    private OnChildItemClickListener onChildItemClickListener;

    public AreaAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_LEVEL_AREA, R.layout.item_area_parent);
        addItemType(TYPE_LEVEL_CITY, R.layout.item_area_child);
    }


    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        int itemType = helper.getItemViewType();
        switch (itemType){
            case TYPE_LEVEL_AREA:
                final AreaBean areaBean = (AreaBean) item;
                helper.setText(R.id.mNameTv,areaBean.getName());
                // Only areas with a non-empty parent id get an arrow, and its image follows the
                // expanded flag, so the row must be bound again after it expands or collapses for
                // the arrow to flip.
                if (GeneralUtils.isNotNull(areaBean.getP_id())){
                    helper.getView(R.id.mArrowImg).setVisibility(View.VISIBLE);
                    helper.setImageResource(R.id.mArrowImg, areaBean.isExpanded() ? R.drawable.city_arrow_up : R.drawable.city_arrow);
                }else
                    helper.getView(R.id.mArrowImg).setVisibility(View.GONE);
                // The area's divider is hidden while it is expanded, which leaves the last city's
                // divider to close the group.
                helper.getView(R.id.mParentLineView).setVisibility(areaBean.isExpanded() ? View.GONE : View.VISIBLE);

                helper.getView(R.id.mParentLayout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is optional, and with none set a tap does nothing; the
                        // parent position is looked up when the tap happens, not when the row is
                        // bound.
                        if(onPatentItemClickListener !=null)
                            onPatentItemClickListener.onParentItemClick(areaBean,getParentPosition(item));
                    }
                });
                break;
            case TYPE_LEVEL_CITY:
                final CityBean cityBean = (CityBean) item;
                helper.setText(R.id.mChildNameTv,cityBean.getName());
                helper.getView(R.id.mChildLayout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(onChildItemClickListener !=null)
                            onChildItemClickListener.onChildItemClick(cityBean,getParentPosition(item));
                    }
                });
                // Finds the owning area so its last city can be read; getData must hold an
                // AreaBean at the returned index.
                int position = getParentPosition(cityBean);
                AreaBean parentBean = (AreaBean) getData().get(position);
                // Takes the name of the area's final sub-item, so a city row can only be bound
                // under an area with at least one sub-item, or the index -1 throws.
                String lastItemName = parentBean.getSubItems().get(parentBean.getSubItems().size() - 1).getName();
                // Cities are matched by name, so any city whose name equals the last one's also
                // shows the divider; with cities A, B, A, both A rows show it.
                helper.getView(R.id.mChildLineView).setVisibility(cityBean.getName().equals(lastItemName)?View.VISIBLE:View.GONE);
                break;
        }
    }

    /**
     * A new listener replaces any earlier one, and null turns parent-row taps off.
     */
    public void setOnPatentItemClickListener(OnPatentItemClickListener onPatentItemClickListener) {
        this.onPatentItemClickListener = onPatentItemClickListener;
    }

    public void setOnChildItemClickListener(OnChildItemClickListener onChildItemClickListener) {
        this.onChildItemClickListener = onChildItemClickListener;
    }

    /**
     * 父item点击回调
     */
    public interface OnPatentItemClickListener{
        void onParentItemClick(AreaBean areaBean,int position);
    }
    public interface OnChildItemClickListener{
        void onChildItemClick(CityBean cityBean,int position);
    }
}
