/*
 * Stand-in for the native mdoc library, which can't be had here. It holds native-side signature
 * creators under even handles (2, 4, 6, ...) and answers the calls SignatureCreatorImpl makes.
 * Its host's part makes a creator from an EC private key that signs with SHA256withECDSA.
 */
package uniffi.kapun_dcql_mdoc_rust

import java.security.GeneralSecurityException
import java.security.Signature
import java.security.interfaces.ECPrivateKey
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

object UniffiLib {
    private val creators = ConcurrentHashMap<Long, ECPrivateKey>()
    private val nextHandle = AtomicLong(2)

    private fun key(handle: Long) = creators[handle] ?: error("unknown handle $handle")
    private fun add(key: ECPrivateKey) = nextHandle.getAndAdd(2).also { creators[it] = key }

    /** The host's part: makes a native-side ES256 signature creator and returns its handle. */
    fun signatureCreatorFromEcKey(key: ECPrivateKey): Long = add(key)

    fun signatureCreatorAlg(handle: Long) = key(handle).let { "ES256" }

    fun signatureCreatorSign(handle: Long, data: ByteArray): ByteArray = key(handle).let { key ->
        try {
            Signature.getInstance("SHA256withECDSA").run { initSign(key); update(data); sign() }
        } catch (e: GeneralSecurityException) {
            throw SigningException(e.toString())
        }
    }

    // A new handle to the same creator, freed on its own.
    fun signatureCreatorClone(handle: Long) = add(key(handle))

    fun signatureCreatorFree(handle: Long) {
        creators.remove(handle) ?: error("unknown handle $handle")
    }
}
