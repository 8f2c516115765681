/* Stand-in for the WeChat SDK (libammsdk, com.tencent.mm.sdk): WeChat's answer to a request. */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    /** 0 done, -1 failed, -2 cancelled by the user. */
    public int errCode;
    public String errStr;

    public abstract int getType();
}
