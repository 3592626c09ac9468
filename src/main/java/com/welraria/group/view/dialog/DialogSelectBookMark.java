/*
 * Bottom sheet that lists bookmark folders and reports which one the user picked through a
 * listener. The constructor builds a flat list: first a default folder holding the model's
 * ungrouped collection list, then one entry per folder in the model's bookmark collection list, in
 * that order. A folder tap passes its adapter position to doConfirm, the add button passes -1, and
 * cancel calls doCancel. The listener must be set before any of these taps.
 */
package com.welraria.group.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welraria.common.ZBDensityUtil;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.model.BookmarkCollectionModel;
import com.welraria.group.model.BookmarkModel;
import com.welraria.group.util.AppUtils;
import com.welraria.group.util.MaxHeightRecyclerView;
import com.welraria.group.view.adapter.BookMarkAdapter;

import java.util.ArrayList;
import java.util.List;

public class DialogSelectBookMark extends Dialog {

    private int check = 0;
    Context mcontext;
    BookmarkCollectionModel mBookmarkCollectionModel;
    BookMarkAdapter adapter;
    MaxHeightRecyclerView recyclerView;

    public DialogSelectBookMark(BookmarkCollectionModel mBookmarkCollectionModel, Context context) {
        super(context, R.style.dialog_style);
        mcontext = context;
        this.mBookmarkCollectionModel = mBookmarkCollectionModel;
        init(context);
    }

    /**
     * Runs from the constructor, so inflation, list building and window sizing are all done before
     * the dialog can be shown.
     */
    public void init(final Context context) {
        final View view = LayoutInflater.from(mcontext).inflate(R.layout.dialog_select_fav, null);
        setContentView(view);
        //取消按钮
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListenerInterface.doCancel();
            }
        });

        recyclerView = (MaxHeightRecyclerView) view.findViewById(R.id.recycleview);
        List<BookmarkModel> list = new ArrayList<>();
        // Position 0 always holds this default entry, which has no id. A listener that gets
        // position 0 means the ungrouped folder, and position n from 1 up maps to index n-1 of
        // getBookmarkCollectionList().
        BookmarkModel defoult = new BookmarkModel();
        defoult.setBookmarkName("未分组收藏夹");
        // A null model or a null collection list falls back to an empty list, so the default entry
        // is added even when there is no data.
        defoult.setCollectionList(mBookmarkCollectionModel != null && mBookmarkCollectionModel.getCollectionList() != null ? mBookmarkCollectionModel.getCollectionList() : new ArrayList<>());
        list.add(defoult);
        if (mBookmarkCollectionModel != null && mBookmarkCollectionModel.getBookmarkCollectionList() != null) {
            for (int i = 0; i < mBookmarkCollectionModel.getBookmarkCollectionList().size(); i++) {
                // Only the id, name and collection list of each folder carry over into the new
                // entry.
                BookmarkModel model = new BookmarkModel();
                model.setId(mBookmarkCollectionModel.getBookmarkCollectionList().get(i).getId());
                model.setBookmarkName(mBookmarkCollectionModel.getBookmarkCollectionList().get(i).getBookmarkName());
                model.setCollectionList(mBookmarkCollectionModel.getBookmarkCollectionList().get(i).getCollectionList());
                list.add(model);
            }
        }
        adapter = new BookMarkAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                clickListenerInterface.doConfirm(position);
            }
        });
        TextView tv_add = (TextView) view.findViewById(R.id.tv_add);
        tv_add.setTextColor(ContextCompat.getColor(MyApp.getInstance(),(AppUtils.getColorOrBg(R.color.color_697EFD,R.color.party_color))));
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 is never an adapter position, so doConfirm can tell the add button apart from
                // a folder pick.
                clickListenerInterface.doConfirm(-1);
            }
        });

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Height is fixed at 40% of the screen height in pixels, so 1920 px gives 768. Width fills
        // the screen and the window sits at the bottom.
        double height = mcontext.getResources().getDisplayMetrics().heightPixels * 0.4;
        lp.height = (int)height;
        // 0 dp converts to 0 px, so the decor view gets no side padding and the sheet spans edge
        // to edge.
        int dp = ZBDensityUtil.dip2px(mcontext, 0);
        dialogWindow.setGravity(Gravity.BOTTOM);//可以自定义位置
        dialogWindow.getDecorView().setPadding(dp, 0, dp, 0);
        dialogWindow.setAttributes(lp);
    }


    /**
     * Redraws the adapter from the list built in init; init must already have run, and the
     * constructor ensures that.
     */
    public void setList(List<BookmarkModel> list) {
        adapter.notifyDataSetChanged();
    }

    public void setClickListener(ClickListenerInterface listener) {
        this.clickListenerInterface = listener;
    }

    private ClickListenerInterface clickListenerInterface;

    public interface ClickListenerInterface {

        /**
         * check is the adapter position of the tapped folder, or -1 from the add button.
         */
        void doConfirm(int check);

        void doCancel();
    }
}
