/*
 * One exclusion entry in a raffle request, pairing a user_id with its excluded_ids list.
 */
package com.dorrolor.amigoinvisible22.models.api

import com.google.gson.annotations.SerializedName

data class UserExclusions(
    @SerializedName("user_id")
    val userId: Int,
    @SerializedName("excluded_ids")
    val excludedIds: List<Int>
)
