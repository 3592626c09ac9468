/*
 * Gives typed access to the views of the comment_layout resource, so callers do not have to look
 * each one up by id. Either inflate overload builds the view tree and passes its root to bind.
 * bind can also be called on a tree that is already inflated. bind finds every required child by
 * id, then hands them to the private constructor, which stores them in final fields. The root must
 * be a RelativeLayout, and one binding object always refers to one view tree.
 */
package com.welraria.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.welraria.group.R;
import com.welraria.group.view.control.AutoRecyclerView;

/**
 * Instances come only from bind, because the constructor is private. Every public field therefore
 * holds a view that was present under the root when bind ran.
 */
public final class CommentLayoutBinding implements ViewBinding {
    /**
     * Root of the inflated layout, returned by getRoot. It is the same object as the rl field.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView closeIv;

    @NonNull
    public final EditText commendEt;

    @NonNull
    public final LinearLayout commendLl;

    @NonNull
    public final TextView commendTv;

    @NonNull
    public final LinearLayout commentLl;

    @NonNull
    public final AutoRecyclerView commentRv;

    @NonNull
    public final TextView dialogTitle;

    @NonNull
    public final ConstraintLayout editLl;

    @NonNull
    public final RelativeLayout etRl;

    @NonNull
    public final ImageView likeIv;

    @NonNull
    public final TextView likeTv;

    @NonNull
    public final View line;

    /**
     * Not looked up by id: bind assigns the root itself here, so rl and getRoot() refer to one
     * view.
     */
    @NonNull
    public final RelativeLayout rl;

    @NonNull
    public final Button sendBt;

    @NonNull
    public final RelativeLayout titleRl;

    /**
     * Only stores the views it is given and does no checks of its own. The non-null guarantee of
     * the fields rests entirely on bind.
     */
    private CommentLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView closeIv,
            @NonNull EditText commendEt, @NonNull LinearLayout commendLl, @NonNull TextView commendTv,
            @NonNull LinearLayout commentLl, @NonNull AutoRecyclerView commentRv, @NonNull TextView dialogTitle,
            @NonNull ConstraintLayout editLl, @NonNull RelativeLayout etRl, @NonNull ImageView likeIv,
            @NonNull TextView likeTv, @NonNull View line, @NonNull RelativeLayout rl, @NonNull Button sendBt,
            @NonNull RelativeLayout titleRl) {
        this.rootView = rootView;
        this.closeIv = closeIv;
        this.commendEt = commendEt;
        this.commendLl = commendLl;
        this.commendTv = commendTv;
        this.commentLl = commentLl;
        this.commentRv = commentRv;
        this.dialogTitle = dialogTitle;
        this.editLl = editLl;
        this.etRl = etRl;
        this.likeIv = likeIv;
        this.likeTv = likeTv;
        this.line = line;
        this.rl = rl;
        this.sendBt = sendBt;
        this.titleRl = titleRl;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent. The root therefore gets no layout parameters from a container and
     * is not attached anywhere.
     */
    @NonNull
    public static CommentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * If attachToParent is true, parent must be non-null, since parent.addView is then called on
     * it.
     */
    @NonNull
    public static CommentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passes false to the inflater even when attaching. The parent only supplies layout
        // parameters here, and attaching is done by the explicit addView below, before bind runs.
        View root = inflater.inflate(R.layout.comment_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommentLayoutBinding bind(@NonNull View rootView) {
        // Look up each required view; the first one missing is reported by its resource name.
        int id;
        // The labelled block lets any failed lookup jump past the return. id is set before each
        // lookup, so after a break it holds the id that came back null. For example, if close_iv
        // is found but commend_et is not, the second check breaks with id equal to
        // R.id.commend_et.
        missingId: {
            id = R.id.close_iv;
            ImageView closeIv = rootView.findViewById(id);
            if (closeIv == null) {
                break missingId;
            }

            id = R.id.commend_et;
            EditText commendEt = rootView.findViewById(id);
            if (commendEt == null) {
                break missingId;
            }

            id = R.id.commend_ll;
            LinearLayout commendLl = rootView.findViewById(id);
            if (commendLl == null) {
                break missingId;
            }

            id = R.id.commend_tv;
            TextView commendTv = rootView.findViewById(id);
            if (commendTv == null) {
                break missingId;
            }

            id = R.id.comment_ll;
            LinearLayout commentLl = rootView.findViewById(id);
            if (commentLl == null) {
                break missingId;
            }

            id = R.id.comment_rv;
            AutoRecyclerView commentRv = rootView.findViewById(id);
            if (commentRv == null) {
                break missingId;
            }

            id = R.id.dialog_title;
            TextView dialogTitle = rootView.findViewById(id);
            if (dialogTitle == null) {
                break missingId;
            }

            id = R.id.edit_ll;
            ConstraintLayout editLl = rootView.findViewById(id);
            if (editLl == null) {
                break missingId;
            }

            id = R.id.et_rl;
            RelativeLayout etRl = rootView.findViewById(id);
            if (etRl == null) {
                break missingId;
            }

            id = R.id.like_iv;
            ImageView likeIv = rootView.findViewById(id);
            if (likeIv == null) {
                break missingId;
            }

            id = R.id.like_tv;
            TextView likeTv = rootView.findViewById(id);
            if (likeTv == null) {
                break missingId;
            }

            id = R.id.line;
            View line = rootView.findViewById(id);
            if (line == null) {
                break missingId;
            }

            // The root is cast rather than searched for by id. A root that is not a RelativeLayout
            // fails here with a ClassCastException, not with the missing-view message.
            RelativeLayout rl = (RelativeLayout) rootView;

            id = R.id.send_bt;
            Button sendBt = rootView.findViewById(id);
            if (sendBt == null) {
                break missingId;
            }

            id = R.id.title_rl;
            RelativeLayout titleRl = rootView.findViewById(id);
            if (titleRl == null) {
                break missingId;
            }

            // Reaching this line means every lookup succeeded. The root is cast again for the
            // rootView argument, so rootView and rl end up as the same view.
            return new CommentLayoutBinding((RelativeLayout) rootView, closeIv, commendEt, commendLl, commendTv,
                    commentLl, commentRv, dialogTitle, editLl, etRl, likeIv, likeTv, line, rl, sendBt, titleRl);
        }
        // getResourceName turns the numeric id into a readable name of the form package:id/entry,
        // so the message names the view that is absent.
        String missingId = rootView.getResources().getResourceName(id);
        // The checks run in field order and stop at the first gap. If several views are missing,
        // only the first one is named.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
