package app.util

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** A group's date as the server keeps it, "dd/MM/yyyy"; null when it is not one. */
fun parseDate(text: String): Date? =
    runCatching { SimpleDateFormat("dd/MM/yyyy", Locale.US).parse(text) }.getOrNull()

/** A date as the user reads it; nothing for no date. */
fun formatDisplayDate(date: Date?): String =
    date?.let { DateFormat.getDateInstance(DateFormat.MEDIUM).format(it) } ?: ""
