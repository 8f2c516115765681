package com.qualarel.smjs.client.base;

/**
 * 崩溃回调
 */
public interface CrashCallback {

    /**
     * 当崩溃时，执行
     */
    void onCrash();
}
