/*
 * Applies a tapped security question: it sets the question text and a one-based id string on the
 * SetSecurityActivity that opened the popup, then closes the popup. Position 2 gives id "3".
 */
package com.qualarel.smjs.client.purse;

import android.view.View;

class ProblemItemClickListener implements View.OnClickListener {
    final SecurityProblemPopup.ProblemAdapter adapter;
    final int position;

    ProblemItemClickListener(SecurityProblemPopup.ProblemAdapter problemAdapter, int position) {
        this.adapter = problemAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ((SetSecurityActivity) adapter.popup.context).setQuestionText(adapter.popup.problems[position]);
        ((SetSecurityActivity) adapter.popup.context).setQuestionId("" + (position + 1));
        adapter.popup.dismiss();
    }
}
