/*
 * Compresses an image file into bytes via ImageCompressUtil and writes them to a target directory,
 * by default the avatar cache directory. Both overloads report success as a boolean.
 */
package com.qualarel.smjs.client.utils;

import com.qualarel.smjs.client.base.CacheDirs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩保存工具
 */
public class ImageUtil {

    /**
     * 压缩图片并存入头像缓存目录
     */
    public static boolean cropImage(String srcPath, String fileName, int size) {
        // Resolves the avatar directory from CacheDirs and delegates to the four-argument
        // overload.
        return cropImage(srcPath, CacheDirs.getAvatarsDir().getAbsolutePath(), fileName, size);
    }

    /**
     * 将图片缩到不超过480x800、压缩到不超过size KB后存为dirPath/fileName，失败返回false
     */
    public static boolean cropImage(String srcPath, String dirPath, String fileName, int size) {
        // The size limit is in KB and the bounds are 480 x 800 pixels, as the method comment
        // states.
        byte[] bytes = ImageCompressUtil.compressFileToBytes(srcPath, size, 480, 800);
        // An empty array means compression produced nothing, so no file is created.
        if (bytes.length == 0) {
            return false;
        }
        FileOutputStream out = null;
        try {
            // Creates missing parent directories; an existing directory is left as is.
            new File(dirPath).mkdirs();
            out = new FileOutputStream(new File(dirPath, fileName));
            out.write(bytes);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // The stream is closed whether or not the write succeeded.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
