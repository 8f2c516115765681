/*
 * Shows the guide pages in a ViewPager with a row of dots marking the current page. The isWelcom
 * extra picks the mode: true, from the splash, hides the top bar and shows the join button on the
 * last page; false, from the about screen, does the reverse. Either mode stores the installed
 * version name as the version number, so the splash skips the guide until the version changes.
 * setCurrentDot moves the selection from the old dot to a new one.
 */
package com.qualarel.smjs.client.tabhome;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.qualarel.smjs.client.ClientApplication;
import com.qualarel.smjs.client.R;
import com.qualarel.smjs.client.base.BaseActivity;
import com.qualarel.smjs.client.utils.LogUtil;
import com.qualarel.smjs.client.views.CommonTitleBar;

import java.lang.ref.SoftReference;
import java.util.Map;

/**
 * 第一次使用本app时的引导
 * 之后只能通过关于页面进入
 * 
 * 
 */
public class WelcomeGuideActivity extends BaseActivity {
    ViewPager viewPager;
    public static Map<String, SoftReference<View>> viewCache = null;
    private LinearLayout dotsContainer;
    private View topView;
    private GuidePagerAdapter pagerAdapter;
    boolean isWelcome;// 用于判断是第一次欢迎过来的 还是 关于页面过来的
    /**
     * Shared by all plain pages and created the first time instantiateItem needs it.
     */
    private LinearLayout.LayoutParams layoutParams = null;
    /**
     * Order here is page order; the page count and the dot count both come from this length, and
     * the last entry gets the join-button layout.
     */
    private int[] guideImageIds = new int[]{R.mipmap.smsh1, R.mipmap.smsh2, R.mipmap.smsh3};
    /**
     * Index of the selected dot; starts at 0 to match the dot selected in initData.
     */
    private int currentPosition = 0;
    boolean hasJumped = false;// 已经跳转过
    boolean notDragging = false;// 不是手指拖动

    @Override
    public void initLayout() {
        LogUtil.debug("WelcomeGuideActivity", "WelcomeGuideActivity is run");
        setContentView(R.layout.activity_guide);
        CommonTitleBar.addPlainTitle(this, getString(R.string.didi_setting_about_welcom));
        topView = findViewById(R.id.topView);
        viewPager = (ViewPager) findViewById(R.id.business_viewpager);
        dotsContainer = (LinearLayout) findViewById(R.id.llFNPGTips);
    }

    @Override
    public void initData() {
        // Defaults to false, so a missing extra acts as about mode.
        isWelcome = getIntent().getBooleanExtra("isWelcom",false);
        if (isWelcome) {
            topView.setVisibility(View.GONE);
        } else {
            topView.setVisibility(View.VISIBLE);
        }
        // With the installed version name stored here, GuideAnimationListener's comparison matches
        // on the next launch.
        ClientApplication.getInstance().setVersionNumber(ClientApplication.getInstance().getVersionName());
        /**
         * 初始化引导页的小圆点指示器
         */
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // All dots share one LayoutParams with 10 px margins on each side.
        params.setMargins(10,10,10,10);
        ImageView point;
        for (int i = 0; i < guideImageIds.length; i++) {
            point = new ImageView(this);
            point.setLayoutParams(params);
            // A selector drawable, so setSelected below changes how a dot looks.
            point.setImageResource(R.drawable.selector_iv_gray_tips);
            dotsContainer.addView(point);
        }
        // Selects the first dot to match currentPosition 0; this needs guideImageIds to be
        // non-empty.
        dotsContainer.getChildAt(0)
                .setSelected(true);
        pagerAdapter = new GuidePagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    public void initListeners() {
        viewPager.setOnPageChangeListener(new WelcomePageChangeListener(this));
    }

    final void setCurrentDot(int position) {
        // Clears the old dot before selecting the new one; for example, moving from 0 to 2 clears
        // dot 0 and selects dot 2. position must be below the dot count, or getChildAt returns
        // null and setSelected throws.
        dotsContainer.getChildAt(currentPosition).setSelected(false);

        currentPosition = position;

        dotsContainer.getChildAt(currentPosition).setSelected(true);
    }

    class GuidePagerAdapter extends PagerAdapter {
        private Context context;
        final WelcomeGuideActivity activity = WelcomeGuideActivity.this;

        public GuidePagerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // guideImageIds is not reassigned here, so this returns 3.
            return guideImageIds != null ? guideImageIds.length : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so an identity check is
            // enough.
            return view == object;
        }

        /**
         * Removes the view that instantiateItem returned as the key.
         */
        @Override
        public void destroyItem(View collection, int position, Object object) {
            ((ViewPager) collection).removeView((View) object);
        }

        @Override
        public Object instantiateItem(View container, int position) {
            if (layoutParams == null) {
                layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
            }
            ImageView iv = new ImageView(context);
            View view = iv;
            iv.setLayoutParams(layoutParams);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            // Every page but the last is a plain scaled image; with three ids, positions 0 and 1
            // take this branch and position 2 inflates guide_item.
            if (position != guideImageIds.length - 1) {
                // The bitmap is decoded again each time a page is built; nothing here keeps it.
                iv.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                        guideImageIds[position]));
                ((ViewPager) container).addView(view, 0);
            } else {
                // Inflated with no parent, then added to the pager below.
                view = LayoutInflater.from(context).inflate(R.layout.guide_item, null);
                ImageView lastPageImage = (ImageView) view.findViewById(R.id.guide_last);
                lastPageImage.setImageBitmap(BitmapFactory.decodeResource(
                        getResources(), guideImageIds[position]));
                lastPageImage.setScaleType(ImageView.ScaleType.FIT_XY);
                // 立即体验按钮
                FrameLayout button = (FrameLayout) view
                        .findViewById(R.id.flJoin);
                // The join button shows only in welcome mode.
                if (isWelcome) {
                    button.setVisibility(View.VISIBLE);
                } else {
                    button.setVisibility(View.GONE);
                }
                // The listener gets this adapter, whose activity field reaches the outer screen.
                button.setOnClickListener(new GuideButtonClickListener(this));
                ((ViewPager) container).addView(view, 0);
            }
            return view;
        }

    }
}
