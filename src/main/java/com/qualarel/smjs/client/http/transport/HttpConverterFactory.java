package com.qualarel.smjs.client.http.transport;

import a.an;
import a.as;

import c.v;

import com.qualarel.smjs.client.http.api.SmjsHttpBean;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/**
 * Retrofit配置转换器
 */
public final class HttpConverterFactory extends c.e.a_2{

    public static HttpConverterFactory create(){
        return new HttpConverterFactory();
    }

    private HttpConverterFactory(){

    }

    @Override
    public c.e<?, an> a(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, v retrofit) {
        if(type == String.class)
            return StringRequestConverter.INSTANCE;
        else if(type== SmjsHttpBean.class)
            return StringRequestConverter.INSTANCE;
        return null;
    }

    @Override
    public c.e<as, ?> a(Type type, Annotation[] annotations, v retrofit) {
        if(type == String.class)
            return ResponseConverters.StringResponseConverter.INSTANCE;
        else if(type== SmjsHttpBean.class)
            return ResponseConverters.BeanResponseConverter.INSTANCE;
        return null;
    }
}
