/*
 * Shows the pages a group member wrote in a record, in two modes. setFanyue shows a ViewPager of
 * RecordStrokeFragment pages with a seek bar. setPingpu shows a two-column grid of the same pages.
 * The sorted pageIds list drives the fragments, the seek bar range, the grid adapter and the page
 * count label. When the intent carries a collection page number, pageIds is rebuilt to cover the
 * book's pages instead. Seek bar progress is 1-based and pager index is 0-based. The two change
 * listeners convert between them to keep both in step, and tapping a grid cell jumps the pager to
 * the same index.
 */
package com.welraria.group.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welraria.control.ZBClickLimitUtil;
import com.welraria.group.R;
import com.welraria.group.business.BookManager;
import com.welraria.group.model.BookModel;
import com.welraria.group.model.QunMemberModel;
import com.welraria.group.model.QunMemberRecordModel;
import com.welraria.group.util.PaintingViewPager;
import com.welraria.group.view.adapter.FragmentAdapter;
import com.welraria.group.view.adapter.RecordStrokeAdapter;
import com.welraria.group.view.adapter.RecordStrokeTitleAdapter;
import com.welraria.group.view.control.AutoRecyclerView;
import com.welraria.group.view.fragment.RecordStrokeFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class MemberRecordActivity extends AActivityPenEvent implements View.OnClickListener {
    private AutoRecyclerView recycleview;
    private RecordStrokeAdapter recordStrokeAdapter;
    private RecordStrokeTitleAdapter recordStrokeTitleAdapter;
    public PaintingViewPager viewpager;
    private ArrayList<QunMemberRecordModel> arrayList;
    private SeekBar seekbar;
    private TextView tv_mode;
    /**
     * True while the grid mode is shown, false in pager mode.
     */
    boolean tile = false;
    private TextView tv_pages;
    public QunMemberRecordModel currentRecord;
    private View top_two;
    private RelativeLayout rl_viewpager;
    private LinearLayout ll_recycleview;
    private QunMemberModel qunMemberModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_record);
        initView();
        // Required extra: currentRecord is dereferenced right below without a null check.
        currentRecord = (QunMemberRecordModel) getIntent().getSerializableExtra("memberRecordModel");
        // -1 means no collection page was given. Otherwise it is a 1-based page, the pager is
        // rebuilt over the book's pages and opens at that page.
        int collectionPageNum = getIntent().getIntExtra("collectionPageNum", -1);
        arrayList = new ArrayList<>();
        arrayList.add(currentRecord);
        if(qunMemberModel != null){
            setBarTitle(currentRecord.getQunRecord().getRecordName() + "(" + qunMemberModel.getMemberName() + ")");
        }else {
            setBarTitle(currentRecord.getQunRecord().getRecordName());
        }

        // A sorted copy of the written page numbers, for example [5, 2, 9] becomes [2, 5, 9].
        // Pager index i shows pageIds[i].
        List<Integer> pageIds = currentRecord.getWritePageList().stream().sorted().collect(Collectors.toList());
        LogUtils.e("" + currentRecord.getWritePageList());
        // With no written pages the screen starts in grid mode, which then shows the empty view.
        // Otherwise it starts in pager mode.
        if (pageIds.size() == 0) {
            setPingpu();
        } else {
            setFanyue();
        }
        //初始化viewpager
        List<Fragment> fragmentList = new ArrayList<>();
        for (int i = 1; i < currentRecord.getWritePageList().size() + 1; i++) {
            // The loop runs from 1, so each fragment gets its 1-based position i and page
            // pageIds[i - 1]. With pageIds [2, 5, 9] the fragments are (2, 1), (5, 2) and (9, 3).
            fragmentList.add(new RecordStrokeFragment(null, pageIds.get(i - 1),  currentRecord, i));
        }
        // The book is looked up from the record's resource id. It is only used in the collection
        // branch below.
        BookModel book = BookManager.findBookById(currentRecord.getQunRecord().getResourceId());
        if (collectionPageNum != -1) {
            pageIds.clear();
            fragmentList.clear();
            // In collection mode both lists are refilled with pages 1 to pageCount - 1. For
            // example, a pageCount of 5 gives pages 1 to 4 and four fragments.
            for (int i = 1; i < book.getPageCount(); i++) {
                pageIds.add(i);
                fragmentList.add(new RecordStrokeFragment(null, pageIds.get(i - 1),  currentRecord, i));
            }
        }
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(),
                fragmentList);
        viewpager.setAdapter(fragmentAdapter);
        // The maximum equals the page count, so progress 1 to n maps to pager index 0 to n - 1.
        seekbar.setMax(pageIds.size());
        if (collectionPageNum == -1) {
            // A last written page of 0 opens the first page. Otherwise indexOf finds its position
            // in the sorted list. With [2, 5, 9] and last page 5, the index is 1 and the progress
            // is 2.
            if (currentRecord.getLastWritePage() == 0) {
                viewpager.setCurrentItem(0);
                seekbar.setProgress(1);
            } else {
                viewpager.setCurrentItem(pageIds.indexOf(currentRecord.getLastWritePage()));
                seekbar.setProgress(pageIds.indexOf(currentRecord.getLastWritePage()) + 1);
            }
        } else {
            viewpager.setCurrentItem(collectionPageNum - 1);
        }
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The seek bar moves the pager only when the thumb is released. Progress 3 selects
                // item 2, and nothing happens if that item is already shown.
                if ((seekBar.getProgress() - 1) != viewpager.getCurrentItem()) {
                    viewpager.setCurrentItem(seekBar.getProgress() - 1);
                }
            }
        });

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                // Keeps the seek bar at index + 1 of the selected page, skipping the update when
                // it already matches.
                if (seekbar.getProgress() != position + 1) {
                    seekbar.setProgress(position + 1);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        recycleview.setLayoutManager(new GridLayoutManager(this, 2));

        // The grid shares pageIds with the pager, so grid position and pager index refer to the
        // same page.
        recordStrokeAdapter = new RecordStrokeAdapter(pageIds, currentRecord, null);
        recordStrokeAdapter.setEmptyView(View.inflate(this, R.layout.empty_data, null));
        recycleview.setAdapter(recordStrokeAdapter);
        recordStrokeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ZBClickLimitUtil.isFastClick()) {
                    setFanyue();
                    // Switches to pager mode and jumps straight to the tapped page without
                    // animation.
                    viewpager.setCurrentItem(position, false);
                }
            }
        });
        recordStrokeAdapter.notifyDataSetChanged();
        // The page count text is the size of pageIds placed between two string resources.
        tv_pages.setText(getString(R.string.page_gong) + pageIds.size() + getString(R.string.page_ye));

        // With no pages the mode toggle is hidden, so the screen stays in grid mode.
        if (pageIds.size() == 0) {
            tv_mode.setVisibility(View.GONE);
        } else {
            tv_mode.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_mode) {
            // The mode is chosen from the current label. setPingpu sets the leaf_through label, so
            // tapping in grid mode switches to the pager, and the reverse happens in pager mode.
            if (tv_mode.getText().equals(getString(R.string.leaf_through))) {
                setFanyue();
            } else {
                setPingpu();
            }
        }

    }

    /**
     * Grid mode: sets the toggle label to leaf_through, hides the pager and seek bar, and shows
     * the grid.
     */
    private void setPingpu() {
        tv_mode.setText(getString(R.string.leaf_through));
        tv_mode.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.bookline), null);
        tile = true;
        rl_viewpager.setVisibility(View.GONE);
        seekbar.setVisibility(View.GONE);
        ll_recycleview.setVisibility(View.VISIBLE);
    }

    /**
     * Pager mode: sets the toggle label to tile, shows the pager and seek bar, and hides the grid.
     */
    public void setFanyue() {
        tv_mode.setText(getString(R.string.tile));
        tv_mode.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.tile), null);
        tile = false;
        seekbar.setVisibility(View.VISIBLE);
        rl_viewpager.setVisibility(View.VISIBLE);
        ll_recycleview.setVisibility(View.GONE);
    }

    private void initView() {
        top_two = (View) findViewById(R.id.top_two);
        tv_pages = (TextView) findViewById(R.id.tv_pages);
        tv_mode = (TextView) findViewById(R.id.tv_mode);
        // Taps on the mode toggle are handled by this activity's onClick.
        tv_mode.setOnClickListener(this);
        recycleview = (AutoRecyclerView) findViewById(R.id.recycleview);
        viewpager = (PaintingViewPager) findViewById(R.id.viewpager);
        rl_viewpager = (RelativeLayout) findViewById(R.id.rl_viewpager);
        ll_recycleview = (LinearLayout) findViewById(R.id.ll_recycleview);
        seekbar = (SeekBar) findViewById(R.id.seekbar);
    }
}
