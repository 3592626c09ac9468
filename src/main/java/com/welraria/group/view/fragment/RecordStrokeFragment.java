/*
 * Renders one page of a member's group record: the book page image, that page's pen strokes on a
 * canvas sized to the page's aspect ratio, and its illustrations as stickers. It also shows an
 * archive label and, inside the page chooser, a selection checkbox. onCreateView reads its inputs
 * back from the arguments when the fields are unset. onActivityCreated waits for the canvas area's
 * first layout to size the card, then loads strokes and illustrations off the main thread and
 * posts the drawing back to the UI thread. The checkbox adds or removes the page number in the
 * chooser's selected pages and asks the chooser to rebind.
 */
package com.welraria.group.view.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.LogUtils;
import com.welraria.bitmap.ZBBitmapUtil;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.business.BookManager;
import com.welraria.group.model.BookModel;
import com.welraria.group.model.IllustrationModel;
import com.welraria.group.model.QunMemberRecordModel;
import com.welraria.group.model.StrokeModel;
import com.welraria.group.pen.PageStrokeUtil;
import com.welraria.group.pen.ZBCanvasFrame;
import com.welraria.group.util.BookBitmapUtil;
import com.welraria.group.util.sticker.Sticker;
import com.welraria.group.util.sticker.StickerLayout;
import com.welraria.group.view.activity.ChooseStrokeActivity;

import java.util.ArrayList;
import java.util.List;

public class RecordStrokeFragment extends Fragment {
    private ChooseStrokeActivity chooseStrokeActivity;
    /**
     * The book page this fragment shows; it picks the page image, the page label, the strokes to
     * load and the selection entry.
     */
    private int pageNum;
    private QunMemberRecordModel qunMemberRecordModel;
    public StickerLayout sticker_layout;
    private int index;

    public RecordStrokeFragment() {
    }

    /**
     * The chooser activity is not written to the arguments; when the fragment is rebuilt, it comes
     * back only if the host activity is a ChooseStrokeActivity.
     */
    public RecordStrokeFragment(ChooseStrokeActivity chooseStrokeActivity, int pageNum, QunMemberRecordModel qunMemberRecordModel, int index) {
        this.chooseStrokeActivity = chooseStrokeActivity;
        this.pageNum = pageNum;
        this.qunMemberRecordModel = qunMemberRecordModel;
        this.index = index;
        // Kept in the arguments too, so a fragment the system rebuilds with the constructor above
        // still shows its page.
        Bundle arguments = new Bundle();
        arguments.putInt("pageNum", pageNum);
        arguments.putSerializable("qunMemberRecordModel", qunMemberRecordModel);
        arguments.putInt("index", index);
        setArguments(arguments);
    }

    public int getPageNum() {
        return pageNum;
    }

    /**
     * Kept so onActivityCreated and refreshCheckBox can find child views; refreshCheckBox does
     * nothing while it is null.
     */
    View view;
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A null model means the plain constructor was used, so the values come from the arguments
        // the other constructor saved.
        if (qunMemberRecordModel == null) {
            pageNum = getArguments().getInt("pageNum");
            qunMemberRecordModel = (QunMemberRecordModel) getArguments().getSerializable("qunMemberRecordModel");
            index = getArguments().getInt("index");
            // Only the page chooser gives its pages a checkbox.
            if (getActivity() instanceof ChooseStrokeActivity) chooseStrokeActivity = (ChooseStrokeActivity) getActivity();
        }
         view = inflater.inflate(R.layout.fragment_record_stroke, container, false);
        // The root view is tagged with this fragment's index.
        view.setTag(index);
        sticker_layout = view.findViewById(R.id.sticker_layout);


        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Log.e("RecordStrokeFragment",MotionEvent.actionToString(motionEvent.getAction()));
                //取消贴纸焦点
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    sticker_layout.clearAllFocus();
                }

                // Returning false leaves the event unconsumed, so the view's own touch handling
                // still runs after the sticker focus is cleared.
                return false;
            }
        });

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        TextView tv_pageNum=view.findViewById(R.id.tv_pageNum);
        RelativeLayout rl_canvas=view.findViewById(R.id.rl_canvas);
        ImageView iv_bitmap=view.findViewById(R.id.iv_bitmap);
        CardView cv_canvas=view.findViewById(R.id.cv_canvas);
        ImageView iv_checkbox=view.findViewById(R.id.iv_checkbox);
        TextView tv_archive=view.findViewById(R.id.tv_archive);

        // The archive label shows only when the flag is 1; any other value hides it.
        if (qunMemberRecordModel.getIsStoraged()==1){
            tv_archive.setVisibility(View.VISIBLE);
        }else {
            tv_archive.setVisibility(View.GONE);
        }


        // The page image is looked up by the record's resource id and the page number as a string.
        BookBitmapUtil.setBitmapToImageView(qunMemberRecordModel.getQunRecord().getResourceId(),pageNum+"", BookBitmapUtil.BookBitmapEnum.Original,iv_bitmap);
        BookModel bookModel=BookManager.findBookById(qunMemberRecordModel.getQunRecord().getResourceId());
        // With no matching book the page label, canvas, strokes and stickers are all skipped; only
        // the image, the archive label and the checkbox are set up.
        if(bookModel != null){
            tv_pageNum.setText(BookManager.getPageName(pageNum,bookModel.getPageCount(),bookModel.getHeadPage(),bookModel.getTailPage()));
            // Measured sizes are zero until layout has run, so sizing waits for the global layout
            // pass.
            rl_canvas.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {

                    ZBCanvasFrame zbCanvasFrame=new ZBCanvasFrame(getActivity(),bookModel.getPageWidth(),bookModel.getPageHeight());
                    RelativeLayout rl_cardView=view.findViewById(R.id.rl_cardView);
                    // The listener is removed on its first call, so the card is sized and a canvas
                    // frame is added only once; later layout passes would otherwise add more
                    // frames.
                    rl_canvas.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    //设置canvas宽高,保证长或高撑满
                    if(rl_canvas.getMeasuredWidth()/bookModel.getPageWidth() > rl_canvas.getMeasuredHeight()/bookModel.getPageHeight()){
                        //以高为基准，按比例设置宽
                        double w2H=bookModel.getPageWidth()/bookModel.getPageHeight();
                        // When the area is wider than the page in proportion, the height fills it
                        // and the width follows the page ratio: a 200x100 page in a 1000x300 area
                        // gives 1000/200=5 > 300/100=3, so w2H is 2 and the card becomes 600x300.
                        int w= (int) (rl_canvas.getMeasuredHeight()*w2H);
                        int h=rl_canvas.getMeasuredHeight();
                        rl_cardView.setLayoutParams(new FrameLayout.LayoutParams(w,h));
                    }else{
                        //以宽为基准，按比例设置高
                        double h2W=bookModel.getPageHeight()/bookModel.getPageWidth();
                        // Otherwise the width fills the area: a 100x200 page in a 300x1000 area
                        // gives 3 < 5, so h2W is 2 and the card becomes 300x600.
                        int w= rl_canvas.getMeasuredWidth();
                        int h= (int) (rl_canvas.getMeasuredWidth()*h2W);
                        rl_cardView.setLayoutParams(new FrameLayout.LayoutParams(w,h));
                    }
                    // Ratio of the card view's last measured width to the page width, passed to
                    // each Sticker built below.
                    float imageScale = (float) (cv_canvas.getMeasuredWidth()/bookModel.getPageWidth());
                    rl_cardView.addView(zbCanvasFrame);
                    // Loading strokes and illustrations can read files and fetch images over the
                    // network, so it runs off the main thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            PageStrokeUtil.getPageStroke(qunMemberRecordModel.getId(), pageNum, new PageStrokeUtil.StrokeGetFinishInterface() {
                                @Override
                                public void onStrokeGetFinish(List<StrokeModel> strokeList, List<IllustrationModel> illustrationList) {
                                    // The callback runs off the UI thread; if the fragment is no
                                    // longer attached, neither strokes nor stickers are added.
                                    FragmentActivity activity = getActivity();
                                    if (activity == null) {
                                        return;
                                    }
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The canvas gets its own copy of the stroke list
                                            // instead of the list the loader returned.
                                            zbCanvasFrame.drawStrokes(new ArrayList<>(strokeList));
                                        }
                                    });

                                    // Each illustration is read from the local file
                                    // IllustrationPath/<name>.jpg first; if that fails it is
                                    // downloaded and saved to that path for later loads, and a
                                    // failed download skips only that illustration.
                                    if (illustrationList != null) {
                                        for (IllustrationModel illustrationModel : illustrationList) {
                                            LogUtils.e(illustrationModel.getImageName());
                                            Bitmap bitmap = ZBBitmapUtil.getLocalImage(MyApp.IllustrationPath()+"/"+illustrationModel.getImageName()+".jpg");
                                            if (bitmap == null) {
                                                bitmap = ZBBitmapUtil.getUrlImageUnCache("https://group.example/illustration/" + illustrationModel.getImageName());
                                                if (bitmap == null) {
                                                    continue;
                                                }
                                                ZBBitmapUtil.saveBitmap(bitmap, MyApp.IllustrationPath()+"/"+illustrationModel.getImageName()+".jpg");
                                            }
                                            // The bitmap is set on the model before the Sticker is
                                            // built from it on the UI thread.
                                            illustrationModel.setImage(bitmap);
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Sticker sticker = new Sticker(activity, illustrationModel, sticker_layout, imageScale);
                                                    // The stickers are display-only on this page.
                                                    sticker.setCanOperate(false);
                                                    sticker_layout.addSticker(sticker);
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


        iv_checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Integer.valueOf selects remove(Object), so the page number itself is removed
                // rather than being treated as a position.
                if(chooseStrokeActivity.getSelectedPages().contains(pageNum)){
                    chooseStrokeActivity.getSelectedPages().remove(Integer.valueOf(pageNum));
                }else{
                    chooseStrokeActivity.getSelectedPages().add(pageNum);
                }
                refreshCheckBox();
                // After the selection changes, the chooser rebinds its selected pages for this
                // record.
                chooseStrokeActivity.bindSelectedPages(qunMemberRecordModel);

            }
        });
        refreshCheckBox();
    }

    /**
     * Redraws the checkbox from the chooser's selected pages, and does nothing before the view
     * exists.
     */
    public void refreshCheckBox() {
        if(view == null){
            return;
        }
        ImageView iv_checkbox=view.findViewById(R.id.iv_checkbox);
        if(chooseStrokeActivity != null){
            if(chooseStrokeActivity.getSelectedPages().contains(pageNum)){
                iv_checkbox.setImageResource(R.mipmap.icon_slices);
            }else{
                iv_checkbox.setImageResource(R.mipmap.icon_slicesno);
            }
        }else{
            // Outside the page chooser the checkbox is hidden, which also keeps its click listener
            // out of reach.
            iv_checkbox.setVisibility(View.GONE);
        }


    }
}
