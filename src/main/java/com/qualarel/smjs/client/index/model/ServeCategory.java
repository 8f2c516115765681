/*
 * Category model (id, name, services) with a nested service model (id, image, name). Also parses a
 * response string into categories. CategoryAdapter reads each category's name and services;
 * ServiceGridAdapter and ServiceClickListener read each service's image, name and id.
 */
package com.qualarel.smjs.client.index.model;

import com.qualarel.smjs.client.utils.JsonWrapper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServeCategory {

    private String id;
    private List<ServeItem> items;

    private String name;

    public List<ServeItem> getItems() {
        return items;
    }

    public void setItems(List<ServeItem> items) {
        this.items = items;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * One service shown as a grid cell; its id is what ServiceClickListener passes to
     * DemandActivity.
     */
    public static class ServeItem {
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        private String image;
        private String name;

        public void setImage(String image) {
            this.image = image;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

    }

    /**
     * Expected shape: a top-level "data" that holds a "serve" array; each entry has id, name and a
     * "child" array of services with image, id and name. A JSONException ends parsing and returns
     * the categories completed so far.
     */
    public static List<ServeCategory> parseServeList(String originStr) {
        List<ServeCategory> result = new ArrayList<>();
        try {
            // One wrapper variable is reused for the top level, then each category, then each
            // child.
            JsonWrapper item = new JsonWrapper(new JSONObject(originStr));
            JsonWrapper datajsonWrapper = new JsonWrapper(item.getString("data"));
            JSONArray serveJsonArray = datajsonWrapper.getJSONArray("serve");
            for (int i = 0; i < serveJsonArray.length(); i++) {
                ServeCategory serve = new ServeCategory();
                item = new JsonWrapper(serveJsonArray.getJSONObject(i));
                serve.setId(item.optString("id"));
                serve.setName(item.optString("name"));
                // A JSONException while reading "child" drops this category too, since it is added
                // to the result only after its services are read.
                JSONArray children = item.getJSONArray("child");
                List<ServeItem> itemList = new ArrayList<>();
                for (int j = 0; j < children.length(); j++) {
                    item = new JsonWrapper(children.getJSONObject(j));
                    ServeItem serveItem = new ServeItem();
                    serveItem.setImage(item.optString("image"));
                    serveItem.setId(item.optString("id"));
                    serveItem.setName(item.optString("name"));
                    itemList.add(serveItem);
                }
                // Parsed categories always get a list, possibly empty; CategoryAdapter hides the
                // title for an empty one.
                serve.setItems(itemList);
                result.add(serve);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
