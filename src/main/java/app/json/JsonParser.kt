package app.json

import com.google.gson.Gson

/**
 * Reads and writes the JSON that route arguments carry.
 */
class JsonParser {
    private val gson = Gson()

    fun <T> parse(type: Class<T>, json: String): T = gson.fromJson(json, type)

    fun write(value: Any): String = gson.toJson(value)
}
