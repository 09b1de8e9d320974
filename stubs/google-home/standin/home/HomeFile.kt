/*
 * Stand-in for Google's Home service: reads the in-memory home (InMemoryHome) from a home file, plain
 * JSON:
 *
 *   {"permission": "granted" | "on request" | "refused",
 *    "structures": [{"id", "name",
 *      "rooms": [{"id", "name"}],
 *      "devices": [{"id", "name", "room" (a room id), "matter" (true: a Matter device),
 *        "connectivity" (ONLINE, OFFLINE, PARTIALLY_ONLINE, UNKNOWN; ONLINE when left out),
 *        "types": [device type], "traits": {trait: {attribute: value}},
 *        "components": [{"types", "traits"}] (the device's other components, if any),
 *        "pinCodes": [PIN] (a lock's)}]}]}
 *
 * Device types and traits are named as the SDK's classes are (DimmableLightDevice, OnOff) or by
 * their ids, attributes as the trait's Attribute entries; an enum value by its entry's name or
 * number, a bitmap by its number or as {flag: true}, a struct as {field: value}.
 */
package standin.home

import com.google.home.BitmapDescriptor
import com.google.home.ConnectivityState
import com.google.home.DeviceTypeFactory
import com.google.home.EnumDescriptor
import com.google.home.FactoryConstants
import com.google.home.Field
import com.google.home.StructDescriptor
import com.google.home.TraitFactory
import com.google.home.Type
import java.io.File
import org.json.JSONArray
import org.json.JSONObject

object HomeFile {
  fun read(file: File): InMemoryHome = read(JSONObject(file.readText()))

  fun read(json: JSONObject): InMemoryHome {
    val permission = json.optString("permission", "granted").uppercase().replace(' ', '_')
    val home = InMemoryHome(InMemoryHome.Permission.valueOf(permission))
    var nodes = 0uL
    for (structure in json.optJSONArray("structures").objects()) {
      val structureId = structure.getString("id")
      home.addStructure(structureId, structure.getString("name"))
      for (room in structure.optJSONArray("rooms").objects()) {
        home.addRoom(room.getString("id"), room.getString("name"), structureId)
      }
      for (device in structure.optJSONArray("devices").objects()) {
        home.addDevice(
          device.getString("id"),
          device.getString("name"),
          structureId,
          device.optString("room").ifEmpty { null },
          (listOf(device) + device.optJSONArray("components").objects()).map(::endpoint),
          if (device.optBoolean("matter")) ++nodes else null,
          ConnectivityState.valueOf(device.optString("connectivity", "ONLINE")),
        )
        device.optJSONArray("pinCodes")?.let { home.pinCodes[device.getString("id")] = it.strings() }
      }
    }
    return home
  }

  /** Sets attributes of a device's trait ({attribute: value}), on the component of the device that has it. */
  fun change(home: InMemoryHome, deviceId: String, traitName: String, attributes: JSONObject) {
    val trait = trait(traitName)
    val component =
      home.homeObjects.firstOrNull { it.id.startsWith("$deviceId/") && trait.factory.traitId in it.traits }
        ?: throw IllegalArgumentException("$deviceId has no $traitName")
    home.change(component.id, trait.factory.traitId, attributes(trait, attributes))
  }

  fun endpoint(json: JSONObject): InMemoryHome.Endpoint {
    val traits = json.optJSONObject("traits") ?: JSONObject()
    return InMemoryHome.Endpoint(
      json.optJSONArray("types").strings().map { type(it).factory.typeId.id }.toSet(),
      traits.keys().asSequence().associate { name ->
        val trait = trait(name)
        trait.factory.traitId to InMemoryHome.matterAttributes(trait, attributes(trait, traits.getJSONObject(name)))
      },
    )
  }

  private fun type(name: String): DeviceTypeFactory<*> =
    FactoryConstants.allTypes.firstOrNull { it.javaClass.enclosingClass?.simpleName == name || it.factory.typeId.id == name }
      ?: throw IllegalArgumentException("No device type $name")

  private fun trait(name: String): TraitFactory<*> =
    FactoryConstants.allTraits.firstOrNull { it.javaClass.enclosingClass?.simpleName == name || it.factory.traitId == name }
      ?: throw IllegalArgumentException("No trait $name")

  private fun attributes(trait: TraitFactory<*>, json: JSONObject): Map<UInt, Any?> =
    json.keys().asSequence().associate { name ->
      val field = trait.getAttributeByName(name) ?: throw IllegalArgumentException("$trait has no attribute $name")
      field.tag to value(field, json.get(name))
    }

  private fun value(field: Field, json: Any): Any? =
    when {
      json == JSONObject.NULL -> null
      field.isList -> (json as JSONArray).let { list -> List(list.length()) { one(field, list.get(it)) } }
      else -> one(field, json)
    }

  /** One value of a field, in the form the copy's adapters write it. */
  private fun one(field: Field, json: Any): Any? =
    when (field.typeEnum) {
      Type.UInt -> (json as Number).toLong().toUInt()
      Type.UShort -> (json as Number).toInt().toUShort()
      Type.UByte -> (json as Number).toInt().toUByte()
      Type.ULong -> (json as Number).toLong().toULong()
      Type.Int -> (json as Number).toInt()
      Type.Short -> (json as Number).toShort()
      Type.Byte -> (json as Number).toByte()
      Type.Long -> (json as Number).toLong()
      Type.Float -> (json as Number).toFloat()
      Type.Double -> (json as Number).toDouble()
      Type.Boolean -> json as Boolean
      Type.String -> json as String
      Type.ByteArray -> (json as String).toByteArray()
      Type.Enum ->
        if (json is String) (field.descriptor as EnumDescriptor).values.values.first { it.name == json }.value
        else (json as Number).toLong().toULong()
      Type.Bitmap ->
        if (json is JSONObject) {
          (field.descriptor as BitmapDescriptor).values.values.filter { json.optBoolean(it.name) }.fold(0uL) { bits, flag -> bits or flag.value }
        } else {
          (json as Number).toLong().toULong()
        }
      Type.Struct -> {
        val fields = (field.descriptor as StructDescriptor).fields.values
        (json as JSONObject).keys().asSequence().associate { name ->
          val inner = fields.first { it.fieldName == name }
          inner.tag to value(inner, json.get(name))
        }
      }
    }

  private fun JSONArray?.objects(): List<JSONObject> = if (this == null) emptyList() else List(length()) { getJSONObject(it) }

  private fun JSONArray?.strings(): List<String> = if (this == null) emptyList() else List(length()) { getString(it) }
}
