/*
 * Holds the screen size in static fields and scales design pixels from a 720-wide layout to the
 * current screen.
 */
package com.qualarel.smjs.client.util;

/**
 * 屏幕尺寸与按设计稿（宽720px）换算的工具，屏幕尺寸由BaseActivity写入
 */
public class DimenUtil {
    public static int screenWidth;
    public static int screenHeight;

    /**
     * 设计稿像素换算为当前屏幕像素，例如屏宽1080时 scale(28) = 42
     */
    public static int scale(int designPx) {
        // The int product designPx * screenWidth is formed before the float division, and the
        // result stays 0 until screenWidth has been written.
        return Math.round(designPx * screenWidth / 720f);
    }
}
