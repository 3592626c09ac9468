/*
 * Binds the audio playback screen's layout to typed fields: a CheckBox, a SeekBar, image views,
 * text views, plain views, several LinearLayout rows, a SmartRefreshLayout and an
 * AutoRecyclerView. inflate builds the tree from R.layout.activity_audio_play and passes its root
 * to bind. bind runs twenty id lookups in a fixed order and either returns the binding or throws
 * for the first id not found. The root must be a LinearLayout, and audioLl is that same root
 * object, not a separate child. All fields are final and set once by the private constructor, so a
 * binding stays tied to the tree it was built from.
 */
package com.welraria.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.welraria.group.R;
import com.welraria.group.view.control.AutoRecyclerView;

public final class ActivityAudioPlayBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * This is an alias of rootView, filled by casting the root in bind, so no lookup can fail for
     * it.
     */
    @NonNull
    public final LinearLayout audioLl;

    @NonNull
    public final ImageView audioMusic;

    @NonNull
    public final CheckBox ckPlay;

    @NonNull
    public final LinearLayout controlLl;

    @NonNull
    public final LinearLayout llImage;

    @NonNull
    public final LinearLayout llProgress;

    @NonNull
    public final LinearLayout llShare;

    @NonNull
    public final LinearLayout llText;

    @NonNull
    public final LinearLayout llXuanfu;

    @NonNull
    public final ImageView recordM;

    /**
     * The field is typed as the project's AutoRecyclerView, so the view with id rv must be that
     * class or a subclass, or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final AutoRecyclerView rv;

    @NonNull
    public final SeekBar seekBar;

    @NonNull
    public final SmartRefreshLayout smartRefresh;

    @NonNull
    public final LinearLayout titleLl;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvEndTime;

    @NonNull
    public final TextView tvImage;

    @NonNull
    public final TextView tvStartTime;

    @NonNull
    public final TextView tvTitle;

    /**
     * Plain View fields accept any view type found under their id, so bind checks only that the
     * view is present.
     */
    @NonNull
    public final View viewImage;

    @NonNull
    public final View viewText;

    /**
     * Parameter order must match the argument order in bind's final return; many neighbours share
     * a type, so a swap would compile and bind the wrong view without any error.
     */
    private ActivityAudioPlayBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout audioLl,
            @NonNull ImageView audioMusic, @NonNull CheckBox ckPlay, @NonNull LinearLayout controlLl,
            @NonNull LinearLayout llImage, @NonNull LinearLayout llProgress,
            @NonNull LinearLayout llShare, @NonNull LinearLayout llText,
            @NonNull LinearLayout llXuanfu, @NonNull ImageView recordM, @NonNull AutoRecyclerView rv,
            @NonNull SeekBar seekBar, @NonNull SmartRefreshLayout smartRefresh,
            @NonNull LinearLayout titleLl, @NonNull TextView tvContent, @NonNull TextView tvEndTime,
            @NonNull TextView tvImage, @NonNull TextView tvStartTime, @NonNull TextView tvTitle,
            @NonNull View viewImage, @NonNull View viewText) {
        this.rootView = rootView;
        this.audioLl = audioLl;
        this.audioMusic = audioMusic;
        this.ckPlay = ckPlay;
        this.controlLl = controlLl;
        this.llImage = llImage;
        this.llProgress = llProgress;
        this.llShare = llShare;
        this.llText = llText;
        this.llXuanfu = llXuanfu;
        this.recordM = recordM;
        this.rv = rv;
        this.seekBar = seekBar;
        this.smartRefresh = smartRefresh;
        this.titleLl = titleLl;
        this.tvContent = tvContent;
        this.tvEndTime = tvEndTime;
        this.tvImage = tvImage;
        this.tvStartTime = tvStartTime;
        this.tvTitle = tvTitle;
        this.viewImage = viewImage;
        this.viewText = viewText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAudioPlayBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater cannot derive layout params for the root from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAudioPlayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here even when attachToParent is true, because the inflater would
        // otherwise return the parent rather than the inflated root; addView attaches the root
        // afterwards.
        View root = inflater.inflate(R.layout.activity_audio_play, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind validates the freshly inflated tree, so a layout missing any required id fails here
        // rather than on first use.
        return bind(root);
    }

    @NonNull
    public static ActivityAudioPlayBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        missingId: {
            // The cast runs before any lookup, so a root of another type throws ClassCastException
            // instead of the missing-view error.
            LinearLayout audioLl = (LinearLayout) rootView;
            // id is reassigned before each findViewById call; if ll_share, the sixth lookup,
            // returns null, id equals R.id.ll_share and the five earlier views were found.
            id = R.id.audio_music;
            ImageView audioMusic = rootView.findViewById(R.id.audio_music);
            if (audioMusic == null) {
                break missingId;
            }

            id = R.id.ck_play;
            CheckBox ckPlay = rootView.findViewById(R.id.ck_play);
            if (ckPlay == null) {
                break missingId;
            }

            id = R.id.control_ll;
            LinearLayout controlLl = rootView.findViewById(R.id.control_ll);
            if (controlLl == null) {
                break missingId;
            }

            id = R.id.ll_image;
            LinearLayout llImage = rootView.findViewById(R.id.ll_image);
            if (llImage == null) {
                break missingId;
            }

            id = R.id.ll_progress;
            LinearLayout llProgress = rootView.findViewById(R.id.ll_progress);
            if (llProgress == null) {
                break missingId;
            }

            id = R.id.ll_share;
            LinearLayout llShare = rootView.findViewById(R.id.ll_share);
            if (llShare == null) {
                break missingId;
            }

            id = R.id.ll_text;
            LinearLayout llText = rootView.findViewById(R.id.ll_text);
            if (llText == null) {
                break missingId;
            }

            id = R.id.ll_xuanfu;
            LinearLayout llXuanfu = rootView.findViewById(R.id.ll_xuanfu);
            if (llXuanfu == null) {
                break missingId;
            }

            id = R.id.record_m;
            ImageView recordM = rootView.findViewById(R.id.record_m);
            if (recordM == null) {
                break missingId;
            }

            id = R.id.rv;
            // findViewById searches the root and its descendants and returns the first match, so a
            // duplicate rv id inside a nested layout binds whichever view that search reaches
            // first.
            AutoRecyclerView rv = rootView.findViewById(R.id.rv);
            if (rv == null) {
                break missingId;
            }

            id = R.id.seek_bar;
            SeekBar seekBar = rootView.findViewById(R.id.seek_bar);
            if (seekBar == null) {
                break missingId;
            }

            id = R.id.smart_refresh;
            SmartRefreshLayout smartRefresh = rootView.findViewById(R.id.smart_refresh);
            if (smartRefresh == null) {
                break missingId;
            }

            id = R.id.title_ll;
            LinearLayout titleLl = rootView.findViewById(R.id.title_ll);
            if (titleLl == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = rootView.findViewById(R.id.tv_content);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_end_time;
            TextView tvEndTime = rootView.findViewById(R.id.tv_end_time);
            if (tvEndTime == null) {
                break missingId;
            }

            id = R.id.tv_image;
            TextView tvImage = rootView.findViewById(R.id.tv_image);
            if (tvImage == null) {
                break missingId;
            }

            id = R.id.tv_start_time;
            TextView tvStartTime = rootView.findViewById(R.id.tv_start_time);
            if (tvStartTime == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(R.id.tv_title);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.view_image;
            View viewImage = rootView.findViewById(R.id.view_image);
            if (viewImage == null) {
                break missingId;
            }

            id = R.id.view_text;
            View viewText = rootView.findViewById(R.id.view_text);
            if (viewText == null) {
                break missingId;
            }

            // This line is reached only after all twenty lookups succeed; the root is cast again
            // here for the typed rootView field.
            return new ActivityAudioPlayBinding((LinearLayout) rootView, audioLl, audioMusic,
                    ckPlay, controlLl, llImage, llProgress, llShare, llText, llXuanfu, recordM, rv,
                    seekBar, smartRefresh, titleLl, tvContent, tvEndTime, tvImage, tvStartTime,
                    tvTitle, viewImage, viewText);
        }
        // This line is reached only through a break, when id holds the failed lookup;
        // getResourceName converts it to a package:id/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        // The message ends with that resource name, for example the prefix followed by
        // package:id/seek_bar when the SeekBar lookup fails.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
