/*
 * Shows device photo files as square cards in a three-column grid and reports which photo was
 * tapped. The constructor computes one cell size from the screen width, and onCreateViewHolder
 * applies it as the height of each inflated item. bindPhoto loads the file into the card with
 * Picasso, cropped to fit the view. The adapter keeps the list reference it was given, so changes
 * its owner makes to that list show up after a notify call.
 */
package talletor.coolsymbols.ghepanh.kitudacbiet.ui.favorite;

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

public class FavoriteAdapter extends BaseRecyclerAdapter {

    private final ArrayList<ImageOnPhone> photos;
    private final OnPhotoClickListener listener;

    private final int itemHeight; // width = height

    public FavoriteAdapter(Context context, ArrayList<ImageOnPhone> photos, OnPhotoClickListener listener) {
        super(context);
        this.photos = photos;
        this.listener = listener;

        final int cols = 3;
        final int screenWidth = ScreenUtil.getScreenWidth(context);
        // Removes two grid spacings from the screen width and splits the rest over three columns
        // with integer division, e.g. (1080 - 2 * 12) / 3 = 352 pixels.
        this.itemHeight = (screenWidth - getResources().getDimensionPixelSize(R.dimen.grid_gallery_spacing) * 2) / cols;
    }

    @Override
    public int getItemCount() {
        return photos == null ? 0 : photos.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.item_list_gallery_photo, parent, false);
        // Only the height is forced here; the width is left to the inflated layout and the grid.
        itemView.getLayoutParams().height = itemHeight;
        return new PhotoViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PhotoViewHolder viewHolder = (PhotoViewHolder) holder;
        bindPhoto(viewHolder, photos.get(position));
    }

    private void bindPhoto(PhotoViewHolder viewHolder, ImageOnPhone photo) {
        // An empty path skips the load and leaves the image view as it was.
        if (!TextUtils.isEmpty(photo.getPath())) {
            RequestCreator creator = Picasso.get().load(new File(photo.getPath()));
            creator.centerCrop();
            creator.fit();
            creator.into(viewHolder.imageView);
        }

        // Turns off CardView's extra padding that keeps content clear of the rounded corners, so
        // the photo reaches the card's edges.
        viewHolder.cardView.setPreventCornerOverlap(false);
    }

    private class PhotoViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imageView;
        private final CardView cardView;

        PhotoViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.mImgPhoto);
            cardView = itemView.findViewById(R.id.mCardView);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Looks the photo up by the holder's adapter position at tap time, not the
                    // position it was bound at.
                    listener.onPhotoClick(photos.get(getAdapterPosition()));
                }
            });
        }
    }

    public interface OnPhotoClickListener {
        void onPhotoClick(ImageOnPhone photo);
    }
}
