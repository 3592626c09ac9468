package com.welraria.group.view.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.luoxudong.app.threadpool.ThreadTaskObject;
import com.welraria.control.ZBClickLimitUtil;
import com.welraria.group.R;
import com.welraria.group.business.QunTaskManager;
import com.welraria.group.databinding.ActivityReviewBinding;
import com.welraria.group.model.FinishDetailQunTaskModel;
import com.welraria.group.model.ReviewStrokeModel;
import com.welraria.group.model.StrokeModel;
import com.welraria.group.pen.ZBPenEventObject;
import com.welraria.group.util.AppUtils;
import com.welraria.group.view.adapter.FragmentAdapter;
import com.welraria.group.view.dialog.DialogEditHint;
import com.welraria.group.view.fragment.ReViewDrawFragment;
import com.welraria.group.view.window.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;

public class ReViewActivity
        extends AActivityBase<ActivityReviewBinding>
        implements View.OnClickListener
{
    /**
     * Created only after the task detail has loaded, from mFragments.
     */
    private FragmentAdapter mFragmentAdapter;
    /**
     * Holds the same fragments in the same order as mDrawFragmentList, so a ViewPager position
     * indexes both lists.
     */
    private List<Fragment> mFragments;
    private String mTaskId;
    private DialogEditHint mDialogEditHint;
    private List<ReViewDrawFragment> mDrawFragmentList;
    /**
     * Rebuilt on every review click from mStrokesMap, then copied for upload when the dialog is
     * confirmed.
     */
    private List<ReviewStrokeModel> mStrokeModelList =new ArrayList<>();
    /**
     * Static, but initView replaces it with a new map, so strokes from an earlier instance are
     * dropped. Keys are fragment page numbers starting at 1; values are the strokes drawn on that
     * page, in pen order.
     */
    private static Map<Integer,List<StrokeModel>> mStrokesMap;

    public ReViewActivity() {
        super("批阅");
    }

    @Override
    protected ActivityReviewBinding getViewBinding()
    {
        return ActivityReviewBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView()
    {

        // Top padding equal to the status bar height keeps the layout below the status bar.
        mBinding.reviewLl.setPadding(0,StatusBarUtil.getStatusBarHeight(this),0,0);
        // Each getColorOrBg call gets a pair of alternative resources, and its result is what the
        // view uses.
        mBinding.refuseRl.setBackgroundResource(AppUtils.getColorOrBg(R.drawable.refuse_bt_bg,R.drawable.refuse_bt_bg_p));
        mBinding.refuseIv.setImageResource(AppUtils.getColorOrBg(R.mipmap.error_icon,R.mipmap.error_icon_p));
        mBinding.refuseTv.setTextColor(getColor(AppUtils.getColorOrBg(R.color.white,R.color.color_1A)));
        mBinding.agreeRl.setBackgroundResource(AppUtils.getColorOrBg(R.drawable.login_bt_select,R.drawable.login_bt_select_party));
        mTaskId=getIntent().getStringExtra("taskId");
        mFragments=new ArrayList<>();
        mDrawFragmentList=new ArrayList<>();
        mStrokesMap=new HashMap<>();
        mBinding.refuseRl.setOnClickListener(this);
        mBinding.agreeRl.setOnClickListener(this);
        // With a missing or empty taskId nothing loads, so mDrawFragmentList stays empty and both
        // pen drawing branches skip their work.
        if (!TextUtils.isEmpty(mTaskId))
        {
            finishDetailQunTask(mTaskId);
        }
    }

    /**
     * 查看群任务笔迹详情
     * @param taskId
     */
    private void finishDetailQunTask(String taskId)
    {
        new ThreadTaskObject()
        {
            @Override
            public void run()
            {
                // Runs on the worker thread. A null model or a null stroke list leaves the pager
                // with no pages and shows no message.
                FinishDetailQunTaskModel finishDetailQunTaskModel= QunTaskManager.finishDetailQunTask(taskId);
                if (finishDetailQunTaskModel==null|| finishDetailQunTaskModel.getTaskStrokeList()==null)
                {
                    return;
                }
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Page numbers start at 1, so the entry at index i becomes page i + 1. For
                        // example, three entries give pages 1, 2 and 3. These numbers become the
                        // mStrokesMap keys.
                        int pageNum=1;
                        for (int i = 0; i< finishDetailQunTaskModel.getTaskStrokeList().size(); i++)
                        {
                            ReViewDrawFragment reViewDrawFragment=new ReViewDrawFragment(ReViewActivity.this,pageNum,finishDetailQunTaskModel.getTaskStrokeList().get(i));
                            mFragments.add(reViewDrawFragment);
                            mDrawFragmentList.add(reViewDrawFragment);
                            pageNum++;
                        }
                        // The adapter is built only after every fragment has been added, so it
                        // starts with the full page set.
                        mFragmentAdapter=new FragmentAdapter(getSupportFragmentManager(),mFragments);
                        mBinding.viewPager.setAdapter(mFragmentAdapter);
                        // Every callback is empty. Drawing does not track page changes here; it
                        // reads getCurrentItem at the moment of each pen event.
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
    public void doPenEvent(ZBPenEventObject penEvent) {
        // The base class handles the event first; the cases below only add screen-specific
        // handling.
        super.doPenEvent(penEvent);
        switch (penEvent.getPenEventEnum()) {
            case onDisConnected:
                showToast("智能笔连接断开");
                break;
            case onConnectFailed:
                showToast("智能笔连接失败");
                break;
            // Live pen movement: event parameter 0 is cast to a StrokeModel and drawn as a single
            // point on the visible page.
            case onPointWrite:
                //移动笔迹
                mBinding.viewPager.resetScale();
                if (mDrawFragmentList != null && mDrawFragmentList.size() > 0) {
                    StrokeModel stroke = (StrokeModel) penEvent.getEventParams()[0];
                    // The current pager position is used directly as an index into
                    // mDrawFragmentList. This works because that list and the adapter's list were
                    // filled in the same order.
                    ReViewDrawFragment fragment = mDrawFragmentList.get(mBinding.viewPager.getCurrentItem());
                    if (fragment != null) {
                        if (fragment.getZBCanvasFrame() != null) {
                            fragment.getZBCanvasFrame().drawPoint(stroke);
                        }
                    }
                }
                break;
            // Pen lifted: the finished stroke is stamped with the visible page's number and kept
            // for the review upload.
            case onPageStrokeChanged:
                //笔抬起
                mBinding.viewPager.resetScale();
                if (mDrawFragmentList != null && mDrawFragmentList.size() > 0) {
                    StrokeModel stroke = (StrokeModel) penEvent.getEventParams()[0];
                    ReViewDrawFragment fragment = mDrawFragmentList.get(mBinding.viewPager.getCurrentItem());
                    if (fragment != null) {
                        stroke.setN(fragment.getPageNum());
                    }
                    // The per-page list is created on first use. For example, the first stroke on
                    // page 2 creates key 2 with one stroke, and the next stroke on page 2 makes
                    // that list two long.
                    if (!mStrokesMap.containsKey(fragment.getPageNum()))
                    {
                        mStrokesMap.put(fragment.getPageNum(),new ArrayList<>());
                    }
                    mStrokesMap.get(fragment.getPageNum()).add(stroke);
                    Log.e("----num",fragment.getPageNum()+"");
                    if (fragment != null) {
                        if (fragment.getZBCanvasFrame() != null) {
                            // The whole page is redrawn from a fresh copy of its stored list, so
                            // the canvas never gets the map's own list. drawPoint is then called
                            // with null after the redraw.
                            fragment.getZBCanvasFrame().drawStrokes(new ArrayList<>(mStrokesMap.get(fragment.getPageNum())));
                            fragment.getZBCanvasFrame().drawPoint(null);
                        }
                    }
                }
                break;
                default:
                    break;
        }
    }

    @Override
    public void onClick(View view)
    {
        // The click goes on only when isFastClick returns true; otherwise it is dropped.
        if (!ZBClickLimitUtil.isFastClick())
        {
            return;
        }
        switch (view.getId())
        {
            //退回
            case R.id.refuse_rl:
                // Status 1 means return, as the dialog title for 1 asks for a return reason.
                qunTaskReview(1);
                break;
            //同意
            case R.id.agree_rl:
                // Status 2 is approval, with an optional note.
                qunTaskReview(2);
                break;
        }
    }

    /**
     * 群任务批阅1拒绝 2 接受
     * @param reviewStatus
     */
    private void qunTaskReview(int reviewStatus)
    {
        // The snapshot is rebuilt on every click, so strokes drawn since an earlier cancelled
        // dialog are included.
        mStrokeModelList.clear();
        // Page order follows the HashMap key order, not page order. For example, marks on pages 1
        // and 3 give two models, in whatever order the map yields them.
        List<Integer> pageNumList=mStrokesMap.keySet().stream().collect(Collectors.toList());
        if (pageNumList!=null&&pageNumList.size()>0)
        {
            for (int i = 0; i < pageNumList.size(); i++)
            {
                ReviewStrokeModel reviewStrokeModel=new ReviewStrokeModel();
                reviewStrokeModel.setPageNum(pageNumList.get(i));
                // Each page's strokes are copied, so later pen strokes do not change the snapshot.
                reviewStrokeModel.setStrokeList(new ArrayList<>(mStrokesMap.get(pageNumList.get(i))));
                mStrokeModelList.add(reviewStrokeModel);
            }
        }
        // Any earlier dialog is closed and dropped, so only one review dialog is open at a time.
        if (mDialogEditHint != null) {
            mDialogEditHint.dismiss();
            mDialogEditHint = null;
        }
        // The title and hint depend on the status: status 1 asks for a return reason, status 2 for
        // an optional note.
        mDialogEditHint = new DialogEditHint(this,R.style.dialog_style,reviewStatus==1?"退回原因":"通过备注",reviewStatus==1?"请输入退回原因":"请输入备注(非必填)");
        mDialogEditHint.show();
        mDialogEditHint.setClicklistener(new DialogEditHint.ClickListenerInterface() {
            @Override
            public void doConfirm(String reason) {
                mDialogEditHint.dismiss();
                // A return with an empty reason stops here after the dialog has closed, so nothing
                // is sent. An approval may go ahead with an empty note.
                if (reviewStatus==1&&TextUtils.isEmpty(reason))
                {
                    return;
                }
                final List<ReviewStrokeModel> uploadList=new ArrayList<>(mStrokeModelList);
                new ThreadTaskObject()
                {
                    @Override
                    public void run()
                    {
                        // A copy of mStrokeModelList is read on the worker thread. On failure
                        // nothing is shown and the screen stays open.
                        if (QunTaskManager.qunTaskReview(mTaskId,reviewStatus,reason,uploadList))
                        {
                            runOnUiThread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    // The task id string goes to every EventBus subscriber. Both
                                    // this screen and the task detail screen are closed.
                                    EventBus.getDefault().post(mTaskId);
                                    showToast("批阅成功");
                                    finish();
                                    finishActivity(ToDoTaskDetailActivity.class);
                                }
                            });
                        }
                    }
                }.start();
            }

            @Override
            public void doCancel() {
                // Cancel only closes the dialog. The snapshot stays until the next review click
                // rebuilds it.
                mDialogEditHint.dismiss();
            }
        });
    }
}
