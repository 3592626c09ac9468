/*
 * Drives voice notes through the app: a recording started from the writing screen's button or by a
 * pen stroke on a book's printed key, then finished or cancelled, and the notes list where notes
 * are opened, renamed, shared and deleted. Saved notes are read back from the server State table
 * "audios" through audios(), filtered to userId "1". tearDown stops any recording still running
 * before Pens.reset and Backend.stop. The AudioTask flag is read through static calls, so a test
 * that fails mid-recording would otherwise leave it set for the next test.
 */
package com.welraria.group.pen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.welraria.audio2.AudioTask;
import com.welraria.group.R;
import com.welraria.group.business.AudioManager;
import com.welraria.group.support.Backend;
import com.welraria.group.view.activity.PaintActivity;
import com.welraria.group.view.activity.WebViewActivity;
import com.welraria.group.view.activity.mine.MyVoiceNoteActivity;
import com.welraria.standin.TqlStandInPen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import server.State;

/** Voice notes recorded while writing on a page; my notes and a book's, rename, share, delete. */
@RunWith(RobolectricTestRunner.class)
public class VoiceNoteTest {

    @Before
    public void setUp() {
        Pens.startAs(Pens.OWNER);
    }

    @After
    public void tearDown() {
        // Stopping first means a failed assertion cannot leave the working flag set when the next
        // test checks whether recording started.
        if (AudioTask.getIsWorking()) AudioTask.StopAudio();
        Pens.reset();
        Backend.stop();
    }

    /**
     * The table is queried anew on each call, so the await lambdas see rows saved after a click;
     * userId is matched as the string "1".
     */
    static List<JSONObject> audios() {
        return State.where("audios", "userId", "1");
    }

    @Test
    public void recordWhileWritingThenFinishSavesTheNote() {
        TqlStandInPen pen = Pens.connectedPen();
        PaintActivity paint = Pens.writeAndOpen(pen, "0.0.0.0");
        Pens.click(paint.mBinding.voiceLl);
        // Tapping voiceLl starts recording at once: the flag and the record bar are asserted
        // without any wait.
        assertTrue(AudioTask.getIsWorking());
        assertEquals(View.VISIBLE, paint.mBinding.rlRecord.getVisibility());
        pen.writeStroke("0.0.0.0", new float[][]{{30, 30}, {32, 31}, {34, 33}});
        // The page's stroke count goes from one to two, so a stroke written while recording is
        // still stored as ink.
        Pens.await(() -> Pens.strokes(1).size() == 2);

        Pens.click(paint.mBinding.ivFinishRecord);
        // Finishing opens a confirmation dialog, and only its sure_tv button saves the note.
        Pens.click(ShadowDialog.getLatestDialog().findViewById(R.id.sure_tv));
        Pens.await(() -> audios().size() == 1);
        JSONObject audio = audios().get(0);
        assertEquals("40", audio.getString("userRecordId"));
        assertTrue(audio.getString("title").startsWith(paint.getString(R.string.audio_handwriting)));
        // pages holds only page 1, the one page written on during the recording.
        assertEquals("[1]", audio.getJSONArray("pages").toJSONString());
        assertFalse(AudioTask.getIsWorking());
        assertEquals(View.GONE, paint.mBinding.rlRecord.getVisibility());
    }

    @Test
    public void thePrintedKeyStartsARecordingAndCancelDropsIt() {
        TqlStandInPen pen = Pens.connectedPen();
        PaintActivity paint = Pens.writeAndOpen(pen, "0.0.0.0");
        // Waiting for the first stroke to be stored gives the final count check a settled starting
        // value of 1.
        Pens.await(() -> Pens.strokes(1).size() == 1);
        // The printed 有声笔记 key of the book (seed action a5: 130..160 x 280..292 page units).
        pen.writeStroke("0.0.0.0", new float[][]{{3.6f, 7.05f}, {3.7f, 7.06f}});
        // The key stroke starts recording asynchronously, so both the flag and the record bar are
        // polled.
        Pens.await(() -> AudioTask.getIsWorking() && paint.mBinding.rlRecord.getVisibility() == View.VISIBLE);
        Pens.click(paint.mBinding.ivCancelRecord);
        assertFalse(AudioTask.getIsWorking());
        assertEquals(View.VISIBLE, paint.mBinding.rlBottom.getVisibility());
        // Idling lets any pending save run first, so an empty table means the cancelled note was
        // never saved, not merely not saved yet.
        Pens.idle();
        assertTrue(audios().isEmpty());
        // The key itself leaves no ink.
        assertEquals(1, Pens.strokes(1).size());
    }

    @Test
    public void listRenameShareAndDeleteMyVoiceNotes() throws IOException {
        // A small file in the app's files dir gives createAudio a path that exists.
        File note = new File(Pens.app().getFilesDir(), "note.zip");
        try (FileOutputStream out = new FileOutputStream(note)) {
            out.write(new byte[]{1, 2, 3});
        }
        com.welraria.group.business.BookManager.userCloudBooks();
        // The note is created for record "40" and resource "100"; a non-empty return is the
        // success check.
        assertFalse(AudioManager.createAudio("40", "100", "第一篇", note.getPath()).isEmpty());

        // Passing recordId opens the list as that book's list, whose rows only open notes.
        android.content.Intent byBook = new android.content.Intent(Pens.app(), MyVoiceNoteActivity.class).putExtra("recordId", "40");
        MyVoiceNoteActivity list = Pens.start(MyVoiceNoteActivity.class, byBook);
        View row = Pens.row(list.mBinding.voiceRv, 0);
        Pens.click(row);
        // The tapped row's target is read from the next started intent, so the note opens in
        // WebViewActivity.
        assertEquals(WebViewActivity.class.getName(), Pens.next().getComponent().getClassName());

        // A book's list only opens the notes; the user's own list (no record) edits, shares and deletes them.
        assertEquals(View.GONE, row.findViewById(R.id.operate_ll).getVisibility());
        // No intent means no recordId, which gives the user's own list with edit, share and delete
        // on each row.
        MyVoiceNoteActivity mine = Pens.start(MyVoiceNoteActivity.class, null);
        Pens.click(Pens.row(mine.mBinding.voiceRv, 0).findViewById(R.id.edit_ll));
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.et_name)).setText(" ");
        Pens.click(edit.findViewById(R.id.tv_sure));
        // A single space counts as empty, so the name is trimmed before the check.
        assertEquals("输入不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.et_name)).setText("早读");
        Pens.click(edit.findViewById(R.id.tv_sure));
        // The rename reaches the server asynchronously, so the stored title is polled.
        Pens.await(() -> "早读".equals(audios().get(0).getString("title")));

        Pens.click(Pens.row(mine.mBinding.voiceRv, 0).findViewById(R.id.share_ll));
        // Requiring a dialog other than the rename dialog, and one that holds the share targets,
        // keeps the wait from matching the rename dialog that is still the latest.
        Pens.await(() -> ShadowDialog.getLatestDialog() != edit && ShadowDialog.getLatestDialog().findViewById(R.id.ll_weixin) != null);
        // Exactly one share row for this note's audioId shows the share was recorded once.
        assertEquals(1, State.where("shares", "audioId", audios().get(0).getString("audioId")).size());

        Pens.click(Pens.row(mine.mBinding.voiceRv, 0).findViewById(R.id.delete_ll));
        Pens.click(ShadowDialog.getLatestDialog().findViewById(R.id.sure_tv));
        // Deletion is asynchronous: first the row is polled until it is gone from the server, then
        // the success toast.
        Pens.await(() -> audios().isEmpty());
        Pens.await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
