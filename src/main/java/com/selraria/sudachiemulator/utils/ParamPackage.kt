/*
 * Parses the string into an ordered map when constructed and rebuilds it with serialize, escaping
 * on the way out what the constructor unescapes.
 */
package com.selraria.sudachiemulator.utils

/**
 * A control's binding as the core writes it: "key:value" pairs joined by commas. A value that
 * holds a package of its own (a stick's "modifier") is escaped so that the pairs still split.
 */
class ParamPackage(serialized: String) {
    val data = LinkedHashMap<String, String>()

    init {
        for (pair in serialized.split(',')) {
            // An empty string yields no entries, and a piece holding a raw colon splits into three
            // parts and is dropped; a later duplicate key overwrites the earlier value but keeps
            // its place.
            val keyValue = pair.split(':')
            // A piece that is not one key and one value is no pair, as the core reads it.
            if (keyValue.size == 2) {
                // This undoes serialize, with $2 unescaped last: "a,b" is stored as "a$0b" and
                // read back as "a,b".
                data[keyValue[0]] = keyValue[1].replace("$0", ",").replace("$1", ":").replace("$2", "$")
            }
        }
    }

    fun get(key: String, default: String): String = data[key] ?: default

    // A flag is stored as "true" or "false"; a missing one is off.
    fun get(key: String): Boolean = data[key] == "true"

    fun set(key: String, value: String) {
        data[key] = value
    }

    fun set(key: String, value: Boolean) = set(key, value.toString())

    /**
     * $ is escaped first, so the $0 and $1 added next are not escaped again.
     */
    fun serialize(): String = data.entries.joinToString(",") { (key, value) ->
        key + ":" + value.replace("$", "$2").replace(",", "$0").replace(":", "$1")
    }
}
