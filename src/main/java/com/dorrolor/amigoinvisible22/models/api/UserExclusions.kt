package com.dorrolor.amigoinvisible22.models.api

import com.google.gson.annotations.SerializedName as b_2

/**
 * Nothing here stops excludedIds from being empty or repeating an id.
 */
data class UserExclusions(
    @b_2("user_id")
    val userId: Int,
    @b_2("excluded_ids")
    val excludedIds: List<Int>
)
