/*
 * Data for one star choice (name, drawable resource, color and a count) that can be passed between
 * components as a Parcelable; Lombok supplies its accessors.
 */
package talletor.coolsymbols.ghepanh.kitudacbiet.ui.draw;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;

@Data
public class StarItem implements Parcelable {

    public static final Creator<StarItem>
            CREATOR = new Creator<StarItem>() {

        @Override
        public StarItem createFromParcel(Parcel in) {
            return new StarItem(in);
        }

        @Override
        public StarItem[] newArray(int size) {
            return new StarItem[size];
        }
    };

    private String name;
    private Integer drawable;
    private String color;
    private int total;

    /**
     * Fields are read in the exact order writeToParcel writes them; changing one order without the
     * other scrambles the values.
     */
    protected StarItem(Parcel in) {
        name = in.readString();
        // readValue, paired with writeValue, lets a null drawable survive the round trip.
        drawable = (Integer) in.readValue(Integer.class.getClassLoader());
        color = in.readString();
        total = in.readInt();
    }

    public StarItem() {
    }

    @Override
    public String toString() {
        return "Star(name=" + getName() + ", drawable=" + getDrawable() + ", color=" + getColor() + ", total=" + getTotal() + ")";
    }

    @Override
    public int describeContents() {
        // No file descriptors are carried, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeValue(drawable);
        dest.writeString(color);
        dest.writeInt(total);
    }
}
