package com.dorrolor.amigoinvisible22.models.api

import com.google.gson.annotations.SerializedName as b_2

/**
 * nameInGroup is non-nullable here, unlike in GenericResponse.
 */
data class OutcomeResponse(
    @b_2("name_in_group")
    var nameInGroup: String)
