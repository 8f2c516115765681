/*
 * Grid adapter for one category's services. Each cell shows an icon loaded by ImageLoader and a
 * name, with sizes passed through DimenUtil.scale. Taps on a cell go to ServiceClickListener. A
 * null service list shows an empty grid.
 */
package com.qualarel.smjs.client.index.home;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualarel.smjs.client.R;
import com.qualarel.smjs.client.util.DimenUtil;
import com.qualarel.smjs.client.imageload.ImageLoader;
import com.qualarel.smjs.client.index.model.ServeCategory.ServeItem;

import java.util.List;

public class ServiceGridAdapter extends BaseAdapter {

    Context context;
    List<ServeItem> services;

    public ServiceGridAdapter(Context context, List<ServeItem> services) {
        this.context = context;
        this.services = services;
    }

    @Override
    public int getCount() {
        // A null list counts as zero cells, so getView and getItem are not asked for any position.
        return services == null ? 0 : services.size();
    }

    @Override
    public Object getItem(int position) {
        return services.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ServiceGridViewHolder holder;
        if (convertView == null) {
            holder = new ServiceGridViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_index_grid, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.img);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.skipLayout = (LinearLayout) convertView.findViewById(R.id.ll_skip);
            convertView.setTag(holder);
        } else {
            holder = (ServiceGridViewHolder) convertView.getTag();
        }
        // Sizes are applied on every bind, so new and recycled cells get the same dimensions.
        holder.skipLayout.getLayoutParams().height = DimenUtil.scale(150);
        holder.imageView.getLayoutParams().height = DimenUtil.scale(40);
        holder.imageView.getLayoutParams().width = DimenUtil.scale(40);
        // COMPLEX_UNIT_PX makes the scaled value a size in pixels, not in sp.
        holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.scale(24));
        ImageLoader.load(context,services.get(position).getImage(),holder.imageView);
        holder.nameView.setText(services.get(position).getName());

        // A new listener on each bind, so a recycled cell carries its current position and not a
        // stale one.
        holder.skipLayout.setOnClickListener(new ServiceClickListener(this,position));
        return convertView;
    }

    class ServiceGridViewHolder {
        private ImageView imageView;
        private TextView nameView;
        private LinearLayout skipLayout;
    }
}
