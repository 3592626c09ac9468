/*
 * Manages the TeaStu relations of one group, whose id comes from the "qunId" argument. getData
 * queries MasterManager on a ThreadTaskObject. It then rebuilds TeacherAdapter on the UI thread
 * over the returned list and reattaches all listeners. Adding goes through two dialogs in order:
 * DialogSelectTeacher picks a member, then getQunMember shows DialogSelectAdmin to pick
 * apprentices. The result is saved with createTeaStu or addStu. Deletions ask for confirmation
 * through DialogCommon before calling deleteTeaStu. Every UI step is posted through
 * AActivityBase.getTopActivity().
 */
package com.welraria.group.view.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luoxudong.app.threadpool.ThreadTaskObject;
import com.welraria.control.ZBClickLimitUtil;
import com.welraria.group.R;
import com.welraria.group.business.MasterManager;
import com.welraria.group.business.QunMemberManager;
import com.welraria.group.databinding.FragmentMasterBinding;
import com.welraria.group.model.GroupMemberModel;
import com.welraria.group.model.TeacherModel;
import com.welraria.group.util.AppUtils;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.group.view.adapter.TeacherAdapter;
import com.welraria.group.view.dialog.DialogCommon;
import com.welraria.group.view.dialog.DialogSelectAdmin;
import com.welraria.group.view.dialog.DialogSelectTeacher;

import java.util.List;

public class MasterFragment extends NoTitleBaseFragment<FragmentMasterBinding> {

    /**
     * When this is empty, initView returns before loading data or wiring the add button, leaving
     * the screen inert.
     */
    private String mQunId;
    private TeacherAdapter mTeacherAdapter;
    /**
     * Held so that a dialog still open from an earlier add is dismissed before a new one is shown.
     */
    private DialogSelectTeacher mDialogSelectTeacher;
    /**
     * Reused while non-null and cleared on select or close, so getQunMember builds a fresh one
     * only after the previous one has finished.
     */
    private DialogSelectAdmin mDialogSelectAdmin;


    @Override
    protected FragmentMasterBinding setView(LayoutInflater inflater, ViewGroup container) {
        return FragmentMasterBinding.inflate(inflater, container, false);
    }

    @Override
    protected void initView(View view) {
        // Requires an arguments bundle; getArguments() returning null would throw here.
        mQunId = getArguments().getString("qunId");
        if (TextUtils.isEmpty(mQunId)) {
            return;
        }
        getBinding().addBt.setBackgroundResource(AppUtils.getColorOrBg(R.drawable.login_bt_select, R.drawable.login_bt_select_party));
        getData();

        getBinding().addBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addTeaStu();
            }
        });
    }

    /**
     * Each call builds a new layout manager and adapter over a freshly queried list. The
     * teacherModels list is captured by the delete listener, so deleteTeacher edits the same list
     * the adapter displays.
     */
    private void getData() {
        new ThreadTaskObject() {
            @Override
            public void run() {
                List<TeacherModel> teacherModels = MasterManager.queryQunTeaStu(mQunId);
                AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Skips binding when the fragment is no longer attached to an activity.
                        if (getActivity() == null) {
                            return;
                        }
                        getBinding().teaRv.setLayoutManager(new LinearLayoutManager(getActivity()));
                        mTeacherAdapter = new TeacherAdapter(teacherModels);
                        View emptyView = LayoutInflater.from(getActivity()).inflate(AppUtils.getColorOrBg(R.layout.empty_data, R.layout.empty_data_party), null, false);
                        mTeacherAdapter.setEmptyView(emptyView);
                        getBinding().teaRv.setAdapter(mTeacherAdapter);
                        mTeacherAdapter.notifyDataSetChanged();

                        //删除师傅
                        mTeacherAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                            @Override
                            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                // deleteTeacher runs only when ZBClickLimitUtil.isFastClick()
                                // returns true.
                                if (ZBClickLimitUtil.isFastClick()) {
                                    deleteTeacher(teacherModels, position);
                                }
                            }
                        });

                        //删除学徒+添加学徒
                        mTeacherAdapter.setStuListener(new TeacherAdapter.onStuListener() {

                            @Override
                            public void deleteStu(String id) {
                                deleteStudent(id);
                            }

                            @Override
                            public void addStu(String id, String userId, List<String> stuIds) {
                                getQunMember(id, userId, stuIds);
                            }


                        });

                    }
                });
            }
        }.start();
    }

    /**
     * 新增师傅
     */
    private void addTeaStu() {
        // Loads the group's members off the main thread before the picker dialog is built.
        new ThreadTaskObject() {
            @Override
            public void run() {
                List<GroupMemberModel> qunMemberList = QunMemberManager.getQunMemberList(mQunId);
                AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Dismisses any dialog left from a previous tap so that only one picker is
                        // showing.
                        if (mDialogSelectTeacher != null) {
                            mDialogSelectTeacher.dismiss();
                            mDialogSelectTeacher = null;
                        }
                        mDialogSelectTeacher = new DialogSelectTeacher(getActivity(), "新增师傅", qunMemberList);
                        mDialogSelectTeacher.show();

                        mDialogSelectTeacher.setListener(new DialogSelectTeacher.onGroupSelectListener() {
                            @Override
                            public void onSelect(String userId, String memberId) {
                                mDialogSelectTeacher.dismiss();
                                // The chosen memberId becomes getQunMember's id and userId becomes
                                // its userId. A null userIds makes the later save call
                                // createTeaStu.
                                getQunMember(memberId, userId, null);

                            }

                            @Override
                            public void onClose() {
                                mDialogSelectTeacher.dismiss();
                            }
                        });
                    }
                });

            }
        }.start();

    }

    /**
     * The relation is deleted only on confirmation. On success the whole list is reloaded through
     * getData. On failure no message is shown and the list stays as it was.
     */
    private void deleteStudent(String id) {
        new DialogCommon.Builder(getActivity())
                .setTitle("提示")
                .setMessage("确定删除该师徒关系吗")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        new ThreadTaskObject() {
                            @Override
                            public void run() {
                                if (MasterManager.deleteTeaStu(id)) {
                                    AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            AActivityBase.showToast("删除成功");
                                            getData();
                                        }
                                    });

                                }
                            }
                        }.start();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    /**
     * Deletes using the captured list and the tapped position. On success it removes that element
     * from the same list and notifies the adapter instead of reloading. For example, with [T1, T2,
     * T3] and position 1, T2's id is deleted and the list becomes [T1, T3].
     */
    private void deleteTeacher(List<TeacherModel> list, int position) {
        new DialogCommon.Builder(getActivity())
                .setTitle("提示")
                .setMessage("确定删除该师徒关系吗")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        new ThreadTaskObject() {
                            @Override
                            public void run() {
                                if (MasterManager.deleteTeaStu(list.get(position).getId())) {
                                    AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            AActivityBase.showToast("删除成功");
                                            list.remove(list.get(position));
                                            mTeacherAdapter.notifyDataSetChanged();
                                        }
                                    });


                                }
                            }
                        }.start();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    /**
     * The id and userId describe the relation being edited. userIds is non-null when apprentices
     * already exist and null for a new relation.
     */
    private void getQunMember(String id, String userId, List<String> userIds) {
        new ThreadTaskObject() {
            @Override
            public void run() {
                List<GroupMemberModel> groupMemberModelList = QunMemberManager.getQunMemberList(mQunId);
                for (GroupMemberModel groupMemberModel : groupMemberModelList) {
                    // Clears the selection flag on every fetched member before the dialog receives
                    // the list.
                    groupMemberModel.setSelect(false);
                }
                AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // When a dialog already exists it is shown again with the member list,
                        // userId and userIds it was built with, and this call's new values are not
                        // used.
                        if (mDialogSelectAdmin == null) {
                            mDialogSelectAdmin = new DialogSelectAdmin(getActivity(), "新增徒弟", groupMemberModelList, userId, userIds);
                        }
                        mDialogSelectAdmin.show();

                        // The listener is replaced on every show, so the callbacks always use this
                        // call's id and userIds.
                        mDialogSelectAdmin.setListener(new DialogSelectAdmin.onGroupSelectListener() {
                            @Override
                            public void onSelect(String value, List<String> ids) {
                                mDialogSelectAdmin.dismiss();
                                mDialogSelectAdmin = null;

                                new ThreadTaskObject() {
                                    @Override
                                    public void run() {
                                        // existing apprentices given: add to the relation, otherwise create it
                                        boolean b = userIds != null ? MasterManager.addStu(id, ids) : MasterManager.createTeaStu(id, ids);

                                        // When the save returns false, nothing is shown and the
                                        // list is not reloaded.
                                        if (b) {
                                            AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    AActivityBase.showToast("添加成功");
                                                    getData();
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
     * Intentionally empty; all loading starts from initView.
     */
    @Override
    protected void initData(Bundle bundle) {}
}
