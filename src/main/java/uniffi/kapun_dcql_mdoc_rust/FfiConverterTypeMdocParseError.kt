/*
 * Sends parse errors across the boundary as a 4-byte integer tag with no payload. Read maps tags 1
 * to 5 onto the exception subtypes, and write emits the same tags for the same subtypes. Both
 * sides must keep this numbering in step. Adding a subtype means giving it a new tag in read,
 * allocationSize and write together.
 */
package uniffi.kapun_dcql_mdoc_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterRustBuffer

object FfiConverterTypeMdocParseError : FfiConverterRustBuffer<uniffi.kapun_dcql_mdoc_rust.MdocParseException> {
    override fun read(buf: ByteBuffer): MdocParseException {
        
            // Any tag outside 1..5, such as 0 or 6, throws a RuntimeException instead of producing
            // a parse error.
            return when(buf.getInt()) {
            1 -> MdocParseException.InvalidEncoding()
            2 -> MdocParseException.NoCbor()
            3 -> MdocParseException.NoIssuerAuth()
            4 -> MdocParseException.NoNamespaces()
            5 -> MdocParseException.NamespaceNotMap()
            else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
        }
        
    }

    /**
     * No variant carries fields, so each needs only the 4 bytes of its tag.
     */
    override fun allocationSize(value: MdocParseException): ULong {
        return when(value) {
            is MdocParseException.InvalidEncoding -> 4UL
            is MdocParseException.NoCbor -> 4UL
            is MdocParseException.NoIssuerAuth -> 4UL
            is MdocParseException.NoNamespaces -> 4UL
            is MdocParseException.NamespaceNotMap -> 4UL
        }
    }

    /**
     * Each tag here must match the one read maps back. For example, NoCbor writes 2, and read
     * turns 2 back into NoCbor.
     */
    override fun write(value: MdocParseException, buf: ByteBuffer) {
        when(value) {
            is MdocParseException.InvalidEncoding -> {
                buf.putInt(1)
            }
            is MdocParseException.NoCbor -> {
                buf.putInt(2)
            }
            is MdocParseException.NoIssuerAuth -> {
                buf.putInt(3)
            }
            is MdocParseException.NoNamespaces -> {
                buf.putInt(4)
            }
            is MdocParseException.NamespaceNotMap -> {
                buf.putInt(5)
            }
        }.let { /* makes the `when` an expression so it stays exhaustive */ }
    }

}
