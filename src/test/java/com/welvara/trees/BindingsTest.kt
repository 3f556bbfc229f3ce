/*
 * Checks that each generated view binding class in the databinding package inflates under the app
 * theme. The classes are found by listing the package's directory on the test classpath, so the
 * compiled classes must be on disk as files.
 */
package com.welvara.trees

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class BindingsTest : AppTest() {
    // Every checked-in binding class, inflated through its own inflate: a layout that lacks one of its views,
    // or holds it under another class, makes bind() throw.
    @Test
    fun everyBindingInflatesItsLayout() {
        // A theme-wrapped context lets layouts that use theme attributes resolve them during
        // inflation.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Trees)
        val inflater = LayoutInflater.from(context)
        val dir = File(javaClass.classLoader!!.getResource("com/welvara/trees/databinding")!!.toURI())
        val names = dir.list()!!.filter { it.endsWith("Binding.class") }.map { it.removeSuffix(".class") }
        // The exact count makes this fail whenever a layout is added or removed, until the number
        // is changed.
        assertEquals(106, names.size)
        for (name in names) {
            val type = Class.forName("com.welvara.trees.databinding.$name")
            val binding = type.getMethod("inflate", LayoutInflater::class.java, android.view.ViewGroup::class.java,
                Boolean::class.javaPrimitiveType).invoke(null, inflater, FrameLayout(context), false)
            assertNotNull(name, type.getMethod("getRoot").invoke(binding) as View)
        }
    }
}
