/*
 * Row holder base whose bind and onRecycled do nothing by default, so a subclass overrides only
 * the hook it needs; RecyclerView never calls bind, so the adapter must call it.
 */
package talletor.coolsymbols.ghepanh.kitudacbiet.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder base: bind fills the row for a position, onRecycled runs when BaseRecyclerAdapter sees the
 * holder recycled.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public void bind(int position) {
    }

    protected void onRecycled() {
    }
}
