/*
 * Concrete splash activity that binds the version label and progress bar for LogoBaseActivity,
 * then starts loading. It follows the same notifier swap in onCreate, notifying setContentView
 * overloads, and onViewChanged lookup as the other bound activities. Setting activity_splash
 * triggers onViewChanged, so startLoading runs during onCreate, right after both views are found.
 */
package talletor.coolsymbols.ghepanh.kitudacbiet.ui.logo;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import talletor.coolsymbols.ghepanh.kitudacbiet.R;

public final class LogoActivity_ extends LogoBaseActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The listener registered in init_ must land on this activity's notifier, so it is swapped
        // in around super.onCreate and the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_splash);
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
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.versionText = hasViews.internalFindViewById(R.id.mTvVersion);
        this.progressBar = hasViews.internalFindViewById(R.id.mHeaderProgress);

        // startLoading dereferences both fields, so it must follow their assignment.
        startLoading();
    }

}
