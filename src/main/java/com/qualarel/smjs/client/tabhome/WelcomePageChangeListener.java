/*
 * Keeps the guide's dot indicator in step with the pager. When a gesture ends on the last page, it
 * runs the same exit as the guide button: auto-login with the stored mobile number and password,
 * opening TabHomeActivity, or just closing a non-welcome guide. It shares the activity's hasJumped
 * flag with GuideButtonClickListener so that only one of them navigates. It uses notDragging to
 * tell an idle state that directly follows a drag from one that follows a settle animation.
 */
package com.qualarel.smjs.client.tabhome;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.qualarel.smjs.client.ClientApplication;
import com.qualarel.smjs.client.index.tab.TabHomeActivity;
import com.qualarel.smjs.client.utils.LogUtil;

/**
 * ViewPager 页面变化监听器
 */
class WelcomePageChangeListener implements ViewPager.OnPageChangeListener {

    final WelcomeGuideActivity activity;

    WelcomePageChangeListener(WelcomeGuideActivity activity) {
        this.activity = activity;
    }

    /**
     * The position is the page index reported by the pager; setCurrentDot moves the indicator to
     * it.
     */
    @Override
    public void onPageSelected(int position) {
        // 当前页面选择后设置一下圆点
        activity.setCurrentDot(position);
    }

    /**
     * Left empty because nothing is needed per scroll frame.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Arriving at the last page by a swipe goes DRAGGING, SETTLING, IDLE, so notDragging is
        // true at IDLE and no jump happens. A drag on the last page that ends without a settle
        // goes DRAGGING, IDLE and triggers the jump.
        switch (state) {
            case ViewPager.SCROLL_STATE_IDLE:
                // 手势停止操作
                // 当页面翻到最后一页时，手势有停止操作时跳转到首页
                if (activity.viewPager.getCurrentItem() == activity.viewPager.getAdapter().getCount() - 1 && !activity.notDragging) {
                    // 如果已经点击了按钮跳转了，这里就不再跳转
                    if (!activity.hasJumped) {
                        // Same three-way choice as the guide button: auto-login when a mobile
                        // number and password are stored, home screen otherwise, or plain close
                        // when this is not the welcome guide.
                        if (activity.isWelcome) {
                            if(ClientApplication.getInstance().getMobile() != null && !"".equals(ClientApplication.getInstance().getMobile())){
                                LogUtil.debug("WelcomeGuideActivity", "点击按钮跳转到第二次登陆界面");
                                String password = ClientApplication.getInstance().getPassword();
                                if (!activity.isEmpty(password)) {
                                    LogUtil.debug("WelcomeGuideActivity", "有记录登录密码，进入自动登陆");
                                    LoginHelper.login(activity, ClientApplication.getInstance().getMobile(), password);
                                }else{
                                    LogUtil.debug("WelcomeGuideActivity", "没有记录登录密码，跳转到首页");
                                    Intent intent = new Intent(activity, TabHomeActivity.class);
                                    activity.startActivity(intent);
                                    activity.finish();
                                }
                            }else{
                                LogUtil.debug("WelcomeGuideActivity", "点击按钮跳转到首页");
                                Intent intent = new Intent(activity, TabHomeActivity.class);
                                activity.startActivity(intent);
                                activity.finish();
                            }
                        } else {
                            // 其他(版本介绍)
                            activity.finish();
                        }
                    }
                    // 跳转标志
                    activity.hasJumped = true;
                }
                // Reset after every idle, so the next idle counts as a drag end only if a DRAGGING
                // state comes first again.
                activity.notDragging = true;
                break;
            // Marks a finger drag in progress; if the pager then goes straight to idle on the last
            // page, the jump runs.
            case ViewPager.SCROLL_STATE_DRAGGING:
                // 正在滑动

                activity.notDragging = false;
                break;
            // A settle means the pager is animating to a page, so the idle that follows must not
            // trigger a jump.
            case ViewPager.SCROLL_STATE_SETTLING:
                // 手势滑动开始
                // 由于滑到最后一个跳转时会触发此处，这里设置一个标志
                activity.notDragging = true;
                break;
        }
    }
}
