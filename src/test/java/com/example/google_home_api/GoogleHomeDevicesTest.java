/*
 * Checks each device job of the google_home_api plugin against devices.json, which holds one
 * device of each kind. Each set call is followed by the matching get or info call. A few checks
 * read InMemoryHome directly, either for an attribute a component holds or for the keys that were
 * pressed. Before each test, the app starts, access is checked and the devices are listed, because
 * the jobs act on what getDevices found. Light calls take the device id with its feature code;
 * most other calls take the id alone or with one value.
 */
package com.example.google_home_api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.home.internal.HomeModule;
import com.zalmevik.solbetix.connectlife.DartPlayer;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.home.InMemoryHome;

/**
 * The google_home_api plugin's device jobs as the registrant attaches it, on a home with a device of
 * each kind (src/test/resources/googlehome/devices.json): each set is read back by its get.
 */
@RunWith(RobolectricTestRunner.class)
public class GoogleHomeDevicesTest {

    private static final String CHANNEL = "google_home_api";
    /**
     * Trait ids as InMemoryHome keys them in a home object's trait map; attribute() looks traits
     * up by these.
     */
    private static final String ON_OFF = "home.matter.0000.clusters.0006";
    private static final String WINDOW_COVERING = "home.matter.0000.clusters.0102";

    private final DartPlayer dart = new DartPlayer(null);

    /** Starts the app on the home, checks the permission and lists the devices, as the Dart side does first. */
    @Before
    public void listDevices() throws Exception {
        dart.start();
        dart.run("googlehome ../src/test/resources/googlehome/devices.json");
        assertEquals("success true", ask("checkPermissions", null));
        // The listing has to begin with the outlet device.
        assertTrue(ask("getDevices", null).startsWith("success [{\"id\":\"outlet\""));
    }

    @After
    public void close() throws Exception {
        dart.run("close");
    }

    /** Calls a method and waits (up to 10 s) for its reply: what follows "reply google_home_api <method> ". */
    private String ask(String method, Object arguments) {
        dart.call(CHANNEL, method, arguments);
        return dart.reply(CHANNEL, method);
    }

    /**
     * The plugin's home client in these tests is an InMemoryHome; the cast fails for any other
     * client.
     */
    private static InMemoryHome home() {
        return (InMemoryHome) HomeModule.INSTANCE.getClient().getValue();
    }

    /** An attribute of a component's Matter trait as the device holds it now. */
    private static Object attribute(String objectId, String traitId, int tag) {
        // Finds the home object by its id, such as "curtain/1", and then scans that trait's map.
        // Keys are compared as text, so the tag matches whatever key type the map uses. Returns
        // null when no object or tag matches.
        for (InMemoryHome.HomeObject object : home().getHomeObjects()) {
            if (object.getId().equals(objectId)) {
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) object.getTraits().get(traitId)).entrySet()) {
                    if (entry.getKey().toString().equals(Integer.toString(tag))) {
                        return entry.getValue();
                    }
                }
            }
        }
        return null;
    }

    @Test
    public void anOutletTurnsOnAndOff() throws Exception {
        // The outlet starts off. Each of open and close is read back, the last one through
        // getOnOffInfo, which also reports the Matter and online flags.
        assertEquals("success false", ask("getOutletOnOff", "outlet"));
        assertEquals("success true", ask("openOutlet", "outlet"));
        assertEquals("success true", ask("getOutletOnOff", "outlet"));
        assertEquals("success true", ask("closeOutlet", "outlet"));
        assertEquals("success {\"isMatterDevice\":false,\"isOnline\":true,\"isOnOff\":false}", ask("getOnOffInfo", "outlet"));
    }

    @Test
    public void eachKindOfLightTurnsOnDimsAndTakesItsColour() throws Exception {
        List<String> dimmable = List.of("dimmable-light", "google_dimmable_light_001");
        assertEquals("success false", ask("getLightOnOff", dimmable));
        assertEquals("success true", ask("openLight", dimmable));
        assertEquals("success true", ask("getLightOnOff", dimmable));
        // A dimmable light that has just been switched on reads level 254 here.
        assertEquals("success \"254\"", ask("getLightLevel", dimmable));
        // A level of 50 % is sent and read back as 127: 254 × 50 / 100 = 127.
        assertEquals("success true", ask("updateLightLevel", List.of("dimmable-light", "google_dimmable_light_001", 50)));
        assertEquals("success {\"isMatterDevice\":false,\"isOnline\":true,\"isOnOff\":true,\"lightLevel\":\"127\","
                + "\"lightColor\":\"\",\"lightTemperature\":null,\"lightColorMode\":null}", ask("getLightInfo", dimmable));

        List<String> onOff = List.of("on-off-light", "google_on_off_light_001");
        assertEquals("success true", ask("openLight", onOff));
        assertEquals("success true", ask("getLightOnOff", onOff));
        assertEquals("success true", ask("closeLight", onOff));
        assertEquals("success false", ask("getLightOnOff", onOff));

        List<String> colour = List.of("colour-light", "google_extended_color_light_001");
        // getLightColor answers two numbers joined by a comma, while updateLightColor takes them
        // as two arguments: 120 and 200 read back as "120,200". After that, the colour mode reads
        // currentHueAndCurrentSaturation.
        assertEquals("success \"10,20\"", ask("getLightColor", colour));
        assertEquals("success true", ask("updateLightColor", List.of("colour-light", "google_extended_color_light_001", 120, 200)));
        assertEquals("success \"120,200\"", ask("getLightColor", colour));
        assertEquals("success {\"isMatterDevice\":false,\"isOnline\":true,\"isOnOff\":true,\"lightLevel\":\"127\","
                + "\"lightColor\":\"120,200\",\"lightTemperature\":300,\"lightColorMode\":\"currentHueAndCurrentSaturation\"}",
                ask("getLightInfo", colour));

        List<String> white = List.of("colour-temperature-light", "google_color_temp_light_001");
        assertEquals("success \"0,0\"", ask("getLightColor", white));
        // Setting a colour temperature of 370 switches this light's mode to
        // colorTemperatureMireds, while its colour stays "0,0".
        assertEquals("success true", ask("updateLightTemperature", List.of("colour-temperature-light", "google_color_temp_light_001", 370)));
        assertEquals("success {\"isMatterDevice\":false,\"isOnline\":true,\"isOnOff\":true,\"lightLevel\":\"127\","
                + "\"lightColor\":\"0,0\",\"lightTemperature\":370,\"lightColorMode\":\"colorTemperatureMireds\"}",
                ask("getLightInfo", white));
    }

    @Test
    public void aTvTurnsOnChangesVolumeAndTakesKeys() throws Exception {
        List<String> tv = List.of("tv", "google_google_tv_002");
        assertEquals("success false", ask("getTVOnOff", tv));
        assertEquals("success true", ask("openTV", tv));
        assertEquals("success true", ask("getTVOnOff", tv));
        assertEquals("success 20", ask("getTVVolume", tv));
        // changeTVVolume takes the device id and the volume, with no feature code.
        assertEquals("success true", ask("changeTVVolume", List.of("tv", 35)));
        assertEquals("success \"Paused\"", ask("getTVPlayStatus", tv));
        assertEquals("success {\"isMatterDevice\":false,\"isOnline\":true,\"isOnOff\":true,\"tvVolume\":35,\"tvPlayStatus\":\"Paused\"}",
                ask("getTVInfo", tv));
        // Keys go to the video-player component. "Home" is recorded as RootMenu, and the home logs
        // each key as "<object id> <key>".
        assertEquals("success true", ask("clickTVKeypad", List.of("video-player", "Up")));
        assertEquals("success true", ask("clickTVKeypad", List.of("video-player", "Home")));
        assertEquals(List.of("video-player Up", "video-player RootMenu"), home().getKeysPressed());
    }

    @Test
    public void aSpeakerChangesVolumeAndBroadcasts() throws Exception {
        // The media play status comes back as the text "null", while activityState and
        // currentCustomInput are JSON null.
        assertEquals("success {\"isMatterDevice\":false,\"isOnline\":true,\"isSpeakerOnOff\":true,\"speakerVolume\":30,"
                + "\"activityState\":null,\"speakerMediaPlayStatus\":\"null\",\"currentCustomInput\":null}", ask("getSpeakerInfo", "speaker"));
        // 55.9 reads back as 55, so the fraction is dropped rather than rounded.
        assertEquals("success true", ask("updateVolume", List.of("speaker", 55.9)));
        assertTrue(ask("getSpeakerInfo", "speaker").contains("\"speakerVolume\":55,"));
        assertEquals("success true", ask("speakerBroad", List.of("speaker", "Dinner is ready")));
    }

    @Test
    public void anAirPurifierTakesFanModeAndSpeed() throws Exception {
        assertEquals("success {\"isMatterDevice\":false,\"isOnline\":true,\"airPurifierFanSpeedMode\":\"Auto\",\"airPurifierFanSpeedLevel\":2}",
                ask("getAirPurifierInfo", "air-purifier"));
        assertEquals("success \"Auto\"", ask("getAirPurifierFanSpeedMode", "air-purifier"));
        // Mode and level are set by separate calls, and the info call shows both new values at
        // once.
        assertEquals("success true", ask("changeAirPurifierFanSpeedMode", List.of("air-purifier", "High")));
        assertEquals("success true", ask("changeAirPurifierFanSpeedLevel", List.of("air-purifier", 3)));
        assertEquals("success {\"isMatterDevice\":false,\"isOnline\":true,\"airPurifierFanSpeedMode\":\"High\",\"airPurifierFanSpeedLevel\":3}",
                ask("getAirPurifierInfo", "air-purifier"));
    }

    @Test
    public void aFanTakesModeAndPercent() throws Exception {
        assertEquals("success {\"isMatterDevice\":false,\"isOnline\":true,\"isOnOff\":null,\"fanMode\":\"Low\",\"fanPercentCurrent\":33}",
                ask("getFanInfo", "fan"));
        assertEquals("success true", ask("updateFanMode", List.of("fan", "High")));
        // Choosing mode High sets the percent to 100; setting 45 % afterwards keeps the mode High.
        assertTrue(ask("getFanInfo", "fan").contains("\"fanMode\":\"High\",\"fanPercentCurrent\":100}"));
        assertEquals("success true", ask("updateFanPercent", List.of("fan", 45)));
        assertTrue(ask("getFanInfo", "fan").contains("\"fanMode\":\"High\",\"fanPercentCurrent\":45}"));
        // A fan set to 0 % is off.
        assertEquals("success true", ask("updateFanPercent", List.of("fan", 0)));
        assertTrue(ask("getFanInfo", "fan").contains("\"fanMode\":\"Off\",\"fanPercentCurrent\":0}"));
    }

    @Test
    public void sensorsAnswerTheirMeasurements() throws Exception {
        // Temperatures come back as text with ℃ and humidity as text with %, while pm25 and tovc
        // stay numbers.
        assertEquals("success {\"isMatterDevice\":false,\"isOnline\":true,\"airQuality\":\"Fair\",\"temperatureValue\":\"21℃\","
                + "\"humidityValue\":\"46%\",\"pm25Value\":12.5,\"tovcValue\":0.3}", ask("getAirQualitySensorData", "air-quality"));
        assertEquals("success {\"isMatterDevice\":false,\"isOnline\":true,\"isContact\":true}", ask("getContactSensorData", "contact"));
        assertEquals("success true", ask("getContactSensorOpen", "contact"));
        assertEquals("success {\"isMatterDevice\":false,\"isOnline\":true,\"humidityValue\":\"61%\"}", ask("getHumiditySensorInfo", "humidity"));
        assertEquals("success {\"isMatterDevice\":false,\"isOnline\":true,\"isOccupied\":true}", ask("getOccupancySensorInfo", "occupancy"));
        assertEquals("success {\"isMatterDevice\":false,\"isOnline\":true,\"temperatureValue\":\"-5℃\"}",
                ask("getTemperatureSensorInfo", "temperature"));
        // Pushing stateValue false into the contact sensor flips getContactSensorOpen from true to
        // false.
        dart.run("googlehome contact BooleanState {\"stateValue\": false}");
        assertEquals("success false", ask("getContactSensorOpen", "contact"));
    }

    @Test
    public void aLockThatRequiresAPinTakesOnlyItsPin() throws Exception {
        assertEquals("success {\"isMatterDevice\":false,\"isOnline\":true,\"isLocked\":false,\"isRequirePin\":true}",
                ask("getDoorLockInfo", "lock"));
        // This lock accepts only PIN 2468: "1111" is refused and the lock stays unlocked.
        assertEquals("success false", ask("lock", List.of("lock", "1111")));
        assertTrue(ask("getDoorLockInfo", "lock").contains("\"isLocked\":false,"));
        assertEquals("success true", ask("lock", List.of("lock", "2468")));
        assertTrue(ask("getDoorLockInfo", "lock").contains("\"isLocked\":true,"));
        // No PIN, though the lock requires one.
        assertEquals("success false", ask("unlock", List.of("lock", "")));
        assertEquals("success true", ask("unlock", List.of("lock", "2468")));
        assertTrue(ask("getDoorLockInfo", "lock").contains("\"isLocked\":false,"));
    }

    @Test
    public void aCurtainGoesToAPercentageAndStopsWhereItIs() throws Exception {
        assertEquals("success {\"isMatterDevice\":false,\"isOnline\":true,\"curtainPercentOpen\":0}", ask("getWindowCoveringInfo", "curtain"));
        assertEquals("success true", ask("updateCurtainPercent", List.of("curtain", 30)));
        assertEquals("success {\"isMatterDevice\":false,\"isOnline\":true,\"curtainPercentOpen\":30}", ask("getWindowCoveringInfo", "curtain"));
        // On its way to fully open when stopped.
        dart.run("googlehome curtain WindowCovering {\"currentPositionLiftPercent100ths\": 5000, \"targetPositionLiftPercent100ths\": 0}");
        assertEquals("success true", ask("curtainStopMotion", "curtain"));
        // The attribute at tag 0xB reads 5000, the current position pushed above, not the target
        // 0. getWindowCoveringInfo divides by 100 and reports 50, just as 30 read back as 30
        // before.
        assertEquals("5000", String.valueOf(attribute("curtain/1", WINDOW_COVERING, 0xB)));
        assertEquals("success {\"isMatterDevice\":false,\"isOnline\":true,\"curtainPercentOpen\":50}", ask("getWindowCoveringInfo", "curtain"));
    }

    @Test
    public void aThermostatRaisesItsSetpointChangesModeAndTurnsOff() throws Exception {
        assertEquals("success {\"isMatterDevice\":false,\"isOnline\":true,\"pacModelName\":\"Heat\",\"isOnOff\":true,"
                + "\"pacTemperatureValue\":\"20\",\"temperatureValue\":\"19\",\"supportModes\":[\"Cool\",\"Heat\",\"Auto\"]}",
                ask("getThermostatInfo", "thermostat"));
        // Raising by 10 moves the setpoint from 20 to 21.
        assertEquals("success true", ask("raiseLowerPacTemperatureValue", List.of("thermostat", 10)));
        assertTrue(ask("getThermostatInfo", "thermostat").contains("\"pacModelName\":\"Heat\",\"isOnOff\":true,\"pacTemperatureValue\":\"21\","));
        assertEquals("success true", ask("updatePacMode", List.of("thermostat", "Cool")));
        // After switching to Cool, the setpoint reads 26 rather than the 21 set while heating.
        assertTrue(ask("getThermostatInfo", "thermostat").contains("\"pacModelName\":\"Cool\",\"isOnOff\":true,\"pacTemperatureValue\":\"26\","));
        assertEquals("success true", ask("updatePacTemperature", List.of("thermostat", 24)));
        assertTrue(ask("getThermostatInfo", "thermostat").contains("\"pacTemperatureValue\":\"24\","));
        // Without an OnOff trait, toggling switches the system mode off.
        assertEquals("success null", ask("togglePac", List.of("thermostat")));
        assertTrue(ask("getThermostatInfo", "thermostat").contains("\"pacModelName\":\"Off\",\"isOnOff\":false,"));
    }

    @Test
    public void aRoomAirConditionerTakesItsTemperatureAndToggles() throws Exception {
        assertEquals("success {\"isMatterDevice\":false,\"isOnline\":true,\"pacModelName\":\"Cool\",\"isOnOff\":true,"
                + "\"pacTemperatureValue\":\"24\",\"temperatureValue\":\"28\",\"supportModes\":[\"Cool\",\"Heat\"]}",
                ask("getRoomAirConditionerInfo", "air-conditioner"));
        assertEquals("success true", ask("updatePacTemperature", List.of("air-conditioner", 22)));
        assertTrue(ask("getRoomAirConditionerInfo", "air-conditioner").contains("\"pacTemperatureValue\":\"22\","));
        // This device has an OnOff trait, so togglePac switches it off: attribute 0 of the on/off
        // trait on component 1 becomes false, and the reply is null.
        assertEquals("success null", ask("togglePac", List.of("air-conditioner")));
        assertEquals(false, attribute("air-conditioner/1", ON_OFF, 0));
    }

    @Test
    public void aRefrigeratorTakesATargetTemperatureWithinItsRange() throws Exception {
        assertEquals("success {\"googleProductName\":null,\"isMatterDevice\":false,\"isOnline\":true,\"maxTemperature\":\"7\","
                + "\"minTemperature\":\"1\",\"temperatureSetpoint\":\"4\"}", ask("getRefrigeratorInfo", "fridge"));
        // getRefrigeratorInfo gives the range 1 to 7. 5 lies inside it and is taken; 9 lies above
        // it, is refused, and the setpoint stays 5.
        assertEquals("success true", ask("updateRefrigeratorTemperature", List.of("fridge", 5)));
        assertTrue(ask("getRefrigeratorInfo", "fridge").contains("\"temperatureSetpoint\":\"5\"}"));
        assertEquals("success false", ask("updateRefrigeratorTemperature", List.of("fridge", 9)));
        assertTrue(ask("getRefrigeratorInfo", "fridge").contains("\"temperatureSetpoint\":\"5\"}"));
    }

    @Test
    public void valuesOutOfADevicesRangeAreRefusedOrWrappedAsTheCodeSendsThem() throws Exception {
        // Hue 255, a 50 °C setpoint, a system mode no thermostat has, 255 % (-1 as a byte): the device refuses.
        assertEquals("success false", ask("updateLightColor", List.of("colour-light", "google_extended_color_light_001", 255, 200)));
        assertEquals("success \"10,20\"", ask("getLightColor", List.of("colour-light", "google_extended_color_light_001")));
        assertEquals("success false", ask("updatePacTemperature", List.of("air-conditioner", 50)));
        assertEquals("success false", ask("updatePacMode", List.of("thermostat", "Foo")));
        ask("getFanInfo", "fan");
        // The percent -1 is refused, and the fan keeps mode Low at 33 %.
        assertEquals("success false", ask("updateFanPercent", List.of("fan", -1)));
        assertTrue(ask("getFanInfo", "fan").contains("\"fanMode\":\"Low\",\"fanPercentCurrent\":33}"));
        // A level of 300 % wraps to 44 % before it is scaled.
        assertEquals("success true", ask("updateLightLevel", List.of("dimmable-light", "google_dimmable_light_001", 300)));
        // 300 becomes 44 as a byte (300 − 256 = 44), and 254 × 44 / 100 = 111.76, which the reply
        // shows truncated to 111.
        assertEquals("success \"111\"", ask("getLightLevel", List.of("dimmable-light", "google_dimmable_light_001")));
    }

    @Test
    public void aDeviceOfTheWrongTypeOrWithoutTheTraitIsNotControlled() throws Exception {
        // A light read as an outlet, an outlet as a light, a room air conditioner as a thermostat.
        assertEquals("success false", ask("getOutletOnOff", "dimmable-light"));
        assertEquals("success false", ask("getLightOnOff", List.of("outlet", "google_dimmable_light_001")));
        // An on/off light has no level to set; a Google TV no keypad here.
        assertEquals("success \"null\"", ask("getLightLevel", List.of("on-off-light", "google_on_off_light_001")));
        assertEquals("success false", ask("updateLightLevel", List.of("on-off-light", "google_on_off_light_001", 50)));
        // The keypad call on the tv id still answers true, yet the home records no pressed key.
        assertEquals("success true", ask("clickTVKeypad", List.of("tv", "Up")));
        assertEquals(List.of(), home().getKeysPressed());
    }
}
