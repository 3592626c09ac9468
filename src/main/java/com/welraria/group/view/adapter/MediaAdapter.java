/*
 * Binds each book media entry to one list row. The row shows a page label, a type icon, a name and
 * a marker for a local copy, and its play control opens a player or viewer. For types other than
 * 1, the page label is worked out from the owning book found through BookManager. The play control
 * builds the player address from the item's relation id and its URL-decoded media URL. It then
 * starts the target screen from AActivityBase's top activity, first closing any competing player
 * screen.
 */
package com.welraria.group.view.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welraria.common.ZBFileUtil;
import com.welraria.common.ZBFormUtil;
import com.welraria.functionkey.ZBFunctionKeyEnum;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.business.BookManager;
import com.welraria.group.model.BookMediaModel;
import com.welraria.group.model.BookModel;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.group.view.activity.ImageActivity;
import com.welraria.group.view.activity.MultimediaActivity;
import com.welraria.group.view.activity.PlayAudioActivity;
import com.welraria.group.view.activity.PlayVideoActivity;
import com.welraria.group.view.dialog.DialogShare;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

/**
 * Row adapter for BookMediaModel items on the item_media layout; all per-row state is rebuilt in
 * convert, since holders are reused across items.
 */
public class MediaAdapter extends BaseQuickAdapter<BookMediaModel, BaseViewHolder> {

    private DialogShare dialogShare;

    /**
     * Host screen used to resolve the caiye string and as the context of the share toast.
     */
    MultimediaActivity multimediaActivity;

    public MediaAdapter(@Nullable List<BookMediaModel> data, MultimediaActivity multimediaActivity) {
        super(R.layout.item_media, data);
        this.multimediaActivity = multimediaActivity;
    }

    @Override
    protected void convert(BaseViewHolder helper, BookMediaModel item) {

        ImageView iv_icon = helper.getView(R.id.iv_icon);
        ImageView iv_download = helper.getView(R.id.iv_download);
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_page = helper.getView(R.id.tv_page);
        ImageView iv_play = helper.getView(R.id.iv_play);
        LinearLayout ll_all = helper.getView(R.id.ll_all);
        TextView tv_share = helper.getView(R.id.tv_share);
        LinearLayout iv_more = helper.getView(R.id.iv_more);

        // Logs the raw page value through LogUtils at error level on every bind.
        LogUtils.e(item.getPage());
        // Media type 1 always shows the fixed caiye label. Other types need the owning book to
        // turn the page address into a page name. If no book is found, the page text is
        // cleared.
        if (item.getMediaType() == 1) {
            tv_page.setText(multimediaActivity.getString(R.string.caiye));
        } else {
            BookModel b = BookManager.findBookById(item.getRelationId());
            if (b != null) {
                String pageNum;
                // The page index is derived from the book's start page address, its page count and
                // the item's own page address. getPageName then turns it into a display name using
                // the book's head and tail pages.
                int page = ZBFormUtil.GetPageNum(b.getStartPageAddress(), b.getPageCount(), item.getPageAddress());
                pageNum = BookManager.getPageName(page, b.getPageCount(), b.getHeadPage(), b.getTailPage());
                tv_page.setText(pageNum);
            } else {
                tv_page.setText("");
            }

        }

        // The media type is parsed into ZBFunctionKeyEnum. Only Vedio, Voice, Pic and Url set the
        // icon and name; any other parsed value leaves both as they were.
        switch (ZBFunctionKeyEnum.parse(item.getMediaType())) {
            case Vedio:
                iv_icon.setImageResource(R.mipmap.multimedia_video);
                tv_name.setText(item.getMediaTitle());
                break;
            case Voice:
                iv_icon.setImageResource(R.mipmap.multimedia_audio);
                tv_name.setText(item.getMediaTitle());
                break;
            case Pic:
                iv_icon.setImageResource(R.mipmap.multimedia_pic);
                // Pictures are named by the last path segment of their URL, so "a/b/c.png" gives
                // "c.png". A URL with no slash is shown whole.
                String[] names = item.getMediaUrl().split("/");
                tv_name.setText(names[names.length - 1]);
                break;
            case Url:
                iv_icon.setImageResource(R.mipmap.multimedia_url);
                tv_name.setText(item.getMediaTitle());
                break;
        }
        // Hidden first so that a reused holder does not keep the marker from an earlier item. It
        // becomes visible only when the file is found under MyApp.DataPath().
        iv_download.setVisibility(View.GONE);
        if (!android.text.TextUtils.isEmpty(item.getMediaUrl())) {
            // lastIndexOf returns -1 when there is no slash, so the +1 makes the whole URL the
            // file name.
            String fileName = item.getMediaUrl().substring(item.getMediaUrl().lastIndexOf("/") + 1);
            if (ZBFileUtil.isExist(MyApp.DataPath() + "/" + fileName)) {
                iv_download.setVisibility(View.VISIBLE);
            }
        }

        // Sharing only shows a fixed toast; nothing is sent.
        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(multimediaActivity, "敬请期待", Toast.LENGTH_SHORT).show();
            }
        });
        // The type is parsed again at click time from the captured item. A Url item, or any type
        // without a case, does nothing on click.
        iv_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (ZBFunctionKeyEnum.parse(item.getMediaType())) {
                    case Vedio:
                        // Closing the audio player before opening the video player means at most
                        // one of the two player screens is open.
                        AActivityBase.finishActivity(PlayAudioActivity.class);

                        Intent play_video_intent = new Intent(AActivityBase.getTopActivity(), PlayVideoActivity.class);
                        Bundle v_bundle = new Bundle();
                        try {
                            // The path is a fixed remote base plus the relation id plus the
                            // decoded media URL. For example, relation id "42" and media URL
                            // "a%20b.mp4" give ".../book/42/media/a b.mp4". If decoding throws,
                            // both path and imageUrl are left out, but title, content and bookId
                            // are still put.
                            v_bundle.putString("path", "https://oss.example/book/" + item.getRelationId() + "/media/" + URLDecoder.decode(item.getMediaUrl(), "UTF-8"));
                            v_bundle.putString("imageUrl", URLDecoder.decode(item.getMediaUrl(), "UTF-8"));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        v_bundle.putString("title", item.getMediaTitle());
                        v_bundle.putString("content", item.getMediaContent());
                        v_bundle.putString("bookId", item.getRelationId());
                        play_video_intent.putExtras(v_bundle);
                        // Launched from the top activity rather than from multimediaActivity, so
                        // the current foreground screen starts the player.
                        AActivityBase.getTopActivity().startActivity(play_video_intent);
                        break;
                    case Voice:
                        // Mirror of the video case: the video player is closed before the audio
                        // player opens.
                        AActivityBase.finishActivity(PlayVideoActivity.class);
                        Intent play_audio_intent = new Intent(AActivityBase.getTopActivity(), PlayAudioActivity.class);
                        Bundle a_bundle = new Bundle();
                        try {
                            a_bundle.putString("path", "https://oss.example/book/" + item.getRelationId() + "/media/" + URLDecoder.decode(item.getMediaUrl(), "UTF-8"));
                            a_bundle.putString("imageUrl", URLDecoder.decode(item.getMediaUrl(), "UTF-8"));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        a_bundle.putString("title", item.getMediaTitle());
                        a_bundle.putString("content", item.getMediaContent());
                        a_bundle.putString("bookId", item.getRelationId());
                        play_audio_intent.putExtras(a_bundle);
                        AActivityBase.getTopActivity().startActivity(play_audio_intent);
                        break;
                    case Pic:
                        // Both player screens are closed before the image viewer opens.
                        AActivityBase.finishActivity(PlayVideoActivity.class);
                        AActivityBase.finishActivity(PlayAudioActivity.class);
                        Intent intent = new Intent(AActivityBase.getTopActivity(), ImageActivity.class);
                        try {
                            // Unlike the players, the viewer gets only the decoded media URL, with
                            // no remote base in front of it.
                            intent.putExtra("url", URLDecoder.decode(item.getMediaUrl(), "UTF-8"));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        intent.putExtra("bookId", item.getRelationId());
                        AActivityBase.getTopActivity().startActivity(intent);
                        break;
                }
            }
        });
    }
}
