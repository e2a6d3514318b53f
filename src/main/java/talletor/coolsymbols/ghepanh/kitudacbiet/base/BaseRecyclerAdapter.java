/*
 * Adapter base for the app's lists: it keeps the Context passed in, exposes its Resources, and
 * forwards RecyclerView's recycle callback to BaseViewHolder.onRecycled.
 */
package talletor.coolsymbols.ghepanh.kitudacbiet.base;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapter base that keeps the Context it was built with and tells a BaseViewHolder when it is
 * recycled.
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final Context context;

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
    }

    protected Resources getResources() {
        return context.getResources();
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Holders of other types are recycled without this callback.
        if (holder instanceof BaseViewHolder) {
            ((BaseViewHolder) holder).onRecycled();
        }
    }

    public interface OnItemClickListener {
        /**
         * Receives the adapter position and the view that was tapped.
         */
        void onItemClick(int position, View view);
    }
}
