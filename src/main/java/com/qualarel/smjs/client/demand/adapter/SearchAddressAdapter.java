/*
 * Binds address search results to list rows, showing city and address in separate text views and
 * reusing recycled rows through a holder stored in the view tag. Positions are plain list indices,
 * so a row's position maps to the same index in the backing list.
 */
package com.qualarel.smjs.client.demand.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualarel.smjs.client.R;
import com.qualarel.smjs.client.demand.model.SearchResultItem;

import java.util.List;

public class SearchAddressAdapter extends BaseAdapter {

    private List<SearchResultItem> items;

    private Context context;

    public SearchAddressAdapter(Context context,List<SearchResultItem> items) {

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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The item is fetched before any view setup, so an out-of-range position throws from the
        // list.
        SearchResultItem item = items.get(position);

        AddressViewHolder holder;

        if(convertView == null) {

            holder = new AddressViewHolder();

            // Inflating with a null parent means the root layout parameters in the row XML are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_address, null);

            holder.cityText = (TextView) convertView.findViewById(R.id.didi_address_city);

            holder.addressText = (TextView) convertView.findViewById(R.id.didi_address_text);

            convertView.setTag(holder);

        } else {

            holder = (AddressViewHolder) convertView.getTag();
        }

        // Both texts are set on every bind, so a recycled row never shows the previous item's
        // values.
        holder.addressText.setText(item.getAddress());

        holder.cityText.setText(item.getCity());

        return convertView;
    }

    class AddressViewHolder {

        private TextView cityText, addressText;
    }

}
