package talletor.coolsymbols.ghepanh.kitudacbiet.model;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;

/**
 * An image file in the app's assets: fileName is the file name inside folder.
 */
@Data
@Builder
@AllArgsConstructor
public class ImageAsset implements Parcelable {

    /**
     * Android uses this to rebuild instances from a Parcel through the protected constructor.
     */
    public static final Creator<ImageAsset>
            CREATOR = new Creator<ImageAsset>() {

        @Override
        public ImageAsset createFromParcel(Parcel in) {
            return new ImageAsset(in);
        }

        @Override
        public ImageAsset[] newArray(int size) {
            return new ImageAsset[size];
        }
    };

    private String folder;
    private String fileName;

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected ImageAsset(Parcel in) {
        folder = in.readString();
        fileName = in.readString();
    }

    /**
     * The asset URI that Picasso loads, for example "file:///android_asset/frame/a.png".
     */
    public String getPathImage() {
        return "file:///android_asset/" + folder + "/" + fileName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Changing this order, or adding a field, needs the same change in the Parcel constructor.
        dest.writeString(folder);
        dest.writeString(fileName);
    }
}
