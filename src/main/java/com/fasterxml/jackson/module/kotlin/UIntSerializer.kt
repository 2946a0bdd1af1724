/*
 * Writes Kotlin unsigned numbers and value-class instances as JSON, with classId choosing the
 * behaviour. Ids 0 to 3 widen the unsigned value into a signed type large enough to keep it
 * non-negative. Ids 4 and 5 reflectively unbox a value class and hand the inner value to a
 * serializer found through the provider: id 4 writes it as a map key and id 5 as a value.
 */
package com.fasterxml.jackson.module.kotlin

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.SerializerProvider
import com.fasterxml.jackson.databind.ser.std.StdSerializer
import java.math.BigInteger

class UIntSerializer(
    val classId: Int
) : StdSerializer<Any>(serializedType(classId)) {
    companion object {
        @JvmField
        val INSTANCE = UIntSerializer(0)
        @JvmField
        val UBYTE_INSTANCE = UIntSerializer(1)
        @JvmField
        val ULONG_INSTANCE = UIntSerializer(2)
        @JvmField
        val USHORT_INSTANCE = UIntSerializer(3)
        @JvmField
        val UNBOXED_INSTANCE = UIntSerializer(4)
        @JvmField
        val UNBOXED_DEFAULT_INSTANCE = UIntSerializer(5)

        /**
         * The cast is needed because each branch yields a differently typed Class. Ids 4 and 5 use
         * Any because the wrapped class varies.
         */
        @Suppress("UNCHECKED_CAST")
        private fun serializedType(id: Int): Class<Any> = when (id) {
            1 -> UByte::class.java
            2 -> ULong::class.java
            3 -> UShort::class.java
            4 -> Any::class.java
            5 -> Any::class.java
            else -> UInt::class.java
        } as Class<Any>
    }

    override fun serialize(value: Any, g: JsonGenerator, provider: SerializerProvider) = when (classId) {
        0 -> g.writeNumber((value as UInt).toLong())
        // Widening to Short keeps 255 as 255 instead of the -1 that a signed byte would give.
        1 -> g.writeNumber((value as UByte).toShort())
        2 -> {
            val longValue = (value as ULong).toLong()
            // ULong values above Long.MAX_VALUE come out negative from toLong. For example,
            // ULong.MAX_VALUE becomes -1 and is written through BigInteger as
            // 18446744073709551615.
            if (longValue >= 0) {
                g.writeNumber(longValue)
            } else {
                g.writeNumber(BigInteger(longValue.toULong().toString()))
            }
        }

        3 -> g.writeNumber((value as UShort).toInt())
        4 -> {
            // value classes expose their underlying value through the generated unbox-impl method
            val getBoxMethod = value.javaClass.getMethod("unbox-impl")
            val actualUnboxedValue = getBoxMethod.invoke(value)
            if (actualUnboxedValue != null) {
                // The key serializer is chosen by the runtime class of the unboxed value.
                val serializer = provider.findKeySerializer(provider.config.constructType(actualUnboxedValue.javaClass), null)
                serializer.serialize(actualUnboxedValue, g, provider)
            } else {
                // A null inner value has no runtime class, so the declared return type of
                // unbox-impl selects the null key serializer.
                val genericReturnType = getBoxMethod.genericReturnType
                val stype = provider.typeFactory.constructType(genericReturnType)
                provider.findNullKeySerializer(stype, null).serialize(null, g, provider)
            }
        }

        else -> {
            // This is the same unboxing as id 4, but the inner value is written as an ordinary
            // value, and null becomes a JSON null.
            val getBoxMethod = value.javaClass.getMethod("unbox-impl")
            val actualUnboxedValue = getBoxMethod.invoke(value)
            if (actualUnboxedValue != null) {
                val serializer = provider.findValueSerializer(actualUnboxedValue.javaClass)
                serializer.serialize(actualUnboxedValue, g, provider)
            } else {
                g.writeNull()
            }
        }
    }
}
