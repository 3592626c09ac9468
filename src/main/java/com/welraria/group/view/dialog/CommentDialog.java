/*
 * Shows the comments and likes for one record in a bottom sheet, where the user can like or unlike
 * it and post comments or replies. Every server call goes through CommentManager on a
 * ThreadTaskObject background thread, keyed by mPageNum and the record's id. Results are applied
 * on the UI thread of AActivityBase.getTopActivity(). After a successful like or comment, the
 * dialog re-runs queryPageComments, which clears mList and refills it along with the like state.
 * mId holds the reply target chosen by tapping a comment and is sent with the next comment.
 */
package com.welraria.group.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luoxudong.app.threadpool.ThreadTaskObject;
import com.welraria.control.ZBClickLimitUtil;
import com.welraria.group.R;
import com.welraria.group.business.CommentManager;
import com.welraria.group.model.AdmireModel;
import com.welraria.group.model.CloudBookRecordBean;
import com.welraria.group.model.Comment;
import com.welraria.group.model.CommentModel1;
import com.welraria.group.util.AppUtils;
import com.welraria.group.util.KeyboardUtil;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.group.view.adapter.CommentAdapter;
import com.welraria.group.view.control.AutoRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CommentDialog extends Dialog implements View.OnClickListener {
    CommentAdapter mAdapter;
    LinearLayout mCommendLl;
    TextView mCommendTv,mLikeTv;
    List<CommentModel1> mList;
    Context mContext;
    ImageView mLikeIv;
    /**
     * A value of 0 means not liked and shows like_icon. Any other value shows the liked icon. The
     * server's value replaces it on each query.
     */
    private int isLike = 0;
    /**
     * Empty for a top-level comment. Otherwise it holds the id of the comment or child comment
     * being replied to, which addComment passes to CommentManager.
     */
    public String mId = "";
    EditText mCommentEdit;
    private int mPageNum;
    private CloudBookRecordBean mRecordBean;

    public CommentDialog(Context context) {
        super(context,R.style.BottomDialog2);
        this.mContext = context;
        initDialog();

    }
    public CommentDialog(Context context,int pageNum,CloudBookRecordBean recordBean) {
        super(context,R.style.BottomDialog2);
        this.mContext = context;
        this.mPageNum = pageNum;
        this.mRecordBean  = recordBean;
        initDialog();
    }
    private void initDialog() {
        mList = new ArrayList<CommentModel1>();
        View view = LayoutInflater.from(mContext).inflate(R.layout.comment_layout, null);
        setContentView(view);
        // Without a record bean, as with the one-argument constructor, only the layout is set. No
        // listeners, query or window sizing are applied, and the like and send views stay inert.
        if(mRecordBean == null)return;
        mLikeIv = view.findViewById(R.id.like_iv);
        mLikeTv = view.findViewById(R.id.like_tv);
        mLikeIv.setOnClickListener(this);
        mLikeTv.setOnClickListener(this);
        ImageView closeIv = view.findViewById(R.id.close_iv);
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon only notifies the OnDisMissListener and does not dismiss the
                // dialog itself.
                if(mListener != null)
                mListener.disMiss();
            }
        });
        Button sendBt = view.findViewById(R.id.send_bt);
        sendBt.setBackgroundResource(AppUtils.getColorOrBg(R.drawable.bg_88697efd_corners4,R.drawable.bg_party50_corners4));

        sendBt.setOnClickListener(this);
        mCommendLl = view.findViewById(R.id.commend_ll);
        mCommendTv = view.findViewById(R.id.commend_tv);

        AutoRecyclerView rv = view.findViewById(R.id.comment_rv);
        // Children get full-width, wrap-height default params so that comment rows stretch across
        // the list.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext()) {

            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        linearLayoutManager.setAutoMeasureEnabled(true);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(linearLayoutManager);
        mAdapter = new CommentAdapter(mContext,mList);
        rv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap while the keyboard is up cancels any reply target and restores the plain
                // hint. Otherwise the tap targets that comment, puts its author in the hint and
                // opens the keyboard. mCommentEdit is assigned just below, before any tap can
                // arrive.
                if (KeyboardUtil.isKeyboardVisbility(mContext, mCommentEdit)) {
                    KeyboardUtil.hideKeyboard(mCommentEdit, mContext);
                    mId = "";
                    mCommentEdit.setHint("评论");
                } else {
                    mId = mAdapter.getItem(position).getId();
                    mCommentEdit.setHint("回复" + mList.get(position).getCommentUserName());
                    KeyboardUtil.openKeyboard(mCommentEdit, mContext);
                }
            }
        });
        // Uses the same toggle as an item tap, but for a nested reply, whose id and author name
        // come from CommentAdapter.
        mAdapter.setListener(new CommentAdapter.childListener() {
            @Override
            public void childClick(String id,int index,String name) {
                if (KeyboardUtil.isKeyboardVisbility(mContext, mCommentEdit)) {
                    KeyboardUtil.hideKeyboard(mCommentEdit, mContext);
                    mId = "";
                    mCommentEdit.setHint("评论");
                } else {
                    mId = id;
                    mCommentEdit.setHint("回复" + name);
                    KeyboardUtil.openKeyboard(mCommentEdit, mContext);
                }
            }
        });
        queryPageComments();
        mCommentEdit = view.findViewById(R.id.commend_et);

        // 获取对话框窗体的属性
        WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
        // 设置Dialog的宽度为当前手机屏幕的宽度
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        // 设置Dialog的高度为当前手机屏幕的60%
        attributes.height = (int) (mContext.getResources().getDisplayMetrics().heightPixels * 0.6);

        this.getWindow().setGravity(Gravity.BOTTOM);
        // 将上述属性设置给窗体
        this.getWindow().setAttributes(attributes);
    }

    /**
     * 查询页面的评论等
     */
    private void queryPageComments() {
        // mList is cleared at once on the calling thread. It is refilled, and the adapter
        // notified, only on the UI thread after a non-null result, so a null result leaves every
        // view untouched.
        mList.clear();
        new ThreadTaskObject() {
            @Override
            public void run() {
                Comment comment = CommentManager.queryPageComments(mPageNum,mRecordBean.getId());
                if (comment != null) {
                    // Results are posted to the top activity's UI thread rather than through the
                    // dialog's own context.
                    AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (comment.getCommentList() != null && comment.getCommentList().size() > 0) {
                                mList.addAll(comment.getCommentList());
                                mAdapter.notifyDataSetChanged();
                            }
                            // Liker names are joined with a full-width comma. A null or empty list
                            // shows a fixed placeholder text instead.
                            if (comment.getAdmireList() != null && comment.getAdmireList().size() > 0) {
                                if(mCommendTv != null)
                                    mCommendTv.setText(getCommendString(comment.getAdmireList(),"，"));
                            } else {
                                if(mCommendTv != null)
                                    mCommendTv.setText("暂无数据");
                            }
                            isLike = comment.getIsLike();
                            mLikeIv.setImageResource(isLike == 0 ? R.mipmap.like_icon:R.mipmap.like_check_icon);
                            mLikeTv.setText(isLike == 0 ? "点赞":"取消");
                        }
                    });
                }
            }
        }.start();
    }
    /**
     * 赞人列表
     */
    public String getCommendString(List<AdmireModel> list,String fenge){
        // Example: names A, B and C with the separator "，" give "A，B，C". The last name gets no
        // separator, and an empty list returns an empty string.
        StringBuffer sb = new StringBuffer();
        for (int i = 0;i < list.size();i ++){
            if(i == list.size() - 1){
                sb.append(list.get(i).getUserName());
            }else{
                sb.append(list.get(i).getUserName()).append(fenge);
            }
        }
        return sb.toString();
    }

    /**
     * 赞和取消
     */
    private void usersLikes() {
        // The new state is applied only on success, so the toast reports it. The requery then
        // resets isLike from the server.
        int newLike = isLike == 0 ? 1: 0;

        new ThreadTaskObject() {
            @Override
            public void run() {
                // A failed request posts nothing back, so isLike and the screen stay unchanged and
                // no message is shown.
                boolean status = CommentManager.userLikes(mPageNum,mRecordBean.getId());
                if (status) {
                    AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            isLike = newLike;
                            AActivityBase.showToast(isLike == 0 ? "取消成功":"点赞成功");
                            queryPageComments();
                        }
                    });
                }
            }
        }.start();
    }
    /**
     * 提交评论
     */
    private void addComment() {
        // The trimmed text is captured on the calling thread before the worker starts, so later
        // edits do not change what is sent.
        String content = mCommentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            AActivityBase.showToast("评论不能为空");
            return;
        }

        new ThreadTaskObject() {
            @Override
            public void run() {
                // The current mId is sent, so a reply target picked earlier applies. A failure
                // leaves the text, the target and the keyboard as they were, with no message.
                boolean status = CommentManager.addComment(content,mId,mPageNum,mRecordBean.getId());
                if (status) {
                    AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AActivityBase.showToast("评论成功");
                            // Clearing mId makes the next comment top-level unless another comment
                            // is tapped first.
                            mId = "";
                            mCommentEdit.setText("");
                            KeyboardUtil.hideKeyboard(mCommentEdit, mContext);
                            queryPageComments();
                        }
                    });
                }
            }
        }.start();
    }
    @Override
    public void onClick(View v) {
        // The like icon and like text share one toggle. Both, and the send button, are dropped
        // whenever ZBClickLimitUtil.isFastClick() returns false.
        if (!ZBClickLimitUtil.isFastClick()) return;
        int id = v.getId();
        if (id == R.id.like_iv || id == R.id.like_tv) {
            usersLikes();
        } else if (id == R.id.send_bt) {
            addComment();
        }
    }
    public interface OnDisMissListener{
        public void disMiss();
    }
    /**
     * Null until setListener is called, and the close icon does nothing until then.
     */
    OnDisMissListener mListener;
    public void setListener(OnDisMissListener l){
        mListener = l;
    }
}
