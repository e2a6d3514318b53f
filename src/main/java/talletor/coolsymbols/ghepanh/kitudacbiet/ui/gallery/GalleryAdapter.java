/*
 * Shows the phone's photos as a grid of equal-height tiles, with one camera tile always at adapter
 * position 0. getItemCount adds that tile, getItemViewType tells the two kinds apart by position,
 * onCreateViewHolder inflates the matching layout at a height worked out once in the constructor,
 * and onBindViewHolder loads each photo from its file path through Picasso. Both holders send taps
 * to the listener given at construction, and every lookup into the photo list subtracts one to
 * skip the camera tile. The adapter keeps the caller's list itself rather than a copy.
 */
package talletor.coolsymbols.ghepanh.kitudacbiet.ui.gallery;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.util.ScreenUtil;

import java.io.File;
import java.util.ArrayList;

import talletor.coolsymbols.ghepanh.kitudacbiet.R;
import talletor.coolsymbols.ghepanh.kitudacbiet.base.BaseRecyclerAdapter;
import talletor.coolsymbols.ghepanh.kitudacbiet.model.ImageOnPhone;

public class GalleryAdapter extends BaseRecyclerAdapter {
    private final ArrayList<ImageOnPhone> photos;
    private final GalleryAdapter.OnPhotoClickListener listener;
    private final int itemHeight;

    public GalleryAdapter(Context context, ArrayList<ImageOnPhone> images, GalleryAdapter.OnPhotoClickListener listener) {
        super(context);
        this.photos = images;
        this.listener = listener;
        // Each tile is one third of the screen width left after two spacing gaps, with integer
        // division: a width of 1080 px and a spacing of 8 px give (1080 - 16) / 3 = 354 px.
        this.itemHeight = (ScreenUtil.getScreenWidth(context) - getResources().getDimensionPixelSize(R.dimen.grid_gallery_spacing) * 2) / 3;
    }

    /**
     * An empty or null path skips the load entirely, and the ImageView keeps whatever it showed
     * before.
     */
    private void bindPhoto(GalleryAdapter.PhotoViewHolder holder, ImageOnPhone image) {
        if (!TextUtils.isEmpty(image.getPath())) {
            RequestCreator requestCreator = Picasso.get().load(new File(image.getPath()));
            // fit() waits until the view has been measured and resizes to it, and centerCrop()
            // fills those bounds and crops the overflow, so tiles of any shape fill their cell.
            requestCreator.centerCrop();
            requestCreator.fit();
            requestCreator.into(holder.photoView);
        }

        // Stops CardView from adding inner padding to keep content away from its rounded corners,
        // so the photo reaches the card's edges.
        holder.cardView.setPreventCornerOverlap(false);
    }

    @Override
    public int getItemCount() {
        // The extra item is the camera tile, so an empty photo list still shows one item.
        return this.photos.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return (position == 0 ? GalleryAdapter.ItemType.CAMERA_ITEM : GalleryAdapter.ItemType.PHOTO_ITEM).getValue();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == GalleryAdapter.ItemType.CAMERA_ITEM.getValue()) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_gallery_camera, parent, false);
            // The height is forced on the layout params before the holder is built, so every tile
            // gets the same height whatever the layout file says.
            itemView.getLayoutParams().height = this.itemHeight;
            viewHolder = new GalleryAdapter.CameraViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_gallery_photo, parent, false);
            itemView.getLayoutParams().height = this.itemHeight;
            viewHolder = new GalleryAdapter.PhotoViewHolder(itemView);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Camera tiles need no binding because their click handler is attached once, when the
        // holder is created.
        if (this.getItemViewType(position) == GalleryAdapter.ItemType.PHOTO_ITEM.getValue()) {
            GalleryAdapter.PhotoViewHolder photoHolder = (GalleryAdapter.PhotoViewHolder)holder;
            // position 0 is the camera item, so photos are shifted by one
            bindPhoto(photoHolder, this.photos.get(position - 1));
        }

    }

    public interface OnPhotoClickListener {
        void onPhotoClick(ImageOnPhone image);

        void onCameraClick();
    }

    private class CameraViewHolder extends RecyclerView.ViewHolder {
		@SuppressWarnings("unused")
        private final ImageView cameraImage;

        public CameraViewHolder(View view) {
            super(view);
            cameraImage = view.findViewById(R.id.mImgCamera);
            view.setOnClickListener((View v) -> listener.onCameraClick());

        }
    }

    private class PhotoViewHolder extends RecyclerView.ViewHolder {
        private final ImageView photoView;
        private final CardView cardView;

        public PhotoViewHolder(View view) {
            super(view);
            photoView = view.findViewById(R.id.mImgPhoto);
            cardView = view.findViewById(R.id.mCardView);
            // The adapter position is shifted by one, like in onBindViewHolder, so tapping the
            // tile at position 3 reports photos.get(2).
            photoView.setOnClickListener((View v) -> listener.onPhotoClick(photos.get(getAdapterPosition() - 1)));

        }
    }

    /**
     * Each value is the int handed to RecyclerView as the view type, and onCreateViewHolder
     * compares against it to choose the layout.
     */
    private enum ItemType {
        CAMERA_ITEM(0),
        PHOTO_ITEM(1);

        private final int value;

        ItemType(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }
}
