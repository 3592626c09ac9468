/*
 * Decodes raw pen packets of at least ten bytes into a point record held in the first 21 bytes of
 * a shared buffer, and into a readable text line. A caller passes each packet to getText, which
 * runs split to update decoding state kept in fields and repack g_CompressData, then reads that
 * buffer back to build the text and refill the float list that getData returns. Packets with
 * header 0xFE set the page identity, a base position and pen down. Packets with header 0xFC carry
 * offsets from that base plus force and time, and drive the pen move and pen up states. Packets
 * must arrive in stream order, because offsets, fractions and stroke state all depend on earlier
 * packets.
 */
package com.midera.tqlpencomm.util;

import java.util.ArrayList;

/**
 * Every field below carries over from one packet to the next, so one instance has to see all
 * packets of a single stream, in order.
 */
public class SplitUtil {

    private final String TAG = "splitUtil";
    private int gSID; // 0~3
    private int gOID; // 0~255
    private int gBID; // 0~1023 note book id
    private int gPID; //0~255 note page id

    /**
     * Set once a pen up has been emitted for the current stroke, so later zero-force packets do
     * not emit another; a pen down packet clears it.
     */
    private boolean gbPenUpGot = false;
    /**
     * Counts zero-force 0x70 packets before pen up is finalized; the 0x60 pen up path sets it to 3
     * directly.
     */
    private int gPenUpPtNo = 0;	//count the pen up point number

    /**
     * gAbsX and gAbsY are the base position from the last 0xFE coordinate packet. 0xFC packets add
     * signed offsets to this base to give gAbsXM and gAbsYM, the point that is actually packed.
     */
    private int gAbsX;
    private int gAbsY;
    private int gAbsXM;
    private int gAbsYM;
    private int gAbsXT;
    private int gAbsYT;
    /**
     * Fractional parts in 1/128 units; a point's float position is the integer coordinate plus
     * this value / 128.
     */
    private int gAbsfx;
    private int gAbsfy;
    private int gxSID;
    private int gySID;
    private int gxOID;
    private int gyOID;
    private int gxBID;
    private int gyBID;
    private int gxPID;
    private int gyPID;
    /**
     * Float positions of the previous point (1), the latest point (2) and a candidate pen up point
     * (3), used only by the pen up check.
     */
    private float gx1;
    private float gx2;
    private float gx3;
    private float gy1;
    private float gy2;
    private float gy3;
    /**
     * Last point whose force was nonzero; a pen up point that fails the angle or length check is
     * replaced by this one.
     */
    private int gPreCX;
    private int gPreCY;
    private int gPreCfx;
    private int gPreCfy;

    /**
     * Only indexes 0 to 20 are ever written; split returns this same array on every call.
     */
    byte g_CompressData[] = new byte[62]; // 用于存储转换成压缩元数据的结果

    /**
     * Refilled by getText on every call with id, x, y and force in that order.
     */
    private ArrayList<Float> list = new ArrayList<Float>();


    /**
     * 将原始点数据转换成点笔的压缩元数据，结果保存在 g_CompressData 中
     */
    private byte[] split(byte[] g_cRawData) {
        // Copied unchanged into byte 13 of the record; it stays 0 for 0xFE packets.
        int nPenStatus = 0;
        String state_ = "";
        byte lPendown_id = 0;
        // whether g_CompressData is refreshed by this packet
        boolean bValid = false;

        short g_Force = 0; // g_Force值为0~1023，为（bytes[11]&0xff) +
        // (bytes[12]&0xff)*256; // touch
        short g_TimeLong = 0; // time，为(bytes[19] &0xff) + (bytes[20]&0xff)*256

        if ((0xff & g_cRawData[0]) == 0xFE) {// header1 1111 1110
            switch (0xf & g_cRawData[1]) {
                case 1:
                { // head1 for coordinate/opcode/BID+SID

                    // Absolute coordinate: X is 14 bits (low 6 bits of byte 4, then byte 5) and Y
                    // is 14 bits (byte 8, then top 6 bits of byte 9), so each lies in 0 to 16383.
                    if ((g_cRawData[2] & 0xf0) == 0x60) { // for coordinate

                        gAbsX = (g_cRawData[4] & 0x3f) * 256
                                + (g_cRawData[5] & 0xff);

                        // The X fraction takes the top 7 bits of byte 6 (0 to 127). The Y fraction
                        // gets only its top 2 bits here (0, 32, 64 or 96); the pen down packet
                        // adds the low 5 bits.
                        gAbsfx = (g_cRawData[6] & 0xfe) >> 1; // 7 6

                        gAbsY = (g_cRawData[8] & 0xff) * 64
                                + ((g_cRawData[9] & 0xfc) >> 2);
                        gAbsfy = (g_cRawData[9] & 0x3) * 32;
                        gAbsXM = gAbsX;
                        gAbsYM = gAbsY;

                    } else if ((g_cRawData[2] & 0xf0) == 0x40) { // for opcode
                        bValid = true;
                    } else if ((g_cRawData[2] & 0xf0) == 0x80) { // for BID/SID
                        bValid = true;
                    } else if ((g_cRawData[2] & 0xf0) == 0xa0) { // for SID/OID/BID/PID and coordinate
                        gAbsXT = (g_cRawData[3] & 0x7f) * 65536
                                + (g_cRawData[4] & 0xff) * 256
                                + (g_cRawData[5] & 0xff);
                        gAbsYT = (g_cRawData[6] & 0x1) * 4194304
                                + (g_cRawData[7] & 0xff) * 16384
                                + (g_cRawData[8] & 0xff) * 64
                                + ((g_cRawData[9] & 0xfc) >> 2);
                        // SID takes bit 6 of byte 3 as its low bit and bit 0 of byte 6 as its high
                        // bit, for example 1 and 1 give 3. OID takes 4 bits from each axis, so it
                        // lies in 0 to 255.
                        gxSID = (g_cRawData[3] & 0x40) >> 6;
                        gySID = (g_cRawData[6] & 0x1);
                        gxOID = (g_cRawData[3] & 0x3c) >> 2; // 4bits
                        gyOID = (g_cRawData[7] & 0xf0) >> 4; // 4bits
                        gOID = gxOID + gyOID * 16;
                        gSID = gxSID + gySID * 2;

                        // For SID 0 to 2, BID has 5 + 5 bits (0 to 1023) and PID has 4 + 4 bits,
                        // which leaves 9 bits each for X and Y (0 to 511).
                        if (gSID == 0 || gSID == 1 || gSID == 2) {
                            gxBID = ((g_cRawData[3] & 0x3) << 3)
                                    + ((g_cRawData[4] & 0xe0) >> 5); // 5bits
                            gyBID = ((g_cRawData[7] & 0xf) << 1)
                                    + ((g_cRawData[8] & 0x80) >> 7); // 5bits
                            gxPID = (g_cRawData[4] & 0x1e) >> 1; // 4bits
                            gyPID = ((g_cRawData[8] & 0x78) >> 3); // 4bits
                            gBID = gxBID + gyBID * 32;
                            // for some series like note book, BID is 10 bits.
                            gPID = gxPID + gyPID * 16;

                            gAbsX = (g_cRawData[4] & 0x1) * 256
                                    + (g_cRawData[5] & 0xff);
                            gAbsY = (g_cRawData[8] & 0x7) * 64
                                    + ((g_cRawData[9] & 0xfc) >> 2);

                        } else if (gSID == 3) {
                            gxBID = g_cRawData[3] & 0x3;
                            gyBID = (g_cRawData[7] & 0xc) >> 2;
                            gxPID = (g_cRawData[4] & 0xf0) >> 4;
                            gyPID = ((g_cRawData[7] & 0x3) << 2)
                                    + ((g_cRawData[8] & 0xc0) >> 6);
                            gBID = gxBID + gyBID * 4; // 2 bits+2bits
                            gPID = gxPID + gyPID * 16; // 4 bits+4bits
                            gAbsX = (g_cRawData[4] & 0xf) * 256
                                    + (g_cRawData[5] & 0xff);
                            gAbsY = (g_cRawData[8] & 0x3f) * 64
                                    + ((g_cRawData[9] & 0xfc) >> 2);

                        }

                        gAbsfx = (g_cRawData[6] & 0xfe) >> 1; // 7 bits
                        gAbsfy = (g_cRawData[9] & 0x3) * 32; // 7 bits

                        gAbsXM = gAbsX;
                        gAbsYM = gAbsY;

                    } else {
                        bValid = true;
                    }
                    break;
                }
                case 2:
                { // head2 for pen down
                    // Adds the low 5 Y fraction bits (0 to 31) to the 2 high bits set by the
                    // coordinate packet. This only works once per coordinate packet, because a
                    // second pen down would add to the sum again.
                    gAbsfy += (g_cRawData[2] & 0xf8) >> 3;
                    // Time has 9 bits (0 to 511) and force has 10 bits (0 to 1023); 0xFC packets
                    // use the same bit layout in bytes 6 to 8.
                    g_TimeLong = (short) (((g_cRawData[2] & 0x7) << 6) + ((g_cRawData[3] & 0xfc) >> 2));
                    g_Force = (short) (((g_cRawData[3] & 0x3) << 8) + (g_cRawData[4] & 0xff));
                    lPendown_id = g_cRawData[5];

                    // A 32-bit little-endian value from bytes 6 to 9; it is only logged.
                    long timelong = (g_cRawData[6] & 0XFF)
                            | ((g_cRawData[7] & 0xFF) << 8)
                            | ((g_cRawData[8] & 0XFF) << 16)
                            | ((g_cRawData[9] & 0XFF) << 24);
                    BLELogUtil.e(TAG,"timelong is "+timelong);

                    // Starts a new stroke, so the pen up logic below can fire again.
                    gbPenUpGot = false;
                    gPenUpPtNo = 0;

                    bValid = true;

                    state_ = "Pen Down";
                    break;
                }
                default:
                    break;
            }

        } else if ((0xff & g_cRawData[0]) == 0xFC) { // pen status 1111 1100, including pen move, pen up

            nPenStatus = 0xff & g_cRawData[1];

            // Relative point: bit 2 of byte 2 gives the sign, and the magnitude has 8 bits (0 to
            // 255). For example, byte 2 = 0x66 and byte 3 = 0x28 give +(2*64 + 10) = +138 from
            // gAbsX.
            if ((g_cRawData[2] & 0xF0) == 0x60) {
                if ((g_cRawData[2] & 0x4) == 0x4) {
                    gAbsXM = gAbsX
                            + ((g_cRawData[2] & 0x3) * 64 + ((g_cRawData[3] & 0xfc) >> 2));
                } else if ((g_cRawData[2] & 0x4) == 0x0) {
                    gAbsXM = gAbsX
                            - ((g_cRawData[2] & 0x3) * 64 + ((g_cRawData[3] & 0xfc) >> 2));
                }

                gAbsfx = ((g_cRawData[3] & 0x3) * 32 + ((g_cRawData[4] & 0xf8) >> 3));

                if ((g_cRawData[4] & 0x4) == 0x4) {
                    gAbsYM = gAbsY
                            + ((g_cRawData[4] & 0x3) * 64 + ((g_cRawData[5] & 0xfc) >> 2));
                } else if ((g_cRawData[4] & 0x4) == 0x0) {
                    gAbsYM = gAbsY
                            - ((g_cRawData[4] & 0x3) * 64 + ((g_cRawData[5] & 0xfc) >> 2));
                }

                gAbsfy = ((g_cRawData[5] & 0x3) * 32 + ((g_cRawData[6] & 0xf8) >> 3));

                g_TimeLong = (short) (((g_cRawData[6] & 0x7) << 6) + ((g_cRawData[7] & 0xfc) >> 2));
                g_Force = (short) (((g_cRawData[7] & 0x3) << 8) + (g_cRawData[8] & 0xff));
                lPendown_id = g_cRawData[9];

                // The first zero-force packet of a stroke emits Pen Up and marks it emitted. Later
                // zero-force packets produce nothing until the next pen down.
                if (g_Force != 0) {
                    gPreCX = gAbsXM; // 保存上一个有效点，用于 Pen Up 时回退
                    gPreCY = gAbsYM;
                    gPreCfx = gAbsfx;
                    gPreCfy = gAbsfy;

                    bValid = true;
                    state_ = "Pen Move";
                } else {
                    if (gbPenUpGot == true) {
                        state_ = "";
                    } else {
                        bValid = true;
                        state_ = "Pen Up";
                        gbPenUpGot = true;
                        gPenUpPtNo = 3;
                    }
                }

            } else if ((g_cRawData[2] & 0xF0) == 0x70) {

                g_TimeLong = (short) (((g_cRawData[6] & 0x7) << 6) + ((g_cRawData[7] & 0xfc) >> 2));
                g_Force = (short) (((g_cRawData[7] & 0x3) << 8) + (g_cRawData[8] & 0xff));
                lPendown_id = g_cRawData[9];

                if (g_Force > 0) {
                    state_ = "";

                } else if (g_Force == 0) {
                    if (gbPenUpGot == false) {
                        // finalize pen up
                        if (gPenUpPtNo >= 2) {
                            bValid = true;
                            gbPenUpGot = true;
                            state_ = "Pen Up 000";
                        } else {
                            gPenUpPtNo++;
                            state_ = "Pen Up 000";
                        }
                    } else {
                        state_ = "Pen Up 000";
                    }
                } else {
                    bValid = true;
                    state_ = "";
                }

            } else if ((g_cRawData[2] & 0xF0) == 0x40) {
                bValid = true;
            } else if ((g_cRawData[2] & 0xF0) == 0x80) {
                bValid = true;
            } else if ((g_cRawData[2] & 0xF0) == 0xA0) {
                if ((g_cRawData[2] & 0x4) == 0x4) {
                    gAbsXM = gAbsX
                            + ((g_cRawData[2] & 0x3) * 64 + ((g_cRawData[3] & 0xfc) >> 2));
                } else if ((g_cRawData[2] & 0x4) == 0x0) {
                    gAbsXM = gAbsX
                            - ((g_cRawData[2] & 0x3) * 64 + ((g_cRawData[3] & 0xfc) >> 2));
                }

                gAbsfx = (g_cRawData[3] & 0x3) * 32
                        + ((g_cRawData[4] & 0xf8) >> 3);
                if ((g_cRawData[4] & 0x4) == 0x4) {
                    gAbsYM = gAbsY
                            + ((g_cRawData[4] & 0x3) * 64 + ((g_cRawData[5] & 0xfc) >> 2));
                } else if ((g_cRawData[4] & 0x4) == 0x0) {
                    gAbsYM = gAbsY
                            - ((g_cRawData[4] & 0x3) * 64 + ((g_cRawData[5] & 0xfc) >> 2));
                }

                gAbsfy = (g_cRawData[5] & 0x3) * 32
                        + ((g_cRawData[6] & 0xf8) >> 3);

                g_TimeLong = (short) (((g_cRawData[6] & 0x7) << 6) + ((g_cRawData[7] & 0xfc) >> 2));
                g_Force = (short) (((g_cRawData[7] & 0x3) << 8) + (g_cRawData[8] & 0xff));
                lPendown_id = g_cRawData[9];

                if (g_Force == 0) {
                    BLELogUtil.e(TAG, "=============pen_up1===========" + gbPenUpGot + ", " + gPenUpPtNo);
                    bValid = true;
                    state_ = "Pen Up";
                } else {
                    gPreCX = gAbsXM; // 保存上一个有效点，用于 Pen Up 时回退
                    gPreCY = gAbsYM;
                    gPreCfx = gAbsfx;
                    gPreCfy = gAbsfy;

                    bValid = true;
                    state_ = "Pen Move";
                }

            } else if ((g_cRawData[2] & 0xF0) == 0xB0) {
                lPendown_id = g_cRawData[9];
                g_TimeLong = (short) (((g_cRawData[6] & 0x7) << 6) + ((g_cRawData[7] & 0xfc) >> 2));
                g_Force = (short) (((g_cRawData[7] & 0x3) << 8) + (g_cRawData[8] & 0xff));

                if (g_Force > 0) {
                    state_ = "";
                } else if (g_Force == 0) {
                    BLELogUtil.e(TAG, "=============pen_up2=====" + gbPenUpGot + ", " + gPenUpPtNo);
                    if (gbPenUpGot == false) {
                        bValid = true;
                    }
                    state_ = "Pen Up 000";
                } else {
                    bValid = true;
                    state_ = "";
                }
            } else {
                bValid = true;
            }
        }

        // Kept in a field because getText reads it after split returns, to decide whether to
        // return text.
        bIsUp = bValid;

        if (bIsUp == true) {
            // A Java string switch; "" and "Pen Up 000" match no case, so those packets pack the
            // current fields unchanged.
            switch (state_) {
                case "Pen Down":
                    // For example, gAbsXM = 100 and gAbsfx = 64 give 100.5. Both history points
                    // start here, so the first move has a zero-length previous segment.
                    gx2 = gAbsXM + (float) gAbsfx / 128;
                    gy2 = gAbsYM + (float) gAbsfy / 128;
                    gx1 = gx2;
                    gy1 = gy2;
                    gPreCX = gAbsXM;
                    gPreCY = gAbsYM;
                    gPreCfx = gAbsfx;
                    gPreCfy = gAbsfy;
                    break;
                case "Pen Move":
                    gx1 = gx2;
                    gy1 = gy2;
                    gx2 = gAbsXM + (float) gAbsfx / 128;
                    gy2 = gAbsYM + (float) gAbsfy / 128;

                    break;
                case "Pen Up":
                    gx3 = gAbsXM + (float) gAbsfx / 128;
                    gy3 = gAbsYM + (float) gAbsfy / 128;//get t3 data

                    // Rolls back when the pen up point turns away from the stroke direction. For
                    // example, p1 = (0,0), p2 = (10,0) and p3 = (10,10) give angles 0 and 45, a
                    // difference of 45 > 30, so the last forced point is packed instead.
                    int dAngle = AngleDifferent(
                            PointsAngle(gx1, gy1, gx2, gy2), PointsAngle(
                                    gx1, gy1, gx3, gy3));
                    if (dAngle > 30) {

                        gAbsXM = gPreCX;
                        gAbsYM = gPreCY;
                        gAbsfx = gPreCfx;
                        gAbsfy = gPreCfy;

                    } else {
                        // With a single move, l1 can be 0: then l2/l1 is Infinity (rollback), or
                        // NaN when l2 is also 0, and NaN > 3 is false (no rollback). Double
                        // division does not throw.
                        double l1 = Math.sqrt((gx2 - gx1)
                                * (gx2 - gx1) + (gy2 - gy1)
                                * (gy2 - gy1));

                        double l2 = Math.sqrt((gx3 - gx2)
                                * (gx3 - gx2) + (gy3 - gy2)
                                * (gy3 - gy2));

                        if (l2 / l1 > 3) {

                            gAbsXM = gPreCX;
                            gAbsYM = gPreCY;
                            gAbsfx = gPreCfx;
                            gAbsfy = gPreCfy;
                        }
                    }
                    break;
            }

            BLELogUtil.i(TAG,"---split---" + (int) lPendown_id);

            // datas replace
            g_CompressData[0] = lPendown_id;

            g_CompressData[0] = lPendown_id;
            // general_pack
            g_CompressData[1] = (byte) ((gSID * 1024 + gBID) / 256);
            g_CompressData[2] = (byte) ((gOID));
            g_CompressData[3] = (byte) ((gSID * 1024 + gBID) % 256);

            g_CompressData[4] = (byte) gPID;
            BLELogUtil.i(TAG,"pageID is "+gPID);

            // Little-endian. For example, X = 300 is stored as 44 in byte 5 and 1 in byte 6.
            g_CompressData[5] = (byte) (gAbsXM % 256);
            g_CompressData[6] = (byte) (gAbsXM / 256);
            g_CompressData[7] = (byte) gAbsfx;
            g_CompressData[8] = (byte) (gAbsYM % 256);
            g_CompressData[9] = (byte) (gAbsYM / 256);
            g_CompressData[10] = (byte) (gAbsfy);
            g_CompressData[11] = (byte) (g_Force % 256);
            g_CompressData[12] = (byte) (g_Force / 256);
            g_CompressData[13] = (byte) nPenStatus;
            // split_data_pack
            g_CompressData[14] = (byte) 0;
            g_CompressData[15] = (byte) 0;
            g_CompressData[16] = (byte) 0;

            g_CompressData[17] = (byte) 0;
            g_CompressData[18] = (byte) 0;
            g_CompressData[19] = (byte) ((g_TimeLong) % 256);
            g_CompressData[20] = (byte) ((g_TimeLong) / 256);
            BLELogUtil.i("testUp","----data replace----");
            /*data compress complished*/
        }
        // Returns the same array even when nothing was written, so callers see the previous record
        // in that case.
        return g_CompressData;
    }

    public void splitUtil(){
    }
    /**
     * Runs split, then decodes the record back from the returned buffer into floats and fills the
     * list. Returns "1" when bIsDownFirstPackge is set, an empty string when split wrote nothing,
     * and otherwise the text line.
     */
    public String getText(byte[] g_cRawData) {
        String text_temp = "";

        int gSID; // 0~3
        int gOID; // 0~255
        int gBID; // 0~1023
        int gPID; // 0~255

        // From here on g_cRawData refers to the shared record, not the packet passed in.
        g_cRawData = split(g_cRawData);

        if (bIsDownFirstPackge == true) {
            return "1";
        }

        BLELogUtil.i("test", "------" + (g_cRawData[0] & 0xff));
        int lPendown_id = g_cRawData[0] & 0xff;

        // master_pack
        gSID = (g_cRawData[1] & 0xff) * 256 + (g_cRawData[3] & 0xff);
        gSID = gSID / 1024;
        gOID = g_cRawData[2];
        gBID = ((g_cRawData[1] & 0xff) * 256 + (g_cRawData[3] & 0xff)) % 1024;
        gPID = (g_cRawData[4] & 0xff);
        int fx = (g_cRawData[5] & 0xff) + (g_cRawData[6] & 0xff) * 256;
        // Turns the 1/128 fraction into whole hundredths: 64 gives 50, so ffx = fx + 0.50. The
        // rounding down keeps at most two decimals.
        int fx_float = (g_cRawData[7] & 0xff) * 100 / 128;
        int fy = (g_cRawData[8] & 0xff) + (g_cRawData[9] & 0xff) * 256;
        int fy_float = (g_cRawData[10] & 0xff) * 100 / 128;
        int fpressure = (g_cRawData[11] & 0xff)
                + ((g_cRawData[12] & 0xff) << 8);
        int t = (g_cRawData[19] & 0xff) + (g_cRawData[20] & 0xff) * 256;

        float ffx = fx + fx_float / 100.0f;
        float ffy = fy + fy_float / 100.0f;

        int cellNum = CheckXYLocation(ffx,ffy);

        BLELogUtil.i(TAG, "ACTION_OFFLINE_AVAILABLE---2---" + fx + ", " + fx_float + ", " + fy + ", "
                + fy_float + ", " + gBID + ", " + gPID);

        // Folds coordinates into one 221 by 217 cell and rounds to two decimals. For example,
        // 450.5 becomes 8.5.
        if(bIsOID3){
            ffx = ffx % 221;
            ffx = (float)Math.round(ffx * 100) / 100;
            ffy = ffy % 217;
            ffy = (float)Math.round(ffy * 100) / 100;
        }

        BLELogUtil.i("test","origin data->" + lPendown_id + ", " +  fx+", "+ fy+ ", " +
                +fpressure );

        // Filled before the bIsUp check, so when split wrote nothing the list holds values from
        // the previous record.
        list.clear();
        list.add((float) lPendown_id);// id
        list.add(ffx);// x
        list.add(ffy);// y
        list.add((float) fpressure);// Force

        // The Angle field shows t, which is the time value packed from bytes 19 and 20.
        text_temp = " Counter=" + lPendown_id + ", X=" + (ffx) + ", Y="
                + (ffy) + ", Force=" + (fpressure)
                + ", Angle=" + (t);
        BLELogUtil.i("testUp", "----showText----"+text_temp);
        if(bIsUp == false){
            BLELogUtil.i("testUp", "----return----");
            return "";
        }
        return text_temp;
    }

    /**
     * @return the list
     */
    public ArrayList<Float> getData() {
        // Returns the live list, which the next getText call clears and refills.
        return list;
    }

    /**
     * Folds the absolute difference into 0 to 180. For example, 170 and -170 differ by 340, which
     * becomes 20.
     */
    private int AngleDifferent(int ang1, int ang2) {
        int angDiff = Math.abs(ang1 - ang2);
        if (angDiff > 180) {
            angDiff = 360 - angDiff;
        }

        return angDiff;

    }

    /**
     * Direction from point 1 to point 2 in whole degrees, from -180 to 180, truncated toward zero
     * by the int cast.
     */
    private int PointsAngle(float fx1, float fy1, float fx2, float fy2) {
        int angle;
        double deltaY = 0;
        double deltaX = 0;

        deltaY = (double) (fy2 - fy1);
        deltaX = (double) (fx2 - fx1);

        angle = (int) (Math.atan2(deltaY, deltaX) / Math.PI * 180);

        return angle;
    }

    /**
     * Maps a position to a cell index, using 221-wide columns, 217-high rows and 74 columns per
     * row. For example, (500, 300) gives row 1, column 2, index 76.
     */
    private int CheckXYLocation(float ffx, float ffy) {
        int oRow = (int) (ffy / 217);
        int oCol = (int) (ffx / 221);
        return oRow * 74 + oCol;
    }

    /**
     * Package-private; true when the last split call rewrote g_CompressData.
     */
    boolean bIsUp;
    private Boolean bIsDownFirstPackge = false;
    private Boolean bIsOID3 = false;
}
