/*
 * Shows a list of frame thumbnails and keeps one of them highlighted as the selected frame. Each
 * bind loads the asset's image through Picasso, center-cropped to 100 by 100 pixels. An item gets
 * the selected background only when its position equals selectedPosition. A tap moves the
 * selection, has both the old and the new row rebound so the highlight moves, then reports the
 * tapped position to the listener.
 */
package talletor.coolsymbols.ghepanh.kitudacbiet.ui.draw;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

import talletor.coolsymbols.ghepanh.kitudacbiet.R;
import talletor.coolsymbols.ghepanh.kitudacbiet.model.ImageAsset;

public class FrameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<ImageAsset> images;
    private OnFrameSelectedListener listener;
    /**
     * Starts at 0, so the first frame is highlighted before any tap.
     */
    private int selectedPosition = 0;

    public FrameAdapter(Context context, List<ImageAsset> images, OnFrameSelectedListener listener) {
        this.context = context;
        this.images = images;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the list shows no items instead of failing.
        return images != null ? images.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_list_frame, parent, false);
        return new FrameViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FrameViewHolder viewHolder = (FrameViewHolder) holder;
        RequestCreator creator = Picasso.get().load(images.get(position).getPathImage());
        creator.centerCrop();
        creator.resize(100, 100);
        creator.into(viewHolder.imageView);
        // A background resource id of 0 removes the background, which clears a highlight left on a
        // recycled view.
        viewHolder.frameLayout.setBackgroundResource(position == selectedPosition
                ? R.drawable.bg_item_effect_selected
                : 0);
    }

    private class FrameViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView imageView;
        private FrameLayout frameLayout;

        public FrameViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.mImgContent);
            frameLayout = itemView.findViewById(R.id.mFrame);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getLayoutPosition();
            // Tapping the item that is already selected does nothing, so the listener is not
            // called again for it.
            if (selectedPosition == position) {
                return;
            }

            int oldPosition = selectedPosition;
            selectedPosition = position;
            // Both rows are rebound. For example, with frame 2 selected, a tap on 5 sets
            // selectedPosition to 5 and redraws 2 without the highlight and 5 with it.
            FrameAdapter.this.notifyItemChanged(oldPosition);
            FrameAdapter.this.notifyItemChanged(position);

            if (listener != null) {
                listener.onFrameSelected(getAdapterPosition());
            }
        }
    }

    public interface OnFrameSelectedListener {
        void onFrameSelected(int position);
    }
}
