/*
 * ItemTouchHelperCallback calls onItemSelected at pickup and onItemClear after the drop.
 */
package com.velnora.lewaimai.shop.util;

/** A row that shows when it is picked up and dropped. */
public interface ItemTouchHelperViewHolder {
    void onItemSelected();

    void onItemClear();
}
