package com.dorrolor.amigoinvisible22.models

import com.dorrolor.amigoinvisible22.R
import com.dorrolor.amigoinvisible22.models.api.UserExclusions
import com.google.gson.annotations.SerializedName as b_2
import util.CursorUtil as StringResources
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

@Entity(tableName = "user")
data class User(
    @PrimaryKey @b_2("id")
    var id: Int = 0,
    @b_2("user_id")
    var userId: Int = 0,
    @b_2("group_id")
    var groupId: Int = 0,
    @b_2("user_name_in_group")
    var userNameInGroup: String? = "",
    @b_2("code")
    var code: String? = "",
    @b_2("is_admin")
    var isAdmin: Boolean = true,
    @b_2("is_current_user")
    var isCurrentUser: Boolean = true,
    @b_2("created_at")
    var createdAt: Date = Date(),
    @b_2("created_manually")
    var createdManually: Boolean = false,
    @b_2("user_email")
    var userEmail: String? = "",
    @b_2("exclusions")
    var exclusions: String? = "",
    @b_2("state")
    var state: UserState = UserState.NONE
){
    enum class UserState{
        @b_2("pending") PENDING,
        @b_2("sent") SENT,
        @b_2("confirmed") CONFIRMED,
        @b_2("none") NONE
    }
    companion object {
        const val keyId = "userId"
        const val key = "user"
        const val keyOutcome = "outcomeName"
    }
    /**
     * Null exclusions give an empty list, and entries that are not integers are dropped, so
     * "3,x,7" gives [3, 7] and "" gives [].
     */
    fun exclusionsAsArray() = exclusions?.split(",")
        ?.mapNotNull { it.toIntOrNull() } ?: listOf()
    /**
     * Counts only the entries that parse as integers.
     */
    fun exclusionsCount() = exclusionsAsArray().count()
    /**
     * Exclusions are paired with userId, not with the row id.
     */
    fun exclusionsToRaffle() =
        UserExclusions(
            this.userId,
            this.exclusionsAsArray()
        )

    fun getShareResultUrl(source: String) =
        StringResources.getString(R.string.share_result_url, "https://www.gift-draw.example/", this.code, source)

    val email: String?
        get() = this.userEmail?.let {
            if (it.endsWith("@gift-draw-mail.example")) null else it
        }


}
