/*
 * Callbacks, Kotlin signature creators and native-side signature creators passed as handles.
 */
package uniffi.kapun_dcql_mdoc_rust

import java.security.KeyPairGenerator
import java.security.Signature
import java.security.interfaces.ECPrivateKey
import kotlin.test.*

class HandlesTest {
    private object Callbacks : FfiConverterCallbackInterface<Runnable>()

    @Test
    fun callbackLiftsUntilDropped() {
        val callback = Runnable {}
        val handle = Callbacks.lower(callback)
        /**
         * lift can be repeated and gives back the same object each time, so it does not use up the
         * handle; only drop does.
         */
        assertSame(callback, Callbacks.lift(handle))
        assertSame(callback, Callbacks.lift(handle))
        Callbacks.drop(handle)
        assertFails { Callbacks.lift(handle) }
    }

    @Test
    fun kotlinSignatureCreatorLiftsOnce() {
        val creator = object : SignatureCreator {
            override fun alg() = "none"
            override fun sign(data: ByteArray) = data
        }
        val handle = FfiConverterTypeSignatureCreator.lower(creator)
        // The odd handle comes from the Kotlin-side map, which keeps it apart from the even
        // handles the native side hands out.
        assertEquals(1L, handle and 1L)
        assertSame(creator, FfiConverterTypeSignatureCreator.lift(handle))
        // Unlike the callback above, lifting a Kotlin signature creator takes it back out, so a
        // second lift of the same handle throws.
        assertFails { FfiConverterTypeSignatureCreator.lift(handle) }
    }

    @Test
    fun nativeSignatureCreatorSignsUntilFreed() {
        val keys = KeyPairGenerator.getInstance("EC").apply { initialize(256) }.generateKeyPair()
        val creator = FfiConverterTypeSignatureCreator.lift(UniffiLib.signatureCreatorFromEcKey(keys.private as ECPrivateKey))
        assertIs<SignatureCreatorImpl>(creator)
        assertEquals("ES256", creator.alg())
        val data = "mdoc".toByteArray()
        // The verifier holds the public half of the same pair, so verify passes only if sign used
        // the matching private key over these same bytes.
        val verifier = Signature.getInstance("SHA256withECDSA").apply { initVerify(keys.public); update(data) }
        assertTrue(verifier.verify(creator.sign(data)))

        // The round trip must give a creator that outlives creator.close(), as the next three
        // lines check.
        val clone = FfiConverterTypeSignatureCreator.lift(FfiConverterTypeSignatureCreator.lower(creator))
        creator.close()
        assertFails { creator.alg() }
        assertEquals("ES256", clone.alg())
        // Once the clone is destroyed its handle is gone too, so sign throws.
        Disposable.destroy(clone, null, "x")
        assertFails { clone.sign(data) }
    }
}
