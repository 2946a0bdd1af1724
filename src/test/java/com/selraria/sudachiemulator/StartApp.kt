/*
 * Builds MainActivity and lets the main looper advance in short steps. It then prints the visible
 * text of the activity's view tree and of any dialog still showing, and renders the decor view
 * into a PNG. Printing and drawing both read the decor view after the waits, so the output
 * reflects the screen at that point.
 */
package com.selraria.sudachiemulator

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.selraria.sudachiemulator.ui.main.MainActivity
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The README's start: runs MainActivity under Robolectric, prints what the screen shows and saves
 * a screenshot to target/start.png. Not part of the test suite (its name ends in no "Test").
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class StartApp {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Gives the consent flow, the config fetch and the first ad loads time to answer.
        repeat(30) {
            // The real sleep gives other threads time to deliver results. idleFor then advances
            // the main looper by 200 ms each round, which adds up to 6,000 ms of looper time over
            // 30 rounds.
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        }
        // Only the most recent dialog is considered, and only while it is showing. When it is
        // null, no dialog section is printed.
        val root = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView
        println("Screen of ${activity.javaClass.simpleName}:")
        describe(activity.window.decorView, 1)
        if (root != null) {
            println("Dialog on top:")
            describe(root, 1)
        }
        val decor = activity.window.decorView
        // The bitmap takes the decor view's laid-out size. NATIVE graphics mode is what lets draw
        // put real pixels into it.
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        // The path is relative to the working directory, and the target folder must already exist
        // for outputStream to open.
        val file = File("target/start.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot saved to ${file.absolutePath}")
    }

    private fun describe(view: View, depth: Int) {
        // A view that is not VISIBLE is skipped together with all its children.
        if (view.visibility != View.VISIBLE) return
        val text = (view as? TextView)?.text
        // Indentation grows by two spaces per level. Views without text print nothing but are
        // still descended into.
        if (!text.isNullOrEmpty()) println("  ".repeat(depth) + "${view.javaClass.simpleName}: $text")
        if (view is ViewGroup) for (i in 0 until view.childCount) describe(view.getChildAt(i), depth + 1)
    }
}
