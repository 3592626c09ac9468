/*
 * Shows form entries as a list of rows, each with the entry's name and a low-resolution preview
 * image fetched by the entry id. Nothing is marked until selectItem is called; from then on every
 * row is redrawn, and only the chosen position gets true for the check frame.
 */
package com.welraria.group.view.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welraria.group.R;
import com.welraria.group.model.FormModel;
import com.welraria.group.util.GlideUtils;
import com.welraria.group.view.activity.AActivityBase;

import java.util.List;

public class FormAdapter extends BaseQuickAdapter<FormModel, BaseViewHolder> {

    /**
     * Null until the first selectItem call, so the check frame keeps its layout default until a
     * choice is made.
     */
    private Integer selectPosition;

    public FormAdapter(List<FormModel> list) {
        super(R.layout.item_book_type, list);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, FormModel formModel) {
        holder.setText(R.id.page_num_tv, formModel.getBookName());
        GlideUtils.loadImg(AActivityBase.getTopActivity(), "https://forms.example/forms/" + formModel.getId() + "/1@low.png", holder.getView(R.id.note_iv));
        // Returning here before any selection leaves check_fl untouched on every row.
        if (selectPosition == null) {
            return;
        }
        // The Integer is unboxed for the comparison, so after selectItem(2) only the row bound at
        // position 2 gets true; each other row gets false.
        holder.setGone(R.id.check_fl, selectPosition == holder.getBindingAdapterPosition());
    }

    /**
     * notifyDataSetChanged rebinds every row, which clears the old row's mark as well as setting
     * the new one.
     */
    public void selectItem(int position) {
        selectPosition = position;
        notifyDataSetChanged();
    }
}
