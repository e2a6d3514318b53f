/*
 * Connects the create-symbols screen to AndroidAnnotations view binding. While the base class runs
 * its onCreate, this instance's notifier is the one installed, and afterwards activity_special is
 * inflated. Every setContentView variant fires the notifier, which calls onViewChanged.
 * onViewChanged looks up the views, wires the clear icon and finally runs afterViews. Activity
 * results go to the superclass first; request 100 is then routed on. The nested builder starts
 * this class from a fragment, an activity or a plain context.
 */
package talletor.coolsymbols.ghepanh.kitudacbiet.ui.createsymbols;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

/**
 * Subclass that binds CreateSymbolsActivity's fields from activity_special and sends request 100
 * results to handleActivityResult. The builder starts the activity through this class.
 */
public final class SpecialActivity_
    extends CreateSymbolsActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners registered in init_. It fires on every setContentView, so the fields are
     * looked up again each time content is replaced.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static SpecialActivity_.IntentBuilder_ intent(Context context) {
        return new SpecialActivity_.IntentBuilder_(context);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers this activity with whichever notifier is installed at the moment, which
        // onCreate has just made onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only init_ and super.onCreate see this activity's notifier; the previous one is put back
        // before the layout is set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so the listener is in place before any base-class code
        // runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the content triggers onViewChanged, so afterViews runs at the very end of
        // onCreate, after the base class's own onCreate.
        setContentView(R.layout.activity_special);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notifier fires only after the views exist, so the lookups in onViewChanged can find
        // them.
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
        // The cast is unchecked, so the type of the receiving field decides T. If a view's class
        // does not match its field, a ClassCastException is thrown at the assignment.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id that is missing from the layout leaves its field null. Only clearButton is checked
        // before it is used.
        toolbar = hasViews.internalFindViewById(R.id.mToolbar);
        searchEditText = hasViews.internalFindViewById(R.id.mEdtName);
        clearButton = hasViews.internalFindViewById(R.id.mImgCancel);
        symbolRecycler = hasViews.internalFindViewById(R.id.mRecyclerView);
        listRecycler = hasViews.internalFindViewById(R.id.mRecyclerViewList);
        gridRecycler = hasViews.internalFindViewById(R.id.mRecyclerViewGrid);
        categorySpinner = hasViews.internalFindViewById(R.id.mSpinnerCategory);
        leftSpinner = hasViews.internalFindViewById(R.id.mSpinnerLeft);
        rightSpinner = hasViews.internalFindViewById(R.id.mSpinnerRight);
        slidingPanel = hasViews.internalFindViewById(R.id.mSlidingLayout);
        // The clear icon is wired only when the layout has it.
        if (clearButton != null) {
            clearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SpecialActivity_.this.clearSearch();
                }
            });
        }
        // afterViews is called last, so it sees every field assigned above.
        afterViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass sees every result first, including request codes this switch ignores.
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 is the text editor started for a picked symbol.
        switch (requestCode) {
            case 100:
                handleActivityResult(resultCode, data);
                break;
        }
    }

    /**
     * An intent builder for this activity. When fragment_ is set, the fragment, not the context,
     * starts the activity and receives its result.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<SpecialActivity_.IntentBuilder_>
    {

        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, SpecialActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A non-Activity context cannot get a result, so it starts plainly.
            if (fragment_ != null) {
                // Starting through the fragment delivers the result to that fragment's
                // onActivityResult.
                fragment_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    // The builder's lastOptions are passed along with the request code.
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
