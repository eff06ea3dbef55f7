/*
 * Lists locations by name and address and marks the row at selectedPosition with a check image.
 * The fields are package-visible so LocationItemClickListener can read the list, change the
 * selection, refresh and call the registered OnLocationClickListener. setSelectedPosition changes
 * the selection from outside and refreshes, but does not call the listener.
 */
package com.briteren.curato.adapter.sign.location;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.briteren.curato.R;
import com.briteren.curato.adapter.BaseViewHolder;
import com.briteren.curato.bean.sign.LocationBean;

import java.util.List;

public class LocationAdapter extends RecyclerView.Adapter {

    List<LocationBean> locations;
    OnLocationClickListener listener;
    /**
     * Defaults to 0, so the first row is marked before any tap or call to setSelectedPosition.
     */
    int selectedPosition;

    public LocationAdapter(List<LocationBean> locations) {
        this.locations = locations;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder creates every holder as a BaseViewHolder.
        bindItem((BaseViewHolder) holder, position);
    }

    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new BaseViewHolder(inflater.inflate(R.layout.item_map_place, parent, false));
    }

    public void bindItem(BaseViewHolder holder, int position) {
        LocationBean bean = locations.get(position);
        holder.setText(R.id.tvName, bean.name);
        holder.setText(R.id.tvAddress, bean.address);
        // Visibility is set in both branches because recycled holders may still show the mark from
        // an earlier row.
        if (selectedPosition == position) {
            holder.getView(R.id.ivYes).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.ivYes).setVisibility(View.INVISIBLE);
        }
        // The click listener reads this tag to learn which row was tapped; each bind attaches a
        // new listener object.
        holder.getItemView().setTag(position);
        holder.getItemView().setOnClickListener(new LocationItemClickListener(this));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return locations == null ? 0 : locations.size();
    }

    public void setOnLocationClickListener(OnLocationClickListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Refreshes every row, so the old and new selected rows both redraw their marks.
        notifyDataSetChanged();
    }

    public interface OnLocationClickListener {
        void onLocationSelected(LocationBean location);
    }
}
