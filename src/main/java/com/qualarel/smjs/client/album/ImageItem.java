/*
 * Serializable image record, so lists of it can travel in intent extras; selected tracks whether
 * the grid has picked it.
 */
package com.qualarel.smjs.client.album;

import java.io.Serializable;

public class ImageItem implements Serializable {
    public String displayName;
    public String bucketName;
    public String imagePath;
    public boolean selected = false;
}
