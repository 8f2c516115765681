/*
 * Watches the evaluation text box. It keeps RegexInputWatcher's length and pattern filtering, then
 * shows textLayout only while the filtered text is empty.
 */
package com.qualarel.smjs.client.order;

import android.view.View;
import android.widget.EditText;

import com.qualarel.smjs.client.demand.RegexInputWatcher;

class EvaluationTextWatcher extends RegexInputWatcher {

    final EvaluationActivity activity;

    EvaluationTextWatcher(EvaluationActivity activity, EditText editText, int maxLength, String regex) {
        super(editText, maxLength, regex);
        this.activity = activity;
    }

    @Override
    public void onFiltered(String value) {
        // The base class handles the filtered value first; the layout is toggled afterwards.
        super.onFiltered(value);

        // For example, "" leaves textLayout VISIBLE, while "a" sets it to GONE, which also frees
        // its space in the layout.
        if (value.length() > 0) {
            activity.textLayout.setVisibility(View.GONE);
        } else {
            activity.textLayout.setVisibility(View.VISIBLE);
        }
    }
}
