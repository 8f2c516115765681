/*
 * Stores the XMPP service name and login tag in the private xmpp SharedPreferences file, and
 * creates the tag when none exists yet.
 */
package com.qualarel.smjs.client.xmpp.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.qualarel.smjs.client.utils.PhotoPathHelper;

import java.util.Random;

public class XmppPrefs {
    /**
     * Null is ignored, so an existing value is never cleared through this method.
     */
    public static void saveServiceName(Context context, String servicename) {
        if (servicename != null) {
            SharedPreferences xpf = context.getSharedPreferences("xmpp",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = xpf.edit();
            editor.putString("servicename", servicename);
            editor.commit();
        }
    }

    public static String getServiceName(Context context) {
        SharedPreferences xpf = context.getSharedPreferences("xmpp",
                Context.MODE_PRIVATE);
        // Falls back to chat.example until a connection has saved the real service name.
        return xpf.getString("servicename", "chat.example");
    }

    public static void saveLoginTag(Context context, String tag) {
        if (tag != null) {
            SharedPreferences xpf = context.getSharedPreferences("xmpp",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = xpf.edit();
            editor.putString("loginTag", tag);
            editor.commit();
        }
    }

    /**
     * The first read creates and persists a tag, so later reads return the same value until
     * logoutXmpp replaces it.
     */
    public static String getLoginTag(Context context) {
        SharedPreferences xpf = context.getSharedPreferences("xmpp", Context.MODE_PRIVATE);
        String tag = xpf.getString("loginTag", "");

        if ("".equals(tag)) {
            tag = generateLoginTag();
            SharedPreferences.Editor editor = xpf.edit();
            editor.putString("loginTag", tag);
            editor.commit();
        }

        Log.d("tag", "xmpp login tag:" + tag);

        return tag;
    }

    /**
     * Strips dashes, spaces and colons from the formatted time and appends a six-digit random
     * number. nextInt(900000) gives 0 to 899999, and adding 100000 shifts that to 100000 to
     * 999999, so 23456 becomes 123456.
     */
    public static String generateLoginTag() {
        String tag = PhotoPathHelper.getFormattedTime().replace("-", "").
                replace(" ", "").replace(":", "");
        int rd = new Random().nextInt(900000);
        rd = 100000 + rd;
        return tag + rd;
    }
}
