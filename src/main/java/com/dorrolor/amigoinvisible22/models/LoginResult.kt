package com.dorrolor.amigoinvisible22.models

import prefs.Pref

data class LoginResult (
    var token: String,
) {
    /**
     * Saves the current token value under the key "token" through Pref.
     */
    fun saveLogin(){
        Pref.putString("token", this.token)
    }
}
