/*
 * Response holding a single name, read by Gson from the name_in_group key.
 */
package com.dorrolor.amigoinvisible22.models.api

import com.google.gson.annotations.SerializedName

data class OutcomeResponse(
    @SerializedName("name_in_group")
    var nameInGroup: String)
