/*
 * Dialog fragment that shows the how-to-play layout, opened from the home quiz's button. It can be
 * closed with back, by tapping outside it or with its close icon, and it takes its look from a
 * shared dialog style.
 */
package com.zm.king

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.jby.tianczz.R

open class TczzHowplayFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.tczz_dialog_howplay, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)

        // Because of the ?., a layout without this id simply gets no close handler.
        view.findViewById<AppCompatImageView>(magicx.ad.R.id.iv_close)?.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    // Falls back to a state-loss commit when the state is already saved
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
            // The same tag is used in this path as in the normal show call.
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
        }
    }

    /**
     * DialogFragment builds its dialog with the style returned here.
     */
    override fun getTheme(): Int {
        return com.zm.share.R.style.DialogCommon
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
