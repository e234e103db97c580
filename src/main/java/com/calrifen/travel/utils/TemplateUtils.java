/*
 * Builds a RecyclerView whose layout manager, item divider and LinearLayout margins depend on the
 * template code. The bottom margin of most layouts switches on isPublish between two dimension
 * resources. The returned view carries LinearLayout.LayoutParams, so the caller is expected to add
 * it to a LinearLayout.
 */
package com.calrifen.travel.utils;

import android.content.Context;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.calrifen.travel.R;
import com.calrifen.travel.utils.Template.TemplateType;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
import static com.calrifen.travel.utils.Template.TEMPLATE_TYPE_EIGHT;
import static com.calrifen.travel.utils.Template.TEMPLATE_TYPE_FIVE;
import static com.calrifen.travel.utils.Template.TEMPLATE_TYPE_FOUR_BOTTOM;
import static com.calrifen.travel.utils.Template.TEMPLATE_TYPE_FOUR_TOP;
import static com.calrifen.travel.utils.Template.TEMPLATE_TYPE_ONE;
import static com.calrifen.travel.utils.Template.TEMPLATE_TYPE_SEVEN;
import static com.calrifen.travel.utils.Template.TEMPLATE_TYPE_SIX;
import static com.calrifen.travel.utils.Template.TEMPLATE_TYPE_THREE_BOTTOM;
import static com.calrifen.travel.utils.Template.TEMPLATE_TYPE_THREE_TOP;
import static com.calrifen.travel.utils.Template.TEMPLATE_TYPE_TWO;

public class TemplateUtils {

    /**
     * Each call creates a new RecyclerView with no adapter; the caller attaches one. The codes "3"
     * and "4" match no case, so for them the view comes back with no layout manager and no layout
     * params.
     */
    public static RecyclerView getRecyclerView(Context context, @TemplateType String type, boolean isPublish) {
        RecyclerView recyclerView = new RecyclerView(context);
        switch (type) {
            case TEMPLATE_TYPE_ONE:
            case TEMPLATE_TYPE_SIX:
            case TEMPLATE_TYPE_SEVEN:
            case TEMPLATE_TYPE_FOUR_BOTTOM:
            case TEMPLATE_TYPE_THREE_BOTTOM:
                // This branch gives one horizontal scrolling row with transparent dividers and
                // only a bottom margin.
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(RecyclerView.HORIZONTAL);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.addItemDecoration(new DividerItem(context, LinearLayoutManager.HORIZONTAL, R.drawable.shape_template_transparent_divider));
                LinearLayout.LayoutParams one = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
                // The bottom margin is travel_order_publish_item when isPublish is true, otherwise
                // base_margin_30dp. The same choice is repeated in the grid and staggered
                // branches.
                one.setMargins(0, 0, 0, isPublish ? context.getResources().getDimensionPixelSize(R.dimen.travel_order_publish_item) : context.getResources().getDimensionPixelSize(R.dimen.base_margin_30dp));
                recyclerView.setLayoutParams(one);
                break;
            case TEMPLATE_TYPE_TWO:
            case TEMPLATE_TYPE_EIGHT:
                // Both codes share one vertical grid, and the span count is the only difference:
                // "2" gives three columns and "8" gives two.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(context, type.equals(TEMPLATE_TYPE_TWO) ? 3 : 2);
                gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
                recyclerView.setLayoutManager(gridLayoutManager);
                LinearLayout.LayoutParams two = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
                // The grid also gets a left margin of travel_line_space, unlike the horizontal
                // row.
                two.setMargins(context.getResources().getDimensionPixelSize(R.dimen.travel_line_space), 0, 0, isPublish ? context.getResources().getDimensionPixelSize(R.dimen.travel_order_publish_item) : context.getResources().getDimensionPixelSize(R.dimen.base_margin_30dp));
                recyclerView.setLayoutParams(two);
                break;
            // The top variants get the same horizontal row and divider as the first branch but no
            // margins at all.
            case TEMPLATE_TYPE_THREE_TOP:
            case TEMPLATE_TYPE_FOUR_TOP:
                LinearLayoutManager three = new LinearLayoutManager(context);
                three.setOrientation(RecyclerView.HORIZONTAL);
                recyclerView.setLayoutManager(three);
                recyclerView.addItemDecoration(new DividerItem(context, LinearLayoutManager.HORIZONTAL, R.drawable.shape_template_transparent_divider));
                LinearLayout.LayoutParams threeType = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
                recyclerView.setLayoutParams(threeType);
                break;
            case TEMPLATE_TYPE_FIVE:
                // The layout is two vertical staggered columns with no divider, using the same
                // left and bottom margins as the grid branch.
                recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                LinearLayout.LayoutParams five = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
                five.setMargins(context.getResources().getDimensionPixelSize(R.dimen.travel_line_space), 0, 0, isPublish ? context.getResources().getDimensionPixelSize(R.dimen.travel_order_publish_item) : context.getResources().getDimensionPixelSize(R.dimen.base_margin_30dp));
                recyclerView.setLayoutParams(five);
                break;
        }
        return recyclerView;
    }

}
