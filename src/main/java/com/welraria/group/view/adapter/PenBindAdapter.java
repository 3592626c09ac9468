/*
 * Binds each found pen to a row whose button either requests permission or opens a bind dialog,
 * chosen by whether the pen's model carries a ZbSerial. The hosting PenBindActivity is shared
 * state: it supplies strings, handles authorization and is finished after a successful bind, so
 * setBindingActivity must be called before any row is bound. A confirmed bind runs
 * PenInfoManager.bindPen on a worker thread and posts the result to the top activity's UI thread,
 * where success connects the pen and opens the detail screen.
 */
package com.welraria.group.view.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welraria.control.ZBClickLimitUtil;
import com.welraria.group.R;
import com.welraria.group.business.PenInfoManager;
import com.welraria.group.model.PenInfoModel;
import com.welraria.group.pen.PenManager;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.group.view.activity.PenBindActivity;
import com.welraria.group.view.activity.PenDetailActivity;
import com.welraria.group.view.dialog.DialogPenBind;

import java.util.List;

public class PenBindAdapter extends BaseQuickAdapter<PenBindActivity.SearchPenModel, BaseViewHolder> {
    /**
     * Read in every convert call and in the click handlers; if it is left null, the first string
     * lookup throws NullPointerException.
     */
    PenBindActivity bindingActivity;

    public PenBindActivity getBindingActivity() {
        return bindingActivity;
    }

    public void setBindingActivity(PenBindActivity bindingActivity) {
        this.bindingActivity = bindingActivity;
    }

    public PenBindAdapter(List<PenBindActivity.SearchPenModel> searchPenModels) {
        super(R.layout.item_pen_bind, searchPenModels);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PenBindActivity.SearchPenModel item) {
        // This button's text, size and listener are set in every branch below, so a recycled row
        // never keeps the previous pen's label or click action.
        TextView btnConnect = baseViewHolder.getView(R.id.btn_connect);
        // When the pen model is null, the row shows only the serial and its button does nothing.
        if (item.getPenModel() != null) {
            // An empty or null ZbSerial means the pen is not yet authorized; TextUtils.isEmpty
            // treats both alike.
            if (TextUtils.isEmpty(item.getPenModel().getZbSerial())) {
                // String concatenation turns a null serial into the text "null" rather than
                // throwing.
                baseViewHolder.setText(R.id.tv_name, "" + item.getPenSerial());
                baseViewHolder.setText(R.id.pen_name, "");
                btnConnect.setText(bindingActivity.getString(R.string.obtain_permission));
                btnConnect.setTextSize((float) 16.0);
                btnConnect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Authorization goes to the activity with the row's pen serial, since the
                        // ZbSerial is empty in this branch.
                        bindingActivity.authorizationPen("" + item.getPenSerial());

                    }
                });
            } else {

                btnConnect.setText(bindingActivity.getString(R.string.bind));

                btnConnect.setTextSize((float) 16.0);
                // In this branch the main name line shows the ZbSerial and the secondary line
                // shows the pen serial, while the other branches put the serial on the main line.
                baseViewHolder.setText(R.id.tv_name, "" + item.getPenModel().getZbSerial());
                baseViewHolder.setText(R.id.pen_name, "" + item.getPenSerial());

                btnConnect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A new dialog is built for each click, and its listener is attached after
                        // show; confirm and cancel both dismiss it first.
                        DialogPenBind dialogCreate = new DialogPenBind(getBindingActivity(), R.style.dialog_style);
                        dialogCreate.show();
                        dialogCreate.setClicklistener(new DialogPenBind.ClickListenerInterface() {
                            @Override
                            public void doConfirm(String name) {
                                dialogCreate.dismiss();
                                // The bind request runs only when isFastClick returns true;
                                // otherwise the check-network toast appears and no request is
                                // sent.
                                if (ZBClickLimitUtil.isFastClick()) {
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The blocking call stays off the UI thread; name is
                                            // the text entered in the dialog, and the pen is
                                            // identified by its ZbSerial.
                                            PenInfoModel bindPenBean = PenInfoManager.bindPen(name, item.getPenModel().getZbSerial());
                                            // The result is delivered through whichever activity
                                            // is on top when the request completes.
                                            AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {

                                                    // Only a non-null bind result shows the success
                                                    // toast, connects by TdSerial, jumps to pen
                                                    // detail and finishes this activity.
                                                    if (bindPenBean != null) {
                                                        AActivityBase.showToast(bindingActivity.getString(R.string.bind_successful));
                                                        PenManager.connect(item.getPenSerial());
                                                        //跳转到笔详情界面
                                                        AActivityBase.startActivity(PenDetailActivity.class);
                                                        bindingActivity.finish();
                                                    }
                                                }
                                            });
                                        }
                                    }).start();
                                } else {
                                    AActivityBase.showToast(bindingActivity.getString(R.string.check_network));
                                }
                            }

                            @Override
                            public void doCancel() {
                                dialogCreate.dismiss();
                            }
                        });
                    }
                });
            }
            // Logged at error level for every row that has a pen model, on each rebind.
            Log.e("pen", "pen:" + item.getPenSerial());

        } else {
            baseViewHolder.setText(R.id.tv_name, "" + item.getPenSerial());
            baseViewHolder.setText(R.id.pen_name, "");
            btnConnect.setText("");
            btnConnect.setOnClickListener(null);
        }
    }
}
