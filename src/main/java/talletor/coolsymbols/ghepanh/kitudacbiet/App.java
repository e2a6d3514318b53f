/*
 * Runs once per process before any screen: it initialises PrefsUtil with the application, names
 * PrivateFolder after the app_name string, and installs the CrashHandler singleton.
 */
package talletor.coolsymbols.ghepanh.kitudacbiet;

import android.app.Application;

import app.util.CrashHandler;
import app.util.PrefsUtil;
import app.util.PrivateFolder;

/**
 * Runs the start-up that the screens rely on: preferences, the image folder named after the app,
 * and the uncaught-exception handler.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        PrefsUtil.init(this);
        PrivateFolder.setFolderName(getString(R.string.app_name));
        // The singleton is initialised before it becomes the default handler for threads that have
        // none of their own.
        CrashHandler.getInstance().init(this);
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler.getInstance());
    }
}
