/*
 * Splash screen logic. onCreate initialises the interstitial ad manager and, when a Firebase app
 * exists, sets up Remote Config with local defaults and starts an asynchronous fetch. The subclass
 * calls startLoading once views are bound. When the device is online, a background thread counts
 * progress from 0 to 80, posting UI updates, and then opens the main screen on the UI thread. When
 * it is offline, the activity finishes after 1.5 s and shows a custom toast. The progress field is
 * shared between that thread and progressRunnable on the main thread, and adDialog is created here
 * and dismissed in onDestroy.
 */
package talletor.coolsymbols.ghepanh.kitudacbiet.ui.logo;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import app.dialog.LoadingDialog;
import app.util.NetworkUtil;

import talletor.coolsymbols.ghepanh.kitudacbiet.R;
import talletor.coolsymbols.ghepanh.kitudacbiet.ui.main.MainActivity_;
import talletor.coolsymbols.ghepanh.kitudacbiet.widget.InterstitialAdManager;

public class LogoBaseActivity extends AppCompatActivity {

	AppCompatTextView versionText;
	ProgressBar progressBar;
	private Handler progressHandler = new Handler();
	private int progress = 0;
	private FirebaseRemoteConfig remoteConfig;
	private LoadingDialog adDialog;

	private void fetchRemoteConfig() {

		long cacheExpiration = 3600; // 1 hour in seconds.

		// initRemoteConfig turns developer mode on, so on this path the cache expiry is normally 0
		// and every fetch goes to the server.
		if (remoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled())
			cacheExpiration = 0;

		remoteConfig.fetch(cacheExpiration).addOnCompleteListener(this, new OnCompleteListener<Void>() {
			@Override
			public void onComplete(Task<Void> task) {
				// Fetched values become active only on success. After a failure, the defaults or
				// the previously active values stay in use, and the steps below run either way.
				if (task.isSuccessful())
					remoteConfig.activateFetched();

				onConfigUpdated();
				getInterstitialInterval();
				getDialogTime();
			}
		});
	}


	private void onConfigUpdated() {
	}


	/**
	 * Get the interstitial_interval from the config object
	 *
	 * @return interstitial_interval in the config object
	 */
	private long getInterstitialInterval() {
		return FirebaseRemoteConfig.getInstance().getLong("interstitial_interval");
	}

	private long getDialogTime() {
		return FirebaseRemoteConfig.getInstance().getLong("time_dialog_ad");
	}

	private void openMainActivity() {
		// Skips the launch when the splash is already closing, so the main screen is not started
		// twice.
		if (!isFinishing()) {
			MainActivity_.createBuilder(this).start();
			finish();
		}
	}

	private void initRemoteConfig() {
		remoteConfig = FirebaseRemoteConfig.getInstance();
		FirebaseRemoteConfigSettings.Builder remoteConfigSetting = new FirebaseRemoteConfigSettings.Builder();
		remoteConfigSetting.setDeveloperModeEnabled(true);
		FirebaseRemoteConfigSettings configSettings = remoteConfigSetting.build();
		remoteConfig.setConfigSettings(configSettings);
		// Defaults from XML give the getters a value before any fetch completes or when a fetch
		// fails.
		remoteConfig.setDefaults(R.xml.default_config);
		onConfigUpdated();
	}

	private void showNoConnectionToast() {
		View layout = getLayoutInflater().inflate(R.layout.view_no_connection, findViewById(R.id.mViewContainerToast));
		AppCompatImageView image = layout.findViewById(R.id.image);
		image.setImageResource(R.mipmap.ic_launcher);
		AppCompatTextView text = layout.findViewById(R.id.mTvContent);
		text.setText("No Internet Connection \n Please check network connection.");
		Toast toast = new Toast(getApplicationContext());
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(layout);
		toast.show();
	}

	private int incrementProgress() {
		// Capped at 80, which matches the progress bar's maximum. Calls past the cap keep
		// returning 80.
		if (progress < 80) progress++;
		return progress;
	}

	protected void startLoading() {
		if (adDialog == null) {
			adDialog = new LoadingDialog(this);
			adDialog.setCancelable(false);
		}
		progress = 0;
		progressBar.setProgress(0);
		progressBar.setMax(80);
		// Formats the label resource and the version as "label: version", with a colon and a space
		// between them.
		versionText.setText(String.format("%s: %s", getString(R.string.string_version), "1.1.4"));
		if (NetworkUtil.isConnected(this)) {
			new Thread(new Runnable() {
				public void run() {
					// 80 steps with a 40 ms sleep each take about 3.2 s before the main screen
					// opens.
					while (progress < 80) {
						progress = incrementProgress();
						try {
							Thread.sleep(40);
						} catch (InterruptedException e) {
							// ignored, keep loading
						}
						// The worker thread cannot touch views, so each step posts
						// progressRunnable to the main thread, and that runnable also reposts
						// itself.
						progressHandler.post(progressRunnable);
					}
					// The loop only exits once progress reaches 80, so this branch runs after
					// every completed count.
					if (progress == 80) {
						// Drops any pending progressRunnable posts and resets progress before the
						// activity is left.
						progressHandler.removeCallbacks(progressRunnable);
						progress = 0;
						// openMainActivity starts another activity and finishes this one, so it is
						// moved to the UI thread.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								openMainActivity();
							}
						});
					}
				}
			}).start();
		} else {
			// This Handler is created on the main thread during onCreate, so the delayed runnable
			// runs there after 1.5 s.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					LogoBaseActivity.this.finish();
					showNoConnectionToast();
				}
			}, 1500);
		}
	}

	private Runnable progressRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				// The bar may be unbound or the activity may be closing, and in either case the
				// update is skipped.
				if (progressBar != null && !isFinishing()) {
					progressBar.setProgress(progress);
				}
			} catch (Exception e) {
				// ignored
			} finally {
				// The runnable reposts itself with a delay equal to progress in milliseconds; for
				// example, 40 gives 40 ms. It stops once the splash is finishing.
				if (!isFinishing()) {
					progressHandler.postDelayed(progressRunnable, progress);
				}
			}
		}
	};

	@Override
	public void finish() {
		// no exit animation
		overridePendingTransition(0, 0);
		super.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InterstitialAdManager adManager = InterstitialAdManager.getInstance();
		adManager.init(this);
		// Without an initialised Firebase app, Remote Config is not set up at all and remoteConfig
		// stays null.
		if (!FirebaseApp.getApps(this).isEmpty()) {
			initRemoteConfig();
			fetchRemoteConfig();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A dialog still showing when the activity is destroyed would leak its window, so it is
		// dismissed here.
		if (adDialog != null && adDialog.isShowing())
			adDialog.dismiss();
	}
}
