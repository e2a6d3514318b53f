/*
 * Clicks each settings row and checks the intent it starts. Share opens a chooser around a SEND
 * intent whose text ends with this package's store details path. Join and policy open URLs from
 * string resources, other apps starts OtherAppActivity_, and rate opens a market URI. click pops
 * the next started intent, so each check sees only its own row's launch.
 */
package talletor.coolsymbols.ghepanh.kitudacbiet.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import talletor.coolsymbols.ghepanh.kitudacbiet.R;
import talletor.coolsymbols.ghepanh.kitudacbiet.ui.khac.OtherAppActivity_;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void eachRowStartsItsTarget() {
        SettingActivity_ setting = Robolectric.buildActivity(SettingActivity_.class).setup().get();
        String store = "details?id=" + setting.getPackageName();

        Intent chooser = click(setting, R.id.mViewShare);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(store));

        assertEquals(setting.getString(R.string.url_join), click(setting, R.id.mViewJoin).getDataString());
        assertEquals(setting.getString(R.string.url_policy), click(setting, R.id.mViewPolicy).getDataString());
        assertEquals(OtherAppActivity_.class.getName(), click(setting, R.id.mViewOtherApp).getComponent().getClassName());
        Intent rate = click(setting, R.id.mViewRate);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://" + store, rate.getDataString());
    }

    private static Intent click(SettingActivity_ setting, int row) {
        setting.findViewById(row).performClick();
        // Returns null if the row started nothing, in which case the caller's dereference throws
        // instead of the assertion failing.
        return shadowOf(setting).getNextStartedActivity();
    }
}
