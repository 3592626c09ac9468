/*
 * Builds the personal-centre screen from the current user's profile, teacher and student links,
 * bound pens, up to three cloud books and a menu of personal pages. initView wires everything
 * once, and onResume re-runs the profile, pen, teacher/student and menu setup, so those methods
 * must be safe to repeat. The teacher/student, cloud-book and menu methods run their queries
 * inside a ThreadTaskObject. They then post view updates through the top activity's runOnUiThread,
 * and skip the update if no activity is on top. initPen stores the chosen pen in mPenInfoModel,
 * which the pen click listeners read only when clicked.
 */
package com.welraria.group.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luoxudong.app.threadpool.ThreadTaskObject;
import com.welraria.common.ZBPrivateFileUtil;
import com.welraria.control.ZBClickLimitUtil;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.business.BookManager;
import com.welraria.group.business.MasterManager;
import com.welraria.group.business.QunMsgManager;
import com.welraria.group.business.UserManager;
import com.welraria.group.databinding.FragmentMineBinding;
import com.welraria.group.model.CloudBookRecordBean;
import com.welraria.group.model.MenuItemBean;
import com.welraria.group.model.MsgModel;
import com.welraria.group.model.PenInfoModel;
import com.welraria.group.model.StudentModel;
import com.welraria.group.model.TeaStuModel;
import com.welraria.group.model.TeacherModel;
import com.welraria.group.pen.PenManager;
import com.welraria.group.util.AppUtils;
import com.welraria.group.util.GlideUtils;
import com.welraria.group.util.StringUtils;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.group.view.activity.AboutActivity;
import com.welraria.group.view.activity.MyCloudBookActivity;
import com.welraria.group.view.activity.MyPenActivity;
import com.welraria.group.view.activity.PenBindActivity;
import com.welraria.group.view.activity.UserActivity;
import com.welraria.group.view.activity.WebViewActivity;
import com.welraria.group.view.activity.mine.MyCollectionActivity;
import com.welraria.group.view.activity.mine.MyCommentActivity;
import com.welraria.group.view.activity.mine.MyMomentActivity;
import com.welraria.group.view.activity.mine.MyMsgActivity;
import com.welraria.group.view.activity.mine.MyRoleActivity;
import com.welraria.group.view.activity.mine.MyShareActivity;
import com.welraria.group.view.activity.mine.MyVoiceNoteActivity;
import com.welraria.group.view.adapter.MyBookAdapter;
import com.welraria.group.view.adapter.MyMenuAdapter;
import com.welraria.group.view.window.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * 个人中心
 */
public class MineFragment extends NoTitleBaseFragment<FragmentMineBinding> implements View.OnClickListener {
    /**
     * Root of the most recently inflated binding, kept so that setView can detach it from its old
     * parent before inflating a new one.
     */
    private View mView = null;
    /**
     * Pen picked by initPen for display. It stays null until a user with at least one pen is
     * shown, and the pen listeners return early while it is null.
     */
    private PenInfoModel mPenInfoModel;
    /**
     * Replaced by a new adapter on every initMenu run rather than updated in place.
     */
    private MyMenuAdapter mMenuAdapter;
    /**
     * Replaced by a new adapter on every initCloudBook run.
     */
    private MyBookAdapter mBookAdapter;

    @Override
    protected FragmentMineBinding setView(LayoutInflater inflater, ViewGroup container) {
        //先从旧的父布局中移除
        if (mView != null) {
            // A root still attached to an earlier container is removed from it first, so the same
            // view is never held by two parents.
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
        }

        //setView
        FragmentMineBinding binding = FragmentMineBinding.inflate(inflater, container, false);
        // The new root replaces the old one, so the next call detaches this view instead.
        mView = binding.getRoot();
        return binding;
    }

    @Override
    protected void initView(View view) {
        //标题栏
        ((ConstraintLayout.LayoutParams) getBinding().settingIv.getLayoutParams()).topMargin += StatusBarUtil.getStatusBarHeight(MyApp.getInstance());

        //个人信息
        initPerson();

        //关于我们、帮助手册
        getBinding().aboutLl.setOnClickListener(this);
        // Both rows route to onClick(View), which chooses the target by view id.
        getBinding().helpLl.setOnClickListener(this);

        //换肤
        getBinding().groupBg.setImageResource(AppUtils.getColorOrBg(R.mipmap.group_bg, R.mipmap.group_bg_party));
        // Each of these calls passes a pair of resources for the skin change; the one returned is
        // applied to the background, icons, text colours and bind button.
        getBinding().settingIv.setImageResource(AppUtils.getColorOrBg(R.mipmap.setting_icon, R.mipmap.setting_icon_party));
        getBinding().nameTv.setTextColor(ContextCompat.getColor(MyApp.getInstance(), AppUtils.getColorOrBg(R.color.white, R.color.color_FFE6AD)));
        getBinding().mobileTv.setTextColor(ContextCompat.getColor(MyApp.getInstance(), AppUtils.getColorOrBg(R.color.white, R.color.color_FFE6AD)));
        getBinding().penIv.setImageResource(AppUtils.getColorOrBg(R.mipmap.pen_disconnect_icon, R.mipmap.pen_disconnect_icon_party));
        getBinding().bindBt.setBackgroundResource(AppUtils.getColorOrBg(R.drawable.complete_bt_bg, R.drawable.complete_bt_bg_party));

        //所有师生
        getTeaAndStu();

        //笔
        initPen();

        //云本子
        initCloudBook();

        //云本子全部
        getBinding().allLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AActivityBase.startActivity(MyCloudBookActivity.class);
            }
        });

        //菜单列表数据
        initMenu();
    }

    /**
     * Fills the name, phone and avatar from UserManager.currentUserInfo, or shows the default
     * avatar when no user is loaded.
     */
    private void initPerson() {
        if (UserManager.currentUserInfo != null) {
            getBinding().nameTv.setText(UserManager.currentUserInfo.getNickName());
            getBinding().mobileTv.setText(UserManager.currentUserInfo.getPhone());
        }
        if (UserManager.currentUserInfo != null) {
            // The avatar URL is built from the user id plus the current time in milliseconds. Each
            // call therefore yields a new URL, so Glide, which keys its cache by URL by default,
            // reloads the image instead of reusing an old copy.
            GlideUtils.loadAvar(getActivity(), "https://oss.example/user/head/" + UserManager.currentUserInfo.getUserId() + ".png_thumbnail?time=" +
                    System.currentTimeMillis(),
                    getBinding().avarIv);
        } else {
            // With no current user, the name and phone texts keep whatever they showed before;
            // only the avatar is reset.
            getBinding().avarIv.setImageResource(R.mipmap.avar);
        }

    }

    /**
     * Builds the menu on a worker task and binds it on the UI thread. Item positions are fixed by
     * insertion order and must match the switch in the click listener.
     */
    private void initMenu() {
        //我的消息数
        ThreadTaskObject taskObject = new ThreadTaskObject() {
            @Override
            public void run() {
                //我的消息
                MsgModel msgModel = QunMsgManager.queryMyMessage();
                int myMsgNumber = 0;
                if (msgModel != null) {
                    myMsgNumber = Optional.ofNullable(msgModel.getBusinessCount()).orElse(0);
                }

                //是否显示我的点评
                String isUpper = ZBPrivateFileUtil.read(getActivity(), "isUpper");
                // Six items are always present, at positions 0 to 5, and the optional review item
                // becomes position 6.
                List<MenuItemBean> menuList = new ArrayList<>();
                menuList.add(new MenuItemBean(R.mipmap.role_icon, "我的身份", "0"));
                menuList.add(new MenuItemBean(R.mipmap.message_icon, "我的消息", myMsgNumber + ""));
                menuList.add(new MenuItemBean(R.mipmap.collection_icon, "我的收藏", "0"));
                menuList.add(new MenuItemBean(R.mipmap.share_icon, "我的分享", "0"));
                menuList.add(new MenuItemBean(R.mipmap.voice_icon, "有声笔记", "0"));
                menuList.add(new MenuItemBean(R.mipmap.moment_icon, "我的时刻", "0"));
                if (isUpper.equals("1")) {
                    menuList.add(new MenuItemBean(R.mipmap.comment_icon, "我的点评", "0"));
                }
                // With no top activity the menu is not rebuilt, and the previous adapter stays in
                // place.
                if (AActivityBase.getTopActivity() != null) {
                    AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //菜单
                            getBinding().menuRv.setLayoutManager(new LinearLayoutManager(MyApp.getInstance()));
                            // A fresh adapter is set on each run, so stale counts from an earlier
                            // resume are dropped.
                            mMenuAdapter = new MyMenuAdapter(MyApp.getInstance(), menuList);
                            getBinding().menuRv.setAdapter(mMenuAdapter);
                            mMenuAdapter.notifyDataSetChanged();
                            mMenuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                                    // Navigation happens only when ZBClickLimitUtil.isFastClick()
                                    // returns true; otherwise the tap is ignored.
                                    if (ZBClickLimitUtil.isFastClick()) {
                                        // Positions follow menuList order. For example, tapping
                                        // the second row (position 1) opens MyMsgActivity.
                                        switch (position) {
                                            case 0:
                                                AActivityBase.startActivity(MyRoleActivity.class);
                                                break;
                                            case 1:
                                                AActivityBase.startActivity(MyMsgActivity.class);
                                                break;
                                            case 2:
                                                AActivityBase.startActivity(MyCollectionActivity.class);
                                                break;
                                            case 3:
                                                AActivityBase.startActivity(MyShareActivity.class);
                                                break;
                                            case 4:
                                                AActivityBase.startActivity(MyVoiceNoteActivity.class);
                                                break;
                                            case 5:
                                                AActivityBase.startActivity(MyMomentActivity.class);
                                                break;
                                            // Reachable only when the review item was added, since
                                            // otherwise the list has just six rows.
                                            case 6:
                                                Bundle bundle = new Bundle();
                                                // The review page is always opened with recordId
                                                // "1".
                                                bundle.putString("recordId", "1");
                                                AActivityBase.startActivity(MyCommentActivity.class, bundle);
                                                break;
                                        }
                                    }
                                }
                            });
                        }
                    });
                }
            }
        };
        taskObject.start();
    }

    /**
     * Loads the user's cloud books on a worker task and shows at most three in a three-column
     * grid. The grid is set up only from initView, so it is not refreshed on resume.
     */
    private void initCloudBook() {
        ThreadTaskObject taskObject = new ThreadTaskObject() {
            @Override
            public void run() {
                List<CloudBookRecordBean> cloudBookRecordBeans = BookManager.userCloudBooks();
                // More than three books are cut to the first three in list order; for example,
                // five books show the first three. A list of three or fewer is used as is.
                List<CloudBookRecordBean> finalCloudBookRecordBeans = cloudBookRecordBeans.size() > 3 ? cloudBookRecordBeans.stream().limit(3).collect(Collectors.toList()) : cloudBookRecordBeans;
                // Without a top activity there is nowhere to post the UI update, so the loaded
                // list is dropped.
                if (AActivityBase.getTopActivity() == null) {
                    return;
                }
                AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getBinding().bookRv.setLayoutManager(new GridLayoutManager(MyApp.getInstance(), 3));
                        mBookAdapter = new MyBookAdapter(finalCloudBookRecordBeans);
                        getBinding().bookRv.setAdapter(mBookAdapter);
                        mBookAdapter.notifyDataSetChanged();
                        mBookAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                                // The page to open starts as the record's last written page. An
                                // entry for the book id in PenManager.lastWritePageMap replaces it
                                // when present and non-null. For example, a record page of 4 with
                                // a map value of 7 opens page 7.
                                int lastWritePage = finalCloudBookRecordBeans.get(position).getLastWritePage();
                                if (PenManager.lastWritePageMap.containsKey(finalCloudBookRecordBeans.get(position).getId()) && PenManager.lastWritePageMap.get(finalCloudBookRecordBeans.get(position).getId()) != null) {
                                    lastWritePage = PenManager.lastWritePageMap.get(finalCloudBookRecordBeans.get(position).getId());
                                }
                                // Math.max keeps the page at 1 or above, so a record page of 0
                                // with no map entry opens page 1.
                                PenManager.setCloudBookRecordBean(finalCloudBookRecordBeans.get(position), Math.max(1, lastWritePage));
                                AActivityBase.start2NewPaintingActivity();
                            }
                        });
                    }
                });
            }
        };
        taskObject.start();
    }

    /**
     * Queries the user's teachers and students on a worker task and shows or hides the
     * teacher/student row on the UI thread.
     */
    private void getTeaAndStu() {
        ThreadTaskObject taskObject = new ThreadTaskObject() {
            @Override
            public void run() {
                TeaStuModel teaStuModel = MasterManager.queryUserTeaStu();
                if (AActivityBase.getTopActivity() != null) {
                    AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The row is hidden when the query returns null or when both lists are
                            // empty.
                            if (teaStuModel != null) {
                                getBinding().masterLl.setVisibility(View.VISIBLE);
                                // Null lists become empty ones, so the size checks and the string
                                // helpers never see null.
                                List<TeacherModel> teaList = Optional.ofNullable(teaStuModel.getTeaList()).orElse(new ArrayList<>());
                                List<StudentModel> stuList = Optional.ofNullable(teaStuModel.getStuList()).orElse(new ArrayList<>());
                                // One non-empty list is enough to show the row. For example, two
                                // teachers and no students set both texts, and the student text is
                                // built from an empty list.
                                if (teaList.size() > 0 || stuList.size() > 0) {
                                    getBinding().masterTv.setText(StringUtils.getTeaString(teaList, " "));
                                    getBinding().apprenticeTv.setText(StringUtils.getStuString(stuList, " "));
                                } else {
                                    getBinding().masterLl.setVisibility(View.GONE);
                                }
                            } else {
                                getBinding().masterLl.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            }
        };
        taskObject.start();
    }

    /**
     * Shows either the bind prompt or one chosen pen with its connection and battery state, and
     * always wires the settings icon.
     */
    public void initPen() {
        // With no user or a null pen list, the pen views keep their previous state and no pen
        // listeners are set.
        if (UserManager.currentUserInfo != null && UserManager.currentUserInfo.getPenInfos() != null) {
            List<PenInfoModel> penInfoModelList = UserManager.currentUserInfo.getPenInfos();
            // Serial saved under "connectSuccessPen"; it is matched against both serial fields of
            // each pen below.
            String connectSuccessPenSerial = ZBPrivateFileUtil.read(MyApp.getInstance(), "connectSuccessPen");
            // With an empty pen list, only the bind prompt is visible and its button opens the
            // binding page.
            if (penInfoModelList.size() == 0) {    //没有笔的状态
                getBinding().penIv.setImageResource(AppUtils.getColorOrBg(R.mipmap.pen_disconnect_icon, R.mipmap.pen_disconnect_icon_party));
                getBinding().penStatusIv.setVisibility(View.GONE);
                getBinding().penBindCl.setVisibility(View.GONE);
                getBinding().penUnbindCl.setVisibility(View.VISIBLE);

                getBinding().bindBt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AActivityBase.startActivity(PenBindActivity.class);
                    }
                });
            } else {    //有笔展示
                getBinding().penBindCl.setVisibility(View.VISIBLE);
                getBinding().penUnbindCl.setVisibility(View.GONE);
                PenInfoModel connectPen;
                // A single pen is always shown, whatever serial was saved.
                if (penInfoModelList.size() == 1) {   //只有一支笔
                    connectPen = penInfoModelList.get(0);
                    mPenInfoModel = connectPen;
                } else {   //多支笔的情况
                    // With several pens, a match on pen serial wins over a match on td serial. For
                    // example, if one pen matches each field, the pen-serial match is chosen.
                    if (!TextUtils.isEmpty(connectSuccessPenSerial)) {   //有连接成功的笔
                        LogUtils.e(connectSuccessPenSerial);
                        PenInfoModel penInfoModel = penInfoModelList.stream().filter(m -> m.getPenSerial().equals(connectSuccessPenSerial)).findAny().orElse(null);
                        PenInfoModel penInfoModel1 = penInfoModelList.stream().filter(m -> m.getTdSerial().equals(connectSuccessPenSerial)).findAny().orElse(null);

                        if (penInfoModel != null) {
                            mPenInfoModel = penInfoModel;
                            connectPen = mPenInfoModel;
                            LogUtils.i(mPenInfoModel.getPenSerial());
                        } else if (penInfoModel1 != null) {
                            mPenInfoModel = penInfoModel1;
                            connectPen = mPenInfoModel;
                            LogUtils.i(mPenInfoModel.getTdSerial());
                        } else {
                            connectPen = null;
                            LogUtils.i("penInfoModel==null");
                        }

                        // With no match, falls back to the last pen in the list.
                        if (connectPen == null) {
                            connectPen = penInfoModelList.get(penInfoModelList.size() - 1);
                            mPenInfoModel = connectPen;
                        }
                    } else {
                        // With no saved serial, the last pen in the list is shown.
                        connectPen = penInfoModelList.get(penInfoModelList.size() - 1);
                        mPenInfoModel = connectPen;
                    }
                }
                if (connectPen != null) {
                    getBinding().penNameTv.setText(connectPen.getPenName());
                    // The serial line shows the td serial, even when the match was made on the pen
                    // serial.
                    getBinding().penSerialTv.setText(connectPen.getTdSerial());
                    // Only the two handled states change the status views; any other state leaves
                    // them as they were.
                    switch (connectPen.getPenState()) {
                        case UnConnected:
                            getBinding().penStatusIv.setVisibility(View.VISIBLE);
                            getBinding().penIv.setImageResource(AppUtils.getColorOrBg(R.mipmap.pen_disconnect_icon, R.mipmap.pen_disconnect_icon_party));
                            getBinding().electricIv.setVisibility(View.GONE);
                            getBinding().elecNumTv.setVisibility(View.GONE);
                            getBinding().connectTv.setVisibility(View.VISIBLE);
                            getBinding().allPenTv.setVisibility(View.GONE);
                            break;
                        case Connected:
                            getBinding().penStatusIv.setVisibility(View.GONE);
                            getBinding().penIv.setImageResource(AppUtils.getColorOrBg(R.mipmap.pen_connected_icon, R.mipmap.pen_disconnect_icon_party));
                            getBinding().electricIv.setVisibility(View.VISIBLE);
                            getBinding().elecNumTv.setVisibility(View.VISIBLE);
                            getBinding().connectTv.setVisibility(View.GONE);
                            getBinding().allPenTv.setVisibility(View.VISIBLE);
                            // The low-battery threshold comes from the stored "electricity" value
                            // and defaults to 20 when empty.
                            String electricPercent = ZBPrivateFileUtil.read(MyApp.getInstance(), "electricity");
                            if (TextUtils.isEmpty(electricPercent)) {
                                electricPercent = "20";
                            }
                            //电量状态给它改变下
                            if (connectPen.getBatteryPercent() != null) {
                                getBinding().elecNumTv.setText(connectPen.getBatteryPercent() + "%");
                                // Both values are parsed as integers. A battery of "15" against a
                                // threshold of 20 shows the low icon in the red-orange colour,
                                // while "20" is not below the threshold and shows the full icon in
                                // green.
                                if (Integer.parseInt(connectPen.getBatteryPercent()) < Integer.parseInt(electricPercent)) {
                                    getBinding().electricIv.setImageResource(R.mipmap.electric_low_icon);
                                    getBinding().elecNumTv.setTextColor(ContextCompat.getColor(MyApp.getInstance(), R.color.color_FF643A));
                                } else {
                                    getBinding().electricIv.setImageResource(R.mipmap.electric_fill_icon);
                                    getBinding().elecNumTv.setTextColor(ContextCompat.getColor(MyApp.getInstance(), R.color.color_38B865));
                                }
                            }
                            break;
                    }
                }

                // Both this listener and the next read mPenInfoModel when clicked, so after a
                // resume they open whichever pen initPen picked last.
                getBinding().allPenTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mPenInfoModel == null) {
                            return;
                        }
                        // The chosen pen is passed to MyPenActivity as the "pen" extra.
                        startActivity(new Intent(MyApp.getInstance(), MyPenActivity.class)
                                .putExtra("pen", mPenInfoModel));
                    }
                });

                getBinding().connectTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mPenInfoModel == null) {
                            return;
                        }
                        //未连接的
                        startActivity(new Intent(MyApp.getInstance(), MyPenActivity.class)
                                .putExtra("pen", mPenInfoModel));
                    }
                });

            }
        }

        // Wired on every call, including when no user or no pen list is present.
        getBinding().settingIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AActivityBase.startActivity(UserActivity.class);
            }
        });
    }

    /**
     * Intentionally empty: all loading happens in initView and onResume.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    public void onResume() {
        super.onResume();
        initPerson();
        initPen();
        getTeaAndStu();
        initMenu();
    }

    @Override
    public void onClick(View v) {
        // The about and help rows react only when ZBClickLimitUtil.isFastClick() returns true.
        if (ZBClickLimitUtil.isFastClick()) {
            int id = v.getId();
            if (id == R.id.about_ll) {     //关于
                AActivityBase.startActivity(AboutActivity.class);
            } else if (id == R.id.help_ll) {      //帮助手册
                // The help page opens in WebViewActivity, which gets its page address and its
                // title through the "url" and "title" extras.
                Intent intent = new Intent(MyApp.getInstance(), WebViewActivity.class);
                intent.putExtra("url", "https://group.example/chooseHelp");
                intent.putExtra("title", "使用帮助");
                startActivity(intent);
            }
        }
    }

}
