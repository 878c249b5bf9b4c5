/*
 * Draws a vertical picker from a fractional position measured in items and moves that position
 * with touch drags. onTouchEvent shifts position by the drag distance divided by itemHeight and
 * clamps it when the wheel is not cyclic. On release it rounds the position and reports the
 * wrapped index. onDraw renders the rows around position and wraps indexes with floorMod. Row
 * height follows the text size, so measuring and drawing use the same step.
 */
package com.zm.sport_zy.contrarywind.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import com.zm.sport_zy.contrarywind.adapter.WheelAdapter
import com.zm.sport_zy.contrarywind.listener.OnItemSelectedListener
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * A wheel picker: the selected item sits between two lines in the middle, with its neighbours
 * above and below. Dragging turns the wheel; on release it settles on the nearest item and tells
 * the listener.
 */
class WheelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private var adapter: WheelAdapter<*>? = null
    private var listener: OnItemSelectedListener? = null
    private var cyclic = true
    /** The wheel's position in items; a whole number when it rests. */
    private var position = 0f
    private var lastY = 0f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18f, resources.displayMetrics)
    }
    /**
     * Each row is 2.2 text heights: at 18sp and density 2 the text size is 36 px, so a row is 79.2
     * px.
     */
    private val itemHeight get() = paint.textSize * 2.2f

    fun setCyclic(cyclic: Boolean) {
        this.cyclic = cyclic
    }

    fun setAdapter(adapter: WheelAdapter<*>) {
        this.adapter = adapter
        invalidate()
    }

    /** Options mode only changes how labels are drawn; this wheel draws no labels. */
    fun setIsOptions(options: Boolean) {}

    fun setOnItemSelectedListener(listener: OnItemSelectedListener) {
        this.listener = listener
    }

    /**
     * Jumps with no animation and does not notify the listener, which only a touch release does.
     */
    fun setCurrentItem(index: Int) {
        position = index.toFloat()
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            resolveSize((itemHeight * VISIBLE_ITEMS).toInt(), heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        val count = adapter?.getItemsCount() ?: 0
        val centerY = height / 2f
        paint.color = LINE_COLOR
        canvas.drawLine(0f, centerY - itemHeight / 2, width.toFloat(), centerY - itemHeight / 2, paint)
        canvas.drawLine(0f, centerY + itemHeight / 2, width.toFloat(), centerY + itemHeight / 2, paint)
        if (count == 0) return
        // One extra row is drawn past each edge so partly scrolled rows slide in. With position
        // 3.4, rounding gives 3, first = 3 − 2 − 1 = 0, and k runs 0..6.
        val first = position.roundToInt() - VISIBLE_ITEMS / 2 - 1
        for (k in first..first + VISIBLE_ITEMS + 1) {
            // In non-cyclic mode, indexes outside the data are skipped and leave blank space at
            // the ends. Cyclic mode maps them back with floorMod, so k = −1 with 10 items shows
            // item 9.
            if (!cyclic && k !in 0 until count) continue
            val offset = k - position
            // Only the row within half a row of the centre gets the darker centre colour.
            paint.color = if (abs(offset) < 0.5f) CENTER_COLOR else OUTER_COLOR
            // Subtracting half of descent + ascent centres the glyphs on the row's middle, since
            // ascent is negative.
            val y = centerY + offset * itemHeight - (paint.descent() + paint.ascent()) / 2
            canvas.drawText(adapter!!.getItem(Math.floorMod(k, count)).toString(), width / 2f, y, paint)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // With no adapter, touches are ignored by returning false.
        val count = adapter?.getItemsCount() ?: return false
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                lastY = event.y
                // Stops scrolling parents from taking the gesture in the middle of a drag.
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                // Dragging up makes y smaller and position larger, which brings later items to the
                // centre; a 79.2 px drag moves one item.
                position += (lastY - event.y) / itemHeight
                // coerceAtLeast(0) keeps the range valid for an empty adapter, where 0 to −1 would
                // make coerceIn throw.
                if (!cyclic) position = position.coerceIn(0f, (count - 1).coerceAtLeast(0).toFloat())
                lastY = event.y
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Snaps to the nearest whole item. In cyclic mode position may be negative or past
                // count, and floorMod still reports an index in range, so −1 with 10 items reports
                // 9.
                position = position.roundToInt().toFloat()
                if (count > 0) listener?.onItemSelected(Math.floorMod(position.toInt(), count))
            }
        }
        // Redraws after every event, including down, and returning true keeps the rest of the
        // gesture coming to this view.
        invalidate()
        return true
    }

    companion object {
        private const val VISIBLE_ITEMS = 5
        private const val CENTER_COLOR = 0xFF2A2A2A.toInt()
        private const val OUTER_COLOR = 0xFFA8A8A8.toInt()
        private const val LINE_COLOR = 0xFFD5D5D5.toInt()
    }
}
