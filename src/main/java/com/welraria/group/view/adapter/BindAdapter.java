/*
 * Binds pens found by a search on PenBindActivity, with one of two layouts per row. A row with no
 * pen model shows the unlicensed layout, whose button asks the activity to authorize that serial.
 * A row with a model shows the licensed layout, whose bind button opens a naming dialog. The bind
 * then runs on a new thread and, on success, connects the pen, opens PenDetailActivity and
 * finishes the bind screen. setActivity must be called before any button is tapped, because every
 * click path uses the stored activity.
 */
package com.welraria.group.view.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welraria.control.ZBClickLimitUtil;
import com.welraria.group.R;
import com.welraria.group.business.PenInfoManager;
import com.welraria.group.model.PenInfoModel;
import com.welraria.group.pen.PenManager;
import com.welraria.group.util.AppUtils;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.group.view.activity.PenBindActivity;
import com.welraria.group.view.activity.PenDetailActivity;
import com.welraria.group.view.dialog.DialogPenName;

import java.util.List;

public class BindAdapter extends BaseQuickAdapter<PenBindActivity.SearchPenModel, BaseViewHolder> {
    /**
     * Set only through setActivity; the click handlers, the toasts and the naming dialog all use
     * it.
     */
    private PenBindActivity mPenBindActivity;
    /**
     * One naming dialog is shared by all rows and created on the first bind tap. Each tap replaces
     * its listener, so a confirm acts on the row tapped last.
     */
    private DialogPenName mDialogPenName;

    public BindAdapter(List<PenBindActivity.SearchPenModel> list) {
        super(R.layout.item_bind, list);
    }

    public void setActivity(PenBindActivity activity) {
        mPenBindActivity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, PenBindActivity.SearchPenModel item) {
        helper.setImageResource(R.id.pen_icon_iv, AppUtils.getColorOrBg(R.mipmap.pen_connected_icon, R.mipmap.pen_disconnect_icon_party));
        helper.setBackgroundRes(R.id.bind_bt, AppUtils.getColorOrBg(R.drawable.small_bt_bg, R.drawable.small_bt_bg_party));
        helper.setBackgroundRes(R.id.license_bt, AppUtils.getColorOrBg(R.drawable.small_bt_bg, R.drawable.small_bt_bg_party));
        // A null pen model selects the unlicensed layout; the licensed layout needs the model's
        // zbSerial for its name and for binding.
        if (item.getPenModel() == null) {
            TextView tv = helper.getView(R.id.no_license_type);
            // Dot type 0 shows "T" on a blue badge, and any other value shows "Q" on an orange
            // badge; the licensed branch below applies the same rule.
            if(item.getDotType() == 0){
                tv.setText("T");
                tv.setBackground(AActivityBase.getTopActivity().getDrawable(R.drawable.pen_bg_blue));
            }else {
                tv.setText("Q");
                tv.setBackground(AActivityBase.getTopActivity().getDrawable(R.drawable.pen_bg_orange));
            }
            // In this adapter setGone's flag means visible, so false hides the licensed layout and
            // true shows the unlicensed one.
            helper.setGone(R.id.zb_license_cl, false);
            helper.setGone(R.id.no_license_cl, true);
            helper.setText(R.id.no_license_tv, "" + item.getPenSerial());
            // The listener is set on every bind because holders are reused; it captures this row's
            // item, so the tap authorizes the serial of the row now shown.
            helper.getView(R.id.license_bt).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPenBindActivity.authorizationPen(item.getPenSerial());
                }
            });
        } else {
            helper.setGone(R.id.zb_license_cl, true);
            helper.setGone(R.id.no_license_cl, false);
            helper.setText(R.id.pen_name_tv, "" + item.getPenModel().getZbSerial());
            helper.setText(R.id.pen_serial_tv, item.getPenSerial());
            TextView tv = helper.getView(R.id.pen_type_tv);
            if(item.getDotType() == 0){
                tv.setText("T");
                tv.setBackground(AActivityBase.getTopActivity().getDrawable(R.drawable.pen_bg_blue));
            }else {
                tv.setText("Q");
                tv.setBackground(AActivityBase.getTopActivity().getDrawable(R.drawable.pen_bg_orange));
            }
            Button bindButton = helper.getView(R.id.bind_bt);

            bindButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDialogPenName == null) {
                        mDialogPenName = new DialogPenName(mPenBindActivity, R.style.dialog_style);
                    }
                    mDialogPenName.show();
                    mDialogPenName.setClicklistener(new DialogPenName.ClickListenerInterface() {
                        @Override
                        public void doConfirm(String name) {
                            mDialogPenName.dismiss();
                            // The bind starts only when ZBClickLimitUtil.isFastClick() returns
                            // true; otherwise a check-network toast is shown and nothing is sent.
                            if (ZBClickLimitUtil.isFastClick()) {
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Binds under the typed name and the model's zbSerial; a
                                        // null result counts as failure and the UI callback then
                                        // does nothing.
                                        final PenInfoModel bindPenBean = PenInfoManager.bindPen(name, item.getPenModel().getZbSerial());
                                        AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Only a successful bind shows the toast, connects
                                                // the pen by its search serial, opens the detail
                                                // screen and closes the bind screen.
                                                if (bindPenBean != null) {
                                                    Toast.makeText(mPenBindActivity, mPenBindActivity.getString(R.string.bind_successful), Toast.LENGTH_SHORT).show();
                                                    PenManager.connect(item.getPenSerial());
                                                    AActivityBase.startActivity(PenDetailActivity.class);
                                                    mPenBindActivity.finish();
                                                }
                                            }
                                        });
                                    }
                                }).start();
                            } else {
                                Toast.makeText(mPenBindActivity, mPenBindActivity.getString(R.string.check_network), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void doCancel() {
                            // Cancel only dismisses; the dialog object is kept and reused on the
                            // next bind tap.
                            mDialogPenName.dismiss();
                        }
                    });
                }
            });
        }
    }
}
