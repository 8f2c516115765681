/*
 * Handles the tap on the guide pager's button. On the first tap on a welcome screen, it either
 * logs in again with the stored mobile number and password, or opens TabHomeActivity and closes
 * the guide. On any other guide screen it just closes the guide. The activity's hasJumped flag,
 * which WelcomePageChangeListener also reads and sets, keeps navigation to a single jump.
 */
package com.qualarel.smjs.client.tabhome;

import android.content.Intent;
import android.view.View;

import com.qualarel.smjs.client.ClientApplication;
import com.qualarel.smjs.client.index.tab.TabHomeActivity;
import com.qualarel.smjs.client.utils.LogUtil;

/**
 * 引导按钮点击监听器
 */
class GuideButtonClickListener implements View.OnClickListener {

    /**
     * Adapter whose activity field supplies the isWelcome and hasJumped flags and serves as the
     * context for starting and finishing screens.
     */
    final WelcomeGuideActivity.GuidePagerAdapter owner;

    GuideButtonClickListener(WelcomeGuideActivity.GuidePagerAdapter owner) {
        this.owner = owner;
    }

    /**
     * hasJumped is set after the branch even when it is already true, so a second tap or a later
     * swipe past the last page does nothing.
     */
    @Override
    public void onClick(View v) {
        // 当前如果处于欢迎界面，则进入首页，否则退出
        if (!owner.activity.hasJumped) {
            // 点击了按钮就跳转（只跳转一次）
            if (owner.activity.isWelcome) {
                // A stored mobile number that is null or empty counts as no earlier login, and the
                // home screen opens directly.
                if(ClientApplication.getInstance().getMobile() != null && !"".equals(ClientApplication.getInstance().getMobile())){
                    LogUtil.debug("WelcomeGuideActivity", "点击按钮跳转到第二次登陆界面");
                    String password = ClientApplication.getInstance().getPassword();
                    // LoginHelper.login takes over from here; unlike the other branches, this one
                    // does not finish the activity.
                    if (!owner.activity.isEmpty(password)) {
                        LogUtil.debug("WelcomeGuideActivity", "有记录登录密码，进入自动登陆");
                        LoginHelper.login(owner.activity, ClientApplication.getInstance().getMobile(), password);
                    }else{
                        LogUtil.debug("WelcomeGuideActivity", "没有记录登录密码,跳转到首页");
                        Intent intent = new Intent(owner.activity, TabHomeActivity.class);
                        owner.activity.startActivity(intent);
                        owner.activity.finish();
                    }
                }else{
                    LogUtil.debug("WelcomeGuideActivity", "点击按钮跳转到首页");
                    Intent intent = new Intent(owner.activity, TabHomeActivity.class);
                    owner.activity.startActivity(intent);
                    owner.activity.finish();
                }
            } else {
                // 其他(版本介绍)
                owner.activity.finish();
            }
        }
        // 跳转标志
        owner.activity.hasJumped = true;
    }
}
