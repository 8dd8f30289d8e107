/* Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library, not served by any registry): an item of a
   multi-type list; its item type picks the layout BaseMultiItemQuickAdapter inflates for it. */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
