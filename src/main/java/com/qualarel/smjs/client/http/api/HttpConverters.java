/*
 * Holds the single HttpConverterFactory instance that ApiFactory uses whenever no converter
 * factory is set.
 */
package com.qualarel.smjs.client.http.api;

import retrofit2.Converter;

import com.qualarel.smjs.client.http.transport.HttpConverterFactory;

public class HttpConverters {
    public final static Converter.Factory converterFactory = HttpConverterFactory.create();

}
