/*
 * Enumerates device types, binds each to a fixed int through its constructor, and converts between
 * constants and those ints in both directions. getNumber reads the stored int back out but refuses
 * UNRECOGNIZED. The static forNumber switch turns an int into a constant and yields null for any
 * int it does not list. The value map and the verifier both go through forNumber, so that switch
 * alone decides which numbers count as known. A parallel set of public int constants repeats every
 * number, and toString prints the number rather than the constant name.
 */
package com.google.home.uddm.types;

import com.google.android.gms.internal.home.zzatn;
import com.google.android.gms.internal.home.zzato;
import com.google.android.gms.internal.home.zzatp;

/**
 * Implements zzatn, whose getNumber is overridden below, so code holding only a zzatn can still
 * read a number from any constant here; the number comes from the constructor argument, never from
 * the declaration position.
 */
public enum DeviceType implements zzatn {
  /**
   * forNumber(0) returns this constant rather than null, so a zero number always maps to a known
   * constant and the verifier reports it in range.
   */
  DEVICE_TYPE_UNSPECIFIED(0),
  /**
   * Numbers in this list are not contiguous: 12, 13 and 16 have no constant, so forNumber returns
   * null for them and the verifier reports them out of range.
   */
  DOOR_LOCK(10),
  DOOR_LOCK_CONTROLLER(11),
  /**
   * ordinal() and compareTo follow declaration order, not the number; AGGREGATOR has ordinal 3 but
   * number 14, so code that needs the number must call getNumber and must not rely on ordinal or
   * list position.
   */
  AGGREGATOR(14),
  GENERIC_SWITCH(15),
  POWER_SOURCE(17),
  OTA_REQUESTOR(18),
  BRIDGED_NODE(19),
  OTA_PROVIDER(20),
  CONTACT_SENSOR(21),
  ROOT_NODE(22),
  SOLAR_POWER(23),
  BATTERY_STORAGE(24),
  SPEAKER(34),
  CASTING_VIDEO_PLAYER(35),
  CONTENT_APP(36),
  MODE_SELECT(39),
  BASIC_VIDEO_PLAYER(40),
  CASTING_VIDEO_CLIENT(41),
  VIDEO_REMOTE_CONTROL(42),
  FAN(43),
  AIR_QUALITY_SENSOR(44),
  AIR_PURIFIER(45),
  WATER_FREEZE_DETECTOR(65),
  WATER_VALVE(66),
  WATER_LEAK_DETECTOR(67),
  RAIN_SENSOR(68),
  REFRIGERATOR(112),
  TEMPERATURE_CONTROLLED_CABINET(113),
  ROOM_AIR_CONDITIONER(114),
  LAUNDRY_WASHER(115),
  ROBOTIC_VACUUM_CLEANER(116),
  DISHWASHER(117),
  SMOKE_CO_ALARM(118),
  COOK_SURFACE(119),
  COOKTOP(120),
  MICROWAVE_OVEN(121),
  EXTRACTOR_HOOD(122),
  OVEN(123),
  LAUNDRY_DRYER(124),
  /**
   * Numbers jump here from 124 to 256, so nothing between 125 and 255 has a constant; 258 is
   * skipped as well, since the next constant after 257 is 259.
   */
  ON_OFF_LIGHT(256),
  DIMMABLE_LIGHT(257),
  ON_OFF_LIGHT_SWITCH(259),
  DIMMER_SWITCH(260),
  COLOR_DIMMER_SWITCH(261),
  LIGHT_SENSOR(262),
  OCCUPANCY_SENSOR(263),
  ON_OFF_PLUGIN_UNIT(266),
  DIMMABLE_PLUGIN_UNIT(267),
  COLOR_TEMPERATURE_LIGHT(268),
  EXTENDED_COLOR_LIGHT(269),
  MOUNTED_ON_OFF_CONTROL(271),
  MOUNTED_DIMMABLE_LOAD_CONTROL(272),
  WINDOW_COVERING(514),
  WINDOW_COVERING_CONTROLLER(515),
  HEATING_COOLING_UNIT(768),
  THERMOSTAT(769),
  TEMPERATURE_SENSOR(770),
  PUMP(771),
  PUMP_CONTROLLER(772),
  PRESSURE_SENSOR(773),
  FLOW_SENSOR(774),
  HUMIDITY_SENSOR(775),
  HEAT_PUMP(777),
  ENERGY_EVSE(1292),
  DEVICE_ENERGY_MANAGEMENT(1293),
  WATER_HEATER(1295),
  ELECTRICAL_SENSOR(1296),
  CONTROL_BRIDGE(2112),
  ON_OFF_SENSOR(2128),
  /**
   * The GOOGLE_ constants form a separate block that counts up by one from 1611006208 to
   * 1611006312; every one of them fits in a positive int, so none overflows or turns negative.
   */
  GOOGLE_AIR_COOLER(1611006208),
  GOOGLE_AIR_FRESHENER(1611006209),
  GOOGLE_AUTO(1611006210),
  GOOGLE_BAG(1611006211),
  GOOGLE_BATHTUB(1611006212),
  GOOGLE_BED(1611006213),
  GOOGLE_BIKE(1611006214),
  GOOGLE_BLANKET(1611006215),
  GOOGLE_BLENDER(1611006216),
  GOOGLE_CLOCK(1611006217),
  GOOGLE_CLOCKRADIO(1611006218),
  GOOGLE_CLOSET(1611006219),
  GOOGLE_CLOTHING(1611006220),
  GOOGLE_COFFEE_MAKER(1611006221),
  GOOGLE_COMPUTER(1611006222),
  GOOGLE_CONTROL_PANEL(1611006223),
  GOOGLE_DEHYDRATOR(1611006224),
  GOOGLE_DOCK(1611006225),
  GOOGLE_DOOR(1611006226),
  GOOGLE_DOORBELL(1611006227),
  GOOGLE_DRAWER(1611006228),
  GOOGLE_ELEVATOR(1611006229),
  /**
   * 1611006230 is skipped between GOOGLE_ELEVATOR (1611006229) and GOOGLE_FAUCET (1611006231), so
   * forNumber(1611006230) returns null and isInRange(1611006230) is false.
   */
  GOOGLE_FAUCET(1611006231),
  GOOGLE_FILTER(1611006232),
  GOOGLE_FIREPLACE(1611006233),
  GOOGLE_FREEZER(1611006234),
  GOOGLE_FRYER(1611006235),
  GOOGLE_GAME_CONSOLE(1611006236),
  GOOGLE_GARAGE(1611006237),
  GOOGLE_GARDEN(1611006238),
  GOOGLE_GATE(1611006239),
  GOOGLE_GRILL(1611006240),
  GOOGLE_HEADPHONES(1611006241),
  GOOGLE_ICEMAKER(1611006242),
  GOOGLE_ID_BADGE(1611006243),
  GOOGLE_INTERCOM(1611006244),
  GOOGLE_KETTLE(1611006245),
  GOOGLE_KEYS(1611006246),
  GOOGLE_LAPTOP(1611006247),
  GOOGLE_MAILBOX(1611006248),
  GOOGLE_MICROPHONE(1611006249),
  GOOGLE_MIXER(1611006250),
  GOOGLE_MOWER(1611006251),
  GOOGLE_MULTICOOKER(1611006252),
  GOOGLE_NOTEBOOK(1611006253),
  GOOGLE_PASSPORT(1611006254),
  GOOGLE_PERGOLA(1611006255),
  GOOGLE_PET_FEEDER(1611006256),
  GOOGLE_PHONE(1611006257),
  GOOGLE_PICTURE(1611006258),
  GOOGLE_PRESSURE_COOKER(1611006259),
  GOOGLE_RADIATOR(1611006260),
  GOOGLE_ROBOT(1611006261),
  GOOGLE_ROOF(1611006262),
  GOOGLE_ROUTER(1611006263),
  GOOGLE_ROUTINE(1611006264),
  GOOGLE_SCENE(1611006265),
  GOOGLE_SCREEN(1611006266),
  GOOGLE_SECURITY_SYSTEM(1611006267),
  GOOGLE_SECURITY_TAG(1611006268),
  GOOGLE_SHOWER(1611006269),
  GOOGLE_SOUS_VIDE(1611006270),
  GOOGLE_SPEAKER_GROUP(1611006271),
  GOOGLE_SPEAKER_PAIR(1611006272),
  GOOGLE_SPRINKLER(1611006273),
  GOOGLE_STANDMIXER(1611006274),
  GOOGLE_STYLER(1611006275),
  GOOGLE_SYNCBOX(1611006276),
  GOOGLE_TABLET(1611006277),
  GOOGLE_TOILET(1611006278),
  GOOGLE_TOY(1611006279),
  GOOGLE_UMBRELLA(1611006280),
  GOOGLE_VENTILATOR(1611006281),
  GOOGLE_WALLET(1611006282),
  GOOGLE_WATER_PURIFIER(1611006283),
  GOOGLE_WATER_SOFTENER(1611006284),
  GOOGLE_WEATHER_STATION(1611006285),
  GOOGLE_WINDOW(1611006286),
  GOOGLE_WINE_CELLAR(1611006287),
  GOOGLE_YOGURTMAKER(1611006288),
  GOOGLE_SOUNDBAR(1611006289),
  GOOGLE_STREAMING_BOX(1611006290),
  GOOGLE_STREAMING_SOUNDBAR(1611006291),
  GOOGLE_STREAMING_STICK(1611006292),
  GOOGLE_TV(1611006293),
  GOOGLE_LOCATOR_TAG(1611006294),
  GOOGLE_CAT(1611006295),
  GOOGLE_CAMERA(1611006296),
  GOOGLE_AUDIO_VIDEO_RECEIVER(1611006297),
  GOOGLE_SET_TOP_BOX(1611006298),
  GOOGLE_DISPLAY(1611006299),
  GOOGLE_GENERIC_SENSOR(1611006300),
  GOOGLE_BOILER(1611006301),
  GOOGLE_WATER_LEAK_SENSOR(1611006302),
  GOOGLE_RAIN_DETECTION_SENSOR(1611006303),
  GOOGLE_DEVICE_GROUP(1611006304),
  GOOGLE_BORDER_ROUTER(1611006305),
  GOOGLE_CHARGER(1611006306),
  GOOGLE_MOP(1611006307),
  GOOGLE_NETWORK(1611006308),
  GOOGLE_ALARM(1611006309),
  GOOGLE_WATER_HEATER(1611006310),
  GOOGLE_POWER_CONTROL(1611006311),
  GOOGLE_HUB(1611006312),
  /**
   * UNRECOGNIZED carries -1, but forNumber has no case for -1, so forNumber(-1) returns null
   * rather than this constant. Code can only reach UNRECOGNIZED by naming it, or through values()
   * or valueOf("UNRECOGNIZED"). getNumber throws for it, while toString still returns "-1".
   */
  UNRECOGNIZED(-1),
  ;

  /**
   * Each _VALUE constant repeats the number passed to the matching enum constant. As static final
   * ints set from literals, they are compile-time constants and can serve as case labels in a
   * switch on a raw int. Nothing in the code checks that the two stay equal, so a number changed
   * in the constant list must also change here and in forNumber.
   */
  public static final int DEVICE_TYPE_UNSPECIFIED_VALUE = 0;
  public static final int DOOR_LOCK_VALUE = 10;
  public static final int DOOR_LOCK_CONTROLLER_VALUE = 11;
  public static final int AGGREGATOR_VALUE = 14;
  public static final int GENERIC_SWITCH_VALUE = 15;
  public static final int POWER_SOURCE_VALUE = 17;
  public static final int OTA_REQUESTOR_VALUE = 18;
  public static final int BRIDGED_NODE_VALUE = 19;
  public static final int OTA_PROVIDER_VALUE = 20;
  public static final int CONTACT_SENSOR_VALUE = 21;
  public static final int ROOT_NODE_VALUE = 22;
  public static final int SOLAR_POWER_VALUE = 23;
  public static final int BATTERY_STORAGE_VALUE = 24;
  public static final int SPEAKER_VALUE = 34;
  public static final int CASTING_VIDEO_PLAYER_VALUE = 35;
  public static final int CONTENT_APP_VALUE = 36;
  public static final int MODE_SELECT_VALUE = 39;
  public static final int BASIC_VIDEO_PLAYER_VALUE = 40;
  public static final int CASTING_VIDEO_CLIENT_VALUE = 41;
  public static final int VIDEO_REMOTE_CONTROL_VALUE = 42;
  public static final int FAN_VALUE = 43;
  public static final int AIR_QUALITY_SENSOR_VALUE = 44;
  public static final int AIR_PURIFIER_VALUE = 45;
  public static final int WATER_FREEZE_DETECTOR_VALUE = 65;
  public static final int WATER_VALVE_VALUE = 66;
  public static final int WATER_LEAK_DETECTOR_VALUE = 67;
  public static final int RAIN_SENSOR_VALUE = 68;
  public static final int REFRIGERATOR_VALUE = 112;
  public static final int TEMPERATURE_CONTROLLED_CABINET_VALUE = 113;
  public static final int ROOM_AIR_CONDITIONER_VALUE = 114;
  public static final int LAUNDRY_WASHER_VALUE = 115;
  public static final int ROBOTIC_VACUUM_CLEANER_VALUE = 116;
  public static final int DISHWASHER_VALUE = 117;
  public static final int SMOKE_CO_ALARM_VALUE = 118;
  public static final int COOK_SURFACE_VALUE = 119;
  public static final int COOKTOP_VALUE = 120;
  public static final int MICROWAVE_OVEN_VALUE = 121;
  public static final int EXTRACTOR_HOOD_VALUE = 122;
  public static final int OVEN_VALUE = 123;
  public static final int LAUNDRY_DRYER_VALUE = 124;
  public static final int ON_OFF_LIGHT_VALUE = 256;
  public static final int DIMMABLE_LIGHT_VALUE = 257;
  public static final int ON_OFF_LIGHT_SWITCH_VALUE = 259;
  public static final int DIMMER_SWITCH_VALUE = 260;
  public static final int COLOR_DIMMER_SWITCH_VALUE = 261;
  public static final int LIGHT_SENSOR_VALUE = 262;
  public static final int OCCUPANCY_SENSOR_VALUE = 263;
  public static final int ON_OFF_PLUGIN_UNIT_VALUE = 266;
  public static final int DIMMABLE_PLUGIN_UNIT_VALUE = 267;
  public static final int COLOR_TEMPERATURE_LIGHT_VALUE = 268;
  public static final int EXTENDED_COLOR_LIGHT_VALUE = 269;
  public static final int MOUNTED_ON_OFF_CONTROL_VALUE = 271;
  public static final int MOUNTED_DIMMABLE_LOAD_CONTROL_VALUE = 272;
  public static final int WINDOW_COVERING_VALUE = 514;
  public static final int WINDOW_COVERING_CONTROLLER_VALUE = 515;
  public static final int HEATING_COOLING_UNIT_VALUE = 768;
  public static final int THERMOSTAT_VALUE = 769;
  public static final int TEMPERATURE_SENSOR_VALUE = 770;
  public static final int PUMP_VALUE = 771;
  public static final int PUMP_CONTROLLER_VALUE = 772;
  public static final int PRESSURE_SENSOR_VALUE = 773;
  public static final int FLOW_SENSOR_VALUE = 774;
  public static final int HUMIDITY_SENSOR_VALUE = 775;
  public static final int HEAT_PUMP_VALUE = 777;
  public static final int ENERGY_EVSE_VALUE = 1292;
  public static final int DEVICE_ENERGY_MANAGEMENT_VALUE = 1293;
  public static final int WATER_HEATER_VALUE = 1295;
  public static final int ELECTRICAL_SENSOR_VALUE = 1296;
  public static final int CONTROL_BRIDGE_VALUE = 2112;
  public static final int ON_OFF_SENSOR_VALUE = 2128;
  /**
   * This GOOGLE_ block mirrors the range 1611006208 to 1611006312 from the constant list, with the
   * same missing 1611006230 between GOOGLE_ELEVATOR_VALUE and GOOGLE_FAUCET_VALUE.
   */
  public static final int GOOGLE_AIR_COOLER_VALUE = 1611006208;
  public static final int GOOGLE_AIR_FRESHENER_VALUE = 1611006209;
  public static final int GOOGLE_AUTO_VALUE = 1611006210;
  public static final int GOOGLE_BAG_VALUE = 1611006211;
  public static final int GOOGLE_BATHTUB_VALUE = 1611006212;
  public static final int GOOGLE_BED_VALUE = 1611006213;
  public static final int GOOGLE_BIKE_VALUE = 1611006214;
  public static final int GOOGLE_BLANKET_VALUE = 1611006215;
  public static final int GOOGLE_BLENDER_VALUE = 1611006216;
  public static final int GOOGLE_CLOCK_VALUE = 1611006217;
  public static final int GOOGLE_CLOCKRADIO_VALUE = 1611006218;
  public static final int GOOGLE_CLOSET_VALUE = 1611006219;
  public static final int GOOGLE_CLOTHING_VALUE = 1611006220;
  public static final int GOOGLE_COFFEE_MAKER_VALUE = 1611006221;
  public static final int GOOGLE_COMPUTER_VALUE = 1611006222;
  public static final int GOOGLE_CONTROL_PANEL_VALUE = 1611006223;
  public static final int GOOGLE_DEHYDRATOR_VALUE = 1611006224;
  public static final int GOOGLE_DOCK_VALUE = 1611006225;
  public static final int GOOGLE_DOOR_VALUE = 1611006226;
  public static final int GOOGLE_DOORBELL_VALUE = 1611006227;
  public static final int GOOGLE_DRAWER_VALUE = 1611006228;
  public static final int GOOGLE_ELEVATOR_VALUE = 1611006229;
  public static final int GOOGLE_FAUCET_VALUE = 1611006231;
  public static final int GOOGLE_FILTER_VALUE = 1611006232;
  public static final int GOOGLE_FIREPLACE_VALUE = 1611006233;
  public static final int GOOGLE_FREEZER_VALUE = 1611006234;
  public static final int GOOGLE_FRYER_VALUE = 1611006235;
  public static final int GOOGLE_GAME_CONSOLE_VALUE = 1611006236;
  public static final int GOOGLE_GARAGE_VALUE = 1611006237;
  public static final int GOOGLE_GARDEN_VALUE = 1611006238;
  public static final int GOOGLE_GATE_VALUE = 1611006239;
  public static final int GOOGLE_GRILL_VALUE = 1611006240;
  public static final int GOOGLE_HEADPHONES_VALUE = 1611006241;
  public static final int GOOGLE_ICEMAKER_VALUE = 1611006242;
  public static final int GOOGLE_ID_BADGE_VALUE = 1611006243;
  public static final int GOOGLE_INTERCOM_VALUE = 1611006244;
  public static final int GOOGLE_KETTLE_VALUE = 1611006245;
  public static final int GOOGLE_KEYS_VALUE = 1611006246;
  public static final int GOOGLE_LAPTOP_VALUE = 1611006247;
  public static final int GOOGLE_MAILBOX_VALUE = 1611006248;
  public static final int GOOGLE_MICROPHONE_VALUE = 1611006249;
  public static final int GOOGLE_MIXER_VALUE = 1611006250;
  public static final int GOOGLE_MOWER_VALUE = 1611006251;
  public static final int GOOGLE_MULTICOOKER_VALUE = 1611006252;
  public static final int GOOGLE_NOTEBOOK_VALUE = 1611006253;
  public static final int GOOGLE_PASSPORT_VALUE = 1611006254;
  public static final int GOOGLE_PERGOLA_VALUE = 1611006255;
  public static final int GOOGLE_PET_FEEDER_VALUE = 1611006256;
  public static final int GOOGLE_PHONE_VALUE = 1611006257;
  public static final int GOOGLE_PICTURE_VALUE = 1611006258;
  public static final int GOOGLE_PRESSURE_COOKER_VALUE = 1611006259;
  public static final int GOOGLE_RADIATOR_VALUE = 1611006260;
  public static final int GOOGLE_ROBOT_VALUE = 1611006261;
  public static final int GOOGLE_ROOF_VALUE = 1611006262;
  public static final int GOOGLE_ROUTER_VALUE = 1611006263;
  public static final int GOOGLE_ROUTINE_VALUE = 1611006264;
  public static final int GOOGLE_SCENE_VALUE = 1611006265;
  public static final int GOOGLE_SCREEN_VALUE = 1611006266;
  public static final int GOOGLE_SECURITY_SYSTEM_VALUE = 1611006267;
  public static final int GOOGLE_SECURITY_TAG_VALUE = 1611006268;
  public static final int GOOGLE_SHOWER_VALUE = 1611006269;
  public static final int GOOGLE_SOUS_VIDE_VALUE = 1611006270;
  public static final int GOOGLE_SPEAKER_GROUP_VALUE = 1611006271;
  public static final int GOOGLE_SPEAKER_PAIR_VALUE = 1611006272;
  public static final int GOOGLE_SPRINKLER_VALUE = 1611006273;
  public static final int GOOGLE_STANDMIXER_VALUE = 1611006274;
  public static final int GOOGLE_STYLER_VALUE = 1611006275;
  public static final int GOOGLE_SYNCBOX_VALUE = 1611006276;
  public static final int GOOGLE_TABLET_VALUE = 1611006277;
  public static final int GOOGLE_TOILET_VALUE = 1611006278;
  public static final int GOOGLE_TOY_VALUE = 1611006279;
  public static final int GOOGLE_UMBRELLA_VALUE = 1611006280;
  public static final int GOOGLE_VENTILATOR_VALUE = 1611006281;
  public static final int GOOGLE_WALLET_VALUE = 1611006282;
  public static final int GOOGLE_WATER_PURIFIER_VALUE = 1611006283;
  public static final int GOOGLE_WATER_SOFTENER_VALUE = 1611006284;
  public static final int GOOGLE_WEATHER_STATION_VALUE = 1611006285;
  public static final int GOOGLE_WINDOW_VALUE = 1611006286;
  public static final int GOOGLE_WINE_CELLAR_VALUE = 1611006287;
  public static final int GOOGLE_YOGURTMAKER_VALUE = 1611006288;
  public static final int GOOGLE_SOUNDBAR_VALUE = 1611006289;
  public static final int GOOGLE_STREAMING_BOX_VALUE = 1611006290;
  public static final int GOOGLE_STREAMING_SOUNDBAR_VALUE = 1611006291;
  public static final int GOOGLE_STREAMING_STICK_VALUE = 1611006292;
  public static final int GOOGLE_TV_VALUE = 1611006293;
  public static final int GOOGLE_LOCATOR_TAG_VALUE = 1611006294;
  public static final int GOOGLE_CAT_VALUE = 1611006295;
  public static final int GOOGLE_CAMERA_VALUE = 1611006296;
  public static final int GOOGLE_AUDIO_VIDEO_RECEIVER_VALUE = 1611006297;
  public static final int GOOGLE_SET_TOP_BOX_VALUE = 1611006298;
  public static final int GOOGLE_DISPLAY_VALUE = 1611006299;
  public static final int GOOGLE_GENERIC_SENSOR_VALUE = 1611006300;
  public static final int GOOGLE_BOILER_VALUE = 1611006301;
  public static final int GOOGLE_WATER_LEAK_SENSOR_VALUE = 1611006302;
  public static final int GOOGLE_RAIN_DETECTION_SENSOR_VALUE = 1611006303;
  public static final int GOOGLE_DEVICE_GROUP_VALUE = 1611006304;
  public static final int GOOGLE_BORDER_ROUTER_VALUE = 1611006305;
  public static final int GOOGLE_CHARGER_VALUE = 1611006306;
  public static final int GOOGLE_MOP_VALUE = 1611006307;
  public static final int GOOGLE_NETWORK_VALUE = 1611006308;
  public static final int GOOGLE_ALARM_VALUE = 1611006309;
  public static final int GOOGLE_WATER_HEATER_VALUE = 1611006310;
  public static final int GOOGLE_POWER_CONTROL_VALUE = 1611006311;
  public static final int GOOGLE_HUB_VALUE = 1611006312;

  /**
   * Returns the int the constructor stored, so THERMOSTAT.getNumber() is 769. The result comes
   * straight from the field, not from a search, so the call costs the same for every constant.
   */
  @Override
  public final int getNumber() {
    // UNRECOGNIZED is checked first because its -1 has no case in forNumber, so handing it out
    // would give a number that does not map back to any constant. Callers get an
    // IllegalArgumentException instead and must not call this on a constant of unknown origin
    // without checking for UNRECOGNIZED.
    if (this == UNRECOGNIZED) {
      throw new IllegalArgumentException(
          "Can't get the number of an unknown enum value.");
    }
    // For every other constant, forNumber(getNumber()) returns that same constant, because each
    // constructor argument appears exactly once as a case label below.
    return value;
  }

  /**
   * Looks up a constant by number through a switch over literal ints, so forNumber(769) returns
   * THERMOSTAT. It allocates nothing and never throws, which is why the value map and the verifier
   * both delegate to it.
   */
  public static DeviceType forNumber(int value) {
    switch (value) {
      // 0 maps to DEVICE_TYPE_UNSPECIFIED, so a zero input counts as known, unlike the missing
      // numbers such as 12 or 258.
      case 0: return DEVICE_TYPE_UNSPECIFIED;
      case 10: return DOOR_LOCK;
      case 11: return DOOR_LOCK_CONTROLLER;
      case 14: return AGGREGATOR;
      case 15: return GENERIC_SWITCH;
      case 17: return POWER_SOURCE;
      case 18: return OTA_REQUESTOR;
      case 19: return BRIDGED_NODE;
      case 20: return OTA_PROVIDER;
      case 21: return CONTACT_SENSOR;
      case 22: return ROOT_NODE;
      case 23: return SOLAR_POWER;
      case 24: return BATTERY_STORAGE;
      case 34: return SPEAKER;
      case 35: return CASTING_VIDEO_PLAYER;
      case 36: return CONTENT_APP;
      case 39: return MODE_SELECT;
      case 40: return BASIC_VIDEO_PLAYER;
      case 41: return CASTING_VIDEO_CLIENT;
      case 42: return VIDEO_REMOTE_CONTROL;
      case 43: return FAN;
      case 44: return AIR_QUALITY_SENSOR;
      case 45: return AIR_PURIFIER;
      case 65: return WATER_FREEZE_DETECTOR;
      case 66: return WATER_VALVE;
      case 67: return WATER_LEAK_DETECTOR;
      case 68: return RAIN_SENSOR;
      case 112: return REFRIGERATOR;
      case 113: return TEMPERATURE_CONTROLLED_CABINET;
      case 114: return ROOM_AIR_CONDITIONER;
      case 115: return LAUNDRY_WASHER;
      case 116: return ROBOTIC_VACUUM_CLEANER;
      case 117: return DISHWASHER;
      case 118: return SMOKE_CO_ALARM;
      case 119: return COOK_SURFACE;
      case 120: return COOKTOP;
      case 121: return MICROWAVE_OVEN;
      case 122: return EXTRACTOR_HOOD;
      case 123: return OVEN;
      case 124: return LAUNDRY_DRYER;
      case 256: return ON_OFF_LIGHT;
      case 257: return DIMMABLE_LIGHT;
      case 259: return ON_OFF_LIGHT_SWITCH;
      case 260: return DIMMER_SWITCH;
      case 261: return COLOR_DIMMER_SWITCH;
      case 262: return LIGHT_SENSOR;
      case 263: return OCCUPANCY_SENSOR;
      case 266: return ON_OFF_PLUGIN_UNIT;
      case 267: return DIMMABLE_PLUGIN_UNIT;
      case 268: return COLOR_TEMPERATURE_LIGHT;
      case 269: return EXTENDED_COLOR_LIGHT;
      case 271: return MOUNTED_ON_OFF_CONTROL;
      case 272: return MOUNTED_DIMMABLE_LOAD_CONTROL;
      case 514: return WINDOW_COVERING;
      case 515: return WINDOW_COVERING_CONTROLLER;
      case 768: return HEATING_COOLING_UNIT;
      case 769: return THERMOSTAT;
      case 770: return TEMPERATURE_SENSOR;
      case 771: return PUMP;
      case 772: return PUMP_CONTROLLER;
      case 773: return PRESSURE_SENSOR;
      case 774: return FLOW_SENSOR;
      case 775: return HUMIDITY_SENSOR;
      case 777: return HEAT_PUMP;
      case 1292: return ENERGY_EVSE;
      case 1293: return DEVICE_ENERGY_MANAGEMENT;
      case 1295: return WATER_HEATER;
      case 1296: return ELECTRICAL_SENSOR;
      case 2112: return CONTROL_BRIDGE;
      case 2128: return ON_OFF_SENSOR;
      // The GOOGLE_ cases cover 1611006208 upward, with no case for 1611006230 between 1611006229
      // and 1611006231.
      case 1611006208: return GOOGLE_AIR_COOLER;
      case 1611006209: return GOOGLE_AIR_FRESHENER;
      case 1611006210: return GOOGLE_AUTO;
      case 1611006211: return GOOGLE_BAG;
      case 1611006212: return GOOGLE_BATHTUB;
      case 1611006213: return GOOGLE_BED;
      case 1611006214: return GOOGLE_BIKE;
      case 1611006215: return GOOGLE_BLANKET;
      case 1611006216: return GOOGLE_BLENDER;
      case 1611006217: return GOOGLE_CLOCK;
      case 1611006218: return GOOGLE_CLOCKRADIO;
      case 1611006219: return GOOGLE_CLOSET;
      case 1611006220: return GOOGLE_CLOTHING;
      case 1611006221: return GOOGLE_COFFEE_MAKER;
      case 1611006222: return GOOGLE_COMPUTER;
      case 1611006223: return GOOGLE_CONTROL_PANEL;
      case 1611006224: return GOOGLE_DEHYDRATOR;
      case 1611006225: return GOOGLE_DOCK;
      case 1611006226: return GOOGLE_DOOR;
      case 1611006227: return GOOGLE_DOORBELL;
      case 1611006228: return GOOGLE_DRAWER;
      case 1611006229: return GOOGLE_ELEVATOR;
      case 1611006231: return GOOGLE_FAUCET;
      case 1611006232: return GOOGLE_FILTER;
      case 1611006233: return GOOGLE_FIREPLACE;
      case 1611006234: return GOOGLE_FREEZER;
      case 1611006235: return GOOGLE_FRYER;
      case 1611006236: return GOOGLE_GAME_CONSOLE;
      case 1611006237: return GOOGLE_GARAGE;
      case 1611006238: return GOOGLE_GARDEN;
      case 1611006239: return GOOGLE_GATE;
      case 1611006240: return GOOGLE_GRILL;
      case 1611006241: return GOOGLE_HEADPHONES;
      case 1611006242: return GOOGLE_ICEMAKER;
      case 1611006243: return GOOGLE_ID_BADGE;
      case 1611006244: return GOOGLE_INTERCOM;
      case 1611006245: return GOOGLE_KETTLE;
      case 1611006246: return GOOGLE_KEYS;
      case 1611006247: return GOOGLE_LAPTOP;
      case 1611006248: return GOOGLE_MAILBOX;
      case 1611006249: return GOOGLE_MICROPHONE;
      case 1611006250: return GOOGLE_MIXER;
      case 1611006251: return GOOGLE_MOWER;
      case 1611006252: return GOOGLE_MULTICOOKER;
      case 1611006253: return GOOGLE_NOTEBOOK;
      case 1611006254: return GOOGLE_PASSPORT;
      case 1611006255: return GOOGLE_PERGOLA;
      case 1611006256: return GOOGLE_PET_FEEDER;
      case 1611006257: return GOOGLE_PHONE;
      case 1611006258: return GOOGLE_PICTURE;
      case 1611006259: return GOOGLE_PRESSURE_COOKER;
      case 1611006260: return GOOGLE_RADIATOR;
      case 1611006261: return GOOGLE_ROBOT;
      case 1611006262: return GOOGLE_ROOF;
      case 1611006263: return GOOGLE_ROUTER;
      case 1611006264: return GOOGLE_ROUTINE;
      case 1611006265: return GOOGLE_SCENE;
      case 1611006266: return GOOGLE_SCREEN;
      case 1611006267: return GOOGLE_SECURITY_SYSTEM;
      case 1611006268: return GOOGLE_SECURITY_TAG;
      case 1611006269: return GOOGLE_SHOWER;
      case 1611006270: return GOOGLE_SOUS_VIDE;
      case 1611006271: return GOOGLE_SPEAKER_GROUP;
      case 1611006272: return GOOGLE_SPEAKER_PAIR;
      case 1611006273: return GOOGLE_SPRINKLER;
      case 1611006274: return GOOGLE_STANDMIXER;
      case 1611006275: return GOOGLE_STYLER;
      case 1611006276: return GOOGLE_SYNCBOX;
      case 1611006277: return GOOGLE_TABLET;
      case 1611006278: return GOOGLE_TOILET;
      case 1611006279: return GOOGLE_TOY;
      case 1611006280: return GOOGLE_UMBRELLA;
      case 1611006281: return GOOGLE_VENTILATOR;
      case 1611006282: return GOOGLE_WALLET;
      case 1611006283: return GOOGLE_WATER_PURIFIER;
      case 1611006284: return GOOGLE_WATER_SOFTENER;
      case 1611006285: return GOOGLE_WEATHER_STATION;
      case 1611006286: return GOOGLE_WINDOW;
      case 1611006287: return GOOGLE_WINE_CELLAR;
      case 1611006288: return GOOGLE_YOGURTMAKER;
      case 1611006289: return GOOGLE_SOUNDBAR;
      case 1611006290: return GOOGLE_STREAMING_BOX;
      case 1611006291: return GOOGLE_STREAMING_SOUNDBAR;
      case 1611006292: return GOOGLE_STREAMING_STICK;
      case 1611006293: return GOOGLE_TV;
      case 1611006294: return GOOGLE_LOCATOR_TAG;
      case 1611006295: return GOOGLE_CAT;
      case 1611006296: return GOOGLE_CAMERA;
      case 1611006297: return GOOGLE_AUDIO_VIDEO_RECEIVER;
      case 1611006298: return GOOGLE_SET_TOP_BOX;
      case 1611006299: return GOOGLE_DISPLAY;
      case 1611006300: return GOOGLE_GENERIC_SENSOR;
      case 1611006301: return GOOGLE_BOILER;
      case 1611006302: return GOOGLE_WATER_LEAK_SENSOR;
      case 1611006303: return GOOGLE_RAIN_DETECTION_SENSOR;
      case 1611006304: return GOOGLE_DEVICE_GROUP;
      case 1611006305: return GOOGLE_BORDER_ROUTER;
      case 1611006306: return GOOGLE_CHARGER;
      case 1611006307: return GOOGLE_MOP;
      case 1611006308: return GOOGLE_NETWORK;
      case 1611006309: return GOOGLE_ALARM;
      case 1611006310: return GOOGLE_WATER_HEATER;
      case 1611006311: return GOOGLE_POWER_CONTROL;
      case 1611006312: return GOOGLE_HUB;
      // Every number without a case returns null here rather than UNRECOGNIZED, including -1 and
      // any other negative number. Callers must therefore check the result for null before using
      // it, for example before calling getNumber or toString on it.
      default: return null;
    }
  }

  /**
   * Returns the single shared lookup object. It is created once during class initialization, after
   * the enum constants exist, so every call hands back the same instance and its lookups can
   * already reach every constant.
   */
  public static zzato<DeviceType>
      internalGetValueMap() {
    return internalValueMap;
  }
  /**
   * An anonymous zzato implementation that adapts forNumber to the findValueByNumber lookup. It
   * holds no fields, so one instance serves all callers, and its answers change only if the
   * forNumber switch changes.
   */
  private static final zzato<
      DeviceType> internalValueMap =
        new zzato<DeviceType>() {
          // Returns exactly what forNumber returns for the same number, null included for numbers
          // that have no case.
          public DeviceType findValueByNumber(int number) {
            return DeviceType.forNumber(number);
          }

          // The same lookup with the result typed as zzatn. DeviceType implements zzatn, so the
          // constant comes back unchanged, and null still passes through for unknown numbers such
          // as 12.
          public zzatn findValueByNumber_2(int i) {
              return findValueByNumber(i);
          }
        };

  /**
   * Returns the one DeviceTypeVerifier instance, whose answer for any number matches whether
   * forNumber gives a non-null constant for it.
   */
  public static zzatp internalGetVerifier() {
    return DeviceTypeVerifier.INSTANCE;
  }

  /**
   * A private checker with no fields. Its only instance is INSTANCE, created when this nested
   * class is first used, which happens through internalGetVerifier.
   */
  private static final class DeviceTypeVerifier implements zzatp {
    static final zzatp INSTANCE = new DeviceTypeVerifier();

    @Override
    public boolean isInRange(int number) {
      // A number is in range exactly when forNumber knows it. isInRange(769) is true, while
      // isInRange(12), isInRange(1611006230) and isInRange(-1) are false, the last because
      // UNRECOGNIZED has no case in the switch.
      return DeviceType.forNumber(number) != null;
    }
  }

  /**
   * Holds the number handed to the constructor. It is final, so it never changes once the constant
   * exists, and it is -1 only for UNRECOGNIZED.
   */
  private final int value;

  /**
   * Enum constructors are implicitly private, so only the constant list above can call this; each
   * constant passes its number here once, during class initialization.
   */
  private DeviceType(int value) {
    this.value = value;
  }

  @Override
  public final String toString() {
    // Prints the number, not the constant name: DOOR_LOCK.toString() gives "10", and string
    // concatenation such as "type " + FAN yields "type 43". Unlike getNumber it does not check for
    // UNRECOGNIZED, which prints "-1". Code that needs the name must call name(), which Enum
    // declares final and which this override leaves untouched.
    return Integer.toString(value);
  }
}
