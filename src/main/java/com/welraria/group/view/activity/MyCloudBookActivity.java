/*
 * Lists the user's cloud books from BookManager's shared list in a vertical RecyclerView. Tapping
 * a book passes it, with its last written page, to PenManager and then calls
 * start2NewPaintingActivity.
 */
package com.welraria.group.view.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welraria.group.business.BookManager;
import com.welraria.group.databinding.ActivityMyCloudBookBinding;
import com.welraria.group.pen.PenManager;
import com.welraria.group.view.adapter.MyCloudBookAdapter;
import com.welraria.group.view.window.StatusBarUtil;

public class MyCloudBookActivity extends AActivityBase<ActivityMyCloudBookBinding> implements View.OnClickListener {

    public MyCloudBookAdapter myCloudBookAdapter;

    public MyCloudBookActivity() {
        super("我的云本");
    }

    @Override
    protected ActivityMyCloudBookBinding getViewBinding() {
        return ActivityMyCloudBookBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        mBinding.myBookLl.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);

        mMoreIv.setOnClickListener(this);

        mBinding.bookRv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built over BookManager.mCloudBookBeanList, and the click handler indexes
        // that same list by adapter position, so the two must stay in the same order.
        myCloudBookAdapter = new MyCloudBookAdapter(BookManager.mCloudBookBeanList);
        mBinding.bookRv.setAdapter(myCloudBookAdapter);
        myCloudBookAdapter.notifyDataSetChanged();

        myCloudBookAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Open the book at its last written page, at least page 1
                int lastPage = Math.max(1, BookManager.mCloudBookBeanList.get(position).getLastWritePage());
                // Example: a book whose last written page is 0 opens at page 1. The book and page
                // are passed to PenManager before start2NewPaintingActivity is called.
                PenManager.setCloudBookRecordBean(BookManager.mCloudBookBeanList.get(position), lastPage);
                start2NewPaintingActivity();
            }
        });
    }

    @Override
    public void onClick(View view) {

    }

}
