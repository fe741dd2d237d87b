/*
 * Holds the help screen's state: the group from the navigation argument, the help options and the
 * page each one opens, and which option is chosen. helpOptions and helpUrls are parallel lists, so
 * one index picks an option's icon, label and page together; selectedOption stores that index, and
 * null means the option list is shown.
 */
package com.dorrolor.amigoinvisible22.ui.screens.needhelp

import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.dorrolor.amigoinvisible22.models.GroupWithUsers
import com.google.gson.Gson
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import util.AppUtils

class NeedHelpViewModel(
        savedStateHandle: SavedStateHandle
) :  ViewModel() {



    val groupState =
            mutableStateOf(
                    savedStateHandle.get<String>("group").let{
                        // "-" gives no group, and the empty GroupWithUsers takes its place so
                        // readers never see null.
                        if (it == "-") null else Gson().fromJson(
                                URLDecoder.decode(it, StandardCharsets.UTF_8.toString()), GroupWithUsers::class.java
                        )} ?: GroupWithUsers()
            )

    val helpOptions = derivedStateOf {
        // Each pair is a drawable resource id and its localized label; adding or reordering an
        // entry means changing helpUrls the same way, or an index opens the wrong page.
        listOf(
                Pair(com.dorrolor.amigoinvisible22.R.drawable.ic_ionic_logo_playstore , AppUtils.getString(
                        com.dorrolor.amigoinvisible22.R.string.help_videos)),
                Pair(com.dorrolor.amigoinvisible22.R.drawable.ic_round_web, AppUtils.getString(
                        com.dorrolor.amigoinvisible22.R.string.help_website))
        )
    }

    // The page each help option opens, in the order of helpOptions.
    val helpUrls = listOf(
            AppUtils.getString(com.dorrolor.amigoinvisible22.R.string.help_videos_url),
            AppUtils.getString(com.dorrolor.amigoinvisible22.R.string.help_website_url)
    )

    // The index of the chosen option, whose page the WebView shows; null while the options are listed.
    val selectedOption = mutableStateOf<Int?>(null)

}
