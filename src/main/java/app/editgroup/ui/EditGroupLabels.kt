package app.editgroup.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/** The fixed pieces of the edit-group date dialog. */
object EditGroupLabels {
    /** The date picker's headline: "what day". */
    val datePickerHeadline: @Composable () -> Unit = { WhatDayTitleContent.Content() }

    /** The date dialog's confirm button label. */
    val saveButtonContent: @Composable RowScope.() -> Unit = { with(ButtonLabelContent.SAVE) { Content() } }

    /** The date dialog's dismiss button label. */
    val cancelButtonContent: @Composable RowScope.() -> Unit = { with(ButtonLabelContent.CANCEL) { Content() } }
}
