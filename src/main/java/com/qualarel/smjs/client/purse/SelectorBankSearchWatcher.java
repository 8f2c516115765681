/*
 * Filters the bank list as the search text changes. Each change runs filterBanks on the trimmed
 * text, stores the result as filteredBanks, and shows either the empty layout or the list
 * depending on whether anything matched. It then sets a new adapter over filteredBanks, so list
 * positions line up with what the item listener reads.
 */
package com.qualarel.smjs.client.purse;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * @par 类描述：银行搜索监听
 */
class SelectorBankSearchWatcher implements TextWatcher {
    final SelectorBankActivity activity;

    SelectorBankSearchWatcher(SelectorBankActivity selectorBankActivity) {
        this.activity = selectorBankActivity;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        if (activity.searchEdit.getText().toString().trim() != null) {

            // The text is trimmed, so spaces around it don't change the filter; a blank query
            // reaches filterBanks as an empty string.
            String name = activity.searchEdit.getText().toString().trim();
            activity.filteredBanks = activity.filterBanks(name);

            if (activity.filteredBanks.size() == 0) {

                activity.emptyLayout.setVisibility(View.VISIBLE);
                activity.listView.setVisibility(View.GONE);
            } else {

                activity.emptyLayout.setVisibility(View.GONE);
                activity.listView.setVisibility(View.VISIBLE);

            }
        } else {

            activity.filteredBanks = activity.allBanks;
        }

        // A new adapter is built on every change instead of the old one being updated.
        SelectorBankActivity.BankAdapter newAdapter = activity.new BankAdapter(
                activity, activity.filteredBanks);
        activity.listView.setAdapter(newAdapter);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
