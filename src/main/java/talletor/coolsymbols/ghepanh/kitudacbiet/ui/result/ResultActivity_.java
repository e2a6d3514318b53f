/*
 * Finishes the result screen by binding its views and clicks. onCreate puts this instance's
 * notifier in place, registers itself, runs the parent onCreate, restores the previous notifier,
 * and then sets the activity_result layout. Setting content fires onViewChanged, which fills
 * imgPhoto and toolbar, wires the save and share buttons, and then calls afterViews. The static
 * intent method gives a builder that launches this screen.
 */
package talletor.coolsymbols.ghepanh.kitudacbiet.ui.result;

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

public final class ResultActivity_
    extends ResultActivityBase
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    public static ResultActivity_ .ResultActivityIntentBuilder intent(Context context) {
        return new ResultActivity_ .ResultActivityIntentBuilder(context);
    }

    private void inject(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a view of the wrong type fails with ClassCastException where
        // the caller assigns it.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews finder) {
        this.imgPhoto = finder.internalFindViewById(R.id.mImgPhoto);
        this.toolbar = finder.internalFindViewById(R.id.mToolbar);
        View mBtnSave = finder.internalFindViewById(R.id.mBtnSave);
        View mBtnShare = finder.internalFindViewById(R.id.mBtnShare);
        // Each listener is attached only if the layout holds that button. A missing button is left
        // without a handler instead of causing a crash.
        if (mBtnSave!= null) {
            mBtnSave.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ResultActivity_ .this.saveImage();
                }

            });
        }
        if (mBtnShare!= null) {
            mBtnShare.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ResultActivity_ .this.shareImage();
                }

            });
        }
        // afterViews runs only after imgPhoto and toolbar are assigned, so code relying on them
        // can use them there.
        afterViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters. Registration must land on this instance's notifier, and restoring the
        // previous notifier afterwards keeps other activities' registrations separate.
        OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
        inject(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewInjector);
        // This call comes after super.onCreate. Through the override below, it starts the view
        // binding.
        setContentView(R.layout.activity_result);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Every setContentView overload notifies, so views are rebound whichever form is used.
        super.setContentView(layoutResID);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewInjector.notifyViewChanged(this);
    }

    public static class ResultActivityIntentBuilder
        extends ActivityIntentBuilder<ResultActivity_.ResultActivityIntentBuilder>
    {

        private Fragment fragment;

        public ResultActivityIntentBuilder(Context context) {
            super(context, ResultActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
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
