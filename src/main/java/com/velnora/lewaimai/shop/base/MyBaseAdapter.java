/*
 * Supplies count, item and id from a collection held by reference, so the row count follows the
 * collection as it changes; subclasses still supply getView.
 */
package com.velnora.lewaimai.shop.base;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A list adapter over the collection it is given; the subclass builds the rows.
 */
public abstract class MyBaseAdapter extends BaseAdapter {
    private final Collection<?> mList;

    public MyBaseAdapter(Collection<?> mList) {
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // A collection that is not a List is copied in its iteration order on every call, so
        // position counts in that order.
        List<?> list = mList instanceof List ? (List<?>) mList : new ArrayList<>(mList);
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
