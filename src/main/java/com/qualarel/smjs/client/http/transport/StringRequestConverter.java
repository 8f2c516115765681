package com.qualarel.smjs.client.http.transport;

import a.ae;
import a.an;

import java.io.IOException;

final class StringRequestConverter<T> implements c.e<T,an>{

    static  final StringRequestConverter<Object> INSTANCE=new StringRequestConverter<>() ;
    private static final ae PLAIN_TEXT= ae.a("text/plain; charset=UTF-8");

    private StringRequestConverter(){
    }

    @Override
    public an b(T value) throws IOException {
        return an.a(PLAIN_TEXT,String.valueOf(value));
    }
}
