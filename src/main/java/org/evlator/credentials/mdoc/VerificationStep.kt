/*
 * Models the checks an mdoc presentation verification can run as a closed set, so a `when` over
 * steps can be exhaustive. Only the device-signature check takes inputs from the presentation
 * itself.
 */
package org.evlator.credentials.mdoc

/**
 * One step of mdoc presentation verification.
 *
 * Every step except [DeviceSignature] is a singleton without arguments. [DeviceSignature]
 * carries the client id, nonce, optional JWK thumbprint and response URI of the presentation.
 */
sealed interface VerificationStep {
    data object Validity : VerificationStep
    data object DocType : VerificationStep
    data object IssuerSignature : VerificationStep
    data object IssuerSigned : VerificationStep
    data class DeviceSignature(
        val clientId: String,
        val nonce: String,
        val jwkThumbprint: ByteArray?,
        val responseUri: String,
    ) : VerificationStep

    /**
     * The certificate-chain step.
     */
    data object CertChain : VerificationStep
}
