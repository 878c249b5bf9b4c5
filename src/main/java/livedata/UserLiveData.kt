/*
 * One process-wide LiveData shared by everything that writes or observes user changes.
 */
package livedata

import androidx.lifecycle.MutableLiveData

/** Posted when the stored user changes. */
object UserLiveData {
    val instance = MutableLiveData<Int>()
}
