/*
 * Loads the feedback list through a FeedBackListRepository that writes into the LiveData returned
 * by getFeedBackListLiveData.
 */
package com.ys.module.mine.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.ys.module.mine.model.FeedBackListEntity
import com.ys.module.mine.repository.FeedBackListRepository

class FeedBackListViewModel : ViewModel() {

    private val feedBackListLiveData = MutableLiveData<FeedBackListEntity>()

    private val feedBackListRepository = FeedBackListRepository(
        feedBackListLiveData
    )

    fun loadFeedBackList() {
        // Nothing is returned here; the list arrives in feedBackListLiveData, which the repository
        // was given at construction.
        feedBackListRepository.getList()
    }

    fun getFeedBackListLiveData(): MutableLiveData<FeedBackListEntity> {
        return feedBackListLiveData
    }
}
