/*
 * Row of five star TextViews coloured by the current rating; tapping a star sets the rating to
 * that star's position unless changes are disabled.
 */
package com.qualarel.smjs.client.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 五星评分条：点第n颗星评n星，setCanChange(false)后只读
 */
public class EvaluationBar extends LinearLayout implements View.OnClickListener {
    private int starNum;
    private boolean canChange = true;

    public EvaluationBar(Context context) {
        super(context);
        init(context);
    }

    public EvaluationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // The five stars are the only children, so a child's index is its star position.
        for (int i = 0; i < 5; i++) {
            TextView star = new TextView(context);
            star.setText("★");
            star.setTextSize(28);
            star.setPadding(6, 0, 6, 0);
            star.setOnClickListener(this);
            addView(star);
        }
        // Starts with every star grey and a rating of 0.
        setStar(0);
    }

    /**
     * The value is stored as given; numbers of 5 or more colour all five stars.
     */
    public void setStar(int num) {
        starNum = num;
        // Stars below num are orange and the rest are grey.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i < num ? 0xFFFFA500 : 0xFFCCCCCC);
        }
    }

    /**
     * 评分星数，"0"为未评分
     */
    public String getStarNum() {
        // Returned as a String.
        return String.valueOf(starNum);
    }

    public void setCanChange(boolean canChange) {
        this.canChange = canChange;
    }

    @Override
    public void onClick(View v) {
        if (canChange) {
            // A child's index plus one is the rating, e.g. tapping the third star (index 2) gives
            // 3.
            setStar(indexOfChild(v) + 1);
        }
    }
}
