/*
 * Shows the dashboard of one selected group: avatar, name, admin and approver names, a grid of
 * counters, a publish menu and a pending-request badge. The group list is fetched on a worker
 * thread through GroupManager.myQunList, and the view is filled on the top activity's UI thread.
 * The chosen group lives in the static mGroupBean, which click handlers and worker threads all
 * read and which onDestroyView clears. Most actions are checked against mGroupBean.getQunRole().
 * Changing the avatar runs permission check, then camera or gallery, then ClipImageActivity, then
 * decode and compress, then upload through QunManager.modifyQunHeader, and finally reloads the
 * avatar.
 */
package com.welraria.group.view.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.os.EnvironmentCompat;
import androidx.loader.content.CursorLoader;
import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luoxudong.app.threadpool.ThreadTaskObject;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.welraria.bitmap.ZBBitmapUtil;
import com.welraria.common.ZBNetUtil;
import com.welraria.common.ZBPrivateFileUtil;
import com.welraria.control.ZBClickLimitUtil;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.business.GroupManager;
import com.welraria.group.business.QunManager;
import com.welraria.group.databinding.FragmentGroupBinding;
import com.welraria.group.model.GroupBean;
import com.welraria.group.model.MenuItemBean;
import com.welraria.group.model.UserInfoModel;
import com.welraria.group.util.AppUtils;
import com.welraria.group.util.FileUtil;
import com.welraria.group.util.GlideUtils;
import com.welraria.group.util.WXShareUtil;
import com.welraria.group.util.ZBCameraUtil;
import com.welraria.group.util.ZBTimelineUtil;
import com.welraria.group.util.permission.EasyPermission;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.group.view.activity.ClipImageActivity;
import com.welraria.group.view.activity.GroupCloudBookActivity;
import com.welraria.group.view.activity.GroupMemberActivity;
import com.welraria.group.view.activity.GroupNoticeActivity;
import com.welraria.group.view.activity.GroupSubjectActivity;
import com.welraria.group.view.activity.GroupTaskActivity;
import com.welraria.group.view.activity.H5WebActivity;
import com.welraria.group.view.activity.MemberConfigurationActivity;
import com.welraria.group.view.activity.MessageConfigurationActivity;
import com.welraria.group.view.activity.OptimizeActivity;
import com.welraria.group.view.activity.PublishCloudBookActivity;
import com.welraria.group.view.activity.PublishNoticeActivity;
import com.welraria.group.view.activity.PublishTaskActivity;
import com.welraria.group.view.activity.WebActivity;
import com.welraria.group.view.activity.login.LoginActivity;
import com.welraria.group.view.adapter.GroupDataAdapter;
import com.welraria.group.view.adapter.GroupManageAdapter;
import com.welraria.group.view.dialog.CheckListDialog;
import com.welraria.group.view.dialog.DialogCommonSwitch;
import com.welraria.group.view.dialog.DialogEdit;
import com.welraria.group.view.dialog.DialogShare;
import com.welraria.group.view.window.StatusBarUtil;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Implements both the click listener and the EasyPermission callback, so view clicks land in
 * onClick and permission results land in onPermissionGranted or onPermissionDenied of this same
 * fragment.
 */
public class GroupFragment extends NoTitleBaseFragment<FragmentGroupBinding> implements View.OnClickListener, EasyPermission.PermissionCallback {
    /**
     * Holds the last inflated root so that setView can detach it from its old parent before
     * building a new one.
     */
    private View mView = null;
    /**
     * Registered in a field initializer because AndroidX requires registerForActivityResult to be
     * called before the fragment is created; results launched through it come back to this
     * callback, not to onActivityResult.
     */
    private ActivityResultLauncher<Intent> launcher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    result.getResultCode();
                }
            });

    /**
     * Opens LoginActivity through the registered launcher, so its result goes to the launcher
     * callback above.
     */
    public void startSomeActivityForResult() {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        launcher.launch(intent);
    }

    /**
     * Static, so every instance of this fragment shares one selected group; null means no group
     * has been loaded yet, and every click path checks for that before using it.
     */
    public static GroupBean mGroupBean;

    private GroupManageAdapter mManageAdapter;
    private GroupDataAdapter mDataAdapter;

    /**
     * Parsed from the private "userInfo" file in initView; the share dialog uses its nickname in
     * the invitation text.
     */
    UserInfoModel mUserInfoModel;

    /**
     * Cached while open and set back to null on select or close, so the next open builds a new
     * dialog around the then-current group.
     */
    private DialogCommonSwitch mDialogGroupSwitch;

    /**
     * Kept so that showEditDialog can dismiss an earlier instance before it opens a new one.
     */
    private DialogEdit mEditDialog;


    private static int REQUEST_PERMISSION_CODE = 1;
    /**
     * 拍照
     */
    private static final int REQUEST_CAPTURE = 100;
    /**
     * 选择照片
     */
    private static final int REQUEST_PICK = 101;
    /**
     * 裁剪数据
     */
    private static final int REQUEST_CROP_PHOTO = 102;

    private final static int READ_EXTERNAL_STORAGE_REQUEST_CODE = 103;
    private final static int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 104;
    /**
     * 拍照路径
     */
    private String mCameraImagePath;
    /**
     * 拍照路径对应的URI
     */
    private Uri mCameraUri;
    /**
     * 相片种类
     */
    private int type;

    /**
     * Camera output file, set by camera or gotoCamera and read back when the REQUEST_CAPTURE
     * result arrives, so the capture and its result must reach the same fragment instance.
     */
    private File tempFile;


    /**
     * Photo-source chooser, created once and reused; picture and camera dismiss it, so it must
     * exist before either is called.
     */
    private CheckListDialog mCheckActraDialog;
    private String mQunId;
    @Override
    protected FragmentGroupBinding setView(LayoutInflater inflater, ViewGroup container) {
        // Without this detach, adding the old root to a new container would fail, because a view
        // can have only one parent.
        if (mView != null) {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
        }

        // Passes false for attachToParent because the fragment framework attaches the returned
        // root itself.
        FragmentGroupBinding mBinding = FragmentGroupBinding.inflate(inflater, container, false);
        mView = mBinding.getRoot();
        return mBinding;
    }

    @Override
    protected void initView(View view) {
        // Rebuilds the logged-in user from JSON stored in private storage under the key
        // "userInfo".
        mUserInfoModel = JSONObject.parseObject(ZBPrivateFileUtil.read(getActivity(), "userInfo"), UserInfoModel.class);

        // Load-more is off; pulling down only reloads the group list.
        getBinding().smartRefresh.setEnableLoadMore(false);
        getBinding().smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Passing null keeps the current selection: getGroupList refreshes it by id, or
                // takes the first group if nothing is selected yet.
                getGroupList(null);
                // Ends the refresh animation right away, while the fetch is still running on its
                // worker thread.
                refreshLayout.finishRefresh();
            }
        });

        ((ConstraintLayout.LayoutParams) getBinding().switchIv.getLayoutParams()).topMargin += StatusBarUtil.getStatusBarHeight(MyApp.getInstance());

        // Each view gets one of two resources, the plain one or its "_party" variant, as
        // AppUtils.getColorOrBg picks.
        getBinding().groupBg.setImageResource(AppUtils.getColorOrBg(R.mipmap.group_bg, R.mipmap.group_bg_party));
        getBinding().groupAvar.setImageResource(AppUtils.getColorOrBg(R.mipmap.group_avar, R.mipmap.group_avar_party));
        getBinding().switchIv.setImageResource(AppUtils.getColorOrBg(R.mipmap.group_switch, R.mipmap.group_switch_party));
        getBinding().groupNameTv.setTextColor(ContextCompat.getColor(MyApp.getInstance(), AppUtils.getColorOrBg(R.color.white, R.color.color_FFE6AD)));
        getBinding().editIv.setImageResource(AppUtils.getColorOrBg(R.mipmap.edit_icon, R.mipmap.edit_icon_party));
        getBinding().inviteIv.setImageResource(AppUtils.getColorOrBg(R.mipmap.invite_group_icon, R.mipmap.invite_group_icon_party));
        getBinding().subjectIcon.setImageResource(AppUtils.getColorOrBg(R.mipmap.group_subject, R.mipmap.group_subject_party));
        getBinding().subjectNumTv.setBackgroundResource(AppUtils.getColorOrBg(R.drawable.bg_oval_color697efd, R.drawable.bg_oval_color_party));
        getBinding().subjectNumTv.setTextColor(ContextCompat.getColor(MyApp.getInstance(), AppUtils.getColorOrBg(R.color.white, R.color.color_FFE6AD)));
        getBinding().managerIv.setImageResource(AppUtils.getColorOrBg(R.mipmap.group_manager, R.mipmap.group_manager_party));
        getBinding().permissionIv.setImageResource(AppUtils.getColorOrBg(R.mipmap.group_permission, R.mipmap.group_permission_party));
        getBinding().dataLl.setBackgroundResource(AppUtils.getColorOrBg(R.mipmap.group_data_bg, R.mipmap.group_data_bg_party));

        // All of these views share one listener, onClick, which dispatches on the view id.
        getBinding().groupAvar.setOnClickListener(this);
        getBinding().editIv.setOnClickListener(this);
        getBinding().switchIv.setOnClickListener(this);
        getBinding().groupBookCl.setOnClickListener(this);
        getBinding().groupMemberCl.setOnClickListener(this);
        getBinding().groupTaskCl.setOnClickListener(this);
        getBinding().groupNoticeCl.setOnClickListener(this);
        getBinding().inviteLl.setOnClickListener(this);
        getBinding().subjectCl.setOnClickListener(this);
        getBinding().memberLl.setOnClickListener(this);
        getBinding().permissionLl.setOnClickListener(this);
        getBinding().groupBestCl.setOnClickListener(this);

        // First load of the list. The header and counters stay empty until the worker thread posts
        // its result.
        getGroupList(null);


        // Item order matters: positions 0, 1 and 2 are matched by the switch in onItemClick below,
        // so reordering this list means changing that switch too.
        List<MenuItemBean> list = new ArrayList<>();
        list.add(new MenuItemBean(AppUtils.getColorOrBg(R.mipmap.notice_icon, R.mipmap.notice_icon_party), "发布公告"));
        list.add(new MenuItemBean(AppUtils.getColorOrBg(R.mipmap.pub_task, R.mipmap.pub_task_party), "发布任务"));
        list.add(new MenuItemBean(AppUtils.getColorOrBg(R.mipmap.create_book_icon, R.mipmap.create_book_icon_party), "创建云本"));
        // Three columns, so the three menu items fill one row.
        getBinding().groupManageRv.setLayoutManager(new GridLayoutManager(MyApp.getInstance(), 3));
        mManageAdapter = new GroupManageAdapter(list);
        getBinding().groupManageRv.setAdapter(mManageAdapter);
        mManageAdapter.notifyDataSetChanged();

        mManageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // mGroupBean is filled asynchronously, so a tap before the first fetch finishes
                // gets a toast instead of a crash.
                if (mGroupBean == null) {
                    AActivityBase.showToast("暂无群组");
                    return;
                }
                switch (position) {
                    case 0:
                        // Roles 0 and 1 may publish notices. For example, role 2 falls into this
                        // branch and only sees the no-permission toast.
                        if (mGroupBean.getQunRole() != 0 && mGroupBean.getQunRole() != 1) {
                            AActivityBase.showToast("暂无权限");
                        } else {
                            startActivity(new Intent(MyApp.getInstance(), PublishNoticeActivity.class).putExtra("groupBean", mGroupBean));
                        }

                        break;
                    case 1:
                        if (mGroupBean.getQunRole() != 0 && mGroupBean.getQunRole() != 1) {
                            AActivityBase.showToast("暂无权限");
                        } else {
                            startActivity(new Intent(MyApp.getInstance(), PublishTaskActivity.class).putExtra("groupBean", mGroupBean));
                        }
                        break;
                    case 2:
                        // Only role 0 may create a cloud book. This screen gets just the group id
                        // instead of the whole bean.
                        if (mGroupBean.getQunRole() == 0) {
                            startActivity(new Intent(MyApp.getInstance(), PublishCloudBookActivity.class).putExtra("qunId", mGroupBean.getId()));
                        } else {
                            AActivityBase.showToast("暂无权限");
                        }
                        break;
                }
            }
        });
    }

    /**
     * Fetches the groups off the main thread and then selects one: the group whose id matches the
     * argument, else the current selection refreshed by id, else the first group.
     */
    public void getGroupList(GroupBean groupBean) {

        new ThreadTaskObject() {

            @Override
            public void run() {
                // Blocking fetch, run inside ThreadTaskObject.start() so it never runs on the UI
                // thread.
                List<GroupBean> groupBeans = GroupManager.myQunList();
                // An empty list changes nothing, so the screen keeps whatever it showed before.
                if (groupBeans.size() > 0) {
                    if (groupBean != null) {
                        // Matches by id rather than by reference because the fetched beans are new
                        // objects. If no id matches, mGroupBean keeps its earlier value.
                        for (GroupBean bean : groupBeans) {
                            if (bean.getId().equals(groupBean.getId())) {
                                mGroupBean = bean;
                            }
                        }


                    }
                    // UI work is posted to whichever activity is on top; if there is none, the
                    // fetched data is dropped.
                    if (AActivityBase.getTopActivity() != null) {
                        AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // With nothing selected, the first group is chosen. Otherwise the
                                // selection is swapped for the fresh bean with the same id: if
                                // group A showed bookCount 3 and the new list has A with 5, A now
                                // shows 5.
                                if (mGroupBean == null) {
                                    mGroupBean = groupBeans.get(0);
                                } else {
                                    mGroupBean = getPosition(groupBeans, mGroupBean);
                                }
                                initGroupView(mGroupBean);
                                // The badge is driven by the number of pending join requests of
                                // the chosen group.
                                showSubjectCount(mGroupBean.getApplyCount());

                            }
                        });
                    }


                }
            }
        }.start();


    }

    /**
     * Linear search by id. If the id is not in the new list, it returns the bean it was given, so
     * the old data stays on screen.
     */
    private GroupBean getPosition(List<GroupBean> list, GroupBean bean) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId().equals(bean.getId())) {
                return list.get(i);
            }
        }
        return bean;
    }

    /**
     * Redraws every group-dependent view from the given bean, including a new counter adapter on
     * each call.
     */
    private void initGroupView(GroupBean groupBean) {
        if (groupBean == null) {
            return;
        }
        // The avatar URL is built from the group id, with the value of ZBTimelineUtil.getNowTime
        // appended as its query.
        String url = "https://app.host.example/annex/" + groupBean.getId() + ".png?" + ZBTimelineUtil.getNowTime();
        GlideUtils.loadGroupAvar(MyApp.getInstance(), url, getBinding().groupAvar);
        getBinding().groupNameTv.setText(groupBean.getQunName());

        // Joins admin names with one space and no trailing space: admins X and Y give "X Y", and
        // an empty list gives "".
        StringBuffer managerBuffer = new StringBuffer();
        if (groupBean.getAdminList().size() > 0) {
            for (int i = 0; i < groupBean.getAdminList().size(); i++) {
                if (i == groupBean.getAdminList().size() - 1) {
                    managerBuffer.append(groupBean.getAdminList().get(i).getManagerName());
                } else {
                    managerBuffer.append(groupBean.getAdminList().get(i).getManagerName()).append(" ");
                }
            }
        }

        getBinding().adminTv.setText(managerBuffer.toString());

        // Same joining as for admins, applied to the approver list.
        StringBuffer examineBuffer = new StringBuffer();
        if (groupBean.getApproveList().size() > 0) {
            for (int i = 0; i < groupBean.getApproveList().size(); i++) {
                if (i == groupBean.getApproveList().size() - 1) {
                    examineBuffer.append(groupBean.getApproveList().get(i).getManagerName());
                } else {
                    examineBuffer.append(groupBean.getApproveList().get(i).getManagerName()).append(" ");
                }
            }
        }

        getBinding().approveTv.setText(examineBuffer.toString());

        List<MenuItemBean> list = new ArrayList<>();
        // A stored flag read from private storage; only the exact string "1" adds the comment
        // counter.
        String isUpper = ZBPrivateFileUtil.read(getActivity(),"isUpper");
        list.add(new MenuItemBean("云本", groupBean.getBookCount() + ""));
        list.add(new MenuItemBean("云笔", groupBean.getPenCount() + ""));
        list.add(new MenuItemBean("任务", groupBean.getTaskCount() + ""));
        list.add(new MenuItemBean("优选", groupBean.getOptimizeCount() + ""));
        list.add(new MenuItemBean("点赞", groupBean.getLoveCount() + ""));
        // With the flag the grid has 8 tiles (two full rows of four); without it, 7, and the later
        // tiles move up one place.
        if(isUpper.equals("1")){
            list.add(new MenuItemBean("评论", groupBean.getCommentCount() + ""));
        }
        list.add(new MenuItemBean("收藏", groupBean.getCollectionCount() + ""));
        list.add(new MenuItemBean("分享", groupBean.getShareCount() + ""));

        // Four columns; a new adapter is built on each redraw instead of updating the old one.
        getBinding().groupDataRv.setLayoutManager(new GridLayoutManager(MyApp.getInstance(), 4));
        mDataAdapter = new GroupDataAdapter(list);
        getBinding().groupDataRv.setAdapter(mDataAdapter);
        mDataAdapter.notifyDataSetChanged();

        // Visibility depends on the introduction link and the text on the organisation name, so
        // the name shows only when there is a page to open.
        getBinding().orgNameTv.setVisibility(TextUtils.isEmpty(groupBean.getAppIntroduce()) ? View.GONE : View.VISIBLE);
        getBinding().orgNameTv.setText(groupBean.getOrgName());
        getBinding().orgNameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click goes on only when ZBClickLimitUtil.isFastClick returns true.
                if (ZBClickLimitUtil.isFastClick()) {

                    // Type 0 hands the link to H5WebActivity through its static url field, which
                    // must be set before startActivity. Any other type passes it as the "url"
                    // extra to WebActivity.
                    if (groupBean.getIntroduceType() == 0) {
                        Intent intent = new Intent(getActivity(), H5WebActivity.class);
                        intent.putExtra("title", groupBean.getOrgName());
                        H5WebActivity.url = groupBean.getAppIntroduce();
                        startActivity(intent);

                    } else {
                        Intent intent = new Intent(getActivity(), WebActivity.class);
                        intent.putExtra("url", groupBean.getAppIntroduce());
                        intent.putExtra("title", groupBean.getOrgName());
                        startActivity(intent);

                    }

                }

            }
        });


    }

    /**
     * Shared handler for the views registered in initView, dispatched by view id.
     */
    @Override
    public void onClick(View view) {
        // One guard covers every branch below, because each of them reads mGroupBean.
        if (mGroupBean == null) {
            AActivityBase.showToast("暂无群组");
            return;
        }

        switch (view.getId()) {
            case R.id.group_avar:
                // Role 0 alone may change the avatar, rename, invite, review requests and edit
                // member or message settings. The book, member, task, notice and best-of pages
                // open for any role.
                if (mGroupBean.getQunRole() == 0) {
                    showModifyPic();
                } else {
                    // The message is read through the top activity's resources.
                    AActivityBase.showToast(AActivityBase.getTopActivity().getString( R.string.no_permission));
                }
                break;
            case R.id.edit_iv:
                if (mGroupBean.getQunRole() == 0) {
                    showEditDialog();
                } else {
                    AActivityBase.showToast(AActivityBase.getTopActivity().getString( R.string.no_permission));
                }
                break;
            case R.id.switch_iv:
                showDialogSwitch();
                break;
            case R.id.group_book_cl:
                startActivity(new Intent(MyApp.getInstance(), GroupCloudBookActivity.class).putExtra("groupBean", mGroupBean));
                break;
            case R.id.group_member_cl:
                startActivity(new Intent(MyApp.getInstance(), GroupMemberActivity.class).putExtra("groupBean", mGroupBean));
                break;
            case R.id.group_task_cl:
                startActivity(new Intent(MyApp.getInstance(), GroupTaskActivity.class).putExtra("groupBean", mGroupBean));
                break;
            case R.id.group_notice_cl:
                startActivity(new Intent(MyApp.getInstance(), GroupNoticeActivity.class).putExtra("groupBean", mGroupBean));
                break;
            case R.id.invite_ll:
                if (mGroupBean.getQunRole() == 0) {
                    showShareDialog();
                } else {
                    AActivityBase.showToast(AActivityBase.getTopActivity().getString( R.string.no_permission));
                }
                break;

            case R.id.subject_cl:
                if (mGroupBean.getQunRole() == 0) {
                    startActivity(new Intent(MyApp.getInstance(), GroupSubjectActivity.class).putExtra("qunId", mGroupBean.getId()));
                } else {
                    AActivityBase.showToast(AActivityBase.getTopActivity().getString( R.string.no_permission));
                }
                break;
            case R.id.member_ll:
                if (mGroupBean.getQunRole() == 0) {
                    startActivity(new Intent(MyApp.getInstance(), MemberConfigurationActivity.class).putExtra("qunId", mGroupBean.getId()));
                } else {
                    AActivityBase.showToast(AActivityBase.getTopActivity().getString( R.string.no_permission));
                }
                break;
            case R.id.permission_ll:
                if (mGroupBean.getQunRole() == 0) {
                    startActivity(new Intent(MyApp.getInstance(), MessageConfigurationActivity.class).putExtra("qunId", mGroupBean.getId()));
                } else {
                    AActivityBase.showToast(AActivityBase.getTopActivity().getString( R.string.no_permission));
                }
                break;

            case R.id.group_best_cl:
                startActivity(new Intent(MyApp.getInstance(), OptimizeActivity.class).putExtra("groupBean", mGroupBean));
                break;
        }
    }

    /**
     * The list comes from the static GroupManager.mGroupBeanList, not from this fragment, so
     * switching is blocked until that list has entries.
     */
    private void showDialogSwitch() {
        if (GroupManager.mGroupBeanList.size() <= 0) {
            AActivityBase.showToast("暂无群组切换");
            return;
        }
        if (mDialogGroupSwitch == null) {
            // The current group is passed when the dialog is built.
            mDialogGroupSwitch = new DialogCommonSwitch(getActivity(), mGroupBean, "选择群组");
        }
        mDialogGroupSwitch.show();
        // The listener is set after every show. Selecting a group only redraws from that bean; it
        // does not fetch again.
        mDialogGroupSwitch.setListener(new DialogCommonSwitch.onGroupSelectListener() {
            @Override
            public void onSelect(GroupBean groupBean) {
                mDialogGroupSwitch.dismiss();
                mDialogGroupSwitch = null;
                mGroupBean = groupBean;
                initGroupView(groupBean);
                showSubjectCount(groupBean.getApplyCount());
            }


            @Override
            public void onClose() {
                mDialogGroupSwitch.dismiss();
                mDialogGroupSwitch = null;
            }
        });
    }

    /**
     * A new share dialog is built on each call, and position 0 is its only action. Any other
     * confirm leaves the dialog open.
     */
    private void showShareDialog() {
        DialogShare dialogShare = new DialogShare(getActivity(), R.style.dialog_style);
        dialogShare.show();
        dialogShare.setClicklistener(new DialogShare.ClickListenerInterface() {


            @Override
            public void doConfirm(int position) {
                if (position == 0) {
                    new Thread(new Runnable() {
                        public void run() {
                            // The logo download runs on a plain thread, because fetching a bitmap
                            // over the network must stay off the UI thread.
                            String logo = "https://app.host.example/annex/" + mGroupBean.getId() + ".png?" + ZBTimelineUtil.getNowTime();
                            Bitmap bitmap = ZBBitmapUtil.getUrlImageUnCache(logo);

                            AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Shares a link carrying the group id, with the group name as
                                    // title, an invitation naming the user's nickname, and the
                                    // downloaded logo as thumbnail. The dialog closes only after
                                    // this call.
                                    WXShareUtil.getInstance().WebViewShare(mGroupBean.getQunName(), "您的好友" + mUserInfoModel.getNickName() + "邀请您入群", "https://app.host.example/joinGroup?id=" + mGroupBean.getId(), bitmap, 0);
                                    dialogShare.dismiss();
                                }
                            });
                        }
                    }).start();
                }

            }


            @Override
            public void doCancel() {
                dialogShare.dismiss();
            }
        });
    }

    /**
     * Position 1 means camera and 2 means gallery. If a permission is missing, the request codes
     * 1000 and 1001 carry the choice through to onPermissionGranted.
     */
    private void showModifyPic() {
        if (mCheckActraDialog == null) {
            mCheckActraDialog = new CheckListDialog(getActivity(), R.style.Actrastyle,true);
        }

        mCheckActraDialog.show();
        mCheckActraDialog.setClickListener(new CheckListDialog.ClickListenerInterface() {
            @Override
            public void doConfirm(int position) {

                if (position == 1) {
                    if (EasyPermission.hasPermissions(MyApp.getInstance(), Manifest.permission.CAMERA)) {
                        camera();
                    } else {
                        EasyPermission.with(getActivity())
                                .rationale("需要申请您的相机权限,否则功能无法正常使用")
                                .addRequestCode(1000)
                                .permissions(Manifest.permission.CAMERA).request();
                    }
                } else if (position == 2) {
                    // The gallery path needs both storage permissions; if either is missing, both
                    // are requested together.
                    if (EasyPermission.hasPermissions(getActivity(),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        picture();
                    } else {
                        EasyPermission.requestPermissions(getActivity(), "需要申请您的相册权限,否则功能无法正常使用", 1001,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE});
                    }
                }


            }

            @Override
            public void doCancel() {
                mCheckActraDialog.dismiss();
            }
        });
    }

    /**
     * Opens a chooser for image picking. The result comes back as REQUEST_PICK in
     * onActivityResult, and the source dialog closes.
     */
    public void picture() {
        Log.d("GroupFragment", "*****************打开图库********************");
        startActivityForResult(
                Intent.createChooser(new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI), "请选择图片"), REQUEST_PICK);
        mCheckActraDialog.dismiss();
    }

    /**
     * Starts the camera, which writes to a new millisecond-named .jpg under MyApp.ImagePath(). The
     * result comes back as REQUEST_CAPTURE.
     */
    public void camera() {
        Log.d("GroupFragment", "*****************打开相机********************");
        tempFile = new File(MyApp.ImagePath(), System.currentTimeMillis() + ".jpg");
        // 启动相机程序
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getActivity(), "com.welraria.group.fileprovider", tempFile));
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
        }
        startActivityForResult(intent, REQUEST_CAPTURE);
        mCheckActraDialog.dismiss();


    }



    /**
     * 创建图片地址uri,用于保存拍照后的照片
     */
    private Uri createImageUri() {
        // Inserts an empty image row into MediaStore, in external storage when it is mounted and
        // internal otherwise, and returns the row's URI.
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            return getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        } else {
            return getActivity().getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new ContentValues());
        }
    }


    /**
     * 创建图片路径
     */
    private File createImageFile() throws IOException {
        // The file is named from the current time with pattern yyyyMMdd_HHmmss, with no extension.
        // It returns null when the storage holding it is not mounted.
        String imageName = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        File storageDir = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // mkdir creates only the last folder, so the parent folders must already exist.
        if (!storageDir.exists()) {
            storageDir.mkdir();
        }
        File tempFile = new File(storageDir, imageName);
        if (!Environment.MEDIA_MOUNTED.equals(EnvironmentCompat.getStorageState(tempFile))) {
            return null;
        }
        return tempFile;
    }

    /**
     * Uploads the cropped avatar bytes for the selected group. Without a network it shows a toast
     * and uploads nothing.
     */
    private void uploadImage(byte[] bytes) {
        if(ZBNetUtil.isNetWork(getActivity())){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Blocking network call on the worker thread; its boolean result is carried
                    // into the UI runnable.
                    boolean isSuccess = QunManager.modifyQunHeader(mGroupBean.getId(), bytes);
                    AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only success gives feedback; a failed upload leaves the old avatar
                            // with no message.
                            if (isSuccess) {
                                Toast.makeText(MyApp.getInstance(), "头像上传成功", Toast.LENGTH_SHORT).show();
                                String url = "https://app.host.example/annex/" + mGroupBean.getId() + ".png?" + ZBTimelineUtil.getNowTime();
                                // Reloads the avatar with a new query value so the image loader
                                // requests the uploaded picture instead of the old one.
                                GlideUtils.loadGroupAvar(MyApp.getInstance(), url, getBinding().groupAvar);
                            }
                        }
                    });

                }
            }).start();
        }else{
            Toast.makeText(MyApp.getInstance(),getString(R.string.check_network),Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 选择图片
     */
    private void gotoPhoto() {
        Log.d("GroupFragment", "*****************打开图库********************");
        // 跳转到图库
        startActivityForResult(
                Intent.createChooser(new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI), "请选择图片"), REQUEST_PICK);

    }

    /**
     * 拍照获取图片
     */
    private void gotoCamera() {
        Log.d("GroupFragment", "*****************打开相机********************");
        tempFile = new File(MyApp.ImagePath(), System.currentTimeMillis() + ".jpg");
        // 启动相机程序
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getActivity(), "com.welraria.group.fileprovider", tempFile));
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
        }
        startActivityForResult(intent, REQUEST_CAPTURE);


    }

    /**
     * Last link in a chain of results: a pick or a capture goes to cropping, and a successful crop
     * goes to upload. Cancelled steps stop the chain.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 获取相册图片
            case REQUEST_PICK:
                if (resultCode == Activity.RESULT_OK) {
                    // The gallery returns the chosen image's URI in data; a null URI is ignored by
                    // gotoClipActivity.
                    gotoClipActivity(data.getData());
                }

                break;
            // 拍照
            case REQUEST_CAPTURE:
                if (resultCode == Activity.RESULT_OK) {
                    // The camera wrote to tempFile, so the file's own URI is used; the result data
                    // is not read here.
                    gotoClipActivity(Uri.fromFile(tempFile));
                }
                break;
            //裁减图片
            case REQUEST_CROP_PHOTO:
                if (resultCode == Activity.RESULT_OK) {
                    // A successful crop with no URI ends the chain, and nothing is uploaded.
                    Uri uri = data.getData();
                    if (uri == null) {
                        return;
                    }
                    // Resolves the cropped file's path, decodes it, compresses it with
                    // ZBCameraUtil and turns it into bytes for the upload.
                    String cropImagePath = FileUtil.getRealFilePathFromUri(MyApp.getInstance(), uri);
                    Bitmap bitMap = BitmapFactory.decodeFile(cropImagePath);
                    bitMap = ZBCameraUtil.compression(bitMap);
                    uploadImage(WXShareUtil.bitmap2Bytes(bitMap,false));

                }
                break;
            default:
                break;
        }

    }

    /**
     * Sends the image to ClipImageActivity with the type extra; the crop result comes back as
     * REQUEST_CROP_PHOTO.
     */
    public void gotoClipActivity(Uri uri) {
        if (uri == null) {
            return;
        }


        Intent intent = new Intent();
        intent.setClass(getActivity(), ClipImageActivity.class);
        intent.putExtra("type", type);
        intent.setData(uri);

        startActivityForResult(intent, REQUEST_CROP_PHOTO);
    }


    /**
     * 根据URI获取图片的绝对路径
     */
    private String getRealPathFromURI(Uri contentUri) {
        // Resolves a content URI to a file path by reading the MediaStore DATA column of the first
        // row.
        String[] proj = {MediaStore.Images.Media.DATA};
        CursorLoader loader = new CursorLoader(getActivity(), contentUri, proj, null, null,
                null);
        // loadInBackground runs the query on the calling thread and returns the cursor directly.
        Cursor cursor = loader.loadInBackground();
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /**
     * Badge for pending requests. For example, 0 hides it, 5 shows "5" on an oval, 42 shows "42"
     * on the wider background, and 120 shows "···" on the oval.
     */
    private void showSubjectCount(int applyCount) {

        if (applyCount <= 0) {
            getBinding().subjectNumTv.setVisibility(View.GONE);
        } else {
            getBinding().subjectNumTv.setVisibility(View.VISIBLE);
            if (applyCount < 10) {
                getBinding().subjectNumTv.setBackgroundResource(AppUtils.getColorOrBg(R.drawable.bg_oval_color697efd, R.drawable.bg_oval_color_party));
                getBinding().subjectNumTv.setText(applyCount + "");
            } else if (applyCount < 99) {
                getBinding().subjectNumTv.setBackgroundResource(AppUtils.getColorOrBg(R.drawable.bg_color697efd, R.drawable.bg_color_party));
                getBinding().subjectNumTv.setText(applyCount + "");
            } else {
                getBinding().subjectNumTv.setBackgroundResource(AppUtils.getColorOrBg(R.drawable.bg_oval_color697efd, R.drawable.bg_oval_color_party));
                getBinding().subjectNumTv.setText("···");
            }
        }

    }

    /**
     * Always opens a fresh dialog with the current name filled in, after dismissing any earlier
     * one.
     */
    private void showEditDialog() {
        if (mEditDialog != null) {
            mEditDialog.dismiss();
            mEditDialog = null;
        }
        mEditDialog = new DialogEdit(getActivity(), R.style.dialog_style, "群组名称修改", mGroupBean.getQunName());

        mEditDialog.show();
        mEditDialog.setClicklistener(new DialogEdit.ClickListenerInterface() {
            @Override
            public void doConfirm(String name) {
                mEditDialog.dismiss();

                new ThreadTaskObject() {
                    @Override
                    public void run() {
                        // The rename runs on a worker thread. On success only the label changes;
                        // mGroupBean keeps the old name until getGroupList reloads it.
                        boolean isSUccess = QunManager.modifyQunName(mGroupBean.getId(), name);
                        AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isSUccess) {
                                    getBinding().groupNameTv.setText(name);
                                    AActivityBase.showToast("修改成功");
                                } else {
                                    AActivityBase.showToast("修改失败");
                                }
                            }
                        });

                    }
                }.start();


            }

            @Override
            public void doCancel() {
                mEditDialog.dismiss();
            }
        });
    }

    /**
     * EasyPermission gets the result first; given this fragment as the callback, it calls
     * onPermissionGranted or onPermissionDenied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        EasyPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Codes 1000 and 1001 are the ones set in showModifyPic, so a late grant resumes the camera or
     * gallery action the user chose.
     */
    @Override
    public void onPermissionGranted(int requestCode, List<String> perms) {
        if (requestCode == 1000) {
            camera();
        } else if (requestCode == 1001) {
            picture();
        }
    }


    /**
     * A denial for either code only shows a toast; the choice is not retried.
     */
    @Override
    public void onPermissionDenied(int requestCode, List<String> perms) {
        if (requestCode == 1000) {
            AActivityBase.showToast("已拒绝相机权限");
        } else if (requestCode == 1001) {
            AActivityBase.showToast("已拒绝相册权限");
        }
    }


    /**
     * Clearing the static selection makes the next view start from the first group in its fetch,
     * not from this view's group.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mGroupBean = null;
    }

    /**
     * Empty; the data loading starts in initView through getGroupList.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {


    }
}
