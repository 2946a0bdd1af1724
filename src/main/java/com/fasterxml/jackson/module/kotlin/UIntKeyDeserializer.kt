/*
 * Converts JSON map-key strings into Kotlin unsigned numbers. For three of the types, the parent
 * key deserializer parses the text into a wider signed type, and deserializeKey then checks the
 * range and narrows the result. ULong keys skip the parent and go through BigInteger.
 */
package com.fasterxml.jackson.module.kotlin

import com.fasterxml.jackson.core.JsonParseException
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.deser.std.StdKeyDeserializer
import java.math.BigInteger

// classId selects the unsigned type handled: 0 UInt, 1 UByte, 2 ULong, 3 UShort
class UIntKeyDeserializer(
    val classId: Int
) : StdKeyDeserializer(
    when (classId) {
        /**
         * The parent parses UByte keys as a Short, which is wide enough for 255, and
         * deserializeKey narrows them later.
         */
        1 -> TYPE_SHORT
        2 -> TYPE_LONG
        /**
         * UShort keys parse as an Int so that 65535 fits. UInt falls to the else branch and parses
         * as a Long, because 4294967295 exceeds Int.
         */
        3 -> TYPE_INT
        else -> TYPE_LONG
    },
    when (classId) {
        1 -> UByte::class.java
        2 -> ULong::class.java
        3 -> UShort::class.java
        else -> UInt::class.java
    },
    null
) {
    companion object {
        @JvmField
        val INSTANCE = UIntKeyDeserializer(0)
        @JvmField
        val UBYTE_INSTANCE = UIntKeyDeserializer(1)
        @JvmField
        val ULONG_INSTANCE = UIntKeyDeserializer(2)
        @JvmField
        val USHORT_INSTANCE = UIntKeyDeserializer(3)
    }

    override fun deserializeKey(
        key: String?,
        ctxt: DeserializationContext
    ): Any? = when (classId) {
        // A null key gives null through the safe call. For example, "4294967296" parses as a Long
        // but fails the 0..4294967295 check, so takeIf yields null and the exception is thrown;
        // "-1" fails the same way.
        0 -> super.deserializeKey(key, ctxt)?.let {
            (it as Long).takeIf { it in UInt.MIN_VALUE.toLong()..UInt.MAX_VALUE.toLong() }?.toUInt()
                ?: throw JsonParseException(
                    null,
                    "Numeric value ($key) out of range of UInt (0 - 4294967295)."
                )
        }

        // "300" parses as the Short 300, fails the 0..255 check and throws.
        1 -> super.deserializeKey(key, ctxt)?.let {
            (it as Short).takeIf { it.toInt() in UByte.MIN_VALUE.toInt()..UByte.MAX_VALUE.toInt() }?.toUByte()
                ?: throw JsonParseException(
                    null,
                    "Numeric value ($key) out of range of UByte (0 - 255)."
                )
        }

        // The parent is bypassed because a signed Long cannot hold values above
        // 9223372036854775807.
        2 -> key?.let {
            // "18446744073709551615" has bitLength 64, so toLong gives -1 and toULong maps that
            // back to ULong.MAX_VALUE.
            BigInteger(it).asULong()
                ?: throw JsonParseException(
                    null,
                    "Numeric value ($key) out of range of ULong (0 - 18446744073709551615)."
                )
        }

        else -> super.deserializeKey(key, ctxt)?.let {
            (it as Int).takeIf { it in UShort.MIN_VALUE.toInt()..UShort.MAX_VALUE.toInt() }?.toUShort()
                ?: throw JsonParseException(
                    null,
                    "Numeric value ($key) out of range of UShort (0 - 65535)."
                )
        }
    }
}

// The value as a ULong, or null when it lies outside 0..18446744073709551615.
internal fun BigInteger.asULong(): ULong? =
    if (signum() >= 0 && bitLength() <= 64) toLong().toULong() else null
