/*
 * Shows every page of the current record's book as a two-column thumbnail grid, with a toggle that
 * narrows the grid to the pages that have been written on. onCreate reads the record from
 * ZBPenManager, looks up its book through BookManager and builds two lists of 1-based page
 * numbers. The adapter holds dataList, which the toggle clears and refills from one of those lists
 * before notifying the adapter. Tapping a thumbnail moves the PaintingActivity pager to that page
 * and closes this screen, and an onPointWrite pen event also closes it.
 */
package com.welraria.group.view.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welraria.group.R;
import com.welraria.group.business.BookManager;
import com.welraria.group.model.BookModel;
import com.welraria.group.model.QunMemberRecordModel;
import com.welraria.group.pen.ZBPenEventObject;
import com.welraria.group.pen.ZBPenManager;
import com.welraria.group.view.adapter.RecordThumbnailAdapter;
import com.welraria.group.view.control.AutoRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class RecordThumbnailActivity extends AActivityPenEvent {

    /**
     * True while the grid shows only written pages; the stroke toggle reads it to pick the list
     * and styling, then flips it.
     */
    private boolean isStrokeShow = false;
    private CardView cdBarImage;
    private ImageView ivBarIcon;
    private TextView tvBarTitle;
    private ImageView ivBarBack;
    private AutoRecyclerView recyclerView;
    private LinearLayout llStroke;
    private TextView tvStroke;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_thumbnail);
        initView();

        // The adapter is built on this list and keeps its reference, so the toggle must clear and
        // refill it in place rather than assign a new list; notifyDataSetChanged then redraws from
        // the same object.
        List<Integer> dataList = new ArrayList<>();
        QunMemberRecordModel qunMemberRecordModel = ZBPenManager.getCurrentRecord();
        tvBarTitle.setText(qunMemberRecordModel.getQunRecord().getRecordName());
        BookModel bookModel = BookManager.findBookById(qunMemberRecordModel.getQunRecord().getResourceId());
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(mLayoutManager);
        List<Integer> pageAllList = new ArrayList<>();
        // Page numbers are 1-based: a book whose getPageCount() is 3 yields [1, 2, 3].
        for (int i = 0; i < bookModel.getPageCount(); i++) {
            pageAllList.add(i + 1);
        }
        dataList.addAll(pageAllList);
        // Written pages are sorted ascending so the filtered grid is in page order; for example
        // {5, 2} becomes [2, 5].
        List<Integer> strokePages = qunMemberRecordModel.getWritePageList().stream().sorted().collect(Collectors.toList());
        RecordThumbnailAdapter recordThumbnailAdapter = new RecordThumbnailAdapter(dataList, qunMemberRecordModel, bookModel);
        // Inflated without a parent and handed to the adapter as its empty view, which is what the
        // grid shows when the written-page filter leaves dataList empty.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_data, null, false);
        recordThumbnailAdapter.setEmptyView(emptyView);
        recyclerView.setAdapter(recordThumbnailAdapter);
        recordThumbnailAdapter.notifyDataSetChanged();
        recordThumbnailAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Items are 1-based page numbers while pager positions are 0-based, so tapping
                // page 4 selects item 3; false jumps there without the scroll animation.
                findActivity(PaintingActivity.class).viewpager.setCurrentItem((Integer) baseQuickAdapter.getItem(i) - 1, false);
                finish();
            }
        });
        llStroke.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switching back to all pages restores the full list and the plain styling; the
                // other branch loads the sorted written pages and the highlighted styling.
                if (isStrokeShow) {
                    dataList.clear();
                    dataList.addAll(pageAllList);
                    recordThumbnailAdapter.notifyDataSetChanged();
                    isStrokeShow = false;
                    llStroke.setBackgroundResource(R.drawable.shape_corners_white15);
                    tvStroke.setTextColor(getColor(R.color.text_hint));
                } else {
                    dataList.clear();
                    dataList.addAll(strokePages);
                    recordThumbnailAdapter.notifyDataSetChanged();
                    isStrokeShow = true;
                    llStroke.setBackgroundResource(R.drawable.shape_corners_red15);
                    tvStroke.setTextColor(getColor(R.color.colorPrimary));
                }
            }
        });
    }

    @Override
    public void doPenEvent(ZBPenEventObject zbPenEventObject) {
        super.doPenEvent(zbPenEventObject);
        switch (zbPenEventObject.getPenEventEnum()) {
            // Only a pen write point closes this screen; every other pen event gets just the base
            // handling above.
            case onPointWrite:
                finish();
                break;
        }
    }


    private void initView() {
        cdBarImage = findViewById(R.id.cd_bar_image);
        ivBarIcon = findViewById(R.id.iv_bar_icon);
        tvBarTitle = findViewById(R.id.tv_bar_title);
        ivBarBack = findViewById(R.id.iv_bar_back);
        recyclerView = findViewById(R.id.recycler_view);
        llStroke = findViewById(R.id.ll_stroke);
        tvStroke = findViewById(R.id.tv_stroke);
    }
}
