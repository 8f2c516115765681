/*
 * Item click handler for the bank list that returns the tapped row's adapter position as the
 * "position" extra with RESULT_OK, then closes the list.
 */
package com.qualarel.smjs.client.purse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Hands the picked card's position back to DialogForTiXianMima (request code 12) and closes the
 * list.
 */
class BankPickItemClickListener implements AdapterView.OnItemClickListener {
    final DialogForBankList activity;

    BankPickItemClickListener(DialogForBankList activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // Only the index is returned, not the card, so the caller has to look it up in the same
        // list it showed.
        intent.putExtra("position", position);
        activity.setResult(Activity.RESULT_OK, intent);
        // setResult runs before finish, so the result is already stored when the caller gets it
        // back.
        activity.finish();
    }
}
