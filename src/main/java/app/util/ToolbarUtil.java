/*
 * Sets a toolbar as the activity's action bar with the app name, a title color and a back arrow,
 * and does nothing when either argument is null. Activities that are not a BaseActivity also get
 * the primary color as toolbar background.
 */
package app.util;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import talletor.coolsymbols.ghepanh.kitudacbiet.R;
import talletor.coolsymbols.ghepanh.kitudacbiet.base.BaseActivity;

public class ToolbarUtil {
  public static void setupToolbar(Toolbar toolbar, AppCompatActivity activity) {
    if (toolbar != null && activity != null) {
      if (!(activity instanceof BaseActivity)) {
        toolbar.setBackgroundColor(ContextCompat.getColor(activity, R.color.colorPrimary));
      }
      toolbar.setTitle(R.string.app_name);
      toolbar.setTitleTextColor(ContextCompat.getColor(activity, R.color.toolbar_title_color));

      // This must come before getSupportActionBar below, which returns the action bar built from
      // this toolbar.
      activity.setSupportActionBar(toolbar);
      for (int i = 0; i < toolbar.getChildCount(); ++i) {
        toolbar.getChildAt(i);
      }

      if (activity.getSupportActionBar() != null) {
        activity.getSupportActionBar().setHomeAsUpIndicator(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      }
    }
  }
}
