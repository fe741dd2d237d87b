/*
 * Draws a single centred label from a string resource across the full width.
 */
package app.newgroup

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dorrolor.amigoinvisible22.R

internal object WhatDayLabel {
    @Composable
    fun Content() {
        // The chained paddings give a 25 dp inset on each side and 18 dp above and below; no style
        // is passed, so Text uses the ambient text style.
        Text(
            text = stringResource(R.string.what_day),
            modifier = Modifier.fillMaxWidth().padding(horizontal = 25.dp).padding(top = 18.dp, bottom = 18.dp),
            textAlign = TextAlign.Center
        )
    }
}
