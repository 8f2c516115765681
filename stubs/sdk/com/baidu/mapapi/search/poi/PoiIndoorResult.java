/* Stand-in for the Baidu search SDK (not served): indoor places; the stand-in never searches for them. */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
