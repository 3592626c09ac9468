/*
 * Connects to the pen with the given serial as soon as the dialog is built, then waits for
 * PenManager to deliver a pen-info event. It keeps the first value of that event as the pen code,
 * disconnects, and shows the input panel. Confirm calls PenInfoManager.penAuthApply with the code,
 * the serial and the entered text on a new thread, then closes the dialog; a true result also
 * shows a toast on the activity's UI thread. Three panels (wait, fail and input) are switched so
 * that one shows at a time. The dialog registers with PenManager in its constructor and
 * unregisters when dismissed.
 */
package com.welraria.group.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.welraria.common.ZBDensityUtil;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.business.PenInfoManager;
import com.welraria.group.pen.PenManager;
import com.welraria.group.pen.ZBPenEventObject;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.group.view.activity.PenBindActivity;

public class DialogPenAuthorize extends Dialog implements PenManager.ZBPenMangerInterface {
    ImageView iv_connecting;
    Context mcontext;
    LinearLayout ll_fail;
    LinearLayout ll_wait;
    LinearLayout ll_authorInfo;

    TextView tv_try_again;

    private String penSerial;
    private int check = 0;
    private String penCode;
    PenBindActivity penBindActivity;
    TextView tv_wait;

    /**
     * Registers with PenManager before init runs, because init starts the connection and pen
     * events must find this dialog already listening.
     */
    public DialogPenAuthorize(Context context, int themeResId,String penSerial,PenBindActivity penBindActivity) {
        super(context, themeResId);
        this.mcontext = context;
        this.penSerial=penSerial;
        this.penBindActivity  = penBindActivity;
        PenManager.register(this);
        init(context);
    }

    public void init(Context context) {
        View view = LayoutInflater.from(mcontext).inflate(R.layout.dialog_pen_authorize, null);
        EditText et_ = view.findViewById(R.id.et_);

        ll_wait = view.findViewById(R.id.ll_wait);
        ll_fail = view.findViewById(R.id.ll_fail);
        ll_authorInfo = view.findViewById(R.id.ll_authorInfo);

        tv_wait = view.findViewById(R.id.tv_wait);
        tv_try_again = view.findViewById(R.id.tv_try_again);

        iv_connecting = view.findViewById(R.id.iv_connecting);
        // The linear interpolator replaces any interpolator the animation resource defines, so the
        // connecting image animates at a constant rate.
        Animation animation = AnimationUtils.loadAnimation(MyApp.getInstance(), R.anim.pen_connecting);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        iv_connecting.startAnimation(animation);



        TextView tv_quding = view.findViewById(R.id.tv_quding);
        tv_quding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = et_.getText().toString().trim();
                // An empty entry, or one of only spaces, is stopped here with a toast, so no
                // request is sent and the input panel stays visible.
                if(TextUtils.isEmpty(content)){
                    AActivityBase.showToast(MyApp.getInstance().getString(R.string.content_not_null));
                    return;
                }
                // Switches to the wait panel with a sending message before the request starts; the
                // panel stays until the worker thread dismisses the dialog.
                tv_wait.setText(getContext().getString(R.string.sending_authorize));
                ll_fail.setVisibility(View.GONE);
                ll_wait.setVisibility(View.VISIBLE);
                ll_authorInfo.setVisibility(View.GONE);


                new Thread(new Runnable() {
                    @Override
                    public void run() {
                    // penAuthApply is called off the UI thread. Only a true result leads to a
                    // toast; a false one just closes the dialog without a message.
                    boolean authorSuccess =     PenInfoManager.penAuthApply(penCode,penSerial,et_.getText().toString());
                    dismiss();
                    PenManager.remove(DialogPenAuthorize.this);
                    // The toast is posted through penBindActivity.runOnUiThread because this code
                    // runs on the worker thread.
                    if (authorSuccess){
                        //如果申请授权成功
                        penBindActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AActivityBase.showToast("已提交申请,请注意短信查收!");
                            }
                        });
                    }
                    }
                }).start();
                LogUtils.e(penCode+"000");
            }
        });

        // After a connect failure, try again reruns startScan, which clears the old code and
        // connects again.
        tv_try_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startScan();
            }
        });

        setContentView(view);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The decor view gets horizontal padding from ZBDensityUtil.dip2px for 40 on each side, so
        // with MATCH_PARENT width the dialog spans the screen less that margin.
        int with = ZBDensityUtil.dip2px(context, 40);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().getDecorView().setPadding(with, 0, with, 0);
        dialogWindow.setAttributes(lp);
        // The scan starts only after the views and window are set up, since startScan and the pen
        // events both change the panels.
        startScan();
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            // A null penCode means the pen info never arrived, so the connection may still be open
            // and is closed here. Once the code is known, doZBPenEvent has already disconnected.
            PenManager.remove(DialogPenAuthorize.this);
            if (penCode == null) {
                PenManager.disconnect();
            }
            }
        });

    }





    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that reach the dialog itself, not taken by a child view, hide the soft keyboard
        // on ACTION_DOWN; the super call keeps the default handling.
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
        // The keyboard request goes through the window's soft input mode, so it applies when the
        // window has focus, with this EditText as the focused view.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }



    private void startScan(){
        // Clearing penCode means a retry keeps no old code, and a dismiss before new pen info
        // arrives will disconnect.
        penCode=null;
        tv_wait.setText(getContext().getString(R.string.getting_pen_info));
        ll_fail.setVisibility(View.GONE);
        ll_wait.setVisibility(View.VISIBLE);
        ll_authorInfo.setVisibility(View.GONE);

        // The outcome is handled in doZBPenEvent, as an onConnectFailed or onGetPenInfo event.
        PenManager.connect(penSerial);
    }


    @Override
    public void doZBPenEvent(ZBPenEventObject event) {
String tip = "接收到笔事件";
        LogUtils.e(tip+event.getPenEventEnum());
        switch (event.getPenEventEnum()) {
            case onConnectFailed:
                ll_fail.setVisibility(View.VISIBLE);
                ll_wait.setVisibility(View.GONE);
                ll_authorInfo.setVisibility(View.GONE);
                break;
            case onGetPenInfo:

                    // The event params are cast to a String array, and its first element becomes
                    // the pen code; params of another type would throw ClassCastException here.
                    String[] penInfo = (String[]) event.getEventParams();
                    penCode = penInfo[0];
                    // The connection is dropped as soon as the code is read, and then the input
                    // panel is shown for the user's text.
                    PenManager.disconnect();
                    ll_fail.setVisibility(View.GONE);
                    ll_wait.setVisibility(View.GONE);
                    ll_authorInfo.setVisibility(View.VISIBLE);

                break;
        }
    }
}
