/*
 * Holds an mdoc's issuer auth, namespace map and decoded form as Value trees, together with its
 * raw string, so kotlinx.serialization can read and write it.
 */
package uniffi.kapun_dcql_mdoc_rust

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames
import uniffi.kapun_util_rust.Value
import uniffi.kapun_util_rust.ValuePolySerializer

/**
 * Fields are written under snake_case names, JSON decoding also accepts the camelCase forms
 * through JsonNames, and each Value field goes through ValuePolySerializer.
 */
@Serializable
public data class MdocRust(
    @SerialName(value = "issuer_auth")
    @JsonNames("issuerAuth")
    @Serializable(with = ValuePolySerializer::class)
    public val issuerAuth: Value,
    @SerialName(value = "namespace_map")
    @JsonNames("namespaceMap")
    @Serializable(with = ValuePolySerializer::class)
    public val namespaceMap: Value,
    @SerialName(value = "original_decoded")
    @JsonNames("originalDecoded")
    @Serializable(with = ValuePolySerializer::class)
    public val originalDecoded: Value,
    @SerialName(value = "original_mdoc")
    @JsonNames("originalMdoc")
    public val originalMdoc: String,
)
