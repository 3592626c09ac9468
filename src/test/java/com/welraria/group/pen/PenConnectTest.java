package com.welraria.group.pen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welraria.group.R;
import com.welraria.group.business.UserManager;
import com.welraria.group.support.Backend;
import com.welraria.group.view.activity.PenBindActivity;
import com.welraria.group.view.activity.PenDetailActivity;
import com.welraria.standin.TqlStandInPen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.State;

/** Find, bind and connect the pen (state, battery), rename and unbind it; the TSTUDY pen behind its licence. */
@RunWith(RobolectricTestRunner.class)
public class PenConnectTest {

    @Before
    public void setUp() {
        Pens.startAs(Pens.OWNER);
    }

    @After
    public void tearDown() {
        Pens.reset();
        Backend.stop();
    }

    /** Taps the listed pen's bind button and confirms the name in the dialog that opens. */
    private static void bindAs(View row, String penName) {
        Pens.click(row.findViewById(R.id.bind_bt));
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.et_name)).setText(penName);
        Pens.click(name.findViewById(R.id.tv_sure));
    }

    @Test
    public void scanBindAndConnectShowsStateAndBattery() {
        TqlStandInPen pen = Pens.pen();
        // Battery 15 is later read back as PenManager.mPercent and shown as "15%" on the detail
        // row.
        pen.setBattery(15);
        PenBindActivity bind = Pens.start(PenBindActivity.class, null);
        Pens.click(bind.mBinding.searchBt);
        // The button shows the scanning text as soon as it is tapped, before any pen is found.
        assertEquals(bind.getString(R.string.is_scanning), bind.mBinding.searchBt.getText().toString());
        RecyclerView list = bind.mBinding.penRv;
        // Rows appear once the scan reports the pen; reading earlier would find no serial view.
        Pens.await(() -> Pens.row(list, 0).findViewById(R.id.pen_serial_tv) != null);
        View row = Pens.row(list, 0);
        // The TQL pen is listed under its MAC, with its catalogue number; the TSTUDY pen is not found (licence).
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(pen.getMac(), ((TextView) row.findViewById(R.id.pen_serial_tv)).getText().toString());
        assertEquals("ZB0002", ((TextView) row.findViewById(R.id.pen_name_tv)).getText().toString());

        bindAs(row, "我的笔");
        Intent detailIntent = Pens.awaitStarted(PenDetailActivity.class);
        // Binding writes user id "1" and the name typed in bindAs onto the server's pens row for
        // ZB0002.
        assertEquals("1", State.find("pens", "zbSerial", "ZB0002").getString("userId"));
        assertEquals("我的笔", State.find("pens", "zbSerial", "ZB0002").getString("penName"));

        PenDetailActivity detail = Pens.start(PenDetailActivity.class, detailIntent);
        // After the detail screen opens, state, battery and status text may arrive in any order,
        // so all three are awaited together.
        Pens.await(() -> PenManager.penState() == ZBPenStateEnum.Connected && PenManager.mPercent == 15
                && detail.getString(R.string.connected).equals(detail.mBinding.statusTv.getText().toString()));
        Pens.idle();
        View penRow = Pens.row(detail.mBinding.penRv, 0);
        assertEquals("15%", ((TextView) penRow.findViewById(R.id.elec_num_tv)).getText().toString());
        assertTrue(pen.isConnected());
    }

    @Test
    public void bindRefusedByTheServerKeepsTheBindScreen() {
        Pens.pen();
        // The pen is bound to another account already.
        State.find("pens", "zbSerial", "ZB0002").put("userId", "2");
        PenBindActivity bind = Pens.start(PenBindActivity.class, null);
        Pens.click(bind.mBinding.searchBt);
        RecyclerView list = bind.mBinding.penRv;
        Pens.await(() -> Pens.row(list, 0).findViewById(R.id.pen_serial_tv) != null);
        bindAs(Pens.row(list, 0), "我的笔");
        // The server's refusal comes back as a toast; awaitIdle then lets the request finish
        // before the row, still user "2", and the open bind screen are checked.
        Pens.await(() -> "该笔已被其他账号绑定".equals(ShadowToast.getTextOfLatestToast()));
        Backend.awaitIdle();
        assertEquals("2", State.find("pens", "zbSerial", "ZB0002").getString("userId"));
        assertFalse(bind.isFinishing());
        Intent started;
        // Every intent started during the test is drained; none may open PenDetailActivity, the
        // screen a successful bind leads to.
        while ((started = Pens.next()) != null) {
            assertNotEquals(PenDetailActivity.class.getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void connectButtonConnectsThePenAndIsRefusedWhileAnyPenConnects() {
        TqlStandInPen pen = Pens.pen();
        Pens.bindPen("ZB0001");
        Pens.bindPen("ZB0002");
        PenDetailActivity detail = Pens.start(PenDetailActivity.class, null);
        RecyclerView list = detail.mBinding.penRv;
        assertEquals(pen.getMac(), ((TextView) Pens.row(list, 1).findViewById(R.id.pen_serial_tv)).getText().toString());
        Pens.click(Pens.row(list, 1).findViewById(R.id.connect_bt));
        // The click sets Connecting and the status text at once, before any answer from the pen.
        assertEquals(ZBPenStateEnum.Connecting, PenManager.penState());
        assertEquals("正在连接", detail.mBinding.statusTv.getText().toString());
        // The other pen's 连接 (still shown) is refused while this one connects.
        Pens.click(Pens.row(list, 0).findViewById(R.id.connect_bt));
        // While one pen is connecting, another row's connect button only shows the connecting_info
        // toast.
        assertEquals(detail.getString(R.string.connecting_info), ShadowToast.getTextOfLatestToast());

        Pens.await(() -> PenManager.penState() == ZBPenStateEnum.Connected && PenManager.isReceiveStroke()
                && detail.getString(R.string.connected).equals(detail.mBinding.statusTv.getText().toString()));
        Pens.idle();
        // Once connected, the connected pen's row hides its connect button; the other row keeps
        // it.
        assertEquals(View.GONE, Pens.row(list, 1).findViewById(R.id.connect_bt).getVisibility());
        assertEquals(View.VISIBLE, Pens.row(list, 0).findViewById(R.id.connect_bt).getVisibility());
        assertTrue(pen.isConnected());
    }

    @Test
    public void renameAndUnbindMyPen() {
        TqlStandInPen pen = Pens.pen();
        Pens.bindPen("ZB0002");
        PenDetailActivity detail = Pens.start(PenDetailActivity.class, null);
        View row = Pens.row(detail.mBinding.penRv, 0);
        Pens.click(row.findViewById(R.id.rename_tv));
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.et_name)).setText("  ");
        // A name of spaces only is refused with content_not_null and the dialog stays, so the same
        // field is filled again below.
        Pens.click(name.findViewById(R.id.tv_sure));
        assertEquals(detail.getString(R.string.content_not_null), ShadowToast.getTextOfLatestToast());
        ((EditText) name.findViewById(R.id.et_name)).setText("讲台笔");
        Pens.click(name.findViewById(R.id.tv_sure));
        Pens.await(() -> "讲台笔".equals(State.find("pens", "zbSerial", "ZB0002").getString("penName")));

        Pens.click(Pens.row(detail.mBinding.penRv, 0).findViewById(R.id.unbind_tv));
        Pens.click(ShadowDialog.getLatestDialog().findViewById(R.id.sure_tv));
        // Unbinding empties the row's userId on the server, then the local user's pen list empties
        // too.
        Pens.await(() -> "".equals(State.find("pens", "zbSerial", "ZB0002").getString("userId")));
        Pens.await(() -> UserManager.currentUserInfo.getPenInfos().isEmpty());
    }

    @Test
    public void tstudyPenStaysBehindItsLicence() {
        // At start the TSTUDY SDK refuses the app's licence (pen/MyLicense holds none): the user is told so.
        assertTrue(ShadowToast.showedToast(Pens.app().getString(R.string.pen_init_fail)));
    }
}
