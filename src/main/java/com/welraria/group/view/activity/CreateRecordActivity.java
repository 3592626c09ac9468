package com.welraria.group.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welraria.group.R;
import com.welraria.group.business.QunRecordManager;
import com.welraria.group.business.QunResourceManager;
import com.welraria.group.model.GroupRecordModel;
import com.welraria.group.model.QunInfoModel;
import com.welraria.group.model.QunRecordModel;
import com.welraria.group.model.QunResourceModel;
import com.welraria.group.view.adapter.QunBookAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 建群本子：从群的资源里选一本，填名称（extra "qunId" 或 "qunInfoModel"）；
 * 修改本子（extra "qunRecordModel"）时只改名称和开关，不换本子。
 */
public class CreateRecordActivity extends AActivityPenEvent {

    private EditText etName;
    private Switch identifySwitch;
    private Switch shareSwitch;
    private RecyclerView bookRv;

    private String qunId;
    private QunRecordModel qunRecordModel;
    private QunResourceModel selectedBook;
    private QunBookAdapter qunBookAdapter;

    public CreateRecordActivity() {
        super("建本子");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_cloud_book);
        etName = findViewById(R.id.book_name_et);
        identifySwitch = findViewById(R.id.identify_switch);
        shareSwitch = findViewById(R.id.share_switch);
        bookRv = findViewById(R.id.book_type_rv);
        // 旧版本子没有表单
        findViewById(R.id.form_ll).setVisibility(View.GONE);

        qunId = getIntent().getStringExtra("qunId");
        QunInfoModel qunInfoModel = (QunInfoModel) getIntent().getSerializableExtra("qunInfoModel");
        if (qunInfoModel != null) {
            qunId = qunInfoModel.getId();
        }
        qunRecordModel = (QunRecordModel) getIntent().getSerializableExtra("qunRecordModel");
        if (qunRecordModel != null) {
            setBarTitle("修改本子");
            etName.setText(qunRecordModel.getRecordName());
            shareSwitch.setChecked(qunRecordModel.getIsShare() == 1);
            if (qunRecordModel instanceof GroupRecordModel) {
                identifySwitch.setChecked(((GroupRecordModel) qunRecordModel).getIsIdentify() == 1);
            }
            findViewById(R.id.book_ll).setVisibility(View.GONE);
            bookRv.setVisibility(View.GONE);
        } else {
            loadBooks();
        }
        findViewById(R.id.publish_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void loadBooks() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<QunResourceModel> books = new ArrayList<>(QunResourceManager.getQunResourceList(qunId));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        qunBookAdapter = new QunBookAdapter(books, CreateRecordActivity.this);
                        qunBookAdapter.setEmptyView(View.inflate(CreateRecordActivity.this, R.layout.empty_data, null));
                        qunBookAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                selectedBook = (QunResourceModel) adapter.getItem(position);
                                // 未填名称时用本子名
                                if (TextUtils.isEmpty(etName.getText().toString().trim())) {
                                    etName.setText(selectedBook.getResourceName());
                                }
                                qunBookAdapter.notifyDataSetChanged();
                            }
                        });
                        bookRv.setLayoutManager(new LinearLayoutManager(CreateRecordActivity.this));
                        bookRv.setAdapter(qunBookAdapter);
                    }
                });
            }
        }).start();
    }

    private void submit() {
        final String name = etName.getText().toString().trim();
        if (qunRecordModel == null && selectedBook == null) {
            showToast("请选择本子");
            return;
        }
        if (TextUtils.isEmpty(name)) {
            showToast("请输入名称");
            return;
        }
        final int isIdentify = identifySwitch.isChecked() ? 1 : 0;
        final int isShare = shareSwitch.isChecked() ? 1 : 0;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean result;
                if (qunRecordModel != null) {
                    result = QunRecordManager.qunRecordModify(isIdentify, qunRecordModel.getIsOnScreen(), isShare, qunRecordModel.getId(), name);
                } else {
                    List<String> qunIds = new ArrayList<>();
                    qunIds.add(qunId);
                    // 群资源列表里只有本子（resourceType 0）
                    result = QunRecordManager.qunRecordAdd(isIdentify, 0, isShare, qunIds, name, selectedBook.getResourceId(), 0);
                }
                if (result) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast("提交成功");
                            finish();
                        }
                    });
                }
            }
        }).start();
    }

    public QunResourceModel getSelectedBook() {
        return selectedBook;
    }
}
