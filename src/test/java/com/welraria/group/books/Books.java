package com.welraria.group.books;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welraria.group.business.BookManager;
import com.welraria.group.business.UserManager;
import com.welraria.group.model.CloudBookRecordBean;
import com.welraria.group.support.Backend;
import com.welraria.group.support.Views;
import com.welraria.group.util.app.AppStatusConstant;
import com.welraria.group.util.app.AppStatusmanager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.welraria.common.ZBStrokePoint;
import com.welraria.group.business.StrokeManager;
import com.welraria.group.model.StrokeModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import server.UserApi;

/** Shared steps of the book tests: server, login, the user's books, clicks on rows. */
public final class Books {

    static final String OWNER = "13800000001";
    static final String MEMBER = "13800000002";

    private Books() {
    }

    /** Starts the server, marks the app as started, logs the user in and syncs the book catalogue. */
    static void startAs(String phone) {
        Backend.start();
        AppStatusmanager.geTinstance().setAppStatus(AppStatusConstant.STATUS_NORMAL);
        login(phone);
        // The catalogue sync the home screen runs (Bean_Book etc.).
        BookManager.syncBookData();
    }

    /** Logs in with an SMS code through UserManager, as the login screen does. */
    static void login(String phone) {
        UserManager.getMobileCode(phone, "login_register");
        UserManager.loginOrRegister(phone, UserApi.lastCode(phone, "login_register"));
    }

    /** The user's own book with this user record id (BT userCloudBooks, as HomeFragment loads it). */
    static CloudBookRecordBean mine(String id) {
        BookManager.userCloudBooks();
        for (CloudBookRecordBean b : BookManager.mCloudBookBeanList) {
            if (b.getId().equals(id)) return b;
        }
        throw new AssertionError("no own book " + id);
    }

    /** Another member's book (BT otherUserCloudBooks, as OthersBookFragment loads it). */
    static CloudBookRecordBean others(String id) {
        BookManager.othersCloudBooks();
        for (CloudBookRecordBean b : BookManager.mOtherCloudBookBeanList) {
            if (b.getId().equals(id)) return b;
        }
        throw new AssertionError("no other's book " + id);
    }

    /** Clicks a view after the 500 ms click limit and runs the main looper. */
    static void click(View v) {
        Views.click(v);
    }

    /** The item view of a list row, once the list holds it (the list is laid out tall enough). */
    static View row(RecyclerView rv, int position) {
        return Views.row(rv, position);
    }

    /** The logged-in user writes one stroke on a page of a record (saved, then uploaded as the pen path does). */
    static void write(String recordId, int page) {
        write(recordId, page, System.currentTimeMillis());
    }

    /** The same, with the stroke's start time st. */
    public static void write(String recordId, int page, long st) {
        StrokeModel stroke = StrokeManager.createUploadStroke(UserManager.currentUserInfo.getUsername());
        List<ZBStrokePoint> points = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            ZBStrokePoint point = new ZBStrokePoint();
            point.setX(100 * i);
            point.setY(100 * i);
            points.add(point);
        }
        stroke.setPoints(points);
        stroke.setSt(st);
        stroke.setD(300L);
        stroke.setC("#000000");
        stroke.setT(1);
        StrokeManager.saveUploadStroke(stroke);
        if (!StrokeManager.uploadStroke(recordId, page, new ArrayList<>(Collections.singletonList(stroke)))) {
            throw new AssertionError("stroke not uploaded");
        }
    }

    static int rows(RecyclerView rv) {
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The next activity started by any screen, or null. */
    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static String nextClass() {
        Intent i = next();
        return i == null ? null : i.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }
}
