/*
 * Checks that a SpecialSymbol survives a trip through an Android Parcel and comes back equal, both
 * with value, colour and font set and with nothing set; roundTrip writes the symbol, rewinds and
 * rebuilds it through CREATOR.
 */
package talletor.coolsymbols.ghepanh.kitudacbiet.model;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpecialSymbolTest {

    @Test
    public void parcelKeepsValueColorAndFont() {
        SpecialSymbol symbol = new SpecialSymbol();
        symbol.setValue("★");
        symbol.setColor("#F44336");
        symbol.setFont("fonts/DejaVuSans.ttf");
        assertEquals(symbol, roundTrip(symbol));
        // A symbol with no fields set must also read back equal, so the write and read order must
        // match even when every field is unset.
        assertEquals(new SpecialSymbol(), roundTrip(new SpecialSymbol()));
    }

    private static SpecialSymbol roundTrip(SpecialSymbol symbol) {
        Parcel parcel = Parcel.obtain();
        symbol.writeToParcel(parcel, 0);
        // Without rewinding, createFromParcel would start reading at the end of the written data.
        parcel.setDataPosition(0);
        return SpecialSymbol.CREATOR.createFromParcel(parcel);
    }
}
