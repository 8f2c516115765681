/*
 * Bottom popup whose rows are plain text items added one at a time in display order.
 */
package com.qualarel.smjs.client.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 底部菜单：一行一个文字项，点击先关闭菜单再回调
 */
public class BottomMenuPopup extends BottomPopupBase {

    public BottomMenuPopup(Context context, int screenHeight, View parent) {
        super(context, screenHeight, parent);
    }

    /**
     * @param isCancelItem 取消项与上面的项隔开显示
     */
    public void addTextItem(String text, BottomPopupBase.ItemClickListener listener, boolean isCancelItem) {
        TextView item = new TextView(context);
        item.setText(text);
        item.setTextSize(17);
        item.setGravity(Gravity.CENTER);
        item.setPadding(0, 30, 0, 30);
        item.setBackgroundColor(0xFFFFFFFF);
        // A cancel item has grey text; normal items have dark text.
        item.setTextColor(isCancelItem ? 0xFF888888 : 0xFF333333);
        // The listener is wrapped in a DismissClickListener that is given this popup.
        item.setOnClickListener(new DismissClickListener(this, listener));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The top margin lets contentLayout's 0xFFEEEEEE background show through: a 1px line
        // between items, or a 16px gap above a cancel item.
        params.topMargin = isCancelItem ? 16 : 1;
        contentLayout.addView(item, params);
    }
}
