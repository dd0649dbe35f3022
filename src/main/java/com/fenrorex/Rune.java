/*
 * Static helpers shared across the app. They store strings in the private rune preferences file
 * and keep one app-wide progress dialog behind a static flag. They also provide a debounced
 * message handler with a single listener, and cleanup of old files and app data. Dialog and
 * handler state live in static fields, so showProgressDialog must be paired with
 * hideProgressDialog, and a listener must be set before sendHandlerMessage for its messages to
 * reach anyone.
 */
package com.fenrorex;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;


public class Rune {
    public static Context context;
    public static boolean isProgressDialogShow = false;
    public static String progressDialogMsg;
    public static ProgressDialog progressDialog;





    /**
     * commit writes synchronously, and its success result is ignored.
     */
    public static void saveData(Context context, String key, String value)
    {
        SharedPreferences sp = context.getSharedPreferences("rune", Context.MODE_PRIVATE);
        SharedPreferences.Editor sedit = sp.edit();
        sedit.putString(key, value);
        sedit.commit();
    }

    /**
     * Returns the empty string for a key that was never saved.
     */
    public static String loadData(Context context, String key)
    {
        SharedPreferences sp = context.getSharedPreferences("rune", Context.MODE_PRIVATE);
        return sp.getString(key, "");
    }

    /**
     * The static flag allows one dialog at a time: calls while it is set return without showing
     * anything until hideProgressDialog clears it; with isTouchCancel false, back presses and
     * outside taps do not cancel the dialog.
     */
    public static void showProgressDialog(Context context, String msg, boolean isTouchCancel) {
        if (isProgressDialogShow) {
            return;
        }

        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(msg);
        if (!isTouchCancel) {
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.show();

        isProgressDialogShow = true;

    }

    public static void showProgressDialog(Context context, String msg) {
        showProgressDialog(context, msg, false);
    }

    public static void showProgressDialog(Context context) {
        showProgressDialog(context, "데이터 로딩 중입니다.", false);
    }

    public static void hideProgressDialog() {
        // The flag is cleared first, so a later dialog can still be shown even if dismiss throws.
        isProgressDialogShow = false;
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
            }
        }
    }


    private static HandlerListener handlerListener;
    /**
     * Created during class initialization with no Looper argument, so it binds to the looper of
     * whichever thread first uses Rune.
     */
    private static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (handlerListener != null) {
                handlerListener.onHandleMessage(msg);
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Only one listener is kept; a new one replaces the old.
     */
    public static void setOnHandlerListener(HandlerListener listener) {
        if (handlerListener != null) {
            handlerListener = null;
        }
        handlerListener = listener;
    }

    /**
     * Removing pending messages with the same what first makes repeated calls debounce: only the
     * last call's message fires, delay after that call.
     */
    public static void sendHandlerMessage(int what, long delay) {
        removeHandlerMessage(what);

        if (handler != null) {
            handler.sendEmptyMessageDelayed(what, delay);
        }
    }

    private static void removeHandlerMessage(int what) {
        if (handler != null) {
            handler.removeMessages(what);
        }
    }

    public static interface HandlerListener {
        public void onHandleMessage(Message msg);
    }


    /**
     * Ages in milliseconds: MAXFILEAGE is 1000 * 60 * 60 * 24 * 7 = 604,800,000, which still fits
     * in an int.
     */
    static final int M = 1000 * 60;
    static final int H = M * 60;
    static final int D = H * 24;
    static final int MAXFILEAGE = D * 7;

    public static void clearCacheFile(String strImageDir) {
        File dir = new File(strImageDir);

        if (!dir.exists()) {
            return;
        }

        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }

        // Delete files older than one week
        for (File file : files) {
            long fileLastModified = file.lastModified();
            if (fileLastModified + MAXFILEAGE < System.currentTimeMillis()) {
                file.delete();
            }
        }
    }


    /**
     * Keeps only the date part of a yyyy-MM-dd HH:mm string; null or empty input, and text that
     * fails to parse, come back unchanged.
     */
    public static String getDate(String dateTime){
        if (TextUtils.isEmpty(dateTime)) return dateTime;
        SimpleDateFormat form = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        SimpleDateFormat transFormat = new SimpleDateFormat("yyyy-MM-dd");

        try {
            dateTime = transFormat.format(form.parse(dateTime)) ;}
        catch (ParseException e) {}
        return (dateTime) ;
    }


    /**
     * Deletes every entry in the app's data directory, the parent of the cache dir, except lib and
     * shared_prefs, so saved preferences survive.
     */
    public static void clearApplicationCacheData(Context context) {
        File dir = context.getCacheDir();
        File appDir = new File(dir.getParent());

        if (appDir.exists()) {
            String[] children = appDir.list();
            for (String s : children) {
                if (!s.equals("lib") && !s.equals("shared_prefs")) {
                    deleteDir(new File(appDir, s));
                    Log.i("TAG", "**************** File /data/data/APP_PACKAGE/" + s + " DELETED *******************");
                }
            }
        }
    }

    /**
     * Deletes depth first because a directory must be empty before delete succeeds, and returns
     * false at the first child that fails.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }


}
