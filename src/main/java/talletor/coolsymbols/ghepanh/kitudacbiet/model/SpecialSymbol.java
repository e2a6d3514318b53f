/*
 * Carries one symbol, with its chosen color and font, between screens as a Parcelable. The no-args
 * constructor and Lombok setters build it, and the Parcel constructor restores it.
 */
package talletor.coolsymbols.ghepanh.kitudacbiet.model;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;

/**
 * A symbol as the screens pass it around: its text, and the color string (for Color.parseColor)
 * and asset font path chosen for it, both empty or null when unset.
 */
@Data
public class SpecialSymbol implements Parcelable {

    /**
     * Android uses this to recreate instances when a Parcel is read back.
     */
    public static final Creator<SpecialSymbol>
            CREATOR = new Creator<SpecialSymbol>() {

        @Override
        public SpecialSymbol createFromParcel(Parcel in) {
            return new SpecialSymbol(in);
        }

        @Override
        public SpecialSymbol[] newArray(int size) {
            return new SpecialSymbol[size];
        }
    };

    private String value;
    private String color;
    private String font;

    public SpecialSymbol() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected SpecialSymbol(Parcel in) {
        value = in.readString();
        color = in.readString();
        font = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so an unset color or font comes back as null after the round
        // trip.
        dest.writeString(value);
        dest.writeString(color);
        dest.writeString(font);
    }
}
