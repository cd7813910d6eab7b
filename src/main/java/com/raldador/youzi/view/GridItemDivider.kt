/*
 * Adds spacing between the cells of a RecyclerView grid and paints that spacing in one colour.
 * getItemOffsets reserves the gap for each item from its layout position and the column count that
 * getSpanCount returns. onDraw then fills a band below each attached child and a band to its
 * right, using the shared Paint. The Paint's colour, alpha and stroke width come from the
 * constructor. Any layout manager other than GridLayoutManager is treated as one column.
 */
package com.raldador.youzi.view

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GridItemDivider(spacing: Int, color: Int, alpha: Int) : RecyclerView.ItemDecoration() {
    private var spacing: Int
    private val paint = Paint()

    private fun getSpanCount(parent: RecyclerView): Int {
        //列数
        val spanCount: Int
        val layoutManager = parent.layoutManager
        if (layoutManager is GridLayoutManager) {
            spanCount = layoutManager.spanCount
        } else {
            spanCount = 1
        }
        return spanCount
    }

    private fun drawHorizontal(c: Canvas, parent: RecyclerView) {
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            val left = child.left - params.leftMargin
            // The lower band reaches spacing past the right margin, so it also fills the corner
            // where this child's right band meets the gap below.
            val right = child.right + params.rightMargin + spacing
            val top = child.bottom + params.bottomMargin
            val bottom = top + spacing
            val rect = Rect(left, top, right, bottom)
            c.drawRect(rect, paint)
        }
    }

    /**
     * Draws a band spacing wide to the right of each child, covering its height plus its vertical
     * margins.
     */
    private fun drawVertical(c: Canvas, parent: RecyclerView) {
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            val top = child.top - params.topMargin
            val bottom = child.bottom + params.bottomMargin
            val left = child.right + params.rightMargin
            val right = left + spacing
            val rect = Rect(left, top, right, bottom)
            c.drawRect(rect, paint)
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        drawHorizontal(c, parent)
        drawVertical(c, parent)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val current = parent.getChildLayoutPosition(view)
        //item 总数
        val childCount = parent.adapter!!.itemCount
        //每行列数
        val spanCount = getSpanCount(parent)
        //item 位置
        val column = current % spanCount
        //item 行数
        val row = current / spanCount


        //最后一行
        if ((childCount - 1) / spanCount == row) {
            // Only the row whose index equals (itemCount - 1) / spanCount gets no bottom gap. For
            // example, with 7 items in 3 columns, item 6 is in row 2.
            outRect[column * spacing / spanCount, 0, spacing - (column + 1) * spacing / spanCount] = 0
        } else {
            // The horizontal gap is split so that adjacent cells share it evenly. With spacing 30
            // and 3 columns, column 0 gets left 0 and right 20, column 1 gets 10 and 10, and
            // column 2 gets 20 and 0.
            outRect[column * spacing / spanCount, 0, spacing - (column + 1) * spacing / spanCount] = spacing
        }
    }

    init {
        this.spacing = spacing
        paint.color = color
        paint.alpha = alpha
        paint.strokeWidth = spacing.toFloat()
    }
}
