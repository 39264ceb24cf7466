/*
 * Finish screen registered under the route the home quiz passes after its last question. It
 * inflates its layout and, once first visible, attaches the shared BackClickListener to the back
 * icon.
 */
package com.zm.king

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import com.alibaba.android.arouter.facade.annotation.Route
import com.zm.base.BaseFragment
import magicx.ad.R

@Route(path = "/module_flavor/finish")
class TczzSucFragment : BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(com.jby.tianczz.R.layout.tczz_fragment_finish, container, false)
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        // Binding waits for first visibility, and the view is non-null only after onCreateView has
        // returned.
        view?.let { bindBackButton(it)}
    }

    private fun bindBackButton(view:View){
        view.findViewById<AppCompatImageView>(R.id.iv_back).setOnClickListener(BackClickListener)

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
