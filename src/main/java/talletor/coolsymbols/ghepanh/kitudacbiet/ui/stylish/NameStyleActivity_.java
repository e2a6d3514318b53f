/*
 * Concrete screen on top of StylishActivity that wires its views and clicks. onCreate installs
 * this instance's own OnViewChangedNotifier while it registers itself, then setContentView
 * inflates activity_name_style and notifies it. That runs onViewChanged, which looks up the
 * parent's view fields by id, hooks the clear button and then calls afterViews. onActivityResult
 * routes request code 100 to handleEditResult. The nested builder creates the intent that starts
 * this screen.
 */
package talletor.coolsymbols.ghepanh.kitudacbiet.ui.stylish;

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

public final class NameStyleActivity_
    extends StylishActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance, and every setContentView overload notifies it, so any way of setting
     * content fills the view fields.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static NameStyleActivity_ .NameStyleActivityBuilder_ newBuilder(Context context) {
        return new NameStyleActivity_ .NameStyleActivityBuilder_(context);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which onCreate has just switched to
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(final HasViews hasViews) {
        // Lookups return null when the layout lacks an id, and only clearButton is null-checked
        // before use.
        emptyView = hasViews.internalFindViewById(R.id.mTvNoData);
        toolbar = hasViews.internalFindViewById(R.id.mToolbar);
        editText = hasViews.internalFindViewById(R.id.mEdtName);
        recyclerView = hasViews.internalFindViewById(R.id.mRecyclerView);
        clearButton = hasViews.internalFindViewById(R.id.mImgCancel);
        if (clearButton!= null) {
            clearButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    clearSearchText();
                }

            });
        }
        // Runs last, so afterViews can rely on every view field already being assigned.
        afterViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 100 matches the request code StylishActivity passes when it opens TextActivity_, so
            // only that screen's result reaches handleEditResult.
            case  100 :
                handleEditResult(resultCode, data);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after super.onCreate; the override below then triggers onViewChanged, which fills
        // the fields.
        setContentView(R.layout.activity_name_style);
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

    public static class NameStyleActivityBuilder_
        extends ActivityIntentBuilder<NameStyleActivity_ .NameStyleActivityBuilder_>
    {

        private Fragment fragment;

        public NameStyleActivityBuilder_(Context context) {
            super(context, NameStyleActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                if ((context) instanceof Activity) {
                    Activity activity = ((Activity) context);
                    ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
