/*
 * Lists the member records of one group record, either archived or still in progress, depending on
 * the intent's "type" extra. The records are loaded on a background thread. They are then filtered
 * by archive state and by the current user's authority on the UI thread, and shown through
 * QunMemberAdapter.
 */
package com.welraria.group.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welraria.group.R;
import com.welraria.group.business.QunManager;
import com.welraria.group.business.QunMemberRecordManager;
import com.welraria.group.business.UserManager;
import com.welraria.group.model.QunMemberModel;
import com.welraria.group.model.QunMemberRecordModel;
import com.welraria.group.model.QunRecordModel;
import com.welraria.group.view.adapter.QunMemberAdapter;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class QunMemberRecordListActivity extends AActivityCommonTitle {

    private QunMemberAdapter qunMemberAdapter;
    private RecyclerView recyclerView;
    private QunRecordModel currentRecord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qun_member_record_list);
        // Must run before the background thread starts, because the UI-thread callback uses
        // recyclerView.
        initView();
        currentRecord = (QunRecordModel) getIntent().getSerializableExtra("qunRecord");
        // When the extra is absent, the default is 1, which takes the non-archived branch below.
        int type = getIntent().getIntExtra("type", 1);
        // Looked up on the calling thread before the background thread starts; the filter below
        // reads the captured value.
        String qunAuthority = QunManager.getQunAuthority(currentRecord.getQunId());
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<QunMemberRecordModel> memberRecordList = QunMemberRecordManager.getMemberRecordList(currentRecord.getId());

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Stream<QunMemberRecordModel> modelStream = memberRecordList.stream();
//                          0-已归档 1-未归档
                        if (type == 0) {
                            setBarTitle("归档记录");
                            modelStream = modelStream.filter(x -> x.getIsStoraged() == 1);
                        } else {
                            setBarTitle("书写记录");
                            modelStream = modelStream.filter(x -> x.getIsStoraged() == 0);
                        }
                        // With an empty authority, only records that are shared, or that belong to
                        // the current user, remain.
                        if (TextUtils.isEmpty(qunAuthority)) {
                            modelStream = modelStream.filter(x -> x.getQunRecord().getIsShare() == 1 || x.getUserId().equals(UserManager.currentUserInfo.getUserId()));
                        }
                        List<QunMemberRecordModel> qunMemberRecordModels = modelStream.collect(Collectors.toList());
                        // Built from the filtered records in the same order, so index i in
                        // memberList and in qunMemberRecordModels refers to the same record.
                        List<QunMemberModel> memberList = qunMemberRecordModels.stream().map(QunMemberRecordModel::getQunMember).collect(Collectors.toList());
                        qunMemberAdapter = new QunMemberAdapter(memberList, qunMemberRecordModels);
                        View inflate = LayoutInflater.from(QunMemberRecordListActivity.this).inflate(R.layout.empty_data, null, false);
                        qunMemberAdapter.setEmptyView(inflate);
                        recyclerView.setLayoutManager(new LinearLayoutManager(QunMemberRecordListActivity.this));
                        recyclerView.setAdapter(qunMemberAdapter);
                        qunMemberAdapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();

    }


    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    }
}
