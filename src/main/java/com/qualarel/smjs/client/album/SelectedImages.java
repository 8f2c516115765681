/*
 * A static list of picked paths shared by the grid, which appends, and the album list, which
 * clears it.
 */
package com.qualarel.smjs.client.album;

import java.util.ArrayList;
import java.util.List;

/**
 * Paths picked in the album grid, kept until PhotoAlbumActivity returns them.
 */
public class SelectedImages {
    public static final int DEFAULT_PIC_NUMBER = 9;
    public static List<String> selected = new ArrayList<String>();
}
