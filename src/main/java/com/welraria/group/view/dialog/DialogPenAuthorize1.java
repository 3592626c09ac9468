/*
 * Connects to the pen with the given serial when built, and stores the first element of each
 * onGetPenInfo event as the pen code while the user fills in a name. Confirm goes no further until
 * a code has arrived and the name is non-empty, then logs the code. The dialog registers with
 * PenManager in its constructor and drops out when dismissed; cancel also disconnects the pen.
 */
package com.welraria.group.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.LogUtils;
import com.welraria.common.ZBDensityUtil;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.pen.PenManager;
import com.welraria.group.pen.ZBPenEventObject;
import com.welraria.group.util.AppUtils;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.group.view.activity.PenBindActivity;
import com.welraria.group.pen.ZBPenStateEnum;

public class DialogPenAuthorize1 extends Dialog implements PenManager.ZBPenMangerInterface {
    Context mContext;

    private int mLinkNum = 1;

    private String penCode;
    private String penSerial;
    PenBindActivity penBindActivity;


    /**
     * Registration happens before init starts the connection, so the first pen event already
     * reaches doZBPenEvent.
     */
    public DialogPenAuthorize1(Context context, int themeResId, String penSerial, PenBindActivity penBindActivity) {
        super(context, themeResId);
        this.mContext = context;
        this.penSerial = penSerial;
        this.penBindActivity = penBindActivity;
        PenManager.register(this);
        init(context);
    }

    public void init(Context context) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_pen_authorize1, null);

        EditText et_name = view.findViewById(R.id.et_name);

        TextView tvSure = view.findViewById(R.id.tv_sure);
        // The confirm text colour comes from AppUtils.getColorOrBg, which chooses between two
        // colour resources.
        tvSure.setTextColor(ContextCompat.getColor(MyApp.getInstance(), AppUtils.getColorOrBg(R.color.color_697EFD, R.color.party_color)));
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // penCode stays null until an onGetPenInfo event arrives, so an early tap is
                // rejected here, and the connection is kept so that the code can still arrive.
                if(TextUtils.isEmpty(penCode)) {
                    AActivityBase.showToast("获取智能笔编号失败,请重试!");
                    return;
                }

                // Disconnects once the code is read, so a confirm rejected for its name still
                // drops the pen connection.
                if(PenManager.penState() == ZBPenStateEnum.Connected) {
                    PenManager.disconnect();
                }

                // A name of only spaces trims to empty and is rejected like an empty one.
                String content = et_name.getText().toString().trim();
                if(TextUtils.isEmpty(content)){
                    AActivityBase.showToast(MyApp.getInstance().getString(R.string.content_not_null));
                    return;
                }
                LogUtils.e(penCode+"000");
            }
        });

        // Cancel is the only place this dialog disconnects the pen.
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disconnecting happens here because the dismiss listener only unregisters; remove
                // is also called again by that listener once dismiss runs.
                PenManager.disconnect();
                PenManager.remove(DialogPenAuthorize1.this);
                dismiss();
            }
        });
        // However the dialog is closed (cancel, back key, a touch outside), it stops listening to
        // the pen, so PenManager no longer holds it and its activity.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                PenManager.remove(DialogPenAuthorize1.this);
            }
        });

        setContentView(view);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Horizontal decor padding from ZBDensityUtil.dip2px for 38 on each side narrows the
        // MATCH_PARENT width by that margin.
        int with = ZBDensityUtil.dip2px(context, 38);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().getDecorView().setPadding(with, 0, with, 0);
        dialogWindow.setAttributes(lp);
        // Connecting last, after the view, the window and both listeners are set, means events
        // that arrive during the connect find a complete dialog.
        startConnect();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On ACTION_DOWN over the dialog's own area, the soft keyboard is hidden if a focused view
        // with a window token exists; the super call keeps the default touch handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            InputMethodManager imm = (InputMethodManager) MyApp.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);

    }

    /**
     * 让editText获取焦点的同时让系统键盘自动弹出来
     *
     * @param edittext
     */
    public void showSoftInputFromWindow(EditText edittext) {
        edittext.setFocusable(true);
        edittext.setFocusableInTouchMode(true);
        edittext.requestFocus();
        // The window's soft input mode asks for the keyboard whenever the window gains focus, with
        // this EditText as the focused view.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    private void startConnect(){
        // penCode is cleared before connecting so that the confirm check waits for a code from
        // this connection.
        penCode=null;
        PenManager.connect(penSerial);
    }


    @Override
    public void doZBPenEvent(ZBPenEventObject event) {
        String tip = "接收到笔事件";
        LogUtils.e(tip+event.getPenEventEnum());
        // Only onGetPenInfo is handled; after a failed connection penCode stays null, so confirm
        // keeps showing the retry toast.
        switch (event.getPenEventEnum()) {
            case onGetPenInfo:
                // Params are cast to a String array and only its first element is kept; any other
                // params type would throw ClassCastException.
                String[] penInfo = (String[]) event.getEventParams();
                penCode = penInfo[0];
                Log.e("---bp",penCode);
                break;
        }
    }
}
