/*
 * Binds child comments: the commenter's avatar from a URL built from the user id, the name, a
 * formatted time, and the content. Type 1 is a plain comment, while any other type shows a reply
 * marker and the replied user's name before the content.
 */
package com.welraria.group.view.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.model.CommentModel2;
import com.welraria.group.util.GlideUtils;
import com.welraria.group.util.ZBTimelineUtil;

import java.util.List;

public class ChildCommentAdapter extends BaseQuickAdapter<CommentModel2, BaseViewHolder> {
    private Context mContext;
    public ChildCommentAdapter(Context context, List<CommentModel2> list) {
        super(R.layout.item_child_comment, list);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, CommentModel2 item) {
        // The avatar URL is the commenter id between a fixed prefix and suffix, as in the admin
        // picker.
        GlideUtils.loadAvar(MyApp.getInstance(), "https://cdn.example/user/head/" + item.getCommentUserId() + ".png_thumbnail", (ImageView) holder.getView(R.id.comment_avar));
        // Type 1 hides the reply marker and the reply name; every other type shows both.
        holder.setGone(R.id.reply_tv, item.getType() != 1);
        holder.setGone(R.id.reply_name_tv, item.getType() != 1);
        holder.setText(R.id.name_tv, item.getCommentUserName());
        holder.setText(R.id.time_tv, ZBTimelineUtil.getTimeYMDHM(item.getCommentTime()));
        holder.setText(R.id.reply_name_tv, item.getReplyUserName());
        // Non-plain types get a full-width colon before the content so it reads after the reply
        // name; type 1 shows the content alone.
        holder.setText(R.id.reply_content_tv, item.getType() == 1 ? item.getContent() : "：" + item.getContent());
    }
}
