/*
 * Connects StampActivity to the AndroidAnnotations runtime. onCreate makes its own notifier
 * current while registering itself, restores the previous notifier and then sets the
 * activity_stemp layout. Every setContentView overload fires onViewChanged, which looks up the
 * toolbar and RecyclerView into the parent's fields and calls afterViews. Unlike the maker screen,
 * it reads no intent extras. The nested IntentBuilder starts the activity, for a result when the
 * context allows it.
 */
package talletor.coolsymbols.ghepanh.kitudacbiet.ui.sticker;

import androidx.fragment.app.Fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import talletor.coolsymbols.ghepanh.kitudacbiet.R;

public final class StampActivity_
    extends StampActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Receives this activity as its listener during onCreate and is notified after each
     * setContentView.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static IntentBuilder newIntentBuilder(Context context) {
        return new IntentBuilder(context);
    }

    private void initInjections(Bundle bundle) {
        // Registration lands on onViewChangedNotifier_ only because onCreate has made it the
        // current notifier just before this call.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Lookups need the layout to exist; afterViews runs only after both fields are assigned.
        super.toolbar = hasViews.internalFindViewById(R.id.mToolbar);
        super.recyclerView = hasViews.internalFindViewById(R.id.mRecyclerView);
        afterViews();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The swap is undone right after super.onCreate, so only this activity's registration
        // lands on its own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        initInjections(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Through the override below, setting this layout fires onViewChanged.
        setContentView(R.layout.activity_stemp);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after each overload keeps the view fields in step with whatever layout was set
        // last.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutparams) {
        super.setContentView(view, layoutparams);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static class IntentBuilder
        extends ActivityIntentBuilder<IntentBuilder>
    {

        private Fragment fragment;

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment is used first, then an Activity context; any other context gets a plain
            // startActivity and no result.
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

        public IntentBuilder(Context context) {
            super(context, StampActivity_.class);
        }
    }

}
