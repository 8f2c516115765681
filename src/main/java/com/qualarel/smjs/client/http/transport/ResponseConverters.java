package com.qualarel.smjs.client.http.transport;

import a.as;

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

    final static class StringResponseConverter implements c.e<as,String>{

        static final StringResponseConverter INSTANCE = new StringResponseConverter();

        @Override
        public String b(as value) throws IOException {
            String response=value.e();
            LogUtil.error("http",response);
            return response;
        }
    }

    final static class BeanResponseConverter implements c.e<as,SmjsHttpBean>{

        static final BeanResponseConverter INSTANCE = new BeanResponseConverter();

        @Override
        public SmjsHttpBean b(as value) throws IOException {
            String response=value.e();
            LogUtil.error("http",response);


            SmjsHttpBean smjsHttpBean=new SmjsHttpBean();
            smjsHttpBean.setJsonStr(response);
            try {
                JSONObject jsonObject=new JSONObject(response);
                smjsHttpBean.setStatus(jsonObject.getString("status"));
                smjsHttpBean.setNow(jsonObject.getString("now"));
                smjsHttpBean.setInfo(jsonObject.getString("info"));
                smjsHttpBean.setCode(jsonObject.getString("code"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return smjsHttpBean;
        }

    }

}
