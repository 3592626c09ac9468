/*
 * Shows one saved moment on a book page: the page image, its recorded strokes and its
 * illustrations as stickers. initView reads "resourceId" and "pageNum" from the arguments, looks
 * up the book, loads the page image and page name, and builds two canvas frames in the book's page
 * units. initData waits for the first layout, fits the card view to the page's aspect ratio, and
 * derives imageScale. A background thread then parses stroke points and loads illustration
 * bitmaps, posting drawing and sticker creation back to the UI thread. The layout callback depends
 * on initView having found a model and a book, and does nothing otherwise.
 */
package com.welraria.group.view.fragment;

import android.app.Activity;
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
import com.welraria.group.model.IllustrationModel;
import com.welraria.group.model.MomentStrokeModel;
import com.welraria.group.model.StrokeModel;
import com.welraria.group.pen.ZBCanvasFrame;
import com.welraria.group.util.BookBitmapUtil;
import com.welraria.group.util.sticker.Sticker;
import com.welraria.group.util.sticker.StickerLayout;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.group.view.activity.MomentStrokeActivity;

import java.util.ArrayList;
import java.util.List;

public class MomentStrokeFragment extends NoTitleBaseFragment<FragmentReviewDrawBinding> {
    BookModel bookModel;
    //画布，用于显示真实的书写笔迹
    private ZBCanvasFrame mCanvasFrame;
    //书写画布
    private ZBCanvasFrame mWriteCanvasFrame;
    private int mPageNum;
    private View mView;
    /**
     * Defaults used until initView replaces them with the book's page size.
     */
    private double mPageWidth = 297, mPageHeight = 210;

    private int mTag;
    MomentStrokeModel mMomentStrokeModel;
    /**
     * Pixels per page unit along the width, set in the layout callback and handed to each Sticker;
     * it stays 0 before layout.
     */
    public float imageScale = 0;

    public MomentStrokeFragment() {
    }

    private MomentStrokeActivity mActivity;

    /**
     * Only the activity, model and tag are kept here; resourceId and pageNum must still arrive
     * through the arguments, because initView reads them from there.
     */
    public MomentStrokeFragment(MomentStrokeActivity activity, MomentStrokeModel momentStrokeModel, int tag) {
        this.mActivity = activity;
        this.mMomentStrokeModel = momentStrokeModel;
        this.mTag = tag;
    }

    /**
     * Stays null until initView has run with a non-null model and a book that was found.
     */
    public ZBCanvasFrame getZBCanvasFrame() {
        return mWriteCanvasFrame;
    }

    public int getPageNum() {
        return mPageNum;
    }

    @Override
    protected FragmentReviewDrawBinding setView(LayoutInflater inflater, ViewGroup container) {
        // A root kept from an earlier inflate may still sit in a parent, so it is detached before
        // mView is replaced by a freshly inflated root.
        if (mView != null) {
            ViewGroup group = (ViewGroup) mView.getParent();
            if (null != group) {
                group.removeView(mView);
            }
        }
        FragmentReviewDrawBinding binding = FragmentReviewDrawBinding.inflate(inflater, container, false);
        mView = binding.getRoot();
        // The tag identifies this page's root view to code that looks views up by tag.
        mView.setTag(mTag);
        return binding;
    }

    @Override
    protected void initView(View v) {

        Bundle bundle = getArguments();
        String resourceId = bundle.getString("resourceId");
        mPageNum = bundle.getInt("pageNum");

        // Without a model or a book both frames stay null, and the layout callback in initData
        // returns early.
        if (mMomentStrokeModel != null) {
            bookModel = BookManager.findBookById(resourceId);
            if (bookModel == null) return;

            // Book type 0 shows the original page image; any other type shows the form image.
            BookBitmapUtil.setBitmapToImageView(resourceId, String.valueOf(mPageNum), (bookModel.getBookType() == 0 ? BookBitmapUtil.BookBitmapEnum.Original : BookBitmapUtil.BookBitmapEnum.FormImg), getBinding().ivBitmap);

            getBinding().pageNumTv.setText(BookManager.getPageName(mPageNum, bookModel.getPageCount(), bookModel.getHeadPage(), bookModel.getTailPage()));

            mPageWidth = bookModel.getPageWidth();
            mPageHeight = bookModel.getPageHeight();

            mCanvasFrame = new ZBCanvasFrame(mActivity, mPageWidth, mPageHeight);
            mWriteCanvasFrame = new ZBCanvasFrame(mActivity, mPageWidth, mPageHeight);
            // Touching the page outside a sticker clears sticker focus; returning false leaves the
            // event unconsumed, so other handlers still receive it.
            v.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        getBinding().stickerLayout.clearAllFocus();
                    }
                    return false;
                }
            });
            // While a sticker has focus, pager scaling is switched off so the gesture acts on the
            // sticker; scaling comes back once focus is cleared.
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
    protected void initData(final Bundle savedInstanceState) {
        if (getBinding() != null) {
            // Measured sizes exist only after layout, so sizing waits for the first global layout,
            // and the listener removes itself so the sizing runs once.
            getBinding().rlCanvas.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    RelativeLayout rlCardView = mView.findViewById(R.id.rl_cardView);
                    getBinding().rlCanvas.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    if (bookModel == null || mCanvasFrame == null || mWriteCanvasFrame == null) return;
                    // Compares pixels per page unit on each axis and fits to the tighter one. For
                    // rlCanvas 1000x500 and a 297x210 page: 1000/297≈3.37 > 500/210≈2.38, so
                    // height limits, and the card becomes 707x500 (500*297/210≈707.1, truncated).
                    if ((getBinding().rlCanvas.getMeasuredWidth() / mPageWidth) > (getBinding().rlCanvas.getMeasuredHeight() / mPageHeight)) {
                        double scale = mPageWidth / mPageHeight;
                        rlCardView.setLayoutParams(new FrameLayout.LayoutParams((int) (getBinding().rlCanvas.getMeasuredHeight() * scale), getBinding().rlCanvas.getMeasuredHeight()));
                    } else {
                        double scale = mPageHeight / mPageWidth;
                        rlCardView.setLayoutParams(new FrameLayout.LayoutParams(getBinding().rlCanvas.getMeasuredWidth(), (int) (getBinding().rlCanvas.getMeasuredWidth() * scale)));
                    }
                    // Divides cvCanvas's measured width by the page width, e.g. 707/297≈2.38
                    // pixels per page unit.
                    imageScale = (float) (getBinding().cvCanvas.getMeasuredWidth() / bookModel.getPageWidth());
                    rlCardView.addView(mCanvasFrame);
                    rlCardView.addView(mWriteCanvasFrame);
                    //页码为-1时显示书写画布
                    mWriteCanvasFrame.setVisibility(mActivity.mPageNum == -1 ? View.VISIBLE : View.GONE);
                    // Point parsing and bitmap file or network loading run off the UI thread; any
                    // view change is posted back.
                    new ThreadTaskObject() {
                        @Override
                        public void run() {
                            if (mMomentStrokeModel.getStrokeList() != null && mMomentStrokeModel.getStrokeList().size() > 0) {
                                //解析笔画
                                List<StrokeModel> strokeModelList = new ArrayList<>(mMomentStrokeModel.getStrokeList());
                                for (StrokeModel s : strokeModelList) {
                                    s.setPoints(new ArrayList<>());
                                    if (!TextUtils.isEmpty(s.getP())) {
                                        s.setPoints(ZBStrokeUtil.getPoints(s.getP()));
                                    }
                                }
                                // A further copy of the parsed list goes to drawStrokes on the top
                                // activity's UI thread.
                                AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mCanvasFrame.drawStrokes(new ArrayList<>(strokeModelList));
                                    }
                                });
                            }
                            if (mMomentStrokeModel.getIllustrationList() != null && mMomentStrokeModel.getIllustrationList().size() > 0) {
                                for (IllustrationModel illustrationModel : mMomentStrokeModel.getIllustrationList()) {
                                    Log.e("---img1", illustrationModel.getX() + "----" + illustrationModel.getY());
                                    // The local cache file is named after the image plus ".jpg";
                                    // on a miss the image is downloaded and saved under the same
                                    // path, so later loads read the file.
                                    Bitmap bitmap = ZBBitmapUtil.getLocalImage(MyApp.IllustrationPath() + "/" + illustrationModel.getImageName() + ".jpg");
                                    if (bitmap == null) {
                                        bitmap = ZBBitmapUtil.getUrlImageUnCache("https://assets.example/illustration/" + illustrationModel.getImageName());
                                        ZBBitmapUtil.saveBitmap(bitmap, MyApp.IllustrationPath() + "/" + illustrationModel.getImageName() + ".jpg");
                                    }

                                    // The bitmap can still be null after a failed download; such
                                    // an illustration gets no sticker.
                                    illustrationModel.setImage(bitmap);
                                    Activity activity = getActivity();
                                    // Once the fragment is detached the whole loop ends, so later
                                    // illustrations are not loaded.
                                    if (activity == null) return;
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            {
                                                // The binding and context are checked again because
                                                // this runs later, when the fragment may already
                                                // have lost its view.
                                                if (illustrationModel.getImage() != null && getBinding() != null && getContext() != null) {
                                                    Sticker sticker = new Sticker(getContext(), illustrationModel, getBinding().stickerLayout, imageScale);
                                                    // Stickers here only display illustrations and
                                                    // cannot be moved or edited.
                                                    sticker.setCanOperate(false);
                                                    getBinding().stickerLayout.addSticker(sticker);
                                                }
                                            }
                                        }
                                    });

                                }
                            }
                        }
                    }.start();
                }
            });
        }

    }

}
