/*
 * Picks an image, copies it into the cache and has the edit view model upload it. The returned url
 * is kept in imgUrl for the next submit. Both view models come from ViewModelProvider scoped to
 * this fragment and are created lazily on first use. Edit answers either store an upload url or
 * report a submit. A successful submit clears the form and reloads the list, which the list
 * observer renders as plain text rows.
 */
package com.ys.module.mine.component

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.lzy.imagepicker.bean.ImageItem
import com.ys.module.mine.R
import com.ys.module.mine.viewmodel.FeedBackEditViewModel
import com.ys.module.mine.viewmodel.FeedBackListViewModel
import com.zm.common.BaseFragment
import java.io.File

/** The feedback form (content, contact, an optional image) and the feedback sent so far. */
@Route(path = "/mine/feedback")
class FeedBackFragment : BaseFragment() {
    private val editViewModel by lazy { ViewModelProvider(this)[FeedBackEditViewModel::class.java] }
    private val listViewModel by lazy { ViewModelProvider(this)[FeedBackListViewModel::class.java] }
    /** The uploaded image's url, sent with the next submit. */
    private var imgUrl = ""

    /**
     * Registered in a field initializer because result launchers must be registered before the
     * fragment is created. A detached fragment or a null uri, which GetContent gives when nothing
     * is picked, ends the callback before any upload.
     */
    private val pickImage = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        val context = context ?: return@registerForActivityResult
        // Every pick overwrites the same cache file, so the path handed to uploadImage always
        // names this one file.
        val file = File(context.cacheDir, "feedback_image")
        context.contentResolver.openInputStream(uri ?: return@registerForActivityResult)?.use { input ->
            file.outputStream().use { input.copyTo(it) }
        }
        editViewModel.uploadImage(ImageItem().apply { path = file.path })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_feedback, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val content = view.findViewById<EditText>(R.id.fb_content)
        val way = view.findViewById<EditText>(R.id.fb_way)
        view.findViewById<View>(R.id.ll_back).setOnClickListener { router.back() }
        view.findViewById<View>(R.id.fb_image).setOnClickListener { pickImage.launch("image/*") }
        // imgUrl stays "" until an upload's url arrives, so a submit without an image sends an
        // empty img_url.
        view.findViewById<View>(R.id.fb_submit).setOnClickListener {
            editViewModel.submitFeedBack(content.text.toString(), way.text.toString(), imgUrl)
        }
        // Observed with viewLifecycleOwner so these observers end with the view, and a recreated
        // view registers fresh ones.
        editViewModel.getFeedBackLiveData().observe(viewLifecycleOwner) {
            when {
                // An answer carrying a url counts as an upload result: only imgUrl changes and
                // nothing is shown. Without a url, code 0 is a successful submit, and any other
                // code shows the answer's msg, which is the exception message when the request
                // failed.
                it.url != null -> imgUrl = it.url
                it.code == 0 -> {
                    toast("提交成功")
                    // The form and the image url are reset so the next submit starts empty, and
                    // then the list is reloaded.
                    content.text = null
                    way.text = null
                    imgUrl = ""
                    listViewModel.loadFeedBackList()
                }
                else -> toast(it.msg)
            }
        }
        listViewModel.getFeedBackListLiveData().observe(viewLifecycleOwner) { answer ->
            val list = view.findViewById<LinearLayout>(R.id.fb_list)
            // Rows are rebuilt from scratch on every answer, so an error answer's empty list
            // clears the rows shown.
            list.removeAllViews()
            answer.list.forEach { list.addView(TextView(context).apply { text = "${it.content}\n${it.way}  ${it.create_time}" }) }
        }
        // Initial load. The observer above is already registered, so this answer is rendered too.
        listViewModel.loadFeedBackList()
    }
}
