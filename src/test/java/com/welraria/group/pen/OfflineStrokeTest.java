package com.welraria.group.pen;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.welraria.group.business.UserManager;
import com.welraria.group.view.activity.MyPenActivity;
import com.welraria.group.support.Backend;
import com.welraria.group.view.activity.OfflineBookActivity;
import com.welraria.group.view.activity.OfflineSynActivity;
import com.welraria.standin.TqlStandInPen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.State;

/** Strokes written while the pen was not connected are pulled on connect and synced into the book. */
@RunWith(RobolectricTestRunner.class)
public class OfflineStrokeTest {

    @Before
    public void setUp() {
        Pens.startAs(Pens.OWNER);
    }

    @After
    public void tearDown() {
        Pens.reset();
        Backend.stop();
    }

    @Test
    public void offlineStrokesArePulledThenSyncedIntoTheCloudBook() {
        TqlStandInPen pen = Pens.pen();
        pen.addOfflineStroke("0.0.0.2", Pens.LINE);
        pen.addOfflineStroke("0.0.0.2", new float[][]{{40, 40}, {42, 41}, {44, 43}});
        Pens.bindPen("ZB0002");
        // The user connects from 我的智能笔 (MyPenActivity), which stays open.
        Pens.start(MyPenActivity.class, new Intent(Pens.app(), MyPenActivity.class)
                .putExtra("pen", UserManager.currentUserInfo.getPenInfos().get(0)));
        PenManager.connect(pen.getMac());

        // Connecting starts the transfer and asks for the sync screen (not opened here: its progress
        // arrives on the pen's thread); the strokes go to the server.
        Pens.awaitStarted(OfflineSynActivity.class);
        Pens.await(() -> State.table("offlineStrokes").size() == 2);
        JSONObject row = State.table("offlineStrokes").get(0);
        assertEquals("100", row.getString("bookId"));
        assertEquals("0.0.0.2", row.getString("pageAddress"));
        // and the pen is told to drop them.
        Pens.await(() -> pen.getOfflineRecordCount() == 0);

        // The offline book screen opens and its quick sync puts them into the book's only record, page 3.
        Pens.start(OfflineBookActivity.class, Pens.awaitStarted(OfflineBookActivity.class));
        Pens.await(() -> Pens.strokes(3).size() == 2 && State.table("offlineStrokes").isEmpty());
    }
}
