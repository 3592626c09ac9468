/*
 * Converts stroke points to and from compact path text and builds a smoothed android Path for
 * drawing.
 */
package com.welraria.common;

import android.graphics.Path;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 笔迹点与保存的路径文本互转，以及生成绘制用的平滑路径。
 * 路径文本是SVG路径数据："M x y L x y L x y ..."（整数笔迹坐标；笔压不保存，解析出的点 f 为0）。
 */
public class ZBStrokeUtil {

    //点列表转SVG路径文本，空列表得到空串
    public static String getSvgPointsPath(List<ZBStrokePoint> points) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < points.size(); i++) {
            ZBStrokePoint point = points.get(i);
            if (i > 0)
                builder.append(' ');
            // Example: points (10,20) and (30,40) give M10 20 L30 40, with no space after the
            // command letter.
            builder.append(i == 0 ? 'M' : 'L').append(point.getX()).append(' ').append(point.getY());
        }
        return builder.toString();
    }

    //SVG路径文本转点列表（可修改的新列表）；M/L命令之间的数字按 x y 成对读取，也接受逗号分隔和小数
    public static List<ZBStrokePoint> getPoints(String path) {
        List<ZBStrokePoint> points = new ArrayList<>();
        if (TextUtils.isEmpty(path))
            return points;

        // Splitting on command letters, commas and whitespace leaves an empty first item from the
        // leading M, which is skipped below. Any other letter, such as C or Z, stays in an item
        // and makes parseFloat throw NumberFormatException.
        String[] items = path.trim().split("[MmLl,\\s]+");
        List<Float> numbers = new ArrayList<>();
        for (String item : items) {
            if (item.length() > 0)
                numbers.add(Float.parseFloat(item));
        }
        // Values are rounded to the nearest int, so M1.6,2 L3 4 gives (2,2) and (3,4). An odd
        // trailing number is dropped.
        for (int i = 0; i + 1 < numbers.size(); i += 2) {
            ZBStrokePoint point = new ZBStrokePoint();
            point.setX(Math.round(numbers.get(i)));
            point.setY(Math.round(numbers.get(i + 1)));
            points.add(point);
        }
        return points;
    }

    //按相邻点中点做二次贝塞尔平滑，坐标乘以 scale；没有点时返回 null
    public static Path buildBezierPath(List<ZBStrokePoint> points, float scale) {
        if (points == null || points.size() == 0)
            return null;

        Path path = new Path();
        ZBStrokePoint first = points.get(0);
        float lastX = first.getX() * scale;
        float lastY = first.getY() * scale;
        path.moveTo(lastX, lastY);

        if (points.size() == 1) {
            //单点也画出一个圆点
            path.lineTo(lastX + 0.1f, lastY);
            return path;
        }

        for (int i = 1; i < points.size(); i++) {
            float x = points.get(i).getX() * scale;
            float y = points.get(i).getY() * scale;
            // Each point is the control point, and the midpoint to the next point is the end
            // point, which rounds the corners. Example: scaled points (0,0), (10,0), (20,10) curve
            // to (5,0) and then to (15,5).
            path.quadTo(lastX, lastY, (lastX + x) / 2, (lastY + y) / 2);
            lastX = x;
            lastY = y;
        }
        // The curves stop at midpoints, so a final straight segment reaches the last point.
        path.lineTo(lastX, lastY);
        return path;
    }
}
