/* Stand-in for BaseRecyclerViewAdapterHelper 2.9 (com.chad.library): an item with sub-items. */
package com.chad.library.adapter.base.entity;

import java.util.List;

/**
 * The adapter inserts the sub-items below the item (expand) and takes them out again (collapse).
 * Level 0 is the top.
 */
public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    int getLevel();
}
