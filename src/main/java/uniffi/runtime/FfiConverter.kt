/*
 * The runtime that the generated converters share: the converter contracts, the string converter
 * and the handle map that keeps Kotlin objects passed across the boundary as Long handles.
 */
package uniffi.runtime

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

typealias ByteBuffer = java.nio.ByteBuffer

/**
 * Converts a Kotlin value to its FFI form and back, and writes or reads it inside a buffer.
 * allocationSize is never below what write puts.
 */
interface FfiConverter<KotlinType, FfiType> {
    fun lift(value: FfiType): KotlinType
    fun lower(value: KotlinType): FfiType
    fun read(buf: ByteBuffer): KotlinType
    fun allocationSize(value: KotlinType): ULong
    fun write(value: KotlinType, buf: ByteBuffer)
}

/**
 * A converter whose FFI form is a buffer holding the written value.
 */
interface FfiConverterRustBuffer<KotlinType> : FfiConverter<KotlinType, ByteBuffer> {
    override fun lift(value: ByteBuffer): KotlinType = read(value)

    override fun lower(value: KotlinType): ByteBuffer =
        ByteBuffer.allocate(allocationSize(value).toInt()).also { write(value, it) }.flip()
}

/**
 * Writes a string as a 4-byte UTF-8 byte count, then the bytes.
 */
object FfiConverterString : FfiConverterRustBuffer<String> {
    override fun read(buf: ByteBuffer) = ByteArray(buf.getInt()).also { buf.get(it) }.toString(Charsets.UTF_8)

    // A UTF-16 char never takes more than 3 UTF-8 bytes.
    override fun allocationSize(value: String) = 4UL + 3UL * value.length.toULong()

    override fun write(value: String, buf: ByteBuffer) {
        val bytes = value.toByteArray(Charsets.UTF_8)
        buf.putInt(bytes.size).put(bytes)
    }
}

/**
 * Keeps objects under odd handles (1, 3, 5, ...), which never clash with the even handles of the
 * native side. get or remove of an unknown handle throws.
 */
class UniffiHandleMap<T> {
    private val map = ConcurrentHashMap<Long, T>()
    private val nextHandle = AtomicLong(1)

    fun insert(obj: T): Long = nextHandle.getAndAdd(2).also { map[it] = obj }
    fun get(handle: Long): T = map[handle] ?: error("invalid handle $handle")
    fun remove(handle: Long): T = map.remove(handle) ?: error("invalid handle $handle")
}
