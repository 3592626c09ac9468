/*
 * Binds the book detail screen's layout, whose root is a RelativeLayout, to twenty typed views:
 * thirteen text views, three image views, two AutoRecyclerView lists and two LinearLayout
 * containers. inflate builds the tree from R.layout.activity_book_detail and hands the root to
 * bind. bind finds each view by id in a fixed order and throws for the first one that is absent.
 * Every public field here comes from an id lookup, and the root is reachable only through getRoot.
 */
package com.welraria.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welraria.group.R;
import com.welraria.group.view.control.AutoRecyclerView;

public final class ActivityBookDetailBinding implements ViewBinding {
    /**
     * The field is typed RelativeLayout, so bind requires the inflated root to be one, and getRoot
     * returns it with that type.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView belongToName;

    @NonNull
    public final TextView belongToTv;

    @NonNull
    public final ImageView bg;

    @NonNull
    public final ImageView bookIv;

    @NonNull
    public final TextView bookNameTv;

    @NonNull
    public final TextView createTime;

    @NonNull
    public final TextView createTimeTv;

    @NonNull
    public final ImageView editIv;

    @NonNull
    public final TextView groupNameTv;

    @NonNull
    public final TextView groupTv;

    @NonNull
    public final TextView lastWrite;

    @NonNull
    public final TextView lastWriteTv;

    /**
     * bind assigns this through the generic findViewById, so the view with id main_rl must be a
     * LinearLayout or a subclass, or the assignment throws ClassCastException.
     */
    @NonNull
    public final LinearLayout mainRl;

    /**
     * memberRv and menuRv share the type AutoRecyclerView, so only the id decides which list each
     * field holds.
     */
    @NonNull
    public final AutoRecyclerView memberRv;

    @NonNull
    public final TextView memberTv;

    @NonNull
    public final LinearLayout menuLl;

    @NonNull
    public final AutoRecyclerView menuRv;

    @NonNull
    public final TextView permissionMemberTv;

    @NonNull
    public final TextView remainPage;

    @NonNull
    public final TextView remainPageTv;

    /**
     * The twenty-one parameters come in a fixed order matching bind's return; thirteen are
     * TextView, so a misplaced argument would still compile.
     */
    private ActivityBookDetailBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView belongToName, @NonNull TextView belongToTv, @NonNull ImageView bg,
            @NonNull ImageView bookIv, @NonNull TextView bookNameTv, @NonNull TextView createTime,
            @NonNull TextView createTimeTv, @NonNull ImageView editIv,
            @NonNull TextView groupNameTv, @NonNull TextView groupTv, @NonNull TextView lastWrite,
            @NonNull TextView lastWriteTv, @NonNull LinearLayout mainRl,
            @NonNull AutoRecyclerView memberRv, @NonNull TextView memberTv,
            @NonNull LinearLayout menuLl, @NonNull AutoRecyclerView menuRv,
            @NonNull TextView permissionMemberTv, @NonNull TextView remainPage,
            @NonNull TextView remainPageTv) {
        this.rootView = rootView;
        this.belongToName = belongToName;
        this.belongToTv = belongToTv;
        this.bg = bg;
        this.bookIv = bookIv;
        this.bookNameTv = bookNameTv;
        this.createTime = createTime;
        this.createTimeTv = createTimeTv;
        this.editIv = editIv;
        this.groupNameTv = groupNameTv;
        this.groupTv = groupTv;
        this.lastWrite = lastWrite;
        this.lastWriteTv = lastWriteTv;
        this.mainRl = mainRl;
        this.memberRv = memberRv;
        this.memberTv = memberTv;
        this.menuLl = menuLl;
        this.menuRv = menuRv;
        this.permissionMemberTv = permissionMemberTv;
        this.remainPage = remainPage;
        this.remainPageTv = remainPageTv;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBookDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // This inflates without a parent, so the root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBookDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater returns the inflated root because attachToRoot is false; attaching inside
        // inflate would instead return the parent, which bind would then search as if it were the
        // root.
        View root = inflater.inflate(R.layout.activity_book_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBookDetailBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        missingId: {
            // The first lookup sets id before searching, so a layout missing belong_to_name
            // reports that name even if later views are also missing.
            id = R.id.belong_to_name;
            TextView belongToName = rootView.findViewById(R.id.belong_to_name);
            if (belongToName == null) {
                break missingId;
            }

            id = R.id.belong_to_tv;
            TextView belongToTv = rootView.findViewById(R.id.belong_to_tv);
            if (belongToTv == null) {
                break missingId;
            }

            // findViewById is generic, so the declared local type acts as the check: if bg
            // resolves to a view that is not an ImageView, the implicit cast throws
            // ClassCastException rather than the missing-view error.
            id = R.id.bg;
            ImageView bg = rootView.findViewById(R.id.bg);
            if (bg == null) {
                break missingId;
            }

            id = R.id.book_iv;
            ImageView bookIv = rootView.findViewById(R.id.book_iv);
            if (bookIv == null) {
                break missingId;
            }

            id = R.id.book_name_tv;
            TextView bookNameTv = rootView.findViewById(R.id.book_name_tv);
            if (bookNameTv == null) {
                break missingId;
            }

            id = R.id.create_time;
            TextView createTime = rootView.findViewById(R.id.create_time);
            if (createTime == null) {
                break missingId;
            }

            id = R.id.create_time_tv;
            TextView createTimeTv = rootView.findViewById(R.id.create_time_tv);
            if (createTimeTv == null) {
                break missingId;
            }

            id = R.id.edit_iv;
            ImageView editIv = rootView.findViewById(R.id.edit_iv);
            if (editIv == null) {
                break missingId;
            }

            id = R.id.group_name_tv;
            TextView groupNameTv = rootView.findViewById(R.id.group_name_tv);
            if (groupNameTv == null) {
                break missingId;
            }

            id = R.id.group_tv;
            TextView groupTv = rootView.findViewById(R.id.group_tv);
            if (groupTv == null) {
                break missingId;
            }

            id = R.id.last_write;
            TextView lastWrite = rootView.findViewById(R.id.last_write);
            if (lastWrite == null) {
                break missingId;
            }

            id = R.id.last_write_tv;
            TextView lastWriteTv = rootView.findViewById(R.id.last_write_tv);
            if (lastWriteTv == null) {
                break missingId;
            }

            // Each lookup is an independent search from the root, so the order only decides which
            // missing id is reported; with both main_rl and remain_page absent, main_rl is named
            // because it is checked first.
            id = R.id.main_rl;
            LinearLayout mainRl = rootView.findViewById(R.id.main_rl);
            if (mainRl == null) {
                break missingId;
            }

            id = R.id.member_rv;
            AutoRecyclerView memberRv = rootView.findViewById(R.id.member_rv);
            if (memberRv == null) {
                break missingId;
            }

            id = R.id.member_tv;
            TextView memberTv = rootView.findViewById(R.id.member_tv);
            if (memberTv == null) {
                break missingId;
            }

            id = R.id.menu_ll;
            LinearLayout menuLl = rootView.findViewById(R.id.menu_ll);
            if (menuLl == null) {
                break missingId;
            }

            id = R.id.menu_rv;
            AutoRecyclerView menuRv = rootView.findViewById(R.id.menu_rv);
            if (menuRv == null) {
                break missingId;
            }

            id = R.id.permission_member_tv;
            TextView permissionMemberTv = rootView.findViewById(R.id.permission_member_tv);
            if (permissionMemberTv == null) {
                break missingId;
            }

            id = R.id.remain_page;
            TextView remainPage = rootView.findViewById(R.id.remain_page);
            if (remainPage == null) {
                break missingId;
            }

            id = R.id.remain_page_tv;
            TextView remainPageTv = rootView.findViewById(R.id.remain_page_tv);
            if (remainPageTv == null) {
                break missingId;
            }

            // The cast to RelativeLayout happens only here, after all twenty lookups, so a root of
            // the wrong type passes every presence check before ClassCastException is thrown.
            return new ActivityBookDetailBinding((RelativeLayout) rootView, belongToName,
                    belongToTv, bg, bookIv, bookNameTv, createTime, createTimeTv, editIv,
                    groupNameTv, groupTv, lastWrite, lastWriteTv, mainRl, memberRv, memberTv, menuLl,
                    menuRv, permissionMemberTv, remainPage, remainPageTv);
        }
        // This runs only when a break has left the block; getResourceName gives a name of the form
        // package:id/menu_rv for the failed id.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view surfaces as a NullPointerException carrying that name, so the failing id
        // can be read straight from the message.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
