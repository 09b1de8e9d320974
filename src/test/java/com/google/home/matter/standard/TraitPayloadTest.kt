/*
 * Checks that temperature-measurement attribute sets come back unchanged after an adapter writes
 * them into a FieldMapWriter and reads them back from its reader, and that a user-label adapter
 * refuses the same payload with HomeException. It also drives UserLabelImpl.update against
 * RecordingClient, which keeps every payload written. A successful update sends one payload
 * holding only field 0. An update on a trait whose attributeList lacks that field throws and sends
 * nothing.
 */
package com.google.home.matter.standard

import com.google.home.HomeException
import com.google.home.Trait
import com.google.nest.platform.mesh.interaction.ObjectCommand
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.serialization.ClusterPayloadReader
import com.google.home.matter.serialization.FieldMapWriter
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test

/** The copy's attribute adapters and trait updates, over the payload they write and read. */
class TraitPayloadTest {

  /**
   * Keeps each payload a trait writes, in order, so a test can count the writes and look at the
   * fields each one held; commands are answered with null.
   */
  private class RecordingClient : MatterTraitClient {
    val writes = mutableListOf<ClusterPayloadReader>()

    override suspend fun write(payload: ClusterPayloadReader, useTimedInteraction: Boolean) {
      writes.add(payload)
    }

    override suspend fun sendCommand(command: ObjectCommand): ClusterPayloadReader? = null
  }

  @Test
  fun attributesSurviveAWriteAndReadThroughTheTraitAdapter() {
    val attributes =
      TemperatureMeasurementTrait.AttributesImpl(
        measuredValue = 2150,
        minMeasuredValue = -4000,
        maxMeasuredValue = null,
        tolerance = 50u,
        featureMap = 0u,
        clusterRevision = 4u,
      )
    val writer = FieldMapWriter()
    TemperatureMeasurementTrait.Attributes.Adapter.write(writer, attributes)

    // The reader comes from the same writer, so whole-object equality shows that every field,
    // including the null maxMeasuredValue, survives the round trip.
    val read = TemperatureMeasurementTrait.Attributes.Adapter.read(writer.toReader())

    assertEquals(attributes, read)
    assertEquals(4.toUShort(), read.clusterRevision)
  }

  @Test
  fun absentAttributesAreLeftOutOfTheAttributeListAndAPayloadOfAnotherClusterIsRefused() {
    val writer = FieldMapWriter(strictOperationValidation = true)
    TemperatureMeasurementTrait.Attributes.Adapter.write(
      writer,
      TemperatureMeasurementTrait.AttributesImpl(
        measuredValue = 1900,
        attributeList = listOf(0u, 65528u, 65529u, 65531u, 65532u, 65533u),
      ),
    )

    val read = TemperatureMeasurementTrait.Attributes.Adapter.read(writer.toReader())

    assertEquals(listOf(0u, 65528u, 65529u, 65531u, 65532u, 65533u), read.attributeList)
    assertNull(read.tolerance)
    // The same payload, read as user-label attributes, is refused.
    assertThrows(HomeException::class.java) {
      UserLabelTrait.Attributes.Adapter.read(writer.toReader())
    }
  }

  @Test
  fun anUpdateWritesOnlyTheChangedAttributeAndRefusesOneTheDeviceLacks() = runBlocking {
    val client = RecordingClient()
    val label = UserLabelTrait.LabelStruct("room", "kitchen")
    val trait = UserLabelImpl(Trait.TraitMetadata(null), client, UserLabelTrait.AttributesImpl())

    val updated = trait.update { it.setLabelList(listOf(label)) }

    assertEquals(listOf(label), updated.labelList)
    // Only field 0 is in the written payload, and the next lines read it back as the label list;
    // unchanged attributes are not sent.
    assertEquals(setOf(0u), client.writes.single().fields.keys)
    val written = client.writes.single().readPayload(mapOf(0u to UserLabelTrait.LabelStruct.Adapter))
    assertEquals(listOf(label), written.RawFieldReader({ UserLabelTrait.LabelStruct() }, UserLabelTrait.LabelStruct::class).getList(0u, "LabelList"))

    var shown: UserLabel? = null
    // This attributeList names only 65531u and not field 0, so an update of the label list is
    // refused.
    val without = UserLabelImpl(Trait.TraitMetadata(null), client, UserLabelTrait.AttributesImpl(attributeList = listOf(65531u)))
    assertThrows(HomeException::class.java) {
      runBlocking { without.update({ shown = it }) { it.setLabelList(listOf(label)) } }
    }
    // The first lambda still saw the proposed label list before the refusal, and the write count
    // stays at one, so nothing was sent.
    assertEquals(listOf(label), shown!!.labelList)
    assertEquals(1, client.writes.size)
  }
}
