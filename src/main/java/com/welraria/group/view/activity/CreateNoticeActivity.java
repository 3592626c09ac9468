/*
 * Composes a group notice with a title, body and pinned flag, either publishing it to one group or
 * editing an existing notice. The mode comes from intent extras: a qunNotice extra prefills the
 * form for editing, and a qunIds extra supplies the target group id. On submit, the matching
 * QunNoticeManager call runs on a new thread. On success, the open JoinQunDetailActivity's notice
 * list is auto-refreshed and this screen finishes.
 */
package com.welraria.group.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;

import com.blankj.utilcode.util.LogUtils;
import com.welraria.group.R;
import com.welraria.group.business.QunNoticeManager;
import com.welraria.group.model.QunNoticeModel;

import java.util.ArrayList;
import java.util.List;

public class CreateNoticeActivity extends AActivityPenEvent {
    private Button btnSubmit;
    private Switch butSwitch;
    private EditText etContent;
    private EditText etTitle;
    /**
     * Pinned flag sent as 1 or 0, kept in step with butSwitch.
     */
    int isTop = 0;
    /**
     * Holds at most one group id, taken from the qunIds extra.
     */
    List<String> qun_ids = new ArrayList<>();

    public CreateNoticeActivity() {
        super("");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_notice);
        initView();
        QunNoticeModel qunNotice = (QunNoticeModel) getIntent().getSerializableExtra("qunNotice");
        String qunIds = getIntent().getStringExtra("qunIds");
        // The extra is a single id string, wrapped as the only list entry.
        if (!TextUtils.isEmpty(qunIds)){
            qun_ids.add(qunIds);
            setBarTitle("发布公告");
        }
        // When both extras are present this branch runs last, so the edit title is the one shown.
        if (qunNotice != null) {
            setBarTitle("修改公告");
            etTitle.setText(qunNotice.getNoticeTitle());
            etContent.setText(qunNotice.getNoticeContent());
            btnSubmit.setClickable(true);
            // isTop is set directly because the switch listener is attached only after this block,
            // so setChecked here does not reach it.
            if (qunNotice.getIsTop() == 1) {
                isTop = 1;
                butSwitch.setChecked(true);
                LogUtils.e(qunNotice.getIsTop() + "");
            }
        }
        //置顶开关
        butSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    isTop = 1;
                } else {
                    isTop = 0;
                }
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two checks are independent, so with both extras present one tap both edits
                // the notice and publishes a new one.
                if (qunNotice != null){
                    modifyNotice(isTop,
                            etContent.getText().toString().trim(),
                            etTitle.getText().toString().trim(),
                            qunNotice.getId());
                }
                if (!TextUtils.isEmpty(qunIds)){
                    sendNotice(isTop,
                            etContent.getText().toString().trim(),
                            etTitle.getText().toString().trim(),
                            qun_ids);
                }
            }
        });
    }
    /**
     * The title is checked before the content, so an empty form reports the missing title first;
     * the caller trims both fields, so whitespace-only input counts as empty.
     */
    private void sendNotice(int isTop, String noticeContent, String noticeTitle, List<String> qunIds) {
        if (TextUtils.isEmpty(noticeTitle)){
            showToast("请输入公告标题");
            return;
        }else if (TextUtils.isEmpty(noticeContent)){
            showToast("请输入公告内容");
            return;
        }
        // If the manager returns false nothing changes on screen, and the form stays open for
        // another try.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (QunNoticeManager.sendNotice(isTop,noticeContent,noticeTitle,qunIds)){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            JoinQunDetailActivity joinQunDetailActivity = findActivity(JoinQunDetailActivity.class);
                            if (joinQunDetailActivity != null) joinQunDetailActivity.qunNoticeFragment.smart_refresh.autoRefresh();
                            finish();
                            showToast("提交成功");
                        }
                    });
                }
            }
        }).start();
    }
    /**
     * Sends the trimmed fields as entered, without the title and content checks that sendNotice
     * applies; as there, a false result leaves the screen unchanged.
     */
    private void modifyNotice(int isTop, String noticeContent, String noticeTitle, String qunNoticeId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (QunNoticeManager.modifyNotice(isTop,noticeContent,noticeTitle,qunNoticeId)){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The detail screen may not be open; when it is found, its notice
                            // fragment reloads so the edit shows on return.
                            JoinQunDetailActivity joinQunDetailActivity = findActivity(JoinQunDetailActivity.class);
                            if (joinQunDetailActivity != null) joinQunDetailActivity.qunNoticeFragment.smart_refresh.autoRefresh();
                            finish();
                            showToast("提交成功");
                        }
                    });
                }
            }
        }).start();
    }
    private void initView() {
        butSwitch = (Switch) findViewById(R.id.but_switch);
        etContent = (EditText) findViewById(R.id.et_content);
        etTitle = (EditText) findViewById(R.id.et_title);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
    }
}
