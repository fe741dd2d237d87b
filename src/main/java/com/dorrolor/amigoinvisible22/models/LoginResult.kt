package com.dorrolor.amigoinvisible22.models

import checks.Checks

data class LoginResult (
    var token: String,
) {
    /**
     * Saves the current token value under the key "token" through Checks.
     */
    fun saveLogin(){
        Checks.saveString("token", this.token)
    }
}
