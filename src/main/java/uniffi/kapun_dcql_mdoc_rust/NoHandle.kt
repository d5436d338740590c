/*
 * Declares one stateless singleton object with no members or behaviour.
 */
package uniffi.kapun_dcql_mdoc_rust

public object NoHandle
