/*
 * Part of the Baidu search SDK stand-in (not a Baidu class): the places the searches and the
 * location stand-in know, read once from stubs/places.txt (city|name|address|latitude|longitude).
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Baidu's search SDK asks Baidu's online place service, but here every search result comes only
 * from the local list file, so a place that is not listed there is never found.
 */
public final class Places {
    private static List<PoiInfo> all;

    private Places() {
    }

    private static synchronized List<PoiInfo> all() {
        if (all == null) {
            File file = new File("stubs/places.txt");
            if (!file.isFile()) {
                file = new File(System.getProperty("user.dir"), "stubs/places.txt");
            }
            List<PoiInfo> places = new ArrayList<>();
            try {
                for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                    String[] f = line.split("\\|");
                    if (line.startsWith("#") || f.length < 5) {
                        continue;
                    }
                    PoiInfo info = new PoiInfo();
                    info.city = f[0];
                    info.name = f[1];
                    info.address = f[2];
                    info.location = new LatLng(Double.parseDouble(f[3]), Double.parseDouble(f[4]));
                    places.add(info);
                }
            } catch (IOException e) {
                throw new IllegalStateException("places list not readable: " + file, e);
            }
            all = places;
        }
        return all;
    }

    /** Places of the city (with or without its trailing 市) whose name or address holds the keyword. */
    public static List<PoiInfo> inCity(String city, String keyword) {
        List<PoiInfo> found = new ArrayList<>();
        for (PoiInfo info : all()) {
            if (city != null && keyword != null && bare(info.city).equals(bare(city))
                    && (info.name.contains(keyword) || info.address.contains(keyword))) {
                found.add(info);
            }
        }
        return found;
    }

    /** Up to limit places within maxMeters of the point, nearest first. */
    public static List<PoiInfo> nearest(final double latitude, final double longitude, double maxMeters, int limit) {
        List<PoiInfo> found = new ArrayList<>();
        for (PoiInfo info : all()) {
            if (meters(info.location, latitude, longitude) <= maxMeters) {
                found.add(info);
            }
        }
        Collections.sort(found, new Comparator<PoiInfo>() {
            @Override
            public int compare(PoiInfo a, PoiInfo b) {
                return Double.compare(meters(a.location, latitude, longitude), meters(b.location, latitude, longitude));
            }
        });
        return found.size() > limit ? new ArrayList<>(found.subList(0, limit)) : found;
    }

    private static String bare(String city) {
        return city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
    }

    private static double meters(LatLng a, double latitude, double longitude) {
        double x = Math.toRadians(longitude - a.longitude) * Math.cos(Math.toRadians((latitude + a.latitude) / 2));
        double y = Math.toRadians(latitude - a.latitude);
        return Math.sqrt(x * x + y * y) * 6371000;
    }
}
