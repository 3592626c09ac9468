/*
 * Maps the integer codes of page function areas to constants, with media codes from 101 and
 * function-key codes from 1; parse does a linear scan and falls back to Unknown.
 */
package com.welraria.functionkey;

/**
 * 点阵页面上的功能区类型：多媒体（101-104）与功能键（1-9）
 */
public enum ZBFunctionKeyEnum {
    /**
     * 未知类型（parse 找不到对应值时返回）
     */
    Unknown(0),
    Eraser(1),
    ColorChange(2),
    ThicknessChange(3),
    Collect(4),
    ToPage(5),
    PageChange(6),
    Label(7),
    AudioRecord(8),
    Share(9),
    Vedio(101),
    Voice(102),
    Pic(103),
    Url(104);

    private final int value;

    ZBFunctionKeyEnum(int value) {
        this.value = value;
    }

    /**
     * 按类型值查找，找不到返回 Unknown
     */
    public static ZBFunctionKeyEnum parse(int value) {
        // Code 0 returns Unknown itself, and any unlisted code such as 10 returns Unknown too, so
        // callers cannot tell the two apart.
        for (ZBFunctionKeyEnum item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return Unknown;
    }
}
