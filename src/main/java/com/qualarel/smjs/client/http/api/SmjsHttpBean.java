/*
 * Holds one server reply. status drives the dispatch in BaseCallback, info and now carry messages,
 * and jsonStr keeps the whole raw body so callers can read fields the bean does not map. On
 * transport failures BaseCallback builds one itself, setting only info and now.
 */
package com.qualarel.smjs.client.http.api;

public class SmjsHttpBean {
    private String status;
    private String now;
    private String info;
    private String code;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getNow() {
        return now;
    }

    public void setNow(String now) {
        this.now = now;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setCode(String code) {
        this.code = code;
    }

    private String jsonStr;

    public String getJsonStr() {
        return jsonStr;
    }
    public void setJsonStr(String jsonStr) {
        this.jsonStr = jsonStr;
    }

    @Override
    public String toString() {
        return "SmjsHttpBean{" +
                "status='" + status + '\'' +
                ", now='" + now + '\'' +
                ", info='" + info + '\'' +
                ", code='" + code + '\'' +
                ", jsonStr='" + jsonStr + '\'' +
                '}';
    }
}
