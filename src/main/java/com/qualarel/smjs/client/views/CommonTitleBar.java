/*
 * Builds a three-part title bar inside an activity whose layout already holds LinearLayouts with
 * the ids layout_left, layout_mid and layout_right. The public methods form a chain of overloads
 * that fill in defaults and delegate. The icon or text helpers build the right-side views, and
 * addTitleWithButtons orders them by position. addTitleText then builds the title TextView,
 * addLeftImageButton builds the back button, and addTitleViews appends everything. Zero passed as
 * a text size or colour selects a default. Views are only appended, so building a title twice on
 * one activity adds a second set.
 */
package com.qualarel.smjs.client.views;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualarel.smjs.client.R;

import java.util.ArrayList;
import java.util.List;

public class CommonTitleBar {
    /**
     * Size in sp used for the title and the right text when a caller passes 0; it is public and
     * mutable, so changing it affects every title built afterwards.
     */
    public static int defaultTextSize;
    private static String TAG;

    static {
        CommonTitleBar.TAG = "CommonTitleBar";
        CommonTitleBar.defaultTextSize = 18;
    }

    /**
     * Finds the left container and makes it visible; the activity's current content must contain
     * layout_left, otherwise the lookup yields null and setVisibility throws.
     */
    public static LinearLayout getLeftLayout(Activity activity) {
        LinearLayout leftLayout = (LinearLayout) activity.findViewById(R.id.layout_left);
        leftLayout.setVisibility(View.VISIBLE);
        return leftLayout;
    }

    /**
     * Same contract as getLeftLayout, for layout_right.
     */
    public static LinearLayout getRightLayout(Activity activity) {
        LinearLayout rightLayout = (LinearLayout) activity.findViewById(R.id.layout_right);
        rightLayout.setVisibility(View.VISIBLE);
        return rightLayout;
    }

    /**
     * Same contract as getLeftLayout, for layout_mid.
     */
    public static LinearLayout getMidLayout(Activity activity) {
        LinearLayout midLayout = (LinearLayout) activity.findViewById(R.id.layout_mid);
        midLayout.setVisibility(View.VISIBLE);
        return midLayout;
    }

    /**
     * All three containers are made visible even when a list is null or empty; then each non-null
     * list's views are appended in list order, and existing children are kept.
     */
    public static void addTitleViews(Activity activity, List<View> leftViews,
                                     List<View> midViews, List<View> rightViews) {
        LinearLayout leftLayout = getLeftLayout(activity);
        LinearLayout midLayout = getMidLayout(activity);
        LinearLayout rightLayout = getRightLayout(activity);
        Log.d(CommonTitleBar.TAG, "addTitle is true");
        if (leftViews != null) {
            for (final View leftView : leftViews) {
                leftLayout.addView(leftView);
            }
        }
        if (midViews != null) {
            for (final View midView : midViews) {
                midLayout.addView(midView);
            }
        }
        if (rightViews != null) {
            for (final View rightView : rightViews) {
                rightLayout.addView(rightView);
            }
        }
    }

    /**
     * imageResource 0 selects the default back icon, -1 shows no icon, and any other value is
     * used as a drawable id. A null listener makes the button finish the activity.
     */
    public static void addLeftImageButton(Activity activity, int imageResource, TextView textView,
                                          View.OnClickListener listener, List<View> leftViews, List<View> rightViews) {
        // Builds the back button and makes the given title view the only middle view, then hands
        // both, with rightViews, to addTitleViews.
        List<View> leftViewsList = new ArrayList<>();
        List<View> midViewsList = new ArrayList<>();
        // The 8 px right margin keeps the button off the title.
        LinearLayout.LayoutParams leftViewParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Arguments are left, top, right and bottom in pixels.
        leftViewParams.setMargins(0, 0, 8, 0);
        leftViewParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        ImageButton leftBackBtn = new ImageButton(activity);
        leftBackBtn.setLayoutParams(leftViewParams);
        leftBackBtn.setId(0);
        leftBackBtn.setPadding(0, 0, 0, 0);
        // With -1 neither branch runs, so the button still exists and keeps its click listener but
        // shows no image.
        if (imageResource == 0) {
            leftBackBtn.setImageResource(R.drawable.selector_common_back);
        } else if (imageResource != -1) {
            leftBackBtn.setImageResource(imageResource);
        }
        // A transparent colour removes the default button background.
        leftBackBtn.setBackgroundColor(Color.TRANSPARENT);
        if (listener == null) {
            leftBackBtn.setOnClickListener(new FinishActivityListener(activity));
        } else {
            leftBackBtn.setOnClickListener(listener);
        }
        leftViewsList.add(leftBackBtn);
        midViewsList.add(textView);
        addTitleViews(activity, leftViewsList, midViewsList, rightViews);
    }

    /**
     * Creates the title view, at most 9 ems wide, on one line and cut with an ellipsis at the end.
     * A size or colour of 0 is replaced by defaultTextSize and color_333333, so a fully
     * transparent title colour, whose int value is 0, cannot be requested.
     */
    public static void addTitleText(Activity activity, int imageResource, String title,
                                    int textSize, int textColor, View.OnClickListener listener, List<View> list, List<View> rightViews) {
        TextView midTextView = new TextView(activity);
        midTextView.setText(title);
        // Fixed ids are used across the bar: back button 0, title 5, right text 6, and 3 or 4 for
        // icon buttons, where both icon builders give id 3 to their first icon.
        midTextView.setId(5);
        midTextView.setMaxEms(9);
        midTextView.setSingleLine(true);
        midTextView.setEllipsize(TextUtils.TruncateAt.END);
        if (textSize == 0) {
            midTextView.setTextSize(CommonTitleBar.defaultTextSize);
        } else {
            midTextView.setTextSize(textSize);
        }
        if (textColor == 0) {
            midTextView.setTextColor(activity.getResources().getColor(R.color.color_333333));
        } else {
            midTextView.setTextColor(textColor);
        }
        addLeftImageButton(activity, imageResource, midTextView, listener, list, rightViews);
    }

    /**
     * Title with back button and no right views; both list arguments are null, so addTitleViews
     * skips them.
     */
    public static void addTitleWithTextSize(Activity activity, int imageResource, String title,
                                            int textSize, int textColor, View.OnClickListener listener) {
        addTitleText(activity, imageResource, title, textSize, textColor, listener, null, null);
    }

    /**
     * Private bridge that passes the prepared right views through to addTitleText.
     */
    private static void addTitleWithViews(Activity activity, int imageResource, String title,
                                          int textSize, int textColor, View.OnClickListener listener, List<View> rightViews) {
        addTitleText(activity, imageResource, title, textSize, textColor, listener, null, rightViews);
    }

    public static void addTitleWithButtons(Activity activity, int imageResource, String title,
                                           int textSize, int textColor, View.OnClickListener listener, View leftView,
                                           View rightView, int position) {
        // Both placed views share this one params object: wrap-content size, 10 px right margin,
        // vertically centred and right-aligned.
        LinearLayout.LayoutParams rightViewParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rightViewParams.setMargins(0, 0, 10, 0);
        rightViewParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        List<View> rightViews = new ArrayList<>();
        // position 0 or 4 adds only leftView, 1 or 3 adds leftView then rightView, 2 adds
        // rightView then leftView, and any other value adds nothing, leaving the right side empty.
        // Each view a position uses must be non-null, because setLayoutParams is called on it.
        switch (position) {
            case 0: {
                leftView.setLayoutParams(rightViewParams);
                rightViews.add(leftView);
                break;
            }
            case 1: {
                leftView.setLayoutParams(rightViewParams);
                rightView.setLayoutParams(rightViewParams);
                rightViews.add(leftView);
                rightViews.add(rightView);
                break;
            }
            case 2: {
                leftView.setLayoutParams(rightViewParams);
                rightView.setLayoutParams(rightViewParams);
                rightViews.add(rightView);
                rightViews.add(leftView);
                break;
            }
            case 3: {
                leftView.setLayoutParams(rightViewParams);
                rightView.setLayoutParams(rightViewParams);
                rightViews.add(leftView);
                rightViews.add(rightView);
                break;
            }
            case 4: {
                leftView.setLayoutParams(rightViewParams);
                rightViews.add(leftView);
                break;
            }
        }
        addTitleWithViews(activity, imageResource, title, textSize, textColor, listener, rightViews);
    }

    /**
     * Builds a right text view and, for a non-zero rightIcon, an icon button, then passes the text
     * as leftView and the icon as rightView; with rightIcon 0 the icon stays null, so only
     * positions 0 and 4 fit.
     */
    public static void addTitleWithTextAndIcon(Activity activity, int imageResource, String title,
                                               int textSize, int textColor, View.OnClickListener listener, String rightText,
                                               int rightTextSize, int rightTextColor, View.OnClickListener rightTextListener,
                                               int rightIcon, View.OnClickListener rightIconListener, int position) {
        ImageButton rightIconButton = null;
        // Zero size or colour fall back to the same defaults as the title.
        if (rightTextSize == 0) {
            rightTextSize = CommonTitleBar.defaultTextSize;
        }
        if (rightTextColor == 0) {
            rightTextColor = activity.getResources().getColor(R.color.color_333333);
        }
        TextView rightTextView = new TextView(activity);
        rightTextView.setText(rightText);
        rightTextView.setTextSize(rightTextSize);
        rightTextView.setTextColor(rightTextColor);
        rightTextView.setId(6);
        if (rightTextListener != null) {
            rightTextView.setOnClickListener(rightTextListener);
        }
        if (rightIcon != 0) {
            rightIconButton = new ImageButton(activity);
            rightIconButton.setImageResource(rightIcon);
            rightIconButton.setBackgroundColor(Color.TRANSPARENT);
            // 6 px padding left and top, 15 px bottom and none on the right; every icon button in
            // this class uses these values.
            rightIconButton.setPadding(6, 6, 0, 15);
            rightIconButton.setId(3);
            if (rightIconListener != null) {
                rightIconButton.setOnClickListener(rightIconListener);
            }
        }
        addTitleWithButtons(activity, imageResource, title, textSize, textColor, listener, rightTextView,
                rightIconButton, position);
    }

    /**
     * Same as addTitleWithTextAndIcon with the title size and colour left at their defaults.
     */
    public static void addRightTextTitle(Activity activity, int imageResource, String title,
                                         View.OnClickListener listener, String rightText, int rightTextSize, int rightTextColor,
                                         View.OnClickListener rightTextListener, int rightIcon, View.OnClickListener rightIconListener,
                                         int position) {
        addTitleWithTextAndIcon(activity, imageResource, title, 0, 0, listener, rightText, rightTextSize,
                rightTextColor, rightTextListener, rightIcon, rightIconListener, position);
    }

    /**
     * Also leaves the right text's size and colour at their defaults.
     */
    public static void addTitleWithTextSimple(Activity activity, int imageResource, String title,
                                              View.OnClickListener listener, String rightText, View.OnClickListener rightTextListener,
                                              int rightIcon, View.OnClickListener rightIconListener, int position) {
        addRightTextTitle(activity, imageResource, title, listener, rightText, 0, 0, rightTextListener,
                rightIcon, rightIconListener, position);
    }

    /**
     * Two-icon title with default title size and colour.
     */
    public static void addTitleWithTwoIconsSimple(Activity activity, int imageResource, String title,
                                                  View.OnClickListener listener, int leftIcon, View.OnClickListener leftIconListener,
                                                  int rightIcon, View.OnClickListener rightIconListener, int position) {
        addTitleWithTwoIcons(activity, imageResource, title, 0, 0, listener, leftIcon,
                leftIconListener, rightIcon, rightIconListener, position);
    }

    /**
     * An icon value of 0 leaves that button null; because positions 0 to 4 all call
     * setLayoutParams on leftView, leftIcon must be non-zero whenever position is in that range.
     */
    public static void addTitleWithTwoIcons(Activity activity, int imageResource, String title,
                                            int textSize, int textColor, View.OnClickListener listener, int leftIcon,
                                            View.OnClickListener leftIconListener, int rightIcon, View.OnClickListener rightIconListener,
                                            int position) {
        ImageButton leftIconButton = null;
        ImageButton rightIconButton = null;
        if (leftIcon != 0) {
            leftIconButton = new ImageButton(activity);
            leftIconButton.setImageResource(leftIcon);
            leftIconButton.setPadding(6, 6, 0, 15);
            leftIconButton.setId(3);
            leftIconButton.setBackgroundColor(Color.TRANSPARENT);
            if (leftIconListener != null) {
                leftIconButton.setOnClickListener(leftIconListener);
            }
        }
        if (rightIcon != 0) {
            rightIconButton = new ImageButton(activity);
            rightIconButton.setImageResource(rightIcon);
            rightIconButton.setPadding(6, 6, 0, 15);
            rightIconButton.setId(4);
            rightIconButton.setBackgroundColor(Color.TRANSPARENT);
            if (rightIconListener != null) {
                rightIconButton.setOnClickListener(rightIconListener);
            }
        }
        addTitleWithButtons(activity, imageResource, title, textSize, textColor, listener, leftIconButton,
                rightIconButton, position);
    }

    /**
     * Uses the default back icon by passing imageResource 0.
     */
    public static void addIconTitle(Activity activity, String title, View.OnClickListener listener,
                                    int leftIcon, View.OnClickListener leftIconListener, int rightIcon,
                                    View.OnClickListener rightIconListener, int position) {
        addTitleWithTwoIconsSimple(activity, 0, title, listener, leftIcon, leftIconListener, rightIcon,
                rightIconListener, position);
    }

    /**
     * The single icon goes into the left-icon slot, and position 4 places only that slot's view on
     * the right, so rightIcon 0 is harmless here.
     */
    public static void addTitleWithIcon(Activity activity, String title, View.OnClickListener listener,
                                        int rightIcon, View.OnClickListener rightIconListener) {
        addIconTitle(activity, title, listener, rightIcon, rightIconListener, 0, null, 4);
    }

    /**
     * Text-only right button: rightIcon 0 with position 0 places only the text view.
     */
    public static void addTitleWithTextButton(Activity activity, String title,
                                              View.OnClickListener listener, String rightText, View.OnClickListener rightTextListener) {
        addTitleWithTextSimple(activity, 0, title, listener, rightText, rightTextListener, 0, null, 0);
    }

    /**
     * Back button with the default icon and default title size and colour, and no right views.
     */
    public static void addTitleWithBack(Activity activity, String title, View.OnClickListener listener) {
        addTitleWithTextSize(activity, 0, title, 0, 0, listener);
    }

    /**
     * The null listener makes the back button finish the activity.
     */
    public static void addPlainTitle(Activity activity, String title) {
        addTitleWithBack(activity, title, null);
    }
}
