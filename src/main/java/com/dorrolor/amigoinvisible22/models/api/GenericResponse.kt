/*
 * Server reply that Gson fills with an id, an email and a name_in_group value.
 */
package com.dorrolor.amigoinvisible22.models.api

import com.google.gson.annotations.SerializedName

data class GenericResponse(
    @SerializedName("name_in_group")
    var nameInGroup: String?,
    var email: String?,
    var id: Int)
