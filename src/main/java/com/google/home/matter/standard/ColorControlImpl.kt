/*
 * Implements a color control trait on top of a Matter trait client. Attribute reads are delegated
 * to the held attributes snapshot, and the support checks look up tags in that snapshot's lists.
 * Each command comes in two forms built from the same request id, request object and adapter: the
 * suspend form passes them straight to sendCommand, while the Batchable form passes them to
 * createObjectCommand and wraps the result in a BatchableCommand. update builds a changed copy of
 * this object, reports it optimistically, then writes it. Equality, hashing and printing depend
 * only on metadata and attributes.
 */
package com.google.home.matter.standard

import com.google.home.BatchableCommand
import com.google.home.Trait
import com.google.home.Updatable
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

/** Implementation of the [ColorControl] trait. */
class ColorControlImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  internal val attributes: ColorControlTrait.Attributes,
) :
  MatterTraitImpl(metadata, client),
  ColorControl,
  ColorControlTrait.Attributes by attributes,
  Updatable<ColorControl, ColorControlTrait.MutableAttributes> {
  /**
   * Returns true only when attribute.tag appears in the snapshot's attributeList, so an attribute
   * declared by the interface but absent from that list reports false.
   */
  override fun supports(attribute: ColorControl.Attribute): Boolean =
    attributes.attributeList.contains(attribute.tag)

  /**
   * Looks up command.tag in the snapshot's acceptedCommandList, so callers can check a command
   * before building its request with one of the methods below.
   */
  override fun supports(command: ColorControl.Command): Boolean =
    attributes.acceptedCommandList.contains(command.tag)

  /**
   * The client is left out of the comparison, so two instances with equal metadata and attributes
   * compare equal even when they hold different clients.
   */
  override fun equals(other: Any?): Boolean =
    when {
      // Identity shortcut that skips both field comparisons when an object is compared with
      // itself.
      this === other -> true
      // The check is against this concrete class, so any other ColorControl implementation is
      // never equal to this one, even with matching values.
      other !is ColorControlImpl -> false
      // Once the smart cast has succeeded, metadata is compared first, and attributes are reached
      // only when metadata matches.
      metadata != other.metadata -> false
      // Attributes are compared with their own equals, so every delegated attribute value
      // contributes to equality.
      attributes != other.attributes -> false
      else -> true
    }

  /**
   * Combines the same two fields that equals compares, so equal objects get equal hashes. For
   * example, a metadata hash of 2 and an attributes hash of 5 give 31 * 2 + 5 = 67.
   */
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  /**
   * Only the attributes are printed, so two instances with different metadata can print
   * identically.
   */
  override fun toString(): String = attributes.toString()

  /**
   * The order of steps is fixed: build the changed attributes, create a new instance, hand it to
   * optimisticReturn, write, and only then return. The caller therefore sees the new values before
   * the write finishes.
   */
  override suspend fun update(
    optimisticReturn: (ColorControl) -> Unit,
    init: ColorControlTrait.MutableAttributes.() -> Unit,
  ): ColorControl {
    // The mutable form is built from the current attributes and is the object the caller's block
    // edits.
    val mutable = ColorControlTrait.MutableAttributes(attributes)
    // Runs the caller's block with the mutable attributes as receiver. Every change it makes goes
    // into what both the new instance and the write below use.
    init(mutable)
    // The new instance reuses this object's metadata and client, and it holds the same mutable
    // object that is written next, not a separate one.
    val impl = ColorControlImpl(metadata, client, mutable)
    // Called before write, so if write throws, the caller has already received the optimistic
    // instance, and any rollback is up to the caller.
    optimisticReturn(impl)
    // Encodes the changed attributes with the MutableAttributes adapter and suspends until write
    // returns.
    write(ColorControlTrait.MutableAttributes.Adapter, mutable)
    // Returns the same instance that was passed to optimisticReturn, and only if write completed
    // without throwing.
    return impl
  }

  /**
   * Passes its arguments to the request in declaration order, together with that command's
   * requestId and adapter. The hue is a UByte (0 to 255) and the transitionTime a UShort.
   */
  override suspend fun moveToHue(
    hue: UByte,
    direction: ColorControlTrait.DirectionEnum,
    transitionTime: UShort,
    optionsMask: ColorControlTrait.OptionsBitmap,
    optionsOverride: ColorControlTrait.OptionsBitmap,
  ) =
    sendCommand(
      ColorControlTrait.MoveToHueCommand.requestId,
      ColorControlTrait.MoveToHueCommand.Request(
        hue,
        direction,
        transitionTime,
        optionsMask,
        optionsOverride,
      ),
      ColorControlTrait.MoveToHueCommand.Request.Adapter,
    )

  /**
   * Builds the same request id, request and adapter as moveToHue but passes them to
   * createObjectCommand and wraps the result. Any change to one form's arguments must be mirrored
   * in the other.
   */
  override fun moveToHueBatchable(
    hue: UByte,
    direction: ColorControlTrait.DirectionEnum,
    transitionTime: UShort,
    optionsMask: ColorControlTrait.OptionsBitmap,
    optionsOverride: ColorControlTrait.OptionsBitmap,
  ): BatchableCommand<Unit> =
    BatchableCommand(
      createObjectCommand(
        ColorControlTrait.MoveToHueCommand.requestId,
        ColorControlTrait.MoveToHueCommand.Request(
          hue,
          direction,
          transitionTime,
          optionsMask,
          optionsOverride,
        ),
        ColorControlTrait.MoveToHueCommand.Request.Adapter,
      )
    )

  /**
   * Unlike moveToHue, this takes no direction or transition time: only a move mode, a UByte rate
   * and the two option bitmaps.
   */
  override suspend fun moveHue(
    moveMode: ColorControlTrait.MoveModeEnum,
    rate: UByte,
    optionsMask: ColorControlTrait.OptionsBitmap,
    optionsOverride: ColorControlTrait.OptionsBitmap,
  ) =
    sendCommand(
      ColorControlTrait.MoveHueCommand.requestId,
      ColorControlTrait.MoveHueCommand.Request(moveMode, rate, optionsMask, optionsOverride),
      ColorControlTrait.MoveHueCommand.Request.Adapter,
    )

  /**
   * Batchable counterpart of moveHue, with the same four arguments in the same order.
   */
  override fun moveHueBatchable(
    moveMode: ColorControlTrait.MoveModeEnum,
    rate: UByte,
    optionsMask: ColorControlTrait.OptionsBitmap,
    optionsOverride: ColorControlTrait.OptionsBitmap,
  ): BatchableCommand<Unit> =
    BatchableCommand(
      createObjectCommand(
        ColorControlTrait.MoveHueCommand.requestId,
        ColorControlTrait.MoveHueCommand.Request(moveMode, rate, optionsMask, optionsOverride),
        ColorControlTrait.MoveHueCommand.Request.Adapter,
      )
    )

  /**
   * Here transitionTime is a UByte (0 to 255), narrower than the UShort used by moveToHue. A value
   * above 255 cannot be passed without conversion.
   */
  override suspend fun stepHue(
    stepMode: ColorControlTrait.StepModeEnum,
    stepSize: UByte,
    transitionTime: UByte,
    optionsMask: ColorControlTrait.OptionsBitmap,
    optionsOverride: ColorControlTrait.OptionsBitmap,
  ) =
    sendCommand(
      ColorControlTrait.StepHueCommand.requestId,
      ColorControlTrait.StepHueCommand.Request(
        stepMode,
        stepSize,
        transitionTime,
        optionsMask,
        optionsOverride,
      ),
      ColorControlTrait.StepHueCommand.Request.Adapter,
    )

  /**
   * Batchable counterpart of stepHue; it keeps the UByte stepSize and transitionTime.
   */
  override fun stepHueBatchable(
    stepMode: ColorControlTrait.StepModeEnum,
    stepSize: UByte,
    transitionTime: UByte,
    optionsMask: ColorControlTrait.OptionsBitmap,
    optionsOverride: ColorControlTrait.OptionsBitmap,
  ): BatchableCommand<Unit> =
    BatchableCommand(
      createObjectCommand(
        ColorControlTrait.StepHueCommand.requestId,
        ColorControlTrait.StepHueCommand.Request(
          stepMode,
          stepSize,
          transitionTime,
          optionsMask,
          optionsOverride,
        ),
        ColorControlTrait.StepHueCommand.Request.Adapter,
      )
    )

  /**
   * Saturation counterpart of moveToHue without a direction argument. Saturation is a UByte, so
   * values range from 0 to 255.
   */
  override suspend fun moveToSaturation(
    saturation: UByte,
    transitionTime: UShort,
    optionsMask: ColorControlTrait.OptionsBitmap,
    optionsOverride: ColorControlTrait.OptionsBitmap,
  ) =
    sendCommand(
      ColorControlTrait.MoveToSaturationCommand.requestId,
      ColorControlTrait.MoveToSaturationCommand.Request(
        saturation,
        transitionTime,
        optionsMask,
        optionsOverride,
      ),
      ColorControlTrait.MoveToSaturationCommand.Request.Adapter,
    )

  /**
   * Batchable counterpart of moveToSaturation, sharing its requestId and adapter.
   */
  override fun moveToSaturationBatchable(
    saturation: UByte,
    transitionTime: UShort,
    optionsMask: ColorControlTrait.OptionsBitmap,
    optionsOverride: ColorControlTrait.OptionsBitmap,
  ): BatchableCommand<Unit> =
    BatchableCommand(
      createObjectCommand(
        ColorControlTrait.MoveToSaturationCommand.requestId,
        ColorControlTrait.MoveToSaturationCommand.Request(
          saturation,
          transitionTime,
          optionsMask,
          optionsOverride,
        ),
        ColorControlTrait.MoveToSaturationCommand.Request.Adapter,
      )
    )

  /**
   * Saturation counterpart of moveHue, with a UByte rate and no transition time.
   */
  override suspend fun moveSaturation(
    moveMode: ColorControlTrait.MoveModeEnum,
    rate: UByte,
    optionsMask: ColorControlTrait.OptionsBitmap,
    optionsOverride: ColorControlTrait.OptionsBitmap,
  ) =
    sendCommand(
      ColorControlTrait.MoveSaturationCommand.requestId,
      ColorControlTrait.MoveSaturationCommand.Request(moveMode, rate, optionsMask, optionsOverride),
      ColorControlTrait.MoveSaturationCommand.Request.Adapter,
    )

  /**
   * Batchable counterpart of moveSaturation, with the same four arguments in the same order.
   */
  override fun moveSaturationBatchable(
    moveMode: ColorControlTrait.MoveModeEnum,
    rate: UByte,
    optionsMask: ColorControlTrait.OptionsBitmap,
    optionsOverride: ColorControlTrait.OptionsBitmap,
  ): BatchableCommand<Unit> =
    BatchableCommand(
      createObjectCommand(
        ColorControlTrait.MoveSaturationCommand.requestId,
        ColorControlTrait.MoveSaturationCommand.Request(
          moveMode,
          rate,
          optionsMask,
          optionsOverride,
        ),
        ColorControlTrait.MoveSaturationCommand.Request.Adapter,
      )
    )

  /**
   * Like stepHue, this uses a UByte transitionTime, unlike the UShort in moveToSaturation.
   */
  override suspend fun stepSaturation(
    stepMode: ColorControlTrait.StepModeEnum,
    stepSize: UByte,
    transitionTime: UByte,
    optionsMask: ColorControlTrait.OptionsBitmap,
    optionsOverride: ColorControlTrait.OptionsBitmap,
  ) =
    sendCommand(
      ColorControlTrait.StepSaturationCommand.requestId,
      ColorControlTrait.StepSaturationCommand.Request(
        stepMode,
        stepSize,
        transitionTime,
        optionsMask,
        optionsOverride,
      ),
      ColorControlTrait.StepSaturationCommand.Request.Adapter,
    )

  /**
   * Batchable counterpart of stepSaturation.
   */
  override fun stepSaturationBatchable(
    stepMode: ColorControlTrait.StepModeEnum,
    stepSize: UByte,
    transitionTime: UByte,
    optionsMask: ColorControlTrait.OptionsBitmap,
    optionsOverride: ColorControlTrait.OptionsBitmap,
  ): BatchableCommand<Unit> =
    BatchableCommand(
      createObjectCommand(
        ColorControlTrait.StepSaturationCommand.requestId,
        ColorControlTrait.StepSaturationCommand.Request(
          stepMode,
          stepSize,
          transitionTime,
          optionsMask,
          optionsOverride,
        ),
        ColorControlTrait.StepSaturationCommand.Request.Adapter,
      )
    )

  /**
   * Sets hue and saturation in one request, so both share a single transitionTime instead of two
   * separate commands.
   */
  override suspend fun moveToHueAndSaturation(
    hue: UByte,
    saturation: UByte,
    transitionTime: UShort,
    optionsMask: ColorControlTrait.OptionsBitmap,
    optionsOverride: ColorControlTrait.OptionsBitmap,
  ) =
    sendCommand(
      ColorControlTrait.MoveToHueAndSaturationCommand.requestId,
      ColorControlTrait.MoveToHueAndSaturationCommand.Request(
        hue,
        saturation,
        transitionTime,
        optionsMask,
        optionsOverride,
      ),
      ColorControlTrait.MoveToHueAndSaturationCommand.Request.Adapter,
    )

  /**
   * Batchable counterpart of moveToHueAndSaturation.
   */
  override fun moveToHueAndSaturationBatchable(
    hue: UByte,
    saturation: UByte,
    transitionTime: UShort,
    optionsMask: ColorControlTrait.OptionsBitmap,
    optionsOverride: ColorControlTrait.OptionsBitmap,
  ): BatchableCommand<Unit> =
    BatchableCommand(
      createObjectCommand(
        ColorControlTrait.MoveToHueAndSaturationCommand.requestId,
        ColorControlTrait.MoveToHueAndSaturationCommand.Request(
          hue,
          saturation,
          transitionTime,
          optionsMask,
          optionsOverride,
        ),
        ColorControlTrait.MoveToHueAndSaturationCommand.Request.Adapter,
      )
    )

  /**
   * colorX and colorY are unsigned 16-bit values, from 0 to 65535 each, sent together with one
   * transitionTime.
   */
  override suspend fun moveToColor(
    colorX: UShort,
    colorY: UShort,
    transitionTime: UShort,
    optionsMask: ColorControlTrait.OptionsBitmap,
    optionsOverride: ColorControlTrait.OptionsBitmap,
  ) =
    sendCommand(
      ColorControlTrait.MoveToColorCommand.requestId,
      ColorControlTrait.MoveToColorCommand.Request(
        colorX,
        colorY,
        transitionTime,
        optionsMask,
        optionsOverride,
      ),
      ColorControlTrait.MoveToColorCommand.Request.Adapter,
    )

  /**
   * Batchable counterpart of moveToColor.
   */
  override fun moveToColorBatchable(
    colorX: UShort,
    colorY: UShort,
    transitionTime: UShort,
    optionsMask: ColorControlTrait.OptionsBitmap,
    optionsOverride: ColorControlTrait.OptionsBitmap,
  ): BatchableCommand<Unit> =
    BatchableCommand(
      createObjectCommand(
        ColorControlTrait.MoveToColorCommand.requestId,
        ColorControlTrait.MoveToColorCommand.Request(
          colorX,
          colorY,
          transitionTime,
          optionsMask,
          optionsOverride,
        ),
        ColorControlTrait.MoveToColorCommand.Request.Adapter,
      )
    )

  /**
   * The rates are signed Shorts (-32768 to 32767), so negative values are accepted here, unlike
   * the unsigned rates of the hue and saturation moves. No transition time is passed.
   */
  override suspend fun moveColor(
    rateX: Short,
    rateY: Short,
    optionsMask: ColorControlTrait.OptionsBitmap,
    optionsOverride: ColorControlTrait.OptionsBitmap,
  ) =
    sendCommand(
      ColorControlTrait.MoveColorCommand.requestId,
      ColorControlTrait.MoveColorCommand.Request(rateX, rateY, optionsMask, optionsOverride),
      ColorControlTrait.MoveColorCommand.Request.Adapter,
    )

  /**
   * Batchable counterpart of moveColor, with the same signed rates.
   */
  override fun moveColorBatchable(
    rateX: Short,
    rateY: Short,
    optionsMask: ColorControlTrait.OptionsBitmap,
    optionsOverride: ColorControlTrait.OptionsBitmap,
  ): BatchableCommand<Unit> =
    BatchableCommand(
      createObjectCommand(
        ColorControlTrait.MoveColorCommand.requestId,
        ColorControlTrait.MoveColorCommand.Request(rateX, rateY, optionsMask, optionsOverride),
        ColorControlTrait.MoveColorCommand.Request.Adapter,
      )
    )

  /**
   * The steps are signed Shorts, so each axis can step up or down independently, for example stepX
   * = 100 with stepY = -100.
   */
  override suspend fun stepColor(
    stepX: Short,
    stepY: Short,
    transitionTime: UShort,
    optionsMask: ColorControlTrait.OptionsBitmap,
    optionsOverride: ColorControlTrait.OptionsBitmap,
  ) =
    sendCommand(
      ColorControlTrait.StepColorCommand.requestId,
      ColorControlTrait.StepColorCommand.Request(
        stepX,
        stepY,
        transitionTime,
        optionsMask,
        optionsOverride,
      ),
      ColorControlTrait.StepColorCommand.Request.Adapter,
    )

  /**
   * Batchable counterpart of stepColor.
   */
  override fun stepColorBatchable(
    stepX: Short,
    stepY: Short,
    transitionTime: UShort,
    optionsMask: ColorControlTrait.OptionsBitmap,
    optionsOverride: ColorControlTrait.OptionsBitmap,
  ): BatchableCommand<Unit> =
    BatchableCommand(
      createObjectCommand(
        ColorControlTrait.StepColorCommand.requestId,
        ColorControlTrait.StepColorCommand.Request(
          stepX,
          stepY,
          transitionTime,
          optionsMask,
          optionsOverride,
        ),
        ColorControlTrait.StepColorCommand.Request.Adapter,
      )
    )

  /**
   * Takes a single UShort temperature value (0 to 65535) plus a UShort transitionTime and the
   * option bitmaps.
   */
  override suspend fun moveToColorTemperature(
    colorTemperatureMireds: UShort,
    transitionTime: UShort,
    optionsMask: ColorControlTrait.OptionsBitmap,
    optionsOverride: ColorControlTrait.OptionsBitmap,
  ) =
    sendCommand(
      ColorControlTrait.MoveToColorTemperatureCommand.requestId,
      ColorControlTrait.MoveToColorTemperatureCommand.Request(
        colorTemperatureMireds,
        transitionTime,
        optionsMask,
        optionsOverride,
      ),
      ColorControlTrait.MoveToColorTemperatureCommand.Request.Adapter,
    )

  /**
   * Batchable counterpart of moveToColorTemperature.
   */
  override fun moveToColorTemperatureBatchable(
    colorTemperatureMireds: UShort,
    transitionTime: UShort,
    optionsMask: ColorControlTrait.OptionsBitmap,
    optionsOverride: ColorControlTrait.OptionsBitmap,
  ): BatchableCommand<Unit> =
    BatchableCommand(
      createObjectCommand(
        ColorControlTrait.MoveToColorTemperatureCommand.requestId,
        ColorControlTrait.MoveToColorTemperatureCommand.Request(
          colorTemperatureMireds,
          transitionTime,
          optionsMask,
          optionsOverride,
        ),
        ColorControlTrait.MoveToColorTemperatureCommand.Request.Adapter,
      )
    )

  /**
   * Same shape as moveToHue, but the hue is a UShort (0 to 65535) instead of a UByte.
   */
  override suspend fun enhancedMoveToHue(
    enhancedHue: UShort,
    direction: ColorControlTrait.DirectionEnum,
    transitionTime: UShort,
    optionsMask: ColorControlTrait.OptionsBitmap,
    optionsOverride: ColorControlTrait.OptionsBitmap,
  ) =
    sendCommand(
      ColorControlTrait.EnhancedMoveToHueCommand.requestId,
      ColorControlTrait.EnhancedMoveToHueCommand.Request(
        enhancedHue,
        direction,
        transitionTime,
        optionsMask,
        optionsOverride,
      ),
      ColorControlTrait.EnhancedMoveToHueCommand.Request.Adapter,
    )

  /**
   * Batchable counterpart of enhancedMoveToHue.
   */
  override fun enhancedMoveToHueBatchable(
    enhancedHue: UShort,
    direction: ColorControlTrait.DirectionEnum,
    transitionTime: UShort,
    optionsMask: ColorControlTrait.OptionsBitmap,
    optionsOverride: ColorControlTrait.OptionsBitmap,
  ): BatchableCommand<Unit> =
    BatchableCommand(
      createObjectCommand(
        ColorControlTrait.EnhancedMoveToHueCommand.requestId,
        ColorControlTrait.EnhancedMoveToHueCommand.Request(
          enhancedHue,
          direction,
          transitionTime,
          optionsMask,
          optionsOverride,
        ),
        ColorControlTrait.EnhancedMoveToHueCommand.Request.Adapter,
      )
    )

  /**
   * Same shape as moveHue, but the rate is widened to UShort.
   */
  override suspend fun enhancedMoveHue(
    moveMode: ColorControlTrait.MoveModeEnum,
    rate: UShort,
    optionsMask: ColorControlTrait.OptionsBitmap,
    optionsOverride: ColorControlTrait.OptionsBitmap,
  ) =
    sendCommand(
      ColorControlTrait.EnhancedMoveHueCommand.requestId,
      ColorControlTrait.EnhancedMoveHueCommand.Request(
        moveMode,
        rate,
        optionsMask,
        optionsOverride,
      ),
      ColorControlTrait.EnhancedMoveHueCommand.Request.Adapter,
    )

  /**
   * Batchable counterpart of enhancedMoveHue.
   */
  override fun enhancedMoveHueBatchable(
    moveMode: ColorControlTrait.MoveModeEnum,
    rate: UShort,
    optionsMask: ColorControlTrait.OptionsBitmap,
    optionsOverride: ColorControlTrait.OptionsBitmap,
  ): BatchableCommand<Unit> =
    BatchableCommand(
      createObjectCommand(
        ColorControlTrait.EnhancedMoveHueCommand.requestId,
        ColorControlTrait.EnhancedMoveHueCommand.Request(
          moveMode,
          rate,
          optionsMask,
          optionsOverride,
        ),
        ColorControlTrait.EnhancedMoveHueCommand.Request.Adapter,
      )
    )

  /**
   * Unlike stepHue, both stepSize and transitionTime are UShort here.
   */
  override suspend fun enhancedStepHue(
    stepMode: ColorControlTrait.StepModeEnum,
    stepSize: UShort,
    transitionTime: UShort,
    optionsMask: ColorControlTrait.OptionsBitmap,
    optionsOverride: ColorControlTrait.OptionsBitmap,
  ) =
    sendCommand(
      ColorControlTrait.EnhancedStepHueCommand.requestId,
      ColorControlTrait.EnhancedStepHueCommand.Request(
        stepMode,
        stepSize,
        transitionTime,
        optionsMask,
        optionsOverride,
      ),
      ColorControlTrait.EnhancedStepHueCommand.Request.Adapter,
    )

  /**
   * Batchable counterpart of enhancedStepHue, with the same UShort stepSize and transitionTime.
   */
  override fun enhancedStepHueBatchable(
    stepMode: ColorControlTrait.StepModeEnum,
    stepSize: UShort,
    transitionTime: UShort,
    optionsMask: ColorControlTrait.OptionsBitmap,
    optionsOverride: ColorControlTrait.OptionsBitmap,
  ): BatchableCommand<Unit> =
    BatchableCommand(
      createObjectCommand(
        ColorControlTrait.EnhancedStepHueCommand.requestId,
        ColorControlTrait.EnhancedStepHueCommand.Request(
          stepMode,
          stepSize,
          transitionTime,
          optionsMask,
          optionsOverride,
        ),
        ColorControlTrait.EnhancedStepHueCommand.Request.Adapter,
      )
    )

  /**
   * Mixes widths: the hue is a UShort while the saturation stays a UByte, as in
   * moveToHueAndSaturation.
   */
  override suspend fun enhancedMoveToHueAndSaturation(
    enhancedHue: UShort,
    saturation: UByte,
    transitionTime: UShort,
    optionsMask: ColorControlTrait.OptionsBitmap,
    optionsOverride: ColorControlTrait.OptionsBitmap,
  ) =
    sendCommand(
      ColorControlTrait.EnhancedMoveToHueAndSaturationCommand.requestId,
      ColorControlTrait.EnhancedMoveToHueAndSaturationCommand.Request(
        enhancedHue,
        saturation,
        transitionTime,
        optionsMask,
        optionsOverride,
      ),
      ColorControlTrait.EnhancedMoveToHueAndSaturationCommand.Request.Adapter,
    )

  /**
   * Batchable counterpart of enhancedMoveToHueAndSaturation.
   */
  override fun enhancedMoveToHueAndSaturationBatchable(
    enhancedHue: UShort,
    saturation: UByte,
    transitionTime: UShort,
    optionsMask: ColorControlTrait.OptionsBitmap,
    optionsOverride: ColorControlTrait.OptionsBitmap,
  ): BatchableCommand<Unit> =
    BatchableCommand(
      createObjectCommand(
        ColorControlTrait.EnhancedMoveToHueAndSaturationCommand.requestId,
        ColorControlTrait.EnhancedMoveToHueAndSaturationCommand.Request(
          enhancedHue,
          saturation,
          transitionTime,
          optionsMask,
          optionsOverride,
        ),
        ColorControlTrait.EnhancedMoveToHueAndSaturationCommand.Request.Adapter,
      )
    )

  /**
   * The longest request here, with seven arguments. It is built positionally, so swapping two
   * same-typed arguments such as time and startHue (both UShort) would compile but send the wrong
   * values.
   */
  override suspend fun colorLoopSet(
    updateFlags: ColorControlTrait.UpdateFlagsBitmap,
    action: ColorControlTrait.ColorLoopActionEnum,
    direction: ColorControlTrait.ColorLoopDirectionEnum,
    time: UShort,
    startHue: UShort,
    optionsMask: ColorControlTrait.OptionsBitmap,
    optionsOverride: ColorControlTrait.OptionsBitmap,
  ) =
    sendCommand(
      ColorControlTrait.ColorLoopSetCommand.requestId,
      ColorControlTrait.ColorLoopSetCommand.Request(
        updateFlags,
        action,
        direction,
        time,
        startHue,
        optionsMask,
        optionsOverride,
      ),
      ColorControlTrait.ColorLoopSetCommand.Request.Adapter,
    )

  /**
   * Batchable counterpart of colorLoopSet. It must keep the same positional order of updateFlags,
   * action, direction, time, startHue and the two option bitmaps.
   */
  override fun colorLoopSetBatchable(
    updateFlags: ColorControlTrait.UpdateFlagsBitmap,
    action: ColorControlTrait.ColorLoopActionEnum,
    direction: ColorControlTrait.ColorLoopDirectionEnum,
    time: UShort,
    startHue: UShort,
    optionsMask: ColorControlTrait.OptionsBitmap,
    optionsOverride: ColorControlTrait.OptionsBitmap,
  ): BatchableCommand<Unit> =
    BatchableCommand(
      createObjectCommand(
        ColorControlTrait.ColorLoopSetCommand.requestId,
        ColorControlTrait.ColorLoopSetCommand.Request(
          updateFlags,
          action,
          direction,
          time,
          startHue,
          optionsMask,
          optionsOverride,
        ),
        ColorControlTrait.ColorLoopSetCommand.Request.Adapter,
      )
    )

  /**
   * Carries only the two option bitmaps and no target value.
   */
  override suspend fun stopMoveStep(
    optionsMask: ColorControlTrait.OptionsBitmap,
    optionsOverride: ColorControlTrait.OptionsBitmap,
  ) =
    sendCommand(
      ColorControlTrait.StopMoveStepCommand.requestId,
      ColorControlTrait.StopMoveStepCommand.Request(optionsMask, optionsOverride),
      ColorControlTrait.StopMoveStepCommand.Request.Adapter,
    )

  /**
   * Batchable counterpart of stopMoveStep, built from the same request id, request and adapter.
   */
  override fun stopMoveStepBatchable(
    optionsMask: ColorControlTrait.OptionsBitmap,
    optionsOverride: ColorControlTrait.OptionsBitmap,
  ): BatchableCommand<Unit> =
    BatchableCommand(
      createObjectCommand(
        ColorControlTrait.StopMoveStepCommand.requestId,
        ColorControlTrait.StopMoveStepCommand.Request(optionsMask, optionsOverride),
        ColorControlTrait.StopMoveStepCommand.Request.Adapter,
      )
    )
}
