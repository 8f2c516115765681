/*
 * Shows a payment password dialog with the order total, balance and pay method, and six
 * single-character fields that together form one password entry. Only one field is enabled at a
 * time: PwdTextWatcher steps forward as each character arrives and submits the joined text after
 * the last one, while BackspaceKeyListener steps back. The helper listener classes work through
 * this dialog's package-private fields. The inputMode flag decides whether the input layout or the
 * error layout is shown.
 */
package com.qualarel.smjs.client.views;

import android.content.Context;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualarel.smjs.client.R;
import com.qualarel.smjs.client.order.bean.PaymentInfoBean;
import com.qualarel.smjs.client.utils.DotPasswordTransformationMethod;

import java.util.Timer;

public class PasswordInputDialog extends BaseDialog{
	private View contentView;
	
	private TextView orderTotalText;
	private TextView amountText;
	private TextView payNameText;
	private RelativeLayout inputLayout;
	private LinearLayout errorLayout;
	private Button forgetPwdButton;
	private Button reinputButton;	
	private Context context;
	private Button closeButton;
	private TextView errorTitleText;

	/**
	 * Package-private so the helper listeners can index it; they rely on six slots, with 0 being
	 * the first field and 5 the last.
	 */
	EditText[] pwdFields = new EditText[6];
	PasswordInputListener listener;
	private boolean inputMode = false;
	boolean cancelMode = false;
	/**
	 * Initializers run before the constructor body, so both shared listeners exist when
	 * attachListeners registers them; one instance of each serves all six fields.
	 */
	View.OnKeyListener keyListener = new BackspaceKeyListener(this);
	TextWatcher textWatcher = new PwdTextWatcher(this);
		


	public PasswordInputDialog(Context context, PaymentInfoBean info, boolean inputMode, String error, boolean isCancelMode,
			PasswordInputListener listener) {
		super(context);
		contentView = View.inflate(context, R.layout.dialog_orderpay_inputpwd, null);
		this.context = context;
		this.listener = listener;
		// Set before bindViews, which reads inputMode to pick the visible layout.
		this.inputMode = inputMode;
		setAnimateOnShow(false);
		setAnimateDismiss(false);
		bindViews(contentView);
		fillOrderInfo(info);		
		attachListeners();
		setContentView(contentView);
		// Concatenation turns a null error into the text null; this line needs bindViews to have
		// set errorTitleText first.
		errorTitleText.setText(error + "");
		// Read later by ReinputClickListener, for which true means dismiss without notifying the
		// listener.
		cancelMode = isCancelMode;
		setCanceledOnTouchOutside(false);
		if (isCancelMode) {
			reinputButton.setText("取消");
		} else {
			reinputButton.setText("重新输入");
		}
	}

	private void bindViews(View contentView) {
		orderTotalText = (TextView) contentView.findViewById(R.id.tv_orderpay_ordertotal);
		amountText = (TextView) contentView.findViewById(R.id.tv_orderpay_amount);
		payNameText = (TextView) contentView.findViewById(R.id.tv_orderpay_payname);
		errorTitleText = (TextView) contentView.findViewById(R.id.tv_pwderrTitle);
		inputLayout = (RelativeLayout) contentView.findViewById(R.id.rl_inputpwd);
		errorLayout = (LinearLayout) contentView.findViewById(R.id.ll_pwd_error);
		forgetPwdButton = (Button) contentView.findViewById(R.id.bt_forget_pwd);
		reinputButton = (Button) contentView.findViewById(R.id.bt_reinput);
		closeButton = (Button) contentView.findViewById(R.id.bt_close);
		pwdFields[0] = (EditText) contentView.findViewById(R.id.ed1);
		pwdFields[0].setTransformationMethod(new DotPasswordTransformationMethod());
		// The keyboard for field 0 is requested now, and again, forced, 300 ms later through
		// scheduleSoftInput.
		showKeyboard(pwdFields[0]);
		scheduleSoftInput(pwdFields[0], "1");
		pwdFields[1] = (EditText) contentView.findViewById(R.id.ed2);
		// Later fields start disabled, so typing can only begin in field 0.
		pwdFields[1].setEnabled(false);
		pwdFields[1].setTransformationMethod(new DotPasswordTransformationMethod());
		pwdFields[2] = (EditText) contentView.findViewById(R.id.ed3);
		pwdFields[2].setEnabled(false);
		pwdFields[2].setTransformationMethod(new DotPasswordTransformationMethod());
		pwdFields[3] = (EditText) contentView.findViewById(R.id.ed4);
		pwdFields[3].setEnabled(false);
		pwdFields[3].setTransformationMethod(new DotPasswordTransformationMethod());
		pwdFields[4] = (EditText) contentView.findViewById(R.id.ed5);
		pwdFields[4].setEnabled(false);
		pwdFields[4].setTransformationMethod(new DotPasswordTransformationMethod());
		pwdFields[5] = (EditText) contentView.findViewById(R.id.ed6);
		pwdFields[5].setEnabled(false);
		pwdFields[5].setTransformationMethod(new DotPasswordTransformationMethod());

		if (inputMode) {
			inputLayout.setVisibility(View.VISIBLE);
			errorLayout.setVisibility(View.GONE);
		} else {
			inputLayout.setVisibility(View.GONE);
			errorLayout.setVisibility(View.VISIBLE);
		}
	}

	private void fillOrderInfo(PaymentInfoBean info) {
		// A null info leaves the layout's own texts; with a total of 12.5, the first text reads
		// ￥12.5.
		if (info != null) {
			orderTotalText.setText("￥" + info.getOrderTotal());
			amountText.setText("零钱(￥" + info.getTotalBalance() + ")");
			payNameText.setText(info.getPayMethodName());
		}
	}

	private void attachListeners() {
		for (int i = 0; i < pwdFields.length; i++) {
			pwdFields[i].addTextChangedListener(textWatcher);
			pwdFields[i].setOnKeyListener(keyListener);
		}
		forgetPwdButton.setOnClickListener(new ForgetPwdClickListener(this));
		reinputButton.setOnClickListener(new ReinputClickListener(this));
		closeButton.setOnClickListener(new CloseClickListener(this));
	}

	@Override
	protected View getContentView() {
		return contentView;
	}

	/**
	 * Requests the keyboard with no flags, unlike the forced show that ShowKeyboardTask uses.
	 */
	void showKeyboard(EditText editText) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(editText, 0);
	}

	/**
	 * 隐藏键盘
	 */
	public void hideKeyboard(EditText txt) {
		InputMethodManager imm = (InputMethodManager) txt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides only when isActive reports some view active in the input method.
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(txt.getApplicationWindowToken(), 0);
		}
	}

	/**
	 * Each call creates a new Timer. The task runs once on that timer's thread, not on the UI
	 * thread, and then cancels the timer.
	 */
	public static void scheduleSoftInput(EditText editText, final String action) {
		Timer timer = new Timer();
		timer.schedule(new ShowKeyboardTask(editText, action, timer), 300);
	}

	/**
	 * Callbacks to the dialog's owner: PwdTextWatcher sends the joined six texts to
	 * onPasswordEntered, the reinput button calls onCancel outside cancel mode, and the forget
	 * button calls onForgetPwd; each call is followed by dismissal.
	 */
	public interface PasswordInputListener {
		void onPasswordEntered(String pwd);

		void onCancel();

		void onForgetPwd();
	}

}
