/*
 * Shows the top-details layout through view binding: the back row pops the router, and the share
 * button opens MyDialogFragment.
 */
package com.zm.sport_zy.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.facade.annotation.Route
import com.ys.peaswalk.databinding.TopDetailsFragmentBinding
import com.zm.sport_zy.R
import com.zm.common.BaseFragment

@Route(path = "/hw_run/myc/topdetails")
class TopDetailsFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = TopDetailsFragmentBinding.inflate(inflater, container, false)
        binding.llBack.setOnClickListener { router.back() }
        // The step share card, over the activity
        binding.root.findViewById<View>(R.id.share).setOnClickListener {
            // The dialog goes on the activity's manager, so popping this page does not dismiss it.
            MyDialogFragment().show(requireActivity().supportFragmentManager, null)
        }
        return binding.root
    }
}
