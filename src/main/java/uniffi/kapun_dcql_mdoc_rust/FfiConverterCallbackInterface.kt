/*
 * Passes Kotlin callback objects across the foreign boundary as Long handles. Lowering registers
 * the object in a handle map. Lifting looks it up by handle and leaves the entry in place. Only
 * drop removes it, so a registered object stays reachable until its handle is dropped.
 */
package uniffi.kapun_dcql_mdoc_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverter
import uniffi.runtime.UniffiHandleMap

/**
 * Converts callback interface objects to and from handles kept in a handle map.
 */
abstract class FfiConverterCallbackInterface<CallbackInterface> : FfiConverter<CallbackInterface, Long> {
    internal val handleMap = UniffiHandleMap<CallbackInterface>()

    // Releases the callback object registered under the given handle.
    internal fun drop(handle: Long) {
        handleMap.remove(handle)
    }

    override fun lift(value: Long): CallbackInterface = handleMap.get(value)

    override fun read(buf: ByteBuffer) = lift(buf.getLong())

    override fun lower(value: CallbackInterface): Long = handleMap.insert(value)

    /**
     * A handle is always written as one Long, so it takes 8 bytes.
     */
    override fun allocationSize(value: CallbackInterface) = 8UL

    override fun write(value: CallbackInterface, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
