package app.newgroup

import androidx.compose.runtime.Composable

/** The fixed pieces of the new-group date dialog. */
object NewGroupLabels {
    /** The date picker's headline: "what day". */
    val datePickerHeadline: @Composable () -> Unit = { WhatDayLabel.Content() }
}
