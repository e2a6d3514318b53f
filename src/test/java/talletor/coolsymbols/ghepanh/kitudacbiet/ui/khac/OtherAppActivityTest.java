/*
 * Checks the other-apps screen: four entries, and tapping the first starts a market details view
 * and logs a SELECT_CONTENT analytics event naming that app id. When activity checking is on and
 * only a browser handles the web store address, the same tap must open the https page instead.
 */
package talletor.coolsymbols.ghepanh.kitudacbiet.ui.khac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import talletor.coolsymbols.ghepanh.kitudacbiet.R;

@RunWith(RobolectricTestRunner.class)
public class OtherAppActivityTest {

    @Test
    public void tapOpensStorePageAndLogsIt() {
        OtherAppActivity_ screen = Robolectric.buildActivity(OtherAppActivity_.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.mRecyclerView);
        assertEquals(4, list.getAdapter().getItemCount());

        Intent market = tapFirst(screen, list);
        assertTrue(market.getDataString().startsWith("market://details?id="));
        // The id parameter is reused to build the web address and to match the logged item name.
        String app = market.getData().getQueryParameter("id");
        List<FirebaseAnalytics.LoggedEvent> events = FirebaseAnalytics.getInstance(screen).getLoggedEvents();
        // Only the last logged event is checked, so earlier events from setup do not matter.
        FirebaseAnalytics.LoggedEvent event = events.get(events.size() - 1);
        assertEquals(FirebaseAnalytics.Event.SELECT_CONTENT, event.name);
        assertEquals(app, event.params.getString(FirebaseAnalytics.Param.ITEM_NAME));

        // No store app: only a browser handles the web page.
        String web = "https://play.google.com/store/apps/details?id=" + app;
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        // With checking on, starting an intent no activity resolves throws; only the web address
        // has a handler here.
        shadowOf(screen.getApplication()).checkActivities(true);
        assertEquals(web, tapFirst(screen, list).getDataString());
    }

    private static Intent tapFirst(OtherAppActivity_ screen, RecyclerView list) {
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Pops the next recorded start, or null if the tap started nothing.
        return shadowOf(screen).getNextStartedActivity();
    }
}
