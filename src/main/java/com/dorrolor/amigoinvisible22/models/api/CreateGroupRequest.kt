package com.dorrolor.amigoinvisible22.models.api

import com.google.gson.annotations.SerializedName as b_2

/**
 * Every field is nullable and defaults to null, so an empty request can be created and its vars
 * filled in one by one.
 */
data class CreateGroupRequest(
    var id: Int? = null,
    var name: String? = null,
    @b_2("budget_text")
    var budget: String? = null,
    var date: String? = null,
    var message: String? = null,
    @b_2("user_name")
    var userName: String? = null,
    var premium: Boolean? = null,
    @b_2("transaction_id")
    var transactionId: String? = null,
    @b_2("receipt_data")
    var receiptData: String? = null,
    @b_2("paid_by_participation")
    var paidByParticipation: Int? = null
)
