/*
 * Posts feedback/list with no form fields on a background thread. It always posts exactly one
 * FeedBackListEntity per request through postValue.
 */
package com.ys.module.mine.repository

import androidx.lifecycle.MutableLiveData
import com.ys.module.mine.model.FeedBackListEntity
import com.zm.common.Kue
import configs.getArray
import configs.getErrorCode
import configs.getHttp

/**
 * Loads the feedback list; the answer is posted into [liveData] (an empty list on error).
 */
class FeedBackListRepository(private val liveData: MutableLiveData<FeedBackListEntity>) {

    fun getList() {
        Kue.kue.getHttp().post {
            url = "feedback/list"
            then {
                val code = it.getErrorCode()
                // Items are parsed only when the code is 0. Any other code gives an empty list
                // with that code, and a thrown request gives an empty list with -1.
                val list = if (code == 0) it.getArray(FeedBackListEntity.Item::class.java) else emptyList()
                liveData.postValue(FeedBackListEntity(code, list))
            }
            catch {
                liveData.postValue(FeedBackListEntity(-1, emptyList()))
            }
        }
    }
}
