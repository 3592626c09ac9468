/*
 * Stateless converter from pen SDK objects (dots, scanned Bluetooth devices, full pen status) into
 * HashMaps of boxed values that a Flutter MethodChannel can carry.
 */
package helper;

import android.bluetooth.BluetoothDevice;

import com.midera.tqlpencomm.bean.Dot;
import com.midera.tqlpencomm.bean.PenStatus;

import java.util.HashMap;
import java.util.Map;

/**
 * 把笔 SDK 的数据转成通道可传的 Map（键为 Dart 端读取的名字）。
 */
public class PenHelper {

    public Map<String, Object> dotToMap(Dot dot) {
        Map<String, Object> map = new HashMap<>();
        map.put("section", dot.SectionID);
        map.put("owner", dot.OwnerID);
        map.put("book", dot.BookID);
        map.put("page", dot.PageID);
        // The integer part and the fraction are joined by treating the fraction as hundredths: x
        // 12 with fx 34 gives 12.34.
        map.put("x", dot.x + dot.fx / 100.0);
        map.put("y", dot.y + dot.fy / 100.0);
        map.put("force", dot.force);
        map.put("time", dot.timelong);
        // Any dot type other than PEN_DOWN or PEN_UP is reported as "move".
        String type = "move";
        if (dot.type == Dot.DotType.PEN_DOWN) {
            type = "down";
        } else if (dot.type == Dot.DotType.PEN_UP) {
            type = "up";
        }
        map.put("type", type);
        return map;
    }

    public Map<String, Object> deviceToMap(BluetoothDevice device, int rssi) {
        Map<String, Object> map = new HashMap<>();
        // BluetoothDevice.getName returns null when no name is known, and that null goes into the
        // map unchanged.
        map.put("name", device.getName());
        map.put("mac", device.getAddress());
        map.put("rssi", rssi);
        return map;
    }

    public Map<String, Object> statusToMap(PenStatus status) {
        Map<String, Object> map = new HashMap<>();
        map.put("name", status.mPenName);
        map.put("mac", status.mPenMac);
        map.put("type", status.mPenType);
        map.put("btFirmware", status.mBtFirmware);
        map.put("mcuVersion", status.mPenMcuVersion);
        map.put("battery", status.mPenBattery);
        map.put("memory", status.mPenMemory);
        return map;
    }
}
