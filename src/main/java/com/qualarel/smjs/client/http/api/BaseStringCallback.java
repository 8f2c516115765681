/*
 * Same loading-dialog and failure handling as BaseCallback, but onSuccess receives the raw
 * response String without any status check. Every failure reaches onOtherStatus as a localized
 * message string. The constructor runs onStart and then shows the dialog; onResponse or onFailure
 * ends with onFinish and the dismissal.
 */
package com.qualarel.smjs.client.http.api;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.qualarel.smjs.client.ClientApplication;
import com.qualarel.smjs.client.R;
import com.qualarel.smjs.client.utils.LogUtil;
import com.qualarel.smjs.client.utils.ToastUtil;
import com.qualarel.smjs.client.views.LoadingDialog;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public abstract class BaseStringCallback<T> implements Callback<T> {

    /**
     * May be null; the timeout and network-error toasts check it before showing.
     */
    private Context context;
    //是否显示加载等待对话框
    private boolean showProgress;
    //如果加载等待对话框，指定的等待加载信息
    private String progressMessage;
    //如果是view加载，指定一个需要等待的View
    private View view;

    private LoadingDialog progressDialog;


    public BaseStringCallback() {
        this(null, false);
    }

    public BaseStringCallback(Context context, boolean showProgress) {
        this(context, showProgress, null);
    }

    public BaseStringCallback(Context context, boolean showProgress, String progressMessage) {
        this(context, showProgress, progressMessage, null);
    }

    public BaseStringCallback(Context context, boolean showProgress, String progressMessage, View view) {

        // Runs before the fields are assigned, so an override sees them unset; the dialog opens
        // only after it returns.
        this.onStart();

        this.context = context;
        this.showProgress = showProgress;
        this.progressMessage = progressMessage;
        this.view = view;

        this.showLoading();
    }

    /**
     * Shown only when progress is requested and no View was passed; the dialog is created once and
     * then reused.
     */
    private void showLoading() {
        if (showProgress && view == null) {
            if (progressDialog == null) {
                if (TextUtils.isEmpty(progressMessage)) {
                    progressDialog = new LoadingDialog(context);
                } else {
                    progressDialog = new LoadingDialog(context, progressMessage);
                }
            }
            progressDialog.show();
        }
    }

    /**
     * Mirrors the showLoading condition, so only a dialog opened here is dismissed.
     */
    private void hideLoading() {
        if (showProgress && view == null && progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * 请求成功，不处理业务类的状态，直接返回String
     * @param call     call
     * @param response response
     */
    @Override
    public final void onResponse(Call<T> call, Response<T> response) {
        // An HTTP error status brings no body: it is reported as a failed request.
        if (response.body() == null) {
            // An empty body is reported as a generic IOException failure, which gives
            // onOtherStatus the network_time_out text; the early return avoids a second onFinish.
            onFailure(call, new IOException("HTTP " + response.code()));
            return;
        }
        // A non-String body is ignored, but onFinish and the dismissal still run.
        if (response.body() instanceof String) {
            String responseBody = (String) response.body();
            onSuccess(responseBody);
        }
        onFinish();
        hideLoading();
    }

    @Override
    public final void onFailure(Call<T> call, Throwable throwable) {
        LogUtil.error("http", "onFailure:" + throwable.getMessage());
        // Timeouts and unknown hosts each get their own hook and toast, and any other throwable
        // goes to onFailure(Throwable). All three cases then pass a message to onOtherStatus.
        String info;
        if (throwable instanceof SocketTimeoutException) {//判断超时异常
            info=ClientApplication.getInstance().getResources().getString(R.string.time_out);
            onTimeout();
        } else if (throwable instanceof UnknownHostException) {//判断网络异常，这个时候应该还未联网
            info = ClientApplication.getInstance().getResources().getString(R.string.network_time_out);
            onNetworkError();
        } else {
            info = ClientApplication.getInstance().getResources().getString(R.string.network_time_out);
            onFailure(throwable);
        }

        //统一将错误信息回调给onOtherStatus
        onOtherStatus(info);

        onFinish();
        hideLoading();
    }



    public void onTimeout() {
        if (context != null) {
            ToastUtil.show(context, context.getResources().getString(R.string.time_out), Toast.LENGTH_SHORT);
        }
    }

    public void onNetworkError() {
        if (context != null) {
            ToastUtil.show(context, context.getResources().getString(R.string.network_time_out), Toast.LENGTH_SHORT);
        }
    }

    /**
     * 出现其他异常时的回调
     */
    public void onFailure(Throwable throwable) {
    }


    /**
     * 请求开始，在onStart里返回之后再显示加载效果
     */
    public void onStart() {
    }

    /**
     * 请求结束
     */
    public void onFinish() {
    }

    /**
     * 请求成功， 接收String
     */
    public abstract void onSuccess(String response);

    /**
     * 请求失败
     */
    public abstract void onOtherStatus(String response);


}
