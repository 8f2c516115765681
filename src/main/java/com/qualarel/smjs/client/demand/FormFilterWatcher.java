/*
 * Limits a form field's input to an allowed character set. Each filtered result is copied into the
 * matching demand option's remark, which keeps the option in step with what the field shows.
 */
package com.qualarel.smjs.client.demand;

import android.widget.EditText;

import com.qualarel.smjs.client.demand.model.DemandDetail.DemandOption;

class FormFilterWatcher extends RegexInputWatcher {
    final DemandFormLayout layout;
    final DemandOption option;

    FormFilterWatcher(DemandFormLayout layout, EditText editText, int pattern,
                      String allowed, DemandOption option) {
        super(editText, pattern, allowed);
        this.layout = layout;
        this.option = option;
    }

    @Override
    public void onFiltered(String text) {
        super.onFiltered(text);
        option.setRemark(text);
    }
}
