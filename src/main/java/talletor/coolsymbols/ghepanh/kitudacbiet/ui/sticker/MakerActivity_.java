/*
 * Connects MakerActivity to the AndroidAnnotations runtime. onCreate copies the mPathFile extra
 * into pathFile, then sets the activity_maker layout. Setting the layout fires onViewChanged,
 * which looks up the toolbar and DrawView into the parent's fields and calls afterViews. The
 * nested IntentBuilder stores a path under that same extra and starts the activity, for a result
 * where the context allows it.
 */
package talletor.coolsymbols.ghepanh.kitudacbiet.ui.sticker;

import androidx.fragment.app.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import talletor.coolsymbols.ghepanh.kitudacbiet.R;
import talletor.coolsymbols.ghepanh.kitudacbiet.widget.DrawView;

public final class MakerActivity_
    extends MakerActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * This activity registers itself as a listener here during onCreate, and every setContentView
     * overload below fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Entry point for callers: build the intent here, add the path with withPathFile, then start
     * the activity.
     */
    public static IntentBuilder newIntentBuilder(Context context) {
        return new IntentBuilder(context);
    }

    private void initInjections(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Runs before super.onCreate, so pathFile is already set by the time the parent's creation
        // code executes.
        readPathFromIntent();
    }

    private void readPathFromIntent() {
        Bundle extras = getIntent().getExtras();
        // A missing extra or an intent without extras leaves pathFile unchanged, which is null on
        // first creation; MakerActivity.initViews treats that as a reason to close.
        if (extras != null && extras.containsKey("mPathFile")) {
            super.pathFile = extras.getString("mPathFile");
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The lookups work only once a layout has been set, and afterViews runs after both fields
        // are filled.
        super.toolbar = hasViews.internalFindViewById(R.id.mToolbar);
        super.drawView = hasViews.internalFindViewById(R.id.mDrawView);
        afterViews();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // onViewChangedNotifier_ is current only while super.onCreate runs, so the listener
        // registered in initInjections lands on it; the previous notifier is restored before the
        // layout is set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        initInjections(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the overridden setContentView below, which fires onViewChanged and so fills
        // toolbar and drawView.
        setContentView(R.layout.activity_maker);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies after the layout is in place, so a layout set
        // later also refreshes the view fields.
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

    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        // A replacement Intent re-reads the path; if the new intent has no mPathFile extra, the
        // old path is kept.
        readPathFromIntent();
    }

    public static class IntentBuilder
        extends ActivityIntentBuilder<IntentBuilder>
    {

        private Fragment fragment;

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            // The requestCode is the one a later onActivityResult will see when the activity
            // returns ARG_ARRAY_BITMAP.
            return new PostActivityStarter(context);
        }

        public IntentBuilder withPathFile(String mPathFile) {
            // Uses the same key that readPathFromIntent looks up, so the two must stay identical.
            super.extra("mPathFile", mPathFile);
            return this;
        }

        public IntentBuilder(Context context) {
            super(context, MakerActivity_.class);
        }
    }

}
