/*
 * Lists wallet log entries, formatting each row by the mode passed in as type. Mode 1 shows the mt
 * value with an MT suffix, and modes 2 and 3 show the amount value with a yuan suffix. In every
 * mode the time, type and note text are set the same way. Rows are inflated once and reused
 * through a holder stored as the view tag.
 */
package com.qualarel.smjs.client.purse.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualarel.smjs.client.R;
import com.qualarel.smjs.client.purse.beans.PurseLogBean;
import com.qualarel.smjs.client.utils.LogUtil;

import java.util.List;

/**
 * 用户钱包记录汇总
 */
public class PurseRecordAdapter extends BaseAdapter {

    private List<PurseLogBean> records = null;
    private Context context;
    private int type;

    /**
     * beanList must not be null here, because the log call invokes toString on it before the field
     * is set; getCount still copes with a null field.
     */
    public PurseRecordAdapter(Context context, List<PurseLogBean> beanList ,int type) {
        LogUtil.debug("PersonPurseXListViewAdapter", "beanList=" + beanList.toString());
        this.records = beanList;
        this.context= context;
        this.type= type;
    }

    public int getCount() {
        return records == null ? 0 : records.size();
    }

    public Object getItem(int position) {
        return records.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
    	 PurseRecordViewHolder holder;
        if (convertView == null) {
            holder = new PurseRecordViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_purse_record, null);
            
            holder.timeText = (TextView) convertView.findViewById(R.id.time);
            holder.moneyText = (TextView) convertView.findViewById(R.id.money);
            holder.typeText = (TextView) convertView.findViewById(R.id.type);
            holder.remarkText = (TextView) convertView.findViewById(R.id.remake);
            
            convertView.setTag(holder);
        } else { 
        	holder = (PurseRecordViewHolder) convertView.getTag();
        }
        // For a type other than 1, 2 or 3 neither block runs, so the row shows whatever the
        // inflated or recycled view already holds.
        if(type==1){
            holder.timeText.setText(records.get(position).getAddtime());
            // The sign is found by parsing the string as a float, so the value must be numeric. A
            // positive value gets a plus sign and the blue tone, and zero or a negative value is
            // shown as received in the dark tone. For example "12.5" becomes "+12.5MT" and "-3"
            // stays "-3MT".
            if(Float.parseFloat(records.get(position).getMt())>0){
                holder.moneyText.setText("+"+records.get(position).getMt()+"MT");
                holder.moneyText.setTextColor(Color.parseColor("#4a96fd"));
            }else{
                holder.moneyText.setText(records.get(position).getMt()+"MT");
                holder.moneyText.setTextColor(Color.parseColor("#333333"));
            }
            holder.typeText.setText(records.get(position).getType());
            holder.remarkText.setText(records.get(position).getNote());
        }
        if(type==2||type==3){
        	 holder.timeText.setText(records.get(position).getAddtime());
             // Same sign rule applied to amount: "20" becomes "+20元", and "0" stays "0元" in the
             // dark tone.
             if(Float.parseFloat(records.get(position).getAmount())>0){
                 holder.moneyText.setText("+"+records.get(position).getAmount()+"元");
                 holder.moneyText.setTextColor(Color.parseColor("#4a96fd"));
             }else{
                 holder.moneyText.setText(records.get(position).getAmount()+"元");
                 holder.moneyText.setTextColor(Color.parseColor("#333333"));
             }
             holder.typeText.setText(records.get(position).getType());
             holder.remarkText.setText(records.get(position).getNote());
        }
        return convertView;
    }
    
    class PurseRecordViewHolder {
    	TextView timeText;
        TextView moneyText;
        TextView typeText;
        TextView remarkText;
    }

}
