/*
 * Shows the preset security questions in a popup half the screen wide. The constructor inflates
 * the layout, reads the display size, finds the list and binds an adapter. Each row is highlighted
 * when its one-based id matches the question id held by SetSecurityActivity, and a tap on a row
 * goes to ProblemItemClickListener. The context must be an Activity for the display read, and a
 * SetSecurityActivity for rows and taps.
 */
package com.qualarel.smjs.client.purse;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qualarel.smjs.client.R;

/**
 * @par 类描述：密保问题选择弹框
 */
public class SecurityProblemPopup extends PopupWindow {

    /**
     * The adapter and ProblemItemClickListener also read this, through popup, to reach the
     * SetSecurityActivity.
     */
    Context context;
    private View contentView;
    private ListView listView;
    private DisplayMetrics displayMetrics = new DisplayMetrics();
    /**
     * Index plus one is the question id: index 0 is id "1", and the last of the 11 entries is id
     * "11".
     */
    String[] problems = {"您父亲的姓名是？", "您母亲的姓名是？", "您配偶的姓名是？", "您的出生地是？", "您高中班主任的姓名是？",
            "您初中班主任的姓名是？", "您小学班主任的姓名是？", "你的小学校名是？", "您父亲的生日是？", "您母亲的生日是？", "您配偶的生日是？"};

    public SecurityProblemPopup(Context context) {

        this.context = context;

        contentView = View.inflate(context, R.layout.pop_selector_problem, null);

        ((Activity) context).getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);

        setContentView(contentView);
        // findViews must run before bindAdapter, which uses the listView it sets.
        findViews();
        bindAdapter();
        setupPopup();
        // A background drawable is set because older PopupWindow versions dismiss on an outside
        // touch only when one is present.
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // The width is half the screen width in pixels read above; for example, 1080 gives 540.
        setWidth(displayMetrics.widthPixels * 1 / 2);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

    }

    private void setupPopup() {

    }

    private void bindAdapter() {
        listView.setAdapter(new ProblemAdapter());
    }

    private void findViews() {
        listView = (ListView) contentView.findViewById(R.id.list_sort);
    }

    class ProblemAdapter extends BaseAdapter {
        final SecurityProblemPopup popup = SecurityProblemPopup.this;

        @Override
        public int getCount() {
            return problems == null ? 0 : problems.length;
        }

        @Override
        public Object getItem(int position) {
            return problems[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {

            ProblemViewHolder holder;

            if (view == null) {

                holder = new ProblemViewHolder();

                view = View.inflate(context, R.layout.item_selector_problem_list, null);

                holder.problemText = (TextView) view.findViewById(R.id.problem);

                view.setTag(holder);

            } else {

                holder = (ProblemViewHolder) view.getTag();

            }


            // Ids are compared as strings, so getQuestionId must hold the plain number, such as
            // "3" for position 2.
            if (("" + (position + 1)).equals(((SetSecurityActivity) context).getQuestionId())) {

                holder.problemText.setSelected(true);
            } else {

                holder.problemText.setSelected(false);
            }

            holder.problemText.setText(problems[position]);

            // The listener is replaced on every bind, so a recycled row reports its current
            // position.
            holder.problemText.setOnClickListener(new ProblemItemClickListener(this, position));

            return view;
        }

        class ProblemViewHolder {
            TextView problemText;
        }
    }

}
