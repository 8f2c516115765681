/*
 * List adapter with one row per service category. Each row shows the category name over a grid of
 * its services, which is given a new ServiceGridAdapter. Row views are reused through a view
 * holder stored in the view tag. The title bar is hidden for categories without services.
 */
package com.qualarel.smjs.client.index.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualarel.smjs.client.R;
import com.qualarel.smjs.client.index.model.ServeCategory;
import com.qualarel.smjs.client.views.LineGridView;

import java.util.List;

public class CategoryAdapter extends BaseAdapter {

    private Context context;
    private List<ServeCategory> categories;

    public CategoryAdapter(Context context, List<ServeCategory> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryViewHolder holder;
        // New rows inflate the layout once and cache their child views in a holder. Reused rows
        // read the holder back from the tag.
        if (convertView == null) {
            holder = new CategoryViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.index_item_layout, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.gridView = (LineGridView) convertView.findViewById(R.id.line_grid);
            holder.titleLayout = (LinearLayout) convertView.findViewById(R.id.ll_title);
            convertView.setTag(holder);
        } else {
            holder = (CategoryViewHolder) convertView.getTag();
        }
        holder.nameView.setText(categories.get(position).getName());
        // A fresh grid adapter on each bind, so a recycled row shows the new category's services
        // and not those of the row it last held.
        holder.gridView.setAdapter(new ServiceGridAdapter(context,categories.get(position).getItems()));
        // A null or empty service list hides the title. The VISIBLE branch is needed because a
        // recycled row may have been hidden for an earlier category.
        if(categories.get(position).getItems()==null || categories.get(position).getItems().size() == 0){
            holder.titleLayout.setVisibility(View.GONE);
        }else {
            holder.titleLayout.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    class CategoryViewHolder {
        private TextView nameView;
        private LineGridView gridView;
        private LinearLayout titleLayout;
    }
}
