/*
 * Concrete other-app screen that sets its layout in onCreate and, once the content view is set,
 * binds recyclerView and toolbar before calling initViews. During the base onCreate it installs
 * its own notifier, so the registration in injectDependencies lands there, and then restores the
 * prior one. createBuilder returns an intent builder targeting this class; MainActivity opens the
 * screen with it.
 */
package talletor.coolsymbols.ghepanh.kitudacbiet.ui.myapp;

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

public final class MyAppActivity_
    extends MyAppActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public static MyAppActivity_.MyAppActivityBuilder createBuilder(Context context) {
        return new MyAppActivity_.MyAppActivityBuilder(context);
    }

    private void injectDependencies(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews finder) {
        recyclerView = finder.internalFindViewById(R.id.mRecyclerView);
        toolbar = finder.internalFindViewById(R.id.mToolbar);
        // initViews runs after each setContentView, so a second call would reload the banner and
        // rebuild the list, while the null check in loadInterstitialAd keeps a single helper.
        initViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injector);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restored after the base onCreate so registrations made in between go to injector.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after the restore fires onViewChanged through injector.
        setContentView(R.layout.activity_my_app);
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

    public static class MyAppActivityBuilder
        extends org.androidannotations.api.builder.ActivityIntentBuilder<MyAppActivity_.MyAppActivityBuilder>
    {

        private Fragment fragment;

        public MyAppActivityBuilder(Context context) {
            super(context, MyAppActivity_.class);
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
