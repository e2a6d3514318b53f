/*
 * Feeds a RecyclerView with a fixed "create" tile at row 0 followed by one thumbnail per
 * ImageAsset in the list. getItemViewType picks the row kind from the position alone,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder loads each thumbnail
 * through Picasso, shifting the row index back by one. Both holders forward taps to the listener
 * given through setListener. Item taps subtract one, so the listener receives an index into the
 * list rather than a row number.
 */
package talletor.coolsymbols.ghepanh.kitudacbiet.ui.sticker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

import talletor.coolsymbols.ghepanh.kitudacbiet.R;
import talletor.coolsymbols.ghepanh.kitudacbiet.model.ImageAsset;

public class StickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // the first position is the "create" item, so one more than the list
    @Override
    public int getItemCount() {
        // A null list still yields 1, so the create tile always shows; with 3 assets the view has
        // 4 rows.
        return items != null ? items.size() + 1 : 1;
    }

    public interface OnStickerClickListener {
        void onCreateClicked();

        void onItemClicked(int position);
    }

    /**
     * Stays null until setListener is called, and taps before that are ignored by both holders.
     */
    private OnStickerClickListener listener;

    private final Context context;
    /**
     * Stored as given and read on every count and bind, so changes to it appear only after the
     * adapter is notified.
     */
    private final List<ImageAsset> items;

    public StickerAdapter(Context context, List<ImageAsset> items) {
        this.context = context;
        this.items = items;
    }

    public void setListener(OnStickerClickListener listener) {
        this.listener = listener;
    }

    /**
     * The codes 0 and 1 are what getItemViewType returns and what onCreateViewHolder and
     * onBindViewHolder compare against.
     */
    private enum ItemType {
        CREATE_ITEM(0), TEMP_ITEM(1);
        private final int code;

        ItemType(int code) {
            this.code = code;
        }

        public int getCode() {
            return this.code;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return (position == 0 ? ItemType.CREATE_ITEM : ItemType.TEMP_ITEM).getCode();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == ItemType.CREATE_ITEM.getCode()) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_list_stamp_create, viewGroup, false);
            return new CreateItemHolder(v);
        } else {
            View v = LayoutInflater.from(context).inflate(R.layout.item_list_stamp_detail, viewGroup, false);
            return new StickerViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == ItemType.TEMP_ITEM.getCode()) {
            StickerAdapter.StickerViewHolder holder = (StickerAdapter.StickerViewHolder) viewHolder;
            // Row 1 maps to items[0]. Row 0 never reaches here because it has the create type, so
            // the index is never negative.
            RequestCreator mRequestCreator = Picasso.get().load(items.get(position - 1).getPathImage());
            mRequestCreator.centerCrop();
            // Each thumbnail is decoded at 200x200, with the center crop filling that square
            // without stretching.
            mRequestCreator.resize(200, 200);
            mRequestCreator.into(holder.image);
        }
    }

    private class CreateItemHolder extends RecyclerView.ViewHolder {
        public CreateItemHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCreateClicked();
                    }
                }
            });
        }
    }

    private class StickerViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        private AppCompatImageView image;

        public StickerViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.imgStamp);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // Converts the row back to a list index, so tapping row 3 reports index 2,
                // matching the shift in onBindViewHolder.
                listener.onItemClicked(getAdapterPosition() - 1);
            }
        }
    }
}
