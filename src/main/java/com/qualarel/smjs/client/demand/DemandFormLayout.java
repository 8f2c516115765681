/*
 * Vertical list with one labelled text field per demand option. setListBean inflates a row for
 * each option and attaches a FormFilterWatcher that is given that option. getOptions serialises
 * the options into a JSON object keyed by option id. getOptions reads each option's remark at call
 * time, not the text fields, so it reports only what has been stored back into the options.
 */
package com.qualarel.smjs.client.demand;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualarel.smjs.client.R;
import com.qualarel.smjs.client.demand.model.DemandDetail.DemandOption;
import com.qualarel.smjs.client.utils.LogUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONStringer;

public class DemandFormLayout extends LinearLayout {

	private Context context;
	private List<DemandOption> items;

	public DemandFormLayout(Context context) {
		super(context);
		initLayout(context);
	}

	public DemandFormLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayout(context);
	}

	public DemandFormLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initLayout(context);
	}

	private void initLayout(Context context) {

		this.context = context;
		setOrientation(VERTICAL);
	}

	/**
	 * Keeps the given list and appends rows to any that are already present, so it is meant to run
	 * once per layout.
	 */
	public void setListBean(List<DemandOption> items) {

		this.items = items;

		for (DemandOption item : items) {

			View itemView = LayoutInflater.from(context).inflate(
					R.layout.item_demand_form, this, false);
			addView(itemView);

			TextView op = (TextView) itemView.findViewById(R.id.demand_op);
			EditText et = (EditText) itemView.findViewById(R.id.demand_et);

			op.setText(item.getOptionName() + "：");
			et.addTextChangedListener(new FormFilterWatcher(this, et, 7, ",.，。", item));
		}
	}

	/**
	 * Returns an empty string when there are no items or every remark is empty. Otherwise every
	 * option appears, e.g. {"5":"two rooms","6":""}, including those with empty remarks.
	 */
	public String getOptions() {

		if (allValuesEmpty()) {
			return "";
		}

		JSONStringer stringer = new JSONStringer();
		try {
			stringer.object();
			if (items != null) {
				for (DemandOption item : items) {
					stringer.key(item.getOptionId());
					stringer.value(item.getRemark());
				}
			}
			stringer.endObject();

		} catch (JSONException e) {
			e.printStackTrace();
		}
		LogUtil.error("jdoe", "options:" + stringer);
		return stringer.toString();
	}

	/**
	 * A null item list counts as all empty.
	 */
	private boolean allValuesEmpty() {

		if (items != null) {
			for (DemandOption item : items) {
				if (!TextUtils.isEmpty(item.getRemark())) {
					return false;
				}
			}
			return true;
		}
		return true;
	}
}
