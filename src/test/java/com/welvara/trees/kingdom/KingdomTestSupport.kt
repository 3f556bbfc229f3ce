package com.welvara.trees.kingdom

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Shadows.shadowOf

/** The rows of a list, laid out on a screen tall enough to show them all. */
internal fun rows(list: RecyclerView): List<View> {
    val height = 1000 * (list.adapter!!.itemCount + 1)
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 1080, height)
    val rows = (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
    shadowOf(Looper.getMainLooper()).idle()   // the rows read their seller or kingdom names
    return rows
}
