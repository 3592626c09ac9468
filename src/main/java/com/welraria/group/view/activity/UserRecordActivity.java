/*
 * Shows the pages of one member's writing record in two modes: a two-column grid in a
 * RecyclerView, or a ViewPager with one RecordStrokeFragment per page plus a seek bar. Both are
 * built from the same sorted page list, so grid position n and pager index n show the same page.
 * Seek bar progress is 1-based and the pager index is 0-based; the two listeners convert between
 * them. The tv_mode label names the mode a click switches to, and onClick switches modes based on
 * that label.
 */
package com.welraria.group.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welraria.control.ZBClickLimitUtil;
import com.welraria.group.R;
import com.welraria.group.model.QunMemberModel;
import com.welraria.group.model.QunMemberRecordModel;
import com.welraria.group.util.PaintingViewPager;
import com.welraria.group.view.adapter.FragmentAdapter;
import com.welraria.group.view.adapter.RecordStrokeAdapter;
import com.welraria.group.view.fragment.RecordStrokeFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class UserRecordActivity extends AActivityPenEvent implements View.OnClickListener {

    private QunMemberModel qunMemberModel;

    private TextView tv_pages;
    private TextView tv_mode;
    private View top_two;

    private RecyclerView recycleview;
    private PaintingViewPager viewpager;

    private LinearLayout ll_recycleview, ll_viewpager;
    private SeekBar seekbar;
    public QunMemberRecordModel currentRecord;
    private RecordStrokeAdapter recordStrokeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_record);
        // Views must be looked up first, because everything below uses them.
        initView();
        // Both extras must be present, because the title is built from them without checks.
        currentRecord=(QunMemberRecordModel)getIntent().getSerializableExtra("userRecordModel");
        qunMemberModel = (QunMemberModel) getIntent().getSerializableExtra("qunMemberModel");
        setBarTitle(currentRecord.getQunRecord().getRecordName()+"("+qunMemberModel.getMemberName()+")");

        // Sorting into a new list leaves currentRecord's own page list in its original order.
        List<Integer> sortedPages = currentRecord.getWritePageList().stream().sorted().collect(Collectors.toList());
        recycleview.setLayoutManager(new GridLayoutManager(this, 2));
        recordStrokeAdapter = new RecordStrokeAdapter(sortedPages, currentRecord,null);
        recordStrokeAdapter.setEmptyView(View.inflate(this, R.layout.empty_data, null));
        recycleview.setAdapter(recordStrokeAdapter);
        recordStrokeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only when ZBClickLimitUtil.isFastClick() returns true does a grid click switch
                // to the pager and jump to the same index. The jump works because fragments are
                // created in the same sorted order.
                if (ZBClickLimitUtil.isFastClick()){
                    setFanyue();
                    viewpager.setCurrentItem(position, false);
                }

            }
        });
        recordStrokeAdapter.notifyDataSetChanged();


        // The label is page_gong, then the page count, then page_ye.
        tv_pages.setText(getString(R.string.page_gong) + (sortedPages.size()) + getString(R.string.page_ye));
        //共有0页笔顺，不能选择翻阅或者平铺
        if (sortedPages.size() == 0) {
            tv_mode.setVisibility(View.GONE);
        } else {
            tv_mode.setVisibility(View.VISIBLE);
        }


        List<Fragment> fragmentList = new ArrayList<>();
        // Fragment i (1-based) gets page sortedPages.get(i - 1). For [2, 5, 9] the pairs are (2,1),
        // (5,2), (9,3). The bound equals sortedPages.size().
        for (int i = 1; i < currentRecord.getWritePageList().size() + 1; i++) {
            // The 1-based position i is passed to each fragment along with its page number.
            fragmentList.add(new RecordStrokeFragment(null, sortedPages.get(i - 1), currentRecord, i));
        }
        FragmentAdapter fragAdapter = new FragmentAdapter(getSupportFragmentManager(), fragmentList);
        viewpager.setAdapter(fragAdapter);
        // Item 1 is selected before the page listener exists, and item 0 is selected at the end.
        // With two or more pages, that last call fires onPageSelected(0), which keeps the seek bar
        // at 1. setProgress runs while the default max still allows 1; with no pages, setMax(0)
        // pulls the progress back to 0.
        viewpager.setCurrentItem(1);
        seekbar.setProgress(1);
        seekbar.setMax(sortedPages.size());
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Progress p maps to pager index p - 1; for example, progress 3 selects index 2.
                // The pager moves only when the thumb is released, since onProgressChanged does
                // nothing.
                if (seekBar.getProgress() - 1 != viewpager.getCurrentItem()) {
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
                // The seek bar is updated only when it differs. Its own listener acts only on
                // stop-tracking, so this update cannot loop back into the pager.
                if (seekbar.getProgress() != position + 1) {
                    seekbar.setProgress(position + 1);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewpager.setCurrentItem(0);
    }



    /**
     * True while the grid is shown and false while the pager is shown; set by setPingpu and
     * setFanyue.
     */
    boolean tile=true;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_mode) {
            // A label reading leaf_through means the grid is showing, so a click switches to the
            // pager; any other label switches back to the grid.
            if (tv_mode.getText().equals(getString(R.string.leaf_through))) {
                setFanyue();
            } else {
                setPingpu();
            }
        }
    }

    /**
     * Shows the grid and sets the label and icon to offer switching to the pager.
     */
    private void setPingpu() {
        tv_mode.setText(getString(R.string.leaf_through));
        tv_mode.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.bookline), null);
        tile=true;
        ll_viewpager.setVisibility(View.GONE);
        ll_recycleview.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the pager and sets the label and icon to offer switching back to the grid.
     */
    private void setFanyue() {
        tv_mode.setText(getString(R.string.tile));
        tv_mode.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.tile), null);
        tile=false;
        ll_viewpager.setVisibility(View.VISIBLE);
        ll_recycleview.setVisibility(View.GONE);

    }


    /**
     * tv_mode sends its clicks to onClick, which switches modes.
     */
    private void initView() {
        top_two = (View) findViewById(R.id.top_two);
        tv_pages = (TextView) findViewById(R.id.tv_pages);
        tv_mode = (TextView) findViewById(R.id.tv_mode);
        tv_mode.setOnClickListener(this);
        recycleview = (RecyclerView) findViewById(R.id.recycleview);
        viewpager = (PaintingViewPager) findViewById(R.id.viewpager);
        ll_viewpager = (LinearLayout) findViewById(R.id.ll_viewpager);
        ll_recycleview = (LinearLayout) findViewById(R.id.ll_recycleview);
        seekbar = (SeekBar) findViewById(R.id.seekbar);

    }

}
