/*
 * Adapter that shows each OtherApp as a full-width banner image of fixed height and forwards item
 * taps with their position. The height is computed once from the screen width, and each new row
 * receives it when its holder is created. Binding only swaps the banner drawable.
 */
package talletor.coolsymbols.ghepanh.kitudacbiet.ui.myapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.ScreenUtil;

import java.util.List;

import talletor.coolsymbols.ghepanh.kitudacbiet.R;
import talletor.coolsymbols.ghepanh.kitudacbiet.base.BaseRecyclerAdapter;
import talletor.coolsymbols.ghepanh.kitudacbiet.model.OtherApp;

public class OtherAppAdapter
    extends BaseRecyclerAdapter
{

    private Context context;
    private BaseRecyclerAdapter.OnItemClickListener itemClickListener;
    private int imageHeight;
    private List<OtherApp> apps;

    public OtherAppAdapter(Context context, List<OtherApp> apps, BaseRecyclerAdapter.OnItemClickListener itemClickListener) {
        super(context);
        this.apps = apps;
        this.context = context;
        // Sizes rows for a 1024:500 banner spanning the screen minus 16dp on each side;
        // multiplying before dividing reduces integer truncation. Example: 1080px wide at 3x
        // density gives 16dp = 48px, 1080 - 96 = 984, and 500 * 984 / 1024 = 480px.
        imageHeight = 500 * (ScreenUtil.getScreenWidth(context) - ScreenUtil.dpToPx(context, 16) * 2) / 1024;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    @Override
    public OtherAppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_list_other_app, parent, false);
        return new OtherAppViewHolder(imageHeight, itemView);
    }

    /**
     * The cast holds because onCreateViewHolder only creates OtherAppViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((OtherAppViewHolder) holder).bannerImage.setImageResource(apps.get(position).getBannerId());
    }

    // =======================================================================
    // Inner Class
    // =======================================================================

    class OtherAppViewHolder
        extends RecyclerView.ViewHolder
    {

        private ImageView bannerImage;

        public OtherAppViewHolder(int imageHeight, View itemView) {
            super(itemView);
            bannerImage = itemView.findViewById(R.id.img_banner);
            // Inflating with a parent gives the item layout params, so the computed height can be
            // set here once per holder instead of on every bind.
            itemView.getLayoutParams().height = imageHeight;
            itemView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {
                    // With a null listener, taps do nothing; getAdapterPosition gives the row's
                    // position at tap time, not at creation.
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(getAdapterPosition(), itemView);
                    }
                }

            }
            );
        }


    }

}
