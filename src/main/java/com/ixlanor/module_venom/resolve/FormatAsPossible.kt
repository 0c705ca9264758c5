package com.ixlanor.module_venom.resolve

import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import okhttp3.RequestBody
import okio.Buffer

/**
 * Reads a request body as text for the log: pretty-printed when [format] is set and it is JSON,
 * as it is otherwise; the lines come back cut into pieces of at most [maxLineLength] chars.
 */
fun formatAsPossible(body: RequestBody, format: Boolean, maxLineLength: Int): Iterable<String> {
    val buffer = Buffer()
    body.writeTo(buffer)
    val charset = body.contentType()?.charset(Charsets.UTF_8) ?: Charsets.UTF_8
    var text = buffer.readString(charset)
    if (format) {
        text = try {
            GsonBuilder().setPrettyPrinting().create().toJson(JsonParser.parseString(text))
        } catch (e: Exception) {
            text
        }
    }
    return text.lines().flatMap { if (it.isEmpty()) listOf(it) else it.chunked(maxLineLength) }
}
