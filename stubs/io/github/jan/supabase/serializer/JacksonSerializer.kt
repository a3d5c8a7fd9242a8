// Stand-in for supabase-kt's serializer-jackson module, which the registry here does not serve:
// encodes and decodes by KType with jackson-module-kotlin.
package io.github.jan.supabase.serializer

import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import io.github.jan.supabase.SupabaseSerializer
import kotlin.reflect.KType
import kotlin.reflect.jvm.javaType

class JacksonSerializer : SupabaseSerializer {
    private val mapper = jacksonObjectMapper()

    override fun <T : Any> encode(type: KType, value: T): String = mapper.writeValueAsString(value)

    override fun <T : Any> decode(type: KType, value: String): T =
        mapper.readValue(value, mapper.constructType(type.javaType))
}
