package com.welraria.group.pen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.welraria.group.R;
import com.welraria.group.business.BookManager;
import com.welraria.group.support.Backend;
import com.welraria.group.view.activity.PaintActivity;
import com.welraria.group.view.activity.PlayAudioActivity;
import com.welraria.group.view.activity.PlayVideoActivity;
import com.welraria.group.view.window.MediaWindow;
import com.welraria.standin.TqlStandInPen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

import server.State;

/** A printed media area opens the audio or video player; the player moves to the floating window. */
@RunWith(RobolectricTestRunner.class)
public class MediaTest {
    // Media m1 (audio) on page 2 and m2 (video) on page 3 of book 100: 150..190 x 20..40 page units.
    static final float[][] TAP = {{4.2f, 0.7f}, {4.25f, 0.72f}};

    @Before
    public void setUp() {
        Pens.startAs(Pens.OWNER);
    }

    @After
    public void tearDown() {
        MediaWindow.dismiss();
        Pens.reset();
        Backend.stop();
    }

    @Test
    public void printedMediaOpensThePlayersAndTheFloatingWindow() {
        TqlStandInPen pen = Pens.connectedPen();
        Pens.writeAndOpen(pen, "0.0.0.1");
        Pens.await(() -> Pens.strokes(2).size() == 1);

        pen.writeStroke("0.0.0.1", TAP);
        Intent audio = Pens.awaitStarted(PlayAudioActivity.class);
        assertEquals("https://media.example/book/100/media/lesson1.mp3", audio.getStringExtra("path"));
        assertEquals("第一课 朗读", audio.getStringExtra("title"));
        PlayAudioActivity player = Pens.start(PlayAudioActivity.class, audio);
        assertEquals("第一课 朗读", ((TextView) player.findViewById(R.id.tv_title)).getText().toString());

        // A second audio of the page (150..190 x 60..80), tapped while the player is open, replaces its text.
        JSONObject second = (JSONObject) State.find("bookMedia", "id", "m1").clone();
        second.put("id", "m9");
        second.put("mediaContent", "第二课范读");
        second.put("y", 60);
        second.put("updateTime", System.currentTimeMillis() + 60000);
        State.add("bookMedia", second);
        BookManager.syncBookData();
        pen.writeStroke("0.0.0.1", new float[][]{{4.2f, 1.75f}, {4.25f, 1.77f}});
        Pens.await(() -> "第二课范读".equals(((TextView) player.findViewById(R.id.tv_content)).getText().toString()));

        // The floating window keeps the player going once overlays are allowed.
        ShadowSettings.setCanDrawOverlays(true);
        Pens.click(player.findViewById(R.id.ll_xuanfu));
        assertTrue(MediaWindow.isShow());
        assertTrue(player.isFinishing());

        pen.writeStroke("0.0.0.2", TAP);
        Intent video = Pens.awaitStarted(PlayVideoActivity.class);
        assertEquals("https://media.example/book/100/media/lesson1.mp4", video.getStringExtra("path"));
        assertEquals("第一课 讲解", video.getStringExtra("title"));
        Pens.start(PlayVideoActivity.class, video);
        // Taps on media leave no ink.
        Pens.idle();
        assertEquals(1, Pens.strokes(2).size());
        assertEquals(0, Pens.strokes(3).size());
    }
}
