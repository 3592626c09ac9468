/*
 * Replays the handwriting recorded on one book page as an animation over the page image. initView
 * reads the record, page and book ids from the intent extras. It loads the page's strokes and
 * illustrations and sums their points to size the seek bar. Once the card view is laid out, it
 * adds a drawing canvas and non-editable stickers scaled to the card width. play() draws the
 * strokes up to a growing point count and reschedules itself through the handler every sleepTime
 * milliseconds. The seek bar, the play checkbox, onResume and onStop steer it by moving begin and
 * setting isbreak, and any pen writing event closes the screen.
 */
package com.welraria.group.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.welraria.bitmap.ZBBitmapUtil;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.business.BookManager;
import com.welraria.group.databinding.ActivityStrokePlayBinding;
import com.welraria.group.model.BookModel;
import com.welraria.group.model.IllustrationModel;
import com.welraria.group.model.StrokeModel;
import com.welraria.group.pen.PageStrokeUtil;
import com.welraria.group.pen.ZBCanvasFrame;
import com.welraria.group.pen.ZBPenEventObject;
import com.welraria.group.util.BookBitmapUtil;
import com.welraria.group.util.ZBTimelineUtil;
import com.welraria.group.util.sticker.Sticker;
import com.welraria.group.view.window.StatusBarUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

public class StrokePlayActivity extends AActivityBase<ActivityStrokePlayBinding> {

    String recordId;
    int pageNum;
    List<StrokeModel> pageStrokes;
    String mBookId;
    private ZBCanvasFrame canvasframe;
    private List<IllustrationModel> mIllustrationModelList = new ArrayList<>();
    /**
     * Delay in milliseconds between two playback frames; smaller values play faster, and
     * speedClick cycles it among 150, 100, 50 and 200.
     */
    int sleepTime = 150;
    /**
     * Number of points shown so far, mirrored as the seek bar progress; a user drag moves it so
     * the next frame starts there.
     */
    int begin = 0;
    /**
     * Sum of point counts over all kept strokes, used as the seek bar maximum and as the end of
     * playback.
     */
    int total = 0;
    int endCount = 0;
    /**
     * When true, play() still draws its current frame but schedules no further one.
     */
    boolean isbreak = false;
    private final Handler mHandler = new Handler();


    public StrokePlayActivity() {
        super("我的回放");
    }


    @Override
    protected ActivityStrokePlayBinding getViewBinding() {
        return ActivityStrokePlayBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        mBinding.replayLl.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        Bundle bundle = getIntent().getExtras();
        recordId = bundle.getString("recordId");
        pageNum = bundle.getInt("pageNum");
        mBookId = bundle.getString("bookId");

        // 展示笔迹、插图
        PageStrokeUtil.getPageStroke(recordId, pageNum, new PageStrokeUtil.StrokeGetFinishInterface() {
            @Override
            public void onStrokeGetFinish(List<StrokeModel> strokes, List<IllustrationModel> illustrationModelList) {
                // Keeps only strokes whose getE() is 0 and orders them by getSt ascending, so
                // playback follows that order.
                pageStrokes = strokes.stream().filter(stroke -> stroke.getE() == 0).sorted(Comparator.comparing(StrokeModel::getSt)).collect(Collectors.toList());
                Log.e("---stroke", pageStrokes.size() + "");
                mIllustrationModelList = illustrationModelList;
            }
        });
        // Reads pageStrokes as set by the callback above, so that callback must have run by this
        // point.
        for (StrokeModel stroke : pageStrokes) {
            Log.e("---time1", stroke.getSt() + "---" + ZBTimelineUtil.getTimeYMDHMss(stroke.getSt()));
            total += stroke.getPoints().size();
        }
        mBinding.seekBar.setMax(total);
        mBinding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                if (fromUser) {
                    begin = progress;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        double scale =1;
        BookModel finalBookModel = BookManager.findBookById(mBookId);
        if (finalBookModel!=null) {
            scale = finalBookModel.getPageHeight()/finalBookModel.getPageWidth();
            ZBBitmapUtil.getLocalImage((MyApp.BookPath() + "/" + finalBookModel.getId() + "_" + pageNum + ".png"));
            BookBitmapUtil.setBitmapToImageView(finalBookModel.getId(), String.valueOf(pageNum),
                    finalBookModel.getBookType() == 0 ? BookBitmapUtil.BookBitmapEnum.Original : BookBitmapUtil.BookBitmapEnum.FormImg,
                    mBinding.ivBitmap);

        } else {
            // Without a book there is no page size, so the screen closes; the return keeps the
            // code below from using the null model.
            finish();
            return;
        }

        mBinding.tvPageNum.setText(BookManager.getPageName(pageNum, finalBookModel.getPageCount(), finalBookModel.getHeadPage(), finalBookModel.getTailPage()));
        canvasframe = new ZBCanvasFrame(this, finalBookModel.getPageWidth(), finalBookModel.getPageHeight());
        double finalScale = scale;
        mBinding.rlCardView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Log.d("canvasframe", "onGlobalLayout: ");
                // Removes itself so the sizing and sticker creation run once, not on every later
                // layout pass.
                mBinding.rlCardView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                canvasframe.setLayoutParams(new ViewGroup.LayoutParams(mBinding.rlCardView.getMeasuredWidth(), (int) (mBinding.rlCardView.getMeasuredWidth() * finalScale)));
                mBinding.stickerLayout.setLayoutParams(new RelativeLayout.LayoutParams(mBinding.rlCardView.getMeasuredWidth(), (int) (mBinding.rlCardView.getMeasuredWidth() * finalScale)));
                mBinding.rlCardView.addView(canvasframe);

                // Pixels per page unit, passed to each sticker; for example, a card 1080 px wide
                // on a page 540 units wide gives 2.
                float ratio = (float) (mBinding.rlCardView.getMeasuredWidth() / finalBookModel.getPageWidth());
                for (IllustrationModel illustration : mIllustrationModelList) {
                    Sticker sticker = new Sticker(FlowManager.getContext(), illustration, mBinding.stickerLayout, ratio);
                    sticker.setCanOperate(false);
                    mBinding.stickerLayout.addSticker(sticker);
                }

            }
        });

        mBinding.ckPlay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Checking starts playback from begin; unchecking only sets isbreak, so an already
                // queued frame still draws and then ends the chain.
                if(isChecked){
                    isbreak = false;
                    play();
                }else{
                    isbreak = true;
                }
            }
        });


    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops rescheduling while the screen is hidden; onResume clears the flag and restarts
        // from the current begin.
        isbreak = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isbreak = false;
        play();
    }

    private void play() {
        // Drops any pending frame so that calls from onResume, the checkbox and the handler never
        // run two playback chains at once.
        mHandler.removeCallbacksAndMessages(null);
        // Each frame shows ten more points than the previous one.
        endCount = begin + 10;
        List<StrokeModel> temp = new ArrayList<>();
        int pointCount = 0;
        for (StrokeModel strokeModel : pageStrokes) {
            // Whole strokes are taken while they stay below endCount, and the first stroke that
            // would reach it is cloned and cut to the remaining points. For example, with strokes
            // of 4, 5 and 6 points and endCount 10, sums 4 and 9 fit, and the third stroke is cut
            // to 1 point, giving 10.
            if (strokeModel.getPoints().size() + pointCount < endCount) {
                temp.add(strokeModel);
                pointCount += strokeModel.getPoints().size();
            } else {
                StrokeModel clone = strokeModel.clone();
                clone.getPoints().clear();
                clone.getPoints().addAll(strokeModel.getPoints().subList(0, endCount - pointCount));
                temp.add(clone);
                break;
            }
        }

        // Each frame hands the canvas every stroke from the start up to endCount, not only the
        // newly added points.
        canvasframe.drawStrokes(new ArrayList<>(temp));

        // begin may pass total on the last frame, for example 20 with 15 points, which still ends
        // playback below.
        begin = endCount;
        mBinding.seekBar.setProgress(begin);
        if (begin < total) {
            if(!isbreak){
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        play();
                    }
                }, sleepTime);
            }
        } else {
            // At the end, playback rewinds to the start and unchecks the play box, whose listener
            // then leaves isbreak set.
            begin = 0;
            isbreak = true;
            mBinding.seekBar.setProgress(0);
            mBinding.ckPlay.setChecked(false);
        }
    }


    private void speedClick() {
        TextView textView = findViewById(R.id.tv_time);
        // Cycles the delays 150, 100, 50, 200 and back again, setting the label to the matching
        // speed; any other sleepTime is left unchanged.
        switch (sleepTime) {
            case 150:
                sleepTime = 100;
                textView.setText("2.0X");
                break;
            case 100:
                sleepTime = 50;
                textView.setText("2.5X");
                break;
            case 50:
                sleepTime = 200;
                textView.setText("1.0X");
                break;
            case 200:
                sleepTime = 150;
                textView.setText("1.5X");
                break;
        }

    }

    @Override
    public void doPenEvent(ZBPenEventObject penEventObject) {
        super.doPenEvent(penEventObject);
        switch (penEventObject.getPenEventEnum()) {
            // Any point written with the pen closes the replay screen.
            case onPointWrite:
                finish();
                break;
            default:
                break;
        }
    }
}
