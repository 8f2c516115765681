/*
 * Retrofit callback base that shows an optional loading dialog, dispatches SmjsHttpBean replies by
 * their status field, and routes every transport error into onOtherStatus. The constructor calls
 * onStart and then opens the dialog. The request's outcome arrives in onResponse or onFailure, and
 * each of them ends with onFinish followed by dismissing the dialog. Subclasses implement
 * onSuccess and onOtherStatus, and may override the timeout, network-error, update and
 * start/finish hooks.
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
import com.qualarel.smjs.client.download.DownloadHelper;
import com.qualarel.smjs.client.login.LoginHelper;
import com.qualarel.smjs.client.utils.LogUtil;
import com.qualarel.smjs.client.utils.ToastUtil;
import com.qualarel.smjs.client.views.LoadingDialog;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public abstract class BaseCallback<T> implements Callback<T> {

    /**
     * May be null, as the no-arg constructor passes; the toast, logout and download steps all
     * check it before use.
     */
    private Context context;
    //是否显示加载等待对话框
    private boolean showProgress;
    //如果加载等待对话框，指定的等待加载信息
    private String progressMessage;
    //如果是view加载，指定一个需要等待的View
    private View view;

    /**
     * Created lazily on the first show and kept, so a repeated show reuses the same dialog.
     */
    private LoadingDialog progressDialog;


    public BaseCallback() {
        this(null, false);
    }

    public BaseCallback(Context context, boolean showProgress) {
        this(context, showProgress, null);
    }

    public BaseCallback(Context context, boolean showProgress, String progressMessage) {
        this(context, showProgress, progressMessage, null);
    }

    public BaseCallback(Context context, boolean showProgress, String progressMessage, View view) {

        // Runs before the fields below are assigned, so an override still sees context null and
        // showProgress false; the dialog opens only after it returns.
        this.onStart();

        this.context = context;
        this.showProgress = showProgress;
        this.progressMessage = progressMessage;
        this.view = view;

        this.showLoading();
    }

    /**
     * A dialog is shown only when progress is requested and no View was given; with an empty
     * message the dialog's own default text is used.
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
     * Uses the same condition as showLoading, so it dismisses only a dialog this callback opened.
     */
    private void hideLoading() {
        if (showProgress && view == null && progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * 请求成功，拆解SmjsHttpBean
     * @param call     call
     * @param response response
     */
    @Override
    public final void onResponse(Call<T> call, Response<T> response) {
        // An HTTP error status brings no body: it is reported as a failed request.
        if (response.body() == null) {
            // A plain IOException falls into the generic branch of onFailure, so onOtherStatus
            // receives the network_time_out text; the return keeps onFinish and hideLoading from
            // running twice.
            onFailure(call, new IOException("HTTP " + response.code()));
            return;
        }
        // A body of any other type skips the status dispatch but still reaches onFinish and
        // hideLoading.
        if (response.body() instanceof SmjsHttpBean) {
            SmjsHttpBean responseBean = (SmjsHttpBean) response.body();
            if (responseBean != null && responseBean.getStatus() != null) {
                // "1" goes to onSuccess. "-1" toasts the server's info and logs out, calling no
                // subclass method. "-2" downloads from a path read out of the raw JSON, then calls
                // onUpdateRequired. "0" and unknown values go to onOtherStatus.
                switch (responseBean.getStatus()) {
                    case "1":
                        onSuccess(responseBean);
                        break;
                    case "-1":
                        if (context != null) {
                            ToastUtil.show(context, responseBean.getInfo(), Toast.LENGTH_SHORT);
                            LoginHelper.logoutAndClear(context);
                        }
                        break;
                    case "-2":
                        if (context != null) {
                            String apkPath = DownloadHelper.getApkPath(responseBean.getJsonStr());
                            DownloadHelper.startDownload(context, apkPath);
                        }
                        onUpdateRequired(responseBean);
                        break;

                    case "0":
                    default:
                        onOtherStatus(responseBean);
                        break;
                }
            } else {
                // A null status goes to onOtherStatus as well; the bean converter leaves status
                // null when the JSON lacks it or fails to parse.
                onOtherStatus(responseBean);
            }
        }
        onFinish();
        hideLoading();
    }

    @Override
    public final void onFailure(Call<T> call, Throwable throwable) {
        LogUtil.error("http", "onFailure:" + throwable.getMessage());


        // Example: a SocketTimeoutException puts the time_out text into info and runs onTimeout (a
        // toast when context is set); info is then copied into now and the bean is passed to
        // onOtherStatus.
        SmjsHttpBean smjsHttpBean = new SmjsHttpBean();
        if (throwable instanceof SocketTimeoutException) {//判断超时异常
            smjsHttpBean.setInfo(ClientApplication.getInstance().getResources().getString(R.string.time_out));
            onTimeout();
        } else if (throwable instanceof UnknownHostException) {//判断网络异常，这个时候应该还未联网
            smjsHttpBean.setInfo(ClientApplication.getInstance().getResources().getString(R.string.network_time_out));
            onNetworkError();
        } else {
            smjsHttpBean.setInfo(ClientApplication.getInstance().getResources().getString(R.string.network_time_out));
            onFailure(throwable);
        }

        //统一将错误信息封装到SmjsHttpBean中回调，需要什么再拆出所需的信息（界面从now读取提示）
        smjsHttpBean.setNow(smjsHttpBean.getInfo());
        onOtherStatus(smjsHttpBean);

        onFinish();
        hideLoading();
    }


    public void onUpdateRequired(SmjsHttpBean bean) {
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
     * 请求成功， 接收SmjsHttpBean
     */
    public abstract void onSuccess(SmjsHttpBean responseBean);

    /**
     * 请求失败，或者"status" != 1/-1/-2
     */
    public abstract void onOtherStatus(SmjsHttpBean responseBean);


}
