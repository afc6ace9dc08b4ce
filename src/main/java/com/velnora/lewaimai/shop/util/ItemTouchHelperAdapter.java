package com.velnora.lewaimai.shop.util;

/** An adapter whose rows can be dragged to another place. */
public interface ItemTouchHelperAdapter {
    /** A dragged row passed another: move it in the data. */
    void onItemMove(int fromPosition, int toPosition);

    /** The drag is over. */
    void onEnd();
}
