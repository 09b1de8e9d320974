/*
 * Names key identifiers as string constants: navigation, colour, media, volume and channel keys,
 * digits 0 to 9, mouse buttons and sliders, long presses, text-entry keys and a gesture group.
 * Most values repeat the field name exactly, so renaming a field leaves the string unchanged while
 * editing a value changes what is compared. The two mouse press fields and the KEYCODE_ group are
 * the exceptions, because their values differ from their names.
 */
package com.aldenex.remote.multicomm.utils.constant;

public class RemoteKeyBase {

    /**
     * This is the only entry with a REL_ prefix instead of KEY_, and its value equals its name.
     */
    public static final String REL_LEFT_OK ="REL_LEFT_OK";

    public static final String KEY_POWER ="KEY_POWER";
    public static final String KEY_INFO ="KEY_INFO";
    public static final String KEY_PAUSE ="KEY_PAUSE";
    public static final String KEY_PLAY ="KEY_PLAY";

    /**
     * KEY_VOICEDOWN and KEY_VOICEUP are separate strings from KEY_VOLUMEDOWN and KEY_VOLUMEUP
     * further down, so the two pairs never compare equal.
     */
    public static final String KEY_VOICEDOWN ="KEY_VOICEDOWN";
    public static final String KEY_VOICEUP ="KEY_VOICEUP";
    public static final String KEY_CHANNELDOT ="KEY_CHANNELDOT";
    public static final String KEY_3DS ="KEY_3DS";;

    public static final String KEY_UP ="KEY_UP";
    public static final String KEY_BACKS ="KEY_BACKS";
    public static final String KEY_TVS ="KEY_TVS";
    public static final String KEY_PROGRAMS ="KEY_PROGRAMS";

    public static final String KEY_MENU ="KEY_MENU";
    public static final String KEY_LEFT ="KEY_LEFT";
    public static final String KEY_OK ="KEY_OK";
    public static final String KEY_RIGHT ="KEY_RIGHT";

    public static final String KEY_SEARCH ="KEY_SEARCH";
    public static final String KEY_DOWN ="KEY_DOWN";
    public static final String KEY_HOME ="KEY_HOME";
    public static final String KEY_EXIT ="KEY_EXIT";

    public static final String KEY_RED ="KEY_RED";
    public static final String KEY_GREEN ="KEY_GREEN";
    public static final String KEY_YELLOW ="KEY_YELLOW";
    public static final String KEY_BLUE ="KEY_BLUE";
    public static final String KEY_ALTERNATES ="KEY_ALTERNATES";

    /**
     * Three distinct mute strings are defined across this class, KEY_MUTE, KEY_TVMUTE and
     * KEY_TVUNMUTE, plus KEY_MUTE_LONG_PRESS, and no two of them are equal.
     */
    public static final String KEY_MUTE ="KEY_MUTE";
    public static final String KEY_VOLUMEDOWN ="KEY_VOLUMEDOWN";
    public static final String KEY_VOLUMEUP ="KEY_VOLUMEUP";
    public static final String KEY_TVMUTE ="KEY_TVMUTE";

    public static final String KEY_SOURCES ="KEY_SOURCES";
    public static final String KEY_FORWARDS ="KEY_FORWARDS";
    public static final String KEY_PREVIOUS ="KEY_PREVIOUS";
    public static final String KEY_NEXT ="KEY_NEXT";

    public static final String KEY_STOP ="KEY_STOP";
    public static final String KEY_SAVEPOWERS ="KEY_SAVEPOWERS";
    public static final String KEY_AUDIOTRACKS ="KEY_AUDIOTRACKS";   //audio tracks
    public static final String KEY_SUBTITLE ="KEY_SUBTITLE";

    public static final String KEY_CHANNELUP ="KEY_CHANNELUP";
    public static final String KEY_RETURNS ="KEY_RETURNS";
    public static final String KEY_AUDIOCHANNELS ="KEY_AUDIOCHANNELS";
    public static final String KEY_CHANNELDOWN ="KEY_CHANNELDOWN";

    /**
     * Each digit key is KEY_ followed by the digit, so KEY_7 holds the string KEY_7.
     */
    public static final String KEY_0 ="KEY_0";
    public static final String KEY_1 ="KEY_1";
    public static final String KEY_2 ="KEY_2";
    public static final String KEY_3 ="KEY_3";
    public static final String KEY_4 ="KEY_4";
    public static final String KEY_5 ="KEY_5";
    public static final String KEY_6 ="KEY_6";
    public static final String KEY_7 ="KEY_7";
    public static final String KEY_8 ="KEY_8";
    public static final String KEY_9 ="KEY_9";

    public static final String KEY_ZOOMIN ="KEY_ZOOMIN";
    public static final String KEY_ZOOMOUT ="KEY_ZOOMOUT";
    public static final String KEY_RESTS ="KEY_RESTS";
    public static final String KEY_VIDEO ="KEY_VIDEO";
    public static final String KEY_PLAYERVIDEO ="KEY_PLAYERVIDEO";
    public static final String KEY_TVUNMUTE ="KEY_TVUNMUTE";
    public static final String KEY_RADIOS ="KEY_RADIOS";
    public static final String KEY_PLAYERAUDIO ="KEY_PLAYERAUDIO";
    public static final String KEY_SLEEPS ="KEY_SLEEPS";
    public static final String KEY_EPG ="KEY_EPG";
    public static final String KEY_AUDIO ="KEY_AUDIO";
    public static final String KEY_FAVORITESS ="KEY_FAVORITESS";
    public static final String KEY_PLAYERLETV ="KEY_PLAYERLETV";
    public static final String KEY_PLAYERQIYI ="KEY_PLAYERQIYI";
    public static final String KEY_ZOOM ="KEY_ZOOM";
    public static final String KEY_PLAYERPHOTO ="KEY_PLAYERPHOTO";

    public static final String KEY_RIGHTMOUSEKEYS ="KEY_RIGHTMOUSEKEYS";
    public static final String KEY_LEFTMOUSEKEYS ="KEY_LEFTMOUSEKEYS";
    /**
     * The value is KEY_UDDLEFTMOUSEKEYS, not the field name, so comparisons must use this constant
     * rather than the literal text KEY_MOUSEDOWN.
     */
    public static final String KEY_MOUSEDOWN ="KEY_UDDLEFTMOUSEKEYS";
    /**
     * The value here is KEY_UDULEFTMOUSEKEYS, which differs from the press value by a single
     * letter, U instead of D after KEY_UD.
     */
    public static final String KEY_MOUSEUP ="KEY_UDULEFTMOUSEKEYS";
    public static final String KEY_MIDDLEMOUSEKEYS ="KEY_MIDDLEMOUSEKEYS";
    public static final String KEY_UPMOUSESLIDERS ="KEY_UPMOUSESLIDERS";
    public static final String KEY_DOWNMOUSESLIDERS ="KEY_DOWNMOUSESLIDERS";


    /**
     * Long-press variants are separate strings, so under equals a check for KEY_OK does not also
     * match KEY_OK_LONG_PRESS.
     */
    public static final String KEY_OK_LONG_PRESS ="KEY_OK_LONG_PRESS";
    public static final String KEY_MUTE_LONG_PRESS ="KEY_MUTE_LONG_PRESS";

    /**
     * The KEYCODE_ group drops the KEY_ prefix and uses bare words such as ENTER and CAPS_LOCK, so
     * none of these values can equal a KEY_ string above.
     */
    public static final String KEYCODE_ENTER ="ENTER";
    /**
     * The two backspace constants hold different strings: KEYCODE_BACKSPACE_INPUT is BACKSPACE,
     * while KEYCODE_BACKSPACE is DEL.
     */
    public static final String KEYCODE_BACKSPACE_INPUT ="BACKSPACE";
    public static final String KEYCODE_BACKSPACE ="DEL";
    public static final String KEYCODE_SPACE ="SPACE";
    public static final String KEYCODE_CAPS ="CAPS_LOCK";


    //隔空手势
    public static final String KEY_VGR_LEFT ="KEY_VGR_LEFT";
    /**
     * The gesture group shares the KEY_VGR_ prefix. ACTIVE and DEACTIVE form a pair, and the three
     * CMD_ entries name start, exit and stop only by string, with no order expressed here.
     */
    public static final String KEY_VGR_RIGHT ="KEY_VGR_RIGHT";
    public static final String KEY_VGR_WAVE ="KEY_VGR_WAVE";
    public static final String KEY_VGR_WAVE_LEFT ="KEY_VGR_WAVE_LEFT";
    public static final String KEY_VGR_WAVE_RIGHT ="KEY_VGR_WAVE_RIGHT";
    public static final String KEY_VGR_ACTIVE ="KEY_VGR_ACTIVE";
    public static final String KEY_VGR_DEACTIVE ="KEY_VGR_DEACTIVE";
    public static final String KEY_VGR_CMD_START ="KEY_VGR_CMD_START";
    public static final String KEY_VGR_CMD_EXIT ="KEY_VGR_CMD_EXIT";
    public static final String KEY_VGR_CMD_STOP ="KEY_VGR_CMD_STOP";
}
