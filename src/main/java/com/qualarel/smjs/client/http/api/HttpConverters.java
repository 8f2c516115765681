package com.qualarel.smjs.client.http.api;

import com.qualarel.smjs.client.http.transport.HttpConverterFactory;

public class HttpConverters {
    public final static c.e.a_2 converterFactory = HttpConverterFactory.create();

}
