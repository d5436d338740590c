/*
 * Marks the constructor that wraps a handle the native side already holds.
 */
package uniffi.kapun_dcql_mdoc_rust

public object UniffiWithHandle
