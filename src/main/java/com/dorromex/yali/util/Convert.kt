/*
 * Static helpers that turn JSON into objects and objects into JSON, each call delegating straight
 * to Gson. `create` builds a fresh, default-configured Gson for every call, so calls share no
 * state. Overloads taking a `Type` rather than a `Class` let callers decode generic types.
 */
package com.dorromex.yali.util

import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.JsonSyntaxException
import com.google.gson.stream.JsonReader
import java.io.Reader
import java.lang.reflect.Type

class Convert {
    companion object {
        /**
         * Returns a new default Gson each time, with no custom adapters or naming policy applied.
         */
        private fun create(): Gson {
            return Gson()
        }

        @Throws(JsonIOException::class, JsonSyntaxException::class)
        fun <T> fromJson(json: String, type: Class<T>): T {
            return create().fromJson(json, type)
        }

        /**
         * Same conversion as the `Class` overload, but `Type` can describe parameterised types
         * such as a list of beans.
         */
        fun <T> fromJson(json: String, type: Type): T {
            return create().fromJson(json, type)
        }

        @Throws(JsonIOException::class, JsonSyntaxException::class)
        fun <T> fromJson(reader: JsonReader, typeOfT: Type): T {
            return create().fromJson(reader, typeOfT)
        }

        @Throws(JsonSyntaxException::class, JsonIOException::class)
        fun <T> fromJson(json: Reader, classOfT: Class<T>): T {
            return create().fromJson(json, classOfT)
        }

        @Throws(JsonIOException::class, JsonSyntaxException::class)
        fun <T> fromJson(json: Reader, typeOfT: Type): T {
            return create().fromJson(json, typeOfT)
        }

        /**
         * Serialises using the runtime class of `src`.
         */
        fun toJson(src: Any): String {
            return create().toJson(src)
        }

        /**
         * `typeOfSrc` fixes the type that Gson serialises against, which matters for generic
         * values whose runtime class has lost type arguments.
         */
        fun toJson(src: Any, typeOfSrc: Type): String {
            return create().toJson(src, typeOfSrc)
        }
    }
}
