/*
 * Feeds a fixed array of strings to a spinner. getCount and getItem read the array directly, and
 * the item id is simply the position. getView inflates item_list_spinner only when no row is
 * recycled, caches the label in a tag, and sets the label to the entry's text.
 */
package talletor.coolsymbols.ghepanh.kitudacbiet.ui.createsymbols;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.widget.AppCompatTextView;

import talletor.coolsymbols.ghepanh.kitudacbiet.R;

/**
 * Spinner adapter that shows one decoration string per row, as given. Callers read the chosen
 * entry from their own array by position.
 */
public class SymbolSpinnerAdapter extends BaseAdapter {
    /**
     * The array is shared, so a changed entry appears only after the spinner rebinds, for example
     * after notifyDataSetChanged.
     */
    private final String[] items;

    /**
     * Built once from the constructor's context and reused for every row.
     */
    private final LayoutInflater inflater;

    /**
     * The array is kept by reference, not copied.
     */
    public SymbolSpinnerAdapter(Context context, String[] items) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        // Because ids are positions, an id stays stable only while the array keeps its order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflate only when the spinner offers no recycled row; the holder kept as the tag saves
        // a findViewById on every later bind.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_list_spinner, parent, false);
            holder = new ViewHolder();
            holder.label = convertView.findViewById(R.id.mTvContent);
            convertView.setTag(holder);
        } else {
            // The cast holds because every row this adapter inflates is tagged with a ViewHolder.
            holder = (ViewHolder) convertView.getTag();
        }
        holder.label.setText(items[position]);
        return convertView;
    }

    private static class ViewHolder {
        AppCompatTextView label;
    }
}
