/*
 * Draws each order as a list row and picks its action buttons from the order's status and type
 * strings. getView reuses rows through a ViewHolder stored in the view's tag. It fills the text,
 * sets price and button visibility, then binds fresh click listeners that carry this adapter and
 * the row's bean. The list belongs to the caller, so changes made there appear after
 * notifyDataSetChanged. cancelOrder is the only request sent from here, and its callback passes
 * the result to the hosting activity.
 */
package com.qualarel.smjs.client.order.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualarel.smjs.client.R;
import com.qualarel.smjs.client.http.api.ApiFactory;
import com.qualarel.smjs.client.order.api.OrderApi;
import com.qualarel.smjs.client.order.bean.OrderBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderListAdapter extends BaseAdapter
{
    /**
     * Keeps the given list itself, not a copy, which is how OrderListFragment's edits reach the
     * rows.
     */
    public OrderListAdapter(Context context, List<OrderBean> list) {
        this.context = context;
        orders = list;
        orderApi = ApiFactory.create(OrderApi.class);
    }

    @Override
    public int getCount()
    {
        // A null list counts as empty.
        return orders == null ? 0 : orders.size();
    }

    /**
     * Sends the order id as "id" to updateServe. The callback, not this method, tells the activity
     * and shows the message, so the list is unchanged until the reply arrives.
     */
    public void cancelOrder(String orderId){
        Map<String, String> map = new HashMap<>();
        map.put("id", orderId);
        orderApi.updateServe(map).enqueue(new CancelOrderCallback(this, context, true, orderId));
    }

    @Override
    public Object getItem(int position)
    {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position is used as the id, so ids shift when rows are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent)
    {
        final OrderBean bean = orders.get(position);
        ViewHolder holder;

        // A null view means a new row; otherwise the recycled view's tag holds its holder, and the
        // visibilities below are set again for this bean.
        if(view == null){
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.order_list_item, null);
            holder.typeName = (TextView)view.findViewById(R.id.order_type_name);
            holder.time = (TextView)view.findViewById(R.id.order_time);
            holder.timeText = (TextView)view.findViewById(R.id.order_time_tv);
            holder.addressText = (TextView)view.findViewById(R.id.order_address_tv);
            holder.price = (TextView)view.findViewById(R.id.order_price);
            holder.supplierState = (TextView)view.findViewById(R.id.order_state_supplier);
            holder.cancelState = (TextView)view.findViewById(R.id.order_state_cancel);
            holder.contactState = (TextView)view.findViewById(R.id.order_state_contact);
            holder.payState = (TextView)view.findViewById(R.id.order_state_pay);
            holder.evaluationState = (TextView)view.findViewById(R.id.order_state_evaluation);
            holder.evaluationSeeState = (TextView)view.findViewById(R.id.order_state_evaluation_see);
            holder.itemLayout = (LinearLayout)view.findViewById(R.id.order_list_item_ll);
            view.setTag(holder);
        }else{
            holder = (ViewHolder)view.getTag();
        }

        holder.typeName.setText(String.format(context.getResources().getString(R.string.order_type), bean.getServeName()));
        holder.time.setText(bean.getCreateTime());
        holder.timeText.setText(bean.getReserveTime());
        holder.addressText.setText(bean.getSite());
        // Type "0" or an empty type shows the price, and type "1" hides it.
        if (!TextUtils.isEmpty(bean.getType()))
        {
            if ("0".equals(bean.getType()))
            {
                holder.price.setVisibility(View.VISIBLE);
            }
            else if ("1".equals(bean.getType()))
            {
                holder.price.setVisibility(View.INVISIBLE);
            }

        }
        else
        {
            holder.price.setVisibility(View.VISIBLE);
        }

        holder.price.setText(String.format(context.getResources().getString(R.string.order_price), bean.getOrderTotal()));
        // Status is parsed as an integer, and only 0 to 3 have a case. An empty status skips the
        // button setup.
        if (!TextUtils.isEmpty(bean.getStatus())){
            switch(Integer.parseInt(bean.getStatus())){
                // Status 0 offers cancel and shows the supplier button only for type "1"; pay,
                // contact and both evaluation buttons are hidden.
                case 0:
                    if (!TextUtils.isEmpty(bean.getType()))
                    {
                        if ("0".equals(bean.getType()))
                        {
                            holder.supplierState.setVisibility(View.GONE);
                        }
                        else if ("1".equals(bean.getType()))
                        {
                            holder.supplierState.setVisibility(View.VISIBLE);
                        }
                    }
                    else
                    {
                        holder.supplierState.setVisibility(View.GONE);
                    }

                    holder.cancelState.setVisibility(View.VISIBLE);
                    holder.contactState.setVisibility(View.GONE);
                    holder.payState.setVisibility(View.GONE);
                    holder.evaluationState.setVisibility(View.GONE);
                    holder.evaluationSeeState.setVisibility(View.GONE);
                    break;
                // Status 1 offers cancel and contact and hides everything else, whatever the type.
                case 1:
                    holder.cancelState.setVisibility(View.VISIBLE);
                    holder.contactState.setVisibility(View.VISIBLE);
                    holder.payState.setVisibility(View.GONE);
                    holder.evaluationState.setVisibility(View.GONE);
                    holder.evaluationSeeState.setVisibility(View.GONE);

                    holder.supplierState.setVisibility(View.GONE);
                    break;
                // Status 2 offers contact and hides cancel. Pay shows for type "0" or an empty
                // type and is hidden for type "1".
                case 2:
                    if (!TextUtils.isEmpty(bean.getType()))
                    {
                        if ("0".equals(bean.getType()))
                        {
                            holder.payState.setVisibility(View.VISIBLE);
                        }
                        else if ("1".equals(bean.getType()))
                        {
                            holder.payState.setVisibility(View.GONE);
                        }
                    }
                    else
                    {
                        holder.payState.setVisibility(View.VISIBLE);
                        holder.price.setVisibility(View.VISIBLE);
                    }

                    holder.cancelState.setVisibility(View.GONE);
                    holder.contactState.setVisibility(View.VISIBLE);
                    holder.evaluationState.setVisibility(View.GONE);
                    holder.evaluationSeeState.setVisibility(View.GONE);

                    holder.supplierState.setVisibility(View.GONE);
                    break;
                // Status 3: contact is offered. Evaluate shows when commentId is empty or below 1,
                // and view-evaluation when it is 1 or more. For example, "0" shows evaluate and "5"
                // shows view.
                case 3:
                    holder.cancelState.setVisibility(View.GONE);
                    holder.contactState.setVisibility(View.VISIBLE);
                    holder.payState.setVisibility(View.GONE);
                    holder.supplierState.setVisibility(View.GONE);

                    if(!TextUtils.isEmpty(bean.getCommentId())){
                        // A commentId that is not an integer, such as "abc", goes to the catch and
                        // is treated like no comment, so evaluate is shown.
                        try {
                            if(Integer.parseInt(bean.getCommentId()) < 1){
                                holder.evaluationState.setVisibility(View.VISIBLE);
                                holder.evaluationSeeState.setVisibility(View.GONE);
                            }else{
                                holder.evaluationState.setVisibility(View.GONE);
                                holder.evaluationSeeState.setVisibility(View.VISIBLE);
                            }

                        } catch (Exception e) {
                            holder.evaluationState.setVisibility(View.VISIBLE);
                            holder.evaluationSeeState.setVisibility(View.GONE);
                        }
                    } else {
                        holder.evaluationState.setVisibility(View.VISIBLE);
                        holder.evaluationSeeState.setVisibility(View.GONE);
                    }

            }

        }

        // Listeners are created on every bind, so each click acts on the bean currently drawn in
        // that row even after the view is recycled.
        holder.itemLayout.setOnClickListener(new OpenDetailClickListener(this, bean));
        holder.cancelState.setOnClickListener(new CancelClickListener(this, bean));
        holder.contactState.setOnClickListener(new ContactClickListener(this, bean));
        holder.supplierState.setOnClickListener(new SupplierClickListener(this, bean));
        holder.payState.setOnClickListener(new SubmitClickListener(this, bean));
        holder.evaluationState.setOnClickListener(new EvaluationClickListener(this, bean));
        holder.evaluationSeeState.setOnClickListener(new LookEvaluationClickListener(this, bean));


        return view;
    }

    /**
     * Package-visible so the click listeners and CancelOrderCallback can reach it; several of them
     * cast it to Activity or OrderActivity.
     */
    Context context;
    private List<OrderBean> orders;
    private OrderApi orderApi;

    /**
     * Holds a row's views so findViewById runs only when the row is first inflated.
     */
    class ViewHolder {
        TextView typeName;
        TextView time;
        TextView timeText;
        TextView addressText;
        TextView price;
        TextView supplierState;
        TextView cancelState;
        TextView contactState;
        TextView payState;
        TextView evaluationState;
        TextView evaluationSeeState;
        LinearLayout itemLayout;
    }


}
