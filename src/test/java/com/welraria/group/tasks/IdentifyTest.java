package com.welraria.group.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.welraria.group.R;
import com.welraria.group.business.BookManager;
import com.welraria.group.business.IdentifyManager;
import com.welraria.group.business.QunRecordManager;
import com.welraria.group.business.StrokeManager;
import com.welraria.group.model.CloudBookRecordBean;
import com.welraria.group.model.StrokeModel;
import com.welraria.group.model.TableModel;
import com.welraria.group.support.Backend;
import com.welraria.group.util.LoopView;
import com.welraria.group.view.activity.identify.IdentifyActivity;
import com.welraria.group.view.activity.identify.LargeImageActivity;
import com.welraria.group.view.activity.identify.TableActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import server.State;

/**
 * Recognition of a form page (identify/ screens). The owner publishes the form book 课堂观察记录表 (book 200) in
 * the qun; the member writes on page 1: a name, a tick in 出勤 and a tick in the 良 cell of the single-choice
 * table 课堂表现. The stand-in server reads the fields from those strokes.
 */
@RunWith(RobolectricTestRunner.class)
public class IdentifyTest {

    private CloudBookRecordBean record;

    @Before
    public void setUp() {
        Steps.appStarted();
        Backend.start();
        Steps.login("13800000001");
        QunRecordManager.qunRecordAdd(1, 0, 1, Collections.singletonList("10"), "课堂观察记录表", "200", 1);
        Steps.login("13800000002");
        for (CloudBookRecordBean bean : BookManager.userCloudBooks()) {
            if ("200".equals(bean.getResourceId())) {
                record = bean;
            }
        }
        List<StrokeModel> strokes = new ArrayList<>();
        strokes.add(stroke(1000, 900, 1200, 950));   // 姓名
        strokes.add(stroke(850, 1400, 900, 1450));   // 出勤
        strokes.add(stroke(1600, 1900, 1700, 2000)); // 课堂表现: 良
        StrokeManager.uploadStroke(record.getId(), 1, strokes);
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    private static StrokeModel stroke(int x1, int y1, int x2, int y2) {
        StrokeModel stroke = StrokeManager.createUploadStroke("13800000002");
        stroke.setSt(System.currentTimeMillis() - x1);
        stroke.setD(200L);
        stroke.setN(1);
        stroke.setX1(x1);
        stroke.setY1(y1);
        stroke.setP("M" + x1 + " " + y1 + " L" + x2 + " " + y2);
        return stroke;
    }

    /** IdentifyActivity as PaintActivity opens it (type 0: the writer's own page, editable). */
    private IdentifyActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IdentifyActivity.class)
                .putExtra("record", record).putExtra("pageNum", 1).putExtra("type", 0);
        IdentifyActivity activity = Robolectric.buildActivity(IdentifyActivity.class, intent).setup().get();
        // the first load has answered once its loading dialog is gone (重新识别 is shown from the start)
        Backend.await(() -> Steps.field(activity, "mLoading") == null);
        return activity;
    }

    /** The row of the field named title. */
    private static View row(IdentifyActivity activity, String title) {
        for (int i = 0; i < Steps.count(activity.mBinding.identifyRv); i++) {
            View row = Steps.row(activity.mBinding.identifyRv, i);
            if (title.equals(((TextView) row.findViewById(R.id.title_tv)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + title);
    }

    private static String shown(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static JSONObject saved(String designId) {
        return State.find("identifyResults", "designId", designId);
    }

    /** Nothing recognised yet: 重新识别 reads the page; the user corrects the name, which stays corrected. */
    @Test
    public void recogniseAndCorrect() {
        IdentifyActivity activity = open();
        Steps.click(activity.mBinding.retryRl);
        Backend.await(() -> activity.mNewIdentifyModelList.size() == 5);
        assertEquals(View.GONE, activity.mBinding.retryRl.getVisibility());
        View name = row(activity, "姓名");
        assertEquals("已书写1笔", shown(name, R.id.identify_et));
        assertEquals("Y", shown(row(activity, "出勤"), R.id.identify_tv));
        assertEquals("良", shown(row(activity, "课堂表现"), R.id.identify_tv));
        assertEquals("○", shown(name, R.id.tag_tv));

        EditText nameEt = name.findViewById(R.id.identify_et);
        nameEt.setText("李明");
        nameEt.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Backend.await(() -> "李明".equals(saved("d1").getString("identifyValue")));
        assertEquals("●", shown(row(activity, "姓名"), R.id.tag_tv));
        activity.finish();

        // opened again, the last results come back with the correction
        IdentifyActivity again = open();
        assertEquals("李明", shown(row(again, "姓名"), R.id.identify_et));
        assertEquals(View.GONE, again.mBinding.retryRl.getVisibility());
    }

    /** Tapping a field's image enlarges it (LargeImageActivity); a tap on the large image closes it. */
    @Test
    public void enlargeField() {
        IdentifyActivity activity = open();
        Steps.click(activity.mBinding.retryRl);
        Backend.await(() -> activity.mNewIdentifyModelList.size() == 5);
        Steps.click(row(activity, "姓名").findViewById(R.id.bitmap_iv));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LargeImageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("姓名", JSONObject.parseObject(intent.getStringExtra("item")).getString("identifyName"));

        LargeImageActivity large = Robolectric.buildActivity(LargeImageActivity.class, intent).setup().get();
        View image = large.mBinding.bgIv;
        image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(large.isFinishing());
    }

    /** A table with the strokes in its area comes back whole from a parcel, as an extra or saved state does. */
    @Test
    public void tableKeepsItsStrokesThroughAParcel() {
        TableModel table = IdentifyManager.tableInfo(1, "d4", "t1", record.getId());
        assertEquals(1, table.getStrokeList().size());
        Parcel parcel = Parcel.obtain();
        table.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        TableModel rebuilt = TableModel.CREATOR.createFromParcel(parcel);
        assertEquals(table.getWidth(), rebuilt.getWidth(), 0);
        assertEquals(table.getStrokeList().get(0).getP(), rebuilt.getStrokeList().get(0).getP());
    }

    /** Picks an option in the open Y/N picker and confirms it. */
    private static void judge(String option) {
        Dialog picker = Steps.dialog();
        LoopView wheel = (LoopView) Steps.all(picker.getWindow().getDecorView(), View.NO_ID).stream()
                .filter(v -> v instanceof LoopView).findFirst().get();
        wheel.setInitPosition("Y".equals(option) ? 0 : 1);
        for (View v : Steps.all(picker.getWindow().getDecorView(), View.NO_ID)) {
            if (v instanceof TextView && "确定".equals(((TextView) v).getText().toString())) {
                Steps.click(v);
            }
        }
    }

    /** The table of a single-choice field: a second tick is refused until the first is taken back. */
    @Test
    public void correctSingleChoiceTable() {
        IdentifyActivity activity = open();
        Steps.click(activity.mBinding.retryRl);
        Backend.await(() -> activity.mNewIdentifyModelList.size() == 5);
        Steps.click(row(activity, "课堂表现").findViewById(R.id.identify_tv));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(TableActivity.class.getName(), intent.getComponent().getClassName());
        TableActivity table = Robolectric.buildActivity(TableActivity.class, intent).setup().get();
        List<View> cells = Steps.all(table.mBinding.tableRv, R.id.item_ll);
        assertEquals(3, cells.size());

        Steps.click(cells.get(0));
        judge("Y");
        assertEquals("单选表格仅允许选择一项勾选", ShadowToast.getTextOfLatestToast());
        assertEquals("N", saved("d4").getString("identifyValue"));

        Steps.click(cells.get(1));
        judge("N");
        Backend.await(() -> "N".equals(saved("d5").getString("identifyValue")));
        Steps.click(cells.get(0));
        judge("Y");
        Backend.await(() -> "Y".equals(saved("d4").getString("identifyValue")));
        table.finish();

        // the page list shows the table's new choice
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("优", shown(row(activity, "课堂表现"), R.id.identify_tv));
    }

    /** A field without a type (a note) scrolled into a reused row shows its own name and value, not the row's earlier field's. */
    @Test
    public void fieldWithoutTypeInAReusedRow() {
        State.add("formDesigns", JSONObject.parseObject("{designId:'d9',formId:'200',page:1,sort:8,identifyName:'备注',"
                + "identifyType:'',isTable:0,num:'n9',tableType:'',itemValue:'',rowNum:0,colNum:0,x:30.0,y:110.0,width:60.0,height:12.0}"));
        IdentifyActivity activity = open();
        Steps.click(activity.mBinding.retryRl);
        Backend.await(() -> activity.mNewIdentifyModelList.size() == 6);
        // a list about two rows high, scrolled down to its last field
        RecyclerView rv = activity.mBinding.identifyRv;
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 300);
        for (int i = 0; i < 40; i++) {
            rv.scrollBy(0, 50);
        }
        View note = rv.findViewHolderForAdapterPosition(5).itemView;
        assertEquals("备注", shown(note, R.id.title_tv));
        assertEquals("", shown(note, R.id.identify_et));
    }
}
