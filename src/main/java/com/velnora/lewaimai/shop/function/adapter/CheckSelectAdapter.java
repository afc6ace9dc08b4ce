/*
 * Shows a list of CheckBean rows; the list is held by reference, so after a caller toggles a bean,
 * calling notifyDataSetChanged redraws the mark.
 */
package com.velnora.lewaimai.shop.function.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnora.lewaimai.shop.R;
import com.velnora.lewaimai.shop.bean.CheckBean;

import java.util.List;

/** Rows of text, each with a check mark shown when its choice is checked. */
public class CheckSelectAdapter extends BaseAdapter {
    private final Context context;
    private final List<CheckBean> list;

    public CheckSelectAdapter(Context context, List<CheckBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a row only when the list view offers none to reuse; a reused row is filled
        // again below, so stale text or marks never stay.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_check_select, null);
        }
        CheckBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_check_text)).setText(bean.getText());
        ((ImageView) convertView.findViewById(R.id.iv_check)).setVisibility(bean.isChecked() ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
