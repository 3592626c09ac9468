/*
 * Screen for writing a group notice with a title and content. Each view found in initView reports
 * clicks to this activity, but only the send button acts: it hides the soft keyboard and then runs
 * submit. submit requires both fields to be non-empty after trimming, showing a toast for the
 * first one that is empty. Once both pass, it starts a thread that posts a success toast and
 * finish() back to the UI thread.
 */
package com.welraria.group.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.welraria.group.R;

public class AddGroupNoticeActivity extends AActivityPenEvent implements View.OnClickListener {
    private ImageView iv_avatar;

    private TextView tv_name;

    private EditText et_title;

    private EditText et_content;

    private TextView tv_send;

    public AddGroupNoticeActivity() {
        super("发布群公告");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_group_notice);

        initView();
    }

    private void initView() {
        // tv_bar_title is not declared in this class, so it is an inherited field that is assigned
        // here from this layout.
        tv_bar_title = (TextView) findViewById(R.id.tv_bar_title);
        tv_bar_title.setOnClickListener(this);

        iv_avatar = (ImageView) findViewById(R.id.iv_avatar);
        iv_avatar.setOnClickListener(this);

        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_name.setOnClickListener(this);

        et_title = (EditText) findViewById(R.id.et_title);
        et_title.setOnClickListener(this);

        et_content = (EditText) findViewById(R.id.et_content);
        et_content.setOnClickListener(this);

        tv_send = (TextView) findViewById(R.id.tv_send);
        tv_send.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only tv_send has a case; clicks on the other views that register this listener fall
        // through the switch and do nothing.
        switch (view.getId()) {
            case R.id.tv_send:
                InputMethodManager imm = (InputMethodManager)getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // getCurrentFocus() returns null when no view holds focus, so both checks must
                // pass before a window token is requested.
                if (imm != null && getCurrentFocus() != null) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                submit();
                break;
        }
    }

    private void submit() {
        // Trimming first means a title of only spaces counts as empty and is rejected. The content
        // field is read only after the title passes.
        String title = et_title.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showShort("标题不能为空");
            return;
        }
        String content = et_content.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort("内容不能为空");
            return;
        }
        // The thread makes no call of its own before posting; the toast and finish() run on the UI
        // thread through runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShort("发布公告成功！");
                        finish();
                    }
                });
            }
        }).start();
    }
}
