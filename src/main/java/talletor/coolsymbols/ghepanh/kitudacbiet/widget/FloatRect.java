/*
 * Holds a rectangle as four public float edges and lets it travel through an Android Parcel.
 * writeToParcel and the Parcel constructor move the fields in the same order: left, top, right,
 * bottom. CREATOR rebuilds instances through that constructor. equals and hashCode work on the
 * four edges bit by bit, so two rectangles match only when every edge matches.
 */
package talletor.coolsymbols.ghepanh.kitudacbiet.widget;

import android.os.Parcel;
import android.os.Parcelable;

public class FloatRect implements Parcelable {
    public static final Creator<FloatRect> CREATOR = new Creator<FloatRect>() {
        @Override
        public FloatRect createFromParcel(Parcel in) {
            return new FloatRect(in);
        }

        @Override
        public FloatRect[] newArray(int size) {
            return new FloatRect[size];
        }
    };
    /**
     * 左上
     */
    public float left;
    public float top;
    /**
     * 右下
     */
    public float right;
    public float bottom;

    public FloatRect() {
    }

    /**
     * Reads must follow the write order in writeToParcel; swapping any two reads would silently
     * swap edges.
     */
    protected FloatRect(Parcel in) {
        left = in.readFloat();
        top = in.readFloat();
        right = in.readFloat();
        bottom = in.readFloat();
    }

    public float getTop() {
        return top;
    }

    /**
     * equals also asks the other object, so a subclass that narrows canEqual cannot compare equal
     * to a plain FloatRect.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof FloatRect;
    }

    public float getLeft() {
        return left;
    }

    public float getRight() {
        return right;
    }

    public float getBottom() {
        return bottom;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof FloatRect)) return false;
        final FloatRect other = (FloatRect) o;
        if (!other.canEqual(this)) return false;
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, which matches
        // the bit-based hashCode.
        if (Float.compare(this.getLeft(), other.getLeft()) != 0) return false;
        if (Float.compare(this.getTop(), other.getTop()) != 0) return false;
        if (Float.compare(this.getRight(), other.getRight()) != 0) return false;
        if (Float.compare(this.getBottom(), other.getBottom()) != 0) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // For a rectangle with all edges 0: 1*59=59, 59*59=3481, 3481*59=205379,
        // 205379*59=12117361; larger values wrap around in int.
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + Float.floatToIntBits(this.getLeft());
        result = result * PRIME + Float.floatToIntBits(this.getTop());
        result = result * PRIME + Float.floatToIntBits(this.getRight());
        result = result * PRIME + Float.floatToIntBits(this.getBottom());
        return result;
    }

    @Override
    public String toString() {
        // Only the right and bottom edges are printed, so a rectangle at 0,0,5,8 prints as "5.0,
        // 8.0".
        return right + ", " + bottom;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(left);
        dest.writeFloat(top);
        dest.writeFloat(right);
        dest.writeFloat(bottom);
    }
}
