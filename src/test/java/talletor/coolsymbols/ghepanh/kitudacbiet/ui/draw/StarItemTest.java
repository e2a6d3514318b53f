/*
 * Checks that StarItem survives a Parcel round trip through writeToParcel and CREATOR, once with a
 * drawable id and once with a null one, with equality judged by StarItem's own equals.
 */
package talletor.coolsymbols.ghepanh.kitudacbiet.ui.draw;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StarItemTest {

    private static StarItem roundTrip(StarItem item) {
        Parcel parcel = Parcel.obtain();
        item.writeToParcel(parcel, 0);
        // Rewinds so CREATOR reads from the start of what was just written.
        parcel.setDataPosition(0);
        StarItem read = StarItem.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return read;
    }

    @Test
    public void parcelKeepsEveryFieldAndANullDrawable() {
        StarItem item = new StarItem();
        item.setName("star_3");
        item.setDrawable(7);
        item.setColor("white");
        item.setTotal(2);
        assertEquals(item, roundTrip(item));
        item.setDrawable(null);
        assertEquals(item, roundTrip(item));
    }
}
