/*
 * Filters the search box input by pattern code. Whenever the filtered text becomes empty, the
 * search screen switches back to the history list.
 */
package com.qualarel.smjs.client.demand;

import android.text.TextUtils;
import android.widget.EditText;

class SearchTextWatcher extends RegexInputWatcher {
    final SearchAddressActivity activity;

    SearchTextWatcher(SearchAddressActivity activity, EditText editText, int pattern) {
        super(editText, pattern);
        this.activity = activity;
    }

    @Override
    public void onFiltered(String text) {
        super.onFiltered(text);
        if (TextUtils.isEmpty(text)) activity.showHistory();
    }
}
