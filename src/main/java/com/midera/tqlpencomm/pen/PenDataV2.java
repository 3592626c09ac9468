/*
 * Decodes pen packets into Dot objects, corrects them for pen tilt, optionally filters and smooths
 * them, and hands them to the TQLPenSignal listener. A 0xFE down packet arrives in two halves
 * whose sixteen bytes carry the absolute position, section, owner, book and page ids, pressure,
 * tilt and a seconds timestamp. Each 0xFC packet carries a signed offset from that down dot plus a
 * time delta. With split filtration on, dots pass a chain of buffers before being renumbered and
 * delivered: a one-dot delay (lastdot), a three-dot surplus check (spotdots), a five-dot jump
 * check (thanFuncDots) and Bezier smoothing (linears). All of this state lives in one shared
 * instance, so the dots of a stroke are processed in arrival order through the same buffers.
 */
package com.midera.tqlpencomm.pen;

import com.midera.tqlpencomm.Constants;
import com.midera.tqlpencomm.bean.Dot;
import com.midera.tqlpencomm.bean.Dot.DotType;
import com.midera.tqlpencomm.bean.PenStatus;
import com.midera.tqlpencomm.listener.TQLPenSignal;
import com.midera.tqlpencomm.util.BLELogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class PenDataV2 {
    private static final String TAG = "PenDataV2";
    /**
     * Lazily created by getInstance; every buffer below lives in this one object, so all callers
     * share one stroke pipeline.
     */
    private static PenDataV2 mPenData;
    private TQLPenSignal penSignal;
    /**
     * Copy of the decoded pen-down dot, taken before tilt correction; move offsets are added to
     * its x and y, and its timelong is advanced by each move's delta.
     */
    private Dot downDot;
    /**
     * First eight payload bytes of a down packet, held until the second half (part 2) arrives.
     */
    private byte[] down;
    /**
     * True from a complete down dot until the third zero-force move; while false, move packets are
     * discarded.
     */
    private boolean IsDownfish;
    /**
     * upCount counts zero-force move packets since the down dot and is not reset by later non-zero
     * force; lastforce is the previous move dot's force, halved for the first two zero-force dots.
     */
    private int upCount, lastforce;
    private boolean isSplitFiltration;
    /**
     * Tilt offsets in coordinate units; the integer part is subtracted from x/y and the fraction,
     * in hundredths, from fx/fy.
     */
    private double gAngleOffx = 0.0f, gAngleOffy = 0.0f;
    /**
     * gCurAngle is the angle the current offsets were computed from; gPAngle tracks the latest
     * angle that moved less than 10 degrees from the previous tracked one.
     */
    private int gCurAngle = 0, gPAngle = 0;
    /**
     * Sliding window of the jump check; a check runs once five dots are held.
     */
    private List<Dot> thanFuncDots = new ArrayList<>();
    private List<Dot> doubtDots = new ArrayList<>();
    /**
     * Three-dot window of the surplus check; each SetRemoveSurplus call removes exactly one dot,
     * so mid-stroke it holds at most two dots between calls.
     */
    private List<Dot> spotdots = new ArrayList<>();
    private List<Dot> smooths = new ArrayList<>();
    /**
     * Bezier smoothing window; dots leave it only through setCallBackFunDot.
     */
    private List<Dot> linears = new ArrayList<>();
    /**
     * Running sequence number written into each filtered dot's Counter; cycles 0 to 246.
     */
    private int dotCountNumber = 0;
    private long handleDownTimestamp;//记录落笔时间
    /**
     * One-dot delay of the split-filtration path: the previous dot is forwarded only when the next
     * one shows whether it has to become a pen-up.
     */
    private Dot lastdot;
    /**
     * Set when a down dot was held back for a fraction of 99, so the next accepted dot is promoted
     * to PEN_DOWN.
     */
    private boolean ISdownDot;

    private PenDataV2() {

    }

    /**
     * Double-checked lazy creation locked on the TAG constant; every later call returns the same
     * instance.
     */
    protected static PenDataV2 getInstance() {
        if (mPenData == null) {
            synchronized (TAG) {
                if (mPenData == null) {
                    mPenData = new PenDataV2();
                }
            }
        }
        return mPenData;
    }

    /**
     * 压感分离
     */
    public void setSplitFiltration(boolean isSplitFiltration) {
        // When true, SetDot routes dots through sendMyLastDot and the filtering chain instead of
        // delivering them directly.
        this.isSplitFiltration = isSplitFiltration;
    }

    public void setPenSignal(TQLPenSignal penSignal) {
        this.penSignal = penSignal;
    }
    /**
     * Byte 0 selects the packet kind: 0xFE for the two-part down packet, 0xFC for a move or up
     * packet; any other value is ignored. The first half of a down packet and move packets outside
     * a stroke yield null, so only decoded dots are corrected and forwarded.
     */
    public void analysisDot(byte[] data, boolean isOnline) {
        Dot dot = null;
        switch (data[0]){
            case (byte)0xFE:
                dot =downAnalysis(data);
                if (dot != null) {
                    dot = angleCorrect(dot);
                    SetDot(dot,isOnline);
                }
                break;
            case (byte)0xFC:
                dot =moveUpAnalysis(data);
                if (dot != null) {
                    dot= angleCorrect(dot);
                    SetDot(dot,isOnline);
                }
                break;
        }
    }

    private Dot downAnalysis(byte[] data) {
        Dot dot = null;
        if (data == null) return null;

        // The low nibble of byte 1 is the part number: part 1 stores bytes 2 to 9, part 2 appends
        // its own bytes 2 to 9 and decodes all sixteen. Part 2 reads the stored down array, so
        // part 1 has to be received first.
        switch (data[1] & 0x0f) {
            case 0x01:
                down = new byte[8];
                // Clearing this drops move packets until the second half completes the down dot.
                IsDownfish = false;
                System.arraycopy(data, 2, down, 0, 8);
                break;
            case 0x02:
                byte b2[] = new byte[8];
                System.arraycopy(data, 2, b2, 0, 8);
                b2=concat(down,b2);
                // 坐标值
                byteFetchBit(b2[0], 0, 3);
                byteFetchBit(b2[0], 4, 7);

                // byteFetchBit counts bits from the most significant (0) to the least (7), so (b,
                // 1, 7) is the low seven bits and (b, 6, 7) the low two.
                int Page_IC   			= byteFetchBit(b2[1], 1, 7);
                byteFetchBit(b2[1], 1, 1);
                int xPosition_ = b2[2]&0xFF;
                int xPosition_point	    = b2[3]&0xFF;
                // The x fraction is the top seven bits of b2[4], 0..127; the lowest bit of that
                // byte becomes the top bit of the packed y value instead.
                int xPosition_fpoint	= byteFetchBit(b2[4], 7, 7);
                int xPosition_FPoint	= byteFetchBit(b2[4], 0, 6);
                int yPosition           = b2[5]&0xFF;
                int yPosition_point     = b2[6]&0xFF;
                int ypoint_fpoint		= byteFetchBit(b2[7], 6, 7);
                int yPosition_fFPoint	= byteFetchBit(b2[7], 0, 5);
                int tiltAngle			= byteFetchBit(b2[8], 5, 7);
                int tiltdirection       = byteFetchBit(b2[8], 0, 4);
                int force_fPressure     = byteFetchBit(b2[9],6,7);
                int yPosition_fFpoint     = byteFetchBit(b2[9],0,5);
                int pressure            = b2[10]&0xFF;
                int counter             = b2[11]&0xFF;
                int timelong3           = b2[12]&0xFF;

                int timelong2           = b2[13]&0xFF;

                int timelong1           = b2[14]&0xFF;

                int timelong0           = b2[15]&0xFF;

                // Both packed values are 23 bits, x as 7+8+8 and y as 1+8+8+6, so each fits in
                // three bytes that mix section, owner, book, page and coordinate bits unpacked
                // below.
                int xPosition = (Page_IC << 16) | (xPosition_ << 8) | xPosition_point;
                int yPosition1 = (xPosition_fpoint << 22) | (yPosition << 14) | (yPosition_point << 6) | yPosition_fFPoint;
                // The y fraction is 2+5 = 7 bits, 0..127, like the x fraction.
                int yFraction = (ypoint_fpoint << 5) | tiltdirection;
                // Tilt becomes 3+6 = 9 bits and pressure 2+8 = 10 bits, 0..1023.
                tiltAngle = (tiltAngle << 6) | yPosition_fFpoint;
                pressure = (force_fPressure << 8) | pressure;
                // 时间单位为秒，转换为毫秒
                long timelong = ((timelong0 << 24) | (timelong1 << 16) | (timelong2 << 8) | timelong3) * 1000L;
                // The hex round trip splits the 23-bit value into high, middle and low bytes;
                // padding to six digits keeps three bytes when the top bits are zero, e.g. 0x1234
                // becomes "001234", giving 0x00, 0x12, 0x34.
                String str = Integer.toHexString(xPosition);
                str = complement(str, 6);
                byte[] arr = hexStringToByteArray(str);
                byte xHighByte = arr[0];
                byte xMidByte = arr[1];
                byte xLowByte = arr[2];
                String str1 = Integer.toHexString(yPosition1);
                str1 = complement(str1, 6);
                byte[] arr1 = hexStringToByteArray(str1);
                byte yHighByte = arr1[0];
                byte yMidByte = arr1[1];
                byte yLowByte = arr1[2];
                // From each high byte the low two bits feed the book id, bits 5..2 give four owner
                // bits and bit 6 gives one section bit.
                int Section_PF_4 = byteFetchBit(xHighByte, 6, 7);
                int OwnerId_record = byteFetchBit(xHighByte, 2, 5);
                int book_id_value = byteFetchBit(xHighByte, 1, 1);
                byteFetchBit(xHighByte, 0, 0);
                int Section_PF_1 = byteFetchBit(yHighByte, 6, 7);
                int OwnerId = byteFetchBit(yHighByte, 2, 5);
                int book_id_value_1_y = byteFetchBit(yHighByte, 1, 1);
                byteFetchBit(yHighByte, 0, 0);
                // Section takes one bit from each high byte, so it is 0..3; owner puts y's four
                // bits in the high nibble and x's in the low nibble.
                int Section_PF = (book_id_value_1_y << 1) | book_id_value;
                OwnerId = OwnerId << 4;
                OwnerId = OwnerId | OwnerId_record;
                int book_id;
                int page_id;
                // Sections 0 to 2 build a 10-bit book id from five bits per axis (two high-byte
                // bits above three middle-byte bits), an 8-bit page id from each middle byte's
                // bits 6..3 with y's above x's, and 9-bit coordinates from each middle byte's top
                // bit above its low byte. Section 3 reads the same bits but joins the book id
                // parts with shorter shifts.
                switch (Section_PF) {
                    case 0:
                    case 1:
                    case 2: {
                        int bookid2 = byteFetchBit(xMidByte, 7, 7);
                        int bookid3 = byteFetchBit(xMidByte, 3, 6);
                        int bookidSerial = byteFetchBit(xMidByte, 0, 2);
                        int bookid21 = byteFetchBit(yMidByte, 7, 7);
                        int bookid31 = byteFetchBit(yMidByte, 3, 6);
                        int bookidSerial1 = byteFetchBit(yMidByte, 0, 2);
                        book_id = (((Section_PF_1 << 3) | bookidSerial1) << 5) | (bookidSerial | (Section_PF_4 << 3));
                        page_id = bookid3 | (bookid31 << 4);
                        xPosition = (xLowByte & 0xFF) | (bookid2 << 8);
                        yPosition1 = (bookid21 << 8) | (yLowByte & 0xFF);
                        break;
                    }
                    case 3: {
                        int bookid2 = byteFetchBit(xMidByte, 7, 7);
                        int bookid3 = byteFetchBit(xMidByte, 3, 6);
                        int bookidSerial = byteFetchBit(xMidByte, 0, 2);
                        int xPoint = byteFetchBit(xLowByte, 0, 7);
                        int bookid22 = byteFetchBit(yMidByte, 7, 7);
                        int bookid32 = byteFetchBit(yMidByte, 3, 6);
                        int bookidSerial22 = byteFetchBit(yMidByte, 0, 2);
                        int yPoint = byteFetchBit(yLowByte, 0, 7);
                        xPosition = xPoint | (bookid2 << 8);
                        book_id = (((Section_PF_1 << 1) | bookidSerial22) << 3) | (bookidSerial | (Section_PF_4 << 1));
                        page_id = bookid3 | (bookid32 << 4);
                        yPosition1 = yPoint | (bookid22 << 8);
                        break;
                    }
                    default:
                        book_id = 0;
                        page_id = 0;
                        break;
                }
                dot = new Dot();
                dot.type = DotType.PEN_DOWN;
                dot.SectionID = Section_PF;
                dot.OwnerID = OwnerId;
                dot.BookID = book_id;
                dot.PageID = page_id;
                dot.x = xPosition;
                // Fractions 0..127 are scaled to hundredths by integer division, e.g. 64 gives 50
                // and 127 gives 99.
                dot.fx = xPosition_FPoint * 100 / 128;
                dot.y = yPosition1;
                dot.fy = yFraction * 100 / 128;
                dot.force = pressure;
                dot.angle = tiltAngle;
                dot.Counter = counter;
                // 1262275200000L：2010-01-01 00:00 (UTC+8) 的毫秒数
                dot.timelong = (timelong >= dot.timelong ? timelong : dot.timelong + 10L) + 1262275200000L;
                handleDownTimestamp = new Date().getTime();
                // A copy, because angleCorrect changes the returned dot in place and
                // moveUpAnalysis advances downDot.timelong; sharing one object would shift the
                // move base and alter the delivered down dot.
                downDot = copyDot(dot);
                // Enables move decoding and restarts the zero-force count for the new stroke.
                IsDownfish = true;
                lastforce = 0;
                upCount = 0;
                break;
        }
        return dot;
    }

    private Dot moveUpAnalysis(byte[] data) {
        // Move packets are decoded only after a complete down dot and before the stroke's pen-up;
        // otherwise the packet is dropped by returning null.
        if (downDot != null){
            if (IsDownfish) {
                // Each axis has an 8-bit magnitude (2 high bits in one byte, 6 in the next), a
                // sign bit and a 7-bit fraction split 2+5 across bytes; angle and pressure use the
                // 9- and 10-bit layouts of the down packet.
                int deltatime = data[1] & 0xff; // 时间差
                int xHigh = byteFetchBit(data[2], 6, 7);
                int xSign = byteFetchBit(data[2], 5, 5);//x符号。1：正值；否则：负值
                byteFetchBit(data[2], 4, 4);
                byteFetchBit(data[2], 0, 3);
                int fxHigh = byteFetchBit(data[3], 6, 7);
                int xLow = byteFetchBit(data[3], 0, 5);
                int yHigh = byteFetchBit(data[4], 6, 7);
                int ySign = byteFetchBit(data[4], 5, 5);//y符号。1：正值；否则：负值
                int fxLow = byteFetchBit(data[4], 0, 4);
                int fyHigh = byteFetchBit(data[5], 6, 7);
                int yLow = byteFetchBit(data[5], 0, 5);
                int angleHigh = byteFetchBit(data[6], 5, 7);
                int fyLow = byteFetchBit(data[6], 0, 4);
                int force_fPressure = byteFetchBit(data[7], 6, 7);
                int angleLow = byteFetchBit(data[7], 0, 5);
                int pressure = data[8] & 0xFF;
                int counter = data[9] & 0xFF;

                int xPosition = (xHigh << 6) | xLow;
                int fx = (fxHigh << 5) | fxLow;
                int yPosition = (yHigh << 6) | yLow;
                int fy = (fyHigh << 5) | fyLow;
                int tiltAngle = (angleHigh << 6) | angleLow;
                int pressure1 = (force_fPressure << 8) | pressure;

                Dot dot = new Dot();
                dot.SectionID = downDot.SectionID;
                dot.OwnerID = downDot.OwnerID;
                dot.BookID = downDot.BookID;
                dot.PageID = downDot.PageID;
                // Offsets are relative to the down dot, not to the previous move: magnitude 12
                // with sign 1 gives down.x + 12, with sign 0 down.x - 12, so a move lies at most
                // 255 units from the down dot on each axis.
                dot.x = downDot.x + (xSign == 1 ? xPosition : (-xPosition));
                dot.fx = fx * 100 / 128;
                dot.y = downDot.y + (ySign == 1 ? yPosition : (-yPosition));
                dot.fy = fy * 100 / 128;
                dot.force = pressure1;
                dot.angle = tiltAngle;
                dot.Counter = counter;

                // Time deltas, unlike positions, accumulate: deltas 10, 6 and 8 give the third
                // move the down time plus 24.
                downDot.timelong += deltatime;
                // 累加时间差得到当前点的时间
                dot.timelong = downDot.timelong;

                // Pen-up comes only with the third zero-force packet: after a force of 300 the
                // next zero-force dots become moves with force 150 and 75, and the third becomes
                // PEN_UP with force 0 and stops move decoding.
                if (dot.force != 0) {
                    dot.type = DotType.PEN_MOVE;
                } else {
                    upCount++;
                    if (upCount < 3) { // 压感为0的前两个点仍作为move点，压感取上一点的一半
                        dot.force = lastforce / 2;
                        dot.type = DotType.PEN_MOVE;
                    } else {
                        dot.type = DotType.PEN_UP;
                        IsDownfish = false;
                        upCount = 0;
                    }
                }
                lastforce = dot.force;
                return dot;
            } else {
                return null; //丢弃move点
            }

        }

        return null;
    }
    /**
     * 角度校正
     *
     * @param dot
     */
    public Dot angleCorrect(Dot dot) {
        // Tilt correction applies only to these pen types; every dot still gets ab_x and ab_y at
        // the end.
        if (PenUtils.penDotType == 1 || PenUtils.penDotType == 2 || PenUtils.penDotType == 3 || PenUtils.penDotType == 4
                || PenUtils.penDotType == 35 || PenUtils.penDotType == 36) {
            int x = 0, y = 0;
            // A down dot resets the offsets to its own angle, so each stroke starts from its
            // initial tilt.
            if (dot.type == DotType.PEN_DOWN) {
                gAngleOffx = angleToOffx(dot.angle);
                gAngleOffy = angleToOffy(dot.angle);
                gCurAngle = gPAngle = dot.angle;
            } else {
                int dCurAngle = angleDifferent(dot.angle, gCurAngle);
                int dPAngle = angleDifferent(dot.angle, gPAngle);
                // Offsets follow a new angle only when it is more than 45 degrees from the one in
                // use and within 5 of the tracked angle, and tracking needs steps under 10
                // degrees. Rising 3 degrees per dot from 100, gPAngle follows each reading and at
                // 148 (48 from 100, 3 from 145) the offsets are recomputed; a sudden jump of 50 is
                // not tracked.
                if ((dCurAngle > 45) && (dPAngle < 5)) {
                    gAngleOffx = angleToOffx(dot.angle);
                    gAngleOffy = angleToOffy(dot.angle);
                    gCurAngle = dot.angle;
                }
                if (dPAngle < 10) {
                    gPAngle = dot.angle;
                }
            }
            // Offsets split into whole units and hundredths, subtracted with borrow or carry:
            // offset 1.37 on x 10, fx 20 gives x 9 and fx -17, which borrows to fx 83, x 8. Only a
            // borrow clamps the coordinate at 0.
            x = (int) gAngleOffx;
            y = (int) gAngleOffy;
            int b = (int) ((gAngleOffy - (float) y) * 100);
            int a = (int) ((gAngleOffx - (float) x) * 100);
            dot.x = dot.x - x;
            dot.fx = dot.fx - a;
            if (dot.fx < 0) {
                dot.fx += 100;
                dot.x--;
                if (dot.x < 0)
                    dot.x = 0;
            } else if (dot.fx >= 100) {
                dot.fx -= 100;
                dot.x++;
            }
            dot.y = dot.y - y;
            dot.fy = dot.fy - b;
            if (dot.fy < 0) {
                dot.fy += 100;
                dot.y--;
                if (dot.y < 0)
                    dot.y = 0;
            } else if (dot.fy >= 100) {
                dot.fy -= 100;
                dot.y++;
            }
        }
        // Combined float coordinates that the filters compare, e.g. x 8 and fx 83 give 8.83.
        dot.ab_x = dot.x + (dot.fx / 100.0f);
        dot.ab_y = dot.y + (dot.fy / 100.0f);
        return dot;
    }

    public void SetDot(Dot dot, boolean isOnline) {
        // In test mode each raw dot also goes to the test util before any filtering.
        if (Constants.openTestDot) {
            sendPointDotNDK(dot, isOnline);
        }
        // Without split filtration dots reach the listener with their decoded Counter; with it
        // they pass the filtering chain and are renumbered.
        if(!isSplitFiltration) {
            sendDot(dot,isOnline);
        }else{
            sendMyLastDot(dot,isOnline);
        }
    }

    /**
     * Second filter stage: buffers dots in spotdots and runs the surplus check whenever three are
     * present, so mid-stroke dots leave one call late.
     */
    public void srcDot(Dot dot, boolean isOnline) {
        int size = spotdots.size();
        if (size > 0)
            try {
                // A dot equal to the newest buffered one in position, fraction and type is
                // dropped.
                if (dot.x == spotdots.get(size - 1).x && dot.fx == spotdots.get(size - 1).fx && dot.y == spotdots.get(size - 1).y && dot.fy == spotdots.get(size - 1).fy && (dot.type == spotdots.get(size - 1).type)) {
                    return;
                }
            } catch (Exception e) {
                BLELogUtil.e("排除重复点", "发生跳页 " + lastdot.toString());
                BLELogUtil.e("排除重复点", "发生跳页 " + dot.toString());
                spotdots.clear();
            }
        spotdots.add(dot);
        size++;
        // At pen-up the remaining dots are flushed: with fewer than three none are checked,
        // otherwise one surplus check runs first; the buffer is then empty for the next stroke.
        if (dot.type == DotType.PEN_UP) {  // 收笔时不足3个点也直接处理
            int temp = 3;
            if (size < temp) {
                for (int i = 0; i < size; i++) {
                    SetInvalidDot(spotdots.get(i), isOnline);
                }
            } else {
                SetRemoveSurplus(size, isOnline);//去掉点
                size = spotdots.size();  //去掉点后重新取个数
                for (int i = 0; i < size; i++) {
                    SetInvalidDot(spotdots.get(i), isOnline);
                }
            }
            spotdots.clear();
        } else {
            if (size >= 3) {
                SetRemoveSurplus(size, isOnline);
            }
        }
    }

    /**
     * First filter stage. For these pen types a dot with fx or fy of 99 is not forwarded: a down
     * sets ISdownDot so the next accepted dot becomes the down, an up closes the stroke by sending
     * lastdot as a zero-force up, and a move is dropped.
     */
    private  boolean sendMyLastDot(Dot dot, boolean isOnline){
        if (PenUtils.penDotType == 18
                || PenUtils.penDotType == 19
                || PenUtils.penDotType == 51
                || PenUtils.penDotType == 83
                || PenUtils.penDotType == 115) {
            if (dot.fy == 99 || dot.fx == 99) {
                if (dot.type == DotType.PEN_DOWN) {
                    ISdownDot=true;
                   return true;
                }else if (dot.type == DotType.PEN_UP) {
                    lastdot.type = DotType.PEN_UP;
                    lastdot.force = 0;
                    srcDot(lastdot,isOnline);
                    lastdot = null;
                }
                return true;
            } else {
                if (ISdownDot) {
                    dot.type = DotType.PEN_DOWN;
                    ISdownDot=false;
                }
            }
        }
        // A down with nothing pending is only stored. A down while a non-up dot is pending means
        // the earlier stroke had no pen-up, so that dot becomes a zero-force up before it is sent.
        if (dot.type == DotType.PEN_DOWN) {
            if (lastdot == null) {
                lastdot = dot;
                return true;
            } else if(lastdot.type==DotType.PEN_UP){
            }else {
                lastdot.type = DotType.PEN_UP;
                lastdot.force = 0;
            }
        }
        // Otherwise the pending dot is forwarded and the new one kept; an up is forwarded right
        // after it, leaving nothing pending.
        srcDot(lastdot,isOnline);
        lastdot = dot;
        if (dot.type == DotType.PEN_UP) {
            srcDot(dot,isOnline);
            lastdot = null;
        }
        return true;
    }
    /**
     * 检查spotdots中的前三个点：
     * 1.去掉落笔处的剩余点
     * 2.去掉收笔处的剩余点（距离或角度变化过大）
     * 3.开启偏差处理时去掉跳页过程中的剩余点
     * 否则把第一个点交给SetInvalidDot处理
     */
    private void SetRemoveSurplus(int size, boolean isOnline) {
        // Each call removes exactly one of the three buffered dots, dropping a suspect or passing
        // dot 0 on, so srcDot's buffer returns to two. v1 and v2 are the x gaps 0-1 and 1-2 and vd
        // their mean; |vd - v2| is half their difference, e.g. gaps 4.0 and 0.5 give 1.75,
        // compared with SurplusDis. v1d, v2d and vd2 do the same for y.
        float vd1 = 0;
        float vd2 = 0;
        float vd = 0;
        float v1d = 0;
        float v2d = 0;
        float v1 = Math.abs(spotdots.get(0).ab_x - spotdots.get(1).ab_x);
        float v2 = Math.abs(spotdots.get(1).ab_x - spotdots.get(2).ab_x);
        vd1 = v1 + v2;
        vd = vd1 / 2;   //x距离
        v1d = Math.abs(spotdots.get(0).ab_y - spotdots.get(1).ab_y);
        v2d = Math.abs(spotdots.get(1).ab_y - spotdots.get(2).ab_y);
        vd2 = v1d + v2d;
        vd2 = vd2 / 2;  //y距离
        //去掉落笔剩余点
        if (spotdots.get(0).type == DotType.PEN_DOWN) {
            // Down rule: gaps uneven on one axis while the first gap on the other axis stays under
            // twice the second mark the down dot as a stray, and dot 1 becomes the down.
            if (((Math.abs(vd - v2) > Constants.SurplusDis) && (Math.abs(spotdots.get(0).ab_y - spotdots.get(1).ab_y) < (2 * Math.abs(spotdots.get(2).ab_y - spotdots.get(1).ab_y)))) || ((Math.abs(vd2 - v2d) > Constants.SurplusDis) && (Math.abs(spotdots.get(0).ab_x - spotdots.get(1).ab_x) < (2 * Math.abs(spotdots.get(2).ab_x - spotdots.get(1).ab_x))))) {
                Dot dot = spotdots.get(1);
                dot.type = DotType.PEN_DOWN;
                spotdots.set(1, dot);
                spotdots.remove(0);
                return;
            }
        }
        //去掉收笔剩余点
        if (spotdots.get(2).type == DotType.PEN_UP) {
            // Up rule: the mirror test on the first gap with the comparison reversed; dot 1
            // becomes a zero-force up and the up dot is dropped.
            if (((Math.abs(vd - v1) > Constants.SurplusDis) && ((Math.abs(spotdots.get(0).ab_y - spotdots.get(1).ab_y)) * 2 > Math.abs(spotdots.get(2).ab_y - spotdots.get(1).ab_y))) || ((Math.abs(vd2 - v1d) > Constants.SurplusDis) && ((Math.abs(spotdots.get(0).ab_x - spotdots.get(1).ab_x)) * 2) > Math.abs(spotdots.get(2).ab_x - spotdots.get(1).ab_x))) {
                Dot dot = spotdots.get(1);
                dot.force = 0;
                dot.type = DotType.PEN_UP;
                spotdots.set(1, dot);
                spotdots.remove(2);
                return;
            }
        }
        // 角度处理
        if (spotdots.get(2).type == DotType.PEN_UP) {
            float x0 = spotdots.get(0).ab_x;
            float y0 = spotdots.get(0).ab_y;
            float x1 = spotdots.get(1).ab_x;
            float y1 = spotdots.get(1).ab_y;
            float x2 = spotdots.get(2).ab_x;
            float y2 = spotdots.get(2).ab_y;
            double l1 = Math.sqrt(Math.pow((x1 - x0), 2) + Math.pow((y1 - y0), 2));
            double l2 = Math.sqrt(Math.pow((x2 - x1), 2) + Math.pow((y2 - y1), 2));
            // Turn angle in degrees between segments 0→1 and 1→2 from the normalised dot product;
            // over 20 degrees the stroke also ends at dot 1. If dot 2 sits on dot 1, l2 is 0, the
            // quotient is NaN and the comparison is false, so nothing changes.
            float jiao = (float) (Math.acos(((x1 - x0) * (x2 - x1) + (y1 - y0) * (y2 - y1)) / (l1 * l2)) * 180 / 3.1415926);
            if (jiao > 20) {  //角度变化大于20度
                Dot dot = spotdots.get(1);
                dot.force = 0;
                dot.type = DotType.PEN_UP;
                spotdots.set(1, dot);
                spotdots.remove(2);
                return;
            }
        }
        // 排除跳页过程中的剩余点
        if (PenStatus.getInstance().isOpenDeviation && ((Math.abs(spotdots.get(0).ab_x - spotdots.get(1).ab_x) < Constants.SurplusDisMax
                && Math.abs(spotdots.get(0).ab_x - spotdots.get(2).ab_x) < Constants.SurplusDisMax
                && Math.abs(spotdots.get(0).ab_y - spotdots.get(1).ab_y) < Constants.SurplusDisMin
                && Math.abs(spotdots.get(0).ab_y - spotdots.get(2).ab_y) < Constants.SurplusDisMin)
                || (Math.abs(spotdots.get(0).ab_y - spotdots.get(1).ab_y) < Constants.SurplusDisMax
                && Math.abs(spotdots.get(0).ab_y - spotdots.get(2).ab_y) < Constants.SurplusDisMax
                && Math.abs(spotdots.get(0).ab_x - spotdots.get(1).ab_x) < Constants.SurplusDisMin
                && Math.abs(spotdots.get(0).ab_x - spotdots.get(2).ab_x) < Constants.SurplusDisMin))) {
            // With deviation handling on, dot 1 is dropped when dots 1 and 2 both lie within
            // SurplusDisMax of dot 0 on one axis and within SurplusDisMin on the other.
            spotdots.remove(1);
            return;
        }
        // No rule matched: dot 0 is accepted and moves on to the jump check.
        SetInvalidDot(spotdots.get(0), isOnline);
        spotdots.remove(0);
    }

    /**
     * 去掉一笔中跳跃的点，凑够五个点或者遇到收笔点时进行判断
     */
    private void SetInvalidDot(Dot dot, boolean isOnline) {
        // Third stage: a pen-up triggers the final check and empties the buffer; otherwise a check
        // runs once five dots are held, using the stroke-start variant while the down dot is still
        // first.
        thanFuncDots.add(dot);
        if (dot.type == DotType.PEN_UP) {
            checkup(isOnline);
            thanFuncDots.clear();
        } else {
            if (thanFuncDots.size() >= 5 && thanFuncDots.get(0).type != DotType.PEN_DOWN) {
                checksecond(isOnline);
            } else if (thanFuncDots.size() >= 5 && thanFuncDots.get(0).type == DotType.PEN_DOWN) {
                checkdown(isOnline);
            }
        }
    }

    /**
     * Tests each of the five dots; the first outlier is removed (a removed down passes its role to
     * the next dot) and nothing is forwarded this time. With no outlier all five go to smoothing
     * and the oldest is removed, so the window no longer starts with the down dot and checksecond
     * takes over.
     */
    private void checkdown(boolean isOnline) {
        int size = thanFuncDots.size();
        for (int i = 0; i < size; i++) {
            if (thanFunc(i, true)) {
                if (thanFuncDots.get(i).type == DotType.PEN_DOWN) {
                    Dot dot = thanFuncDots.get(i + 1);
                    dot.type = DotType.PEN_DOWN;
                    thanFuncDots.set(i + 1, dot);

                }
                thanFuncDots.remove(i);
                return;
            }
        }
        size = thanFuncDots.size();
        for (int i = 0; i < size; i++)
            SetlinearSmooth3Dot(thanFuncDots.get(i), isOnline);
        thanFuncDots.remove(0);
    }

    /**
     * Mid-stroke only the newest dot, index 4, is tested against the four before it; an outlier is
     * discarded, otherwise it is forwarded and the oldest dropped, keeping four dots as context.
     */
    private void checksecond(boolean isOnline) {
        if (thanFunc(4, true)) { //去掉最后加入的点
            thanFuncDots.remove(4);
        } else {
            SetlinearSmooth3Dot(thanFuncDots.get(4), isOnline);
            thanFuncDots.remove(0);
        }
    }

    /**
     * Runs once the pen-up dot is added. In the sliding case the up dot is tested like any new
     * dot; if it is an outlier, dot 3 is set to a zero-force up and sent to smoothing.
     */
    private void checkup(boolean isOnline) {
        if (thanFuncDots.get(0).type != DotType.PEN_DOWN) {
            while (thanFuncDots.size() >= 5) {
                if (thanFunc(4, true)) {
                    if (thanFuncDots.get(4).type == DotType.PEN_UP) {
                        Dot dot = thanFuncDots.get(3);
                        dot.type = DotType.PEN_UP;
                        dot.force = 0;
                        SetlinearSmooth3Dot(dot, isOnline);
                    }
                    thanFuncDots.remove(4);
                } else {
                    SetlinearSmooth3Dot(thanFuncDots.get(4), isOnline);
                    thanFuncDots.remove(0);
                }
            }
        } else {
            // Down dot still first: each dot is forwarded unless it is an outlier; an outlying up
            // makes its predecessor the zero-force up, an outlying down passes the down role on,
            // and an outlying move is skipped.
            int size = thanFuncDots.size();
            for (int i = 0; i < size; i++) {
                if (!thanFunc(i, true)) {
                    SetlinearSmooth3Dot(thanFuncDots.get(i), isOnline);
                } else {
                    if (thanFuncDots.get(i).type == DotType.PEN_UP) {
                        Dot dot =  thanFuncDots.get(i - 1);
                        dot.type = DotType.PEN_UP;
                        dot.force = 0;
                        SetlinearSmooth3Dot(dot, isOnline);
                    } else if (thanFuncDots.get(i).type == DotType.PEN_DOWN) {
                        if (i == size - 1)
                        	return;
                        Dot dot =  thanFuncDots.get(i + 1);
                        dot.type = DotType.PEN_DOWN;
                        thanFuncDots.set(i + 1, dot);
                    }
                }
            }
        }
    }


    /**
     * 每次加到一个点以后，查看当前的点的个数，如果个数大于5个点或者是收笔点就进入平滑处理
     */
    private void SetlinearSmooth3Dot(Dot dot, boolean isOnline) {
        // Last stage: smoothing runs when a sixth dot arrives or at pen-up. Fewer than three dots
        // at pen-up are sent unchanged. Then JittelevelcoutMin / 5 passes run, dots are sent
        // oldest first until at most JittelevelcoutMax / 5 remain, and a pen-up flushes the rest.
        linears.add(dot);
        if (linears.size() > 5 || dot.type == DotType.PEN_UP) {
            if (linears.size() < 3) {
                for (Dot value : linears) {
                    setCallBackFunDot(value, isOnline);
                }
                linears.clear();
            }
            for (int i = 0; i < (Constants.JittelevelcoutMin / 5); i++) {
                draw_bezier_curves(linears.size() - 1, linears.size()); //对已有的点进行曲线计算
            }
            while ((linears.size() > Constants.JittelevelcoutMax / 5) && (linears.size() != 0)) {
                setCallBackFunDot(linears.get(0), isOnline);
                linears.remove(0);
            }
            if (dot.type == DotType.PEN_UP) { //收笔时输出剩余的点
                for (int i = 0; i < linears.size(); i++) {
                    setCallBackFunDot(linears.get(i), isOnline);
                }
                linears.clear();
            }
        }
    }

    /**
     * 贝塞尔插值函数
     *
     * @param loop_num 控制点的个数
     * @param num      一共需要插值成几个点，该参数必须大于等于2.
     */
    private void draw_bezier_curves(int loop_num, int num) {
        // Replaces the first num - 1 dots with points on the Bezier curve whose control points are
        // the first loop_num dots, at u = 0, 1/(num - 1) and so on; for six dots u runs 0, 0.2,
        // ..., 0.8 and the sixth dot stays as is. Each point is evaluated after earlier indices
        // were already replaced, and keeps the metadata of the dot it replaces.
        int count;
        float u = 0;
        float u_gap = 0;
        Dot dot = null;
        if ((linears == null) || (linears.size() == 0))
            return;

        u_gap = (float) (1.0 / (num - 1));
        for (count = 0; count < num - 1; count++) {
            dot = new Dot();
            bezier_interpolation_func(u, loop_num, dot);
            u += u_gap;
            dot.SectionID = linears.get(count).SectionID;
            dot.OwnerID = linears.get(count).OwnerID;
            dot.BookID = linears.get(count).BookID;
            dot.PageID = linears.get(count).PageID;
            dot.Counter = linears.get(count).Counter;
            dot.force = linears.get(count).force;
            dot.angle = linears.get(count).angle;
            // Integer and hundredth parts are rebuilt from the float result, e.g. 12.345 gives x
            // 12 and fx 34.
            dot.x = (int) (dot.ab_x);
            dot.y = (int) (dot.ab_y);
            dot.fx = (int) ((dot.ab_x - dot.x) * 100);
            dot.fy = (int) ((dot.ab_y - dot.y) * 100);
            dot.timelong = linears.get(count).timelong;
            dot.type = linears.get(count).type;
            linears.set(count, dot);
        }
    }

    /**
     * 给定控制点，以及插值参数u，计算出一个点的坐标写入dot
     */
    private void bezier_interpolation_func(float u, int sum, Dot dot) {
        // De Casteljau evaluation: each round blends neighbouring points by (1 - u) and u, the
        // first from linears and later ones in place in p, until p[0] holds the point; sum points
        // need sum - 1 rounds, and p has room for ten.
        Dot[] p = new Dot[10];
        int count = 0;
        if (sum < 1) {
            return;
        }

        for (count = 0; count < 10; count++)
            p[count] = new Dot();

        //U点
        for (count = 1; count < sum; count++) {
            //i点
            for (int i = 0; i < sum - count; i++) {
                if (count == 1) {
                    p[i].ab_x = linears.get(i).ab_x * (1 - u) + linears.get(i + 1).ab_x * u;
                    p[i].ab_y = linears.get(i).ab_y * (1 - u) + linears.get(i + 1).ab_y * u;
                } else {
                    p[i].ab_x = p[i].ab_x * (1 - u) + p[i + 1].ab_x * u;
                    p[i].ab_y = p[i].ab_y * (1 - u) + p[i + 1].ab_y * u;
                }
            }
        }
        dot.ab_x = p[0].ab_x;
        dot.ab_y = p[0].ab_y;
    }

    /**
     * 判断第j个点与其他点的平均值之差是否大于Constants.InvalidDis
     *
     * @param j 要判断的点
     */
    private boolean thanFunc(int j, boolean isIn) {
        // True when dot j is an outlier. temp[0] is the mean of the other dots' (x+y)/2 and
        // temp[1] the mean including dot j, so their difference is dot j's distance from the
        // others' mean divided by the dot count; with five dots dot j is flagged beyond five times
        // InvalidDis, which the call just before recomputes.
        int count = thanFuncDots.size();
        boolean isexIn = false;
        float[] temp = new float[2];

        nOIndexAverage(count, j, temp);
        if (isIn) {
            if ((Math.abs(temp[0] - temp[1])) > Constants.InvalidDis) {
                isexIn = true;
            }
        }
        return isexIn;
    }

    /**
     * IsExInvalidDis[0]为除去j点以后所有点x、y平均值的均值，
     * IsExInvalidDis[1]为包括j点在内所有点x、y平均值的均值，
     * 同时更新Constants.InvalidDis
     *
     * @param total          总的个数
     * @param j              当前点
     * @param IsExInvalidDis 二个平均值结果
     */
    private void nOIndexAverage(int total, int j, float[] IsExInvalidDis) {
        // Averages x and y over every dot but j, divides by total - 1, and stores the mean of the
        // two averages; j is then added back for the all-dots value.
        float totalX = 0;
        float totalY = 0;
        float AverageX;
        float AverageY;
        float max_AverageXY;
        float Average = 0;
        float tempAverage = 0.0f;
        for (int i = 0; i < total; i++) {
            if (i != j) {
                double x = (thanFuncDots.get(i).x + thanFuncDots.get(i).fx / 100.0);
                double y = (thanFuncDots.get(i).y + thanFuncDots.get(i).fy / 100.0);
                totalX += x;
                totalY += y;
            }
        }
        AverageX = totalX / (total - 1); //除去j点的平均值
        AverageY = totalY / (total - 1); //除去j点的平均值

        max_AverageXY = ((AverageX + AverageY) / 2);
        IsExInvalidDis[0] = max_AverageXY;

        if (j == 0) {
            tempAverage = (float) ((thanFuncDots.get(1).x + thanFuncDots.get(1).fx / 100.0 + thanFuncDots.get(1).y + thanFuncDots.get(1).fy / 100.0) / 2.0);
        } else {
            tempAverage = (float) ((thanFuncDots.get(0).x + thanFuncDots.get(0).fx / 100.0 + thanFuncDots.get(0).y + thanFuncDots.get(0).fy / 100.0) / 2.0);
        }

        // The shared threshold becomes the distance between the others' mean and a reference dot
        // (dot 1 when j is 0, else dot 0) plus threshold / 6, so each test uses a threshold taken
        // from its own window.
        Constants.InvalidDis = Math.abs(IsExInvalidDis[0] - tempAverage) + Constants.threshold / 6.0F;

        totalX += (thanFuncDots.get(j).x + thanFuncDots.get(j).fx / 100.0);
        totalY += (thanFuncDots.get(j).y + thanFuncDots.get(j).fy / 100.0);

        AverageX = totalX / total;
        AverageY = totalY / total;

        max_AverageXY = ((AverageX + AverageY) / 2);//包括j点在内所有点的平均值
        Average = max_AverageXY;
        IsExInvalidDis[1] = Average;
    }

    /**
     * 设置点的序号并发送
     */
    private void setCallBackFunDot(Dot dot, boolean isOnline) {
        // Overwrites Counter with the running sequence number; after 246 is assigned the counter
        // restarts at 0.
        dot.Counter = dotCountNumber++;
        if (dotCountNumber > 246)
            dotCountNumber = 0;
        sendDot(dot, isOnline);
    }

    private void sendDot(Dot dot, boolean isOnline) {
        sendSDKDot(dot, isOnline);
    }

    private void sendPointDotNDK(Dot dot, boolean isOnline) {
        TextDataUtil.getInstance().sendPointDotNDK(dot, isOnline);
    }
    private void sendSDKDot(Dot dot, boolean isOnline) {
        // Test mode sends every dot to the test util instead of the listener; otherwise isOnline
        // chooses live dots or offline strokes.
        if(Constants.openTestDot) { //打开测试时只返回test的数据,包括在线和离线
            TextDataUtil.getInstance().sendPointDotTest(dot, isOnline);
        }else {
          if(isOnline){
              penSignal.onReceiveDot(dot);
          }else {
              penSignal.onReceiveOfflineStrokes(dot);
          }

        }
    }

    /**
     * Smallest difference between two angles in degrees, e.g. 350 and 10 give 20.
     */
    private int angleDifferent(int angle1, int angle2) {
        int diff = Math.abs(angle1 - angle2);
        return diff > 180 ? 360 - diff : diff;
    }

    private double angleToOffy(int angle) {
        // Projects the pen-length distance along the tilt direction turned by 180 degrees, in
        // coordinate units; angle 0 gives sin 180° ≈ 0, so offy is about 0. Both axes divide by
        // the x unit size.
        double radian = (angle + 180) % 360 * Math.PI / 180.0;
        return PenUtils.PENLEN_DISTANCE * Math.sin(radian) * -1.0 / Constants.getXdistPerunit();
    }

    private double angleToOffx(int angle) {
        // Angle 0 gives cos 180° = -1, so offx = -PENLEN_DISTANCE / getXdistPerunit().
        double radian = (angle + 180) % 360 * Math.PI / 180.0;
        return PenUtils.PENLEN_DISTANCE * Math.cos(radian) / Constants.getXdistPerunit();
    }

    private int byteFetchBit(byte b, int from, int to) {
        // Shifts right by 7 - to and masks to - from + 1 bits, e.g. 0xB4 with (0, 3) gives 0xB and
        // with (5, 7) gives 4.
        int result = 8 - 1 - to;
        return (b & 0xff) >> result & ((int) Math.pow(2, to - from + 1) - 1);
    }

    private byte[] concat(byte[] a, byte[] b) {
        // New array holding a followed by b.
        byte[] c= Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, c, a.length, b.length);
        return c;
    }

    public static String complement(String hex, int len) {
        String str = "0";
        // Left-pads with zeros up to len; longer strings come back unchanged.
        while (hex.length() < len) {
            hex = str + hex;
        }
        return hex;
    }

    public static byte[] hexStringToByteArray(String hexString) {
        int len = hexString.length();
        // Reads digit pairs into len / 2 bytes, so an odd trailing digit is ignored.
        byte[] bytes = new byte[len / 2];
        for (int i = 0; i < len - 1; i = i + 2) {
            bytes[i / 2] = (byte) ((toByte(hexString.charAt(i)) << 4) | toByte(hexString.charAt(i + 1)));
        }
        return bytes;
    }

    public static int toByte(char c) {
        // Case-insensitive hex digit value; any other character throws.
        if (c >= '0' && c <= '9') {
            return c - '0';
        }
        if (c >= 'A' && c <= 'F') {
            return c - 'A' + 10;
        }
        if (c >= 'a' && c <= 'f') {
            return c - 'a' + 10;
        }
        throw new RuntimeException("Invalid hex char '" + c + "'");
    }

    private Dot copyDot(Dot dot) {
        // Separate object with the same fields, so setting fields on one leaves the other
        // unchanged.
        Dot d = new Dot(dot.Counter,dot.SectionID,dot.OwnerID,dot.BookID,dot.PageID,
                dot.timelong,dot.x,dot.y,dot.fx,dot.fy,dot.force,dot.angle,dot.type);
        d.ab_x = dot.ab_x;
        d.ab_y = dot.ab_y;
        return d;
    }

}
