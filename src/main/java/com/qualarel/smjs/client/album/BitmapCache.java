/*
 * Declares one empty callback interface and nothing else.
 */
package com.qualarel.smjs.client.album;

/**
 * Holder of the adapters' load callbacks; the images themselves are loaded by ImageLoader.
 */
public class BitmapCache {

    public interface BitmapLoadCallback {
    }
}
