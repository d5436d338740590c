/*
 * Passes signature creators across the boundary as Long handles and uses the lowest bit to choose
 * how to lift them. An even handle is wrapped in a new SignatureCreatorImpl. An odd handle is
 * taken out of the handle map. Unlike the generic callback converter, lifting removes the map
 * entry, so an odd handle can be lifted only once.
 */
package uniffi.kapun_dcql_mdoc_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverter
import uniffi.runtime.UniffiHandleMap

object FfiConverterTypeSignatureCreator : FfiConverter<SignatureCreator, Long> {
    internal val handleMap = UniffiHandleMap<SignatureCreator>()

    override fun lower(value: SignatureCreator): Long {
        if (value is SignatureCreatorImpl) {
            // Objects backed by Rust pass a cloned handle of their own.
            return value.uniffiCloneHandle()
        } else {
            // Any other implementation is registered in the handle map.
            return handleMap.insert(value)
        }
    }

    override fun lift(value: Long): SignatureCreator {
        // Example: a handle of 4 lifts to a new wrapper, while 5 is removed from the map and
        // returned.
        if ((value and 1L) == 0L) {
            // Even handles refer to Rust objects; wrap them.
            return SignatureCreatorImpl(UniffiWithHandle, value)
        } else {
            // Odd handles refer to objects in the handle map; remove and return it.
            return handleMap.remove(value)
        }
    }

    override fun read(buf: ByteBuffer): SignatureCreator = lift(buf.getLong())

    /**
     * Always 8 bytes, matching the single Long that write puts.
     */
    override fun allocationSize(value: SignatureCreator) = 8UL

    override fun write(
        value: SignatureCreator,
        buf: ByteBuffer,
    ) {
        buf.putLong(lower(value))
    }
}
