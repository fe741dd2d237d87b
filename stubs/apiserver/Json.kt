/*
 * Stand-in for the app's API server, which can't be had: a small in-memory replacement that does
 * the real work for every endpoint ApiService calls.
 * This file: the JSON shapes the server reads and writes (names as the app's models expect them).
 */
package apiserver

import com.google.gson.annotations.SerializedName
import java.util.Date

/** Body of POST /groups: creates a group when [id] is null, else updates that group. */
internal class GroupRequest(
    var id: Int? = null,
    var name: String? = null,
    @SerializedName("budget_text") var budget: String? = null,
    var date: String? = null,
    var message: String? = null,
    @SerializedName("user_name") var userName: String? = null,
    var premium: Boolean? = null,
    @SerializedName("transaction_id") var transactionId: String? = null,
    @SerializedName("paid_by_participation") var paidByParticipation: Int? = null,
)

/** Body of POST /draw. */
internal class DrawRequest(
    var id: Int? = null,
    var exclusions: List<DrawExclusion>? = null,
)

internal class DrawExclusion(
    @SerializedName("user_id") var userId: Int? = null,
    @SerializedName("excluded_ids") var excludedIds: List<Int>? = null,
)

/** A group as seen by one device (budget_max / budget_min are always null, so never sent). */
internal class GroupJson(
    @SerializedName("id") val id: Int,
    @SerializedName("budget_text") val budgetText: String?,
    @SerializedName("current_user_in_group") val currentUserInGroup: Boolean,
    @SerializedName("current_user_is_admin") val currentUserIsAdmin: Boolean,
    @SerializedName("date") val date: String?,
    @SerializedName("message") val message: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("created_at") val createdAt: Date,
    @SerializedName("share_id") val shareId: String,
    @SerializedName("state") val state: String,
    @SerializedName("premium") val premium: Boolean,
    @SerializedName("store_transaction_id") val storeTransactionId: String?,
    @SerializedName("paid_by_name") val paidByName: String?,
    @SerializedName("participations") val participations: List<ParticipationJson>,
)

/** A participation as seen by one device. */
internal class ParticipationJson(
    @SerializedName("id") val id: Int,
    @SerializedName("user_id") val userId: Int,
    @SerializedName("group_id") val groupId: Int,
    @SerializedName("user_name_in_group") val userNameInGroup: String,
    @SerializedName("code") val code: String,
    @SerializedName("is_admin") val isAdmin: Boolean,
    @SerializedName("is_current_user") val isCurrentUser: Boolean,
    @SerializedName("created_at") val createdAt: Date,
    @SerializedName("created_manually") val createdManually: Boolean,
    @SerializedName("user_email") val userEmail: String?,
    @SerializedName("exclusions") val exclusions: String?,
    @SerializedName("state") val state: String,
)

/** Answer of the add / edit participant endpoints. */
internal class ParticipantJson(
    @SerializedName("name_in_group") val nameInGroup: String,
    @SerializedName("email") val email: String?,
    @SerializedName("id") val id: Int,
)
