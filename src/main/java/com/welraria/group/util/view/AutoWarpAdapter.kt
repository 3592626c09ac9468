package com.welraria.group.util.view

import android.graphics.Rect
import android.view.View

/**
 * Supplies cells to AutoWarpGirdView. spanCount must be greater than zero, since the grid divides
 * count by it. A color of -1 from getRowBgColor or getColBgColor leaves no background.
 * buildItemView also runs for the filler cells of the last row, with isEmpty true.
 */
abstract class AutoWarpAdapter {

    /**
     * 每行展示的个数
     *
     * @return 返回每行展示的个数
     */
    abstract val spanCount: Int

    /**
     * 显示的总数
     *
     * @return 返回显示的总数
     */
    abstract val count: Int

    /**
     * 获取每个item的最小宽度
     *
     * @return item的宽度
     */
    abstract val itemViewMinWidth: Int

    /**
     * 获取每个item的布局
     *
     * @return itemView
     */
    abstract val itemViewLayoutId: Int

    /**
     * 获取每个单元格的内边距
     * @return 包含四个内边距的Rect
     */
    abstract val itemViewPadding: Rect?

    /**
     * 是否启用分割线
     *
     * @return true 使用  false 不使用
     */
    abstract fun enableDivider(): Boolean

    /**
     * 获取改position下的item展示内容的宽度
     *
     * @param position position
     * @return 动态的内容宽度，需要对内容经过测量
     */
    abstract fun getMeasureWidth(position: Int): Float

    /**
     * 设置rowView背景
     *
     * @param row row位置，单独行的位置
     * @return 设置的颜色 [Color]
     */
    abstract fun getRowBgColor(row: Int): Int

    /**
     * 设置colView背景
     *
     * @param col col位置，单独列的位置
     * @return 设置的颜色 [Color]
     */
    abstract fun getColBgColor(col: Int): Int

    /**
     * 设置每个item显示的内容
     *
     * @param itemView itemView
     * @param position position
     */
    abstract fun buildItemView(row: Int, position: Int, itemView: View, isEmpty: Boolean)
}
