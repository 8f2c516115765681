/*
 * Supplies history strings to a list view, one text row each, and recycles row views through a
 * holder stored in the view's tag. The list is held by reference, so getItems returns the same
 * list that the click listener indexes by position.
 */
package com.qualarel.smjs.client.demand.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualarel.smjs.client.R;

import java.util.List;

public class HistoryAdapter extends BaseAdapter {

    private Context context;

    List<String> items;

    public HistoryAdapter(Context context, List<String> items) {

        this.context=context;

        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        HistoryViewHolder holder;

        // A new row is inflated only when no recycled view is offered; otherwise the holder stored
        // in its tag is reused.
        if (convertView == null) {

            holder = new HistoryViewHolder();

            convertView = View.inflate(context, R.layout.item_demand_history, null);

            holder.recordText = (TextView) convertView.findViewById(R.id.tv_record_item);

            convertView.setTag(holder);

        } else {

            holder = (HistoryViewHolder) convertView.getTag();

        }

        holder.recordText.setText(items.get(position));

        return convertView;
    }

    class HistoryViewHolder {

        TextView recordText;
    }

    public List<String> getItems() {
        return items;
    }
}
