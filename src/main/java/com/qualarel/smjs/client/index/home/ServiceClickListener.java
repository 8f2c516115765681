/*
 * Click on a service cell. A logged-in user opens DemandActivity with that service's id; any other
 * user is sent to login.
 */
package com.qualarel.smjs.client.index.home;

import android.view.View;

import com.qualarel.smjs.client.demand.DemandActivity;
import com.qualarel.smjs.client.login.LoginHelper;

class ServiceClickListener implements View.OnClickListener {
    final ServiceGridAdapter adapter;
    final int position;

    ServiceClickListener(ServiceGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if(LoginHelper.isLoggedIn()){
            // Looks up the service at click time from the adapter's list using the bound position.
            DemandActivity.start(adapter.context,adapter.services.get(position).getId());
        }else{
            LoginHelper.redirectToLogin(adapter.context);
        }
    }
}
