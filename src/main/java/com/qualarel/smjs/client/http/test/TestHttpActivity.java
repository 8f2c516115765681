/*
 * Test screen that sends a fixed mobile number and password form through the login API when its
 * button is tapped, and reports the reply through TestLoginCallback.
 */
package com.qualarel.smjs.client.http.test;

import android.widget.Button;
import android.widget.TextView;

import com.qualarel.smjs.client.R;
import com.qualarel.smjs.client.base.BaseActivity;
import com.qualarel.smjs.client.http.api.ApiFactory;

import java.util.HashMap;
import java.util.Map;

public class TestHttpActivity extends BaseActivity{
    private TextView resultView;
    private Button testButton;
    @Override
    public void initLayout() {
        setContentView(R.layout.activity_test_http);
        resultView = (TextView) this.findViewById(R.id.result);
        testButton = (Button)this.findViewById(R.id.test);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {
        // Depends on initLayout having already run, because testButton is only assigned there.
        testButton.setOnClickListener(new TestClickListener(this));
    }

    final void login() {
        Map<String, String> formData = new HashMap<>();
        formData.put("mobile", "13800000000");
        formData.put("password", "123456");

        // The request is queued asynchronously, and the reply later arrives in TestLoginCallback,
        // which keeps this activity so it can show a toast.
        ApiFactory.createLoginApi().login(formData).enqueue(new TestLoginCallback(this));
    }

}
