/*
 * Base for adapters that show a list of T in rows of VH; subclasses read mDatas and report taps
 * through mOnItemClickListener.
 */
package com.velnora.lewaimai.shop.util;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over its own list of items, with an item click listener.
 */
public abstract class BaseRecyclerViewAdapter<VH extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<VH> {
    protected final Context mContext;
    /** The adapter's own list, filled from the one given to setDataSource. */
    protected final List<T> mDatas = new ArrayList<>();
    protected OnItemClickListener<T> mOnItemClickListener;

    public interface OnItemClickListener<T> {
        void onItemClick(View view, int position, T item);
    }

    public BaseRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    /**
     * Copies the items, so later edits to the caller's list appear only after another call;
     * passing mDatas itself empties the adapter, because it is cleared before the copy.
     */
    public void setDataSource(List<T> list) {
        mDatas.clear();
        mDatas.addAll(list);
        notifyDataSetChanged();
    }
}
