/*
 * Shows the progress of an audio note upload and then its outcome. Construction inflates the
 * layout, shows only the upload panel with a spinning loading image, and starts a worker thread
 * that calls PenManager.finishAudioTask. The result is posted back through the top activity's UI
 * thread: a non-empty URL shows the success panel, whose look button opens that URL in
 * WebViewActivity, and anything else shows the failure panel. The window is then made full width
 * with horizontal padding and centred.
 */
package com.welraria.group.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welraria.common.ZBDensityUtil;
import com.welraria.common.ZBNetUtil;
import com.welraria.control.ZBClickLimitUtil;
import com.welraria.group.R;
import com.welraria.group.pen.PenManager;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.group.view.activity.WebViewActivity;

public class DialogAudio extends Dialog {

    /**
     * Context given to the constructor; here it is only used to convert 40 dp into the window's
     * pixel padding.
     */
    Context mcontext;

    /**
     * Everything is built right here, so the background task starts as soon as the dialog is
     * constructed, even before show is called.
     */
    public DialogAudio(Context context, int theme) {
        super(context, theme);
        mcontext = context;
        init(context);

    }

    public void setTypeStyle(int typeStyle) {
        this.typeStyle = typeStyle;
    }

    private int typeStyle = 0;
    EditText et_name;
    private RelativeLayout rl_upload, rl_success, rl_lose;
    private ImageView tv_record;
    private ImageView iv_loading, iv_image;
    private TextView tv_look, tb, tv_upload;

    public void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_audio, null);
        setContentView(view);

        rl_success = view.findViewById(R.id.rl_success);
        rl_upload = view.findViewById(R.id.rl_upload);
        iv_loading = view.findViewById(R.id.iv_loading);
        rl_lose = view.findViewById(R.id.rl_lose);
        tv_look = view.findViewById(R.id.tv_look);

        // The dialog starts in the uploading state; each branch below keeps exactly one of the
        // three panels visible.
        rl_upload.setVisibility(View.VISIBLE);
        rl_success.setVisibility(View.GONE);
        rl_lose.setVisibility(View.GONE);

        Animation rotate = AnimationUtils.loadAnimation(getContext(), R.anim.pen_connecting);
        //添加匀速转动模式
        rotate.setInterpolator(new LinearInterpolator());
        iv_loading.startAnimation(rotate);
        // The call runs on a plain worker thread and its result is handed to the UI thread,
        // because views may only be changed on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String audioUrl = PenManager.finishAudioTask();
                // The runnable is posted through whichever activity is on top at that moment, not
                // necessarily the one that created this dialog.
                AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null or empty URL counts as failure and shows the lose panel; any
                        // other string is used as the page to open.
                        if (!TextUtils.isEmpty(audioUrl)) {
                            rl_upload.setVisibility(View.GONE);
                            rl_success.setVisibility(View.VISIBLE);
                            rl_lose.setVisibility(View.GONE);
                            tv_look.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The click goes on only when ZBClickLimitUtil.isFastClick
                                    // returns true; other taps are dropped without effect.
                                    if (ZBClickLimitUtil.isFastClick()) {
                                        // Without a network the dialog stays open and a toast asks
                                        // the user to check the connection.
                                        if (ZBNetUtil.isNetWork(context)) {
                                            // The dialog is dismissed before the activity starts
                                            // so it does not remain over the web page.
                                            DialogAudio.this.dismiss();
                                            Intent intent = new Intent(AActivityBase.getTopActivity(), WebViewActivity.class);
                                            intent.putExtra("title", "有声笔记");
                                            intent.putExtra("url", audioUrl);
                                            AActivityBase.getTopActivity().startActivity(intent);
                                        } else {
                                            Toast.makeText(context, context.getString(R.string.check_network), Toast.LENGTH_SHORT).show();
                                        }

                                    }
                                }
                            });
                        } else {
                            rl_lose.setVisibility(View.VISIBLE);
                            rl_success.setVisibility(View.GONE);
                            rl_upload.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }).start();
        // Width is full screen less the padding on each side; if dip2px returns 120 for 40, a 1080
        // px wide screen leaves 840 px for content.
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        int padding = ZBDensityUtil.dip2px(mcontext, 40);

        this.getWindow().setGravity(Gravity.CENTER);
        this.getWindow().getDecorView().setPadding(padding, 0, padding, 0);
        this.getWindow().setAttributes(params);
    }

    /**
     * 显示软键盘
     */
    public void showSoftInputFromWindow(EditText wxNo) {
        // Focus must be allowed in touch mode before requestFocus, or the request fails on a touch
        // screen; the soft input mode then asks the window to keep the keyboard shown.
        wxNo.setFocusable(true);
        wxNo.setFocusableInTouchMode(true);
        wxNo.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    private ClickListenerInterface clickListenerInterface;

    /**
     * Callback contract with a confirm and a cancel action for the dialog's owner.
     */
    public interface ClickListenerInterface {
        public void doConfirm();

        public void doCancel();
    }

    public void setClickListener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }
}
