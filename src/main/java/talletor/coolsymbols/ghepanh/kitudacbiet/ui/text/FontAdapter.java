/*
 * Lists the available fonts, drawing each row's label in that font, and keeps track of a single
 * selected position. A font with an empty path is shown in the default typeface. Any other path is
 * loaded from the app assets on every bind. The selected row gets a highlight drawable and every
 * other row has its background cleared. A click on a label moves the selection, rebinds the old
 * and new rows so the highlight moves, and reports the new position to the listener, if one is
 * set.
 */
package talletor.coolsymbols.ghepanh.kitudacbiet.ui.text;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import talletor.coolsymbols.ghepanh.kitudacbiet.R;
import talletor.coolsymbols.ghepanh.kitudacbiet.model.Font;

public class FontAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * The list is held by reference, not copied, so the caller's entries and their order decide
     * what each position means.
     */
    private final ArrayList<Font> fonts;
    /**
     * Starts at 0, so the first entry is highlighted when the list first appears.
     */
    private int selectedPosition = 0;
    private FontSelectListener listener;

    public interface FontSelectListener {
        void onFontSelected(int position);
    }

    public FontAdapter(Context context, ArrayList<Font> fonts) {
        this.context = context;
        this.fonts = fonts;
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty adapter instead of throwing.
        return fonts == null ? 0 : fonts.size();
    }

    public void setOnFontSelectedListener(FontSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_list_font, parent, false);
        return new FontViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Typeface.createFromAsset throws a RuntimeException when the asset path does not exist,
        // so every non-empty path must name a real font asset.
        final FontViewHolder viewHolder = (FontViewHolder) holder;
        // An empty path has no asset to load and shows the default typeface.
        if (!TextUtils.isEmpty(fonts.get(position).getPath()))
            viewHolder.fontText.setTypeface(Typeface.createFromAsset(context.getAssets(), fonts.get(position).getPath()));
        else
            viewHolder.fontText.setTypeface(Typeface.DEFAULT);
        if (position == selectedPosition) {
            viewHolder.container.setBackgroundResource(R.drawable.bg_item_color_selected);
        } else {
            // Resource id 0 clears the background, so a recycled row does not keep the highlight
            // of a row that was selected earlier.
            viewHolder.container.setBackgroundResource(0);
        }
    }

    private class FontViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final View container;
        private final TextView fontText;

        public FontViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.mViewContainer);
            fontText = view.findViewById(R.id.tvFont);
            // Only the label reacts to clicks, not the row container around it.
            fontText.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int pos = getAdapterPosition();
            // Tapping the row that is already selected does nothing, and the listener is not
            // called.
            if (selectedPosition == pos) {
                return;
            }
            int oldSelectedPosition = selectedPosition;
            selectedPosition = pos;
            // Rebinding both rows moves the highlight. For example, with 0 selected, tapping row 2
            // rebinds rows 0 and 2.
            FontAdapter.this.notifyItemChanged(oldSelectedPosition);
            FontAdapter.this.notifyItemChanged(selectedPosition);
            if (listener != null) listener.onFontSelected(getAdapterPosition());
        }
    }
}
