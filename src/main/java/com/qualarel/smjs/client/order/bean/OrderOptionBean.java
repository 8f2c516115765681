/*
 * Turns the "data" array of a server reply into a list of name/content pairs, one bean per array
 * element, in array order. parseList is the only builder; the two string fields are otherwise set
 * and read through the accessors.
 */
package com.qualarel.smjs.client.order.bean;

import com.qualarel.smjs.client.utils.JsonWrapper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderOptionBean {

    private String optionName;
    private String optionContent;


    // 没有数据或解析失败时返回null，中途失败时返回已解析的部分
    public static List<OrderOptionBean> parseList(String json)
    {
        List<OrderOptionBean> list = null;
        if (json != null && !"".equals(json))
        {
            try {
                JsonWrapper jsonWrapper = new JsonWrapper(new JSONObject(json));
                JSONArray jsonArray = jsonWrapper.getJSONArray("data");
                // An empty array gives null rather than an empty list, so callers must treat null
                // as meaning there are no options.
                if (jsonArray != null && jsonArray.length() > 0)
                {
                    list = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++)
                    {
                        OrderOptionBean bean = new OrderOptionBean();
                        // For example, three elements where the second is not an object return a
                        // list that holds only the first bean.
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        JsonWrapper wrapper = new JsonWrapper(jsonObject);
                        bean.setOptionName(wrapper.getString("option_name"));
                        bean.setOptionContent(wrapper.getString("option_content"));

                        list.add(bean);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return list;
    }


    public String getOptionName() {
        return optionName;
    }

    public void setOptionName(String optionName) {
        this.optionName = optionName;
    }

    public String getOptionContent() {
        return optionContent;
    }

    public void setOptionContent(String optionContent) {
        this.optionContent = optionContent;
    }
}
