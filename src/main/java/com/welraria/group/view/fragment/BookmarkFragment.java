/*
 * Lists the user's bookmark folders from the shared CollectionManager.bookmarkModelList in a
 * pull-to-refresh RecyclerView and lets the user create, rename and delete them. Each
 * CollectionManager call runs on a new worker thread and posts its UI updates back with
 * runOnUiThread. bindBookmarkList reloads the list, leaves edit mode and builds a fresh adapter,
 * so it is where the adapter and item clicks are set up. Edit mode lives in isBianJi plus
 * editList: item taps add folders to or remove them from editList, and the rename and delete rows
 * act on that selection.
 */
package com.welraria.group.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.welraria.control.ZBClickLimitUtil;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.business.CollectionManager;
import com.welraria.group.model.BookmarkModel;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.group.view.activity.CollectionActivity;
import com.welraria.group.view.adapter.BookMarkAdapter;
import com.welraria.group.view.control.AutoRecyclerView;
import com.welraria.group.view.dialog.DialogBookmark;
import com.welraria.group.view.dialog.TipDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏
 */
public class BookmarkFragment extends Fragment {

    private TextView tv_add;
    private TextView tv_bianji;
    public AutoRecyclerView recyclerView;

    /**
     * True while rows are selectable; toggled by tv_bianji and reset to false by every reload.
     */
    private boolean isBianJi = false;

    /**
     * Replaced on every bindBookmarkList, so handlers that call notifyDataSetChanged use whichever
     * adapter is current.
     */
    private BookMarkAdapter bookMarkAdapter;

    private SmartRefreshLayout smart_refresh;
    private LinearLayout ll_bottom;
    private TextView tv_mingming;
    private RelativeLayout rl_mingming;

    private RelativeLayout rl_delete;


    public boolean isBianJi() {
        return isBianJi;
    }

    /**
     * Shared by the create and rename flows. An earlier instance is dismissed before a new one is
     * made, so only one is on screen.
     */
    private DialogBookmark dialogBookmark;

    //编辑的列表
    public List<BookmarkModel> editList = new ArrayList<>();
    /**
     * 删除
     */
    private TipDialog deleteDialog;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bookmark, container, false);
        tv_add = view.findViewById(R.id.tv_add);
        tv_bianji = view.findViewById(R.id.tv_bianji);
        recyclerView = view.findViewById(R.id.recyclerview);

        tv_mingming = view.findViewById(R.id.tv_mingming);
        rl_mingming = view.findViewById(R.id.rl_mingming);

        rl_delete = view.findViewById(R.id.rl_delete);
        ll_bottom = view.findViewById(R.id.ll_bottom);
        smart_refresh = view.findViewById(R.id.smart_refresh);
        // Only pull-down is enabled; a refresh reloads the whole list through bindBookmarkList and
        // leaves edit mode off.
        smart_refresh.setEnableLoadMore(false);
        smart_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                bindBookmarkList();
            }
        });

        //新建收藏夹
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialogBookmark != null) {
                    dialogBookmark.dismiss();
                    dialogBookmark = null;
                }
                dialogBookmark = new DialogBookmark(getActivity(), R.style.dialog_style, 2);
                dialogBookmark.show();
                // Setting the listener after show() works because both run in this click on the UI
                // thread, before any dialog tap can be handled.
                dialogBookmark.setClicklistener(new DialogBookmark.ClickListenerInterface() {
                    @Override
                    public void doConfirm(String bookmarkName) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // A non-null result from createBookmark counts as success; failure
                                // shows nothing. getActivity() is checked because the fragment may
                                // be detached by the time the worker finishes.
                                if (CollectionManager.createBookmark(bookmarkName) != null) {
                                    Activity activity = getActivity();
                                    if (activity != null) activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            AActivityBase.showToast("新建收藏夹成功");
                                            bookMarkAdapter.notifyDataSetChanged();
                                        }
                                    });
                                }
                            }
                        }).start();
                        // The dialog closes at once, without waiting for the worker's result.
                        dialogBookmark.dismiss();
                    }

                    @Override
                    public void doCancel() {
                        dialogBookmark.dismiss();
                    }
                });
            }
        });


        //编辑
        tv_bianji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flipping the mode also empties the selection via toBianji; notifying the adapter
                // redraws the rows.
                toBianji(!isBianJi);
                bookMarkAdapter.notifyDataSetChanged();
            }
        });

        //重命名
        rl_mingming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty selection does nothing. The item handler keeps this row clickable only
                // while exactly one folder is selected, so editList.get(0) below is that folder.
                if (editList.isEmpty()) {
                    return;
                }
                if (dialogBookmark != null) {
                    dialogBookmark.dismiss();
                }
                dialogBookmark = new DialogBookmark(getActivity(), R.style.dialog_style, 1);
                dialogBookmark.setEt_name("");
                dialogBookmark.show();
                dialogBookmark.setClicklistener(new DialogBookmark.ClickListenerInterface() {
                    @Override
                    public void doConfirm(String bookmarkName) {
                        // Here the dialog closes before the worker starts. Success is judged by
                        // renameBookmark returning true, and failure is silent.
                        dialogBookmark.dismiss();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {

                                if (CollectionManager.renameBookmark(bookmarkName, editList.get(0).getId())) {
                                    Activity activity = getActivity();
                                    if (activity != null) activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            bookMarkAdapter.notifyDataSetChanged();
                                            AActivityBase.showToast(activity.getString(R.string.name_success));
                                        }
                                    });

                                }
                            }
                        }).start();
                    }
                    @Override
                    public void doCancel() {
                        dialogBookmark.dismiss();
                    }
                });
            }
        });

        //删除
        rl_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With nothing selected, only a prompt toast appears.
                if (editList.size() == 0) {
                    AActivityBase.showToast(getString(R.string.select_mark_delete));
                } else {
                    // The delete prompt is created on first use and reused; its listener is set
                    // again on each tap.
                    if (deleteDialog == null) {
                        deleteDialog = new TipDialog(getActivity(), R.style.dialog_style, getString(R.string.warm_prompt), getString(R.string.delete_mark_all_content));
                    }
                    deleteDialog.show();
                    deleteDialog.setClicklistener(new TipDialog.ClickListenerInterface() {
                        @Override
                        public void doConfirm() {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {

                                    // All selected folders are deleted in one call. On success the
                                    // prompt is dismissed on the UI thread and editList is cleared
                                    // on the worker. On failure the prompt stays open with the
                                    // selection intact.
                                    if (CollectionManager.deleteBookmark(editList)) {
                                        Activity activity = getActivity();
                                        if (activity != null) activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                deleteDialog.dismiss();
                                                AActivityBase.showToast(activity.getString(R.string.delete_mark_success));
                                                bookMarkAdapter.notifyDataSetChanged();
                                            }
                                        });
                                        editList.clear();
                                    }
                                }
                            }).start();
                        }

                        @Override
                        public void doCancel() {
                            deleteDialog.dismiss();
                        }
                    });
                }
            }
        });

        // Initial load; bookMarkAdapter exists only after this posts back to the UI thread.
        bindBookmarkList();
        return view;
    }

    /**
     * 是否编辑
     *
     * @param bl
     */
    private void toBianji(boolean bl) {
        editList = new ArrayList<>();
        isBianJi = bl;
        if (!bl) {
            tv_bianji.setText(getString(R.string.redact));
            ll_bottom.setVisibility(View.GONE);
        } else {
            tv_bianji.setText(getString(R.string.cancel));
            ll_bottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Calls CollectionManager.getBookmarkList() on a worker thread, then, on the top activity's UI
     * thread, reads CollectionManager.bookmarkModelList and leaves edit mode. It then binds a new
     * adapter and layout manager, adds the empty_data view and item listener, and stops the
     * refresh animation.
     */
    public void bindBookmarkList() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                CollectionManager.getBookmarkList();
                AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        toBianji(false);
                        bookMarkAdapter = new BookMarkAdapter(CollectionManager.bookmarkModelList);
                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        recyclerView.setAdapter(bookMarkAdapter);
                        bookMarkAdapter.setEmptyView(LayoutInflater.from(MyApp.getInstance()).inflate(R.layout.empty_data, null, false));
                        bookMarkAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                ImageView checkbox = view.findViewById(R.id.checkbox);
                                // In edit mode only folders with isDefault 0 can be toggled.
                                // contains and remove compare with BookmarkModel.equals, and the
                                // checkbox icon swaps between icon_slices for selected and
                                // icon_slicesno for unselected. Taps on other folders leave the
                                // selection unchanged but still refresh the rename state.
                                if (isBianJi) {
                                    if (CollectionManager.bookmarkModelList.get(position).getIsDefault() == 0) {
                                        if (editList.contains(CollectionManager.bookmarkModelList.get(position))) {
                                            editList.remove(CollectionManager.bookmarkModelList.get(position));
                                            checkbox.setImageResource(R.mipmap.icon_slicesno);
                                        } else {
                                            editList.add(CollectionManager.bookmarkModelList.get(position));
                                            checkbox.setImageResource(R.mipmap.icon_slices);
                                        }
                                    }

                                    //判断是否可以重命名
                                    if (editList.size() == 1) {
                                        tv_mingming.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.bianji), null, null, null);
                                        rl_mingming.setClickable(true);
                                        tv_mingming.setTextColor(getResources().getColor(R.color.color_33));
                                    } else {
                                        tv_mingming.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_bianji), null, null, null);
                                        rl_mingming.setClickable(false);
                                        tv_mingming.setTextColor(getResources().getColor(R.color.text_hint));

                                    }
                                    // Refreshes every row after the selection change.
                                    adapter.notifyDataSetChanged();
                                } else {

                                    // Outside edit mode, the tap opens CollectionActivity only
                                    // when ZBClickLimitUtil.isFastClick() returns true. The
                                    // folder's id and name are passed as bookMarkId and
                                    // bookMarkName.
                                    if (ZBClickLimitUtil.isFastClick()) {

                                        Intent intent = new Intent(getActivity(), CollectionActivity.class);
                                        intent.putExtra("bookMarkId", CollectionManager.bookmarkModelList.get(position).getId());
                                        intent.putExtra("bookMarkName", CollectionManager.bookmarkModelList.get(position).getBookmarkName());
                                        startActivity(intent);

                                    }

                                }
                            }
                        });
                        bookMarkAdapter.notifyDataSetChanged();
                        // Ends the pull-to-refresh spinner once the new adapter is bound; this
                        // also runs on the initial load.
                        smart_refresh.finishRefresh();

                    }
                });
            }
        }).start();

    }
}
