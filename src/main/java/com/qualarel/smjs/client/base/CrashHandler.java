/*
 * Process-wide handler for uncaught exceptions. init stores the context and installs this
 * singleton as the default handler, keeping the previous one. On a crash, handleException runs the
 * optional callback, collects the app version and Build fields into deviceInfo, and writes them
 * with the stack trace to a file. It then starts CrashReportThread to exit the app, and
 * uncaughtException waits three seconds before killing the process.
 */
package com.qualarel.smjs.client.base;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.qualarel.smjs.client.ClientApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 异常拦截器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Created eagerly; the private constructor makes getInstance the only way to reach it.
     */
    private static CrashHandler instance = new CrashHandler();
    Context context;
    private Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * Entries are overwritten by key on each collection, so collecting again does not add
     * duplicates.
     */
    private Map<String, String> deviceInfo = new HashMap<String, String>();
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private CrashCallback callback = null;

    private CrashHandler() {
    }

    public void setCallback(CrashCallback callback) {
        this.callback = callback;
    }

    public static CrashHandler getInstance() {
        return instance;
    }

    /**
     * Must run before any crash: collectDeviceInfo and CrashReportThread both use the stored
     * context.
     */
    public void init(Context context) {
        this.context = context;

        // The previous handler is saved before replacing it, so it can still be used as a
        // fallback.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The previous handler is used only when handleException returns false, which happens only
        // for a null throwable and only if a previous handler exists.
        if (!handleException(ex) && defaultHandler != null)
            defaultHandler.uncaughtException(thread, ex);
        else {
            try {
                // The three-second pause gives CrashReportThread and the file write time to run
                // before the process is killed.
                Thread.sleep(3000L);
            } catch (InterruptedException e) {
            }

            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }

    public void collectDeviceInfo(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                // A missing versionName is stored as the text "null".
                String versionName = pi.versionName == null ? "null" : pi.versionName;
                String versionCode = "" + pi.versionCode;
                deviceInfo.put("versionName", versionName);
                deviceInfo.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
        }

        // Reads every declared field of Build through reflection with a null target; a field whose
        // read or toString throws is skipped, so one bad field does not stop the rest.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field f : fields) {
            try {
                f.setAccessible(true);
                deviceInfo.put(f.getName(), f.get(null).toString());
            } catch (Exception e) {
            }
        }
    }

    private boolean handleException(Throwable ex) {
        // A null throwable reports false, so nothing is handled.
        if (ex == null)
            return false;

        if (callback != null)
            callback.onCrash();
        collectDeviceInfo(context);
        saveCrashLog(ex);
        new CrashReportThread(this).start();
        return true;
    }

    private String saveCrashLog(Throwable ex) {
        // Report layout: one key=value line per device entry, followed by the stack traces.
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key + "=" + value + "\n");
        }
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        // printStackTrace already includes each "Caused by" section, so every cause then appears
        // again as its own trace.
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String result = writer.toString();
        sb.append(result);

        String fileName = null;

        try {
            long timestamp = System.currentTimeMillis();
            String time = dateFormat.format(new Date());
            // The time text has spaces, colons and dashes removed, giving yyyyMMddHHmmss, and the
            // millisecond timestamp after it keeps names distinct within one second.
            fileName = "crash-" + time.replace(" ", "").replace(":", "").replace("-", "") + "-" + timestamp + ".txt";
            // When storage is not mounted, nothing is written, yet the generated name is still
            // returned.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                String dirPath = ClientApplication.getStorageRoot() + File.separator + "didiServeCache/crash/";
                File dir = new File(dirPath);
                if (!dir.exists())
                    dir.mkdirs();

                // try-with-resources closes the stream; getBytes uses the platform default
                // charset.
                try (FileOutputStream fos = new FileOutputStream(dirPath + fileName)) {
                    fos.write(sb.toString().getBytes());
                }
            }
        } catch (Exception e) {
            // Any failure while naming or writing makes the method return null.
            fileName = null;
        }
        return fileName;
    }


}
