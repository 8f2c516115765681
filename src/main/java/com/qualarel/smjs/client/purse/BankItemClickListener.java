/*
 * Opens the detail screen for a tapped bank card and copies six of the card's fields into intent
 * extras.
 */
package com.qualarel.smjs.client.purse;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class BankItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * bankCards is read from the activity on every tap, so a reload that replaces the list is seen
     * at once.
     */
    final BankListActivity activity;

    BankItemClickListener(BankListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent toBankDetailIntent = new Intent();
        // position indexes bankCards, the same list that BankListCallback hands to the adapter, so
        // the row and the card match.
        toBankDetailIntent.putExtra("bank_icon", activity.bankCards.get(position).getBankIcon());
        toBankDetailIntent.putExtra("bank_name", activity.bankCards.get(position).getBankName());
        toBankDetailIntent.putExtra("bank_num", activity.bankCards.get(position).getBankNum());
        toBankDetailIntent.putExtra("name", activity.bankCards.get(position).getName());
        toBankDetailIntent.putExtra("bank_sub_name", activity.bankCards.get(position).getBankSubName());
        // The "cid" extra comes from getCid, which the list callback fills from the response's
        // "cid" field.
        toBankDetailIntent.putExtra("cid", activity.bankCards.get(position).getCid());

        toBankDetailIntent.setClass(activity, BankDetailActivity.class);
        activity.startActivity(toBankDetailIntent);
    }
}
