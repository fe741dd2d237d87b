/*
 * Request body for creating a group, turned into JSON by Gson, where the annotated fields use
 * snake_case keys such as budget_text for budget.
 */
package com.dorrolor.amigoinvisible22.models.api

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so callers set only what they have, and Gson skips null fields by
 * default.
 */
data class CreateGroupRequest(
    var id: Int? = null,
    var name: String? = null,
    @SerializedName("budget_text")
    var budget: String? = null,
    var date: String? = null,
    var message: String? = null,
    @SerializedName("user_name")
    var userName: String? = null,
    var premium: Boolean? = null,
    @SerializedName("transaction_id")
    var transactionId: String? = null,
    @SerializedName("receipt_data")
    var receiptData: String? = null,
    @SerializedName("paid_by_participation")
    var paidByParticipation: Int? = null
)
