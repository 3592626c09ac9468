/*
 * Builds a bordered table of inflated cells from an AutoWarpAdapter. setAdapter clears the layout
 * and computes one width per column. It then adds a horizontal row for every spanCount items, with
 * 1dp black lines between cells and after each row. buildSpanWidthMap must run before any cell is
 * added, because addColView reads spanMap. A row or column color of -1 removes that background
 * instead of setting a color.
 */
package com.welraria.group.util.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.widget.LinearLayoutCompat

import java.util.HashMap

class AutoWarpGirdView : LinearLayoutCompat {

    private var adapter: AutoWarpAdapter? = null

    private var spanMap = HashMap<Int, Int>()

    private fun init(attrs: AttributeSet?) {
        this.orientation = VERTICAL
    }

    fun setAdapter(adapter: AutoWarpAdapter) {
        this.adapter = adapter
        removeAllViews()
        buildSpanWidthMap(adapter)
        // Rounds up so a partly filled last row still gets a row; for example, count 7 and
        // spanCount 3 give 7 / 3 = 2 with remainder 1, so 3 rows.
        val rowCount = if (adapter.count % adapter.spanCount > 0) {
            adapter.count / adapter.spanCount + 1
        } else {
            adapter.count / adapter.spanCount
        }
        for (i in 0 until rowCount) {
            // The top border is added once, before the first row, and only when dividers are
            // enabled; the lines after each cell and each row are added either way.
            if (i == 0 && adapter.enableDivider()) {
                addHorizontalLine()
            }
            val rowGroup = addRowGroup()
            val rowBgColor = adapter.getRowBgColor(i)
            Log.e("???RBG", rowBgColor.toString())
            if (rowBgColor == -1) {
                rowGroup.background = null
            } else {
                rowGroup.setBackgroundColor(rowBgColor)
            }
            // j covers every slot of the row, so the last row runs past count and fills with cells
            // flagged as empty; j % spanCount gives the column for the width and the column color.
            for (j in i * adapter.spanCount until (i + 1) * adapter.spanCount) {
                //第一个itemView前需要画VerticalLine
                if (j % adapter.spanCount == 0) {
                    addVerticalLine(rowGroup)
                }
                val itemView = addColView(rowGroup, i, j, spanMap[j % adapter.spanCount])
                val colBgColor = adapter.getColBgColor(j % adapter.spanCount)
                if (colBgColor == -1) {
                    itemView.background = null
                } else {
                    itemView.setBackgroundColor(colBgColor)
                }
                addVerticalLine(rowGroup)
            }
            addHorizontalLine()
        }
    }

    private fun addVerticalLine(row: LinearLayout) {
        val vLine = View(context)
        vLine.setBackgroundColor(Color.BLACK)
        row.addView(vLine)
        val vLP = vLine.layoutParams
        vLP.width = dp2px(context, 1f).toInt()
        vLP.height = ViewGroup.LayoutParams.MATCH_PARENT
    }

    private fun addHorizontalLine() {
        val hLine = View(context)
        hLine.setBackgroundColor(Color.BLACK)
        this.addView(hLine)
        val hLP = hLine.layoutParams
        hLP.height = dp2px(context, 1f).toInt()
        hLP.width = ViewGroup.LayoutParams.MATCH_PARENT
    }

    /**
     * Each column gets the largest of itemViewMinWidth and every measured width plus left and
     * right padding in that column; for example, min 80 and measures 60 and 120 with padding 10
     * and 10 give 140.
     */
    private fun buildSpanWidthMap(adapter: AutoWarpAdapter) {
        spanMap = HashMap()
        for (i in 0 until adapter.count) {
            val col = i % adapter.spanCount
            if (!spanMap.containsKey(col)) {
                spanMap[col] = adapter.itemViewMinWidth
            }
            var currentMeasureWidth = adapter.getMeasureWidth(i)
            currentMeasureWidth = if (adapter.itemViewPadding != null) {
                currentMeasureWidth + adapter.itemViewPadding!!.left + adapter.itemViewPadding!!.right
            } else {
                currentMeasureWidth
            }
            if (spanMap[col]!!.toFloat() < currentMeasureWidth) {
                spanMap[col] = currentMeasureWidth.toInt()
            }
        }
    }

    private fun addColView(rowGroup: LinearLayout, row: Int, position: Int, width: Int?): View {
        val itemView = LayoutInflater.from(context)
            .inflate(adapter!!.itemViewLayoutId, rowGroup, false)
        if (adapter!!.itemViewPadding != null) {
            itemView.setPadding(
                adapter!!.itemViewPadding!!.left,
                adapter!!.itemViewPadding!!.top,
                adapter!!.itemViewPadding!!.right,
                adapter!!.itemViewPadding!!.bottom
            )
        }
        rowGroup.addView(itemView)
        // Slots at or past adapter.count are passed with isEmpty true so the adapter can fill them
        // as blanks.
        adapter?.buildItemView(row, position, itemView, position >= adapter!!.count)
        // A null width, for a column with no real items, keeps the width from the inflated layout.
        width?.let {
            val layoutParams = itemView.layoutParams as LinearLayout.LayoutParams
            layoutParams.width = width
        }
        return itemView
    }

    private fun addRowGroup(): LinearLayout {
        val rowGroup = LinearLayout(context)
        rowGroup.orientation = HORIZONTAL
        rowGroup.gravity = Gravity.CENTER_VERTICAL
        this.addView(rowGroup)
        return rowGroup
    }

    private fun dp2px(context: Context, dipValue: Float): Float {
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 makes the caller's toInt round to the nearest pixel; for example, density
        // 2.75 gives 3.25, then 3 px.
        return dipValue * scale + 0.5f
    }

    constructor(context: Context) : super(context) {
        init(null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(attrs)
    }
}
