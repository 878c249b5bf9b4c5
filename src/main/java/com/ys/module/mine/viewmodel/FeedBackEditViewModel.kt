/*
 * Holds the feedback LiveData and forwards submit and image-upload requests to a
 * FeedBackEditRepository. The repository publishes its results into that same LiveData, so screens
 * observe outcomes instead of getting return values.
 */
package com.ys.module.mine.viewmodel

import android.text.TextUtils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.lzy.imagepicker.bean.ImageItem
import com.ys.module.mine.model.FeedBackEditEntity
import com.ys.module.mine.repository.FeedBackEditRepository

class FeedBackEditViewModel : ViewModel(){

    private var feedBackLiveData = MutableLiveData<FeedBackEditEntity>()

    /**
     * The repository publishes its results into the LiveData it is given here or by the setter.
     */
    private val feedBackRepository: FeedBackEditRepository = FeedBackEditRepository(
        feedBackLiveData
    )

    fun getMutableFeedBackLiveData():MutableLiveData<FeedBackEditEntity>{
        return feedBackLiveData
    }

    fun getFeedBackLiveData(): LiveData<FeedBackEditEntity> {
        return feedBackLiveData
    }



    fun submitFeedBack(content:String,way:String,imgUrl:String){
        feedBackRepository.sendFeedBack(content,way,imgUrl)
    }

    fun setFeedBackLiveData(feedBackLiveData: MutableLiveData<FeedBackEditEntity>) {
        // The field and the repository must be switched together; observers still attached to the
        // old LiveData stop getting results.
        this.feedBackLiveData = feedBackLiveData
        feedBackRepository.liveData = feedBackLiveData
    }

    fun uploadImage(item: ImageItem) {
        // TextUtils.isEmpty also covers a null path, so items without a path are skipped silently.
        if (!TextUtils.isEmpty(item.path)) {
            val path = item.path
            feedBackRepository.uploadPic(path)
        }
    }

}
