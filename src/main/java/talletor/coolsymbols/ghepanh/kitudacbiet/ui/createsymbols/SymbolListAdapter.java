/*
 * Shows symbol strings in a RecyclerView and reports taps to a listener with the tapped row's
 * position and its label view. onCreateViewHolder inflates a row whose holder wires the click
 * handlers once; onBindViewHolder then only sets the label text for the position.
 */
package talletor.coolsymbols.ghepanh.kitudacbiet.ui.createsymbols;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import talletor.coolsymbols.ghepanh.kitudacbiet.R;
import talletor.coolsymbols.ghepanh.kitudacbiet.base.BaseRecyclerAdapter;
import talletor.coolsymbols.ghepanh.kitudacbiet.base.BaseViewHolder;

public class SymbolListAdapter extends BaseRecyclerAdapter {
    /**
     * Kept by reference; null counts as an empty list.
     */
    private List<String> items;
    private OnItemClickListener listener;

    public SymbolListAdapter(final Context context, final List<String> items,
                               final OnItemClickListener listener) {
        super(context);
        this.items = items;
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        if (this.items == null)
            return 0;
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_list_more_symbol, parent, false);
        return new SymbolViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates SymbolViewHolder instances.
        SymbolViewHolder vh = (SymbolViewHolder) holder;
        vh.bind(position);
    }

    public class SymbolViewHolder extends BaseViewHolder {
        private final AppCompatTextView label;

        public SymbolViewHolder(View itemView) {
            super(itemView);
            this.label = itemView.findViewById(R.id.mTvContent);
            // The row and the label each get a handler, since a tap on the clickable label is
            // consumed by the label and never reaches the row. The position is read at tap time,
            // so it follows moves made after binding, and nothing is sent while listener is null.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(getAdapterPosition(), label);
                    }
                }
            });

            label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(getAdapterPosition(), label);
                    }
                }
            });

        }

        @Override
        protected void onRecycled() {
        }

        @Override
        public void bind(int position) {
            super.bind(position);
            // Reads the text straight from items, so the list must still hold that position at
            // bind time.
            this.label.setText(items.get(position));
        }
    }

}
