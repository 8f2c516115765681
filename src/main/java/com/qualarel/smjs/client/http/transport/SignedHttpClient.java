package com.qualarel.smjs.client.http.transport;

import a.ab;
import a.ad;
import a.ae;
import a.af;
import a.ag;
import a.al;
import a.an;
import a.aq;
import a.w;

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

    private static ag sharedClient;

    ProgressListener listener;

    private SignedHttpClient(ProgressListener listener) {
        this.listener = listener;
    }

    /**
     * @return 可共享使用的httpClient
     */
    public static ag getSharedClient() {
        if (sharedClient == null) {
            sharedClient = new SignedHttpClient(null).buildClient();
        }
        return sharedClient;
    }

    /**
     * @param listener 在这个httpClient中都使用相同的listener，如果需要多个listener的httpClient，可以重复调用此方法。
     * @return 使用该listener的httpClient
     */
    public static ag create(ProgressListener listener){
        return new SignedHttpClient(listener).buildClient();
    }


    private ag buildClient() {
        return HttpClientFactory.newClientBuilder().a(new SigningInterceptor(this)).a();
    }


    aq proceedWithSigning(ad.a_2 chain) throws IOException {
        al request = chain.a();

        switch (request.b()){
            case "GET":
                request=addGetParams(request);
                break;
            case "POST":{
                //判断是否上传文件，请求体类型ae可能为null
                //上传文件时类型为multipart/form-data
                ae requestBodyType=request.d().a();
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

        aq response = chain.a(request);

        //如果存在回调，则使用ProgressResponseBody包裹，不存在回调就返回默认的
        return listener != null ? response.g().a(new ProgressResponseBody(response.f(), new ProgressForwarder(this))).a() : response;
    }


    /**
     * 在地址中附加签名参数
     * @param request request
     * @return 带有签名参数的GET Request
     */
    private al addGetParams(al request){

        ab httpUrl = request.a().o()
                .a("platform", "android")
                .a("appid","1")
                .a("appname", "QRJS")
                .a("logintoken", getLoginToken())
                .a("version", ClientApplication.getInstance().getVersion())
                .c();

        if(!httpUrl.m().contains("userid")){
            httpUrl = httpUrl.o().a("userid", getUserId()).c();
        }

        //拼接签名参数
        String sign = SignatureUtil.sign(httpUrl.toString());

        //添加签名参数
        httpUrl = httpUrl.o().a("didisign",sign).c();

        request=request.e().a(httpUrl).a();

        LogUtil.error("http",hideLoginToken("url:"+request.a()));
        return request;
    }


    /**
     * 向请求主体添加签名参数
     * @param request request
     * @return 带有签名参数的FormBody
     */
    private al addFormParams(al request){

        w formBody= new w.a_2()
                .a("platform", "android")
                .a("appid","1")
                .a("appname", "QRJS")
                .a("logintoken", getLoginToken())
                .a("version", ClientApplication.getInstance().getVersion())
                .a();

        String requestBodyStr = bodyToString(request.d());

        //加上签名参数
        requestBodyStr+=(requestBodyStr.length()>0?"&":"")+bodyToString(formBody);

        Uri uri =Uri.parse(request.a()+"?"+ requestBodyStr);

        if(!uri.getQueryParameterNames().contains("userid"))
            requestBodyStr+=("&"+ "userid"+"="+getUserId());

        //拼接签名参数
        String sign=SignatureUtil.sign(request.a()+"?"+requestBodyStr);

        requestBodyStr+=("&"+"didisign"+"="+sign);

        //添加签名参数
        request=request.e().a( an.a(ae.a("application/x-www-form-urlencoded;charset=UTF-8"), requestBodyStr)).a();

        LogUtil.error("http",hideLoginToken("url:"+request.a()+"?"+requestBodyStr));
        return request;
    }


    /**
     * 如果是MultipartBody请求，则向其中添加签名参数
     * @param request request
     * @return 带有签名参数的MultipartBody
     */
    private al addMultipartParams(al request){

        if(request.d() instanceof af){
            List<af.b_2> parts=((af) request.d()).c();
            af.a_2 multipartBuilder=new af.a_2()
                    .a(af.e)
                    .a("userid",getUserId())
                    .a("platform", "android")
                    .a("appid","1")
                    .a("appname", "QRJS")
                    .a("logintoken", getLoginToken())
                    .a("version", ClientApplication.getInstance().getVersion());

            for(af.b_2 part:parts){
                multipartBuilder.a(part);
            }
            af multipartBody=multipartBuilder.a();

            request=request.e().a(multipartBody).a();
            LogUtil.error("http","url:"+request.a());
        }
        return request;
    }


    /**
     * 获取字符串格式的请求主体
     * @param requestBody requestBody
     * @return 字符串格式的请求主体
     */
    private String bodyToString(final an requestBody){
        String string="did not work";
        try {
            final b.e buffer=new b.e();
            if (requestBody!=null) {
                requestBody.a(buffer);
                string = buffer.o();
            }
            else {
                string = "";
            }
        } catch (final IOException e) {
        }
        return string;
    }

    private String getUserId(){
        return LoginHelper.isLoggedIn() ? ClientApplication.getInstance().getUser().getUserId() : "0";
    }


    /**
     * 获取Login Token
     * @return Login Token
     */
    private String getLoginToken(){
        String loginToken=ClientApplication.loginToken;
        if(loginToken==null||"".equals(loginToken))
            loginToken=ClientApplication.loginToken;
        return loginToken;
    }

    /**
     * 日志中隐藏Login Token
     */
    private String hideLoginToken(String text){
        String loginToken=getLoginToken();
        return loginToken==null||loginToken.isEmpty() ? text : text.replace(loginToken,"***");
    }

}
