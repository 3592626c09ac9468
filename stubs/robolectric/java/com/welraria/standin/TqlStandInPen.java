// Stand-in for a TQL Bluetooth smart pen: the device side of the com.midera.tqlpencomm SDK, for
// Robolectric runs only. It advertises (ShadowBluetoothLeScanner), accepts the GATT connection of
// its address (ShadowBluetoothDevice interceptor + ShadowBluetoothGatt), offers the pen's GATT
// profile (f100/f101+f102, fff0/fff1, f200/f201+f202 with CCCD 2902), acknowledges every descriptor
// and characteristic write asynchronously on the main looper, answers the commands the SDK parses
// and sends 10-byte stroke records (online on fff1, stored offline records on f202).
package com.welraria.standin;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class TqlStandInPen {
    public static final String DEFAULT_MAC = "C0:DE:00:00:7E:01";
    public static final int PEN_TYPE = 3;      // 应答 0xE5：型号3 会让 SDK 自动请求离线数量(0xC1)
    public static final int DOT_TYPE = 0;      // 应答 0xE7：0 = 不做角度校正
    public static final int DEFAULT_FORCE = 300;
    private static final int DT_MS = 10;       // 相邻两点的时间差
    private static final long EPOCH_2010 = 1262275200000L;

    private static final UUID CCCD = uuid("2902");
    private static final UUID CMD_SERVICE = uuid("f100");
    private static final UUID CMD_NOTIFY = uuid("f101");
    private static final UUID CMD_WRITE = uuid("f102");
    private static final UUID STROKE_SERVICE = uuid("fff0");
    private static final UUID STROKE_NOTIFY = uuid("fff1");
    private static final UUID DATA_SERVICE = uuid("f200");
    private static final UUID DATA_WRITE = uuid("f201");
    private static final UUID OFFLINE_NOTIFY = uuid("f202");

    private final String mac;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<byte[]> received = new ArrayList<>();
    private final List<byte[]> offlineRecords = new ArrayList<>();
    private final Set<UUID> notifying = new HashSet<>();
    private BluetoothGatt gatt;
    private BluetoothGattCallback appCallback;
    private BluetoothGattCharacteristic commandNotify, strokeNotify, offlineNotify;
    private int battery = 80;

    // 当前笔画：落笔点(整数码点)与计数
    private int downX, downY, counter;
    private int[] lastPoint;

    public TqlStandInPen() {
        this(DEFAULT_MAC);
    }

    public TqlStandInPen(String mac) {
        this.mac = mac.toUpperCase();
    }

    public String getMac() {
        return mac;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    /** Commands the app wrote, in order (f102 and f201). */
    public List<byte[]> getReceivedCommands() {
        return new ArrayList<>(received);
    }

    public boolean isConnected() {
        return gatt != null && ((ShadowBluetoothGatt) Shadow.extract(gatt)).isConnected();
    }

    /** Gives the phone BLE and turns Bluetooth on, starts advertising and waits for a connectGatt to this address. */
    public void install() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        ((ShadowBluetoothAdapter) Shadow.extract(adapter)).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        ShadowBluetoothDevice shadowDevice = Shadow.extract(device);
        shadowDevice.setName("TQL-Pen");
        shadowDevice.setGattConnectionInterceptor(new ShadowBluetoothDevice.BluetoothGattConnectionInterceptor() {
            @Override
            public void onNewGattConnection(BluetoothGatt newGatt) {
                accept(newGatt);
            }
        });
        // 广播：flags + 16位服务UUID f100/fff0 + 名称
        byte[] advert = {0x02, 0x01, 0x06, 0x05, 0x03, 0x00, (byte) 0xF1, (byte) 0xF0, (byte) 0xFF,
                0x08, 0x09, 'T', 'Q', 'L', '-', 'P', 'e', 'n'};
        ShadowBluetoothLeScanner scanner = Shadow.extract(adapter.getBluetoothLeScanner());
        // The scan result carries a fixed signal strength of -50, unlike a real pen, whose
        // measured signal strength changes with distance and surroundings.
        scanner.addScanResult(new ScanResult(device, ScanRecord.parseFromBytes(advert), -50, SystemClock.elapsedRealtimeNanos()));
    }

    /** The pen switches off / leaves range: the link drops with a clean disconnect. */
    public void powerOff() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (gatt != null) {
                    ((ShadowBluetoothGatt) Shadow.extract(gatt)).notifyDisconnection(mac);
                }
            }
        });
    }

    /*********** 书写(页地址 "section.owner.book.page"，坐标为码点，保留两位小数) ***********/

    public void writeStroke(String pageAddress, float[][] points) {
        sendStroke(STROKE_NOTIFY, strokeRecords(pageAddress, points));
    }

    public void penDown(String pageAddress, float x, float y) {
        sendStroke(STROKE_NOTIFY, downRecords(pageAddress, x, y, DEFAULT_FORCE));
    }

    public void penMove(float x, float y) {
        sendStroke(STROKE_NOTIFY, Arrays.asList(moveRecord(point(x, y), DEFAULT_FORCE)));
    }

    public void penUp() {
        sendStroke(STROKE_NOTIFY, upRecords());
    }

    /** Stores a stroke written while not connected; reported by 0xC1 and sent on f202 after 0xC2 01. */
    public void addOfflineStroke(String pageAddress, float[][] points) {
        offlineRecords.addAll(strokeRecords(pageAddress, points));
    }

    public int getOfflineRecordCount() {
        return offlineRecords.size();
    }

    private List<byte[]> strokeRecords(String pageAddress, float[][] points) {
        List<byte[]> records = new ArrayList<>(downRecords(pageAddress, points[0][0], points[0][1], DEFAULT_FORCE));
        for (int i = 1; i < points.length; i++) {
            records.add(moveRecord(point(points[i][0], points[i][1]), DEFAULT_FORCE));
        }
        records.addAll(upRecords());
        return records;
    }

    /** Pen-down: FE x1 + FE x2, 16 bytes of page address, position, force and time (see PenDataV2.downAnalysis). */
    private List<byte[]> downRecords(String pageAddress, float fx, float fy, int force) {
        String[] parts = pageAddress.split("\\.");
        int section = Integer.parseInt(parts[0]);
        int owner = Integer.parseInt(parts[1]);
        int book = Integer.parseInt(parts[2]);
        int page = Integer.parseInt(parts[3]);
        if (section > 2 || owner > 255 || book > 1023 || page > 255) {
            throw new IllegalArgumentException("page address out of range: " + pageAddress);
        }
        int[] p = point(fx, fy);
        downX = p[0];
        downY = p[1];
        counter = 0;
        int bl = book & 0x1F;
        int bh = (book >> 5) & 0x1F;
        int x0 = ((section & 1) << 6) | ((owner & 0xF) << 2) | ((bl >> 3) & 3);
        int x1 = ((bl & 7) << 5) | ((page & 0xF) << 1) | ((p[0] >> 8) & 1);
        int y0 = (((section >> 1) & 1) << 6) | (((owner >> 4) & 0xF) << 2) | ((bh >> 3) & 3);
        int y1 = ((bh & 7) << 5) | (((page >> 4) & 0xF) << 1) | ((p[1] >> 8) & 1);
        int yy = (y0 << 16) | (y1 << 8) | (p[1] & 0xFF);
        int angle = 0;
        // The pen-down time comes from the host's System.currentTimeMillis and is counted from
        // EPOCH_2010, not from a clock inside the pen.
        long seconds = (System.currentTimeMillis() - EPOCH_2010) / 1000;
        byte[] b = new byte[16];
        b[1] = (byte) x0;
        b[2] = (byte) x1;
        b[3] = (byte) p[0];
        b[4] = (byte) ((p[2] << 1) | ((yy >> 22) & 1));
        b[5] = (byte) (yy >> 14);
        b[6] = (byte) (yy >> 6);
        b[7] = (byte) (((yy & 0x3F) << 2) | ((p[3] >> 5) & 3));
        b[8] = (byte) (((p[3] & 0x1F) << 3) | ((angle >> 6) & 7));
        b[9] = (byte) (((angle & 0x3F) << 2) | ((force >> 8) & 3));
        b[10] = (byte) force;
        b[11] = (byte) counter++;
        for (int i = 0; i < 4; i++) {
            b[12 + i] = (byte) (seconds >> (8 * i));
        }
        byte[] first = new byte[10];
        byte[] second = new byte[10];
        first[0] = second[0] = (byte) 0xFE;
        first[1] = 0x01;
        second[1] = 0x02;
        System.arraycopy(b, 0, first, 2, 8);
        System.arraycopy(b, 8, second, 2, 8);
        lastPoint = p;
        return Arrays.asList(first, second);
    }

    /** Move: FC dt + offset from the pen-down point (|d| <= 255), fraction, angle, force, counter. */
    private byte[] moveRecord(int[] p, int force) {
        int dx = p[0] - downX;
        int dy = p[1] - downY;
        if (Math.abs(dx) > 255 || Math.abs(dy) > 255) {
            throw new IllegalArgumentException("move more than 255 units from the pen-down point");
        }
        int adx = Math.abs(dx);
        int ady = Math.abs(dy);
        int angle = 0;
        byte[] r = new byte[10];
        r[0] = (byte) 0xFC;
        // Every move record carries the same DT_MS gap of 10 ms, however much time passes between
        // penMove calls, unlike a real pen, whose samples carry the time that actually passed.
        r[1] = (byte) DT_MS;
        r[2] = (byte) (((dx >= 0 ? 1 : 0) << 2) | ((adx >> 6) & 3));
        r[3] = (byte) (((adx & 0x3F) << 2) | ((p[2] >> 5) & 3));
        r[4] = (byte) (((p[2] & 0x1F) << 3) | ((dy >= 0 ? 1 : 0) << 2) | ((ady >> 6) & 3));
        r[5] = (byte) (((ady & 0x3F) << 2) | ((p[3] >> 5) & 3));
        r[6] = (byte) (((p[3] & 0x1F) << 3) | ((angle >> 6) & 7));
        r[7] = (byte) (((angle & 0x3F) << 2) | ((force >> 8) & 3));
        r[8] = (byte) force;
        r[9] = (byte) counter++;
        lastPoint = p;
        return r;
    }

    /** Pen-up: three zero-force records at the last position (the SDK ends a stroke on the third). */
    private List<byte[]> upRecords() {
        List<byte[]> records = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            records.add(moveRecord(lastPoint, 0));
        }
        return records;
    }

    /** {x, y, fx 1/128, fy 1/128} from a coordinate with two decimals. */
    private static int[] point(float x, float y) {
        int hx = Math.round(x * 100);
        int hy = Math.round(y * 100);
        if (hx < 0 || hy < 0 || hx >= 51200 || hy >= 51200) {
            throw new IllegalArgumentException("coordinate out of 0..511.99");
        }
        return new int[]{hx / 100, hy / 100, ((hx % 100) * 128 + 99) / 100, ((hy % 100) * 128 + 99) / 100};
    }

    /*********** GATT 端 ***********/

    private void accept(BluetoothGatt newGatt) {
        gatt = newGatt;
        notifying.clear();
        final ShadowBluetoothGatt shadowGatt = Shadow.extract(newGatt);
        BluetoothGattService cmd = new BluetoothGattService(CMD_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        commandNotify = notifyChar(cmd, CMD_NOTIFY);
        writeChar(cmd, CMD_WRITE);
        BluetoothGattService stroke = new BluetoothGattService(STROKE_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        strokeNotify = notifyChar(stroke, STROKE_NOTIFY);
        BluetoothGattService data = new BluetoothGattService(DATA_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        offlineNotify = notifyChar(data, OFFLINE_NOTIFY);
        writeChar(data, DATA_WRITE);
        for (BluetoothGattService service : new BluetoothGattService[]{cmd, stroke, data}) {
            shadowGatt.addDiscoverableService(service);
        }
        shadowGatt.allowCharacteristicNotification(commandNotify);
        shadowGatt.allowCharacteristicNotification(strokeNotify);
        shadowGatt.allowCharacteristicNotification(offlineNotify);
        appCallback = shadowGatt.getGattCallback();
        shadowGatt.setGattCallback(penSide);
        handler.post(new Runnable() {
            @Override
            public void run() {
                shadowGatt.notifyConnection(mac);
            }
        });
    }

    private static BluetoothGattCharacteristic notifyChar(BluetoothGattService service, UUID uuid) {
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        c.addDescriptor(new BluetoothGattDescriptor(CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(c);
        return c;
    }

    private static void writeChar(BluetoothGattService service, UUID uuid) {
        service.addCharacteristic(new BluetoothGattCharacteristic(uuid,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE));
    }

    /** Sits between ShadowBluetoothGatt and the app's callback: every callback reaches the app later, on the main looper. */
    private final BluetoothGattCallback penSide = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(final BluetoothGatt g, final int status, final int newState) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    appCallback.onConnectionStateChange(g, status, newState);
                }
            });
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt g, final int status) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    appCallback.onServicesDiscovered(g, status);
                }
            });
        }

        @Override
        public void onDescriptorWrite(final BluetoothGatt g, final BluetoothGattDescriptor d, final int status) {
            if (Arrays.equals(d.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
                notifying.add(d.getCharacteristic().getUuid());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    appCallback.onDescriptorWrite(g, d, status);
                }
            });
        }

        @Override
        public void onCharacteristicWrite(final BluetoothGatt g, final BluetoothGattCharacteristic c, final int status) {
            final byte[] value = c.getValue() == null ? new byte[0] : c.getValue().clone();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    appCallback.onCharacteristicWrite(g, c, status);
                    received.add(value);
                    if (CMD_WRITE.equals(c.getUuid())) {
                        answer(value);
                    }
                }
            });
        }
    };

    /** Replies [code+1][len][payload] on f101 (status 00 = ok). */
    private void answer(byte[] v) {
        int code = v[0] & 0xFF;
        switch (code) {
            case 0xE4:
                reply(0xE5, PEN_TYPE);
                break;
            case 0xA8:
                reply(0xA9, battery, 0x00);
                break;
            case 0xA4:
                String[] hex = mac.split(":");
                int[] bytes = new int[hex.length];
                for (int i = 0; i < hex.length; i++) {
                    bytes[i] = Integer.parseInt(hex[i], 16);
                }
                reply(0xA5, bytes);
                break;
            case 0xE6:
                reply(0xE7, DOT_TYPE);
                break;
            case 0xC0:
                int size = offlineRecords.size() * 10;
                reply(0xC1, size & 0xFF, (size >> 8) & 0xFF, (size >> 16) & 0xFF, (size >> 24) & 0xFF);
                break;
            case 0xC2:
                if (v.length > 2 && v[2] == 0x01) {
                    reply(0xC3, 0x00);
                    sendStroke(OFFLINE_NOTIFY, offlineRecords);
                    reply(0xC5, 0x00);
                } else {
                    reply(0xC4, 0x00);
                }
                break;
            case 0xC8:
                offlineRecords.clear();
                reply(0xC9, 0x00);
                break;
            case 0xCA:
                reply(v.length > 2 && v[2] == 0x01 ? 0xCD : 0xCC, 0x00);
                break;
            case 0x90:
                reply(0x91, 0x00);
                break;
            case 0xA2: case 0xAC: case 0xB2: case 0xB4: case 0xBA: case 0xBE: case 0xC6:
            case 0xD2: case 0xDE: case 0xE8: case 0xEE: case 0xF2:
                reply(code + 1, 0x00);
                break;
            default:
                // 其余请求不应答，SDK 的超时会处理
                break;
        }
    }

    private void reply(int code, int... payload) {
        byte[] frame = new byte[payload.length + 2];
        frame[0] = (byte) code;
        frame[1] = (byte) payload.length;
        for (int i = 0; i < payload.length; i++) {
            frame[i + 2] = (byte) payload[i];
        }
        notifyApp(commandNotify, frame);
    }

    /** Records go out two per notification (20-byte ATT payload). */
    private void sendStroke(UUID channel, List<byte[]> records) {
        BluetoothGattCharacteristic c = channel.equals(OFFLINE_NOTIFY) ? offlineNotify : strokeNotify;
        for (int i = 0; i < records.size(); i += 2) {
            int n = Math.min(2, records.size() - i);
            byte[] packet = new byte[n * 10];
            for (int j = 0; j < n; j++) {
                System.arraycopy(records.get(i + j), 0, packet, j * 10, 10);
            }
            notifyApp(c, packet);
        }
    }

    private void notifyApp(final BluetoothGattCharacteristic c, final byte[] value) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (gatt != null && c != null && notifying.contains(c.getUuid())) {
                    c.setValue(value);
                    appCallback.onCharacteristicChanged(gatt, c);
                }
            }
        });
    }

    private static UUID uuid(String short16) {
        return UUID.fromString("0000" + short16 + "-0000-1000-8000-00805f9b34fb");
    }
}
