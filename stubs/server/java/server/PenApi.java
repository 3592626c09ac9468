/*
 * Registers Server handlers that read and change pen rows in State. bindPen, removePen and
 * renamePen find a pen by zbSerial; removePen and renamePen go through myPen, which requires the
 * pen's userId to equal the caller's. penAuthApply stores an application row, and if no pen has
 * that tdSerial it adds an unbound pen whose zbSerial is "ZB" plus tdSerial. penInfo cuts a pen
 * row down to the fields the replies carry.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * Pens. The table "pens" is the catalogue of known pens {zbSerial, penSerial, tdSerial, penName,
 * batteryPercent, dotType, userId ("" = not bound), useCount}; an authorisation request adds a pen.
 */
public class PenApi {

    static void register() {
        Server.on("getPenInfo", req -> {
            List<Object> serials = JSON.parseArray(req.raw().isEmpty() ? "[]" : req.raw());
            JSONArray list = new JSONArray();
            for (Object serial : serials) {
                JSONObject pen = State.find("pens", "tdSerial", serial);
                if (pen != null) {
                    list.add(penInfo(pen));
                }
            }
            return State.page(list, 1, 0);
        });

        Server.on("bindPen", req -> {
            String userId = req.userId();
            JSONObject pen = State.get("pens", "zbSerial", req.need("zbSerial"), "未找到该笔");
            String owner = pen.getString("userId");
            if (owner != null && !owner.isEmpty() && !owner.equals(userId)) {
                throw new ApiError("该笔已被其他账号绑定");
            }
            pen.put("userId", userId);
            String name = req.str("penName");
            if (name != null && !name.trim().isEmpty()) {
                pen.put("penName", name.trim());
            }
            return penInfo(pen);
        });

        Server.on("removePen", req -> {
            myPen(req).put("userId", "");
            return true;
        });

        Server.on("renamePen", req -> {
            myPen(req).put("penName", req.need("penName").trim());
            return true;
        });

        Server.on("addPenUse", req -> {
            req.user();
            String zbSerial = req.str("zbSerial");
            if (zbSerial != null) {
                JSONObject pen = State.get("pens", "zbSerial", zbSerial, "未找到该笔");
                pen.put("useCount", pen.getIntValue("useCount") + 1);
            }
            return true;
        });

        // The request is granted at once: the pen joins the catalogue and the answer goes out by SMS.
        Server.on("penAuthApply", req -> {
            String userId = req.userId();
            String tdSerial = req.need("tdSerial");
            JSONObject apply = new JSONObject();
            apply.put("id", State.newId());
            apply.put("userId", userId);
            apply.put("penSerial", req.str("penSerial"));
            apply.put("tdSerial", tdSerial);
            apply.put("penSource", req.str("penSource"));
            apply.put("mobile", req.str("mobile"));
            apply.put("createTime", State.now());
            State.add("penApplies", apply);
            if (State.find("pens", "tdSerial", tdSerial) == null) {
                JSONObject pen = new JSONObject();
                pen.put("zbSerial", "ZB" + tdSerial);
                pen.put("penSerial", req.str("penSerial"));
                pen.put("tdSerial", tdSerial);
                pen.put("penName", "智能笔" + tdSerial.substring(Math.max(0, tdSerial.length() - 4)));
                pen.put("batteryPercent", "100");
                pen.put("dotType", 0);
                pen.put("userId", "");
                pen.put("useCount", 0);
                State.add("pens", pen);
            }
            Server.log("短信 " + req.str("mobile") + ": 您的笔 " + tdSerial + " 已通过授权");
            return true;
        });

        Server.on("check", req -> {
            req.user();
            return true;
        });
    }

    private static JSONObject myPen(Req req) {
        JSONObject pen = State.get("pens", "zbSerial", req.need("zbSerial"), "未找到该笔");
        if (!req.userId().equals(pen.getString("userId"))) {
            throw new ApiError("该笔未绑定到当前账号");
        }
        return pen;
    }

    /** PenInfoModel {penName, penSerial, tdSerial, zbSerial, batteryPercent, dotType}. */
    static JSONObject penInfo(JSONObject pen) {
        return State.pick(pen, "penName", "penSerial", "tdSerial", "zbSerial", "batteryPercent", "dotType");
    }
}
