/*
 * Shows one group member's details: their name, username, avatar and a list of their group
 * records. The member comes serialized in the launching intent. The records and the group's
 * authority are fetched on a background thread, filtered, and bound to the list on the UI thread.
 * Tapping a record opens it in MemberRecordActivity.
 */
package com.welraria.group.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.business.QunManager;
import com.welraria.group.business.QunMemberRecordManager;
import com.welraria.group.business.UserManager;
import com.welraria.group.model.QunMemberModel;
import com.welraria.group.model.QunMemberRecordModel;
import com.welraria.group.util.HeadBitmapUtil;
import com.welraria.group.view.adapter.QunMemberRecordAdapter;
import com.welraria.group.view.dialog.DialogMessage;
import com.welraria.group.view.dialog.DialogPenRename;

import java.util.List;
import java.util.stream.Collectors;

public class QunMemberDetailActivity extends AActivityCommonTitle {

    private CardView cdBarImage;
    private ImageView ivBarIcon;
    private TextView tvRight;
    private ImageView ivBarBack;
    private ImageView ivAvatar;
    private TextView tvTitle;
    private TextView tvUsername;

    private RecyclerView recyclerView;
    private QunMemberModel qunMemberModel;
    private QunMemberRecordAdapter qunMemberRecordAdapter;
    private DialogMessage dialogMessage;
    private DialogPenRename rename;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qun_member_detail);
        setBarTitle("成员信息");
        // Must be read before initView, because initView fills the title and username from this
        // model.
        qunMemberModel = (QunMemberModel) getIntent().getSerializableExtra("qunMembersModel");
        initView();
        // Builds the avatar address from the member's user id with a thumbnail suffix. resetBitmap
        // is called for that address before setBitmapToImageView loads it into ivAvatar.
        String headUrl = "https://oss.example/user/head/" + qunMemberModel.getUserId() + ".png_thumbnail";
        HeadBitmapUtil.resetBitmap(headUrl);
        HeadBitmapUtil.setBitmapToImageView(headUrl,ivAvatar);
        bindUserRecords();
    }

    private void initView() {
        cdBarImage = (CardView) findViewById(R.id.cd_bar_image);
        ivBarIcon = (ImageView) findViewById(R.id.iv_bar_icon);
        tvRight = (TextView) findViewById(R.id.tv_right);
        ivBarBack = (ImageView) findViewById(R.id.iv_bar_back);
        ivAvatar = (ImageView) findViewById(R.id.iv_avatar);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvUsername = (TextView) findViewById(R.id.tv_username);
        tvTitle.setText(qunMemberModel.getMemberName());
        tvUsername.setText(qunMemberModel.getUsername());
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    }

    /**
     * Loads the member's records for this group off the UI thread, together with the current
     * user's authority for the group. The adapter, empty view and click handling are then set up
     * inside runOnUiThread, since views may only be touched on the UI thread.
     */
    private void bindUserRecords() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<QunMemberRecordModel> memberRecordList = QunMemberRecordManager.getMemberRecordList(qunMemberModel.getQunId(), qunMemberModel.getUserId());
                String qunAuthority = QunManager.getQunAuthority(qunMemberModel.getQunId());
                // With an empty authority, viewing another member's records shows only those whose
                // group record has isShare equal to 1. Users with authority, and users viewing
                // their own records, see every record.
                if (TextUtils.isEmpty(qunAuthority) && !qunMemberModel.getUserId().equals(UserManager.currentUserInfo.getUserId())) {
                    memberRecordList = memberRecordList.stream().filter(x -> x.getQunRecord().getIsShare() == 1).collect(Collectors.toList());
                }
                // memberRecordList may be reassigned above, so it is copied to this local, which
                // the anonymous Runnable can capture.
                List<QunMemberRecordModel> finalQunMemberRecordList = memberRecordList;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        qunMemberRecordAdapter = new QunMemberRecordAdapter(finalQunMemberRecordList);
                        recyclerView.setLayoutManager(new LinearLayoutManager(QunMemberDetailActivity.this));
                        // The empty_data layout is shown by the adapter when the filtered list has
                        // no records.
                        View inflate = LayoutInflater.from(MyApp.getInstance()).inflate(R.layout.empty_data, null, false);
                        qunMemberRecordAdapter.setEmptyView(inflate);
                        recyclerView.setAdapter(qunMemberRecordAdapter);
                        qunMemberRecordAdapter.notifyDataSetChanged();

                        // Passes the tapped record to MemberRecordActivity under the key
                        // "memberRecordModel".
                        qunMemberRecordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                QunMemberRecordModel model = (QunMemberRecordModel) adapter.getItem(position);
                                Intent intent = new Intent(QunMemberDetailActivity.this, MemberRecordActivity.class);
                                intent.putExtra("memberRecordModel", model);
                                startActivity(intent);
                            }
                        });
                    }
                });
            }
        }).start();
    }
}
