/*
 * Shows one review page: the book page image with its page label, previously recorded strokes
 * drawn on one canvas, and the page's illustrations placed as read-only stickers. setView inflates
 * the root and tags it with the pager position. initView looks up the book, sets the image and
 * label, and builds two ZBCanvasFrame layers sized to the page. It also wires touches and sticker
 * focus to the pager's scaling. initData waits for the first layout to fit the card to the page's
 * aspect ratio, set imageScale and attach both canvases. It then draws the strokes and loads each
 * illustration bitmap on a separate thread before posting its sticker to the UI thread.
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
import com.welraria.group.view.activity.ReViewActivity;

import java.util.ArrayList;
import java.util.List;

//复习-绘本图片
public class ReViewDrawFragment extends NoTitleBaseFragment<FragmentReviewDrawBinding> {
    /**
     * Fallback page dimensions; initView replaces both with the book's page size before the layout
     * callback uses them for the aspect ratio.
     */
    private double mPageWidth = 297;
    private double mPageHeight = 210;
    int mTag;
    private ReViewActivity mActivity;
    private int mPageNum;
    private View mView;
    private ZBCanvasFrame mCanvasFrame;
    /**
     * Second canvas layer, exposed through getZBCanvasFrame; it gets a tinted background but this
     * class draws nothing on it.
     */
    private ZBCanvasFrame mWriteCanvasFrame;
    private FinishDetailQunTaskModel.TaskStrokeListBean mTaskStrokeListBean;
    /**
     * Pixels of cvCanvas per page-width unit, set in the layout callback; it stays 0 until then
     * and is passed to every sticker.
     */
    public float imageScale = 0;
    BookModel bookModel;

    /**
     * Null before initView runs, or when there is no task bean or its book is not found.
     */
    public ZBCanvasFrame getZBCanvasFrame() {
        return mWriteCanvasFrame;
    }

    /**
     * Stays 0 until initView reads it from the task bean.
     */
    public int getPageNum() {
        return mPageNum;
    }

    /**
     * Stores the owning activity, the pager position used as the root view's tag, and the page
     * data; nothing is built until initView.
     */
    public ReViewDrawFragment(ReViewActivity activity, int position, FinishDetailQunTaskModel.TaskStrokeListBean taskStrokeListBean) {
        mActivity = activity;
        mTag = position;
        mTaskStrokeListBean = taskStrokeListBean;
    }

    /**
     * With this constructor mTaskStrokeListBean and mActivity stay null, so initView builds
     * nothing and the layout callback returns early because bookModel is null.
     */
    public ReViewDrawFragment() {
    }

    @Override
    protected FragmentReviewDrawBinding setView(LayoutInflater inflater, ViewGroup container) {
        // If this fragment kept a root from an earlier setView, detach it from its old parent; a
        // fresh binding is inflated below in any case.
        if (mView != null) {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
        }
        FragmentReviewDrawBinding binding = FragmentReviewDrawBinding.inflate(inflater, container, false);
        mView = binding.getRoot();
        // Tag the root with the pager position so the page view can be matched to its index.
        mView.setTag(mTag);
        return binding;
    }


    @Override
    protected void initView(View inflate) {
        // Without a task bean, bookModel stays null and the canvases are never created.
        if (mTaskStrokeListBean != null) {
            mPageNum = mTaskStrokeListBean.getPageNum();
            bookModel = BookManager.findBookById(mTaskStrokeListBean.getResourceId());
            // Returning here leaves both canvases null; the layout callback checks bookModel
            // first, so it never tries to add them.
            if (bookModel == null) {
                return;
            }


            // Book type 0 shows the Original page image; any other type shows the FormIMgLow
            // variant.
            BookBitmapUtil.setBitmapToImageView(mTaskStrokeListBean.getResourceId(), String.valueOf(mPageNum), bookModel.getBookType() == 0 ? BookBitmapUtil.BookBitmapEnum.Original : BookBitmapUtil.BookBitmapEnum.FormIMgLow, getBinding().ivBitmap);

            // The label is derived from the page number together with the book's page count and
            // its head and tail pages.
            getBinding().pageNumTv.setText(BookManager.getPageName(mPageNum, bookModel.getPageCount(), bookModel.getHeadPage(), bookModel.getTailPage()));
            mPageWidth = bookModel.getPageWidth();
            mPageHeight = bookModel.getPageHeight();

            mCanvasFrame = new ZBCanvasFrame(mActivity, mPageWidth, mPageHeight);
            mWriteCanvasFrame = new ZBCanvasFrame(mActivity, mPageWidth, mPageHeight);

            // A press anywhere on the root clears sticker focus; returning false leaves the event
            // unconsumed so other handlers still receive it.
            inflate.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        getBinding().stickerLayout.clearAllFocus();
                    }
                    return false;
                }
            });

            // While a sticker has focus the activity's pager scaling is turned off so gestures
            // reach the sticker; clearing focus turns scaling back on.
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
        // Guard in case the binding is not available when initData runs.
        if (getBinding() == null) {
            return;
        }
        // Sizing has to wait for layout, because measured sizes are 0 before it happens.
        getBinding().rlCanvas.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                RelativeLayout rlCardView = mView.findViewById(R.id.rl_cardView);
                // Unregistering makes the callback run once; a second run would try to add
                // canvases that already have a parent, and addView throws for such a view.
                getBinding().rlCanvas.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (bookModel == null) {
                    return;
                }
                double pageRatio = mPageWidth / mPageHeight;
                // Compare pixels per page unit on each axis and let the tighter axis decide, so
                // the card fits inside rlCanvas. Example: rlCanvas 1000x500 with page 297x210
                // gives 3.37 against 2.38, so the height wins and the card becomes about 707x500.
                if (getBinding().rlCanvas.getMeasuredWidth() / mPageWidth > getBinding().rlCanvas.getMeasuredHeight() / mPageHeight) {
                    double itemPageWidth = getBinding().rlCanvas.getMeasuredHeight() * pageRatio;
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) itemPageWidth, getBinding().rlCanvas.getMeasuredHeight());
                    rlCardView.setLayoutParams(layoutParams);
                } else {
                    double itemPageHeight = getBinding().rlCanvas.getMeasuredWidth() * (mPageHeight / mPageWidth);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(getBinding().rlCanvas.getMeasuredWidth(), (int) itemPageHeight);
                    rlCardView.setLayoutParams(layoutParams);
                }
                // Example: a cvCanvas 594 px wide over a page width of 297 gives a scale of 2.0.
                imageScale = (float) (getBinding().cvCanvas.getMeasuredWidth() / bookModel.getPageWidth()); //图片缩放值
                // Adding order sets stacking; the tinted write canvas, added second, sits above
                // the recorded strokes.
                rlCardView.addView(mCanvasFrame);
                rlCardView.addView(mWriteCanvasFrame);
                Log.e("----stroke", "onGlobalLayout:=" + (mTaskStrokeListBean.getStrokeList() == null ? 0 : mTaskStrokeListBean.getStrokeList().size()));
                if (mTaskStrokeListBean.getStrokeList() != null && mTaskStrokeListBean.getStrokeList().size() > 0) {
                    List<StrokeModel> strokeModelList = mTaskStrokeListBean.getStrokeList();
                    for (StrokeModel strokeModel : strokeModelList) {
                        // Reset each stroke's points before decoding its P string, so a stroke
                        // with an empty P draws with no points. This decoding runs on the layout
                        // callback's thread.
                        strokeModel.setPoints(new ArrayList<>());
                        if (!TextUtils.isEmpty(strokeModel.getP())) {
                            strokeModel.setPoints(ZBStrokeUtil.getPoints(strokeModel.getP()));
                        }
                    }
                    AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // drawStrokes receives a copy of the list, not the bean's own list.
                            mCanvasFrame.drawStrokes(new ArrayList<>(strokeModelList));
                        }
                    });
                }

                // Each illustration is read from the local illustration folder first. Only if that
                // yields no bitmap is it fetched from the server and saved under the same path for
                // later runs.
                new Thread(() -> {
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
                            // Once the fragment has no activity, this return ends the whole loop,
                            // so the remaining illustrations are skipped.
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Illustrations whose bitmap could not be obtained get no sticker.
                                if (illustrationModel.getImage() != null) {
                                    Sticker sticker = new Sticker(getContext(), illustrationModel, getBinding().stickerLayout, imageScale);
                                    // Stickers are placed at the review scale and cannot be moved
                                    // or edited.
                                    sticker.setCanOperate(false);
                                    getBinding().stickerLayout.addSticker(sticker);
                                }
                            }
                        });


                    }
                }
                }).start();


            }
        });
    }

}
