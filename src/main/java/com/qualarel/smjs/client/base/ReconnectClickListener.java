/*
 * Debounced reconnect tap for LoadingFragment: only when a reconnect listener is set, it shows the
 * loading layout, hides the reconnect layout, then passes the view to that listener.
 */
package com.qualarel.smjs.client.base;

import android.view.View;

import com.qualarel.smjs.client.views.DebouncedClickListener;

class ReconnectClickListener extends DebouncedClickListener {
    final LoadingFragment fragment;

    ReconnectClickListener(LoadingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSingleClick(View view) {
        if (fragment.reconnectListener != null) {
            fragment.loadingLayout.setVisibility(View.VISIBLE);
            fragment.reconnectLayout.setVisibility(View.GONE);
            fragment.reconnectListener.onClick(view);
        }
    }
}
