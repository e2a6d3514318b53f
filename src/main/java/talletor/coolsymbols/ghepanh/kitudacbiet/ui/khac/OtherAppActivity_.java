/*
 * Concrete activity that binds the views of OtherAppBaseActivity and supplies an intent builder to
 * launch it. In onCreate it installs its own view-change notifier while init_ registers the
 * activity as a listener, runs the base onCreate, then puts back the previous notifier and sets
 * the layout. Each setContentView overload notifies that notifier, which calls onViewChanged, and
 * onViewChanged fills toolbar and recyclerView before calling afterViews. The view lookup
 * therefore runs only after a layout has been set.
 */
package talletor.coolsymbols.ghepanh.kitudacbiet.ui.khac;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import talletor.coolsymbols.ghepanh.kitudacbiet.R;

public final class OtherAppActivity_ extends OtherAppBaseActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * Holds an Intent aimed at this activity. startForResult prefers a support Fragment when one
     * is set, then an Activity context, and otherwise starts the activity with no request code.
     */
    public static class Builder
            extends ActivityIntentBuilder<OtherAppActivity_.Builder> {

        private Fragment fragmentSupport_;

        public Builder(Context context) {
            super(context, OtherAppActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(
                            ((Activity) context), intent, requestCode, lastOptions);
                } else {
                    // A plain Context cannot receive a result, so the activity starts normally and
                    // requestCode is dropped.
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

    }

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static OtherAppActivity_.Builder builder(Context context) {
        return new OtherAppActivity_.Builder(context);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers with whichever notifier is current, so this one is swapped in first and
        // the previous one is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the notifier is restored, and the override below then triggers
        // onViewChanged on this activity's own notifier.
        setContentView(R.layout.activity_my_app);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so T is whatever the caller assigns to. A view of the wrong type
        // fails with ClassCastException at that assignment.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.toolbar = hasViews.internalFindViewById(R.id.mToolbar);
        this.recyclerView = hasViews.internalFindViewById(R.id.mRecyclerView);
        // afterViews runs only once both fields are assigned, so any code it reaches can use them.
        afterViews();
    }

}
