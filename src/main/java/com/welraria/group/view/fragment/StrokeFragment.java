/*
 * Shows one page of a stroke review. It draws the page image, the task's recorded strokes and the
 * task's illustrations, and can overlay review strokes on a second, tinted canvas. setView
 * inflates and tags the root, and initView looks up the book and builds both canvases. initData
 * waits for the first layout to size the card, set imageScale and attach the canvases. It then
 * runs one ThreadTaskObject that decodes strokes, loads illustrations and decodes review strokes,
 * posting each drawing step back through runOnUiThread. The write canvas is shown, and review
 * strokes are drawn onto it, only when the owning activity's mPageNum is -1.
 */
package com.welraria.group.view.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.luoxudong.app.threadpool.ThreadTaskObject;
import com.welraria.bitmap.ZBBitmapUtil;
import com.welraria.common.ZBStrokeUtil;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.business.BookManager;
import com.welraria.group.databinding.FragmentReviewDrawBinding;
import com.welraria.group.model.BookModel;
import com.welraria.group.model.FinishDetailQunTaskModel;
import com.welraria.group.model.IllustrationModel;
import com.welraria.group.model.StrokeModel;
import com.welraria.group.pen.ZBCanvasFrame;
import com.welraria.group.util.BookBitmapUtil;
import com.welraria.group.util.sticker.Sticker;
import com.welraria.group.util.sticker.StickerLayout;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.group.view.activity.StrokeCommonActivity;

import java.util.ArrayList;
import java.util.List;

public class StrokeFragment extends NoTitleBaseFragment<FragmentReviewDrawBinding> {
    /**
     * Fallback page dimensions; initView replaces both with the book's page size before layout
     * uses them.
     */
    private double mPageWidth = 297;
    private double mPageHeight = 210;
    private int mTag;
    private StrokeCommonActivity mActivity;
    private int mPageNum;
    private View mView;
    private ZBCanvasFrame mCanvasFrame;
    /**
     * Overlay for review strokes; it is visible and filled only when the activity's mPageNum is
     * -1.
     */
    private ZBCanvasFrame mWriteCanvasFrame;
    private FinishDetailQunTaskModel.TaskStrokeListBean mTaskStrokeListBean;
    /**
     * Pixels of cvCanvas per page-width unit; it is 0 until the layout callback sets it and must
     * be set before stickers are made.
     */
    public float imageScale = 0;
    BookModel bookModel;
    /**
     * Review stroke beans that may cover several pages; only beans whose page number equals
     * mPageNum are drawn here.
     */
    private List<FinishDetailQunTaskModel.ReViewStrokeBean> mReViewStrokeBeanList;

    /**
     * Null until initView creates the canvases, and null for good when the task bean or its book
     * is missing.
     */
    public ZBCanvasFrame getZBCanvasFrame() {
        return mWriteCanvasFrame;
    }

    public int getPageNum() {
        return mPageNum;
    }

    /**
     * Stores the activity, the review list, the page data and the pager position; nothing is built
     * until initView.
     */
    public StrokeFragment(StrokeCommonActivity activity, int position, List<FinishDetailQunTaskModel.ReViewStrokeBean> list, FinishDetailQunTaskModel.TaskStrokeListBean taskStrokeListBean) {
        mActivity = activity;
        mReViewStrokeBeanList = list;
        mTaskStrokeListBean = taskStrokeListBean;
        mTag = position;
    }

    /**
     * With this constructor every field stays null, so initView builds nothing and the layout
     * callback returns early on the null bookModel.
     */
    public StrokeFragment() {
    }

    @Override
    protected FragmentReviewDrawBinding setView(LayoutInflater inflater, ViewGroup container) {
        // If this fragment kept a root from an earlier setView, detach it from its old parent
        // before a new binding replaces it.
        if (mView != null) {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
        }
        FragmentReviewDrawBinding binding = FragmentReviewDrawBinding.inflate(inflater, container, false);
        mView = binding.getRoot();
        // Tag the root with the pager position.
        mView.setTag(mTag);
        return binding;
    }


    @Override
    protected void initView(View inflate) {
        if (mTaskStrokeListBean != null) {
            mPageNum = mTaskStrokeListBean.getPageNum();
            bookModel = BookManager.findBookById(mTaskStrokeListBean.getResourceId());
            // Returning leaves both canvases null; the layout callback checks bookModel before
            // touching them.
            if(bookModel == null){
                return;
            }

            // Book type 0 shows the Original page image; any other type shows the FormIMgLow
            // variant.
            BookBitmapUtil.setBitmapToImageView(mTaskStrokeListBean.getResourceId(), String.valueOf(mPageNum), bookModel.getBookType() == 0 ? BookBitmapUtil.BookBitmapEnum.Original : BookBitmapUtil.BookBitmapEnum.FormIMgLow, getBinding().ivBitmap);
            // The label comes from the page number together with the book's page count and head
            // and tail pages.
            getBinding().pageNumTv.setText(BookManager.getPageName(mPageNum, bookModel.getPageCount(), bookModel.getHeadPage(), bookModel.getTailPage()));
            mPageWidth = bookModel.getPageWidth();
            mPageHeight = bookModel.getPageHeight();

            mCanvasFrame = new ZBCanvasFrame(mActivity, mPageWidth, mPageHeight);
            mWriteCanvasFrame = new ZBCanvasFrame(mActivity, mPageWidth, mPageHeight);

            // A press anywhere on the root clears sticker focus; returning false leaves the event
            // for other handlers.
            inflate.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        getBinding().stickerLayout.clearAllFocus();
                    }
                    return false;
                }
            });

            // Sticker focus turns the activity's pager scaling off so gestures reach the sticker;
            // losing focus turns it back on.
            getBinding().stickerLayout.setStickerLayoutInterface(new StickerLayout.StickerLayoutInterface() {
                @Override
                public void onClearAllFocus() {
                    mActivity.mBinding.viewPager.setCanScale(true);
                }

                @Override
                public void onSetFocus() {
                    mActivity.mBinding.viewPager.setCanScale(false);
                }
            });

            mWriteCanvasFrame.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.color_33000000));
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Guard in case the binding is not available yet.
        if (getBinding() == null) {
            return;
        }
        // Measured sizes are only valid after layout, so all sizing and drawing starts from this
        // callback.
        getBinding().rlCanvas.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                RelativeLayout rlCardView = mView.findViewById(R.id.rl_cardView);
                // Removing the listener makes this run once; a second run would re-add canvases
                // that already have a parent, and addView throws for such a view.
                getBinding().rlCanvas.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (bookModel == null) {
                    return;
                }
                double pageRatio = mPageWidth / mPageHeight;
                // Fit the card to rlCanvas by the tighter axis. Example: 800x800 with page 297x210
                // gives 2.69 against 3.81, so the width wins and the height is 800*210/297, about
                // 565.
                if (getBinding().rlCanvas.getMeasuredWidth() / mPageWidth > getBinding().rlCanvas.getMeasuredHeight() / mPageHeight) {
                    double itemPageWidth = getBinding().rlCanvas.getMeasuredHeight() * pageRatio;
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) itemPageWidth, getBinding().rlCanvas.getMeasuredHeight());
                    rlCardView.setLayoutParams(layoutParams);
                } else {
                    double itemPageHeight = getBinding().rlCanvas.getMeasuredWidth() * (mPageHeight / mPageWidth);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(getBinding().rlCanvas.getMeasuredWidth(), (int) itemPageHeight);
                    rlCardView.setLayoutParams(layoutParams);
                }
                // Example: cvCanvas 891 px wide over a page width of 297 gives a scale of 3.0,
                // which each sticker receives.
                imageScale = (float) (getBinding().cvCanvas.getMeasuredWidth() / bookModel.getPageWidth()); //图片缩放值
                rlCardView.addView(mCanvasFrame);
                // Added second, the write canvas sits above the recorded-stroke canvas.
                rlCardView.addView(mWriteCanvasFrame);
                // This is the same -1 test that gates the review strokes, so the overlay appears
                // only when it gets content.
                mWriteCanvasFrame.setVisibility(mActivity.mPageNum == -1 ? View.VISIBLE : View.GONE);
                new ThreadTaskObject() {
                    @Override
                    public void run() {
                        // Stroke decoding happens in this task rather than in the layout callback;
                        // each stroke's points are reset, then decoded from P when P is not empty.
                        if (mTaskStrokeListBean.getStrokeList() != null && mTaskStrokeListBean.getStrokeList().size() > 0) {
                            List<StrokeModel> strokeModelList = mTaskStrokeListBean.getStrokeList();
                            for (StrokeModel strokeModel : strokeModelList) {
                                strokeModel.setPoints(new ArrayList<>());
                                if (!TextUtils.isEmpty(strokeModel.getP())) {
                                    strokeModel.setPoints(ZBStrokeUtil.getPoints(strokeModel.getP()));
                                }
                            }
                            AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Drawing must run on the UI thread, and it receives a copy of
                                    // the list.
                                    mCanvasFrame.drawStrokes(new ArrayList<>(strokeModelList));
                                }
                            });
                        }
                        // Each bitmap is tried from the local illustration folder first. When none
                        // is found it is fetched from the server and saved under that path.
                        if (mTaskStrokeListBean.getIllustrationList() != null && mTaskStrokeListBean.getIllustrationList().size() > 0) {
                            for (IllustrationModel illustrationModel : mTaskStrokeListBean.getIllustrationList()) {
                                Log.e("---img1", illustrationModel.getX() + "----" + illustrationModel.getY());
                                String imgPath = MyApp.IllustrationPath() + "/" + illustrationModel.getImageName() + ".jpg";
                                Bitmap bitmap = ZBBitmapUtil.getLocalImage(imgPath);
                                if (bitmap == null) {
                                    bitmap = ZBBitmapUtil.getUrlImageUnCache("https://group.app.example/illustration/" + illustrationModel.getImageName());
                                    ZBBitmapUtil.saveBitmap(bitmap, MyApp.IllustrationPath() + "/" + illustrationModel.getImageName() + ".jpg");
                                }
                                illustrationModel.setImage(bitmap);
                                android.app.Activity activity = getActivity();
                                if (activity == null) {
                                    // This return exits the whole task, so later illustrations and
                                    // all review strokes are skipped once the fragment has no
                                    // activity.
                                    return;
                                }
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // An illustration without a bitmap gets no sticker; the
                                        // ones added cannot be moved or edited.
                                        if (illustrationModel.getImage() != null) {
                                            Sticker sticker = new Sticker(getContext(), illustrationModel, getBinding().stickerLayout, imageScale);
                                            sticker.setCanOperate(false);
                                            getBinding().stickerLayout.addSticker(sticker);
                                        }
                                    }
                                });


                            }
                        }

                        // Review strokes are drawn only when the activity's mPageNum is -1. Every
                        // bean matching this page with a non-empty stroke list is decoded and
                        // posted to the write canvas in turn.
                        if (mReViewStrokeBeanList != null && mReViewStrokeBeanList.size() > 0 && mActivity.mPageNum == -1) {
                            for (int i = 0; i < mReViewStrokeBeanList.size(); i++) {
                                if (mReViewStrokeBeanList.get(i).getPageNum() == mPageNum && mReViewStrokeBeanList.get(i).getStrokeList() != null && mReViewStrokeBeanList.get(i).getStrokeList().size() > 0) {
                                    List<StrokeModel> strokeModelList = mReViewStrokeBeanList.get(i).getStrokeList();
                                    for (StrokeModel strokeModel : strokeModelList) {
                                        strokeModel.setPoints(new ArrayList<>());
                                        if (!TextUtils.isEmpty(strokeModel.getP())) {
                                            strokeModel.setPoints(ZBStrokeUtil.getPoints(strokeModel.getP()));
                                        }
                                    }
                                    AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Each matching bean makes its own drawStrokes call
                                            // with a copy of its list.
                                            mWriteCanvasFrame.drawStrokes(new ArrayList<>(strokeModelList));
                                        }
                                    });
                                }
                            }

                        }

                    }
                }.start();


            }
        });
    }

}
