/*
 * Shows a list of SpecialSymbol entries in a RecyclerView, inflating item_list_more_symbol for
 * each row and writing the symbol's value into its mTvContent label. Each holder creates one click
 * handler and one long-click handler and attaches both to the row and to the label. The handlers
 * report the holder's current adapter position and the label view to the listener passed in at
 * construction.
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
import talletor.coolsymbols.ghepanh.kitudacbiet.model.SpecialSymbol;

/**
 * RecyclerView adapter that shows the value of each symbol, one per row. The list is read by
 * reference, so callers changing it must notify the adapter.
 */
public class SpecialSymbolAdapter extends BaseRecyclerAdapter {

    /**
     * Receives taps and long taps on a row, with the row's position and its label view.
     */
    public interface SymbolClickListener {
        void onItemClick(int position, View view);

        void onItemLongClick(int position, View view);
    }

    /**
     * This list is shared with the caller. getItemCount and bind read it directly, so the adapter
     * must be notified whenever its contents change.
     */
    private final List<SpecialSymbol> symbols;
    /**
     * The row handlers call this without a null check.
     */
    private final SymbolClickListener listener;

    public SpecialSymbolAdapter(Context context, List<SpecialSymbol> symbols,
                                SymbolClickListener listener) {
        super(context);
        this.symbols = symbols;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return symbols.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_more_symbol, parent, false);
        return new SymbolViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((SymbolViewHolder) holder).bind(position);
    }

    public class SymbolViewHolder extends BaseViewHolder {
        private final AppCompatTextView label;

        public SymbolViewHolder(View itemView) {
            super(itemView);
            this.label = itemView.findViewById(R.id.mTvContent);
            // The label may take clicks itself, so it gets the same handlers as the row.
            View.OnClickListener click = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the tap happens, so it follows rows that have
                    // moved. It is RecyclerView.NO_POSITION (-1) while the row is being removed.
                    listener.onItemClick(getAdapterPosition(), label);
                }
            };
            View.OnLongClickListener longClick = new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    listener.onItemLongClick(getAdapterPosition(), label);
                    // Returning true consumes the long press, so no plain click follows it.
                    return true;
                }
            };
            itemView.setOnClickListener(click);
            itemView.setOnLongClickListener(longClick);
            label.setOnClickListener(click);
            label.setOnLongClickListener(longClick);
        }

        @Override
        public void bind(int position) {
            super.bind(position);
            // The position indexes the same list that getItemCount measures.
            label.setText(symbols.get(position).getValue());
        }
    }
}
