/*
 * Binds each pen to a row showing its name, its serial, a T or Q type badge, theme-dependent
 * colors and controls that follow the pen's connection state. Rename and unbind taps open dialogs,
 * run the PenInfoManager call on a ThreadTaskObject worker and post the result back through the
 * activity's runOnUiThread. setPenDetailActivity has to be called before any row is tapped,
 * because the handlers use mPenDetailActivity and mRecyclerView. The connect button asks the
 * activity to request permission for the pen's serial, and unbinding the current pen also
 * disconnects it through PenManager.
 */
package com.welraria.group.view.adapter;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luoxudong.app.threadpool.ThreadTaskObject;
import com.welraria.common.ZBDensityUtil;
import com.welraria.common.ZBNetUtil;
import com.welraria.common.ZBPrivateFileUtil;
import com.welraria.control.ZBClickLimitUtil;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.business.PenInfoManager;
import com.welraria.group.model.PenInfoModel;
import com.welraria.group.pen.PenManager;
import com.welraria.group.util.AppUtils;
import com.welraria.group.util.SlideRecyclerView;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.group.view.activity.PenDetailActivity;
import com.welraria.group.view.dialog.DialogCommon;
import com.welraria.group.view.dialog.DialogPenName;
import com.welraria.group.pen.ZBPenStateEnum;

import java.util.List;

public class PenDetailAdapter extends BaseQuickAdapter<PenInfoModel, BaseViewHolder> {

    /**
     * Serves as the dialog owner, the source of toast strings, the UI thread and the refresh
     * target; it is set only by setPenDetailActivity.
     */
    private PenDetailActivity mPenDetailActivity;
    /**
     * One rename dialog is shared by all rows. It is created on the first rename tap and set back
     * to null after a success or a cancel, so the next tap builds a fresh one.
     */
    private DialogPenName mDialogPenName;
    SlideRecyclerView mRecyclerView;

    public PenDetailAdapter(List<PenInfoModel> data) {
        super(R.layout.item_pen_detail, data);
    }

    public void setPenDetailActivity(PenDetailActivity activity, SlideRecyclerView recyclerView) {
        this.mPenDetailActivity = activity;
        this.mRecyclerView = recyclerView;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, PenInfoModel item) {
        TextView pen_name_tv = baseViewHolder.getView(R.id.pen_name_tv);
        TextView pen_serial_tv = baseViewHolder.getView(R.id.pen_serial_tv);
        TextView penTypeTv = baseViewHolder.getView(R.id.pen_type_tv);
        ImageView loading_iv = baseViewHolder.getView(R.id.loading_iv);

        // Each themed view receives one of two resources through AppUtils.getColorOrBg. These are
        // set on every bind, so recycled rows match the current choice.
        loading_iv.setImageResource(AppUtils.getColorOrBg(R.mipmap.connecting , R.mipmap.connecting_party ));
        baseViewHolder.setBackgroundRes(R.id.connect_bt, AppUtils.getColorOrBg(R.drawable.complete_bt_bg, R.drawable.complete_bt_bg_party1));

        baseViewHolder.setBackgroundRes(R.id.rename_tv, AppUtils.getColorOrBg(R.color.color_697EFD, R.color.color_EA));
        baseViewHolder.setTextColor(R.id.rename_tv, ContextCompat.getColor(MyApp.getInstance(), AppUtils.getColorOrBg(R.color.white, R.color.color_1A)));
        baseViewHolder.setBackgroundRes(R.id.unbind_tv, AppUtils.getColorOrBg(R.color.color_FF643A, R.color.party_color));

        pen_name_tv.setText(item.getPenName());
        pen_serial_tv.setText(item.getTdSerial());
        int type = item.getDotType();
        // Dot type 0 gives a blue "T" badge, and any other value gives an orange "Q" badge, with
        // the drawables taken from the top activity.
        if (type == 0) {
            penTypeTv.setText("T");
            penTypeTv.setBackground(AActivityBase.getTopActivity().getDrawable(R.drawable.pen_bg_blue));
        } else {
            penTypeTv.setText("Q");
            penTypeTv.setBackground(AActivityBase.getTopActivity().getDrawable(R.drawable.pen_bg_orange));
        }

        // low-battery threshold in percent, defaults to 20
        String electricity = ZBPrivateFileUtil.read(MyApp.getInstance(), "electricity");
        // The stored threshold is read on every bind, and a missing or empty value falls back to
        // "20".
        if (TextUtils.isEmpty(electricity)) {
            electricity = "20";
        }


        baseViewHolder.getView(R.id.more_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Scrolls the SlideRecyclerView's mFlingView to an x offset of 150dp converted to
                // pixels.
                mRecyclerView.mFlingView.scrollTo(ZBDensityUtil.dip2px(MyApp.getInstance(), 150.0F), 0);

            }
        });

        baseViewHolder.getView(R.id.rename_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDialogPenName == null) {
                    mDialogPenName = new DialogPenName(mPenDetailActivity, R.style.dialog_style);
                }
                mDialogPenName.show();
                // The listener is replaced on each tap, so the dialog confirms for the row that
                // was tapped last.
                mDialogPenName.setClicklistener(new DialogPenName.ClickListenerInterface() {
                    @Override
                    public void doConfirm(String pen_name) {
                        // Continues only when isFastClick() returns true.
                        if (!ZBClickLimitUtil.isFastClick()) {
                            return;
                        }
                        if (ZBNetUtil.isNetWork(mPenDetailActivity)) {
                            new ThreadTaskObject() {
                                @Override
                                public void run() {
                                    // Runs on the worker thread. The boolean is carried into the
                                    // UI runnable because the toasts, the adapter and the dialog
                                    // are touched on the main thread.
                                    boolean renamePen = PenInfoManager.renamePen(item.getZbSerial(), pen_name);

                                    mPenDetailActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (renamePen) {
                                                AActivityBase.showToast(mPenDetailActivity.getString(R.string.name_success));
                                                notifyDataSetChanged();
                                                if (mDialogPenName != null) {
                                                    // Dismissing and clearing the shared dialog makes
                                                    // the next rename tap create a new one.
                                                    mDialogPenName.dismiss();
                                                    mDialogPenName = null;
                                                }
                                            } else {
                                                AActivityBase.showToast(mPenDetailActivity.getString(R.string.pen_name_ailure));
                                            }
                                        }
                                    });
                                }
                            }.start();
                        } else {
                            AActivityBase.showToast(mPenDetailActivity.getString(R.string.check_network));
                        }

                    }

                    @Override
                    public void doCancel() {
                        // Cancel clears the dialog the same way a successful rename does.
                        mDialogPenName.dismiss();
                        mDialogPenName = null;
                    }
                });

                // These run right after the dialog is shown, before the user confirms, and not
                // after the rename finishes.
                mPenDetailActivity.refresh();
                notifyDataSetChanged();
            }
        });
        String batteryPercent = item.getBatteryPercent();
        // Loaded on every bind with a linear interpolator so the animation runs at a constant
        // rate; it is started only in the Connecting state.
        Animation anim = AnimationUtils.loadAnimation(MyApp.getInstance(), R.anim.pen_connecting);
        anim.setInterpolator(new LinearInterpolator());


        baseViewHolder.getView(R.id.unbind_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unbinding is refused with a toast while the pen is Connected or Connecting;
                // every other state asks for confirmation first.
                switch (item.getPenState()) {
                    case Connected:
                    case Connecting:
                        AActivityBase.showToast(mPenDetailActivity.getString(R.string.shiyong));
                        break;
                    default:
                        new DialogCommon.Builder(mPenDetailActivity)
                                .setTitle("智能笔解绑")
                                .setMessage("确定解除绑定吗？")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        if (ZBNetUtil.isNetWork(mPenDetailActivity)) {
                                            new ThreadTaskObject() {
                                                @Override
                                                public void run() {
                                                    // The unbind call runs off the main thread, and a
                                                    // false result skips every UI step.
                                                    boolean unBindPen = PenInfoManager.unBindPen(item.getZbSerial());
                                                    mPenDetailActivity.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            if (unBindPen) {
                                                                notifyDataSetChanged();
                                                                // The null check keeps the serial comparison from
                                                                // running when no pen is current; only a match on
                                                                // tdSerial disconnects.
                                                                if (PenManager.currentPen() != null
                                                                        && (item.getTdSerial().equals(PenManager.currentPen().getPenSerial()))) {
                                                                    PenManager.disconnect();
                                                                }
                                                                AActivityBase.showToast(mPenDetailActivity.getString(R.string.jiebang));
                                                            }
                                                        }

                                                    });
                                                }
                                            }.start();

                                        } else {
                                            AActivityBase.showToast(mPenDetailActivity.getString(R.string.check_network));
                                        }
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
                        // refresh runs as soon as the dialog is shown, not after the user picks a
                        // button.
                        mPenDetailActivity.refresh();
                        break;
                }
            }
        });

        // setGone's boolean is the visibility: false hides the view as GONE and true shows it.
        // States other than these three change nothing, so those views keep what an earlier bind
        // set.
        switch (item.getPenState()) {
            // Connecting shows and starts the loading image and hides the connect button; the
            // battery views are left as they were.
            case Connecting:
                loading_iv.setVisibility(View.VISIBLE);
                baseViewHolder.setGone(R.id.connect_bt, false);
                loading_iv.startAnimation(anim);
                break;
            // Connected shows the battery icon and text, stops and hides the loading image, and
            // hides the connect button.
            case Connected:
                baseViewHolder.setGone(R.id.electric_iv, true);
                baseViewHolder.setGone(R.id.elec_num_tv, true);
                loading_iv.setVisibility(View.GONE);
                loading_iv.clearAnimation();
                baseViewHolder.setGone(R.id.connect_bt, false);
                if (batteryPercent != null) {
                    baseViewHolder.setText(R.id.elec_num_tv, batteryPercent + "%");

                    // Both strings are parsed as integers, so a non-numeric value throws. With a
                    // threshold of "20", a battery of "15" gets the low icon and color_FF643A,
                    // while "20" or more gets the full icon and color_38B865.
                    if (Integer.parseInt(batteryPercent) < Integer.parseInt(electricity)) {
                        baseViewHolder.setImageResource(R.id.electric_iv, R.mipmap.electric_low_icon);
                        baseViewHolder.setTextColor(R.id.elec_num_tv, ContextCompat.getColor(mPenDetailActivity, R.color.color_FF643A));
                    } else {
                        baseViewHolder.setImageResource(R.id.electric_iv, R.mipmap.electric_fill_icon);
                        baseViewHolder.setTextColor(R.id.elec_num_tv, ContextCompat.getColor(mPenDetailActivity, R.color.color_38B865));
                    }
                }

                break;
            // UnConnected hides the loading image and the battery views and shows the connect
            // button with a fresh listener.
            case UnConnected:
                loading_iv.setVisibility(View.GONE);
                baseViewHolder.setGone(R.id.connect_bt, true);
                baseViewHolder.setGone(R.id.electric_iv, false);
                baseViewHolder.setGone(R.id.elec_num_tv, false);
                baseViewHolder.getView(R.id.connect_bt).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Acts only when isFastClick() returns true. While PenManager reports a
                        // connection already in progress, it shows a toast instead of requesting
                        // permission for this pen's serial.
                        if (ZBClickLimitUtil.isFastClick()) {
                            if (PenManager.penState() == ZBPenStateEnum.Connecting) {
                                AActivityBase.showToast(mPenDetailActivity.getString(R.string.connecting_info));
                            } else {
                                if (mPenDetailActivity != null) {
                                    mPenDetailActivity.requestPermission(item.getTdSerial());
                                }
                            }
                        }
                    }
                });
                break;
        }
    }
}
