/*
 * Lets one Retrofit instance speak JSON or XML. Each method's annotations choose the format: JSON
 * goes to a wrapped Gson factory, and XML is read and written by one SimpleXML Persister that
 * every converter this factory returns shares.
 */
package com.selreren.base.net.converter

import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import org.simpleframework.xml.core.Persister
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.StringWriter
import java.lang.reflect.Type

/**
 * Retrofit converter that picks JSON (Gson) or XML (SimpleXML) per method from
 * [RequestConverter] / [ResponseConverter]; JSON when a method has no annotation.
 * A String body of an XML request goes out unchanged.
 */
class JsonOrXmlConverterFactory private constructor(gson: Gson) : Converter.Factory() {

    private val json = GsonConverterFactory.create(gson)
    private val persister = Persister()

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        // The first ResponseConverter annotation wins, and with none the format is JSON.
        val format = annotations.filterIsInstance<ResponseConverter>().firstOrNull()?.format ?: ConverterFormat.JSON
        if (format == ConverterFormat.JSON) return json.responseBodyConverter(type, annotations, retrofit)
        // XML needs a concrete class, so a generic type such as List<Foo> returns null, and
        // Retrofit then tries the next factory.
        val cls = (type as? Class<*>) ?: return null
        // A String response comes back as raw text without parsing.
        if (cls == String::class.java) return Converter<ResponseBody, String> { body -> body.use { it.string() } }
        // strict = false lets the persister skip XML elements the class does not map.
        return Converter<ResponseBody, Any> { body ->
            body.use { persister.read(cls, it.charStream(), false) }
        }
    }

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? {
        // The request format comes from method annotations, not parameter ones.
        val format = methodAnnotations.filterIsInstance<RequestConverter>().firstOrNull()?.format ?: ConverterFormat.JSON
        if (format == ConverterFormat.JSON) {
            return json.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)
        }
        return Converter<Any, RequestBody> { value ->
            val text = if (value is String) value else StringWriter().also { persister.write(value, it) }.toString()
            text.toRequestBody(XML)
        }
    }

    companion object {
        private val XML = "text/xml; charset=UTF-8".toMediaType()

        @JvmStatic
        fun create(): JsonOrXmlConverterFactory = create(Gson())

        @JvmStatic
        fun create(gson: Gson): JsonOrXmlConverterFactory = JsonOrXmlConverterFactory(gson)
    }
}
