/*
 * Sends a Value tree across the boundary as a 4-byte variant tag (1 to 7), then its fields;
 * arrays and maps put a 4-byte count before their items. An unknown tag throws.
 */
package uniffi.kapun_util_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterRustBuffer
import uniffi.runtime.FfiConverterString

/**
 * Reads, sizes and writes a Value by recursion: read and write call themselves for each array item
 * and map value, and allocationSize walks the same tree so that lower can allocate the buffer
 * before write fills it. Nothing in the bytes marks where a value ends, so read and write must
 * agree tag by tag and field by field, and allocationSize must count every byte write puts.
 */
object FfiConverterTypeValue : FfiConverterRustBuffer<Value> {
    override fun read(buf: ByteBuffer): Value = when (buf.getInt()) {
        1 -> Value.Null
        // Any nonzero byte reads as true, though write only ever puts 1 or 0.
        2 -> Value.Bool(buf.get() != 0.toByte())
        3 -> Value.Integer(buf.getLong())
        4 -> Value.Float(buf.getDouble())
        5 -> Value.Text(FfiConverterString.read(buf))
        6 -> Value.Array(List(buf.getInt()) { read(buf) })
        // buildMap keeps keys in the order they were written; a key repeated in the buffer keeps
        // only its last value, because put overwrites it.
        7 -> Value.Map(buildMap { repeat(buf.getInt()) { put(FfiConverterString.read(buf), read(buf)) } })
        else -> throw RuntimeException("invalid enum value, something is very wrong!!")
    }

    /**
     * Every value costs its 4-byte tag. For example, an Array holding Null and Bool(true) is 4
     * (tag) + 4 (count) + 4 (Null) + 5 (Bool) = 17 bytes.
     */
    override fun allocationSize(value: Value): ULong = 4UL + when (value) {
        Value.Null -> 0UL
        is Value.Bool -> 1UL
        is Value.Integer, is Value.Float -> 8UL
        is Value.Text -> FfiConverterString.allocationSize(value.value)
        is Value.Array -> value.value.fold(4UL) { size, item -> size + allocationSize(item) }
        is Value.Map -> value.value.entries.fold(4UL) { size, (key, item) ->
            size + FfiConverterString.allocationSize(key) + allocationSize(item)
        }
    }

    // Each tag here must match the one read maps back.
    override fun write(value: Value, buf: ByteBuffer) {
        when (value) {
            Value.Null -> buf.putInt(1)
            is Value.Bool -> buf.putInt(2).put(if (value.value) 1 else 0)
            is Value.Integer -> buf.putInt(3).putLong(value.value)
            is Value.Float -> buf.putInt(4).putDouble(value.value)
            is Value.Text -> FfiConverterString.write(value.value, buf.putInt(5))
            is Value.Array -> {
                buf.putInt(6).putInt(value.value.size)
                value.value.forEach { write(it, buf) }
            }
            is Value.Map -> {
                buf.putInt(7).putInt(value.value.size)
                value.value.forEach { (key, item) -> FfiConverterString.write(key, buf); write(item, buf) }
            }
        }
    }
}
