/*
 * Binds an editable table of IdentifyModel values, one row per model, and writes each change back
 * to the model, the event bus and storage. Rows of the 勾选 type show a text view that opens a
 * picker. Other typed rows show an edit text tied to one shared KingKeyboard, whose hide callback
 * commits the typed value. Edit texts carry their adapter position as a tag, and the hide callback
 * uses it to find the model. Both edit paths end in saveSingle, and mType 1 turns editing off.
 */
package com.welraria.group.view.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.king.keyboard.KingKeyboard;
import com.king.keyboard.OnKeyboardShowListener;
import com.luoxudong.app.threadpool.ThreadTaskObject;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.business.IdentifyManager;
import com.welraria.group.model.IdentifyModel;
import com.welraria.group.util.view.JudgePicker;
import com.welraria.group.util.view.OptionPicker;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.group.view.activity.identify.TableActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TableIAdapter extends BaseQuickAdapter<IdentifyModel, BaseViewHolder> {

    private TableActivity mTableActivity;

    /**
     * The constructor's list, also handed to the base adapter; showJudge scans it for the
     * single-choice rule.
     */
    private List<IdentifyModel> mAllIdentifyModels;

    /**
     * Fixed at construction; convert and the row click handler both compare it against 1.
     */
    private int mType;

    public TableIAdapter(TableActivity tableActivity,List<IdentifyModel> identifyModelList,int type) {
        super(R.layout.item_table,identifyModelList);

        mTableActivity = tableActivity;

        this.mAllIdentifyModels = identifyModelList;

        this.mType = type;

        // One keyboard serves every row. It is built against the activity's mKeyBoardLl container,
        // and convert registers each numeric or text edit text with it.
        mKingKeyboard = new KingKeyboard(mTableActivity,mTableActivity.mKeyBoardLl);

        mKingKeyboard.setOnKeyShowHideListener(new OnKeyboardShowListener() {
            @Override
            public void onKeyBoardHide(EditText editText) {

                if (editText != null) {

                    // The tag is the adapter position set in convert and indexes
                    // identifyModelList, so that list must keep its order between binding and
                    // hide.
                    int position = (int) editText.getTag();

                    editText.setCursorVisible(false);

                    IdentifyModel identifyModel = identifyModelList.get(position);

                    // Only a changed value is stored and saved, so closing the keyboard without
                    // edits posts no event and starts no save.
                    if(!identifyModel.getIdentifyValue().equals(editText.getText().toString())) {

                        identifyModel.setIdentifyValue(editText.getText().toString());
                        saveSingle(identifyModel);
                    }
                    Log.e("---et", "onKeyBoardHide:= " + editText.getTag() + "---" +  editText.getText());

                }
            }


            @Override
            public void onKeyBoardShow(EditText editText) {

                editText.setCursorVisible(true);
            }
        });

    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, IdentifyModel item) {

        // Stripes rows by position: even positions such as 0 and 2 get color_F7F7F7, and odd ones
        // get white.
        baseViewHolder.setBackgroundColor(R.id.item_ll, ContextCompat.getColor(MyApp.getInstance(), baseViewHolder.getAdapterPosition() % 2 == 0 ? R.color.color_F7F7F7 : R.color.white));

        // Both views get the value because the type check below decides which one is visible.
        baseViewHolder.setText(R.id.table_tv,item.getIdentifyValue());

        baseViewHolder.setText(R.id.table_et,item.getIdentifyValue());

        TextView tableTv = baseViewHolder.getView(R.id.table_tv);

        EditText editText = baseViewHolder.getView(R.id.table_et);

        // type 1 is read-only
        tableTv.setEnabled(mType != 1);

        editText.setEnabled(mType != 1);

        if(!TextUtils.isEmpty(item.getIdentifyType())){

            if(item.getIdentifyType().equals("勾选")){

                editText.setVisibility(View.GONE);

                tableTv.setVisibility(View.VISIBLE);

                // The listener sits on the whole row, so disabling tableTv alone would not block
                // it; that is why the handler checks mType itself.
                baseViewHolder.getView(R.id.item_ll).setOnClickListener(v -> {

                    if(mType == 1){

                        return;
                    }

                    showJudge(tableTv,item);
                });

            }else {

                editText.setVisibility(View.VISIBLE);

                tableTv.setVisibility(View.GONE);

                editText.setTag(baseViewHolder.getAdapterPosition());

                // KingKeyboard type codes: 769 for numeric input, 17 for text
                if(item.getIdentifyType().equals("数值")) {

                    mKingKeyboard.register(editText, 769);

                }else {

                    mKingKeyboard.register(editText, 17);
                }
            }
        }else {

            // Rows with no type get a visible, tagged edit text, but this branch does not register
            // it with the keyboard.
            editText.setVisibility(View.VISIBLE);

            tableTv.setVisibility(View.GONE);

            editText.setTag(baseViewHolder.getAdapterPosition());
        }
    }

    private void showJudge(TextView tableTv,IdentifyModel item) {

        // The picker opens on the top activity with the row's current value preselected.
        JudgePicker picker = new JudgePicker(AActivityBase.getTopActivity());

        picker.setSelectedItem(item.getIdentifyValue());

        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(String s) {

                // The single-choice check applies only when the table type contains 单选; other
                // tables store whatever is picked.
                if(item.getTableType().contains("单选")){

                    // This counts "Y" across all other rows. Picking "Y" while another
                    // row already holds "Y" only shows a toast and keeps the old value. Any other
                    // pick is always stored.
                    long selectedCount = mAllIdentifyModels.stream().filter(model -> model != item && model.getIdentifyValue().equals("Y")).count();

                    if(selectedCount > 0 && s.equals("Y")){

                        AActivityBase.showToast("单选表格仅允许选择一项勾选");

                    }else {

                        tableTv.setText(s);

                        item.setIdentifyValue(s);

                        saveSingle(item);
                    }

                }else {

                    tableTv.setText(s);

                    item.setIdentifyValue(s);

                    saveSingle(item);

                }
            }
        });

        picker.show();
    }


    /**
     * Posts the updated model on the default EventBus at once, then persists it on a worker
     * thread. Subscribers can therefore see the change before the save finishes.
     */
    private void saveSingle(IdentifyModel identifyModel) {

        EventBus.getDefault().post(identifyModel);

        new ThreadTaskObject() {

            @Override
            public void run() {

                IdentifyManager.saveSingleResult(identifyModel);
            }
        }.start();
    }

    private KingKeyboard mKingKeyboard;

    /**
     * Lets the owner close the shared keyboard; it does nothing when the keyboard is not showing.
     */
    public void hideKeyBoard(){

        if(mKingKeyboard.isShow()){

            mKingKeyboard.hide();
        }
    }

}
