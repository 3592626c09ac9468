/*
 * Shows the strokes written offline on one book page, drawn over that page's image. The page, book
 * and index come either from the three-argument constructor or, when the system rebuilds the
 * fragment, from the arguments plus the host OfflineStrokeActivity's book and search results.
 * onCreateView restores that state and tags the view with the index. onActivityCreated derives the
 * page number from the page address, loads the page image and name, and after the first layout
 * sizes the card to the page's aspect ratio and draws the strokes.
 */
package com.welraria.group.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.LogUtils;
import com.welraria.common.ZBFormUtil;
import com.welraria.group.R;
import com.welraria.group.business.BookManager;
import com.welraria.group.model.BookModel;
import com.welraria.group.model.OfflinePageModel;
import com.welraria.group.model.OfflineStrokeModel;
import com.welraria.group.pen.ZBCanvasFrame;
import com.welraria.group.util.BookBitmapUtil;
import com.welraria.group.view.activity.OfflineStrokeActivity;

import java.util.ArrayList;

public class OfflineStrokeFragment extends Fragment {
    private OfflinePageModel offlinePageModel;
    /**
     * The position used as the view tag, restored from the arguments after recreation.
     */
    private int index;
    View view;
    private BookModel bookModel;

    public OfflineStrokeFragment() {
    }

    public OfflineStrokeFragment(OfflinePageModel offlinePageModel, BookModel bookModel, int index) {
        this.offlinePageModel = offlinePageModel;
        this.bookModel = bookModel;
        this.index = index;
        // The page address and index are kept in the arguments too, so a fragment the system
        // rebuilds with the constructor above finds its page again on its screen, which holds the
        // book and all its strokes (too many for the saved state).
        Bundle arguments = new Bundle();
        arguments.putString("pageAddress", offlinePageModel.getPageAddress());
        arguments.putInt("index", index);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null page means the no-argument constructor ran; the host must then be an
        // OfflineStrokeActivity that supplies the book and the full stroke list.
        if (offlinePageModel == null) {
            OfflineStrokeActivity activity = (OfflineStrokeActivity) getActivity();
            bookModel = activity.getBookModel();
            index = getArguments().getInt("index");
            offlinePageModel = new OfflinePageModel();
            offlinePageModel.setPageAddress(getArguments().getString("pageAddress"));
            // The page's strokes are rebuilt by keeping each search stroke whose page address
            // equals the saved one, in search-list order.
            for (OfflineStrokeModel stroke : activity.offlineStrokeSearch.getStrokeList()) {
                if (offlinePageModel.getPageAddress().equals(stroke.getPageAddress())) offlinePageModel.getStrokeList().add(stroke);
            }
        }
        view = inflater.inflate(R.layout.fragment_offline_stroke, container, false);
        view.setTag(index);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        TextView tvPageNum = view.findViewById(R.id.tv_pageNum);
        RelativeLayout rl_canvas = view.findViewById(R.id.rl_canvas);
        ImageView ivBitmap = view.findViewById(R.id.iv_bitmap);
        // The page number is computed from the book's start page address, its page count and this
        // page's address; it selects the image and the displayed page name.
        int pageNum = ZBFormUtil.GetPageNum(bookModel.getStartPageAddress(), bookModel.getPageCount(), offlinePageModel.getPageAddress());
        BookBitmapUtil.setBitmapToImageView(bookModel.getId(), pageNum + "", (bookModel.getBookType() == 0 ? BookBitmapUtil.BookBitmapEnum.Original : BookBitmapUtil.BookBitmapEnum.FormImg), ivBitmap);
        tvPageNum.setText(BookManager.getPageName(pageNum, bookModel.getPageCount(), bookModel.getHeadPage(), bookModel.getTailPage()));
        // The layout callback removes itself, so sizing and drawing happen once, after the
        // measured sizes exist.
        rl_canvas.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ZBCanvasFrame canvasFrame = new ZBCanvasFrame(getActivity(), bookModel.getPageWidth(), bookModel.getPageHeight());
                RelativeLayout rlCardView = view.findViewById(R.id.rl_cardView);
                rl_canvas.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The card is fitted on the tighter axis. For rl_canvas 600x900 and a 210x297
                // page: 600/210≈2.86 < 900/297≈3.03, so width limits, and the card becomes 600x848
                // (600*297/210≈848.6, truncated).
                if ((rl_canvas.getMeasuredWidth() / bookModel.getPageWidth()) > (rl_canvas.getMeasuredHeight() / bookModel.getPageHeight())) {
                    double scale = bookModel.getPageWidth() / bookModel.getPageHeight();
                    rlCardView.setLayoutParams(new FrameLayout.LayoutParams((int) (rl_canvas.getMeasuredHeight() * scale), rl_canvas.getMeasuredHeight()));
                } else {
                    double scale = bookModel.getPageHeight() / bookModel.getPageWidth();
                    rlCardView.setLayoutParams(new FrameLayout.LayoutParams(rl_canvas.getMeasuredWidth(), (int) (rl_canvas.getMeasuredWidth() * scale)));
                }
                rlCardView.addView(canvasFrame);
                LogUtils.e("", offlinePageModel.getStrokeList().get(0).getPoints());
                // drawStrokes receives a copy of the page's stroke list.
                canvasFrame.drawStrokes(new ArrayList<>(offlinePageModel.getStrokeList()));
            }
        });
    }
}
