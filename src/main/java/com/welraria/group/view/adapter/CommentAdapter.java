/*
 * Binds top-level comments with the author's avatar, name, text and time, plus an optional nested
 * list of replies. Replies get a fresh child adapter inside a non-scrolling list on every bind. A
 * tap on a reply is forwarded to the listener set through setListener with the reply's id, page
 * number and author name; with no listener the tap does nothing.
 */
package com.welraria.group.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.model.CommentModel1;
import com.welraria.group.util.GlideUtils;
import com.welraria.group.util.ZBTimelineUtil;
import com.welraria.group.view.control.AutoRecyclerView;

import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<CommentModel1, BaseViewHolder> {
    /**
     * Reassigned on every bind that has replies, so it refers only to the most recently bound
     * row's child adapter.
     */
    public ChildCommentAdapter mChildCommentAdapter;
    private Context mContext;
    public childListener mListener;

    public CommentAdapter(Context context, List<CommentModel1> data) {
        super(R.layout.item_comment, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentModel1 item) {
        AutoRecyclerView childRv = helper.getView(R.id.child_rv);

        // The avatar address is built from the commenter's user id plus a thumbnail suffix.
        String avarUrl = "https://avatar-host.example/user/head/" + item.getCommentUserId() + ".png" + "_thumbnail";
        GlideUtils.loadAvar(MyApp.getInstance(), avarUrl, (ImageView) helper.getView(R.id.comment_avar));

        //设置部分CommentList为空 直接隐藏
        if (item.getCommentList() == null) {
            // Only a null list hides the reply view; an empty list keeps it visible with no rows.
            childRv.setVisibility(View.GONE);
        } else {
            childRv.setVisibility(View.VISIBLE);

            childRv.setLayoutManager(new LinearLayoutManager(mContext));
            //子列表禁止滚动
            childRv.setScrollable(false);

            // A new child adapter is created on each bind, which is why the click handler below
            // reads from the adapter it is given.
            mChildCommentAdapter = new ChildCommentAdapter(mContext, item.getCommentList());

            childRv.setAdapter(mChildCommentAdapter);
            mChildCommentAdapter.notifyDataSetChanged();

            mChildCommentAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (mListener != null) {
                        // 使用被点击的子列表的适配器，而不是最后绑定的那个
                        ChildCommentAdapter clickedAdapter = (ChildCommentAdapter) adapter;
                        // The adapter argument is the one whose row was tapped, while
                        // mChildCommentAdapter may by now belong to another row.
                        mListener.childClick(clickedAdapter.getItem(position).getId(), clickedAdapter.getItem(position).getPageNum(),
                                clickedAdapter.getItem(position).getCommentUserName());
                    }
                }
            });
        }

        helper.setText(R.id.name_tv, item.getCommentUserName());
        helper.setText(R.id.content_tv, item.getContent());
        helper.setText(R.id.time_tv, ZBTimelineUtil.getTimeYMDHM(item.getCommentTime()));
    }

    public void setListener(childListener listener) {
        this.mListener = listener;
    }

    public interface childListener {
        void childClick(String commentId, int pageNum, String userName);
    }
}
