/*
 * Fills a RecyclerView with footer setting rows, each showing an icon, a name and a background
 * color. Icons come from a typed array resource indexed by row position, while names and the
 * selected state come from the FooterItem list given to the constructor. That list is read again
 * on every bind, so a change in selection shows only after the row is bound again. Taps go to the
 * listener with the row position and the icon view.
 */
package talletor.coolsymbols.ghepanh.kitudacbiet.ui.draw;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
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

public class FooterAdapter extends BaseRecyclerAdapter {

    private List<FooterItem> items;
    private OnItemClickListener listener;
    private Context context;

    public FooterAdapter(Context context, List<FooterItem> data, OnItemClickListener listener) {
        super(context);
        this.context = context;
        this.items = data;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the row's layout params are resolved, and false leaves attaching
        // the row to RecyclerView.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_footer_setting, parent, false);
        RecyclerView.ViewHolder holder = new FooterViewHolder(v);
        // RecyclerView never reuses these holders, so each row gets its own view.
        holder.setIsRecyclable(false);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((FooterViewHolder) holder).bind(position);
    }


    @Override
    public int getItemCount() {
        // A null list yields zero rows, so bind is never reached.
        return items == null ? 0 : items.size();
    }

    /**
     * Being an inner class, the holder reads the adapter's context, items and listener directly.
     */
    private class FooterViewHolder extends BaseViewHolder {

        private final AppCompatImageView photo;
        private final AppCompatTextView text;

        public FooterViewHolder(View view) {
            super(view);
            photo = view.findViewById(R.id.mImgPhoto);
            text = view.findViewById(R.id.mTvContent);

            // The position is looked up at tap time, because the holder exists before bind gives
            // it a row.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is called without a null check, so the constructor needs a
                    // non-null one.
                    listener.onItemClick(getAdapterPosition(), photo);
                }
            });
        }

        @Override
        protected void onRecycled() {
        }

        @Override
        public synchronized void bind(int position) {
            super.bind(position);
            // A fresh typed array is obtained on each bind and released a few lines later.
            TypedArray typedArray = context.getResources().obtainTypedArray(R.array.drawable_list_icon_filter_setting);
            // The icon comes from the typed array by the same position; -1 is returned when the
            // array is shorter than the list.
            int drawableThumb = typedArray.getResourceId(position, -1);
            // Only the resource id is used after this, so the array can be returned before the
            // image is set.
            typedArray.recycle();
            photo.setImageResource(drawableThumb);
            // Selected items get a highlighted background
            itemView.setBackgroundColor(Color.parseColor(items.get(position).isSelected() ? "#003366" : "#191923"));
            text.setText(items.get(position).getName());
        }
    }
}
