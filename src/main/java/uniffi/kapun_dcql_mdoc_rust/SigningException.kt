/*
 * Thrown by SignatureCreator.sign when signing fails; its message says why.
 */
package uniffi.kapun_dcql_mdoc_rust

class SigningException(message: String) : Exception(message)
