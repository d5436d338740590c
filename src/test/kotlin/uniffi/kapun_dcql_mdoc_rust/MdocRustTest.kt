/*
 * MdocRust through its JSON form and its buffer converter, and parse errors through theirs.
 */
package uniffi.kapun_dcql_mdoc_rust

import kotlinx.serialization.json.Json
import uniffi.kapun_util_rust.FfiConverterTypeValue
import uniffi.kapun_util_rust.Value
import uniffi.runtime.ByteBuffer
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith

/**
 * Builds one MdocRust whose fields hold every Value variant and a text with 2-, 3- and 4-byte
 * UTF-8 characters. It checks that MdocRust against a fixed JSON string, against a camelCase
 * rewrite of that string, and through a buffer round trip. It also checks that each parse
 * exception keeps its tag and class.
 */
class MdocRustTest {
    private val mdoc = MdocRust(
        Value.Array(listOf(Value.Null, Value.Bool(true), Value.Integer(-7), Value.Float(2.0))),
        Value.Map(mapOf("ns" to Value.Map(mapOf("name" to Value.Text("Zoë 名 😀"))))),
        Value.Text("1"),
        "a1",
    )
    /**
     * 2.0 has to stay 2.0 here, because a number with no fraction reads back as Integer and the
     * decoded mdoc would then not be equal.
     */
    private val json = """{"issuer_auth":[null,true,-7,2.0],"namespace_map":{"ns":{"name":"Zoë 名 😀"}},""" +
        """"original_decoded":"1","original_mdoc":"a1"}"""

    @Test
    fun jsonUsesSnakeCaseAndPlainValuesAndAcceptsCamelCase() {
        assertEquals(json, Json.encodeToString(MdocRust.serializer(), mdoc))
        assertEquals(mdoc, Json.decodeFromString(MdocRust.serializer(), json))
        // Uppercases the letter after each underscore and drops the underscore, so issuer_auth
        // becomes issuerAuth.
        val camel = Regex("_(\\w)").replace(json) { it.groupValues[1].uppercase() }
        assertEquals(mdoc, Json.decodeFromString(MdocRust.serializer(), camel))
    }

    @Test
    fun bufferRoundTripsEveryValueVariant() {
        // lower allocates allocationSize bytes, so a size below what write puts overflows.
        val buf = FfiConverterTypeMdocRust.lower(mdoc)
        assertEquals(mdoc, FfiConverterTypeMdocRust.lift(buf))
        // lower flips the buffer to just the written bytes, so nothing left over means lift read
        // exactly what write put, even though allocationSize overestimates strings.
        assertEquals(0, buf.remaining())
        assertFailsWith<RuntimeException> { FfiConverterTypeValue.read(tag(8)) }
    }

    @Test
    fun parseErrorsKeepTheirTags() {
        listOf(
            MdocParseException.InvalidEncoding(), MdocParseException.NoCbor(), MdocParseException.NoIssuerAuth(),
            MdocParseException.NoNamespaces(), MdocParseException.NamespaceNotMap(),
        ).forEachIndexed { index, error ->
            val buf = FfiConverterTypeMdocParseError.lower(error)
            // getInt(0) reads the tag at the buffer's start without moving its position, so lift
            // on the next line still reads from the start.
            assertEquals(index + 1, buf.getInt(0))
            assertEquals(error::class, FfiConverterTypeMdocParseError.lift(buf)::class)
        }
        assertFailsWith<RuntimeException> { FfiConverterTypeMdocParseError.read(tag(6)) }
    }

    /**
     * A buffer holding only a 4-byte tag, flipped so it is ready to read; 8 and 6 are one past the
     * last tag each converter knows.
     */
    private fun tag(value: Int) = ByteBuffer.allocate(4).putInt(value).flip()
}
