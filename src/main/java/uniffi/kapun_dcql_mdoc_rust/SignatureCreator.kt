/*
 * Implementers report an algorithm name and sign byte arrays, possibly throwing SigningException.
 */
package uniffi.kapun_dcql_mdoc_rust

public interface SignatureCreator {
    public fun `alg`(): kotlin.String

    @Throws(SigningException::class)
    public fun `sign`(`data`: kotlin.ByteArray): kotlin.ByteArray

    public companion object
}
