/*
 * Lets the user pick one of the cloud notebook records tied to a book, then hands that record and
 * a page number to PenManager and opens the painting screen. initView reads the book id and page
 * from the intent, keeps only the matching unstored records, and shows them in a three-column
 * grid; a tap stores the selection and confirming applies it. The adapter is given this activity,
 * whose public getters expose the book, the page number and the current selection. The isSelected
 * flag tells finish whether to restore the pen's earlier record and page, so leaving without
 * confirming undoes the pending state.
 */
package com.welraria.group.view.activity;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welraria.control.ZBClickLimitUtil;
import com.welraria.group.business.BookManager;
import com.welraria.group.databinding.ActivityChooseRecordBinding;
import com.welraria.group.model.BookModel;
import com.welraria.group.model.CloudBookRecordBean;
import com.welraria.group.pen.PageStrokeUtil;
import com.welraria.group.pen.PenManager;
import com.welraria.group.view.adapter.ChooseRecordAdapter;

import java.util.List;
import java.util.stream.Collectors;

public class ChooseRecordActivity extends AActivityBase2<ActivityChooseRecordBinding> {

    private ChooseRecordAdapter mAdapter;
    private BookModel mBookModel;
    /**
     * Records shown in the grid; adapter positions index directly into this list.
     */
    List<CloudBookRecordBean> mCloudBookRecordBeanList;
    private int mPageNum;
    private CloudBookRecordBean mSelectRecordBean;

    public BookModel getBookModel() {
        return mBookModel;
    }

    /**
     * Set only by a successful confirm, before finish runs, so finish can tell a confirmed exit
     * from a cancel or back press.
     */
    boolean isSelected = false;
    public int getPageNum() {
        return mPageNum;
    }
    /**
     * Replaces the page that a later confirm sends to PenManager and stores in lastWritePageMap.
     */
    public void changePageNum(int mPageNum) {
        this.mPageNum = mPageNum;
    }

    public CloudBookRecordBean getSelectRecordBean() {
        return mSelectRecordBean;
    }

    public void setSelectRecordBean(CloudBookRecordBean mSelectRecordBean) {
        this.mSelectRecordBean = mSelectRecordBean;
    }

    @Override
    protected ActivityChooseRecordBinding getViewBinding() {
        return ActivityChooseRecordBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        String bookId = getIntent().getStringExtra("bookId");
        // Falls back to page 0 when the caller sends no page.
        mPageNum = getIntent().getIntExtra("pageNum", 0);
        mBookModel = BookManager.findBookById(bookId);
        // Keeps records whose resource id equals the book id and whose stored flag is 0; for book
        // "B1", a record (B1, 0) stays while (B1, 1) or (B2, 0) are dropped. The book must be
        // found and each record needs a non-null resource id, or this line throws.
        mCloudBookRecordBeanList= BookManager.mCloudBookBeanList.stream().filter(item -> item.getResourceId().equals(mBookModel.getId()) && item.getIsStoraged() == 0).collect(Collectors.toList());
        mAdapter=new ChooseRecordAdapter(mCloudBookRecordBeanList, mBookModel,this);
        mBinding.recyclerView.setLayoutManager(new GridLayoutManager(this,3));
        mBinding.recyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A full refresh redraws both the old and the new selected cell.
                mSelectRecordBean=mCloudBookRecordBeanList.get(position);
                mAdapter.notifyDataSetChanged();
            }
        });
        mBinding.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mBinding.tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirm logic runs only when ZBClickLimitUtil.isFastClick returns true.
                if (ZBClickLimitUtil.isFastClick()) {
                    if(mSelectRecordBean==null){
                        showToast("请选择本子");
                    }else{
                        // Set before finish so finish does not roll back the pen state chosen
                        // here.
                        isSelected=true;
                        PenManager.setCloudBookRecordBean(mSelectRecordBean,mPageNum);
                        // Both branches leave the map entry for this record id equal to mPageNum;
                        // the comparison unboxes the stored Integer.
                        if (PenManager.lastWritePageMap.containsKey(mSelectRecordBean.getId())) {
                            if(PenManager.lastWritePageMap.get(mSelectRecordBean.getId())!=mPageNum){
                                PenManager.lastWritePageMap.put(mSelectRecordBean.getId(), mPageNum);
                            }
                        } else {
                            PenManager.lastWritePageMap.put(mSelectRecordBean.getId(), mPageNum);
                        }
                        AActivityBase.start2NewPaintingActivity();
                        finish();
                    }

                }
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Without a confirmed choice, pending strokes are cleared and PenManager gets back its own
        // current record and page.
        if(!isSelected){
            PageStrokeUtil.clearUnDealStroke(null);
            PenManager.setCloudBookRecordBean(PenManager.getCloudBookRecordBean(),PenManager.getCurrentPageNum());

        }
    }
}
