/*
 * Shared base for the app's screens. It gets a FirebaseAnalytics instance in onCreate, runs the
 * four set-up hooks from afterViews, and wraps runtime permission requests so that a subclass only
 * implements onPermissionResult. It also owns one lazily created LoadingDialog and forwards
 * interstitial ads to the InterstitialAdManager singleton. requestRuntimePermissions stores the
 * refusal message that onRequestPermissionsResult shows later, so the two share that field.
 */
package talletor.coolsymbols.ghepanh.kitudacbiet.base;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.dialog.LoadingDialog;

import talletor.coolsymbols.ghepanh.kitudacbiet.widget.InterstitialAdManager;

/**
 * Base of the app's screens. Each generated "_" subclass binds its views and then calls
 * afterViews, which runs the set-up hooks in a fixed order.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Set in onCreate, so it is null until super.onCreate has run in a subclass.
     */
    protected FirebaseAnalytics analytics;
    /**
     * Created by the first showLoading and reused afterwards; hideLoading does nothing while it is
     * still null.
     */
    private LoadingDialog loadingDialog;
    /**
     * Message of the last permission request, shown when that request is refused.
     */
    private int permissionMessageRes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        analytics = FirebaseAnalytics.getInstance(this);
    }

    /**
     * Called once the views are bound: the toolbar first, then the content hooks.
     */
    public void afterViews() {
        // The hooks run in this fixed order, and each default does nothing, so a subclass
        // overrides only the ones it needs.
        setupToolbar();
        initViews();
        initData();
        loadAds();
    }

    protected void setupToolbar() {
    }

    protected void initViews() {
    }

    protected void initData() {
    }

    protected void loadAds() {
    }

    /**
     * Called with the request code of a requestRuntimePermissions call once all of its
     * permissions are granted.
     */
    public abstract void onPermissionResult(int requestCode);

    /**
     * Calls onPermissionResult at once when every permission is already held; otherwise asks for
     * them, and a refusal shows messageRes.
     */
    public void requestRuntimePermissions(String[] permissions, int messageRes, int requestCode) {
        boolean allGranted = true;
        for (String permission : permissions) {
            // One missing permission is enough to request the whole array again, including the
            // ones already granted.
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                break;
            }
        }
        if (allGranted) {
            onPermissionResult(requestCode);
            return;
        }
        // Kept because the callback only gets the request code; a later request overwrites it, so
        // overlapping requests both show the latest message.
        permissionMessageRes = messageRes;
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result means the request was interrupted, which counts as a refusal.
        boolean allGranted = grantResults.length > 0;
        // Any denied entry makes the whole request count as refused, even when the others were
        // granted.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                break;
            }
        }
        if (allGranted) {
            onPermissionResult(requestCode);
        } else {
            showMessage(getString(permissionMessageRes));
        }
    }

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        // isFinishing keeps the dialog off an activity that is closing, and isShowing makes
        // repeated calls show it only once.
        if (!isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The listener runs when the ad is closed, or at once when no ad is shown.
     */
    public void showInterstitialAd(InterstitialAdManager.AdCloseListener listener) {
        InterstitialAdManager.getInstance().show(listener);
    }
}
