/*
 * Shows one page of the host paint activity's book with the page image, the page label, the
 * recorded strokes and read-only illustration stickers. The page number comes from the constructor
 * or from saved state. initView hands the view to initData, which reads the host's book and builds
 * a canvas frame measured in page millimetres. onActivityCreated waits for the first layout, fits
 * a card to the page's aspect ratio and adds the canvas. It then loads strokes and illustrations
 * on a new thread and posts each sticker back to the UI thread. onDestroyView releases the page's
 * cached bitmap and nulls the canvas, so a load that finishes late draws nothing.
 */
package com.welraria.group.view.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.welraria.bitmap.ZBBitmapUtil;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.business.BookManager;
import com.welraria.group.databinding.FragmentPaintDrawOtherBinding;
import com.welraria.group.model.BookModel;
import com.welraria.group.model.IdentifyModel;
import com.welraria.group.model.IllustrationModel;
import com.welraria.group.model.StrokeModel;
import com.welraria.group.pen.PageStrokeUtil;
import com.welraria.group.pen.ZBCanvasFrame;
import com.welraria.group.util.BookBitmapUtil;
import com.welraria.group.util.sticker.NewSticker;
import com.welraria.group.util.sticker.Sticker;
import com.welraria.group.util.sticker.StickerLayout;
import com.welraria.group.view.activity.OtherPaintActivity;

import java.util.ArrayList;
import java.util.List;

public class OtherDrawPaintFragment extends NoTitleBaseFragment<FragmentPaintDrawOtherBinding> {
    /**
     * 1-based page number. It is saved under "pageNum", tagged on the root view, and used as the
     * key for strokes and the cached page bitmap.
     */
    public int mPageNum = 1;       //当前页码
    /**
     * Page size in millimetres. The defaults are A4 landscape, and initData replaces them with the
     * book's page size.
     */
    private double mPageWidth = 297;  //mm
    private double mPageHeight = 210; //mm

    private ZBCanvasFrame mCanvasFrame; //画布
    private BookModel mBookModel;       //当前记录的课本

    public List<StrokeModel> mCurrentPageStrokes = new ArrayList<>();  //当前页笔迹

    OtherPaintActivity mMainActivity;

    private float scaleEraser;

    int moveCount;

    boolean actionDown = false;

    /**
     * Root of the latest binding. It is kept so a second setView can detach the old root from its
     * parent first.
     */
    private View mView;

    public ZBCanvasFrame getZBCanvasFrame(){
        return mCanvasFrame;
    }

    public OtherDrawPaintFragment() {
    }

    /**
     * initData reads mBook and mCurrentRecordBean from this activity. A fragment the system makes
     * anew with the no-argument constructor takes its host activity instead, and its page number
     * from the saved state.
     */
    public OtherDrawPaintFragment(OtherPaintActivity mainActivity, int pageNum){
        mMainActivity = mainActivity;
        this.mPageNum = pageNum;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the number written in onSaveInstanceState. Without that key, the constructor's
        // value stays.
        if (savedInstanceState != null) mPageNum = savedInstanceState.getInt("pageNum", mPageNum);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("pageNum", mPageNum);
    }

    @Override
    protected FragmentPaintDrawOtherBinding setView(LayoutInflater inflater, ViewGroup container) {
        if (mView != null) {
            //说明这个view已经有parent，需要找到这个parent然后从中删除view
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
        }
        FragmentPaintDrawOtherBinding binding = FragmentPaintDrawOtherBinding.inflate(inflater, container, false);
        mView = binding.getRoot();
        mView.setTag(mPageNum);
        return binding;
    }

    @Override
    protected void initView(View view) {
        initData(view);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    protected void initData(View view) {
        if (mMainActivity == null) mMainActivity = (OtherPaintActivity) getActivity();
        mBookModel = mMainActivity.mBook;
        // With no book, the method returns before the canvas and listeners are made, so
        // mCanvasFrame stays null. onActivityCreated and onDestroyView both check mBookModel for
        // this case.
        if (mBookModel == null) return;
        mPageWidth = mBookModel.getPageWidth();
        mPageHeight = mBookModel.getPageHeight();

        mCanvasFrame = new ZBCanvasFrame(mMainActivity, mPageWidth, mPageHeight);

        Log.e("---pageNum", "initView:=== " + mPageNum);


        // Book type 0 selects the Original image and any other type selects FormImg. The image is
        // keyed by book id and page number as a string, which is the same key onDestroyView
        // clears.
        BookBitmapUtil.setBitmapToImageView(mBookModel.getId(), String.valueOf(mPageNum),
                mBookModel.getBookType() == 0 ? BookBitmapUtil.BookBitmapEnum.Original : BookBitmapUtil.BookBitmapEnum.FormImg,
                getBinding().ivBitmap);

        //页码
        getBinding().tvPageNum.setText(BookManager.getPageName(mPageNum, mBookModel.getPageCount(), mBookModel.getHeadPage(), mBookModel.getTailPage()));

        // Returning false leaves the event unconsumed, so a press only clears sticker focus and
        // the view's own touch handling still runs.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    getBinding().stickerLayout.clearAllFocus();
                }
                return false;
            }
        });

        //贴图focus状态改变
        getBinding().stickerLayout.setStickerLayoutInterface(new StickerLayout.StickerLayoutInterface() {
            @Override
            public void onSetFocus() {
                //不可缩放
                mMainActivity.mBinding.viewPager.setCanScale(false);
            }
            @Override
            public void onClearAllFocus() {
                //可缩放
                mMainActivity.mBinding.viewPager.setCanScale(true);
            }
        });

    }

    /**
     * Canvas pixels per page millimetre, set on the first layout and 0 before it. For example, a
     * canvas 1188 px wide on a 297 mm page gives 4.0. Stickers take this value when they are
     * built.
     */
    public float imageScale = 0;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.e("---bundle", "----on");
        // With no book there is no canvas frame to size or fill.
        if (getBinding() == null || mBookModel == null) return;
        // Measured sizes are still zero until layout has run. The listener therefore waits for the
        // first global layout and removes itself, so the fitting and loading happen once.
        getBinding().rlCanvas.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        RelativeLayout cardView = mView.findViewById(R.id.rl_cardView);
                        getBinding().rlCanvas.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        // Compares pixels per millimetre across and down, and the smaller ratio
                        // limits the card. For example, with rlCanvas at 1200x600 and a 297x210
                        // page, 1200/297≈4.04 > 600/210≈2.86. The height then rules and the card
                        // becomes about 848x600.
                        if (getBinding().rlCanvas.getMeasuredWidth() / mPageWidth > getBinding().rlCanvas.getMeasuredHeight() / mPageHeight) {
                            double changed = mPageWidth / mPageHeight;
                            cardView.setLayoutParams(new FrameLayout.LayoutParams((int) (getBinding().rlCanvas.getMeasuredHeight() * changed), getBinding().rlCanvas.getMeasuredHeight()));
                        } else {
                            double changed = mPageHeight / mPageWidth;
                            cardView.setLayoutParams(new FrameLayout.LayoutParams(getBinding().rlCanvas.getMeasuredWidth(), (int) (getBinding().rlCanvas.getMeasuredWidth() * changed)));
                        }
                        imageScale = (float) (getBinding().cvCanvas.getMeasuredWidth() / mBookModel.getPageWidth());

                        // The canvas joins the card only after the card has been sized, so strokes
                        // are drawn at the fitted size.
                        cardView.addView(mCanvasFrame);

                        //渲染笔迹和贴图
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                //本页笔迹
                                PageStrokeUtil.getPageStroke(mMainActivity.mCurrentRecordBean.getId(), mPageNum, new PageStrokeUtil.StrokeGetFinishInterface() {
                                    @Override
                                    public void onStrokeGetFinish(List<StrokeModel> strokeList, List<IllustrationModel> illustrationList) {
                                        // The canvas is null once the page's view is destroyed
                                        // (swiped away or the screen closed): nothing is drawn or added.
                                        if (mCanvasFrame == null) return;
                                        //画笔迹
                                        mCanvasFrame.drawStrokes(new ArrayList<>(strokeList));

                                        if (illustrationList != null) {
                                            // A null result leaves the previous list, which starts
                                            // empty, in place.
                                            OtherDrawPaintFragment.this.illustrationList = illustrationList;
                                        }

                                        //加贴图
                                        if (illustrationList != null) {
                                            for (IllustrationModel illustrationModel : illustrationList) {
                                                // The image is decoded from
                                                // IllustrationPath/<imageName>.jpg on this
                                                // background path, before any UI work is posted.
                                                illustrationModel.setImage(ZBBitmapUtil.getLocalImage(MyApp.IllustrationPath() + "/" + illustrationModel.getImageName() + ".jpg"));
                                                android.app.Activity activity = getActivity();
                                                // Once the fragment has no activity, the return ends
                                                // the whole loop, and the remaining illustrations
                                                // are neither decoded nor posted.
                                                if (activity == null) {
                                                    return;
                                                }
                                                activity.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // The fragment may detach between posting and
                                                        // running, so a missing context skips this sticker.
                                                        if (getContext() == null) return;
                                                        // An illustration whose file did not decode is left
                                                        // off the page.
                                                        if (illustrationModel.getImage() != null) {
                                                            Sticker sticker = new Sticker(getActivity(), illustrationModel, getBinding().stickerLayout, imageScale);
                                                            sticker.setCanOperate(false);
                                                            getBinding().stickerLayout.addSticker(sticker);
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                    }
                                });
                            }
                        }).start();
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Adds an identify sticker to a layer separate from the illustration stickers. Called before
     * the first layout, it receives an imageScale of 0.
     */
    public void addIdentifyModel(IdentifyModel identifyModel){

        if(getBinding() == null) return;
        if(getBinding().identifyStickerLayout != null){
            NewSticker newSticker = new NewSticker(getActivity(),getBinding().identifyStickerLayout,identifyModel ,imageScale);
            getBinding().identifyStickerLayout.addSticker(newSticker);
        }
    }


    /**
     * Clears only the identify layer, and the illustration stickers in stickerLayout remain.
     */
    public void removeSticker(){
        if(getBinding() == null) return;
        if(getBinding().identifyStickerLayout != null){
            getBinding().identifyStickerLayout.removeAllSticker();
        }
    }


    /**
     * The last non-null illustration list the stroke loader returned for this page.
     */
    public List<IllustrationModel> illustrationList = new ArrayList<>();

    @Override
    public void onDestroyView() {
        // Release this page's cached bitmap entry, keyed by book id and page number. With no book
        // none was made.
        if (mBookModel != null) BookBitmapUtil.clearImageViewMap(mBookModel.getId(), mPageNum+"");

        // Nulling the canvas makes a stroke callback that arrives later return at its null check
        // instead of drawing into a discarded view.
        mCanvasFrame = null;
        super.onDestroyView();

        // Dropping the root means the next setView finds nothing to detach.
        if (mView != null) {
            mView = null;
        }

        Log.e("----", "onDestroyView: " + mPageNum);
    }

}
