/*
 * Feeds an expandable list with a two-level list of areas. Each group row is an AreaBean from
 * mGroupList, and its children are the AreaBeans in the list at the same index of mChildrenList,
 * so the two lists must line up index for index. Group rows pick a localized name and show an
 * arrow that follows the expanded state, unless scope hides it. Both row kinds reuse inflated
 * views by keeping their holder in the view's tag.
 */
package com.calrifen.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrifen.travel.R;
import com.calrifen.travel.bean.bean.AreaBean;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.LanguageUtils;

import java.util.List;

public class CityAdapter extends BaseExpandableListAdapter {
    private List<AreaBean> mGroupList;
    private List<List<AreaBean>> mChildrenList;
    private Context mContext;
    /**
     * When true, group rows set their arrow to GONE, so they show no expand cue.
     */
    private boolean scope;

    public CityAdapter(Context mContext, List<AreaBean> mGroupList, List<List<AreaBean>> mChildrenList, boolean scope) {
        this.mContext = mContext;
        this.mGroupList = mGroupList;
        this.mChildrenList = mChildrenList;
        this.scope = scope;
    }

    @Override
    public int getGroupCount() {
        return mGroupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Looks up the child list by group index, so mChildrenList needs an entry for every group;
        // an empty inner list gives a group with no children.
        return mChildrenList.get(groupPosition).size();
    }

    @Override
    public AreaBean getGroup(int groupPosition) {
        return mGroupList.get(groupPosition);
    }

    @Override
    public AreaBean getChild(int groupPosition, int childPosition) {
        return mChildrenList.get(groupPosition).get(childPosition);
    }


    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are only the child position, so they are unique within one group: the first
        // child of every group has id 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        // A new row is inflated only when there is no recycled view; its holder is stored as the
        // tag so later binds skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_area_group, parent, false);
            holder = new GroupViewHolder();
            holder.mNameTv = convertView.findViewById(R.id.mNameTv);
            holder.mArrowImg = convertView.findViewById(R.id.mArrowImg);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        holder.mArrowImg.setImageResource(isExpanded ? R.drawable.city_arrow_up: R.drawable.city_arrow);
        // Chinese shows the base name. Japanese and every other language try getName_jp or
        // getName_en and fall back to getName when GeneralUtils.isNotNull rejects that value, e.g.
        // an English UI with no English name shows the base name.
        if (LanguageUtils.is_zh()) {
            holder.mNameTv.setText(mGroupList.get(groupPosition).getName());
        } else if (LanguageUtils.is_ja()) {
            holder.mNameTv.setText(GeneralUtils.isNotNull(mGroupList.get(groupPosition).getName_jp()) ? mGroupList.get(groupPosition).getName_jp(): mGroupList.get(groupPosition).getName());
        } else {
            holder.mNameTv.setText(GeneralUtils.isNotNull(mGroupList.get(groupPosition).getName_en()) ? mGroupList.get(groupPosition).getName_en(): mGroupList.get(groupPosition).getName());
        }
        holder.mArrowImg.setVisibility(scope? View.GONE: View.VISIBLE);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_area_child, parent, false);
            holder = new ChildViewHolder();
            holder.mChildNameTv = convertView.findViewById(R.id.mChildNameTv);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // Child rows always show the base name, with no language choice.
        holder.mChildNameTv.setText(mChildrenList.get(groupPosition).get(childPosition).getName());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private static class GroupViewHolder {
        TextView mNameTv;
        ImageView mArrowImg;
    }

    private static class ChildViewHolder {
        TextView mChildNameTv;
    }

}
