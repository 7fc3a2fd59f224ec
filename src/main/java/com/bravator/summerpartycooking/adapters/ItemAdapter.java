/*
 * Shows a list of ItemModel rows in a RecyclerView, each with a title and a favourite icon.
 * onCreateViewHolder inflates one row layout, and onBindViewHolder passes the item at that
 * position to ViewHolder.bind. bind sets the icon and wires the favourite toggle, which flips the
 * model and writes the new flag through DataBaseHelper.updateFavourite. It also wires a row tap
 * that opens ItemDetailActivity with the item id and the list mode given to the constructor, so
 * the detail screen knows which list it came from.
 */
package com.bravator.summerpartycooking.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravator.summerpartycooking.ItemDetailActivity;
import com.bravator.summerpartycooking.R;
import com.bravator.summerpartycooking.helper.DataBaseHelper;
import com.bravator.summerpartycooking.interfaces.Extras;
import com.bravator.summerpartycooking.models.ItemModel;

import java.util.ArrayList;

public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ViewHolder> {
    private final OnItemClickListener listener = null;
    Context context;
    private final ArrayList<ItemModel> items;
    private int lastPosition = -1;
    /**
     * The list mode given at construction and sent with each tap as Extras.SELECTION; Extras
     * defines ALL_LIST and FAVOURITE_LIST as the values for it.
     */
    private int mSelection;
    DisplayMetrics metrics = new DisplayMetrics();

    public ItemAdapter(Context context, ArrayList<ItemModel> items, int section) {
        this.context = context;
        this.items = items;
        mSelection = section;
    }

    @Override
    public ItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ItemAdapter.ViewHolder holder, int position) {

        holder.bind(items.get(position), listener);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private ImageView image;
        private LinearLayout ll_favourite;
        /**
         * Each holder builds its own helper from the adapter's context, and the favourite toggle
         * writes through it.
         */
        final DataBaseHelper db = new DataBaseHelper(context);

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tvTitle);
            image = itemView.findViewById(R.id.ivFavorite);
            ll_favourite = itemView.findViewById(R.id.llFavoriteClcik);
        }

        public void bind(final ItemModel item, final OnItemClickListener listener) {
            // The icon is set on every bind because holders are reused; without the else branch a
            // recycled row could keep a previous item's favourite icon.
            if (item.isFavorite()) {
                image.setImageResource(R.drawable.ic_detail_favourite_icon);
            } else {
                image.setImageResource(R.drawable.ic_detail_unfavourite_icon);
            }

            ll_favourite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Reads the model's flag at click time rather than at bind time, so repeated
                    // taps alternate. The icon, the in-memory model and the database row change
                    // together, so a later rebind shows the stored state.
                    if (item.isFavorite()) {
                        image.setImageResource(R.drawable.ic_detail_unfavourite_icon);
                        item.setFavorite(false);
                        db.updateFavourite(item.getId(), false);
                    } else {
                        image.setImageResource(R.drawable.ic_detail_favourite_icon);
                        item.setFavorite(true);
                        db.updateFavourite(item.getId(), true);
                    }
                }
            });

            name.setText(item.getTitle());

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ItemDetailActivity.class);
                    // NEW_TASK lets startActivity work when the context is not an Activity, such
                    // as an application context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra(Extras.DATA, item.getId());
                    intent.putExtra(Extras.SELECTION, mSelection);
                    context.startActivity(intent);
                }

            });

        }
    }

    public interface OnItemClickListener {
        void onItemClick(ItemModel item);
    }
}
