/*
 * Subclasses get a hook that runs on the first onResume only, gated by a per-instance flag, and
 * the host activity as a Context.
 */
package com.zm.base

import android.content.Context
import androidx.fragment.app.Fragment

/**
 * Calls onFragmentFirstVisible() once, the first time the fragment resumes, and gives the context
 * that hosts it.
 */
abstract class BaseFragment : Fragment() {
    private var shown = false

    open fun onFragmentFirstVisible() {}

    /**
     * Throws IllegalStateException while the fragment is detached, as requireActivity does.
     */
    fun hostContext(): Context = requireActivity()

    override fun onResume() {
        super.onResume()
        if (!shown) {
            shown = true
            onFragmentFirstVisible()
        }
    }
}
