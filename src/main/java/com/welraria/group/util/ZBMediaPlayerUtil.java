/*
 * Wraps one shared MediaPlayer held in static fields, along with the path, title, content, bookId
 * and image url of its track. createMediaPlayer releases any previous player, then routes the new
 * player's prepared, info, error and completion callbacks to static listener lists that the add
 * methods fill. createMediaPlayer starts with a reset that empties those lists, so listeners must
 * be added after it. MediaPlayer's state rules then require setDataSource and prepare before
 * start. prepare is asynchronous, so start belongs in or after the prepared listener. Query and
 * control methods return early, with 0 or false for queries, when no player exists.
 */
package com.welraria.group.util;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.SurfaceHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * mediaplayer工具类
 */
public class ZBMediaPlayerUtil {
    /**
     * Each list holds at most one listener, because every add method clears the list before
     * adding.
     */
    private static List<MediaPlayer.OnPreparedListener> preparedListeners = new ArrayList<>();
    private static List<MediaPlayer.OnErrorListener> errorListeners = new ArrayList<>();
    private static List<MediaPlayer.OnInfoListener> infoListeners = new ArrayList<>();
    private static List<MediaPlayer.OnCompletionListener> completionListeners = new ArrayList<>();

    private static MediaPlayer mediaPlayer;

    private static String media_path;//音频路径
    private static String media_title;//音频标题

    private static String media_content;//音频内容
    private static String media_bookId;//音频bookId
    private static String media_image_url;//音频图片地址

    public static String getMedia_path() {
        return media_path;
    }

    public static String getMedia_title() {
        return media_title;
    }

    public static String getMedia_content() {
        return media_content;
    }

    public static String getMedia_bookId() {
        return media_bookId;
    }

    public static String getMedia_image_url() {
        return media_image_url;
    }

    public static void setMedia_image_url(String media_image_url) {
        ZBMediaPlayerUtil.media_image_url = media_image_url;
    }

    /**
     * Replaces any current player, which stops its callbacks and drops all registered listeners.
     * The metadata arguments are stored for the getters before any audio is prepared.
     */
    public static void createMediaPlayer(String path, final String title, final String content, final String bookId, String media_image_url) {
        resetMediaPlayer();
        mediaPlayer = new MediaPlayer();
        media_path = path;
        media_content = content;
        media_title = title;
        media_bookId = bookId;
        ZBMediaPlayerUtil.media_image_url = media_image_url;

        mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {

            }
        });
        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
                // A listener that throws is logged and skipped, so later ones still run; returning
                // false marks the info as unhandled.
                for (int j = 0; j < infoListeners.size(); j++) {
                    try {
                        if (infoListeners.get(j) != null)
                            infoListeners.get(j).onInfo(mediaPlayer, i, i1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return false;
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                notifyError(mediaPlayer, i, i1);
                // Returning false tells MediaPlayer the error was not handled, so it then calls
                // the completion callback, which also reaches completionListeners.
                return false;
            }
        });
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                for (int j = 0; j < preparedListeners.size(); j++) {
                    try {
                        if (preparedListeners.get(j) != null)
                            preparedListeners.get(j).onPrepared(mediaPlayer);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                for (int j = 0; j < completionListeners.size(); j++) {
                    try {
                        if (completionListeners.get(j) != null)
                            completionListeners.get(j).onCompletion(mediaPlayer);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Replaces rather than appends: the list is cleared and the new listener, if not null, becomes
     * its only entry. Passing null just removes the current one.
     */
    public static void addPreparedListener(MediaPlayer.OnPreparedListener preparedListener) {
        preparedListeners.clear();
        if (preparedListener != null) {
            preparedListeners.add(preparedListener);
        }
    }

    public static void addErrorListener(MediaPlayer.OnErrorListener errorListener) {
        errorListeners.clear();
        if (errorListener != null) {
            errorListeners.add(errorListener);
        }
    }

    public static void addInfoListener(MediaPlayer.OnInfoListener infoListener) {
        infoListeners.clear();
        if (infoListener != null) {
            infoListeners.add(infoListener);
        }
    }

    public static void addCompletionListener(MediaPlayer.OnCompletionListener completionListener) {
        completionListeners.clear();
        if (completionListener != null) {
            completionListeners.add(completionListener);
        }
    }


    public static int getDuration() {
        if (mediaPlayer == null) return 0;
        return mediaPlayer.getDuration();
    }

    public static boolean isPlaying() {
        if (mediaPlayer == null) return false;
        return mediaPlayer.isPlaying();
    }

    public static int getVideoWidth() {
        if (mediaPlayer == null) return 0;

        return mediaPlayer.getVideoWidth();
    }

    public static int getVideoHeight() {
        if (mediaPlayer == null) return 0;

        return mediaPlayer.getVideoHeight();
    }

    /**
     * Errors are only logged; unlike prepare, this does not notify the error listeners.
     */
    public static void setDataSource(String path) {
        if (mediaPlayer == null) return;

        try {
            mediaPlayer.setDataSource(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Exceptions are logged and reported as position 0, so callers cannot tell them apart from the
     * start of the track.
     */
    public static int getCurrentPosition() {
        if (mediaPlayer == null) return 0;
        try {
            return mediaPlayer.getCurrentPosition();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static void setDisplay(SurfaceHolder sh) {
        if (mediaPlayer == null) return;
        try {
            mediaPlayer.setDisplay(sh);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void seekTo(int msec) {
        if (mediaPlayer == null) return;

        // Unlike prepare, state errors from seekTo, stop, start and pause are not caught and reach
        // the caller.
        mediaPlayer.seekTo(msec);
    }

    public static void stop() {
        if (mediaPlayer == null) return;

        mediaPlayer.stop();
    }

    public static void start() {
        if (mediaPlayer == null) return;

        mediaPlayer.start();
        Log.e("xxxx","start");
    }

    public static void pause() {
        if (mediaPlayer == null) return;

        mediaPlayer.pause();
    }

    public static void prepare() {
        if (mediaPlayer == null) return;

        try {
            // prepareAsync returns at once; the prepared listeners run when loading finishes, or
            // the error path runs if it fails.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            // A synchronous failure becomes an error callback with MEDIA_ERROR_UNKNOWN and extra
            // 0, so callers handle both failure paths in one place. Completion listeners are not
            // called on this path.
            notifyError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    /**
     * Hands an error to every registered error listener; one listener throwing does not stop the
     * others.
     */
    private static void notifyError(MediaPlayer mp, int what, int extra) {
        for (int j = 0; j < errorListeners.size(); j++) {
            try {
                if (errorListeners.get(j) != null)
                    errorListeners.get(j).onError(mp, what, extra);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stops the player if it is playing and detaches all callbacks, so reset and release cannot
     * reach the listeners. It then releases and drops the player. path, content, title and every
     * listener list are cleared, while bookId and image url keep their last values.
     */
    public static void resetMediaPlayer() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying())
                mediaPlayer.stop();
            mediaPlayer.setOnCompletionListener(null);
            mediaPlayer.setOnPreparedListener(null);
            mediaPlayer.setOnInfoListener(null);
            mediaPlayer.setOnErrorListener(null);
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        media_path = null;

        media_content = null;
        media_title = null;
        preparedListeners.clear();
        infoListeners.clear();
        errorListeners.clear();
        completionListeners.clear();

    }
}
