/*
 * Retrofit converter factory that handles only String and SmjsHttpBean. Request bodies of either
 * type become plain UTF-8 text; response bodies become a raw String or a parsed SmjsHttpBean. For
 * any other type it returns null, so Retrofit falls to the next factory, and with only this one
 * registered, creating that call fails.
 */
package com.qualarel.smjs.client.http.transport;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import com.qualarel.smjs.client.http.api.SmjsHttpBean;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/**
 * Retrofit配置转换器
 */
public final class HttpConverterFactory extends Converter.Factory{

    public static HttpConverterFactory create(){
        return new HttpConverterFactory();
    }

    private HttpConverterFactory(){

    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        if(type == String.class)
            return StringRequestConverter.INSTANCE;
        else if(type== SmjsHttpBean.class)
            return StringRequestConverter.INSTANCE;
        return null;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if(type == String.class)
            return ResponseConverters.StringResponseConverter.INSTANCE;
        else if(type== SmjsHttpBean.class)
            return ResponseConverters.BeanResponseConverter.INSTANCE;
        return null;
    }
}
