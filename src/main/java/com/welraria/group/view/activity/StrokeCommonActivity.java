/*
 * Shows the strokes of one finished group task in a ViewPager, with one StrokeFragment per task
 * stroke page, opened at the page the caller asked for. initView reads taskId and pageNum from the
 * intent. When the id is present, finishDetailQunTask loads the task on a worker thread, builds
 * the fragments there and attaches the adapter on the UI thread. finish empties the fragment lists
 * and clears cached bitmaps.
 */
package com.welraria.group.view.activity;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.luoxudong.app.threadpool.ThreadTaskObject;
import com.welraria.group.business.QunTaskManager;
import com.welraria.group.databinding.ActivityReviewBinding;
import com.welraria.group.model.FinishDetailQunTaskModel;
import com.welraria.group.model.ReviewStrokeModel;
import com.welraria.group.model.StrokeModel;
import com.welraria.group.util.BookBitmapUtil;
import com.welraria.group.view.adapter.FragmentAdapter;
import com.welraria.group.view.dialog.DialogEditHint;
import com.welraria.group.view.fragment.StrokeFragment;
import com.welraria.group.view.window.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StrokeCommonActivity extends AActivityBase<ActivityReviewBinding> {


    private String mTaskId;
    private List<Fragment> mFragments;
    private FragmentAdapter mFragmentAdapter;


    private List<ReviewStrokeModel> mStrokeModelList = new ArrayList<>();


    /**
     * Static, so it is shared by all instances. initView replaces it with a new empty map on each
     * start.
     */
    private static Map<Integer, List<StrokeModel>> mStrokesMap;


    /**
     * Holds the requested page number from the intent until loading finishes, then the pager index
     * of that page.
     */
    public int mPageNum;

    private DialogEditHint mDialogEditHint;


    /**
     * The same fragments as mFragments, kept with their StrokeFragment type.
     */
    private List<StrokeFragment> mDrawFragmentList;

    public StrokeCommonActivity() {
        super("批阅内容");
    }

    @Override
    protected ActivityReviewBinding getViewBinding() {
        return ActivityReviewBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        mBinding.reviewLl.setPadding(0, StatusBarUtil.getStatusBarHeight(this),0,0);
        // operateLl is hidden, leaving only the pages.
        mBinding.operateLl.setVisibility(View.GONE);
        mTaskId = getIntent().getStringExtra("taskId");
        // -1 when the extra is missing.
        mPageNum = getIntent().getIntExtra("pageNum",-1);
        // Every value other than 0 clears the title, including the default -1.
        if (mPageNum != 0) {
            //标题置空
            setBarTitle("");
        }
        mFragments = new ArrayList<>();
        mDrawFragmentList = new ArrayList<>();
        mStrokesMap = new HashMap<>();

        if (!TextUtils.isEmpty(mTaskId)) {
            finishDetailQunTask(mTaskId);
        }
    }

    private void finishDetailQunTask(String taskId) {

        new ThreadTaskObject() {
            @Override
            public void run() {
                FinishDetailQunTaskModel finishDetailQunTaskModel = QunTaskManager.finishDetailQunTask(taskId);
                // A null model or a null stroke list leaves the pager without an adapter.
                if(finishDetailQunTaskModel != null && finishDetailQunTaskModel.getTaskStrokeList() != null){
                    for (int i = 0; i < finishDetailQunTaskModel.getTaskStrokeList().size(); i++) {
                        // Each fragment gets its 1-based position, the task's full review stroke
                        // list and its own task stroke page.
                        StrokeFragment strokeFragment = new StrokeFragment(StrokeCommonActivity.this,i+1,finishDetailQunTaskModel.getReviewStrokeList(),finishDetailQunTaskModel.getTaskStrokeList().get(i));
                        mFragments.add(strokeFragment);
                        mDrawFragmentList.add(strokeFragment);
                        // Turns the page number into a pager index. With task pages 3, 5, 8 and
                        // pageNum 5, mPageNum becomes 1. If no page matches, the value stays as it
                        // was and is used directly as the index.
                        if ((finishDetailQunTaskModel.getTaskStrokeList().get(i).getPageNum() == mPageNum)) {
                            mPageNum = i;
                        }
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The fragments are created on the worker thread but handed to the
                            // fragment manager only here, on the UI thread.
                            mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), mFragments);
                            mBinding.viewPager.setAdapter(mFragmentAdapter);
                            mBinding.viewPager.setCurrentItem(mPageNum);
                            mBinding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                @Override
                                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                    //滚动时调用的方法
                                }

                                @Override
                                public void onPageSelected(int position) {
                                    //选中位置时调用的方法

                                }

                                @Override
                                public void onPageScrollStateChanged(int state) {
                                    //滚动状态改变时调用的方法
                                }
                            });
                        }
                    });

                }
            }
        }.start();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish(), dropping the fragment references and the cached bitmaps.
        mFragments.clear();
        mDrawFragmentList.clear();
        BookBitmapUtil.clearImageViewMap();
    }
}
