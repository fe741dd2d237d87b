package com.dorrolor.amigoinvisible22.models

import com.dorrolor.amigoinvisible22.R
import util.CursorUtil
import com.google.gson.annotations.SerializedName as b_2
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import java.util.Date

/**
 * With no arguments a Group has id -1, state OPENED and the current user counted as a member and
 * admin. The last four properties carry no b_2 annotation, unlike the rest.
 */
@Entity(tableName = "group")
data class Group(
    @PrimaryKey @b_2("id") var id: Int = -1,
    @b_2("budget_max") var budgetMax: Float? = null,
    @b_2("budget_min") var budgetMin: Float? = null,
    @b_2("budget_text") var budgetText: String? = null,
    @b_2("current_user_in_group") var currentUserInGroup: Boolean = true,
    @b_2("current_user_is_admin") var currentUserIsAdmin: Boolean = true,
    @b_2("date") var date: String? = null,
    @b_2("message") var message: String? = null,
    @b_2("name") var name: String? = "",
    @b_2("created_at") var createdAt: Date = Date(),
    @b_2("share_id") var shareId: String = "",
    @b_2("state") var state: GroupState = GroupState.OPENED,

    @b_2("premium") var premium: Boolean = false,
    @b_2("store_transaction_id") var storeTransactionId: String? = null,
    @b_2("paid_by_name") var paidByName: String? = null,
    var adShowOutcomeSeen: Boolean = false,
    var adManualSeen: Boolean = false,
    var notificationsAlertShown: Boolean = false,
    @Ignore var participations: ArrayList<User> = ArrayList()

) {

    enum class GroupAd {
        ADD_PARTICIPANT,
        SHOW_OUTCOME
    }

    enum class GroupState {
        @b_2("opened") OPENED,
        @b_2("randomized") RANDOMIZED,
        @b_2("closed") CLOSED
    }

    /**
     * shareId defaults to empty and is passed to the format unchecked.
     */
    fun shareUrl(): String {
        return CursorUtil.getString(R.string.share_group_url, "https://www.secretgift.example/", shareId)
    }

    companion object {
        const val shareIdKey = "shareId"
    }

}
