/*
 * Converts any request body value into UTF-8 plain text with String.valueOf. HttpConverterFactory
 * hands out the single INSTANCE for String and SmjsHttpBean bodies alike, so a bean is sent as its
 * toString output.
 */
package com.qualarel.smjs.client.http.transport;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

import java.io.IOException;

final class StringRequestConverter<T> implements Converter<T,RequestBody>{

    static  final StringRequestConverter<Object> INSTANCE=new StringRequestConverter<>() ;
    private static final MediaType PLAIN_TEXT= MediaType.parse("text/plain; charset=UTF-8");

    private StringRequestConverter(){
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        return RequestBody.create(PLAIN_TEXT,String.valueOf(value));
    }
}
