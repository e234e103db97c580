/*
 * A ViewPager adapter with one page per PickShowBean. Each page inflates item_on_the_way, holding
 * a title and a two-row horizontal staggered grid that a new TravelsItemAdapter fills with that
 * bean's list. The view returned from instantiateItem is the page's key: destroyItem removes that
 * same object, and isViewFromObject matches by identity. When myPicks is set, the title reads
 * travels_create and opens ChoosePostActivity with type "create".
 */
package com.calrifen.travel.adapter;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrifen.travel.R;
import com.calrifen.travel.bean.PickShowBean;
import com.calrifen.travel.ui.activity.ChoosePostActivity;

import java.util.List;

public class TravelsAdapter extends PagerAdapter {

    private Context mContext;
    private List<PickShowBean> mList;
    private LayoutInflater mInflater;
    /**
     * Enables the create title and is passed on to every TravelsItemAdapter.
     */
    private boolean myPicks;
    /**
     * Page size in pixels. The grid's item area is derived from it by subtracting margins and the
     * title height.
     */
    private int mWidth, mHeight;

    public TravelsAdapter(Context context, List<PickShowBean> list, int width, int height, boolean _myPicks) {
        mContext = context;
        mList = list;
        myPicks = _myPicks;
        mWidth = width;
        mHeight = height;
        mInflater = LayoutInflater.from(mContext);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View inflate_view = mInflater.inflate(R.layout.item_on_the_way, container, false);
        // The page view is tagged with its position in the list.
        inflate_view.setTag(position);
        TextView mItemTitleTv = inflate_view.findViewById(R.id.mItemTitleTv);
        RecyclerView mRecyclerView = inflate_view.findViewById(R.id.mRecyclerView);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRecyclerView.getLayoutParams();
        // The left margin is on_the_way_viewpager_margin and the right is that value minus 8dp.
        // For example, a 40px margin with an 8dp of 16px gives a left margin of 40 and a right
        // margin of 24. There is no bottom margin.
        params.setMargins(mContext.getResources().getDimensionPixelSize(R.dimen.on_the_way_viewpager_margin)
                , mContext.getResources().getDimensionPixelOffset(R.dimen.on_the_way_viewpager_margin_top)
                , mContext.getResources().getDimensionPixelSize(R.dimen.on_the_way_viewpager_margin) - mContext.getResources().getDimensionPixelOffset(R.dimen.base_margin_8dp)
                , 0);
        mRecyclerView.setLayoutParams(params);
        // Two spans in HORIZONTAL orientation make two rows that scroll sideways.
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL));
        // Width is the page width less the side margin on both sides, for example 1080 − 2×40 =
        // 1000. Height is the page height less the title height.
        TravelsItemAdapter travelsItemAdapter = new TravelsItemAdapter(mList.get(position).getList()
                , mWidth - mContext.getResources().getDimensionPixelSize(R.dimen.on_the_way_viewpager_margin) * 2
                , mHeight - mContext.getResources().getDimensionPixelSize(R.dimen.on_the_way_viewpager_item_title_height)
                , mContext.getResources().getDimensionPixelSize(R.dimen.pick_bottom_height), myPicks, false);
        mRecyclerView.setAdapter(travelsItemAdapter);
        // Pages are freshly inflated each time, so without myPicks the title keeps the layout's
        // own text and has no listener.
        if (myPicks) {
            mItemTitleTv.setText(mContext.getResources().getString(R.string.travels_create));
            mItemTitleTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, ChoosePostActivity.class).putExtra("type", "create"));
                }
            });
        }
        // The PagerAdapter contract requires the page to be added to the container here; otherwise
        // it never appears.
        container.addView(inflate_view);
        return inflate_view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // This works only because instantiateItem returns the page View itself.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // The count is read live from the shared list, so changes to that list need
        // notifyDataSetChanged on this adapter.
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
