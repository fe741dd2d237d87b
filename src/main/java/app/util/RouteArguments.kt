package app.util

import com.google.gson.Gson
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

/**
 * A model passed in a route: its JSON, URL-encoded so that it is one path segment. Navigation
 * decodes a path argument once and the screen's view model decodes it again from its
 * SavedStateHandle, so it is encoded twice.
 */
fun encodeRouteArgument(value: Any): String =
    URLEncoder.encode(URLEncoder.encode(Gson().toJson(value), StandardCharsets.UTF_8.toString()), StandardCharsets.UTF_8.toString())
