/*
 * Shows one book page in the paint screen: a background image, a canvas of pen strokes,
 * illustration stickers and identify stickers. initData builds the canvas and installs the eraser,
 * touch and sticker listeners. onActivityCreated waits for the first layout, sizes the page card
 * to the page's aspect ratio, adds the canvas, then loads the page's strokes and illustrations on
 * a worker thread and posts drawing back to the UI thread. Strokes are read and removed through
 * PageStrokeUtil, keyed by the host's current record id and a page number, so the host's
 * mCurrentBookModel and mCurrentRecord must be set before the view is built. imageScale, set in
 * that layout pass, is passed to every sticker created here.
 */
package com.welraria.group.view.fragment;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.luoxudong.app.threadpool.ThreadTaskObject;
import com.welraria.audio2.AudioTask;
import com.welraria.bitmap.ZBBitmapUtil;
import com.welraria.common.ZBFormUtil;
import com.welraria.common.ZBStrokePoint;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.business.BookManager;
import com.welraria.group.databinding.FragmentPaintDrawBinding;
import com.welraria.group.model.BookModel;
import com.welraria.group.model.IdentifyModel;
import com.welraria.group.model.IllustrationModel;
import com.welraria.group.model.StrokeModel;
import com.welraria.group.pen.PageStrokeUtil;
import com.welraria.group.pen.ZBCanvasFrame;
import com.welraria.group.util.BookBitmapUtil;
import com.welraria.group.util.EraserView;
import com.welraria.group.util.sticker.NewSticker;
import com.welraria.group.util.sticker.NewStickerLayout;
import com.welraria.group.util.sticker.Sticker;
import com.welraria.group.util.sticker.StickerLayout;
import com.welraria.group.view.activity.PaintActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/**
 * 绘图与笔记页
 */
public class DrawPaintFragment extends NoTitleBaseFragment<FragmentPaintDrawBinding> {

    /**
     * Root of the current binding, tagged with the page number; setView detaches an older one and
     * onDestroyView clears it.
     */
    private View mView;
    PaintActivity mMainActivity;
    public int mPageNum = 1;//页码
    /**
     * The defaults are replaced by the book's page size in initData; the width to height ratio
     * drives the card size and the eraser scale.
     */
    private double mPageWidth = 297;//页面宽度
    private double mPageHeight = 210;//页面高度
    public List<StrokeModel> mCurrentPageStrokes = new ArrayList<>();

    //画笔画布
    private ZBCanvasFrame mCanvasFrame;
    /**
     * When the host has no book this stays null: initData returns early and the layout pass
     * returns before adding the canvas.
     */
    private BookModel mBook;//当前书籍

    /**
     * initData reads the book and record from mMainActivity. A fragment the system makes anew with
     * the no-argument constructor takes its host activity instead, and its page number from the
     * saved state.
     */
    public DrawPaintFragment(PaintActivity mainActivity, int pageNum) {
        this.mMainActivity = mainActivity;
        this.mPageNum = pageNum;
    }

    public DrawPaintFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the page number after recreation; without a saved value it keeps the
        // constructor's value, or 1 from the field default.
        if (savedInstanceState != null) mPageNum = savedInstanceState.getInt("pageNum", mPageNum);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in onCreate.
        outState.putInt("pageNum", mPageNum);
    }

    /**
     * Returns null before initData has built the canvas, when the host had no book, and after
     * onDestroyView.
     */
    public ZBCanvasFrame getZBCanvasFrame() {
        return mCanvasFrame;
    }

    @Override
    protected FragmentPaintDrawBinding setView(LayoutInflater inflater, ViewGroup container) {
        // A root kept from an earlier creation may still sit in a parent, so it is detached before
        // mView points at a newly inflated one.
        if (mView != null) {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
        }
        FragmentPaintDrawBinding binding = FragmentPaintDrawBinding.inflate(inflater, container, false);
        mView = binding.getRoot();
        // The tag lets code that holds only the view tell which page it shows.
        mView.setTag(mPageNum);
        return binding;
    }

    @Override
    protected void initView(View rootView) {
        // Forwards to the View overload of initData; the Bundle overload does nothing.
        initData(rootView);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * Canvas pixels per stroke unit, set on each ACTION_DOWN; eraser coordinates are divided by
     * it. With a canvas 1188 px wide and a page 297 wide it is 4 divided by FormChangeSize.
     */
    private float scaleEraser;
    /**
     * Set on ACTION_DOWN and cleared on ACTION_UP; MOVE and UP without a prior DOWN are ignored,
     * and the async callbacks check it again before telling AudioTask about a deletion.
     */
    boolean actionDown = false;

    protected void initData(View rootView) {
        // A fragment recreated through the no-argument constructor gets its host here; the cast
        // requires the host to be a PaintActivity.
        if (mMainActivity == null) mMainActivity = (PaintActivity) getActivity();
        mBook = mMainActivity.mCurrentBookModel;
        // Without a book no canvas is created and none of the listeners below are installed.
        if (mBook == null) return;

        mPageWidth = mBook.getPageWidth();
        mPageHeight = mBook.getPageHeight();

        // The canvas works in page units; it is not attached to the layout until
        // onActivityCreated's layout pass.
        mCanvasFrame = new ZBCanvasFrame(mMainActivity, mPageWidth, mPageHeight);
        Log.e("---pageNum", "initView:=== 加载背景图片---" + BookManager.getPageName(mPageNum, mBook.getPageCount(),
                mBook.getHeadPage(),
                mBook.getTailPage()));

        // Book type 0 shows the Original page bitmap; every other type shows the FormImg bitmap.
        if (mBook.getBookType() == 0)
            BookBitmapUtil.setBitmapToImageView(mBook.getId(), String.valueOf(mPageNum), BookBitmapUtil.BookBitmapEnum.Original, getBinding().ivBitmap);
        else
            BookBitmapUtil.setBitmapToImageView(mBook.getId(), String.valueOf(mPageNum), BookBitmapUtil.BookBitmapEnum.FormImg, getBinding().ivBitmap);

        getBinding().tvPageNum.setText(BookManager.getPageName(mPageNum, mBook.getPageCount(),
                mBook.getHeadPage(), mBook.getTailPage()));

        // The eraser reports a rectangle x, y, width, height in view pixels together with the
        // touch action.
        getBinding().eraserLayout.setListener(new EraserView.onListener() {
            @Override
            public void OnListener(float x, float y, int width, int height, int action) {
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        actionDown = true;
                        // Recomputed on every press because the canvas width is only known once it
                        // has been laid out.
                        scaleEraser = (float) (mCanvasFrame.getWidth() / mPageWidth / ZBFormUtil.FormChangeSize);
                        moveCount = 0;
                        moveCount++;
                        // Reads the page's strokes; any stroke with at least one point inside the
                        // eraser rectangle is removed whole, not trimmed.
                        PageStrokeUtil.getPageStroke(mMainActivity.mCurrentRecord.getId(), mPageNum, new PageStrokeUtil.StrokeGetFinishInterface() {
                            @Override
                            public void onStrokeGetFinish(List<StrokeModel> strokeModels, List<IllustrationModel> illustrationModels) {
                                boolean shouldRedraw = false;
                                for (StrokeModel stroke : strokeModels) {
                                    List<ZBStrokePoint> points = null;
                                    // The stream filter runs only on API 24 and up; on older
                                    // versions points stays null and no stroke is removed.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                                        points = stroke.getPoints()
                                                .stream()
                                                .filter(p -> {
                                                    // Inclusive bounds in stroke units. With scaleEraser
                                                    // 4, x 40 and width 20, a point counts when its x
                                                    // lies between 10 and 15.
                                                    if (p.getX() >= x / scaleEraser && (p.getX() <= (x + width) / scaleEraser)) {
                                                        if (p.getY() >= (y / scaleEraser) && p.getY() <= ((y + height) / scaleEraser)) {
                                                            return true;
                                                        }
                                                    }
                                                    return false;
                                                })
                                                .collect(Collectors.toList());
                                    if (points != null && points.size() > 0) {
                                        // Removal happens per stroke inside the loop, so each
                                        // later stroke is still tested against the list read
                                        // before any removal.
                                        PageStrokeUtil.removePageStroke(mMainActivity.mCurrentRecord.getId(), mPageNum, stroke);
                                        shouldRedraw = true;
                                    }
                                    // shouldRedraw is reset right after use, so each removed
                                    // stroke causes its own reread, redraw and AudioTask deletion.
                                    if (shouldRedraw) {
                                        PageStrokeUtil.getPageStroke(mMainActivity.mCurrentRecord.getId(), mPageNum, new PageStrokeUtil.StrokeGetFinishInterface() {
                                            @Override
                                            public void onStrokeGetFinish(List<StrokeModel> strokeModels, List<IllustrationModel> illustrationModels) {
                                                mCanvasFrame.drawStrokes(new ArrayList<>(strokeModels));
                                            }
                                        });
                                        shouldRedraw = false;
                                        if (AudioTask.getIsWorking() && actionDown) {
                                            // AudioTask gets the rectangle in stroke units
                                            // truncated to int, only while it is working and the
                                            // press is still down.
                                            AudioTask.DeleteStroke((int) (x / scaleEraser), (int) (y / scaleEraser), (int) (width / scaleEraser), (int) (height / scaleEraser));
                                        }
                                    }
                                }
                            }
                        });
                        break;
                    // MOVE repeats the DOWN erase for the current rectangle, reusing the
                    // scaleEraser computed on DOWN.
                    case MotionEvent.ACTION_MOVE:
                        if (!actionDown) return;

                        moveCount++;
                        // Same lookup, removal and redraw as the DOWN case, run for each move
                        // event.
                        PageStrokeUtil.getPageStroke(mMainActivity.mCurrentRecord.getId(), mPageNum, new PageStrokeUtil.StrokeGetFinishInterface() {
                            @Override
                            public void onStrokeGetFinish(List<StrokeModel> strokeModels, List<IllustrationModel> illustrationModels) {
                                boolean shouldRedraw = false;
                                for (StrokeModel stroke : strokeModels) {
                                    List<ZBStrokePoint> points = null;
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                                        points = stroke.getPoints()
                                                .stream()
                                                .filter(p -> {
                                                    if (p.getX() >= x / scaleEraser && (p.getX() <= (x + width) / scaleEraser)) {
                                                        if (p.getY() >= (y / scaleEraser) && p.getY() <= ((y + height) / scaleEraser)) {
                                                            return true;
                                                        }
                                                    }
                                                    return false;
                                                })
                                                .collect(Collectors.toList());
                                    if (points != null && points.size() > 0) {
                                        PageStrokeUtil.removePageStroke(mMainActivity.mCurrentRecord.getId(), mPageNum, stroke);
                                        shouldRedraw = true;
                                    }
                                    if (shouldRedraw) {
                                        PageStrokeUtil.getPageStroke(mMainActivity.mCurrentRecord.getId(), mPageNum, new PageStrokeUtil.StrokeGetFinishInterface() {
                                            @Override
                                            public void onStrokeGetFinish(List<StrokeModel> strokeModels, List<IllustrationModel> illustrationModels) {
                                                mCanvasFrame.drawStrokes(new ArrayList<>(strokeModels));
                                            }
                                        });
                                        shouldRedraw = false;
                                        if (AudioTask.getIsWorking() && actionDown) {
                                            AudioTask.DeleteStroke((int) (x / scaleEraser), (int) (y / scaleEraser), (int) (width / scaleEraser), (int) (height / scaleEraser));
                                        }
                                    }
                                }
                            }
                        });
                        break;
                    case MotionEvent.ACTION_UP:
                        if (!actionDown) return;

                        // Clearing the flag makes later MOVE events and still pending callbacks
                        // skip the AudioTask deletion.
                        actionDown = false;
                        break;
                }
            }
        });

        // A press anywhere on the page clears sticker focus; returning false leaves the event to
        // the view's other handlers.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    //取消贴纸的所有选中状态
                    getBinding().stickerLayout.clearAllFocus();
                }
                return false;
            }
        });

        // While a sticker has focus the host's pager may not scale; clearing focus allows scaling
        // again.
        getBinding().stickerLayout.setStickerLayoutInterface(new StickerLayout.StickerLayoutInterface() {
            @Override
            public void onClearAllFocus() {
                mMainActivity.mBinding.viewPager.setCanScale(true);
            }

            @Override
            public void onSetFocus() {
                mMainActivity.mBinding.viewPager.setCanScale(false);
            }
        });

        // Tapping an identify sticker passes its model and text view to the host's showTypeView.
        getBinding().identifyStickerLayout.setStickerLayoutInterface(new NewStickerLayout.StickerLayoutInterface() {
            @Override
            public void clickSticker(IdentifyModel identifyModel, TextView textView) {
                mMainActivity.showTypeView(identifyModel, textView);
            }
        });
    }

    /**
     * Loads the strokes of pageNum, which may differ from mPageNum, on a pool thread and draws
     * them on this canvas; isIdentify 1 recolours every stroke to #666666 first.
     */
    public void getCurPageStrokes(int pageNum,int isIdentify) {
        new ThreadTaskObject() {
            @Override
            public void run() {
                PageStrokeUtil.getPageStroke(mMainActivity.mCurrentRecord.getId(), pageNum, new PageStrokeUtil.StrokeGetFinishInterface() {
                    @Override
                    public void onStrokeGetFinish(List<StrokeModel> strokeModels, List<IllustrationModel> illustrationModels) {
                        // nCopies gives a list of the right size so Collections.copy has room;
                        // only references are copied, so setC below changes the same StrokeModel
                        // objects the callback received.
                        List<StrokeModel> copyData = new ArrayList<>(Collections.nCopies(strokeModels.size(), null));
                        Collections.copy(copyData, strokeModels);

                        if(isIdentify==1){
                            for (StrokeModel item : copyData) {
                                item.setC("#666666");
                            }
                        }

                        // The canvas is null before initData builds it and after onDestroyView,
                        // and drawing is skipped then.
                        if (mCanvasFrame != null) {
                            mCanvasFrame.drawStrokes(new ArrayList<>(copyData));
                        }
                    }
                });
            }
        }.start();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.e("---bundle", "----on");
        if (getBinding() != null) {
            // Measured sizes exist only after layout; the listener removes itself at once so the
            // sizing and loading run a single time.
            getBinding().rlCanvas.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    RelativeLayout rlCardView = mView.findViewById(R.id.rl_cardView);
                    getBinding().rlCanvas.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    if (mBook == null) return;
                    // Page width over height, used to derive the card's width from its height.
                    double pageWeightHeight = mPageWidth / mPageHeight;
                    //判断当前横向填充还是纵向填充
                    if ((double) getBinding().rlCanvas.getMeasuredWidth() / mPageWidth > getBinding().rlCanvas.getMeasuredHeight() / mPageHeight) {//平铺满高
                        // Height limits the card when the container has more pixels per unit
                        // across. A 1600 by 900 container with a 297 by 210 page gives 5.39
                        // against 4.29, so the card is 1272 by 900.
                        rlCardView.setLayoutParams(new FrameLayout.LayoutParams((int) ((double) getBinding().rlCanvas.getMeasuredHeight() * pageWeightHeight), getBinding().rlCanvas.getMeasuredHeight()));
                    } else {//平铺满宽
                        // Otherwise width limits it: a 1000 by 1200 container gives 3.37 against
                        // 5.71, so the card is 1000 by 707.
                        double pageHeightWeight = mPageHeight / mPageWidth;
                        rlCardView.setLayoutParams(new FrameLayout.LayoutParams(getBinding().rlCanvas.getMeasuredWidth(), (int) ((double) getBinding().rlCanvas.getMeasuredWidth() * pageHeightWeight)));
                    }

                    // Pixels per page unit, used to place and size every sticker.
                    imageScale = (float) (getBinding().cvCanvas.getMeasuredWidth() / mBook.getPageWidth());
                    // The canvas joins the card only here, once per view.
                    rlCardView.addView(mCanvasFrame);

                    // Strokes and illustration images load off the UI thread; every view change is
                    // posted back to it.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            PageStrokeUtil.getPageStroke(mMainActivity.mCurrentRecord.getId(), mPageNum, new PageStrokeUtil.StrokeGetFinishInterface() {
                                @Override
                                public void onStrokeGetFinish(List<StrokeModel> strokeList, List<IllustrationModel> illustrationList) {
                                    mMainActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mCanvasFrame != null) {
                                                mCanvasFrame.drawStrokes(new ArrayList<>(strokeList));
                                            }
                                        }
                                    });


                                    if (illustrationList != null) {
                                        // Replaces the list with the loaded illustrations so later
                                        // calls to addIllustration append to them.
                                        DrawPaintFragment.this.illustrationList = illustrationList;

                                        for (IllustrationModel illustrationModel : illustrationList) {
                                            Log.e("---img1", illustrationModel.getX() + "----" + illustrationModel.getY());
                                            // A local jpg named after the image is used first;
                                            // only when it cannot be read is the image fetched by
                                            // name over the network.
                                            Bitmap localImage = ZBBitmapUtil.getLocalImage(MyApp.IllustrationPath() + "/" + illustrationModel.getImageName() + ".jpg");
                                            if (localImage == null)
                                                localImage = ZBBitmapUtil.getUrlImageUnCache("https://images.example/illustration/" + illustrationModel.getImageName());

                                            illustrationModel.setImage(localImage);
                                            android.app.Activity activity = getActivity();
                                            // Once the fragment is detached the loop returns, so
                                            // the remaining illustrations get no image and no
                                            // sticker.
                                            if (activity == null) {
                                                return;
                                            }
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // An illustration whose image could not be loaded
                                                    // stays in the list but gets no sticker.
                                                    if (illustrationModel.getImage() != null) {
                                                        Sticker sticker = new Sticker(getContext(), illustrationModel, getBinding().stickerLayout, imageScale);
                                                        getBinding().stickerLayout.addSticker(sticker);
                                                    }
                                                }
                                            });
                                        }
                                    } else {
                                        // A null result still leaves an empty list for
                                        // addIllustration to append to.
                                        DrawPaintFragment.this.illustrationList = new ArrayList<>();
                                    }
                                }
                            });
                        }
                    }).start();
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses mMainActivity, which is set by the constructor or by initData before the fragment
        // resumes.
        Log.e("----fr", "onResume:= " + mMainActivity.currentPageNum());
    }

    /**
     * Stays 0 until the layout pass runs, and stickers created earlier receive that 0.
     */
    public float imageScale = 0;

    /**
     * Appends to illustrationList, adds a sticker for the model and gives it focus; it needs a
     * live binding.
     */
    public void addIllustration(IllustrationModel illustrationModel) {
        illustrationList.add(illustrationModel);
        Sticker sticker = new Sticker(getActivity(), illustrationModel, getBinding().stickerLayout, imageScale);
        getBinding().stickerLayout.addSticker(sticker);
        sticker.setFocus(true);
    }

    public List<IllustrationModel> illustrationList = new ArrayList<>();

    /**
     * The identify layout is shown when a sticker is added and hidden again by removeSticker; with
     * no binding the call does nothing.
     */
    public void addIdentifyModel(IdentifyModel identifyModel) {
        if (getBinding() != null && getBinding().identifyStickerLayout != null) {
            if (getBinding().identifyStickerLayout.getVisibility() == View.GONE)
                getBinding().identifyStickerLayout.setVisibility(View.VISIBLE);

            NewSticker newSticker = new NewSticker(getActivity(), getBinding().identifyStickerLayout, identifyModel, imageScale);
            getBinding().identifyStickerLayout.addSticker(newSticker);
        }
    }

    public void removeSticker() {
        if (getBinding() != null && getBinding().identifyStickerLayout != null) {
            // Removes every identify sticker at once, then hides the layout until addIdentifyModel
            // shows it again.
            getBinding().identifyStickerLayout.removeAllSticker();
            getBinding().identifyStickerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Reset to 1 on each press and increased on each move of the eraser gesture.
     */
    int moveCount;
    private String mTextColor = "#000000";

    @Override
    public void onDestroyView() {
        // Clearing the canvas makes pending stroke callbacks skip drawing; clearing mView keeps
        // setView from detaching a view that belongs to the destroyed layout.
        mCanvasFrame = null;
        mView = null;
        super.onDestroyView();
        Log.e("----", "onDestroyView: ");
    }
}
