/*
 * Finds the launcher activity the way the platform does, runs it through its start lifecycle with
 * native graphics, and renders the window's root view into a PNG file.
 */
package com.zm.king

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command, not a test: Robolectric, the host here, starts the activity that the
 * manifest names as launcher, as Android would, and the screen is drawn to target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // Robolectric answers this from the merged manifest; the !! fails at once if no activity
        // declares the launcher intent filter.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(intent.component!!.className) as Class<Activity>
        // setup() runs create, start, postCreate, resume and visible, so the view tree is attached
        // and laid out before drawing.
        val screen = Robolectric.buildActivity(launcher, intent).setup().get().window.decorView
        // createBitmap throws IllegalArgumentException if layout left the width or height at zero.
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        // A relative path resolves against the working directory of the run; the target folder
        // must already exist or opening the stream throws.
        val file = File("target/start.png")
        // PNG is lossless, so the quality argument is ignored; use closes the stream even if
        // compress throws.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("start: the screen is drawn to ${file.absolutePath}")
    }
}
