/*
 * Builds OkHttpClients whose interceptor adds common app parameters to GET and POST requests.
 * SigningInterceptor calls proceedWithSigning, which signs the query for GET, rebuilds and signs
 * the body for form POSTs, and prepends fields to multipart uploads before sending. When a
 * listener is set, the response body is wrapped so download progress reaches it. Clients come from
 * HttpClientFactory and share its timeouts; one listener-free client is cached.
 */
package com.qualarel.smjs.client.http.transport;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import android.net.Uri;

import com.qualarel.smjs.client.ClientApplication;
import com.qualarel.smjs.client.http.api.SignatureUtil;
import com.qualarel.smjs.client.login.LoginHelper;
import com.qualarel.smjs.client.utils.LogUtil;

import java.io.IOException;
import java.util.List;

/**
 * 为http请求添加签名参数的httpClient
 */
public class SignedHttpClient {

    /**
     * Built on the first getSharedClient call and reused afterwards; it has no progress listener.
     */
    private static OkHttpClient sharedClient;

    /**
     * Package-visible so ProgressForwarder can read it; null means responses pass through
     * unwrapped.
     */
    ProgressListener listener;

    private SignedHttpClient(ProgressListener listener) {
        this.listener = listener;
    }

    /**
     * @return 可共享使用的httpClient
     */
    public static OkHttpClient getSharedClient() {
        if (sharedClient == null) {
            sharedClient = new SignedHttpClient(null).buildClient();
        }
        return sharedClient;
    }

    /**
     * @param listener 在这个httpClient中都使用相同的listener，如果需要多个listener的httpClient，可以重复调用此方法。
     * @return 使用该listener的httpClient
     */
    public static OkHttpClient create(ProgressListener listener){
        return new SignedHttpClient(listener).buildClient();
    }


    private OkHttpClient buildClient() {
        return HttpClientFactory.newClientBuilder().addInterceptor(new SigningInterceptor(this)).build();
    }


    Response proceedWithSigning(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        // Methods other than GET and POST are sent unchanged.
        switch (request.method()){
            case "GET":
                request=addGetParams(request);
                break;
            // OkHttp requires a body for POST, so body() is not null here. A body with no content
            // type, or with any type other than multipart/form-data, is rebuilt as a form body.
            case "POST":{
                //判断是否上传文件，请求体类型MediaType可能为null
                //上传文件时类型为multipart/form-data
                MediaType requestBodyType=request.body().contentType();
                if(requestBodyType==null){
                    request=addFormParams(request);
                }else if(requestBodyType.toString().contains("multipart/form-data")){
                    //如果传出的是多分类文件上传，重新构建包含签名参数的MultipartBody
                    request=addMultipartParams(request);
                }else{
                    request=addFormParams(request);
                }
                break;
            }
        }

        // The rewritten request goes down the chain; only the response body is replaced, and the
        // status and headers are kept.
        Response response = chain.proceed(request);

        //如果存在回调，则使用ProgressResponseBody包裹，不存在回调就返回默认的
        return listener != null ? response.newBuilder().body(new ProgressResponseBody(response.body(), new ProgressForwarder(this))).build() : response;
    }


    /**
     * 在地址中附加签名参数
     * @param request request
     * @return 带有签名参数的GET Request
     */
    private Request addGetParams(Request request){

        // The common parameters are appended after the caller's own, and userid is added only when
        // missing. The full URL at that point is signed, and the result is appended last as
        // didisign, outside the signed text. Example: /a?x=1 from a logged-out user becomes
        // /a?x=1&platform=android&…&userid=0&didisign=SIGN.
        HttpUrl httpUrl = request.url().newBuilder()
                .addQueryParameter("platform", "android")
                .addQueryParameter("appid","1")
                .addQueryParameter("appname", "QRJS")
                .addQueryParameter("logintoken", getLoginToken())
                .addQueryParameter("version", ClientApplication.getInstance().getVersionName())
                .build();

        if(!httpUrl.queryParameterNames().contains("userid")){
            httpUrl = httpUrl.newBuilder().addQueryParameter("userid", getUserId()).build();
        }

        //拼接签名参数
        String sign = SignatureUtil.sign(httpUrl.toString());

        //添加签名参数
        httpUrl = httpUrl.newBuilder().addQueryParameter("didisign",sign).build();

        request=request.newBuilder().url(httpUrl).build();

        LogUtil.error("http",hideLoginToken("url:"+request.url()));
        return request;
    }


    /**
     * 向请求主体添加签名参数
     * @param request request
     * @return 带有签名参数的FormBody
     */
    private Request addFormParams(Request request){

        // The common fields are built as a FormBody only so that bodyToString turns them into
        // URL-encoded text.
        FormBody formBody= new FormBody.Builder()
                .add("platform", "android")
                .add("appid","1")
                .add("appname", "QRJS")
                .add("logintoken", getLoginToken())
                .add("version", ClientApplication.getInstance().getVersionName())
                .build();

        // The caller's body is read as UTF-8 text; a form body arrives already encoded, such as
        // "a=1&b=2".
        String requestBodyStr = bodyToString(request.body());

        //加上签名参数
        requestBodyStr+=(requestBodyStr.length()>0?"&":"")+bodyToString(formBody);

        // The combined text is parsed as a query string only to check whether userid is already
        // present.
        Uri uri =Uri.parse(request.url()+"?"+ requestBodyStr);

        if(!uri.getQueryParameterNames().contains("userid"))
            requestBodyStr+=("&"+ "userid"+"="+getUserId());

        //拼接签名参数
        String sign=SignatureUtil.sign(request.url()+"?"+requestBodyStr);

        // SignatureUtil sorts the pairs, so field order does not change the signature. didisign is
        // added after signing, and this text then replaces the body under the form-urlencoded
        // type, whatever the caller's content type was.
        requestBodyStr+=("&"+"didisign"+"="+sign);

        //添加签名参数
        request=request.newBuilder().post( RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=UTF-8"), requestBodyStr)).build();

        LogUtil.error("http",hideLoginToken("url:"+request.url()+"?"+requestBodyStr));
        return request;
    }


    /**
     * 如果是MultipartBody请求，则向其中添加签名参数
     * @param request request
     * @return 带有签名参数的MultipartBody
     */
    private Request addMultipartParams(Request request){

        // Only a MultipartBody is rebuilt. The common fields, userid included, come before the
        // caller's parts, and no signature is added.
        if(request.body() instanceof MultipartBody){
            List<MultipartBody.Part> parts=((MultipartBody) request.body()).parts();
            MultipartBody.Builder multipartBuilder=new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("userid",getUserId())
                    .addFormDataPart("platform", "android")
                    .addFormDataPart("appid","1")
                    .addFormDataPart("appname", "QRJS")
                    .addFormDataPart("logintoken", getLoginToken())
                    .addFormDataPart("version", ClientApplication.getInstance().getVersionName());

            for(MultipartBody.Part part:parts){
                multipartBuilder.addPart(part);
            }
            MultipartBody multipartBody=multipartBuilder.build();

            request=request.newBuilder().post(multipartBody).build();
            LogUtil.error("http","url:"+request.url());
        }
        return request;
    }


    /**
     * 获取字符串格式的请求主体
     * @param requestBody requestBody
     * @return 字符串格式的请求主体
     */
    private String bodyToString(final RequestBody requestBody){
        // Returns an empty string for a null body; on an IOException the initial text is returned
        // unchanged.
        String string="did not work";
        try {
            final Buffer buffer=new Buffer();
            if (requestBody!=null) {
                requestBody.writeTo(buffer);
                string = buffer.readUtf8();
            }
            else {
                string = "";
            }
        } catch (final IOException e) {
        }
        return string;
    }

    private String getUserId(){
        // Logged-out requests carry userid 0.
        return LoginHelper.isLoggedIn() ? ClientApplication.getInstance().getLoginInfo().getUserId() : "0";
    }


    /**
     * 获取Login Token
     * @return Login Token
     */
    private String getLoginToken(){
        // The static field is used first; the application instance is asked only when it is null
        // or empty.
        String loginToken=ClientApplication.loginToken;
        if(loginToken==null||"".equals(loginToken))
            loginToken=ClientApplication.getInstance().getLoginToken();
        return loginToken;
    }

    /**
     * 日志中隐藏Login Token
     */
    private String hideLoginToken(String text){
        String loginToken=getLoginToken();
        // Replaces every occurrence of the token with ***; with no token the text is returned as
        // it is.
        return loginToken==null||loginToken.isEmpty() ? text : text.replace(loginToken,"***");
    }

}
