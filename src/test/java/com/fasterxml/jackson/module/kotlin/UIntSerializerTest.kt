/*
 * Checks an ObjectMapper whose module maps Kotlin unsigned types and the Level and Name value
 * classes to UIntSerializer instances, and maps unsigned map keys to UIntKeyDeserializer
 * instances. When writing, each type's maximum must come out as a plain non-negative JSON number,
 * and a value class must unwrap to its inner value both as a key and as a value. A key that wraps
 * null must go to the mapper's null-key serializer. When reading, each type's maximum must be
 * accepted as a key, while one past it or a negative number must throw JsonProcessingException.
 */
package com.fasterxml.jackson.module.kotlin

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.JsonSerializer
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.SerializerProvider
import com.fasterxml.jackson.databind.module.SimpleModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

/**
 * Registered as both a value and a key, so the map {Level(3): Level(7)} is written as {"3":7}.
 */
@JvmInline
value class Level(val value: Int)

/**
 * Its inner String may be null, which is how the test reaches the null-key path.
 */
@JvmInline
value class Name(val value: String?)

class UIntSerializerTest {
    /**
     * UNBOXED_DEFAULT_INSTANCE serves Level values and UNBOXED_INSTANCE serves keys. The four key
     * deserializers are registered with addKeyDeserializer, so they are used only for map keys.
     */
    private val mapper = ObjectMapper().registerModule(
        SimpleModule()
            .addSerializer(UInt::class.java, UIntSerializer.INSTANCE)
            .addSerializer(UByte::class.java, UIntSerializer.UBYTE_INSTANCE)
            .addSerializer(ULong::class.java, UIntSerializer.ULONG_INSTANCE)
            .addSerializer(UShort::class.java, UIntSerializer.USHORT_INSTANCE)
            .addSerializer(Level::class.java, UIntSerializer.UNBOXED_DEFAULT_INSTANCE)
            .addKeySerializer(Level::class.java, UIntSerializer.UNBOXED_INSTANCE)
            .addKeySerializer(Name::class.java, UIntSerializer.UNBOXED_INSTANCE)
            .addKeyDeserializer(UInt::class.java, UIntKeyDeserializer.INSTANCE)
            .addKeyDeserializer(UByte::class.java, UIntKeyDeserializer.UBYTE_INSTANCE)
            .addKeyDeserializer(ULong::class.java, UIntKeyDeserializer.ULONG_INSTANCE)
            .addKeyDeserializer(UShort::class.java, UIntKeyDeserializer.USHORT_INSTANCE)
    )

    @Test
    fun unsignedValuesAreWrittenAsPlainNumbers() {
        // A linked map keeps insertion order, which the expected JSON string depends on. 5uL
        // covers a small ULong next to the maximum.
        val values = linkedMapOf<String, Any>(
            "int" to UInt.MAX_VALUE, "byte" to UByte.MAX_VALUE,
            "long" to ULong.MAX_VALUE, "small" to 5uL, "short" to UShort.MAX_VALUE
        )
        // ULong.MAX_VALUE, 18446744073709551615, lies above Long's range. Its signed bits read as
        // -1, so the serializer must write the unsigned value.
        assertEquals(
            """{"int":4294967295,"byte":255,"long":18446744073709551615,"small":5,"short":65535}""",
            mapper.writeValueAsString(values)
        )
        assertEquals("""{"3":7}""", mapper.writeValueAsString(mapOf(Level(3) to Level(7))))

        // A key wrapping null is written by the mapper's null-key serializer.
        mapper.serializerProvider.setNullKeySerializer(object : JsonSerializer<Any>() {
            override fun serialize(value: Any?, g: JsonGenerator, provider: SerializerProvider) = g.writeFieldName("none")
        })
        assertEquals("""{"none":1}""", mapper.writeValueAsString(mapOf(Name(null) to 1)))
    }

    @Test
    fun unsignedKeysAreReadBackWithinTheirRange() {
        assertEquals(mapOf(4294967295u to "x"), mapper.readValue("""{"4294967295":"x"}""", object : TypeReference<Map<UInt, String>>() {}))
        assertEquals(mapOf(255.toUByte() to "x"), mapper.readValue("""{"255":"x"}""", object : TypeReference<Map<UByte, String>>() {}))
        assertEquals(mapOf(ULong.MAX_VALUE to "x"), mapper.readValue("""{"18446744073709551615":"x"}""", object : TypeReference<Map<ULong, String>>() {}))
        assertEquals(mapOf(65535.toUShort() to "x"), mapper.readValue("""{"65535":"x"}""", object : TypeReference<Map<UShort, String>>() {}))

        // 4294967296 is UInt.MAX_VALUE + 1, 18446744073709551616 is ULong.MAX_VALUE + 1 and 65536
        // is UShort.MAX_VALUE + 1. -1 falls below UByte's range.
        assertThrows(JsonProcessingException::class.java) { mapper.readValue("""{"4294967296":"x"}""", object : TypeReference<Map<UInt, String>>() {}) }
        assertThrows(JsonProcessingException::class.java) { mapper.readValue("""{"-1":"x"}""", object : TypeReference<Map<UByte, String>>() {}) }
        assertThrows(JsonProcessingException::class.java) { mapper.readValue("""{"18446744073709551616":"x"}""", object : TypeReference<Map<ULong, String>>() {}) }
        assertThrows(JsonProcessingException::class.java) { mapper.readValue("""{"65536":"x"}""", object : TypeReference<Map<UShort, String>>() {}) }
    }
}
