/*
 * A plain RecyclerView adapter over BookBeanNew items that picks a layout for each item from its
 * viewType field; the views are only inflated, because the bind step sets nothing on them.
 */
package com.welraria.group.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welraria.group.R;
import com.welraria.group.model.BookBeanNew;

import java.util.List;

public class OthersByGroupAdapter2 extends RecyclerView.Adapter {

    private List<BookBeanNew> mList;

    public OthersByGroupAdapter2(List<BookBeanNew> list) {
        this.mList = list;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // viewType 0 gets the group title layout in a LinearHolder; every other value gets the
        // book group layout in a GridHolder.
        if (viewType == 0) {
            return new LinearHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_group_title, viewGroup, false));
        } else {
            return new GridHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_others_book_group, viewGroup, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

    }

    @Override
    public int getItemViewType(int position) {
        // Returns the item's own viewType field, which drives the layout choice in
        // onCreateViewHolder.
        return mList.get(position).viewType;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * Both holder classes only wrap the inflated view, which keeps the two layouts as distinct
     * holder types.
     */
    class LinearHolder extends RecyclerView.ViewHolder {

        public LinearHolder(@NonNull View itemView) {
            super(itemView);
        }
    }


    class GridHolder extends RecyclerView.ViewHolder {

        public GridHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
