/*
 * Plain data holder; AlbumHelper fills it and keeps count equal to the list size.
 */
package com.qualarel.smjs.client.album;

import java.util.ArrayList;
import java.util.List;

/**
 * One album of the device: its name, its image count and its images.
 */
public class ImageBucket {
    public int count = 0;
    public String name;
    public List<ImageItem> imageList = new ArrayList<ImageItem>();
}
