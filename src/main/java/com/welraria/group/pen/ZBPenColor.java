/*
 * Fixed palette of ten pen colours, each carrying its hex string.
 */
package com.welraria.group.pen;

/**
 * 笔颜色。getName() 是保存的颜色值（Color.parseColor 可解析）；getEnum 按颜色值反查，未知颜色按黑色处理。
 */
public enum ZBPenColor {
    paint_red("#FF0000"),
    paint_orange("#FF8C00"),
    paint_yellow("#FFD700"),
    paint_green("#00B050"),
    paint_purple("#8A2BE2"),
    paint_black("#000000"),
    paint_gray("#808080"),
    paint_lightgray("#C0C0C0"),
    paint_blue("#0000FF"),
    paint_lightblue("#00BFFF");
    private String name;

    private ZBPenColor(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public static ZBPenColor getEnum(String name) {
        for (ZBPenColor item : values()) {
            // The match ignores case, so "#ff0000" finds paint_red. A null name matches nothing
            // and falls through to black.
            if (item.name.equalsIgnoreCase(name))
                return item;
        }
        return paint_black;
    }
}
