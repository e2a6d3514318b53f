/*
 * Binds a list of SpecialSymbol values to rows that show a 1-based number and the value rendered
 * as HTML. There is a single row type. Each holder hooks the copy button, the content text and the
 * whole row to the listener. The content text and the row both report onItemClick with the content
 * view. The list is held by reference, so the owner mutates it and then notifies.
 */
package talletor.coolsymbols.ghepanh.kitudacbiet.ui.stylish;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import talletor.coolsymbols.ghepanh.kitudacbiet.R;
import talletor.coolsymbols.ghepanh.kitudacbiet.base.BaseRecyclerAdapter;
import talletor.coolsymbols.ghepanh.kitudacbiet.base.BaseViewHolder;
import talletor.coolsymbols.ghepanh.kitudacbiet.model.SpecialSymbol;

public class SymbolStyleAdapter
        extends BaseRecyclerAdapter {

    /**
     * Extends the base item listener, so one object handles both row taps and copy taps.
     */
    public interface OnSymbolActionListener extends OnItemClickListener {
        void onCopyClicked(int position, View view, View contentView);
    }

    private List<SpecialSymbol> symbols;
    private OnSymbolActionListener listener;

    public SymbolStyleAdapter(Context context, List<SpecialSymbol> items, OnSymbolActionListener listener) {
        super(context);
        this.symbols = items;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SymbolViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_name_style, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((SymbolViewHolder) holder).bind(position);
    }

    @Override
    public int getItemCount() {
        // A null list yields 0 rows instead of failing.
        return symbols == null ? 0 : symbols.size();
    }

    public class SymbolViewHolder
            extends BaseViewHolder{
        private final AppCompatTextView positionText;
        private final AppCompatTextView contentText;
        private final AppCompatImageView copyButton;

        public SymbolViewHolder(View itemView) {
            super(itemView);

            positionText = itemView.findViewById(R.id.mTvPosition);
            contentText = itemView.findViewById(R.id.mTvContent);
            copyButton = itemView.findViewById(R.id.mImgCopy);

            // Reads the adapter's listener at tap time; a null listener makes the tap a no-op.
            copyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        listener.onCopyClicked(getAdapterPosition(), copyButton, contentText);
                    }
                }
            });

            // The text's own handler consumes taps on it, so a tap reports onItemClick once,
            // whether it lands on the text or elsewhere on the row.
            contentText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(getAdapterPosition(), contentText);
                    }
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(getAdapterPosition(), contentText);
                    }
                }
            });
        }

        @Override
        public void bind(int position) {
            super.bind(position);
            // Row 0 displays "1", and so on.
            positionText.setText(String.valueOf(position + 1));

            // On API 24 and above the flag-taking overload is used, and older devices use the
            // single-argument form. Either way the value is parsed as HTML, so tags or entities in
            // a styled string are rendered rather than shown as text.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                contentText.setText(Html.fromHtml(symbols.get(position).getValue(),
                        Html.FROM_HTML_MODE_LEGACY));
            } else {
                contentText.setText(Html.fromHtml(symbols.get(position).getValue()));
            }
        }

        @Override
        protected void onRecycled() {

        }
    }
}
