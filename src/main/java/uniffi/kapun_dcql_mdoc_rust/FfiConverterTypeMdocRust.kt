/*
 * Flattens an MdocRust record into a buffer as its four fields in declaration order, three generic
 * values followed by a string, and rebuilds it by reading them back in that same order.
 * allocationSize sums the sizes of those same fields, so the buffer can be sized before write
 * fills it.
 */
package uniffi.kapun_dcql_mdoc_rust

import uniffi.kapun_util_rust.FfiConverterTypeValue
import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterRustBuffer
import uniffi.runtime.FfiConverterString

object FfiConverterTypeMdocRust: FfiConverterRustBuffer<MdocRust> {
    override fun read(buf: ByteBuffer): MdocRust {
        // Arguments are read by position, so this order must match both the write order below and
        // the constructor's parameter order.
        return MdocRust(
            FfiConverterTypeValue.read(buf),
            FfiConverterTypeValue.read(buf),
            FfiConverterTypeValue.read(buf),
            FfiConverterString.read(buf),
        )
    }

    override fun allocationSize(value: MdocRust) = (
            FfiConverterTypeValue.allocationSize(value.`issuerAuth`) +
            FfiConverterTypeValue.allocationSize(value.`namespaceMap`) +
            FfiConverterTypeValue.allocationSize(value.`originalDecoded`) +
            FfiConverterString.allocationSize(value.`originalMdoc`)
    )

    /**
     * Reordering these writes would make read assign each value to the wrong field.
     */
    override fun write(value: MdocRust, buf: ByteBuffer) {
            FfiConverterTypeValue.write(value.`issuerAuth`, buf)
            FfiConverterTypeValue.write(value.`namespaceMap`, buf)
            FfiConverterTypeValue.write(value.`originalDecoded`, buf)
            FfiConverterString.write(value.`originalMdoc`, buf)
    }
}
