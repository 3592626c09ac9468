package com.welraria.group.pen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;

import com.midera.tqlpencomm.pen.PenUtils;
import com.welraria.group.R;
import com.welraria.group.business.BookManager;
import com.welraria.group.business.QunTaskManager;
import com.welraria.group.business.StrokeManager;
import com.welraria.group.business.UserManager;
import com.welraria.group.model.StrokeModel;
import com.welraria.group.util.view.ZoomImageView;
import com.welraria.group.support.Backend;
import com.welraria.group.view.activity.MyPenActivity;
import com.welraria.group.view.activity.NoteImgActivity;
import com.welraria.group.view.activity.NoteListActivity;
import com.welraria.group.view.activity.OfflineBookActivity;
import com.welraria.group.view.activity.OfflineSynActivity;
import com.welraria.group.view.activity.PaintActivity;
import com.welraria.group.view.activity.StrokePlayActivity;
import com.welraria.group.view.activity.ToDoTaskDetailActivity;
import com.welraria.standin.TqlStandInPen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.State;
import server.UserApi;

/** Replay of a page (StrokePlayActivity), the offline sync screen (OfflineSynActivity), a page's preview (NoteImgActivity). */
@RunWith(RobolectricTestRunner.class)
public class ReplayAndSyncTest {

    @Before
    public void setUp() {
        Pens.startAs(Pens.OWNER);
    }

    @After
    public void tearDown() {
        Pens.reset();
        Backend.stop();
    }

    /** Inked pixels of the replay canvas (the view the screen adds to its card). */
    private static int inked(StrokePlayActivity play) {
        ViewGroup card = play.mBinding.rlCardView;
        ZBCanvasFrame frame = null;
        for (int i = 0; i < card.getChildCount(); i++) {
            if (card.getChildAt(i) instanceof ZBCanvasFrame) frame = (ZBCanvasFrame) card.getChildAt(i);
        }
        return Pens.inked(frame);
    }

    private static void tick(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void replayPlaysTenPointsATickWithSeekBarAndToggleAndThePenClosesIt() {
        // Connected from 我的智能笔, which stays open under the writing screen.
        TqlStandInPen pen = penWithOffline("0.0.0.0", Pens.LINE, 0);
        Pens.connect(pen);
        PaintActivity paint = Pens.writeAndOpen(pen, "0.0.0.0");
        Pens.await(() -> Pens.strokes(1).size() == 1);
        pen.writeStroke("0.0.0.0", new float[][]{{26, 20}, {27, 21}, {28, 22}, {29, 23}});
        Pens.await(() -> Pens.strokes(1).size() == 2);
        pen.writeStroke("0.0.0.0", new float[][]{{22, 30}, {23, 31}, {24, 32}, {25, 33}});
        Pens.await(() -> Pens.strokes(1).size() == 3);
        Pens.click(paint.mBinding.replayLl);
        StrokePlayActivity play = Pens.start(StrokePlayActivity.class, Pens.awaitStarted(StrokePlayActivity.class));

        // Opening plays the page at once, 10 points every 150 ms: once through, the seek bar (which counts the
        // points, here 11..20: two ticks) is back at 0, the toggle is cleared and the whole page is drawn.
        tick(1000);
        int points = play.mBinding.seekBar.getMax();
        assertTrue("points " + points, points > 10 && points <= 20);
        assertEquals(0, play.mBinding.seekBar.getProgress());
        assertFalse(play.mBinding.ckPlay.isChecked());
        int whole = inked(play);
        assertTrue(whole > 0);

        // The toggle plays again from the start: the first tick draws 10 points, the next one the rest.
        play.mBinding.ckPlay.performClick();
        assertEquals(10, play.mBinding.seekBar.getProgress());
        int partly = inked(play);
        assertTrue(partly > 0 && partly < whole);
        tick(150);
        assertEquals(0, play.mBinding.seekBar.getProgress());
        assertFalse(play.mBinding.ckPlay.isChecked());
        assertEquals(whole, inked(play));

        // A pen point closes the replay.
        pen.writeStroke("0.0.0.0", Pens.LINE);
        Pens.await(play::isFinishing);
    }

    /** A pen holding strokes written while not connected (none for 0); the user opens 我的智能笔 to connect it. */
    private static TqlStandInPen penWithOffline(String pageAddress, float[][] points, int strokes) {
        TqlStandInPen pen = Pens.pen();
        for (int i = 0; i < strokes; i++) {
            pen.addOfflineStroke(pageAddress, points);
        }
        Pens.bindPen("ZB0002");
        Pens.start(MyPenActivity.class, new Intent(Pens.app(), MyPenActivity.class)
                .putExtra("pen", UserManager.currentUserInfo.getPenInfos().get(0)));
        return pen;
    }

    /**
     * Connects, running the main looper one task at a time only until the app has asked the pen for its offline
     * data. The pen's answer reaches the app only through later main looper tasks, so nothing of the transfer has
     * arrived when the sync screen that the app asked for is created and started here (resuming it runs the looper).
     */
    private static ActivityController<OfflineSynActivity> connectUntilSyncScreen(TqlStandInPen pen) {
        PenUtils.isReqOfflineData = false;
        PenManager.connect(pen.getMac());
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 20000;
        Intent asked = null;
        while (asked == null) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            if (!PenUtils.isReqOfflineData) {
                if (main.isIdle()) {
                    ShadowSystemClock.advanceBy(Duration.ofMillis(10));
                    sleep();
                } else {
                    main.runOneTask();
                }
            } else {
                // the pen's thread goes on alone: it marks the work begun and asks for the screen
                sleep();
                Intent i;
                while (OfflineStrokeUtil.isOfflineDataWorking()
                        && (i = shadowOf(Pens.app()).getNextStartedActivity()) != null) {
                    if (i.getComponent().getClassName().equals(OfflineSynActivity.class.getName())) asked = i;
                }
            }
        }
        return org.robolectric.Robolectric.buildActivity(OfflineSynActivity.class, asked).create().start();
    }

    private static void sleep() {
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void syncScreenShowsPercentRefusesBackAndLiveWritingThenOpensTheOfflineBooks() {
        TqlStandInPen pen = penWithOffline("0.0.0.2", Pens.LINE, 6);
        ActivityController<OfflineSynActivity> screen = connectUntilSyncScreen(pen);
        OfflineSynActivity syn = screen.get();
        List<String> shown = new ArrayList<>();
        syn.mBinding.tvProgressBar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                shown.add(s.toString());
            }
        });

        // While the pen sends, back is refused and live writing is not taken.
        syn.onBackPressed();
        assertEquals(Pens.app().getString(R.string.tongbu), ShadowToast.getTextOfLatestToast());
        assertFalse(syn.isFinishing());
        pen.writeStroke("0.0.0.5", Pens.LINE);
        screen.resume().visible();

        Pens.await(() -> State.table("offlineStrokes").size() == 6);
        Intent books = Pens.awaitStarted(OfflineBookActivity.class);
        assertTrue(syn.isFinishing());
        assertTrue(ShadowToast.showedToast(Pens.app().getString(R.string.are_synchronized)));
        assertTrue(Pens.strokes(6).isEmpty());
        assertTrue(com.raizlabs.android.dbflow.sql.language.SQLite.select()
                .from(com.welraria.group.business.BeanStroke.class).queryList().isEmpty());
        // Progress is shown as a whole percent, rising to 100.
        assertTrue(shown.toString(), shown.size() > 1);
        int first = Integer.parseInt(shown.get(0));
        assertTrue(shown.toString(), first > 0 && first < 100);
        assertEquals("100", shown.get(shown.size() - 1));
        assertTrue(books.getComponent() != null);
    }

    @Test
    public void nothingValidIsNotUploaded() {
        // 0.0.2.0 is a picture atlas page with printed media (no book): its strokes are not collected.
        TqlStandInPen pen = penWithOffline("0.0.2.0", Pens.LINE, 2);
        OfflineSynActivity syn = connectUntilSyncScreen(pen).resume().visible().get();
        Pens.await(() -> "无有效笔迹，无需同步".equals(ShadowToast.getTextOfLatestToast()));
        Pens.await(syn::isFinishing);
        assertTrue(State.table("offlineStrokes").isEmpty());
    }

    /** The member (13800000002) has written page 3 of the task's book (user record 41) and opens the page from the hand-in list. */
    @Test
    public void handInListShowsAPageFullScreenAndATapClosesIt() throws Exception {
        // The printed page as the app keeps it once downloaded.
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(BookManager.getBookImagePath("100") + "/3.png")) {
            Bitmap.createBitmap(210, 297, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        QunTaskManager.addQunTask(1704067200000L, 4102444800000L, "1", null, "10", "30", "背诵并默写第一课", "背诵第一课", new ArrayList<>());
        String userTaskId = State.table("userTasks").get(0).getString("id");
        String member = "13800000002";
        UserManager.getMobileCode(member, "login_register");
        UserManager.loginOrRegister(member, UserApi.lastCode(member, "login_register"));
        StrokeModel stroke = StrokeManager.createUploadStroke(member);
        stroke.setSt(System.currentTimeMillis() - 60000);
        stroke.setD(300L);
        stroke.setN(3);
        stroke.setX1(800);
        stroke.setY1(800);
        stroke.setP("M800 800 L900 900");
        StrokeManager.uploadStroke("41", 3, new ArrayList<>(java.util.Collections.singletonList(stroke)));
        BookManager.userCloudBooks();

        ToDoTaskDetailActivity todo = Pens.start(ToDoTaskDetailActivity.class,
                new Intent(Pens.app(), ToDoTaskDetailActivity.class).putExtra("qunTaskId", userTaskId));
        Pens.await(() -> "背诵第一课".equals(todo.mBinding.titleTv.getText().toString()));
        Pens.click(todo.mBinding.finishBt);
        NoteListActivity notes = Pens.start(NoteListActivity.class, Pens.awaitStarted(NoteListActivity.class));
        Pens.click(Pens.row(notes.mBinding.noteRv, 0));
        Intent open = Pens.awaitStarted(NoteImgActivity.class);
        assertEquals(3, open.getIntExtra("pageNum", 0));
        NoteImgActivity page = Pens.start(NoteImgActivity.class, open);
        ZoomImageView image = page.mBinding.bgIv;
        // The page image shows, at the printed page's size.
        Pens.await(() -> image.getDrawable() instanceof BitmapDrawable);
        assertEquals(297, ((BitmapDrawable) image.getDrawable()).getBitmap().getHeight());

        long now = SystemClock.uptimeMillis();
        image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        tick(500);
        assertTrue(page.isFinishing());
    }
}
