/*
 * Shows one group's managers in a list and lets the user add, rename and delete them. Every
 * backend call runs on a ThreadTaskObject worker, and every UI change is posted back through the
 * top activity's runOnUiThread. initView reads the group id, binds the adapter to mMemberBeanList
 * and starts the first queryManagers load. The adapter and the fragment share that one list, so
 * reloads clear and refill it in place. The add and delete flows end by calling queryManagers
 * again, while a rename patches the matching row directly.
 */
package com.welraria.group.view.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luoxudong.app.threadpool.ThreadTaskObject;
import com.welraria.control.ZBClickLimitUtil;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.business.MemberBean;
import com.welraria.group.business.QunMemberManager;
import com.welraria.group.databinding.FragmentMemberBinding;
import com.welraria.group.model.GroupMemberModel;
import com.welraria.group.model.UserInfoModel;
import com.welraria.group.util.AppUtils;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.group.view.adapter.ItemTouchHelperCallback;
import com.welraria.group.view.adapter.MemberAdapter;
import com.welraria.group.view.dialog.DialogCommon;
import com.welraria.group.view.dialog.DialogEditHint;
import com.welraria.group.view.dialog.DialogSelectAdmin;
import com.welraria.group.view.dialog.DialogSelectInspect;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Implements View.OnClickListener so the two add buttons route their taps to onClick, which picks
 * the add type by view id.
 */
public class MemberFragment extends NoTitleBaseFragment<FragmentMemberBinding> implements View.OnClickListener {


    /**
     * Created in initView only when a group id is present; it wraps mMemberBeanList, so every
     * change to that list must be followed by a notify call.
     */
    private MemberAdapter mMemberAdapter;

    /**
     * The same instance is handed to the adapter, so queryManagers clears and refills it rather
     * than assigning a new list.
     */
    private List<MemberBean> mMemberBeanList;

    /**
     * Group id taken from the "qunId" argument; when it is empty, initView stops before the list,
     * listeners and first query are set up.
     */
    private String mQunId;

    /**
     * Cached across calls: it is built with the candidate list of the call that created it and is
     * reset to null only by onClose or onDestroyView.
     */
    private DialogSelectAdmin mDialogSelectAdmin;

    /**
     * Rebuilt on every button tap; the previous instance is dismissed first, so two pickers never
     * stack.
     */
    private DialogSelectInspect mDialogSelectInspect;

    /**
     * Same one-at-a-time pattern; it is cleared on confirm with a non-empty name, on cancel, or
     * when a new rename starts.
     */
    private DialogEditHint mDialogEditHint;

    @Override
    protected FragmentMemberBinding setView(LayoutInflater inflater, ViewGroup container) {
        return FragmentMemberBinding.inflate(inflater, container,false);
    }

    @Override
    protected void initView(View view) {
        mQunId = getArguments().getString("qunId");

        // getColorOrBg chooses one id from each pair of resources; the same choice also selects
        // the empty-view layout below.
        getBinding().adminBt.setBackgroundResource(AppUtils.getColorOrBg(R.drawable.bg_member,R.drawable.bg_member_p));
        getBinding().adminBt.setTextColor(ContextCompat.getColor(MyApp.getInstance(), AppUtils.getColorOrBg(R.color.color_697EFD,R.color.party_color)));
        getBinding().inspectBt.setBackgroundResource(AppUtils.getColorOrBg(R.drawable.login_bt_select,R.drawable.login_bt_select_party));
        // The button styling above still applies without a group id, but the buttons then get no
        // click handlers and nothing is loaded.
        if(TextUtils.isEmpty(mQunId)) return;
        mMemberBeanList = new ArrayList<>();
        getBinding().adminBt.setOnClickListener(this);
        getBinding().inspectBt.setOnClickListener(this);
        getBinding().memberRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mMemberAdapter = new MemberAdapter(mMemberBeanList);
        // Inflated with a null parent; the adapter shows it while the list is empty, for example
        // before the first query returns or when the group has no managers.
        View loadEmptyView = LayoutInflater.from(getActivity()).inflate(AppUtils.getColorOrBg(R.layout.empty_data,R.layout.empty_data_party), null, false);
        mMemberAdapter.setEmptyView(loadEmptyView);
        getBinding().memberRv.setAdapter(mMemberAdapter);
        mMemberAdapter.notifyDataSetChanged();
        mMemberAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The tap goes ahead only when isFastClick returns true, so rapid repeat taps
                // cannot open two delete or rename dialogs.
                if(!ZBClickLimitUtil.isFastClick()) return;
                switch (view.getId()) {
                    case R.id.delete_ll:
                        // The position indexes mMemberBeanList directly, which matches the rows
                        // because the adapter wraps that same list.
                        deleteManager(mMemberBeanList.get(position).getId());
                        break;
                    case R.id.edit_ll:
                        updateManager(mMemberBeanList.get(position).getId(),mMemberBeanList,position);
                        break;
                }

            }
        });
        // Attaching the helper routes touch gestures on the rows to ItemTouchHelperCallback, which
        // is given the adapter, the combined direction flags and 0.
        ItemTouchHelper.Callback callback = new ItemTouchHelperCallback(mMemberAdapter,ItemTouchHelper.UP|ItemTouchHelper.DOWN|ItemTouchHelper.LEFT|ItemTouchHelper.RIGHT|ItemTouchHelper.START|ItemTouchHelper.END,0);
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(getBinding().memberRv);
        // The result arrives asynchronously, so the empty view shows until the worker posts the
        // managers.
        queryManagers();
    }

    /**
     * Asks for confirmation first; the delete runs on a worker, and dismissing the dialog, the
     * toast and the reload happen on the UI thread only after deleteManager returns.
     */
    private void deleteManager(String id) {
        new DialogCommon.Builder(getActivity())
                .setTitle("温馨提示")
                .setMessage("是否删除?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        new ThreadTaskObject(){
                            @Override
                            public void run() {
                                QunMemberManager.deleteManager(id);
                                // UI work is posted through the top activity rather than through
                                // this fragment's own activity.
                                AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialog.dismiss();
                                        AActivityBase.showToast("删除成功");
                                        queryManagers();
                                    }
                                });
                            }
                        }.start();

                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * Builds the admin picker's candidates: it fetches all group members, drops each one whose
     * user id matches a current manager, and clears each remaining member's selection flag. For
     * example, members A, B and C with manager B leave A and C.
     */
    private void getAdminMember() {
        new ThreadTaskObject(){
            @Override
            public void run() {
                List<GroupMemberModel> qunMembers = QunMemberManager.getQunMemberList(mQunId);
                for (int i = 0; i < mMemberBeanList.size(); i++) {
                    int finalI = i;
                    // Each pass filters the shrinking list by one manager; finalI copies i because
                    // the lambda needs an effectively final value.
                    qunMembers = qunMembers.stream().filter(model -> !model.getUserId().equals(mMemberBeanList.get(finalI).getUserId())).collect(Collectors.toList());
                }
                for (GroupMemberModel groupMemberListBean : qunMembers) {
                    groupMemberListBean.setSelect(false);
                }
                List<GroupMemberModel> finalQunMemberList = qunMembers;
                AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Built only when null, so a reopened dialog keeps the candidate list it
                        // was first built with until onClose clears it.
                        if (mDialogSelectAdmin == null) {
                            mDialogSelectAdmin = new DialogSelectAdmin(getActivity(), "新增管理员", finalQunMemberList);
                        }
                        mDialogSelectAdmin.show();
                        // Setting the listener after show replaces any listener set by an earlier
                        // call.
                        mDialogSelectAdmin.setListener(new DialogSelectAdmin.onGroupSelectListener() {
                            @Override
                            public void onSelect(String memebrIds, List<String> idList) {
                                mDialogSelectAdmin.dismiss();
                                new ThreadTaskObject(){
                                    @Override
                                    public void run() {
                                        // The dialog's member id string is passed as is; only a
                                        // true result shows the toast and reloads, and false
                                        // leaves the screen unchanged.
                                        if(QunMemberManager.addManager(memebrIds,mQunId)) {
                                            AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    AActivityBase.showToast("添加成功");
                                                    queryManagers();
                                                }
                                            });

                                        }
                                    }
                                }.start();
                            }

                            @Override
                            public void onClose() {
                                mDialogSelectAdmin.dismiss();
                                mDialogSelectAdmin = null;
                            }
                        });
                    }
                });

            }
        }.start();
    }

    /**
     * Loads the current managers off the main thread and swaps them into the shared list on the UI
     * thread, where the adapter reads it.
     */
    public void queryManagers(){

        new ThreadTaskObject(){
            @Override
            public void run() {
                List<MemberBean> managers = QunMemberManager.queryManagers(mQunId);
                AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing and refilling keeps the adapter's reference valid; a new list
                        // object would leave the adapter showing the old one.
                        mMemberBeanList.clear();
                        mMemberBeanList.addAll(managers);
                        mMemberAdapter.notifyDataSetChanged();
                    }
                });
            }
        }.start();
    }

    /**
     * Opens the rename dialog for one manager. The success callback looks the row up by id instead
     * of by position, so it still finds the right bean after a reload has refilled the list; if
     * that id is gone, nothing changes.
     */
    private void updateManager(String id,List<MemberBean> memberBeanList,int position){
        // Any rename dialog still open is dismissed first, so only one is shown.
        if (mDialogEditHint != null) {
            mDialogEditHint.dismiss();
            mDialogEditHint = null;
        }

        mDialogEditHint = new DialogEditHint(getActivity(), R.style.dialog_style, "修改名称", "请输入名称");
        mDialogEditHint.show();
        mDialogEditHint.setClicklistener(new DialogEditHint.ClickListenerInterface() {
            @Override
            public void doConfirm(String name) {
                // An empty name keeps the dialog open with a toast, and nothing is sent.
                if (TextUtils.isEmpty(name)) {
                    AActivityBase.showToast("输入不能为空");
                    return;
                }
                mDialogEditHint.dismiss();
                mDialogEditHint = null;
                new ThreadTaskObject() {
                    @Override
                    public void run() {
                        // On false, nothing is shown and the row keeps its old name.
                        boolean isSuccess = QunMemberManager.updateManager(id, name);
                        if(isSuccess){
                            AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    AActivityBase.showToast("修改成功");
                                    // On success, the row with the same id is updated in place,
                                    // and only that item is refreshed
                                    // instead of reloading the whole list.
                                    for (int i = 0; i < memberBeanList.size(); i++) {
                                        if (TextUtils.equals(id, memberBeanList.get(i).getId())) {
                                            memberBeanList.get(i).setManagerName(name);
                                            mMemberAdapter.notifyItemChanged(i);
                                            break;
                                        }
                                    }
                                }
                            });

                        }
                    }
                }.start();
            }

            @Override
            public void doCancel() {
                mDialogEditHint.dismiss();
                mDialogEditHint = null;
            }
        });
    }

    /**
     * Left empty; loading starts in initView once the group id is known.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        // Both buttons share getInspect: admin_bt passes 0 and inspect_bt passes 1.
        switch (v.getId()) {
            case R.id.admin_bt:
                getInspect(0);
                break;
            case R.id.inspect_bt:
                getInspect(1);
                break;
        }

    }

    /**
     * Type 0 adds the picked user through addManagerByMobile and any other value through
     * addViewManager. Both receive the nickname, group id, user id and username in that order. On
     * success the toast text follows the type, then the list reloads.
     */
    private void getInspect(int type) {
        if (mDialogSelectInspect != null) {
            mDialogSelectInspect.dismiss();
            mDialogSelectInspect = null;
        }

        mDialogSelectInspect = new DialogSelectInspect(getActivity(), "");
        mDialogSelectInspect.show();
        mDialogSelectInspect.setListener(new DialogSelectInspect.onGroupSelectListener() {
            @Override
            public void onSelect(UserInfoModel userInfoModel) {
                mDialogSelectInspect.dismiss();
                mDialogSelectInspect = null;

                new ThreadTaskObject() {
                    @Override
                    public void run() {
                        boolean isSuccess;
                        if (type == 0) {
                            isSuccess = QunMemberManager.addManagerByMobile(userInfoModel.getNickName(), mQunId, userInfoModel.getUserId(), userInfoModel.getUsername());
                        } else {
                            isSuccess = QunMemberManager.addViewManager(userInfoModel.getNickName(), mQunId, userInfoModel.getUserId(), userInfoModel.getUsername());
                        }
                        if (isSuccess) {
                            AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    AActivityBase.showToast(type == 0 ? "添加管理员成功" : "添加视查员成功");
                                    queryManagers();
                                }
                            });
                        }
                    }
                }.start();

            }
        });
    }

    /**
     * Clears the cached picker dialogs so a recreated view builds fresh ones instead of reusing
     * the admin picker's old candidate list.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mDialogSelectAdmin = null;
        mDialogSelectInspect = null;
    }
}
