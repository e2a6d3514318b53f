/*
 * Finishes the settings screen by binding its toolbar and five clickable rows. onCreate swaps in
 * this instance's notifier, registers itself, runs the parent onCreate, restores the previous
 * notifier, and then sets the activity_setting layout. Setting content triggers onViewChanged,
 * which assigns toolbar, connects share, join, policy, other-apps and rate rows to matching
 * handlers in SettingActivityBase, and then calls afterViews. The static intent method returns a
 * builder used to open this screen.
 */
package talletor.coolsymbols.ghepanh.kitudacbiet.ui.setting;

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

public final class SettingActivity_
    extends SettingActivityBase
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds only this screen's listener. It is active just while the parent onCreate runs and is
     * notified on every content change.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public static SettingActivity_ .SettingActivityIntentBuilder intent(Context context) {
        return new SettingActivity_ .SettingActivityIntentBuilder(context);
    }

    private void inject(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(((OnViewChangedListener) this));
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a view of the wrong type fails with ClassCastException where
        // the result is assigned.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews finder) {
        this.toolbar = finder.internalFindViewById(R.id.mToolbar);
        View mViewShare = finder.internalFindViewById(R.id.mViewShare);
        View mViewJoin = finder.internalFindViewById(R.id.mViewJoin);
        View mViewPolicy = finder.internalFindViewById(R.id.mViewPolicy);
        View mViewOtherApp = finder.internalFindViewById(R.id.mViewOtherApp);
        View mViewRate = finder.internalFindViewById(R.id.mViewRate);
        // A row missing from the layout is skipped instead of causing a null dereference. The same
        // holds for each row below.
        if (mViewShare!= null) {
            mViewShare.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SettingActivity_ .this.onShareClicked();
                }

            });
        }
        if (mViewJoin!= null) {
            mViewJoin.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SettingActivity_ .this.onJoinClicked();
                }

            });
        }
        if (mViewPolicy!= null) {
            mViewPolicy.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SettingActivity_ .this.onPolicyClicked();
                }

            });
        }
        if (mViewOtherApp!= null) {
            mViewOtherApp.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SettingActivity_ .this.onOtherAppClicked();
                }

            });
        }
        if (mViewRate!= null) {
            mViewRate.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SettingActivity_ .this.onRateClicked();
                }

            });
        }
        // afterViews runs only after toolbar is assigned and all present rows are wired, so setup
        // there can rely on them.
        afterViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters. Registration goes to this instance's notifier during the parent
        // onCreate, and the previous notifier is restored so other screens keep their own
        // listeners.
        OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier(injector);
        inject(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewInjector);
        // This call comes after super.onCreate. Through the override below, it triggers the view
        // binding.
        setContentView(R.layout.activity_setting);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each setContentView form notifies, so binding happens no matter which overload sets the
        // content.
        super.setContentView(layoutResID);
        injector.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injector.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injector.notifyViewChanged(((HasViews) this));
    }

    public static class SettingActivityIntentBuilder
        extends ActivityIntentBuilder<SettingActivity_.SettingActivityIntentBuilder>
    {

        private Fragment fragment;

        public SettingActivityIntentBuilder(Context context) {
            super(context, SettingActivity_.class);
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
