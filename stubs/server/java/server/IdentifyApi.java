package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Identify of forms. The fields of a form page come from the seed (table "formDesigns" {designId,
 * formId, page, identifyName, identifyType 文本/数值/日期/时间/勾选..., isTable, num, tableType,
 * itemValue, rowNum, colNum, sort, x, y, width, height}, in mm of the page). Recognition reads the
 * strokes of the user record's page: a stroke belongs to the field that holds the centre of its box
 * (stroke coordinates are mm x 80/3). Without a real handwriting reader the value says what the ink
 * shows: 勾选 and table cells "Y"/"N", 日期/时间 the time the field was first written, 数值 the
 * number of strokes, other fields "已书写N笔" ("" when empty). Results are kept in table
 * "identifyResults" (IdentifyModel rows without strokeList); values the user saved stay as saved.
 */
public class IdentifyApi {

    private static final double DOTS_PER_MM = 80 / 3.0;

    private static final String[] MODEL_KEYS = {"designId", "identifyId", "identifyName", "identifyType", "identifyValue",
            "itemValue", "num", "recordId", "img", "tableType", "height", "width", "x", "y", "isModify", "isTable", "page",
            "sort", "colNum", "rowNum"};

    static void register() {
        Server.on("queryLastIdentify", req -> {
            JSONObject ur = RecordApi.userRecord(req, req.need("userRecordId"));
            int page = req.intv("pageNum");
            JSONArray strokes = StrokeApi.strokes(ur.getString("id"), page, Long.MAX_VALUE);
            List<JSONObject> results = new ArrayList<>();
            for (JSONObject r : State.where("identifyResults", "recordId", ur.getString("id"))) {
                if (r.getIntValue("page") == page) {
                    results.add(withStrokes(r, strokes));
                }
            }
            results.sort((a, b) -> a.getIntValue("sort") - b.getIntValue("sort"));
            return State.array(results);
        });

        // 识别: reads every field of the page again; fields the user corrected keep their value.
        Server.on("queryResult", req -> {
            JSONObject ur = RecordApi.userRecord(req, req.need("userRecordId"));
            int page = req.intv("pageNum");
            JSONArray strokes = StrokeApi.strokes(ur.getString("id"), page, Long.MAX_VALUE);
            JSONArray list = new JSONArray();
            for (JSONObject design : designs(ur, page)) {
                JSONObject saved = saved(design.getString("designId"), page, ur.getString("id"));
                if (saved == null || saved.getIntValue("isModify") == 0) {
                    saved = save(recognise(design, ur.getString("id"), strokes));
                }
                list.add(withStrokes(saved, strokes));
            }
            return list;
        });

        Server.on("singleIdentify", req -> {
            JSONObject ur = RecordApi.userRecord(req, req.need("userRecordId"));
            int page = req.intv("pageNum");
            JSONObject design = design(req.need("designId"));
            return recognise(design, ur.getString("id"), StrokeApi.strokes(ur.getString("id"), page, Long.MAX_VALUE));
        });

        Server.on("saveSingleResult", req -> {
            JSONObject model = JSON.parseObject(req.raw());
            if (model == null) {
                throw new ApiError("缺少识别结果");
            }
            JSONObject ur = RecordApi.userRecord(req, model.getString("recordId"));
            model.put("recordId", ur.getString("id"));
            JSONObject saved = save(model);
            return withStrokes(saved, StrokeApi.strokes(ur.getString("id"), saved.getIntValue("page"), Long.MAX_VALUE));
        });

        Server.on("tableInfo", req -> {
            JSONObject ur = RecordApi.userRecord(req, req.need("userRecordId"));
            int page = req.intv("pageNum");
            JSONObject first = design(req.need("designId"));
            String num = req.str("num") == null ? first.getString("num") : req.str("num");
            double x1 = Double.MAX_VALUE, y1 = Double.MAX_VALUE, x2 = 0, y2 = 0;
            for (JSONObject cell : State.where("formDesigns", "formId", first.getString("formId"))) {
                if (cell.getIntValue("page") == first.getIntValue("page") && num.equals(cell.getString("num"))) {
                    x1 = Math.min(x1, cell.getDoubleValue("x"));
                    y1 = Math.min(y1, cell.getDoubleValue("y"));
                    x2 = Math.max(x2, cell.getDoubleValue("x") + cell.getDoubleValue("width"));
                    y2 = Math.max(y2, cell.getDoubleValue("y") + cell.getDoubleValue("height"));
                }
            }
            JSONObject table = new JSONObject(true);
            table.put("x", x1);
            table.put("y", y1);
            table.put("width", x2 - x1);
            table.put("height", y2 - y1);
            table.put("strokeList", inArea(StrokeApi.strokes(ur.getString("id"), page, Long.MAX_VALUE), table));
            return table;
        });

        Server.on("queryTableIdentify", req -> {
            JSONObject ur = RecordApi.userRecord(req, req.need("userRecordId"));
            int page = req.intv("pageNum");
            String num = req.need("num");
            JSONArray strokes = StrokeApi.strokes(ur.getString("id"), page, Long.MAX_VALUE);
            JSONArray cells = new JSONArray();
            for (JSONObject design : designs(ur, page)) {
                if (num.equals(design.getString("num"))) {
                    cells.add(save(recognise(design, ur.getString("id"), strokes)));
                }
            }
            JSONObject result = new JSONObject();
            result.put("num", num);
            result.put("list", cells);
            return result;
        });
    }

    /** The fields of the form page a user record is written in, in sort order. */
    private static List<JSONObject> designs(JSONObject ur, int page) {
        JSONObject record = State.find("records", "id", ur.getString("qunRecordId"));
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject d : State.where("formDesigns", "formId", record.getString("resourceId"))) {
            if (d.getIntValue("page") == page) {
                list.add(d);
            }
        }
        list.sort((a, b) -> a.getIntValue("sort") - b.getIntValue("sort"));
        return list;
    }

    private static JSONObject design(String designId) {
        return State.get("formDesigns", "designId", designId, "表单字段不存在");
    }

    private static JSONObject saved(String designId, int page, String recordId) {
        for (JSONObject r : State.where("identifyResults", "recordId", recordId)) {
            if (designId.equals(r.getString("designId")) && r.getIntValue("page") == page) {
                return r;
            }
        }
        return null;
    }

    /** Stores a result: replaces the row of its identifyId, else of its field, page and record. */
    private static JSONObject save(JSONObject model) {
        String id = model.getString("identifyId");
        JSONObject row = id == null || id.isEmpty() ? null : State.find("identifyResults", "identifyId", id);
        if (row == null) {
            row = saved(model.getString("designId"), model.getIntValue("page"), model.getString("recordId"));
        }
        if (row == null) {
            row = new JSONObject(true);
            row.put("identifyId", State.newId());
            State.add("identifyResults", row);
        }
        for (String key : MODEL_KEYS) {
            if (!key.equals("identifyId") && model.containsKey(key)) {
                row.put(key, model.get(key));
            }
        }
        return row;
    }

    /** The IdentifyModel of a field, read from the strokes of the page. */
    private static JSONObject recognise(JSONObject design, String recordId, JSONArray pageStrokes) {
        JSONObject model = State.pick(design, "designId", "identifyName", "identifyType", "itemValue", "num", "tableType",
                "height", "width", "x", "y", "isTable", "page", "sort", "colNum", "rowNum");
        JSONObject saved = saved(design.getString("designId"), design.getIntValue("page"), recordId);
        model.put("identifyId", saved == null ? "" : saved.getString("identifyId"));
        model.put("recordId", recordId);
        model.put("img", "");
        model.put("isModify", 0);
        JSONArray ink = inArea(pageStrokes, design);
        String type = design.getString("identifyType");
        String value;
        if (design.getIntValue("isTable") == 1 || "勾选".equals(type)) {
            value = ink.isEmpty() ? "N" : "Y";
        } else if (ink.isEmpty()) {
            value = "";
        } else if ("日期".equals(type)) {
            value = new SimpleDateFormat("yyyy.M.d").format(new Date(firstTime(ink)));
        } else if ("时间".equals(type)) {
            value = new SimpleDateFormat("HH:mm:ss").format(new Date(firstTime(ink)));
        } else if ("数值".equals(type)) {
            value = String.valueOf(ink.size());
        } else {
            value = "已书写" + ink.size() + "笔";
        }
        model.put("identifyValue", value);
        model.put("strokeList", ink);
        return model;
    }

    private static JSONObject withStrokes(JSONObject row, JSONArray pageStrokes) {
        JSONObject model = State.pick(row, MODEL_KEYS);
        model.put("strokeList", inArea(pageStrokes, row));
        return model;
    }

    private static long firstTime(JSONArray strokes) {
        long first = Long.MAX_VALUE;
        for (Object o : strokes) {
            first = Math.min(first, ((JSONObject) o).getLongValue("st"));
        }
        return first;
    }

    /** The strokes whose box centre lies in the area {x, y, width, height} (mm). */
    private static JSONArray inArea(JSONArray strokes, JSONObject area) {
        double x = area.getDoubleValue("x");
        double y = area.getDoubleValue("y");
        JSONArray list = new JSONArray();
        for (Object o : strokes) {
            double[] c = centre((JSONObject) o);
            if (c[0] >= x && c[0] <= x + area.getDoubleValue("width") && c[1] >= y && c[1] <= y + area.getDoubleValue("height")) {
                list.add(o);
            }
        }
        return list;
    }

    /** The centre of a stroke's box in mm, from its point path "M x y L x y ..." (or its first point). */
    private static double[] centre(JSONObject stroke) {
        double minX = stroke.getDoubleValue("x1"), maxX = minX, minY = stroke.getDoubleValue("y1"), maxY = minY;
        String p = stroke.getString("p");
        if (p != null && !p.trim().isEmpty()) {
            String[] items = p.trim().split("[MmLl,\\s]+");
            List<Double> numbers = new ArrayList<>();
            for (String item : items) {
                if (!item.isEmpty()) {
                    numbers.add(Double.parseDouble(item));
                }
            }
            if (numbers.size() >= 2) {
                minX = maxX = numbers.get(0);
                minY = maxY = numbers.get(1);
            }
            for (int i = 0; i + 1 < numbers.size(); i += 2) {
                minX = Math.min(minX, numbers.get(i));
                maxX = Math.max(maxX, numbers.get(i));
                minY = Math.min(minY, numbers.get(i + 1));
                maxY = Math.max(maxY, numbers.get(i + 1));
            }
        }
        return new double[]{(minX + maxX) / 2 / DOTS_PER_MM, (minY + maxY) / 2 / DOTS_PER_MM};
    }
}
