/*
 * Backs a grid of card choices on a recharge screen, one cell per string in the list, with at most
 * one cell highlighted. getView inflates a cell once, caches its views in a holder kept as the
 * view's tag, and on every bind sets the title and styles the cell by comparing its position with
 * selectedPosition. Callers change the highlight through setSelectedPosition and then need to
 * redraw the grid, for example with notifyDataSetChanged, because the setter itself refreshes no
 * view.
 */
package com.qualarel.smjs.client.purse.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualarel.smjs.client.R;

import java.util.List;

/**
 * 充值界面卡片
 */
public class CardGridAdapter extends BaseAdapter{
	private List<String> items; 
	private Context context;
	/**
	 * -1 matches no position, so no cell starts highlighted.
	 */
	private int selectedPosition = -1;

	public CardGridAdapter(List<String> items,Context context) {
		this.items = items;
		this.context = context;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int i) {
		return null;
	}

	public long getItemId(int i) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		CardViewHolder holder;
		if (convertView == null) {
			holder = new CardViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.recharge_dika_grid_item,null);
			holder.titleText = (TextView) convertView.findViewById(R.id.dika_grid_item_tv);
			holder.container = (RelativeLayout) convertView.findViewById(R.id.dika_grid_item_ry);
			holder.iconView = (ImageView) convertView.findViewById(R.id.dika_grid_item_iv);
			convertView.setTag(holder);
		}else {
			holder = (CardViewHolder)convertView.getTag();
		}
		holder.titleText.setText(items.get(position));
		// Both branches set text color and background, so a recycled cell never keeps the
		// highlight of the row it showed before.
		if (position == selectedPosition) {
			holder.titleText.setTextColor(Color.parseColor("#ff5555"));
			holder.container.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_dika_grid_item));
		}else {
			holder.titleText.setTextColor(Color.parseColor("#999999"));
			holder.container.setBackgroundColor(Color.parseColor("#ffffff"));
		}
		return convertView;
	}

	private class CardViewHolder {
		private TextView titleText;
		private RelativeLayout container;
		private ImageView iconView;
	}

	public void setSelectedPosition(int selectedPosition){
		this.selectedPosition = selectedPosition;
	}
}
