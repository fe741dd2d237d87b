/*
 * Describes one gift-exchange group, stored as a Room row in the "group" table and read from or
 * written to JSON by Gson under the snake_case keys given in each SerializedName. The
 * participations list carries Ignore, so Room neither stores nor loads it and it must be filled
 * separately. shareUrl builds a shareable link from shareId, and GroupState gives the group's
 * stage.
 */
package com.dorrolor.amigoinvisible22.models

import com.dorrolor.amigoinvisible22.R
import util.AppUtils
import com.google.gson.annotations.SerializedName
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import java.util.Date

/**
 * With no arguments a Group has id -1, state OPENED and the current user counted as a member and
 * admin. The last four properties carry no SerializedName annotation, unlike the rest.
 */
@Entity(tableName = "group")
data class Group(
    @PrimaryKey @SerializedName("id") var id: Int = -1,
    @SerializedName("budget_max") var budgetMax: Float? = null,
    @SerializedName("budget_min") var budgetMin: Float? = null,
    @SerializedName("budget_text") var budgetText: String? = null,
    @SerializedName("current_user_in_group") var currentUserInGroup: Boolean = true,
    @SerializedName("current_user_is_admin") var currentUserIsAdmin: Boolean = true,
    @SerializedName("date") var date: String? = null,
    @SerializedName("message") var message: String? = null,
    @SerializedName("name") var name: String? = "",
    @SerializedName("created_at") var createdAt: Date = Date(),
    @SerializedName("share_id") var shareId: String = "",
    @SerializedName("state") var state: GroupState = GroupState.OPENED,

    @SerializedName("premium") var premium: Boolean = false,
    @SerializedName("store_transaction_id") var storeTransactionId: String? = null,
    @SerializedName("paid_by_name") var paidByName: String? = null,
    var adShowOutcomeSeen: Boolean = false,
    var adManualSeen: Boolean = false,
    var notificationsAlertShown: Boolean = false,
    @Ignore var participations: ArrayList<User> = ArrayList()

) {

    /**
     * Names two ad placements tied to a group; nothing in this class reads it.
     */
    enum class GroupAd {
        ADD_PARTICIPANT,
        SHOW_OUTCOME
    }

    /**
     * Gson reads and writes each state as its lowercase SerializedName text, so JSON carries
     * "randomized" rather than RANDOMIZED.
     */
    enum class GroupState {
        @SerializedName("opened") OPENED,
        @SerializedName("randomized") RANDOMIZED,
        @SerializedName("closed") CLOSED
    }

    /**
     * Fills the share_group_url string resource with the base address and shareId as format
     * arguments.
     */
    fun shareUrl(): String {
        return AppUtils.getString(R.string.share_group_url, "https://www.secretgift.example/", shareId)
    }

    companion object {
        /**
         * Its text equals the shareId property name.
         */
        const val shareIdKey = "shareId"
    }

}
