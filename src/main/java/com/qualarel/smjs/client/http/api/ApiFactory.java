/*
 * Builds Retrofit service proxies for the app's HTTP interfaces. create() starts from a fresh
 * Builder with no fields set, so build() fills in the defaults every time: a signing OkHttpClient,
 * a fixed base URL and the shared converter factory from HttpConverters.
 */
package com.qualarel.smjs.client.http.api;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;

import com.qualarel.smjs.client.http.transport.ProgressListener;
import com.qualarel.smjs.client.http.transport.SignedHttpClient;

public class ApiFactory {


    public static LoginApi createLoginApi() {
        return create(LoginApi.class);
    }

    public static <T> T create(Class<T> service) {
        return new Builder().build(service);
    }

    public static final class Builder {
        private String baseUrl;
        private Converter.Factory converterFactory;
        private OkHttpClient client;
        private ProgressListener listener;


        /**
         * 创建接口实例
         * @param service service
         * @param <T> template
         * @return type
         */
        public <T> T build(Class<T> service) {

            // When a progress listener is present it gets its own signing client, because
            // SignedHttpClient binds one listener per client; otherwise the single shared signing
            // client is reused.
            if(this.client==null){
                if(this.listener!=null){
                    client= SignedHttpClient.create(this.listener);
                }else{
                    client= SignedHttpClient.getSharedClient();
                }
            }

            // An absolute URL in a service method annotation, as in LoginApi, takes precedence
            // over this base URL under Retrofit's URL resolution.
            if (baseUrl == null) {
                baseUrl = "http://www.service.example";
            }

            if (this.converterFactory == null) {
                converterFactory = HttpConverters.converterFactory;
            }

            Retrofit retrofit = new Retrofit.Builder()
                    .client(client)
                    .baseUrl(baseUrl)
                    .addConverterFactory(converterFactory)
                    .build();

            return retrofit.create(service);
        }

    }
}
