/*
 * Gives each thread its own lazily created "yyyy/MM/dd HH:mm:ss" SimpleDateFormat, because one
 * instance must not be shared across threads.
 */
package com.qualarel.smjs.client.utils;

import java.text.SimpleDateFormat;

/**
 * 每个线程一个 "yyyy/MM/dd HH:mm:ss" 时间格式化器
 */
final class DateTimeFormatHolder extends ThreadLocal {

    @Override
    protected Object initialValue() {
        return createFormat();
    }

    protected SimpleDateFormat createFormat() {
        return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    }
}
