/*
 * Cash-withdrawal entry screen. It shows the notice text and balance passed in as the "needknow"
 * and "balance" extras and watches the amount field with AmountTextWatcher. On confirm it forwards
 * a non-empty trimmed amount as the "yuan" extra to DialogForTiXianMima; an empty field gets a
 * prompt toast instead. A static field holds the latest instance.
 */
package com.qualarel.smjs.client.purse;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.qualarel.smjs.client.R;
import com.qualarel.smjs.client.base.BaseActivity;
import com.qualarel.smjs.client.utils.LogUtil;
import com.qualarel.smjs.client.views.CommonTitleBar;
import com.qualarel.smjs.client.views.LoadingToast;

public class WithdrawActivity extends BaseActivity implements View.OnClickListener {
	EditText moneyEdit;
	Button confirmButton;
	private TextView needKnowView;
	String balance="";
	/**
	 * Points at the most recently constructed instance and is reassigned by each new one; it is
	 * cleared when that instance is destroyed.
	 */
	public static Context instance =null;
	public WithdrawActivity() {
		instance = this;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only the instance that still occupies the static slot clears it. Destroying an older
		// screen therefore leaves a newer one's reference intact.
		if (instance == this) {
			instance = null;
		}
	}
	private String needKnowText;
	boolean amountWatcherIdle = true;
	@Override
	public void initLayout() {
		setContentView(R.layout.personal_withdraw_base);
		confirmButton = (Button) findViewById(R.id.confirmBtn);
		CommonTitleBar.addTitleWithBack(this, "提取现金", new WithdrawBackClickListener(this));
		moneyEdit = (EditText) findViewById(R.id.moneyEd);
		needKnowView = (TextView) findViewById(R.id.needknowTxt);
	}

	@Override
	public void initData() {
		needKnowText = getIntent().getStringExtra("needknow");
		needKnowView.setText(needKnowText);
		balance = getIntent().getStringExtra("balance");
		// The balance text is concatenated as passed, so a missing extra puts "null" into the
		// hint.
		moneyEdit.setHint("当前零钱余额"+balance+"元");
	}

	@Override
	public void initListeners() {
		confirmButton.setOnClickListener(this);
		moneyEdit.addTextChangedListener(new AmountTextWatcher(this));
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirmBtn:
			String num = moneyEdit.getText().toString().trim();
			LogUtil.debug("WithdrawActivity", "num="+num);
			// Only an empty field is rejected here. Any other text, for example "0", is forwarded
			// as it is.
			if (num.length() > 0) {
				Intent intent = new Intent(this, DialogForTiXianMima.class);
				intent.putExtra("yuan", num);
				startActivity(intent);
			}else{
				LoadingToast.show(this,"请输入提现金额", Toast.LENGTH_SHORT,LoadingToast.LoadStatus.LOAD_NOIMG);
			}

			break;
		}
	}
}
