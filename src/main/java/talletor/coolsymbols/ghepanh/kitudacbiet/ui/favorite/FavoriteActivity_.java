/*
 * Extends FavoriteActivity with view binding and an intent builder. onCreate installs this
 * activity's notifier and registers itself as the view-changed listener. It then runs the parent
 * onCreate, restores the previous notifier and sets the favorite layout. Every setContentView
 * variant notifies the listener. Its onViewChanged looks up the no-data text, toolbar and recycler
 * view by id and then calls afterViews, so those fields are set before afterViews runs.
 */
package talletor.coolsymbols.ghepanh.kitudacbiet.ui.favorite;

import androidx.fragment.app.Fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import org.androidannotations.api.builder.PostActivityStarter;

import talletor.coolsymbols.ghepanh.kitudacbiet.R;

public final class FavoriteActivity_ extends FavoriteActivity
        implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
    private final org.androidannotations.api.view.OnViewChangedNotifier injector = new org.androidannotations.api.view.OnViewChangedNotifier();

    public static IntentBuilder intentBuilder(Context context) {
        return new IntentBuilder(context);
    }

    private void injectDependencies(Bundle bundle) {
        // Registers on whichever notifier is current, which is why onCreate swaps this instance's
        // injector in before calling this.
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Plain findViewById on the activity; onViewChanged reaches it through the HasViews
        // interface.
        return findViewById(id);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews finder) {
        noDataView = finder.internalFindViewById(R.id.mTvNoData);
        toolbar = finder.internalFindViewById(R.id.mToolbar);
        recyclerView = finder.internalFindViewById(R.id.mRecyclerView);

        afterViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around injectDependencies and super.onCreate, so the
        // registration lands on this instance's notifier; the previous one is then put back.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(injector);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the content view here is what triggers the field lookup in onViewChanged.
        setContentView(R.layout.activity_favorite);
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
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injector.notifyViewChanged(this);
    }

    public static class IntentBuilder extends org.androidannotations.api.builder.ActivityIntentBuilder<IntentBuilder> {
        private Fragment fragment;

        public IntentBuilder(Context context) {
            super(context, FavoriteActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }

    }
}
