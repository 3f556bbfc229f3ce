package com.welvara.trees.kingdom

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [done] holds: some screens read on Dispatchers.IO, which posts back later. */
internal fun idleUntil(done: () -> Boolean) {
    repeat(500) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(10)
    }
    throw AssertionError("the screen did not get there in 5 seconds")
}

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
