/*
 * Settings activity whose handlers each leave the app for another screen. They open a share
 * chooser, browser views of two URLs stored in string resources, the other-apps activity, and the
 * store listing, with a web fallback for the listing. The toolbar field must be assigned before
 * setupToolbar uses it, and the toolbar's home arrow goes back.
 */
package talletor.coolsymbols.ghepanh.kitudacbiet.ui.setting;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import app.util.ToolbarUtil;

import talletor.coolsymbols.ghepanh.kitudacbiet.R;
import talletor.coolsymbols.ghepanh.kitudacbiet.base.BaseActivity;
import talletor.coolsymbols.ghepanh.kitudacbiet.ui.khac.OtherAppActivity_;

/**
 * Settings screen: share the app, open the join and policy pages, the other-apps screen and this
 * app's store page. SettingActivity_ binds the toolbar and wires the rows to these methods.
 */
public class SettingActivityBase extends BaseActivity {
    /**
     * Package-private so a subclass in this package can assign it before setupToolbar runs.
     */
    Toolbar toolbar;

    @Override
    protected void setupToolbar() {
        ToolbarUtil.setupToolbar(toolbar, this);
    }

    @Override
    public void onPermissionResult(int requestCode) {
    }

    /**
     * Shares the web address of this app's store page as text.
     */
    void onShareClicked() {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
        // createChooser always shows the picker with the app name as its title, even if the user
        // has a default share target.
        startActivity(Intent.createChooser(share, getString(R.string.app_name)));
    }

    void onJoinClicked() {
        // The URL comes from the url_join string resource and opens in whichever app handles
        // ACTION_VIEW for it.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_join))));
    }

    void onPolicyClicked() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_policy))));
    }

    void onOtherAppClicked() {
        // Starts with no extras and expects no result.
        OtherAppActivity_.builder(this).start();
    }

    void onRateClicked() {
        try {
            // The market scheme needs a store app; without one the web page opens instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException e) {
            // Uses the same package id as the market link, as a web address that a browser can
            // open.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow acts as back.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }
}
