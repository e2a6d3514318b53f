/*
 * Concrete home screen that binds MainActivity's views and click handlers once a layout is set,
 * and supplies an intent builder that starts it. onCreate swaps in this instance's notifier while
 * the base onCreate runs, so the registration in injectDependencies lands there. It then restores
 * the previous notifier and sets the main layout. Each setContentView variant fires the notifier,
 * which runs onViewChanged to look up views by id, attach the three click handlers and call
 * afterViews.
 */
package talletor.coolsymbols.ghepanh.kitudacbiet.ui.main;

import androidx.fragment.app.Fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityCompat;

import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import talletor.coolsymbols.ghepanh.kitudacbiet.R;

public final class MainActivity_
    extends MainActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; every setContentView override calls it so onViewChanged runs against
     * this activity.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public static MainActivity_.MainActivityBuilder createBuilder(Context context) {
        return new MainActivity_.MainActivityBuilder(context);
    }

    /**
     * registerOnViewChangedListener adds to whichever notifier is current, which is why onCreate
     * installs injector first.
     */
    private void injectDependencies(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: if the id belongs to another view type, the ClassCastException appears
        // where the result is assigned.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // A view missing from the layout yields null; the three click targets are skipped when
        // null, but toolbar and nativeAdsLoading must exist because MainActivity uses them
        // directly.
        toolbar = finder.internalFindViewById(R.id.mToolbar);
        nativeAdsLoading = finder.internalFindViewById(R.id.mNativeAdsLoading);
        View cameraView = finder.internalFindViewById(R.id.mViewCamera);
        View favoriteView = finder.internalFindViewById(R.id.mViewFavorite);
        View galleryView = finder.internalFindViewById(R.id.mViewGallery);
        if (cameraView!= null) {
            cameraView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MainActivity_.this.onCameraClicked();
                }

            });
        }
        if (favoriteView != null) {
            favoriteView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MainActivity_.this.onFavoriteClicked();
                }

            });
        }
        if (galleryView != null) {
            galleryView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MainActivity_.this.onGalleryClicked();
                }

            });
        }
        // Runs after every setContentView call, so views are rebound and listeners set again each
        // time the layout changes.
        afterViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injector);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The previous notifier is restored only after the base onCreate, so registrations made in
        // between go to injector.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after restoring the notifier triggers onViewChanged through injector.
        setContentView(R.layout.activity_main);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injector.notifyViewChanged(this);
    }

    public static class MainActivityBuilder
        extends org.androidannotations.api.builder.ActivityIntentBuilder<MainActivityBuilder>
    {

        private Fragment fragment;

        public MainActivityBuilder(Context context) {
            super(context, MainActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // With no fragment, an Activity context starts the screen for a result with the stored
            // options; any other context starts it plainly and the request code is dropped.
            if (fragment!= null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
