/* Stand-in for the Baidu search SDK (not served): a geocoding result; the stand-in only reverse geocodes. */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
