/*
 * A signature creator that lives on the native side under an even handle. Each call goes to the
 * native library for that handle; destroy frees the handle.
 */
package uniffi.kapun_dcql_mdoc_rust

class SignatureCreatorImpl(
    @Suppress("UNUSED_PARAMETER") withHandle: UniffiWithHandle,
    private val handle: Long,
) : SignatureCreator, Disposable {
    override fun alg(): String = UniffiLib.signatureCreatorAlg(handle)

    @Throws(SigningException::class)
    override fun sign(data: ByteArray): ByteArray = UniffiLib.signatureCreatorSign(handle, data)

    /**
     * A new handle to the same native creator, for passing it on.
     */
    fun uniffiCloneHandle(): Long = UniffiLib.signatureCreatorClone(handle)

    override fun destroy() = UniffiLib.signatureCreatorFree(handle)
}
