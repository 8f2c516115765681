/*
 * Measures and clears cached files under a directory tree, returning the total as a short size
 * string. getSize and deleteFiles both recurse through listFiles, and formatSize turns the byte
 * count into B, KB, MB or GB.
 */
package com.qualarel.smjs.client.utils;

import android.os.Environment;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 缓存大小计算与清除
 */
public class CacheUtil {

    /**
     * @param dir 相对SD卡根目录的缓存目录，如 "didiServeCache/"
     */
    public static String getCacheSize(String dir) {
        return formatSize(getSize(new File(Environment.getExternalStorageDirectory(), dir)));
    }

    /**
     * 删除目录下的全部文件（保留目录），返回清除后的大小
     */
    public static String clearCache(File dir) {
        deleteFiles(dir);
        return formatSize(getSize(dir));
    }

    /**
     * Sums file lengths depth-first; a missing or unreadable directory yields a null listing and
     * counts as 0.
     */
    private static long getSize(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }

    /**
     * Only regular files are deleted, so the directory and all its subdirectories remain. The size
     * read after this step reports whatever files could not be deleted.
     */
    private static void deleteFiles(File file) {
        if (file.isFile()) {
            file.delete();
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFiles(child);
            }
        }
    }

    /**
     * 如 0B、12.5KB、3.2MB
     */
    private static String formatSize(long size) {
        // "0.#" keeps at most one decimal, e.g. 12800 bytes is 12800 / 1024 = 12.5, giving
        // "12.5KB", and 1536 bytes gives "1.5KB".
        DecimalFormat df = new DecimalFormat("0.#");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return df.format(size / 1024.0 / 1024) + "MB";
        }
        return df.format(size / 1024.0 / 1024 / 1024) + "GB";
    }
}
