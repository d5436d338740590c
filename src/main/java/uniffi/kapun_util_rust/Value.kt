/*
 * A value tree that holds what JSON holds, and the serializer that writes it as the plain JSON it
 * stands for and reads any JSON element back, choosing the variant from the element's shape.
 */
package uniffi.kapun_util_rust

import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.*

sealed class Value {
    data object Null : Value()
    data class Bool(val value: Boolean) : Value()
    data class Integer(val value: Long) : Value()
    data class Float(val value: Double) : Value()
    data class Text(val value: String) : Value()
    data class Array(val value: List<Value>) : Value()
    data class Map(val value: kotlin.collections.Map<String, Value>) : Value()
}

/**
 * A JSON number without fraction or exponent reads back as [Value.Integer], any other as [Value.Float].
 */
object ValuePolySerializer : KSerializer<Value> {
    override val descriptor = JsonElement.serializer().descriptor

    override fun serialize(encoder: Encoder, value: Value) =
        encoder.encodeSerializableValue(JsonElement.serializer(), value.toJson())

    override fun deserialize(decoder: Decoder) = decoder.decodeSerializableValue(JsonElement.serializer()).toValue()

    private fun Value.toJson(): JsonElement = when (this) {
        Value.Null -> JsonNull
        is Value.Bool -> JsonPrimitive(value)
        is Value.Integer -> JsonPrimitive(value)
        is Value.Float -> JsonPrimitive(value)
        is Value.Text -> JsonPrimitive(value)
        is Value.Array -> JsonArray(value.map { it.toJson() })
        is Value.Map -> JsonObject(value.mapValues { it.value.toJson() })
    }

    private fun JsonElement.toValue(): Value = when (this) {
        JsonNull -> Value.Null
        is JsonPrimitive -> if (isString) Value.Text(content)
            else booleanOrNull?.let(Value::Bool) ?: longOrNull?.let(Value::Integer) ?: Value.Float(double)
        is JsonArray -> Value.Array(map { it.toValue() })
        is JsonObject -> Value.Map(mapValues { it.value.toValue() })
    }
}
