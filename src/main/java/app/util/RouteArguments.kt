package app.util

import app.json.JsonParser
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

/**
 * A model passed in a route: its JSON, URL-encoded so that it is one path segment. The screen's
 * view model decodes it from its SavedStateHandle.
 */
fun encodeRouteArgument(value: Any): String =
    URLEncoder.encode(JsonParser().write(value), StandardCharsets.UTF_8.toString())
