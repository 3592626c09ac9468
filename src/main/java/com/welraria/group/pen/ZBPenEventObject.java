/*
 * Pairs a pen event kind with its arguments, both fixed at construction. The kind decides how many
 * arguments there are and how receivers cast them.
 */
package com.welraria.group.pen;

/**
 * 发给界面的笔事件：事件类型和参数数组。getEventParams() 返回构造时传入的同一个数组（可能为null）。
 */
public class ZBPenEventObject {
    private ZBPenEventEnum penEventEnum;
    private Object[] eventParams;

    public ZBPenEventObject(ZBPenEventEnum penEventEnum, Object[] eventParams) {
        this.penEventEnum = penEventEnum;
        this.eventParams = eventParams;
    }

    public ZBPenEventEnum getPenEventEnum() {
        return penEventEnum;
    }

    public Object[] getEventParams() {
        return eventParams;
    }
}
