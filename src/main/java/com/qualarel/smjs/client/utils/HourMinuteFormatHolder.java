/*
 * Gives each thread its own "HH:mm" SimpleDateFormat, created on that thread's first get.
 */
package com.qualarel.smjs.client.utils;

import java.text.SimpleDateFormat;

/**
 * 每个线程一个 "HH:mm" 时间格式化器
 */
final class HourMinuteFormatHolder extends ThreadLocal {

    @Override
    protected Object initialValue() {
        return createFormat();
    }

    protected SimpleDateFormat createFormat() {
        return new SimpleDateFormat("HH:mm");
    }
}
