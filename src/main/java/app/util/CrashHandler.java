/*
 * Lazily creates one shared handler that, for an uncaught exception, logs it with its stack trace
 * and then ends the current process.
 */
package app.util;

import android.content.Context;
import android.os.Process;
import android.util.Log;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
  private static final String TAG = CrashHandler.class.getName();
  private static CrashHandler instance;

  private CrashHandler() {
  }

  public static synchronized CrashHandler getInstance() {
    if (instance == null) {
      instance = new CrashHandler();
    }

    return instance;
  }

  public void init(Context context) {
  }

  @Override
  public void uncaughtException(Thread thread, Throwable throwable) {
    // Prefixing with "" turns a null message into the text "null" rather than passing null.
    String txt = "" + throwable.getMessage();
    Log.e(TAG, txt, throwable);
    Process.killProcess(Process.myPid());
  }
}
