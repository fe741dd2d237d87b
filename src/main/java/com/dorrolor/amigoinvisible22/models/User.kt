/*
 * Describes a group member that is stored in the Room table "user" and parsed from JSON. It also
 * derives raffle exclusion ids, a share link and a visible email from that member. The
 * comma-separated exclusions string feeds exclusionsAsArray, which both exclusionsCount and
 * exclusionsToRaffle build on.
 */
package com.dorrolor.amigoinvisible22.models

import com.dorrolor.amigoinvisible22.R
import com.dorrolor.amigoinvisible22.models.api.UserExclusions
import com.google.gson.annotations.SerializedName
import util.AppUtils
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

@Entity(tableName = "user")
data class User(
    @PrimaryKey @SerializedName("id")
    var id: Int = 0,
    @SerializedName("user_id")
    var userId: Int = 0,
    @SerializedName("group_id")
    var groupId: Int = 0,
    @SerializedName("user_name_in_group")
    var userNameInGroup: String? = "",
    @SerializedName("code")
    var code: String? = "",
    @SerializedName("is_admin")
    var isAdmin: Boolean = true,
    @SerializedName("is_current_user")
    var isCurrentUser: Boolean = true,
    @SerializedName("created_at")
    var createdAt: Date = Date(),
    @SerializedName("created_manually")
    var createdManually: Boolean = false,
    @SerializedName("user_email")
    var userEmail: String? = "",
    @SerializedName("exclusions")
    var exclusions: String? = "",
    @SerializedName("state")
    var state: UserState = UserState.NONE
){
    enum class UserState{
        @SerializedName("pending") PENDING,
        @SerializedName("sent") SENT,
        @SerializedName("confirmed") CONFIRMED,
        @SerializedName("none") NONE
    }
    companion object {
        const val keyId = "userId"
        const val key = "user"
        const val keyOutcome = "outcomeName"
    }
    /**
     * Splits the comma-separated exclusions string and drops pieces that are not integers, so
     * "3,x,,7" gives [3, 7], and a null string gives an empty list. Spaces make toIntOrNull fail,
     * so "3, 7" gives only [3].
     */
    fun exclusionsAsArray() = exclusions?.split(",")
        ?.mapNotNull { it.toIntOrNull() } ?: listOf()
    fun exclusionsCount() = exclusionsAsArray().count()
    fun exclusionsToRaffle() =
        UserExclusions(
            this.userId,
            this.exclusionsAsArray()
        )

    fun getShareResultUrl(source: String) =
        AppUtils.getString(R.string.share_result_url, "https://www.gift-draw.example/", this.code, source)

    /**
     * Returns null for addresses ending in the gift-draw-mail domain. Other addresses pass through
     * unchanged, and a null userEmail stays null.
     */
    val email: String?
        get() = this.userEmail?.let {
            if (it.endsWith("@gift-draw-mail.example")) null else it
        }


}
