/*
 * Shows the signed-in user's menu page: a log-out action guarded by a confirmation dialog,
 * shortcuts to the profile, help, settings and about screens, and a list of the user's groups that
 * switches the hosting HomeActivity to another group. Every click handler runs its action only
 * when ZBClickLimitUtil.isFastClick() returns true. The group list reads
 * UserManager.currentGroupList both to build its adapter and to look up the clicked item, so the
 * two stay aligned by position. The fragment must be hosted by HomeActivity, since its host is
 * cast to that type.
 */
package com.welraria.group.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welraria.control.ZBClickLimitUtil;
import com.welraria.group.R;
import com.welraria.group.business.UserManager;
import com.welraria.group.pen.ZBPenManager;
import com.welraria.group.view.activity.AboutActivity;
import com.welraria.group.view.activity.HomeActivity;
import com.welraria.group.view.activity.LoginActivity;
import com.welraria.group.view.activity.SettingsActivity;
import com.welraria.group.view.activity.UserActivity;
import com.welraria.group.view.activity.WebViewActivity;
import com.welraria.group.view.adapter.GroupMenuAdapter;
import com.welraria.group.view.control.AutoRecyclerView;
import com.welraria.group.view.dialog.DialogHint;

/**
 * @Package com.welraria.group.view.fragment
 * @Description: 用户Fragment
 */
public class UserFragment extends Fragment {

    TextView tv_title;
    private LinearLayout ll_help;
    private LinearLayout ll_set;
    private LinearLayout ll_about;

    /**
     * Holds the log-out confirmation dialog between clicks so a later click can dismiss it before
     * a new one is built.
     */
    private DialogHint dialogHint;

    public GroupMenuAdapter groupMenuAdapter;

    public AutoRecyclerView recyclerview_group;//分组列表

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user, container, false);
        tv_title = view.findViewById(R.id.tv_title);
        recyclerview_group = view.findViewById(R.id.recyclerview_group);
        ll_help = view.findViewById(R.id.ll_help);
        ll_set = view.findViewById(R.id.ll_set);
        ll_about = view.findViewById(R.id.ll_about);
        TextView tvExit = view.findViewById(R.id.tv_exit);

        // The cast throws ClassCastException if the host is not a HomeActivity; the help handler
        // below uses this captured reference.
        HomeActivity homeActivity = (HomeActivity) getActivity();

        tvExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ZBClickLimitUtil.isFastClick()) {
                    // Dismisses and drops any earlier dialog first, so only one confirmation is
                    // ever held in dialogHint.
                    if (dialogHint != null) {
                        dialogHint.dismiss();
                        dialogHint = null;
                    }
                    dialogHint = new DialogHint(getActivity(), R.style.dialog_style, "温馨提示", "确定要退出登录吗?");
                    dialogHint.show();
                    dialogHint.setClickListener(new DialogHint.ClickListenerInterface() {
                        @Override
                        public void doConfirm() {
                            // On confirm, the session is cleared through UserManager.logOut(),
                            // LoginActivity is started, and the host activity is finished so it is
                            // not left on the back stack.
                            dialogHint.dismiss();
                            //退出登录
                            UserManager.logOut();
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                            getActivity().finish();
                        }

                        @Override
                        public void doCancel() {
                            // Cancel only closes the dialog; the user stays signed in.
                            dialogHint.dismiss();
                        }
                    });
                }
            }
        });


        //跳转个人信息页面
        view.findViewById(R.id.ll_user_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ZBClickLimitUtil.isFastClick()) {
                    // Profile, settings and about screens are opened through HomeActivity's static
                    // helper; the help page is instead opened with an Intent built here.
                    HomeActivity.startActivity(UserActivity.class);
                }
            }
        });

        //使用帮助
        ll_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ZBClickLimitUtil.isFastClick()) {
                    Intent intent = new Intent(homeActivity, WebViewActivity.class);
                    // WebViewActivity receives the page address under the "url" extra and the
                    // screen caption under the "title" extra.
                    intent.putExtra("url", "https://docs.example/workBook");
                    intent.putExtra("title", "使用帮助");
                    startActivity(intent);
                }
            }
        });

        //系统设置
        ll_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ZBClickLimitUtil.isFastClick()) {
                    HomeActivity.startActivity(SettingsActivity.class);
                }
            }
        });

        //关于
        ll_about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ZBClickLimitUtil.isFastClick()) {
                    HomeActivity.startActivity(AboutActivity.class);
                }
            }
        });

        //绑定分组
        bindGroupList();

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Only defers to the superclass; all setup happens in onCreateView.
        super.onActivityCreated(savedInstanceState);
    }


    /**
     * 绑定分组列表
     */
    private void bindGroupList() {

        // The adapter is built on the same list the click handler indexes, so position n in the
        // view maps to currentGroupList.get(n).
        groupMenuAdapter = new GroupMenuAdapter(UserManager.currentGroupList);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getContext());
        recyclerview_group.setLayoutManager(mLinearLayoutManager);
        recyclerview_group.setAdapter(groupMenuAdapter);

        groupMenuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ZBClickLimitUtil.isFastClick()) {
                    HomeActivity activity = (HomeActivity) getActivity();

                    // Clicking the group that is already active does nothing; equals is called on
                    // lastGroupId, so it must not be null here.
                    if (UserManager.lastGroupId.equals(UserManager.currentGroupList.get(position).getId())) {
                        return;
                    }

                    //停止接收笔迹
                    ZBPenManager.stopReceiveStroke();
                    activity.changGroup(UserManager.currentGroupList.get(position).getId());
                }
            }
        });

        groupMenuAdapter.notifyDataSetChanged();
    }

}
