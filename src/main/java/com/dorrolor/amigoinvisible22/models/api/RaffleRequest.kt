package com.dorrolor.amigoinvisible22.models.api

import com.google.gson.annotations.SerializedName as b_2

/**
 * groupId is annotated with key "id", not "groupId"; exclusions may be empty.
 */
data class RaffleRequest(
    @b_2("id")
    val groupId: Int,
    @b_2("exclusions")
    val exclusions: List<UserExclusions>
)
