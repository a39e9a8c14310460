package app.util

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import app.res.DrawableIds

/**
 * Draws a horizontal divider drawable under each visible RecyclerView child. The drawable is
 * loaded once at construction and may be null, in which case nothing is drawn. The inset chooses
 * between padding-based bounds and symmetric bounds.
 */
class DividerDecoration(context: Context) : RecyclerView.ItemDecoration() {
    /**
     * Null when the resource cannot be loaded, so every use checks it first.
     */
    var divider: Drawable?
    var inset = 0
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left: Int
        val right: Int
        val dividerLeft = inset
        // without an inset the divider spans the padded width
        if (dividerLeft == 0) {
            left = parent.paddingLeft
            right = parent.width - parent.paddingRight
        } else {
            // For example, an inset of 16 on a 400-wide list draws from x=16 to x=384 and ignores
            // the list's padding.
            left = dividerLeft
            right = parent.width - left
        }
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            // The divider starts just below the child's bottom margin, and its height is the
            // drawable's intrinsic height.
            val top = child.bottom + params.bottomMargin
            val bottom = top + (if (divider == null) 0 else divider!!.intrinsicHeight)
            if (divider != null) {
                divider!!.setBounds(left, top, right, bottom)
                divider!!.draw(c)
            }
        }
    }

    init {
        divider = ContextCompat.getDrawable(context, DrawableIds.line_divider)
    }
}
