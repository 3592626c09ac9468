/*
 * Renders one teacher's students as two row kinds: type 1 rows show a student's name, avatar,
 * delete icon and a connector line image, and type 2 is the add row. Both kinds register child
 * clicks, so the owner's item-child listener tells delete from add by view type. The line image is
 * chosen by the row's position against the list size.
 */
package com.welraria.group.view.adapter;

import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.model.MutiStudentModel;
import com.welraria.group.util.AppUtils;
import com.welraria.group.util.GlideUtils;
import com.welraria.group.view.activity.AActivityBase;

import java.util.List;

public class StudentAdapter extends BaseMultiItemQuickAdapter<MutiStudentModel, BaseViewHolder> {

    /**
     * Kept only to read the list size when choosing the connector image in convert.
     */
    private List<MutiStudentModel> mList;

    public StudentAdapter(List<MutiStudentModel> data) {
        super(data);

        this.mList = data;

        // 1: student row, 2: "add" row
        addItemType(1, R.layout.item_student);

        addItemType(2, R.layout.item_student_add);

    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MutiStudentModel model) {
        switch (model.getItemType()) {
            case 1:

                baseViewHolder.setImageResource(R.id.delete_iv,AppUtils.getColorOrBg(R.mipmap.member_delete,R.mipmap.member_delete_party));

                baseViewHolder.addOnClickListener(R.id.delete_iv);

                baseViewHolder.setText(R.id.name_tv, model.getStudentModel().getUserName());

                GlideUtils.loadAvar(AActivityBase.getTopActivity(), "https://avatars.example/user/head/" + model.getStudentModel().getUserId() + ".png_thumbnail", (ImageView) baseViewHolder.getView(R.id.avar_iv));

                if (mList.size() > 1) {
                    // Picks master_line2 only for position size - 2, the row just before the last
                    // entry. With three students plus the add row, size is 4, so position 2 gets
                    // master_line2 and positions 0 and 1 get master_line1. When the list has one
                    // entry or none, the layout's own image is left as it is.
                    baseViewHolder.setImageResource(R.id.line_iv, baseViewHolder.getAbsoluteAdapterPosition() != mList.size() - 2 ? R.mipmap.master_line1 : R.mipmap.master_line2);
                }

                break;
            case 2:
                baseViewHolder.setTextColor(R.id.add_tv,ContextCompat.getColor(MyApp.getInstance(),AppUtils.getColorOrBg(R.color.color_697EFD,R.color.party_color)));
                baseViewHolder.addOnClickListener(R.id.add_ll);
                break;
        }
    }
}
