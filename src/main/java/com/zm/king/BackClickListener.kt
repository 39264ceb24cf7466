/*
 * Shared click listener that calls b.g.b() for every click, whichever view was tapped.
 */
package com.zm.king

import android.view.View
import com.mediamain.android.yc.b

object BackClickListener:View.OnClickListener{
    override fun onClick(v: View?) {
        b.g.b()
    }
}
