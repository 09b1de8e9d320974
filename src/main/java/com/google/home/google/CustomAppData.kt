/*
 * Exposes a device trait that stores string key-value entries and offers four operations on them:
 * delete, get all, get one and update. Each operation can be reached two ways. The instance
 * methods suspend and send the command at once through the platform client; the two getters decode
 * the reply with that command's ResponseParser. The companion's builders instead return a Command
 * value with a parameters map and send nothing. The companion also acts as the factory that
 * creates instances and holds the parser for each command id.
 */
package com.google.home.google

import com.google.home.Trait
import com.google.home.TraitFactory
import com.google.home.automation.Command

/** Trait for storing custom key-value string data on a device. */
public class CustomAppData
/**
 * The constructor is private, so instances come only from the factory's ::CustomAppData reference.
 * Because of `by attributes`, every attribute property read on the trait is answered by the
 * attributes object passed here.
 */
private constructor(
  metadata: Trait.TraitMetadata,
  client: PlatformTraitClient,
  internal val attributes: CustomAppDataTrait.Attributes,
) : PlatformTrait(metadata, client), CustomAppDataTrait.Attributes by attributes {

  // Returns the shared Companion, so every instance points at the same factory and the same
  // commandParsers map.
  public override val factory: TraitFactory<CustomAppData> = Companion

  /**The command to delete a custom data entry from given device. */
  public suspend fun deleteCustomData(
    objectId: String? = null,
    key: String? = null,
  ): Unit =
    sendCommand(
      CustomAppDataTrait.DeleteCustomDataCommand.commandId,
      CustomAppDataTrait.DeleteCustomDataCommand
        .RequestPayload(objectId = objectId, key = key),
    )

  /**The command to fetch all custom data entry from given device. */
  public suspend fun getAllCustomData(): List<CustomAppDataTrait.CustomData> =
    sendCommand(
        CustomAppDataTrait.GetAllCustomDataCommand.commandId,
        CustomAppDataTrait.GetAllCustomDataCommand.RequestPayload(),
        CustomAppDataTrait.GetAllCustomDataCommand.ResponseParser(),
      )

  /**The command to fetch a single custom data entry from given device. */
  public suspend fun getCustomData(objectId: String? = null, key: String? = null): String =
    sendCommand(
        CustomAppDataTrait.GetCustomDataCommand.commandId,
        CustomAppDataTrait.GetCustomDataCommand.RequestPayload(objectId = objectId, key = key),
        CustomAppDataTrait.GetCustomDataCommand.ResponseParser(),
      )

  /**The command to update data to given parameters. */
  public suspend fun updateCustomData(
    objectId: String? = null,
    key: String? = null,
    dataValue: String? = null,
  ): Unit =
    sendCommand(
      CustomAppDataTrait.UpdateCustomDataCommand.commandId,
      CustomAppDataTrait.UpdateCustomDataCommand
        .RequestPayload(objectId = objectId, key = key, dataValue = dataValue),
    )

  // The commandParsers map has four entries, one per command id, built from the same commandId
  // values the instance and builder methods use. A command whose id is not listed here has no
  // parser registered in this factory.
  public companion object :
    TraitFactory<CustomAppData>(
      PlatformTraitFactory(
        "home.platform.traits.customappdata.CustomAppDataTrait",
        CustomAppDataTrait.Attributes,
        emptyMap(),
        ::CustomAppData,
        emptyMap(),
        commandParsers =
          mapOf(
            CustomAppDataTrait.GetAllCustomDataCommand.commandId to
              CustomAppDataTrait.GetAllCustomDataCommand,
            CustomAppDataTrait.GetCustomDataCommand.commandId to CustomAppDataTrait
              .GetCustomDataCommand,
            CustomAppDataTrait.UpdateCustomDataCommand.commandId to CustomAppDataTrait
              .UpdateCustomDataCommand,
            CustomAppDataTrait.DeleteCustomDataCommand.commandId to CustomAppDataTrait
              .DeleteCustomDataCommand,
          ),
      )
    ) {

    /**The command to delete a custom data entry from given device. */
    public fun deleteCustomData(objectId: String? = null, key: String? = null): Command =
      Command(
        this,
        commandId = CustomAppDataTrait.DeleteCustomDataCommand.commandId,
        parameters =
          buildMap() {
            // Null arguments are left out of the map rather than stored as null values. For
            // example, deleteCustomData(key = "k") builds a one-entry map under the key field with
            // no objectId entry.
            if (objectId != null) {
              put(
                CustomAppDataTrait.DeleteCustomDataCommand.DeleteCustomDataCommandRequest
                  .CommandFields.objectId,
                objectId,
              )
            }
            if (key != null) {
              put(
                CustomAppDataTrait.DeleteCustomDataCommand.DeleteCustomDataCommandRequest
                  .CommandFields.key,
                key,
              )
            }
          },
      )

    /**The command to fetch all custom data entry from given device. */
    public fun getAllCustomData(): Command =
      Command(
        this,
        commandId = CustomAppDataTrait.GetAllCustomDataCommand.commandId,
        parameters = mapOf(),
      )

    /**The command to fetch a single custom data entry from given device. */
    public fun getCustomData(objectId: String? = null, key: String? = null): Command =
      Command(
        this,
        commandId = CustomAppDataTrait.GetCustomDataCommand.commandId,
        parameters =
          buildMap() {
            // Each argument is checked on its own, so getCustomData() with no arguments yields an
            // empty parameters map, the same shape that getAllCustomData passes.
            if (objectId != null) {
              put(
                CustomAppDataTrait.GetCustomDataCommand.GetCustomDataCommandRequest
                  .CommandFields.objectId,
                objectId,
              )
            }
            if (key != null) {
              put(
                CustomAppDataTrait.GetCustomDataCommand.GetCustomDataCommandRequest
                  .CommandFields.key,
                key,
              )
            }
          },
      )

    /**The command to update data to given parameters. */
    public fun updateCustomData(
      objectId: String? = null,
      key: String? = null,
      dataValue: String? = null,
    ): Command =
      Command(
        this,
        commandId = CustomAppDataTrait.UpdateCustomDataCommand.commandId,
        parameters =
          buildMap() {
            // Each of the three fields is added only when it is non-null. For example,
            // updateCustomData(objectId = "o", dataValue = "v") yields two entries and no key
            // entry.
            if (objectId != null) {
              put(
                CustomAppDataTrait.UpdateCustomDataCommand.UpdateCustomDataCommandRequest
                  .CommandFields.objectId,
                objectId,
              )
            }
            if (key != null) {
              put(
                CustomAppDataTrait.UpdateCustomDataCommand.UpdateCustomDataCommandRequest
                  .CommandFields.key,
                key,
              )
            }
            // Because of this check, a null dataValue is simply omitted. This builder cannot put
            // an explicit null value into the parameters map.
            if (dataValue != null) {
              put(
                CustomAppDataTrait.UpdateCustomDataCommand.UpdateCustomDataCommandRequest
                  .CommandFields.dataValue,
                dataValue,
              )
            }
          },
      )
  }
}
