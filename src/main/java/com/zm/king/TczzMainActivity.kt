/*
 * Sets no layout of its own: on a first creation, not one restored from saved state, it passes
 * itself and a route path to b.r.
 */
package com.zm.king

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.mediamain.android.yc.b

/** The launcher: shows the quiz registered under its route path. */
class TczzMainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) b.r(this, "/module_flavor/home")
    }
}
