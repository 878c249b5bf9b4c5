/*
 * Global mutable settings and the current user's fields, read and written from anywhere; the user
 * fields start as an empty tourist.
 */
package configs

const val APP_MAIN = "/app/main"

object Constants {
    var DYNAMIC_REVIEW_STATE = false
    const val PACKAGE_NAME = "com.ys.peaswalk"
    /** The backend; the stand-in server listens here. */
    var BASE_URL = "http://127.0.0.1:8080/"

    // The logged-in (or tourist) user
    var UID = 0
    var USER_NAME = ""
    var COVER_URL = ""
    var BIND_PHONE = ""
    var BIND_WX = ""
    var INVITE_CODE = ""
    var IS_TOURIST = true
    var SEX = 0
}
