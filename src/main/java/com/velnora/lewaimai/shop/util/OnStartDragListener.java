/*
 * Lets a row ask for its drag to start, because long-press dragging is off.
 */
package com.velnora.lewaimai.shop.util;

import androidx.recyclerview.widget.RecyclerView;

/** Asked to start dragging a row, from its handle. */
public interface OnStartDragListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
