/*
 * Lists the notices of one group from the "qunId" extra in a pull-to-refresh view. Tapping a
 * notice marks it read and opens it in a dialog; edit and delete actions come back from the
 * adapter. bindNoticeList loads on a worker thread, builds a new adapter there, and attaches it on
 * the UI thread. deleteNotice asks for confirmation, deletes in the background and then starts a
 * refresh, which calls bindNoticeList again. The create button is shown only when the caller sets
 * the "isShow" extra, and the list reloads on every onResume.
 */
package com.welraria.group.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.welraria.group.R;
import com.welraria.group.business.QunNoticeManager;
import com.welraria.group.model.QunNoticeModel;
import com.welraria.group.view.adapter.QunNoticeAdapter;
import com.welraria.group.view.dialog.DialogQunNotice;
import com.welraria.group.view.dialog.TipDialog;

import java.util.ArrayList;
import java.util.List;

public class ManageQunNoticeActivity extends AActivityPenEvent {
    private TextView tvCreateNew;

    SmartRefreshLayout smartRefresh;

    /**
     * Each background load replaces this field with a new list rather than filling it, and the
     * adapter built in the same load wraps that list.
     */
    List<QunNoticeModel> adapterList = new ArrayList<>();
    QunNoticeAdapter qunNoticeAdapter;
    String qunId;
    /**
     * The open delete confirmation, if any; while it is non-null, deleteNotice ignores new
     * requests.
     */
    private TipDialog tipDialog;
    RecyclerView recyclerview;
    /**
     * The notice dialog on screen, kept so that a later tap can close it before opening another.
     */
    private DialogQunNotice dialogQunNotice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_qun_notice);
        setBarTitle("群公告");

        initView();

        // Only controls whether the create button is visible; when the extra is absent it defaults
        // to false and the button is hidden.
        boolean isShow = getIntent().getBooleanExtra("isShow", false);
        qunId = getIntent().getStringExtra("qunId");

        recyclerview = findViewById(R.id.recyclerview);

        recyclerview.setLayoutManager(new LinearLayoutManager(this));

        smartRefresh=findViewById(R.id.smart_refresh);
        //禁用Refresh列表向上加载更多的功能
        smartRefresh.setEnableLoadMore(false);
        //设置下拉刷新的监听(OnRefreshListener)
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                bindNoticeList();
            }
        });

        if(isShow) {
            tvCreateNew.setVisibility(View.VISIBLE);
        }else{
            tvCreateNew.setVisibility(View.GONE);
        }

        tvCreateNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ManageQunNoticeActivity.this, CreateNoticeActivity.class);
                // The group id goes under the "qunIds" key here, while editAction passes the whole
                // notice under "qunNotice" instead.
                intent.putExtra("qunIds", qunId);
                startActivity(intent);
            }
        });
        bindNoticeList();
    }

    /**
     * Fetches notices and creates the adapter on a worker thread, then binds the adapter and the
     * tap handler and ends the refresh on the UI thread.
     */
    private void bindNoticeList() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                adapterList = QunNoticeManager.getNoticeList(qunId);

                // Edit opens CreateNoticeActivity with the notice itself; delete goes through
                // deleteNotice with the notice id.
                qunNoticeAdapter = new QunNoticeAdapter(adapterList, new QunNoticeAdapter.AdapterActionInterface() {
                    @Override
                    public void editAction(QunNoticeModel qunNoticeModel) {
                        Intent intent = new Intent(ManageQunNoticeActivity.this, CreateNoticeActivity.class);
                        intent.putExtra("qunNotice", qunNoticeModel);
                        startActivity(intent);
                    }

                    @Override
                    public void deleteAction(QunNoticeModel qunNoticeModel) {
                        deleteNotice(qunNoticeModel.getId());
                    }
                });

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        recyclerview.setAdapter(qunNoticeAdapter);
                        qunNoticeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                QunNoticeModel item = (QunNoticeModel)adapter.getItem(position);
                                // A notice with isRead 0 is marked read on a worker thread. The
                                // local model becomes 1 and its row is redrawn only when
                                // setNoticeRead returns true. The dialog below opens right away
                                // without waiting for that call.
                                if(item.getIsRead() == 0) {
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (QunNoticeManager.setNoticeRead(item.getId())) {
                                                item.setIsRead(1);
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        qunNoticeAdapter.notifyItemChanged(position);
                                                    }
                                                });
                                            }
                                        }
                                    }).start();
                                }
                                // Dismisses any earlier notice dialog first, so at most one is
                                // open at a time.
                                if(dialogQunNotice != null)
                                {
                                    dialogQunNotice.dismiss();
                                    dialogQunNotice = null;
                                }
                                dialogQunNotice = new DialogQunNotice(ManageQunNoticeActivity.this,R.style.dialog_style, item);
                                dialogQunNotice.show();
                            }
                        });
                        qunNoticeAdapter.notifyDataSetChanged();
                        // Stops the pull-down indicator only after the new adapter is attached.
                        smartRefresh.finishRefresh();
                    }
                });
            }
        }).start();
    }

    private void initView()
    {
        tvCreateNew = findViewById(R.id.tv_create_new);
    }

    /**
     * Opens a confirmation only when no other confirmation is open, so a second delete tap cannot
     * stack a second dialog.
     */
    public void deleteNotice(String qunNoticeId)
    {
        if(tipDialog == null)
        {
            tipDialog = new TipDialog(this, R.style.dialog_style, "温馨提示", "确定要删除吗？");
            // Holds on to the dialog this callback belongs to, so the success path dismisses that
            // one. tipDialog is cleared only if it still refers to it.
            final TipDialog shownDialog = tipDialog;
            tipDialog.show();
            tipDialog.setClicklistener(new TipDialog.ClickListenerInterface() {
                @Override
                public void doConfirm() {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // On a false result nothing runs on the UI thread. The dialog stays
                            // open and tipDialog stays set until the user cancels.
                            if(QunNoticeManager.deleteNotice(qunNoticeId)) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // autoRefresh starts a pull-down refresh, which fires the
                                        // listener set in onCreate and reloads through
                                        // bindNoticeList.
                                        smartRefresh.autoRefresh();
                                        shownDialog.dismiss();
                                        if (tipDialog == shownDialog) {
                                            tipDialog = null;
                                        }
                                        showToast("删除成功");
                                    }
                                });
                            }
                        }
                    }).start();
                }

                @Override
                public void doCancel() {
                    // Clearing the field lets the next deleteNotice call open a new confirmation.
                    tipDialog.dismiss();
                    tipDialog = null;
                }
            });
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Also runs after onCreate on first start, and whenever the screen returns, for example
        // after CreateNoticeActivity closes, so new or edited notices appear.
        bindNoticeList();
    }
}
