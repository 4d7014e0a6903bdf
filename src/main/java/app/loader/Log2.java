package app.loader;

import android.util.Log;

public class Log2 {

    public static void error(String tag, String msg, Throwable throwable) {
        Log.e(tag, msg, throwable);
    }
}
