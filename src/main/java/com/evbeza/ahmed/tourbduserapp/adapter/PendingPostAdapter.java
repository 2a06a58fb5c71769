/*
 * RecyclerView adapter that lists posts with their status, two lines of text per row. It hands a
 * tapped row's id, place, name and status to the listener. Posts and statuses come as two lists
 * matched by index, so both must have the same length and order.
 */
package com.evbeza.ahmed.tourbduserapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evbeza.ahmed.tourbduserapp.model.Location;

import java.util.List;

public class PendingPostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<Location> list;
    /**
     * Parallel to list. The value "yes" is shown as Pending; any other value, null included, is
     * shown as Approved.
     */
    private final List<String> statusList;
    /**
     * Must be set before any row is tapped; with no listener, a tap throws NullPointerException.
     */
    private OnClickListenerRv onClickListenerRv;

    public PendingPostAdapter(Context context, List<Location> list, List<String> statusList) {
        this.list = list;
        this.statusList = statusList;
    }

    public void setOnClickListenerRv(OnClickListenerRv onClickListenerRv) {
        this.onClickListenerRv = onClickListenerRv;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        // An empty anonymous subclass is needed because ViewHolder is abstract. The row's text1
        // and text2 views are looked up again on every bind.
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Location location = list.get(position);
        String status = statusList.get(position);
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(location.getLocationName());
        ((TextView) holder.itemView.findViewById(android.R.id.text2))
                .setText(location.getLocation() + " - " + ("yes".equals(status) ? "Pending" : "Approved"));
        // The click handler is set again on every bind, so a recycled row reports the post now at
        // its position.
        holder.itemView.setOnClickListener(v ->
                onClickListenerRv.OnClickIdTransaction(location.getId(), location.getLocation(), location.getLocationName(), status));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnClickListenerRv {
        void OnClickIdTransaction(String id, String location, String name, String status);
    }
}
