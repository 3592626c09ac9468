package com.welraria.group.pen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.welraria.common.ZBFormUtil;
import com.welraria.common.ZBStrokePoint;
import com.welraria.common.ZBStrokeUtil;
import com.welraria.functionkey.ZBSpecialPageUtil;
import com.welraria.group.support.Backend;
import com.welraria.standin.TqlStandInPen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The rules the pen features rest on: page numbers, stored stroke paths, special pages, the TQL stroke records. */
@RunWith(RobolectricTestRunner.class)
public class PenRulesTest {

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
    public void pageNumberFromPageAddress() {
        assertEquals(1, ZBFormUtil.GetPageNum("0.0.0.32", 48, "0.0.0.32"));
        assertEquals(48, ZBFormUtil.GetPageNum("0.0.0.32", 48, "0.0.0.79"));
        assertEquals(-1, ZBFormUtil.GetPageNum("0.0.0.32", 48, "0.0.0.80"));
        assertEquals(-1, ZBFormUtil.GetPageNum("0.0.0.32", 48, "0.0.0.31"));
        assertEquals(-1, ZBFormUtil.GetPageNum("0.0.0.32", 48, "0.0.1.40"));
        assertEquals(-1, ZBFormUtil.GetPageNum("0.0.0.32", 48, "0.0.40"));
    }

    @Test
    public void strokePathBothWays() {
        ZBStrokePoint a = new ZBStrokePoint();
        a.setX(813);
        a.setY(813);
        ZBStrokePoint b = new ZBStrokePoint();
        b.setX(854);
        b.setY(-3);
        String path = ZBStrokeUtil.getSvgPointsPath(java.util.Arrays.asList(a, b));
        // The first point is written after "M" and each later one after "L", x and y separated by
        // a space; negative values are kept.
        assertEquals("M813 813 L854 -3", path);
        List<ZBStrokePoint> back = ZBStrokeUtil.getPoints(path);
        assertEquals(2, back.size());
        assertEquals(854, back.get(1).getX());
        assertEquals(-3, back.get(1).getY());
        // Parsing also takes a comma between x and y and rounds decimals: 1.6 gives 2.
        List<ZBStrokePoint> loose = ZBStrokeUtil.getPoints("M1.6,2 L3 4");
        assertEquals(2, loose.get(0).getX());
        assertEquals(4, loose.get(1).getY());
        // Empty input gives an empty list one way and an empty string the other.
        assertTrue(ZBStrokeUtil.getPoints("").isEmpty());
        assertEquals("", ZBStrokeUtil.getSvgPointsPath(new java.util.ArrayList<>()));
    }

    @Test
    public void specialPagesAreMediaPagesOutsideEveryBook() {
        assertTrue(ZBSpecialPageUtil.IsSpecialPage("0.0.2.0"));      // media card m3, in no book
        assertFalse(ZBSpecialPageUtil.IsSpecialPage("0.0.0.1"));     // media m1, but a page of book 100
        assertFalse(ZBSpecialPageUtil.IsSpecialPage("0.0.9.9"));     // no media
    }

    @Test
    public void strokeRecordsDecodeToPageUnits() {
        TqlStandInPen pen = Pens.connectedPen();
        // Code units with hundredths: the down record, then moves as signed offsets from the down point.
        pen.writeStroke("0.0.0.0", new float[][]{{10.5f, 20.25f}, {9.75f, 21.5f}, {10f, 22f}});
        Pens.await(() -> Pens.strokes(1).size() == 1);
        JSONObject stroke = Pens.strokes(1).get(0).getJSONObject("stroke");
        List<ZBStrokePoint> points = ZBStrokeUtil.getPoints(stroke.getString("p"));
        // Page units = code / 0.3 * 8 * 1.524, rounded: the down point 10.50, 20.25 -> 427, 823.
        assertEquals(427, stroke.getIntValue("x1"));
        assertEquals(823, stroke.getIntValue("y1"));
        assertEquals(427, points.get(0).getX());
        assertTrue(points.size() >= 3);
        // The moves (smoothed by the SDK) stay within the written span 9.75..10.50 x 20.25..22.00 -> 396..427 x 823..894.
        for (ZBStrokePoint p : points) {
            // Bounds by the same formula: 9.75 gives 32.5 * 8 * 1.524 = 396.24, so 396; 22 gives
            // about 894.08, so 894, which the last point must reach.
            assertTrue(p.getX() + "," + p.getY(), p.getX() >= 396 && p.getX() <= 427 && p.getY() >= 823 && p.getY() <= 894);
        }
        assertEquals(894, points.get(points.size() - 1).getY());
    }
}
