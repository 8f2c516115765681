/*
 * Shows the logged-in user's MT balance above a list of MT records and lets the user exchange MT
 * through a dialog. initLayout binds the views and hides the exchange button, and initData creates
 * the API, the record list and its adapter once before sending the first request. The request
 * callbacks are built with this activity, which exposes updateView and showBalance for refreshing
 * the list, the empty view and the balance line. mtRecords, lastId and loading are the state
 * shared between refresh, loadData and updateView. The exchange dialog is built on demand, and its
 * confirm path ends in exchangeMt.
 */
package com.qualarel.smjs.client.purse;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualarel.smjs.client.ClientApplication;
import com.qualarel.smjs.client.R;
import com.qualarel.smjs.client.base.BaseActivity;
import com.qualarel.smjs.client.http.api.ApiFactory;
import com.qualarel.smjs.client.purse.adapter.PurseRecordAdapter;
import com.qualarel.smjs.client.purse.api.PurseApi;
import com.qualarel.smjs.client.purse.beans.PurseLogBean;
import com.qualarel.smjs.client.purse.beans.PurseRecordBean;
import com.qualarel.smjs.client.utils.LogUtil;
import com.qualarel.smjs.client.views.CommonTitleBar;
import com.qualarel.smjs.client.views.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonMyMtActivity extends BaseActivity {
	PurseRecordAdapter adapter;
	XListView listView;
	List<PurseLogBean> mtRecords;
	private TextView mtText;
	private TextView exchangeView;
	private PurseApi purseApi;
	String mtBalance;
	private View titleBar;
	LinearLayout globalLayout;
	private LinearLayout emptyLayout;
	/**
	 * Set before the first load in initData and cleared only by updateView, so it marks a request
	 * whose result has not yet reached the list.
	 */
	boolean loading = false;
	/**
	 * Cursor sent as "lastid"; "0" asks for records from the start, and refresh resets it to that
	 * value.
	 */
	String lastId = "0";
	boolean amountWatcherIdle = true;

	EditText amountEdit;
	TextView confirmView;
	private TextView cancelView;
	private ImageView closeView;
	private TextView readServeView;
	private TextView remainingMtView;

	Dialog dialog;

	/**
	 * Each construction overwrites this static reference, so it points at the most recently
	 * created instance; it is cleared when that instance is destroyed.
	 */
	public static Context instance = null;
	public static boolean initialized = false;

	/**
	 * Every construction replaces the static reference, even while an older instance is still
	 * alive.
	 */
	public PersonMyMtActivity() {
		instance = this;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The identity check stops an older instance's destruction from clearing the reference to
		// a newer one.
		if (instance == this) {
			instance = null;
		}
	}

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_person_mymt);
		CommonTitleBar.addTitleWithBack(this, "我的马蹄", new PersonMyMtFinishListener(this));
		listView = (XListView) findViewById(R.id.purse_list);
		mtText = (TextView) findViewById(R.id.mt_tv);
		exchangeView = (TextView) findViewById(R.id.exchange);
		// Hidden until showBalance learns from the server record that exchanging is allowed.
		exchangeView.setVisibility(View.INVISIBLE);
		emptyLayout = (LinearLayout) findViewById(R.id.ll_purse_no);
		titleBar = findViewById(R.id.loPSCTop);
		globalLayout = (LinearLayout) findViewById(R.id.quanju_ll);
		// Only pull-to-refresh is enabled; the list never asks to load another page.
		listView.setPullLoadEnable(false);

	}

	@Override
	public void initData() {
		purseApi = ApiFactory.create(PurseApi.class);
		if (mtRecords == null) {
			mtRecords = new ArrayList<PurseLogBean>();
			adapter = new PurseRecordAdapter(PersonMyMtActivity.this, mtRecords, 1);
			adapter.notifyDataSetChanged();
			if (!loading) {
				loading = true;
				loadData(false, true);
			}
		}
		listView.setAdapter(adapter);
	}

	@Override
	public void initListeners() {
		listView.setXListViewListener(new PersonMyMtRefreshListener(this));

		exchangeView.setOnClickListener(new PersonMyMtExchangeListener(this));
	}

	public void refresh() {
		// The list is emptied and the cursor is reset before the request, so the response fills a
		// fresh list starting from "0"; the loading flag is not checked here.
		mtRecords.clear();
		lastId = "0";
		loadData(true, true);
	}

	/**
	 * Requests records of type "1" for the logged-in user from lastId. showProgress is handed on to
	 * PersonMyMtCallback.
	 */
	public void loadData(boolean refresh, boolean showProgress) {
		// The request carries the user id, the fixed record type "1" and the current cursor; the
		// refresh argument is not part of it.
		Map<String, String> params = new HashMap<>();
		params.put("id", ClientApplication.getInstance().getLoginInfo().getUserId());
		params.put("type", "1");
		params.put("lastid", lastId);
		purseApi.getMt(params).enqueue(new PersonMyMtCallback(PersonMyMtActivity.this, PersonMyMtActivity.this, showProgress));
	}

	final void updateView() {
		if (adapter != null) {
			LogUtil.debug("PersonMyMtActivity", "updateAdapter is run");
			adapter.notifyDataSetChanged();
		}
		// The empty placeholder follows the list size after each load, so a refresh that returns
		// no records shows it.
		if (mtRecords.size() == 0) {
			emptyLayout.setVisibility(View.VISIBLE);
		} else {
			emptyLayout.setVisibility(View.GONE);
		}
		// Both pull animations are ended and the loading flag is cleared, whichever kind of load
		// triggered the update.
		listView.stopRefresh();
		listView.stopLoadMore();
		loading = false;
	}

	public void showBalance(PurseRecordBean record) {
		mtBalance = record.getMt();
		mtText.setText(mtBalance + "MT");
		// Only the exact value "0" hides the exchange button; any other value shows it.
		if (record.getCanExchange().equals("0")) {// 不可兑换
			exchangeView.setVisibility(View.INVISIBLE);
		} else {// 可兑换
			exchangeView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 弹出兑换余额页面
	 * 
	 * @param mt
	 */
	public void showExchangeDialog(String mt) {
		// Each call builds a new dialog and rebinds the dialog fields below to its views, so they
		// always refer to the latest dialog.
		dialog = new Dialog(PersonMyMtActivity.this, R.style.incomeDialogStyle);
		dialog.show();
		Window window = dialog.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		LayoutInflater inflater = getLayoutInflater();
		View dialogView = inflater.inflate(R.layout.popupwindow_duihuanyue, null, false);
		// The content view and size are set on the window after show(), and the transparent
		// background lets the inflated layout draw its own shape.
		window.setContentView(dialogView);
		/* 设置对话框的大小 */
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		confirmView = (TextView) dialogView.findViewById(R.id.queding);
		cancelView = (TextView) dialogView.findViewById(R.id.quxiao);
		amountEdit = (EditText) dialogView.findViewById(R.id.ed_duihuansl);
		closeView = (ImageView) dialogView.findViewById(R.id.close_dialog);
		readServeView = (TextView) dialogView.findViewById(R.id.read_serve);
		// setFlags replaces the paint's whole flag set with the underline flag rather than adding
		// to it.
		readServeView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		remainingMtView = (TextView) dialogView.findViewById(R.id.shengyumt);
		remainingMtView.setText(mt + "MT");
		amountEdit.setHint("剩余马蹄" + mt + "MT");

		// The available amount goes to the input watcher as well as to the two labels.
		bindDialogListeners(mt);
	}

	private void bindDialogListeners(String mt) {
		confirmView.setOnClickListener(new ExchangeConfirmClickListener(this));
		cancelView.setOnClickListener(new ExchangeCancelClickListener(this));
		readServeView.setOnClickListener(new ExchangeServiceClickListener(this));
		closeView.setOnClickListener(new ExchangeCloseClickListener(this));
		amountEdit.addTextChangedListener(new AmountInputWatcher(this, mt));
	}

	/**
	 * Sends the user id and the entered amount as "mt"; the callback is built with this activity
	 * and true, the same flag loadData passes as showProgress.
	 */
	final void exchangeMt(String amount) {
		Map<String, String> params = new HashMap<>();
		params.put("id", ClientApplication.getInstance().getLoginInfo().getUserId());
		params.put("mt", amount);
		purseApi.exchange(params).enqueue(new PersonMyMtExchangeCallback(PersonMyMtActivity.this, PersonMyMtActivity.this, true));
	}
}
