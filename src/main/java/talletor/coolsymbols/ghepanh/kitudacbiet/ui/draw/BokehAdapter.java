/*
 * Shows a list of star items as a selectable row of images, keeping one position highlighted.
 * onCreateViewHolder inflates each row, and bind sets the item's drawable and the highlight
 * background. A click on a row moves the selection, redraws the old and new rows and then tells
 * the listener which position and image view were chosen. The selected index lives in the adapter
 * and is shared by every view holder.
 */
package talletor.coolsymbols.ghepanh.kitudacbiet.ui.draw;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import talletor.coolsymbols.ghepanh.kitudacbiet.R;
import talletor.coolsymbols.ghepanh.kitudacbiet.base.BaseRecyclerAdapter;

public class BokehAdapter extends BaseRecyclerAdapter {

    private List<StarItem> items;
    private OnItemClickListener listener;
    /**
     * Starts at 0, so the first item is highlighted before any click.
     */
    private int selectedPosition = 0;

    protected BokehAdapter(Context context, List<StarItem> data, OnItemClickListener listener) {
        super(context);
        this.items = data;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BokehViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_bokeh, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bind((BokehViewHolder) holder, position);
    }

    private void bind(BokehViewHolder holder, int position) {
        holder.photo.setBackgroundResource(items.get(position).getDrawable());
        // Resource 0 clears the background, so a recycled row that once showed the highlight loses
        // it when bound to another position.
        holder.container.setBackgroundResource(position == selectedPosition ? R.drawable.bg_item_bokeh_selected : 0);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    private class BokehViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        private final ImageView photo;
        private final View container;

        BokehViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.mViewContainer);
            photo = itemView.findViewById(R.id.mImgBoKeh);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int pos = getAdapterPosition();
            // Tapping the row that is already selected changes nothing and does not call the
            // listener.
            if (selectedPosition == pos) return;
            int previousSelectedPosition = selectedPosition;
            selectedPosition = pos;
            // Refresh both the previously and the newly selected item
            BokehAdapter.this.notifyItemChanged(previousSelectedPosition);
            BokehAdapter.this.notifyItemChanged(pos);
            if (listener != null)
                listener.onItemClick(getAdapterPosition(), photo);
        }
    }
}
