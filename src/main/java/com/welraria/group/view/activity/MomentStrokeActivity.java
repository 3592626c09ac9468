/*
 * Shows one page of a member's handwritten record in a ViewPager. initView reads the record id,
 * resource id, page number and an optional time limit from the intent. It loads only when a record
 * id and a page number are present. finishDetailQunTask fetches the page's strokes on a worker
 * thread and wraps them in a MomentStrokeFragment, then sets up the pager on the UI thread. finish
 * clears the book image map.
 */
package com.welraria.group.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.luoxudong.app.threadpool.ThreadTaskObject;
import com.welraria.group.business.QunMemberRecordManager;
import com.welraria.group.business.StrokeManager;
import com.welraria.group.databinding.ActivityReviewBinding;
import com.welraria.group.model.MomentStrokeModel;
import com.welraria.group.model.ReviewStrokeModel;
import com.welraria.group.model.StrokeModel;
import com.welraria.group.util.BookBitmapUtil;
import com.welraria.group.view.adapter.FragmentAdapter;
import com.welraria.group.view.dialog.DialogEditHint;
import com.welraria.group.view.fragment.MomentStrokeFragment;
import com.welraria.group.view.window.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MomentStrokeActivity extends AActivityBase<ActivityReviewBinding> {
    private List<Fragment> mFragments;
    private FragmentAdapter mFragmentAdapter;
    private String mUserRecordId;
    private String mType;
    private String mResourceId;
    public int mPageNum;
    private List<MomentStrokeFragment> mDrawFragmentList;
    /**
     * The map is static, so all instances of this activity share it; initView replaces it with a
     * new empty map each time.
     */
    private static Map<Integer, List<StrokeModel>> mStrokesMap;
    private List<ReviewStrokeModel> mStrokeModelList = new ArrayList<>();
    private DialogEditHint mDialogEditHint;
    private long mUntil;

    public MomentStrokeActivity() {
        super("");
    }

    @Override
    protected ActivityReviewBinding getViewBinding() {
        return ActivityReviewBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {

        mBinding.reviewLl.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        mBinding.operateLl.setVisibility(View.GONE);

        mUserRecordId = getIntent().getStringExtra("userRecordId");
        mResourceId = getIntent().getStringExtra("resourceId");
        // -1 marks a missing extra, for both the page number and the time limit.
        mPageNum = getIntent().getIntExtra("pageNum", -1);
        mUntil = getIntent().getLongExtra("until", -1);
        mFragments = new ArrayList<>();
        mDrawFragmentList = new ArrayList<>();
        mStrokesMap = new HashMap<>();

        // Without a record id or a page number nothing is loaded, and the pager never gets an
        // adapter.
        if (!TextUtils.isEmpty(mUserRecordId) && mPageNum != -1) {
            finishDetailQunTask(mUserRecordId, mPageNum, mUntil);
        }
    }

    private void finishDetailQunTask(String userRecordId, int pageNum, long until) {
        new ThreadTaskObject() {
            @Override
            public void run() {
                // With a time limit, load only strokes written until then; otherwise the whole page
                MomentStrokeModel model;
                if (until != -1) {
                    model = QunMemberRecordManager.pageDataUntil(pageNum, until, userRecordId);
                } else {
                    // This branch reads the field mUserRecordId, which initView set from the same
                    // extra that is passed in as userRecordId.
                    model = StrokeManager.getPageStroke1(mUserRecordId, pageNum);
                }

                // If the load returns null, no fragment is added and the pager below gets an
                // adapter with no pages.
                if (null != model) {
                    MomentStrokeFragment mPaintingDrawFragment = new MomentStrokeFragment(MomentStrokeActivity.this, model, 1);
                    Bundle bundle = new Bundle();
                    bundle.putInt("pageNum", pageNum);
                    bundle.putString("resourceId", mResourceId);
                    mPaintingDrawFragment.setArguments(bundle);
                    // The lists get at most one fragment, added on the worker thread before the
                    // UI-thread runnable reads them.
                    mFragments.add(mPaintingDrawFragment);
                    mDrawFragmentList.add(mPaintingDrawFragment);
                }


                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), mFragments);
                        mBinding.viewPager.setAdapter(mFragmentAdapter);
                        // mPageNum is a book page number, not a pager index. ViewPager clamps the
                        // index to its page range, so with one page (for example pageNum 5) page 0
                        // is shown.
                        mBinding.viewPager.setCurrentItem(mPageNum);
                        mBinding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                            }

                            @Override
                            public void onPageSelected(int position) {
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {

                            }
                        });
                    }
                });
            }
        }.start();
    }

    @Override
    public void finish() {
        super.finish();
        // Clears the image map held by BookBitmapUtil as this screen closes.
        BookBitmapUtil.clearImageViewMap();
    }

}
