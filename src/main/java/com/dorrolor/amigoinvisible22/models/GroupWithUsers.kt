/*
 * Holds a group's detail and its member users as parsed from JSON, and turns them into a raffle
 * request.
 */
package com.dorrolor.amigoinvisible22.models

import com.dorrolor.amigoinvisible22.models.api.RaffleRequest
import com.google.gson.annotations.SerializedName

data class GroupWithUsers(
    @SerializedName("detail")
    val detail: Group = Group(),
    @SerializedName("participations")
    val participations: MutableList<User> = mutableListOf()
){
    companion object{
        const val key = "group"
    }

    /**
     * Each participant adds its userId and its parsed exclusion ids, in list order.
     */
    fun groupToRaffle() =
        RaffleRequest(
            this.detail.id,
            this.participations.map { it.exclusionsToRaffle() }
        )
}
