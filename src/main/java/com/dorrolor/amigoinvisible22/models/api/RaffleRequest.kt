/*
 * Raffle request for one group, sent as JSON with its id and exclusion list.
 */
package com.dorrolor.amigoinvisible22.models.api

import com.google.gson.annotations.SerializedName

data class RaffleRequest(
    @SerializedName("id")
    val groupId: Int,
    @SerializedName("exclusions")
    val exclusions: List<UserExclusions>
)
