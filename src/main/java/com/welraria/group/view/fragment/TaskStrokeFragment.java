/*
 * Shows one page of a task submission. The book page image fills a card, and a second ImageView
 * stacked on top gets the strokes and illustrations, rendered on a background thread and set on
 * the view's thread. Model and index come from the constructor. When the system rebuilds the
 * fragment with the no-arg constructor, they are restored from the arguments Bundle. The overlay
 * is drawn only when the page's book is found.
 */
package com.welraria.group.view.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.welraria.bitmap.ZBBitmapUtil;
import com.welraria.group.R;
import com.welraria.group.business.BookManager;
import com.welraria.group.business.QunTaskManager;
import com.welraria.group.model.BookModel;
import com.welraria.group.model.TaskStrokeModel;
import com.welraria.group.util.BookBitmapUtil;

/**
 * 任务提交的一页：本子页图，上面叠加这页的笔迹和插图；index 为从 1 开始的序号。
 */
public class TaskStrokeFragment extends Fragment {
    /** 笔迹图相对页面原始尺寸的缩放 */
    private static final float STROKE_SCALE = 0.2f;

    /**
     * Null after a rebuild through the no-arg constructor until onCreateView restores it from the
     * arguments.
     */
    private TaskStrokeModel taskStrokeModel;
    /**
     * The 1-based position shown as the page label, for example 3 shows "第3页".
     */
    private int index;

    public TaskStrokeFragment() {
    }

    /**
     * For normal creation. It also stores resourceId, pageNum and index in the arguments so a
     * rebuild can find the same page.
     */
    public TaskStrokeFragment(TaskStrokeModel taskStrokeModel, int index) {
        this.taskStrokeModel = taskStrokeModel;
        this.index = index;
        // 本子、页码和序号也放进参数，系统用上面的无参构造重建这页时从中取回；
        // 笔迹和插图太大（插图还带着图片），不放进去，重建的这页只显示页图
        Bundle arguments = new Bundle();
        arguments.putString("resourceId", taskStrokeModel.getResourceId());
        arguments.putInt("pageNum", taskStrokeModel.getPageNum());
        arguments.putInt("index", index);
        setArguments(arguments);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A null model means the fragment was rebuilt, so a new model is filled with only the book
        // id and page number from the arguments.
        if (taskStrokeModel == null) {
            taskStrokeModel = new TaskStrokeModel();
            taskStrokeModel.setResourceId(getArguments().getString("resourceId"));
            taskStrokeModel.setPageNum(getArguments().getInt("pageNum"));
            index = getArguments().getInt("index");
        }
        View view = inflater.inflate(R.layout.fragment_record_stroke, container, false);
        // Hides the parts of this layout that this page does not use.
        view.findViewById(R.id.iv_checkbox).setVisibility(View.GONE);
        view.findViewById(R.id.tv_archive).setVisibility(View.GONE);
        view.findViewById(R.id.sticker_layout).setVisibility(View.GONE);
        TextView tv_pageNum = view.findViewById(R.id.tv_pageNum);
        tv_pageNum.setText("第" + index + "页");

        ImageView iv_bitmap = view.findViewById(R.id.iv_bitmap);
        // Loads the Original-size page image of this book and page into the base ImageView.
        BookBitmapUtil.setBitmapToImageView(taskStrokeModel.getResourceId(), taskStrokeModel.getPageNum() + "", BookBitmapUtil.BookBitmapEnum.Original, iv_bitmap);

        // 笔迹图叠在页图上
        final ImageView iv_stroke = new ImageView(getActivity());
        // Uses the page image's scale type, so that both views fill the same card and the strokes
        // line up with the page under them.
        iv_stroke.setScaleType(iv_bitmap.getScaleType());
        RelativeLayout rl_cardView = view.findViewById(R.id.rl_cardView);
        rl_cardView.addView(iv_stroke, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The book supplies the page width and height used for rendering. When no book is found,
        // only the page image is shown.
        final BookModel bookModel = BookManager.findBookById(taskStrokeModel.getResourceId());
        if (bookModel != null) {
            // Rendering the strokes can be slow, so it runs on a new thread to keep onCreateView
            // from blocking.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    QunTaskManager.getTaskPageImage(taskStrokeModel.getIllustrationList(), taskStrokeModel.getPageNum(), taskStrokeModel.getStrokeModelList(),
                            bookModel.getPageWidth(), bookModel.getPageHeight(), STROKE_SCALE, new ZBBitmapUtil.BitmapGetFinishInterface() {
                                @Override
                                public void onBitmapGetFinish(final Bitmap bitmap) {
                                    // The callback may come on a worker thread, so the bitmap is
                                    // set through post on the view's thread.
                                    iv_stroke.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            iv_stroke.setImageBitmap(bitmap);
                                        }
                                    });
                                }
                            });
                }
            }).start();
        }
        return view;
    }
}
