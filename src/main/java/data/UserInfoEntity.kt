package data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The user as the backend sends it and as it is stored: at most one row, the online user.
 * Defaults give Gson a no-arg constructor.
 */
@Entity(tableName = "user_info")
data class UserInfoEntity(
    @PrimaryKey var id: Int = 0,
    var user_name: String = "",
    var head_img: String? = null,
    var bingPhone: String? = null,
    var bingWx: String? = null,
    var inviteCode: String? = null,
    var member: Int = 0,
)
