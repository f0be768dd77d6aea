/*
 * Process-wide crash reporter. Once init installs it as the default uncaught-exception handler,
 * each uncaught throwable is written to a text file under the external storage crash directory.
 * The file holds a timestamp, app and device details and the stack trace. The throwable is then
 * passed to the handler that was installed before, or, when there was none, the process is killed.
 * The single instance is created eagerly and keeps the application context set by init, which must
 * have run before a crash because writeDeviceInfo reads it.
 */
package com.syvodor.www.app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 全局异常捕获, 当捕获到异常时, 收集设备信息和异常信息到外部存储.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static final String TAG = "CrashHandler";
    public static final boolean DEBUG = true;
    private static final String crashFilePrefix = "crash";
    private static final String crashFileSuffix = ".txt";
    /**
     * Resolved once at class load; it ends with a separator so file names can be appended
     * directly.
     */
    private static final String crashDir = Environment.getExternalStorageDirectory().getPath() +
            File.separator + "SampleApp/crash/";
    /**
     * Created eagerly at class load; the private constructor keeps it the only instance.
     */
    private static CrashHandler instance = new CrashHandler();
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return instance;
    }

    public void init(Context context) {
        // The previous handler is captured before this one replaces it, so crashes can still be
        // forwarded to it after dumping.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        // The application context is kept rather than the caller's, so no Activity is held for the
        // life of the process.
        this.context = context.getApplicationContext();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            dumpException(ex);
            // call hook for recovery
            onCrashDumped();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Printed in every case, whether or not the dump succeeded.
        ex.printStackTrace();
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            // Without a previous handler nothing else ends the process, so it is killed here.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    private void dumpException(Throwable ex) throws IOException {
        // Without mounted external storage no file is written and the method returns before
        // building a file name.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File dir = new File(crashDir);
            if (!dir.exists())
                dir.mkdirs();
        } else {
            if (DEBUG) {
                Log.w(TAG, "sdcard unmounted,skip dump exception");
            }
            return;
        }
        long current = System.currentTimeMillis();
        // The pattern has no spaces or colons, so the file is named
        // crash<yyyy-MM-dd_HH-mm-ss>.txt; two dumps within the same second share a name, and
        // FileWriter replaces the earlier file.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");// 设置日期格式
        String time = formatter.format(new Date(current));
        File file = new File(crashDir + crashFilePrefix + time + crashFileSuffix);
        Log.i(TAG, file.getAbsolutePath() + "---" + file.getPath());
        try {
            // Any failure while writing, including NameNotFoundException from writeDeviceInfo, is
            // logged and swallowed, so the crash still reaches the forwarding step.
            PrintWriter pw = new PrintWriter(new BufferedWriter(
                    new FileWriter(file)));
            pw.println(time);
            writeDeviceInfo(pw);
            pw.println();
            ex.printStackTrace(pw);
            pw.close();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "dump crash info failed");
        }
    }

    /**
     * Writes app version name_code, OS release_SDK level, manufacturer, model and CPU ABI as
     * consecutive labelled values on a single line, following the timestamp line.
     */
    private void writeDeviceInfo(PrintWriter pw)
            throws PackageManager.NameNotFoundException {
        // getPackageInfo throws NameNotFoundException when the package can't be found, which
        // aborts the rest of the dump.
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = pm.getPackageInfo(context.getPackageName(),
                PackageManager.GET_ACTIVITIES);
        pw.print("App Version: ");
        pw.print(pi.versionName);
        pw.print("_");
        pw.print(pi.versionCode);

        pw.print("OS Version: ");
        pw.print(Build.VERSION.RELEASE);
        pw.print("_");
        pw.print(Build.VERSION.SDK_INT);

        pw.print("Vendor: ");
        pw.print(Build.MANUFACTURER);

        pw.print("Model: ");
        pw.print(Build.MODEL);

        pw.print("CPU ABI: ");
        pw.print(Build.CPU_ABI);
    }

    /**
     * hook for recovery when crash occurred
     */
    private void onCrashDumped() {

    }
}
