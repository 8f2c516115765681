/*
 * Response converters that HttpConverterFactory hands out: one returns the body text as it is, the
 * other also parses it into a SmjsHttpBean. Both read the whole body into memory and log it.
 */
package com.qualarel.smjs.client.http.transport;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import com.qualarel.smjs.client.http.api.SmjsHttpBean;
import com.qualarel.smjs.client.utils.LogUtil;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @see String
 * @see SmjsHttpBean
 * 响应转换器
 */
final class ResponseConverters {

    final static class StringResponseConverter implements Converter<ResponseBody,String>{

        static final StringResponseConverter INSTANCE = new StringResponseConverter();

        @Override
        public String convert(ResponseBody value) throws IOException {
            // string() reads and closes the body, so the body can be consumed only once.
            String response=value.string();
            LogUtil.error("http",response);
            return response;
        }
    }

    final static class BeanResponseConverter implements Converter<ResponseBody,SmjsHttpBean>{

        static final BeanResponseConverter INSTANCE = new BeanResponseConverter();

        @Override
        public SmjsHttpBean convert(ResponseBody value) throws IOException {
            String response=value.string();
            LogUtil.error("http",response);


            SmjsHttpBean smjsHttpBean=new SmjsHttpBean();
            smjsHttpBean.setJsonStr(response);
            // jsonStr is set before parsing, so it is filled even when parsing fails. getString
            // throws when status is absent, which leaves status, now, info and code unset. The
            // optString fields become empty strings when their keys are missing. A parse failure
            // is only printed, and the partly filled bean is still returned.
            try {
                JSONObject jsonObject=new JSONObject(response);
                smjsHttpBean.setStatus(jsonObject.getString("status"));
                smjsHttpBean.setNow(jsonObject.optString("now"));
                smjsHttpBean.setInfo(jsonObject.optString("info"));
                smjsHttpBean.setCode(jsonObject.optString("code"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return smjsHttpBean;
        }

    }

}
