/*
 * Shows a list of color swatches, one per color string, and keeps track of a single selected
 * position. Binding parses each string with Color.parseColor and paints it into the swatch. The
 * selected row gets a highlight drawable and every other row has its background cleared. A click
 * on a swatch moves the selection, makes RecyclerView rebind the old and new rows so the highlight
 * moves with it, and then reports the new position to the listener, if one is set.
 */
package talletor.coolsymbols.ghepanh.kitudacbiet.ui.text;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import talletor.coolsymbols.ghepanh.kitudacbiet.R;

public class ColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private String[] colors;
    /**
     * Starts at 0, so the first swatch is highlighted before any click, even though no listener
     * has been called yet.
     */
    private int selectedPosition = 0;
    private ColorSelectListener listener;

    public interface ColorSelectListener {
        void onColorSelected(int position);
    }

    public ColorAdapter(Context context, String[] colors) {
        this.context = context;
        this.colors = colors;
    }

    @Override
    public int getItemCount() {
        // A null array gives an empty list instead of throwing.
        return colors == null ? 0 : colors.length;
    }

    public void setOnColorSelectedListener(ColorSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_list_color, parent, false);
        return new ColorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ColorViewHolder viewHolder = (ColorViewHolder) holder;
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so a bad
        // array entry fails when its row is bound.
        viewHolder.colorView.setBackgroundColor(Color.parseColor(colors[position]));
        if (position == selectedPosition) {
            viewHolder.container.setBackgroundResource(R.drawable.bg_item_color_selected);
        } else {
            // Resource id 0 removes the background. This is needed because a recycled view may
            // still carry the highlight from a row that was selected earlier.
            viewHolder.container.setBackgroundResource(0);
        }
    }

    private class ColorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final View container;
        private final View colorView;

        public ColorViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.mViewContainer);
            colorView = view.findViewById(R.id.view);
            // Only the inner swatch view reacts to clicks; taps on the surrounding container are
            // ignored.
            colorView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int pos = getAdapterPosition();
            // Tapping the swatch that is already selected does nothing, and the listener is not
            // called again.
            if (selectedPosition == pos) {
                return;
            }
            int oldSelectedPosition = selectedPosition;
            selectedPosition = pos;
            // Both rows must be rebound: the old row drops its highlight and the new one gains it.
            // For example, with 0 selected, tapping row 3 rebinds rows 0 and 3.
            ColorAdapter.this.notifyItemChanged(oldSelectedPosition);
            ColorAdapter.this.notifyItemChanged(selectedPosition);
            if (listener != null) listener.onColorSelected(getAdapterPosition());
        }
    }
}
