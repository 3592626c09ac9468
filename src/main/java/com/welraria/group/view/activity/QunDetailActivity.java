/*
 * Shows one group's detail screen. onCreate reads the group id and the first page from the Intent
 * and binds the views, then loads the group info on a background thread. Back on the UI thread it
 * builds the pager fragments and shows the manager-only action rows that the manager flag and
 * authority list allow. The radio group and the view pager follow each other: checking a button
 * restyles all six buttons and moves the pager, and selecting a page checks the matching button. A
 * new head image taken by camera or picked from the gallery returns through onActivityResult, is
 * compressed and is uploaded on a worker thread. Finishing the screen tells HomeActivity to switch
 * to UserManager.lastGroupId.
 */
package com.welraria.group.view.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.LogUtils;
import com.welraria.common.ZBNetUtil;
import com.welraria.control.ZBClickLimitUtil;
import com.welraria.group.R;
import com.welraria.group.business.QunManager;
import com.welraria.group.business.UserManager;
import com.welraria.group.model.MyQunInfoModel;
import com.welraria.group.util.HeadBitmapUtil;
import com.welraria.group.util.WXShareUtil;
import com.welraria.group.util.ZBCameraUtil;
import com.welraria.group.view.adapter.FragmentAdapter;
import com.welraria.group.view.control.AutoScollViewPager;
import com.welraria.group.view.dialog.CheckListDialog;
import com.welraria.group.view.dialog.DialogPenRename;
import com.welraria.group.view.dialog.TipDialog;
import com.welraria.group.view.fragment.QunApplyFragment;
import com.welraria.group.view.fragment.QunMemberFragment;
import com.welraria.group.view.fragment.QunNoticeFragment;
import com.welraria.group.view.fragment.QunRecordFragment;
import com.welraria.group.view.fragment.QunTaskFragment;
import com.welraria.group.view.fragment.QunTraceFragment;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class QunDetailActivity extends AActivityPenEvent {

    /**
     * Gets its adapter only after the group info loads. Page indexes 0 to 5 match the six radio
     * buttons, in the same order in setButtonChecked, onPageSelected and the start-page switch.
     */
    private AutoScollViewPager viewpager;
    /**
     * Drop-down of manager actions. It is always shown or hidden together with rl_transparency,
     * and isShow records which state it is in.
     */
    private CardView top_menu;
    private RadioButton rb_notice;
    private RadioButton rb_member;
    private RadioButton rb_record;
    private RadioButton rb_task;
    private RadioButton rb_dongtai;
    private RadioButton rb_shenqing;

    /**
     * These fragments are created only when myQunInfo returns a non-null model, so they stay null
     * until the load finishes and stay null if the load yields nothing.
     */
    public QunNoticeFragment qunNoticeFragment;
    public QunMemberFragment qunMemberFragment;
    public QunRecordFragment qunRecordFragment;
    public QunTaskFragment qunTaskFragment;
    /**
     * Holds the QunTraceFragment shown as page 4.
     */
    public QunTraceFragment qunDongtaiFragment;
    /**
     * Always constructed, but added to the pager as page 5 only for a manager whose authority list
     * contains "member".
     */
    public QunApplyFragment qunApplyFragment;

    private RadioGroup radio_group;
    private ImageView iv_top_add;


    /**
     * Read from the "qunId" extra before anything else runs. It drives loading, renaming, head
     * upload and the head image address, and is null if the extra is absent.
     */
    public String qunId;

    /**
     * True while the top menu is open. Every path that hides the menu resets it, so the next tap
     * on iv_top_add opens the menu again.
     */
    private boolean isShow = false;
    /**
     * Index of the page to open first, taken from the "type" extra. It defaults to 2, the record
     * page, when the extra is missing.
     */
    private int type;

    /**
     * Written on the load thread and read on the UI thread inside runOnUiThread callbacks.
     * refreshTopNotice dereferences it without a check, so that method may only run after the load
     * has set it.
     */
    private MyQunInfoModel myQunInfoModel;

    private TextView tv_first;
    private RelativeLayout rl_send_notice;
    private RelativeLayout rl_create_task;
    private RelativeLayout rl_create_book;
    private RelativeLayout rl_modify_header;
    private RelativeLayout rl_transparency;
    private RelativeLayout rl_modify_name;
    private TextView tv_notice;
    private TextView tv_task;
    private TextView tv_create_book;

    /**
     * Both permissions are requested in one call whenever either of them is missing.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Matched in onRequestPermissionsResult. The activity-result codes 1 (camera) and 2 (gallery)
     * are a separate channel that arrives through onActivityResult.
     */
    private static int REQUEST_PERMISSION_CODE = 1;

    /**
     * Returns null until the background load completes, and stays null if the load returned
     * nothing. Callers must check before use.
     */
    public MyQunInfoModel getMyQunInfoModel() {
        return myQunInfoModel;
    }

    public QunDetailActivity() {
        super("");
    }

    private TipDialog tipDialog;

    /**
     * Order matters here: setContentView, then the qunId extra, then initView, then listeners. The
     * fragments, pager and manager menus are set up later, when the worker thread posts the loaded
     * model back to the UI thread.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qun_detail);

        qunId = getIntent().getStringExtra("qunId");

        // Must run before any listener below, because those listeners and the load callback use
        // the fields it fills.
        initView();

        type = getIntent().getIntExtra("type", 2);

        TextView tv_top_title = findViewById(R.id.tv_bar_title);
        ImageView iv_top_back = findViewById(R.id.iv_bar_icon);
        iv_top_add = findViewById(R.id.iv_top_add);
        // cd_bar_image is not declared in this class, so it comes from AActivityPenEvent.
        cd_bar_image.setVisibility(View.VISIBLE);
        // The same thumbnail address, built from qunId, is rebuilt in uploadImage so that both
        // places pass an identical key to HeadBitmapUtil.
        String qun_head_img = "https://images.example/qun/head/" + qunId + ".png_thumbnail";
        HeadBitmapUtil.resetBitmap(qun_head_img);
        HeadBitmapUtil.setBitmapToImageView(qun_head_img, iv_top_back);
        // Hidden until the load shows it, and shown only for a manager holding the "member"
        // authority.
        rb_shenqing.setVisibility(View.GONE);
        // Fires for every check change, including checks made by onPageSelected and by the
        // start-page switch. Each of those paths therefore ends in setButtonChecked.
        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkdId) {
                setButtonChecked(checkdId);
            }
        });

        // QunManager.myQunInfo runs off the UI thread, and all view work goes through
        // runOnUiThread. When it returns null, nothing follows: no fragments and no pager adapter,
        // the manager rows keep their layout visibility, and iv_top_add gets no click listener.
        new Thread(new Runnable() {
            @Override
            public void run() {
                myQunInfoModel = QunManager.myQunInfo(qunId);

                if (myQunInfoModel != null) {

                    LogUtils.e("" + myQunInfoModel.getQunInfo().getIsQunManager());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setBarTitle(myQunInfoModel.getQunInfo().getQunName());
                            HeadBitmapUtil.resetBitmap(qun_head_img);
                            // List order fixes the page indexes: notice 0, member 1, record 2,
                            // task 3, trace 4, and apply 5 when it is added.
                            List<Fragment> fragments = new ArrayList<>();
                            qunNoticeFragment = new QunNoticeFragment(QunDetailActivity.this);
                            qunMemberFragment = new QunMemberFragment(QunDetailActivity.this);
                            qunRecordFragment = new QunRecordFragment(QunDetailActivity.this);
                            qunTaskFragment = new QunTaskFragment(QunDetailActivity.this);
                            qunDongtaiFragment = new QunTraceFragment(QunDetailActivity.this);
                            qunApplyFragment = new QunApplyFragment(QunDetailActivity.this);
                            fragments.add(qunNoticeFragment);
                            fragments.add(qunMemberFragment);
                            fragments.add(qunRecordFragment);
                            fragments.add(qunTaskFragment);
                            fragments.add(qunDongtaiFragment);

                            // Manager flag 1 shows the add icon. For example, a manager whose
                            // authorities include "member" gets six pages, while a manager without
                            // it, or a non-manager, gets five.
                            if (myQunInfoModel.getQunInfo().getIsQunManager() == 1) {
                                iv_top_add.setVisibility(View.VISIBLE);
                                // A null authority list leaves the apply page out, but the add
                                // icon stays visible for a manager.
                                if (myQunInfoModel.getQunInfo().getQunManagerAuthoritys() != null) {
                                    if (myQunInfoModel.getQunInfo().getQunManagerAuthoritys().contains("member")) {
                                        fragments.add(qunApplyFragment);
                                        rb_shenqing.setVisibility(View.VISIBLE);
                                    }
                                }

                            } else {
                                iv_top_add.setVisibility(View.GONE);
                            }
                            // Set only after the list is final, so the adapter sees five or six
                            // fragments from the start.
                            viewpager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments));
                            // Keeps the radio buttons in step with swipes. Only onPageSelected
                            // does work.
                            viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                @Override
                                public void onPageScrolled(int i, float v, int i1) {

                                }

                                @Override
                                public void onPageSelected(int i) {
                                    // Checking a button here re-enters setButtonChecked through
                                    // the radio listener, which sets the same page again.
                                    switch (i) {
                                        case 0:

                                            if (rb_notice != null) {

                                                rb_notice.setChecked(true);
                                            }
                                            break;
                                        case 1:
                                            if (rb_member != null) {

                                                rb_member.setChecked(true);
                                            }
                                            break;
                                        case 2:
                                            if (rb_record != null) {

                                                rb_record.setChecked(true);
                                            }
                                            break;
                                        case 3:
                                            if (rb_task != null) {

                                                rb_task.setChecked(true);
                                            }
                                            break;
                                        case 4:
                                            if (rb_dongtai != null) {

                                                rb_dongtai.setChecked(true);
                                            }
                                            break;
                                        case 5:
                                            if (rb_shenqing != null) {
                                                rb_shenqing.setChecked(true);
                                            }

                                            break;
                                        default:
                                            break;
                                    }
                                }

                                @Override
                                public void onPageScrollStateChanged(int i) {

                                }
                            });
                            switch (type) {
                                case 0:
                                    if (rb_notice != null) {
                                        rb_notice.setChecked(true);
                                    }
                                    break;
                                case 1:
                                    if (rb_member != null) {

                                        rb_member.setChecked(true);
                                    }
                                    break;
                                case 2:
                                    if (rb_record != null) {

                                        rb_record.setChecked(true);
                                    }
                                    break;
                                case 3:
                                    if (rb_task != null) {

                                        rb_task.setChecked(true);
                                    }
                                    break;
                                case 4:
                                    if (rb_dongtai != null) {

                                        rb_dongtai.setChecked(true);
                                    }
                                    break;
                                case 5:
                                    if (rb_shenqing != null) {
                                        rb_shenqing.setChecked(true);
                                    }
                                    break;
                                default:
                                    break;
                            }
                            viewpager.setCurrentItem(type);

                            // Decides which action rows appear in the top menu. A manager always
                            // gets the rename and head rows; each create row also needs its own
                            // authority.
                            if (myQunInfoModel.getQunInfo().getIsQunManager() == 1) {
                                rl_modify_header.setVisibility(View.VISIBLE);
                                rl_modify_name.setVisibility(View.VISIBLE);
                                LogUtils.e("有管理员权限");
                                // With a null authority list, even a manager gets every action row
                                // hidden, including rename and head image.
                                if (myQunInfoModel.getQunInfo().getQunManagerAuthoritys() != null) {
                                    if (myQunInfoModel.getQunInfo().getQunManagerAuthoritys().contains("notice")) {
                                        rl_send_notice.setVisibility(View.VISIBLE);
                                        rl_send_notice.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // Each create action closes the menu and overlay
                                                // before it starts the next screen, so the menu is
                                                // closed on return.
                                                isShow = false;
                                                top_menu.setVisibility(View.GONE);
                                                rl_transparency.setVisibility(View.GONE);
                                                Intent intent = new Intent(QunDetailActivity.this, CreateNoticeActivity.class);
                                                // The three create actions pass the group
                                                // differently: the id under "qunIds" here, the id
                                                // under "qunId" for tasks, and the whole info object
                                                // under "qunInfoModel" for records.
                                                intent.putExtra("qunIds", myQunInfoModel.getQunInfo().getId());
                                                startActivity(intent);
                                            }
                                        });
                                    } else {
                                        rl_send_notice.setVisibility(View.GONE);
                                    }

                                    if (myQunInfoModel.getQunInfo().getQunManagerAuthoritys().contains("task")) {
                                        rl_create_task.setVisibility(View.VISIBLE);
                                        rl_create_task.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                isShow = false;
                                                top_menu.setVisibility(View.GONE);
                                                rl_transparency.setVisibility(View.GONE);
                                                Intent intent = new Intent(QunDetailActivity.this, CreateTaskActivity.class);
                                                intent.putExtra("qunId", myQunInfoModel.getQunInfo().getId());
                                                startActivity(intent);
                                            }
                                        });
                                    } else {
                                        rl_create_task.setVisibility(View.GONE);
                                    }

                                    if (myQunInfoModel.getQunInfo().getQunManagerAuthoritys().contains("record")) {
                                        rl_create_book.setVisibility(View.VISIBLE);

                                        rl_create_book.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                isShow = false;
                                                top_menu.setVisibility(View.GONE);
                                                rl_transparency.setVisibility(View.GONE);
                                                Intent intent = new Intent(QunDetailActivity.this, CreateRecordActivity.class);
                                                intent.putExtra("qunInfoModel", myQunInfoModel.getQunInfo());
                                                startActivity(intent);
                                            }
                                        });
                                    } else {
                                        rl_create_book.setVisibility(View.GONE);
                                    }


                                } else {
                                    rl_send_notice.setVisibility(View.GONE);
                                    rl_create_task.setVisibility(View.GONE);
                                    rl_create_book.setVisibility(View.GONE);
                                    rl_modify_header.setVisibility(View.GONE);
                                    rl_modify_name.setVisibility(View.GONE);
                                }
                            } else {
                                LogUtils.e("无管理员权限");
                                rl_send_notice.setVisibility(View.GONE);
                                rl_create_task.setVisibility(View.GONE);
                                rl_create_book.setVisibility(View.GONE);
                                rl_modify_header.setVisibility(View.GONE);
                                rl_modify_name.setVisibility(View.GONE);
                            }

                            // Registered only after a successful load, so before that a tap on the
                            // icon does nothing here. Each tap flips isShow and the visibility of
                            // both views.
                            iv_top_add.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (isShow) {
                                        isShow = false;
                                        top_menu.setVisibility(View.GONE);
                                        rl_transparency.setVisibility(View.GONE);
                                    } else {
                                        isShow = true;
                                        top_menu.setVisibility(View.VISIBLE);
                                        rl_transparency.setVisibility(View.VISIBLE);
                                    }
                                }
                            });


                            // A tap anywhere on the transparent overlay closes the menu.
                            rl_transparency.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    isShow = false;
                                    top_menu.setVisibility(View.GONE);
                                    rl_transparency.setVisibility(View.GONE);
                                }
                            });

                            // Safe to call only at this point, after myQunInfoModel has been set
                            // and is known to be non-null.
                            refreshTopNotice();

                        }
                    });

                }
            }
        }).start();


        // Registered at once rather than after the load. Whether a user can reach the row is
        // decided by the visibility set in the load callback.
        rl_modify_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isShow = false;
                top_menu.setVisibility(View.GONE);
                rl_transparency.setVisibility(View.GONE);
                final DialogPenRename dialogRename = new DialogPenRename(QunDetailActivity.this, R.style.dialog_style, "请输入您要修改的名称");
                dialogRename.show();
                dialogRename.setClicklistener(new DialogPenRename.ClickListenerInterface() {
                    @Override
                    public void doConfirm(String name) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                if (QunManager.modifyQunName(qunId, name.trim())) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            setBarTitle(name.trim());
                                            dialogRename.dismiss();
                                        }
                                    });
                                }
                            }
                        }).start();
                    }

                    @Override
                    public void doCancel() {
                        dialogRename.dismiss();
                    }
                });
            }
        });
        // Checks permissions first and then opens the choice dialog without waiting for the
        // answer.
        rl_modify_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Permission requests complete asynchronously, so the choice dialog opens at once.
                // Each choice checks its own permission again when it is picked.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                    //检查是否有存储和拍照权限
                    if (ActivityCompat.checkSelfPermission(QunDetailActivity.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    ) {
                        //申请存储和拍照权限
                        ActivityCompat.requestPermissions(QunDetailActivity.this, PERMISSIONS_STORAGE,
                                REQUEST_PERMISSION_CODE);
                    }

                    // Either missing permission requests both, using the same
                    // REQUEST_PERMISSION_CODE.
                    if (ActivityCompat.checkSelfPermission(QunDetailActivity.this,
                            Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                    ) {
                        //申请存储和拍照权限
                        ActivityCompat.requestPermissions(QunDetailActivity.this, PERMISSIONS_STORAGE,
                                REQUEST_PERMISSION_CODE);
                    }
                }


                CheckListDialog checkActraDialog = new CheckListDialog(QunDetailActivity.this, R.style.Actrastyle, false);
                checkActraDialog.show();
                checkActraDialog.setClickListener(new CheckListDialog.ClickListenerInterface() {
                    @Override
                    public void doConfirm(int position) {
                        if (ZBClickLimitUtil.isFastClick()) {
                            // Position 1 means camera and position 2 means gallery. Any other
                            // position does nothing and leaves the dialog open.
                            switch (position) {
                                case 1:
                                    if (ActivityCompat.checkSelfPermission(QunDetailActivity.this,
                                            Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                        checkActraDialog.dismiss();
                                        Toast.makeText(QunDetailActivity.this, "请手动打开相机权限", Toast.LENGTH_SHORT)
                                                .show();
                                    } else {
                                        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                        // Request code 1 is read back in onActivityResult from the
                                        // "data" extra, where the camera intent returns its
                                        // thumbnail bitmap.
                                        startActivityForResult(camera, 1);
                                        checkActraDialog.dismiss();
                                    }
                                    break;
                                case 2:
                                    if (ActivityCompat.checkSelfPermission(QunDetailActivity.this,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                        checkActraDialog.dismiss();
                                        Toast.makeText(QunDetailActivity.this, "请手动打开读取权限", Toast.LENGTH_SHORT)
                                                .show();
                                    } else {

                                        Intent intent = new Intent(Intent.ACTION_PICK);
                                        intent.setType("image/*");
                                        // Request code 2 returns the chosen image as a content Uri
                                        // in data.getData().
                                        startActivityForResult(intent, 2);

                                        checkActraDialog.dismiss();
                                    }

                                    break;
                            }
                        }

                    }

                    @Override
                    public void doCancel() {
                        checkActraDialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Only looks up views, so it must follow setContentView. The order of the lookups inside does
     * not matter.
     */
    private void initView() {
        viewpager = findViewById(R.id.view_pager);
        top_menu = findViewById(R.id.top_menu);
        rb_notice = findViewById(R.id.rb_notice);
        rb_member = findViewById(R.id.rb_member);
        rb_record = findViewById(R.id.rb_record);
        rb_task = findViewById(R.id.rb_task);
        rb_dongtai = findViewById(R.id.rb_dongtai);
        rb_shenqing = findViewById(R.id.rb_shenqing);
        radio_group = findViewById(R.id.radio_group);
        iv_top_add = findViewById(R.id.iv_top_add);
        tv_first = findViewById(R.id.tv_first);
        rl_send_notice = findViewById(R.id.rl_send_notice);
        rl_create_task = findViewById(R.id.rl_create_task);
        rl_create_book = findViewById(R.id.rl_create_book);
        rl_modify_header = findViewById(R.id.rl_modify_header);
        rl_transparency = findViewById(R.id.rl_transparency);
        rl_modify_name = findViewById(R.id.rl_modify_name);
        tv_notice = findViewById(R.id.tv_notice);
        tv_task = findViewById(R.id.tv_task);
        tv_create_book = findViewById(R.id.tv_create_book);
    }

    /**
     * Clears the background and resets the text colour to black on all six buttons, then
     * highlights the one whose id matches and moves the pager to its index. For example,
     * R.id.rb_task highlights rb_task and selects page 3. An id that matches no button leaves
     * every button plain and the page unchanged.
     */
    void setButtonChecked(int checkedId) {
        rb_notice.setBackground(null);
        rb_member.setBackground(null);
        rb_record.setBackground(null);
        rb_task.setBackground(null);
        rb_dongtai.setBackground(null);
        rb_shenqing.setBackground(null);
        rb_notice.setTextColor(Color.BLACK);
        rb_member.setTextColor(Color.BLACK);
        rb_record.setTextColor(Color.BLACK);
        rb_task.setTextColor(Color.BLACK);
        rb_dongtai.setTextColor(Color.BLACK);
        rb_shenqing.setTextColor(Color.BLACK);
        switch (checkedId) {
            case R.id.rb_notice:
                rb_notice.setBackground(getDrawable(R.drawable.circle_primary_red));
                rb_notice.setTextColor(Color.WHITE);
                viewpager.setCurrentItem(0);
                break;
            case R.id.rb_member:
                rb_member.setBackground(getDrawable(R.drawable.circle_primary_red));
                rb_member.setTextColor(Color.WHITE);
                viewpager.setCurrentItem(1);
                break;
            case R.id.rb_record:
                rb_record.setBackground(getDrawable(R.drawable.circle_primary_red));
                rb_record.setTextColor(Color.WHITE);
                viewpager.setCurrentItem(2);
                break;
            case R.id.rb_task:
                rb_task.setBackground(getDrawable(R.drawable.circle_primary_red));
                rb_task.setTextColor(Color.WHITE);
                viewpager.setCurrentItem(3);
                break;
            case R.id.rb_dongtai:
                rb_dongtai.setBackground(getDrawable(R.drawable.circle_primary_red));
                rb_dongtai.setTextColor(Color.WHITE);
                viewpager.setCurrentItem(4);
                break;
            case R.id.rb_shenqing:
                rb_shenqing.setBackground(getDrawable(R.drawable.circle_primary_red));
                rb_shenqing.setTextColor(Color.WHITE);
                viewpager.setCurrentItem(5);
                break;
        }
    }

    /**
     * Shows the pinned notice text, or the fixed fallback text when the model has no top notice.
     * It reads myQunInfoModel without a null check.
     */
    public void refreshTopNotice() {
        if (myQunInfoModel.getTopQunNotice() != null) {
            tv_first.setText(myQunInfoModel.getTopQunNotice().getNoticeContent());
            tv_first.requestFocus();
        } else {
            tv_first.setText("无");
        }
    }


    /**
     * Before the screen closes, asks a HomeActivity found by findActivity to switch to
     * UserManager.lastGroupId. If no HomeActivity is found, it just finishes.
     */
    @Override
    public void finish() {
        HomeActivity homeActivity = findActivity(HomeActivity.class);
        if (homeActivity != null)
            homeActivity.changGroup(UserManager.lastGroupId);
        super.finish();
    }


    /**
     * Checks the network on the caller's thread and shows the check_network string when offline.
     * Otherwise it uploads on a worker thread. On success it shows a toast and resets the cached
     * head image under the same address built in onCreate; on failure the user sees nothing.
     */
    private void uploadImage(byte[] bytes) {
        if (ZBNetUtil.isNetWork(this)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    boolean success = QunManager.modifyQunHeader(qunId, bytes);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (success) {
                                Toast.makeText(QunDetailActivity.this, "群头像修改成功", Toast.LENGTH_SHORT).show();
                                HeadBitmapUtil.resetBitmap("https://images.example/qun/head/" + qunId + ".png_thumbnail");
                            }
                        }
                    });

                }
            }).start();
        } else {
            Toast.makeText(this, getString(R.string.check_network), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns early when data is null. Otherwise only requestCode selects a branch, and resultCode
     * is not checked.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        if (requestCode == 1) {
            // Camera result: the thumbnail bitmap from the "data" extra is compressed, turned into
            // bytes and uploaded.
            Bitmap bitmap = data.getParcelableExtra("data");
            Bitmap compression = ZBCameraUtil.compression(bitmap);
            uploadImage(WXShareUtil.bitmap2Bytes(compression, false));
        }
        if (requestCode == 2 && data != null) {
            // try-with-resources closes the picked image's stream whether decoding succeeds or
            // fails.
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                // Code 2 decodes the picked image from its content Uri. If the stream cannot be
                // opened or decoded, nothing is uploaded.
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                // decodeStream gives null when the bytes are not an image, and nothing is uploaded
                // then.
                if (bitmap == null) {
                    return;
                }
                // Logs the decoded bitmap's allocation size in bytes before compression.
                Log.d("bitmapsize", bitmap.getAllocationByteCount() + "");
                Bitmap compression = ZBCameraUtil.compression(bitmap);

                uploadImage(WXShareUtil.bitmap2Bytes(compression, false));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only logs each requested permission with its grant result. Nothing is retried here; the
     * choice dialog checks the permission again when the user picks an option.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_CODE) {
            for (int i = 0; i < permissions.length; i++) {
                Log.i("MainActivity", "申请的权限为：" + permissions[i] + ",申请结果：" + grantResults[i]);
            }
        }
    }


    /**
     * Runs the same two checks as the head-image listener. A missing storage or camera permission
     * requests both with code 1, and only on SDK levels above LOLLIPOP.
     */
    public void permiss() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            //检查是否有存储和拍照权限
            if (ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
            ) {
                //申请存储和拍照权限
                ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE,
                        REQUEST_PERMISSION_CODE);
            }

            // A separate check for the camera permission, so camera-only denial also triggers the
            // request.
            if (ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
            ) {
                //申请存储和拍照权限
                ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE,
                        REQUEST_PERMISSION_CODE);

            }

        }


    }
}
