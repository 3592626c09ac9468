/*
 * Lets the user pick which written note pages to submit for a group record task. The record
 * arrives as an intent extra, and bindRecord pulls the matching member records from
 * QunMemberRecordManager's shared list. It seeds selectedPages from the latest record's pages,
 * then calls bindSelectedPages to rebuild the horizontal strip of chosen pages. Tapping a chosen
 * page opens a full-screen pager over all selected pages, which Back closes first. Confirming
 * hands selectedPages to an open QunTaskFinishActivity and finishes.
 */
package com.welraria.group.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.welraria.control.ZBBaseActivity;
import com.welraria.control.ZBClickLimitUtil;
import com.welraria.group.R;
import com.welraria.group.business.QunMemberRecordManager;
import com.welraria.group.model.QunMemberRecordModel;
import com.welraria.group.model.QunRecordModel;
import com.welraria.group.util.PaintingViewPager;
import com.welraria.group.view.adapter.FragmentAdapter;
import com.welraria.group.view.adapter.RecordStrokeTitleAdapter;
import com.welraria.group.view.adapter.SelectedStrokeAdapter;
import com.welraria.group.view.fragment.RecordStrokeFragment;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

public class ChooseStrokeActivity extends AActivityPenEvent {

    private RecordStrokeTitleAdapter recordStrokeTitleAdapter;
    private QunRecordModel qunRecordModel;
    public RelativeLayout rl_viewpager;
    private LinearLayout ll_selected_write;
    public TextView tv_alreay_selected;
    public PaintingViewPager viewpager;
    public TextView tv_close_rl_viewpager;
    public SmartRefreshLayout smart_refresh;
    private RecyclerView recyclerView_Pages;
    //选中的笔记默认页
    private List<Integer> pageList = new ArrayList<>();
    //任务完成提交的笔记页
    private List<Integer> selectedPages = new ArrayList<>();
    /**
     * Replaces the list reference itself, so later calls to bindRecord or bindSelectedPages read
     * the list passed here; bindRecord overwrites it again whenever matching records exist.
     */
    public void setPageList(List<Integer> pageList) {
        this.pageList = pageList;
    }
    public List<Integer> getPageList(){
        return this.pageList;
    }
    /**
     * Returns the live list, not a copy, so callers that add or remove pages change the selection
     * that the confirm button submits.
     */
    public List<Integer> getSelectedPages() {
        return selectedPages;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_stroke);
        // May be null when the extra is missing; bindRecord then does nothing, so both page lists
        // stay empty.
        qunRecordModel = (QunRecordModel) getIntent().getSerializableExtra("qunRecordModel");
        setBarTitle("选择书写笔迹");
        rl_viewpager = findViewById(R.id.rl_viewpager);
        ll_selected_write = findViewById(R.id.ll_selected_write);
        tv_alreay_selected = findViewById(R.id.tv_alreay_selected);
        viewpager = findViewById(R.id.viewpager);
        tv_close_rl_viewpager = findViewById(R.id.tv_close_rl_viewpager);
        smart_refresh = findViewById(R.id.smart_refresh);
        smart_refresh.setEnableLoadMore(false);
        recyclerView_Pages = findViewById(R.id.recyclerView_Pages);
        // Pull-to-refresh reruns bindRecord synchronously and closes the indicator right after;
        // load-more is turned off above, so only refresh is available.
        smart_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                bindRecord();
                refreshLayout.finishRefresh();
            }
        });
        tv_close_rl_viewpager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rl_viewpager.setVisibility(View.GONE);
            }
        });
        TextView tv_sure = findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The handler proceeds only when ZBClickLimitUtil.isFastClick() returns true;
                // otherwise the tap is ignored.
                if (ZBClickLimitUtil.isFastClick()) {
                    // An empty selection stops here with a toast and keeps the screen open.
                    if (getSelectedPages().size() == 0) {
                        AActivityBase.showToast("请选择笔迹页");
                        return;
                    }
                    // Looks up an already open QunTaskFinishActivity; if none is found the
                    // selection is dropped and the screen still finishes.
                    QunTaskFinishActivity qunTaskFinishActivity = ZBBaseActivity.findActivity(QunTaskFinishActivity.class);
                    if (qunTaskFinishActivity != null) {
                        qunTaskFinishActivity.bindSelectedPages(getSelectedPages());
                    }
                    finish();
                }
            }
        });
        bindRecord();
    }

    private void bindRecord() {
        // Keeps only entries of the shared QunMemberRecordManager list whose record id equals this
        // record's id; with no matches the total shows zero and pageList keeps its previous
        // contents.
        if (qunRecordModel != null) {
            //笔记总页数
            List<QunMemberRecordModel> qunMemberRecordModelList = QunMemberRecordManager.qunMemberRecordList.stream().filter(x -> x.getQunRecord().getId().equals(qunRecordModel.getId())).collect(Collectors.toList());
            LogUtils.e(QunMemberRecordManager.qunMemberRecordList.size() + "", qunMemberRecordModelList.size() + "");
            // The total counts every written page across all matching records, so records with 3
            // and 2 pages give 5.
            int pages = 0;
            for (int i = 0; i < qunMemberRecordModelList.size(); i++) {
                pages += qunMemberRecordModelList.get(i).getWritePageList().size();
            }
            TextView tv_pages = findViewById(R.id.tv_pages);
            tv_pages.setText("共" + pages + "页");

            //最后写的一条数据默认笔迹
            if (qunMemberRecordModelList != null && qunMemberRecordModelList.size() > 0) {
                // The last matching record in list order supplies the default pages, sorted
                // ascending: written pages [7, 2, 4] become [2, 4, 7].
                pageList = qunMemberRecordModelList.get(qunMemberRecordModelList.size() - 1)
                        .getWritePageList().stream().sorted(Comparator.comparing(x -> x)).collect(Collectors.toList());
            }
            // A new title adapter is built on each call, so a refresh discards the previous one
            // together with its nested recordStrokeAdapter.
            recordStrokeTitleAdapter = new RecordStrokeTitleAdapter(qunMemberRecordModelList, this);
            View emptyView = View.inflate(this, R.layout.empty_data, null);
            recordStrokeTitleAdapter.setEmptyView(emptyView);
            recyclerView_Pages.setAdapter(recordStrokeTitleAdapter);
            recordStrokeTitleAdapter.notifyDataSetChanged();
            recyclerView_Pages.setLayoutManager(new LinearLayoutManager(this));
            // Default pages are merged into selectedPages without duplicates, so pages picked
            // earlier survive a refresh; with selectedPages [3] and pageList [2, 3], the result is
            // [3, 2].
            if (pageList.size() > 0) {
                ll_selected_write.setVisibility(View.VISIBLE);
                for (Integer page :pageList){
                    if (!selectedPages.contains(page)){
                        selectedPages.add(page);
                    }
                }
            }else {
                // With no default pages, the selection is cleared entirely and its row is hidden.
                ll_selected_write.setVisibility(View.GONE);
                selectedPages.clear();
            }
            // The selected-page strip is rebuilt against the last record, the same one that
            // supplied pageList.
            if (qunMemberRecordModelList!=null && qunMemberRecordModelList.size()>0) {
                bindSelectedPages(qunMemberRecordModelList.get(qunMemberRecordModelList.size() - 1));
            }
        }
    }

    /**
     * Rebuilds the selected-pages row from scratch on each call: it updates the count label,
     * creates a new SelectedStrokeAdapter over the live selectedPages list, then refreshes the
     * page items of the nested title adapter.
     */
    public void bindSelectedPages(QunMemberRecordModel qunMemberRecordModel){
        TextView tv_selected_page_num = findViewById(R.id.tv_selected_page_num);
        tv_selected_page_num.setText("已选择：" + selectedPages.size() + "页");

        RecyclerView recyclerView_Selected = findViewById(R.id.recyclerView_Selected);
        SelectedStrokeAdapter selectedStrokeAdapter = new SelectedStrokeAdapter(selectedPages, qunMemberRecordModel, ChooseStrokeActivity.this);
        // Each tap builds a fresh fragment per selected page, so the pager always matches the
        // current selection at the moment of the tap.
        selectedStrokeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                tv_alreay_selected.setVisibility(View.VISIBLE);
                List<RecordStrokeFragment> fragments = new ArrayList<>();
                for (int i = 0; i < selectedPages.size(); i++) {
                    // The fourth argument is the one-based position in selection order, so the
                    // second selected page gets 2.
                    fragments.add(new RecordStrokeFragment(ChooseStrokeActivity.this, selectedPages.get(i), qunMemberRecordModel, i + 1));
                }
                FragmentAdapter qunFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), new ArrayList<>(fragments));
                viewpager.setAdapter(qunFragmentAdapter);
                rl_viewpager.setVisibility(View.VISIBLE);
                // setCurrentItem runs after setAdapter so the pager has items to move to; tapping
                // the second item shows pager index 1.
                viewpager.setCurrentItem(position);
            }
        });
        // The layout manager takes AActivityBase.getTopActivity() as its context rather than this
        // activity.
        LinearLayoutManager layoutManagers = new LinearLayoutManager(AActivityBase.getTopActivity());
        //设置RecyclerView 布局
        layoutManagers.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView_Selected.setLayoutManager(layoutManagers);
        recyclerView_Selected.setAdapter(selectedStrokeAdapter);
        selectedStrokeAdapter.notifyDataSetChanged();
        // Refreshes only the first pageList.size() items of the nested adapter; the null checks
        // cover calls made before bindRecord has built the title adapter or before that adapter
        // has created its nested one.
        if (recordStrokeTitleAdapter != null && recordStrokeTitleAdapter.recordStrokeAdapter != null) {
            recordStrokeTitleAdapter.recordStrokeAdapter.notifyItemRangeChanged(0, pageList.size());
        }
    }

    @Override
    public void onBackPressed() {
        // Back first hides the page viewer if it is showing, and leaves the screen only when the
        // viewer is already gone.
        if (rl_viewpager.getVisibility() != View.GONE){
            rl_viewpager.setVisibility(View.GONE);
        }else {
            super.onBackPressed();
        }
    }
}
