/*
 * Profile tab screen that shows the user's avatar and nickname and links to personal info, purse,
 * orders and settings, with views sized from screen width through DimenUtil. For a logged-in user,
 * both initData and onResume request the profile, and MineDataCallback writes nickname, photoUrl
 * and loaded back into this activity's package-private fields; otherwise a placeholder name and
 * avatar are shown. The click listeners read those same fields, so they reflect the last profile
 * that loaded.
 */
package com.qualarel.smjs.client.index;

import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualarel.smjs.client.ClientApplication;
import com.qualarel.smjs.client.R;
import com.qualarel.smjs.client.util.DimenUtil;
import com.qualarel.smjs.client.http.api.ApiFactory;
import com.qualarel.smjs.client.index.api.IndexApi;
import com.qualarel.smjs.client.index.tab.BaseTabActivity;
import com.qualarel.smjs.client.login.LoginHelper;
import com.qualarel.smjs.client.views.CircleImageView;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户信息界面
 */

public class MineActivity extends BaseTabActivity {

    /**
     * Filled by MineDataCallback, this stays empty until a profile loads, and it is handed on to
     * PersonalInfoActivity.
     */
    String nickname = "";
    String photoUrl = "";

    private LinearLayout infoLayout, moneyLayout, orderLayout, settingLayout;
    CircleImageView avatarView;
    TextView nameView;
    private IndexApi api;
    private RelativeLayout photoLayout;

    private ImageView shadowView;
    /**
     * Becomes true after the first reply of either kind, so later reloads, such as from onResume,
     * run without the loading dialog.
     */
    boolean loaded = false;

    private TextView moneyTextView, orderTextView, settingTextView;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_mine);

        initViews();
    }

    private void initViews() {
        avatarView = (CircleImageView) this.findViewById(R.id.mine_img);
        nameView = (TextView) this.findViewById(R.id.mine_user_name);
        infoLayout = (LinearLayout) this.findViewById(R.id.mine_ll);
        moneyLayout = (LinearLayout) this.findViewById(R.id.mine_money_ll);
        orderLayout = (LinearLayout) this.findViewById(R.id.mine_order_ll);
        settingLayout = (LinearLayout) this.findViewById(R.id.mine_setting_ll);
        photoLayout = (RelativeLayout) this.findViewById(R.id.rl_photo);
        shadowView = (ImageView) this.findViewById(R.id.yin_ying);

        moneyTextView = (TextView) this.findViewById(R.id.mine_money_tv);
        orderTextView = (TextView) this.findViewById(R.id.mine_order_tv);
        settingTextView = (TextView) this.findViewById(R.id.mine_setting_tv);

        // Uses the same 1080:500 ratio as the home banner, so a 1080 px screen gives a 500 px
        // header.
        infoLayout.getLayoutParams().height = DimenUtil.screenWidth * 500 / 1080;
        // DimenUtil.scale adapts each value to this screen. The shadow and photo frame use 130
        // against the avatar's 120, so the avatar fits inside them.
        avatarView.getLayoutParams().height = DimenUtil.scale(120);
        avatarView.getLayoutParams().width = DimenUtil.scale(120);
        shadowView.getLayoutParams().width = DimenUtil.scale(130);
        shadowView.getLayoutParams().height = DimenUtil.scale(130);
        photoLayout.getLayoutParams().width = DimenUtil.scale(130);
        photoLayout.getLayoutParams().height = DimenUtil.scale(130);

        moneyLayout.getLayoutParams().height = DimenUtil.scale(96);
        orderLayout.getLayoutParams().height = DimenUtil.scale(96);
        settingLayout.getLayoutParams().height = DimenUtil.scale(96);


        // Text sizes are passed as raw pixels, the same unit the scaled values above use for
        // layout sizes.
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.scale(32));

        moneyTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.scale(28));
        orderTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.scale(28));
        settingTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.scale(28));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the tab returns to the front, so a login or profile change made on
        // another screen shows up.
        if (LoginHelper.isLoggedIn()) {
            loadUserInfo();
        } else {
            nameView.setText(getString(R.string.personal_no_login_name));
            avatarView.setImageResource(R.drawable.touxiang);
        }
    }

    @Override
    public void initData() {
        // Creates api, which loadUserInfo needs, before the first profile request in this method.
        api = ApiFactory.create(IndexApi.class);

        if (LoginHelper.isLoggedIn()) {
            loadUserInfo();
        } else {
            nameView.setText(getString(R.string.personal_no_login_name));
            avatarView.setImageResource(R.drawable.touxiang);
        }
    }

    private void loadUserInfo() {

        Map<String, String> formData = new HashMap<>();
        if (LoginHelper.isLoggedIn()) {
            // userid, taken from the stored login info, is the only form field sent.
            formData.put("userid", ClientApplication.getInstance().getLoginInfo().getUserId());
        } else {
            LoginHelper.redirectToLogin(this);
        }

        // The loading dialog shows only while loaded is false, that is, until the first reply
        // arrives.
        api.loadServePhotos(formData).enqueue(new MineDataCallback(this, this, !loaded));

    }

    @Override
    public void initListeners() {
        // Every listener here is debounced, and all except the settings one check login before
        // navigating.
        infoLayout.setOnClickListener(new PersonalInfoClickListener(this));
        moneyLayout.setOnClickListener(new PurseClickListener(this));
        orderLayout.setOnClickListener(new OrderClickListener(this));
        settingLayout.setOnClickListener(new SettingClickListener(this));
    }
}
