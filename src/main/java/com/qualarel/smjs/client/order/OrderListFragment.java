/*
 * Shows one status's orders in a pull-to-refresh XListView, backed by an OrderListAdapter that
 * reads this fragment's orders list. loadOrders sends the status and the current page.
 * OrderListCallback fills orders and the paging flags, and OrderListPullListener sets page and
 * refreshing before each call. The public update, remove and add-to-top methods change rows in
 * place, and each one refreshes the adapter and the empty view. The adapter reads this same list
 * object, so the list must be changed and then notified, not replaced.
 */
package com.qualarel.smjs.client.order;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.qualarel.smjs.client.R;
import com.qualarel.smjs.client.base.SimpleFragment;
import com.qualarel.smjs.client.http.api.ApiFactory;
import com.qualarel.smjs.client.order.adapter.OrderListAdapter;
import com.qualarel.smjs.client.order.api.OrderApi;
import com.qualarel.smjs.client.order.bean.OrderBean;
import com.qualarel.smjs.client.views.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fragments recreated by the system use the no-arg constructor, so status set through the other
 * constructor would then be null: OrderActivity makes them anew instead (see its onCreate).
 */
@SuppressLint("ValidFragment")
public class OrderListFragment extends SimpleFragment {
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.order_list, null, false);
        emptyLayout = (LinearLayout)view.findViewById(R.id.order_list_bg);
        listView = (XListView)view.findViewById(R.id.order_list_view);

        return view;
    }

    @Override
    public void initView() {
        orderApi = ApiFactory.create(OrderApi.class);
        // orders is null only the first time this instance builds its view; a rebuilt view keeps
        // the loaded rows and skips the request.
        if(orders == null){
            orders = new ArrayList<>();
            // page is still 1 here, so the callback treats the reply as a fresh list.
            loadOrders(status, true);
        }
        adapter = new OrderListAdapter(getActivity(), orders);
        listView.setAdapter(adapter);


        listView.setPullRefreshEnable(true);
        // hasMore stays false until a full page arrives, so load-more starts off.
        listView.setPullLoadEnable(hasMore);
        listView.setVerticalScrollBarEnabled(false);
        updateEmptyView();
    }

    @Override
    public void initData() {
        listView.setXListViewListener(new OrderListPullListener(this));
    }

    /**
     * Uses the page field as it stands, so callers set page first; the progress flag is passed to
     * the callback's base class.
     */
    public void loadOrders(String status, boolean progress){
        Map<String, String> map = new HashMap<>();
        map.put("status", status);
        map.put("page", String.valueOf(page));

        orderApi.getUserOrderList(map).enqueue(new OrderListCallback(this, getActivity(), progress));
    }

    public void refreshList(){
        adapter.notifyDataSetChanged();
        updateEmptyView();
    }

    public void updateEmptyView(){
        if(orders.size() == 0){
            emptyLayout.setVisibility(View.VISIBLE);
        }else{
            emptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Matches by order id, updates the first match in place and returns it; returns null when
     * nothing matches or the list has not been built yet.
     */
    public OrderBean updateOrderStatus(String orderId, String status, String commentId){
        if(orders != null){
            for(OrderBean bean : orders){
                if(bean.getOrderId().equals(orderId)){
                    bean.setStatus(status);
                    bean.setCommentId(commentId);
                    adapter.notifyDataSetChanged();
                    updateEmptyView();
                    return bean;
                }
            }
        }
        return null;
    }

    public OrderBean removeOrder(String orderId){
        if(orders != null){
            for(OrderBean bean : orders){
                if(bean.getOrderId().equals(orderId)){
                    // The method returns right after this removal, so the for-each iterator is
                    // never advanced past the change.
                    orders.remove(bean);
                    adapter.notifyDataSetChanged();
                    updateEmptyView();
                    return bean;
                }
            }
        }
        return null;
    }

    /**
     * Does nothing when the list is not built, the bean is null, or an order with the same id is
     * already present; otherwise the bean's status is overwritten and it becomes row 0.
     */
    public void addOrderToTop(OrderBean bean, String status){
        if(orders != null && bean != null){
            boolean canInsert = true;
            for(OrderBean b : orders){
                if(b.getOrderId().equals(bean.getOrderId())) {
                    canInsert = false;
                    break;
                }
            }
            if(canInsert){
                bean.setStatus(status);
                orders.add(0, bean);
                adapter.notifyDataSetChanged();
                updateEmptyView();
            }
        }
    }

    /**
     * Collects each id seen again and removes them only after the scan, so the list is not changed
     * while being iterated. removeOrder drops the first bean with that id, so ids A, B, A become
     * B, A. Ids A, B, A, A queue A twice and end as B, A.
     */
    public  void removeDuplicateOrders(){
        List<String> idList = new ArrayList<>();
        List<String> removeList = new ArrayList<>();
        for(OrderBean bean : orders){
            String id = bean.getOrderId();
            if(idList.contains(id)){
                removeList.add(id);
            }else{
                idList.add(id);
            }
        }

        for(String id : removeList){
            removeOrder(id);
        }
    }


    private LinearLayout emptyLayout;
    XListView listView;
    List<OrderBean> orders;
    private OrderListAdapter adapter;
    private OrderApi orderApi;

    /**
     * Page number of the next request, starting at 1; the pull listener resets it or increments
     * it.
     */
    int page = 1;
    String status;
    public OrderListFragment(){
        super();
    }
    public OrderListFragment(String status){
        this.status = status;
    }

    /**
     * The pull listener sets this before a request and the callback's onFinish clears it, so pulls
     * made while a request is in flight are ignored.
     */
    boolean refreshing;
    boolean hasMore;
}
