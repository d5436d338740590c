/*
 * The ways parsing an mdoc can fail, as a closed set that FfiConverterTypeMdocParseError maps to
 * and from the tags 1 to 5.
 */
package uniffi.kapun_dcql_mdoc_rust

sealed class MdocParseException : Exception() {
    class InvalidEncoding : MdocParseException()
    class NoCbor : MdocParseException()
    class NoIssuerAuth : MdocParseException()
    class NoNamespaces : MdocParseException()
    class NamespaceNotMap : MdocParseException()
}
