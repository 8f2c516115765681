/*
 * Models a demand's detail: price, type, an option id and a list of options, where each option has
 * an id, a name and a free-text remark. parse builds it from a JSON response whose fields sit
 * under a data object. Remarks start empty and are later written from form input by
 * FormFilterWatcher.
 */
package com.qualarel.smjs.client.demand.model;

import com.qualarel.smjs.client.utils.JsonWrapper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DemandDetail {
    private List<DemandOption> options;

    private String optionId;
    private String type;
    private String price;

    public DemandDetail() {
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setOptionId(String optionId) {
        this.optionId = optionId;
    }

    public List<DemandOption> getOptions() {
        return options;
    }

    public void setOptions(List<DemandOption> options) {
        this.options = options;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * On a JSONException the stack trace is printed and the partly filled bean is still returned.
     * Fields set before the failure keep their values, and options stays null if the failure
     * happens before the list is assigned.
     */
    public static DemandDetail parse(String json) {
        DemandDetail bean = new DemandDetail();
        try {
            JsonWrapper wrapper = new JsonWrapper(new JSONObject(json));
            // All detail fields are read from the nested data object, not from the top level.
            wrapper = new JsonWrapper(wrapper.getJSONObject("data"));

            bean.setPrice(wrapper.getString("price"));
            bean.setOptionId(wrapper.getString("option_id"));
            bean.setType(wrapper.getString("type"));

            List<DemandOption> options = new ArrayList<DemandOption>();
            JSONArray array = wrapper.getJSONArray("option");

            for(int i = 0; i < array.length(); i++) {
                JsonWrapper item = new JsonWrapper(array.getJSONObject(i));
                DemandOption option = new DemandOption();
                option.setOptionId(item.getString("option_id"));
                option.setOptionName(item.getString("option_name"));
                // Every parsed option starts with an empty remark, which the form watcher
                // overwrites as its field changes.
                option.setRemark("");
                options.add(option);
            }
            bean.setOptions(options);

        }  catch (JSONException e) {
            e.printStackTrace();
        }

        return bean;
    }

    /**
     * One selectable option of a demand; its remark holds the text entered for it.
     */
    public static class DemandOption {
        private String optionId;
        private String optionName;
        private String remark;

        public String getOptionId() {
            return optionId;
        }

        public void setOptionId(String optionId) {
            this.optionId = optionId;
        }

        public String getOptionName() {
            return optionName;
        }

        public void setOptionName(String optionName) {
            this.optionName = optionName;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
