package com.zalmevik.solbetix.connectlife;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.os.SystemClock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodChannel;
import standin.Appliance;
import standin.WifiAround;
import standin.tv.PhoneMicrophone;
import standin.tv.StandInTv;

/**
 * Plays the Dart side of the app: it starts the app as Android would, makes the calls a Dart app
 * makes, answers the native side's calls, and writes down every reply, call and event it sees. The
 * start's runner feeds it the lines of a calls file; the tests drive it the same way.
 */
public final class DartPlayer implements DartExecutor.DartSide {

    /** Every line written, in order. */
    public final List<String> lines = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Object> answers = new ConcurrentHashMap<>();
    private final Map<Integer, String> waiting = Collections.synchronizedMap(new LinkedHashMap<>());
    private final PrintStream out;
    private ActivityController<MainActivity> main;
    private StandInTv tv;
    private int calls;

    public DartPlayer(PrintStream out) {
        this.out = out;
        DartExecutor.dartSide = this;
    }

    /** Starts MainActivity with the launcher's intent (the application is up already). */
    public MainActivity start() {
        Context app = RuntimeEnvironment.getApplication();
        // Android creates the manifest's content providers as the app starts; Robolectric only on first use.
        try {
            for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(),
                    PackageManager.GET_PROVIDERS).providers) {
                Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        PhoneMicrophone.plugIn();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        main = Robolectric.buildActivity(MainActivity.class, launch).setup();
        idle();
        return main.get();
    }

    public ActivityController<MainActivity> main() {
        return main;
    }

    /** Runs one line of a calls file. */
    @SuppressWarnings("unchecked")
    public void run(String line) throws JSONException {
        String[] words = line.trim().split("\\s+", 4);
        if (words[0].isEmpty() || words[0].startsWith("#")) {
            return;
        }
        write("> " + line.trim());
        switch (words[0]) {
            case "call":
                call(words[1], words[2], words.length > 3 ? parse(words[3]) : null);
                break;
            case "answer":
                answers.put(words[1] + " " + words[2], words.length > 3 ? parse(words[3]) : JSONObject.NULL);
                break;
            case "wait":
                waitFor(Long.parseLong(words[1]));
                break;
            case "back":
                main.get().onBackPressed();
                idle();
                break;
            case "grant":
                for (String permission : rest(line).split("\\s+")) {
                    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                            permission.contains(".") ? permission : "android.permission." + permission);
                }
                break;
            case "bluetooth":
                shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled("on".equals(words[1]));
                break;
            case "appliance":
                Appliance.inRange((Map<String, Object>) parse(rest(line)));
                break;
            case "wifi":
                WifiAround.set((List<Map<String, Object>>) parse(rest(line)));
                break;
            case "tv":
                tv(words[1], words.length > 2 ? line.trim().split("\\s+", 3)[2] : "{}");
                break;
            default:
                throw new IllegalArgumentException("unknown line: " + line);
        }
    }

    /** The line after its first word. */
    private static String rest(String line) {
        return line.trim().split("\\s+", 2)[1];
    }

    /** The stand-in TV: "on" starts one (JSON: facts that differ from its defaults, null leaves one out), "off" takes it away. */
    public void tv(String state, String facts) throws JSONException {
        if (tv != null) {
            tv.stop();
            tv = null;
        }
        if (state.equals("on")) {
            Map<String, String> overrides = new HashMap<>();
            ((Map<?, ?>) parse(facts)).forEach((k, v) -> overrides.put((String) k, v == null ? null : v.toString()));
            tv = new StandInTv(overrides, shown -> write("tv " + shown));
            try {
                tv.start();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** A Dart→native call on the running activity's engine; its reply is written when it comes. */
    public void call(String channel, String method, Object arguments) {
        int id = ++calls;
        String name = channel + " " + method;
        waiting.put(id, name);
        main.get().getFlutterEngine().getDartExecutor().callFromDart(channel, method, arguments,
                new MethodChannel.Result() {
                    @Override
                    public void success(Object result) {
                        replied(id, "reply " + name + " success " + json(result));
                    }

                    @Override
                    public void error(String errorCode, String errorMessage, Object errorDetails) {
                        replied(id, "reply " + name + " error " + errorCode + " " + json(errorMessage)
                                + " " + json(errorDetails));
                    }

                    @Override
                    public void notImplemented() {
                        replied(id, "reply " + name + " notImplemented");
                    }
                });
        idle();
    }

    /** Sets how the Dart side answers a native→Dart call (unset: not implemented). */
    public void answer(String channel, String method, Object value) {
        answers.put(channel + " " + method, value == null ? JSONObject.NULL : value);
    }

    /** Lets the app run for ms milliseconds of real time, its main looper's clock keeping pace. */
    public void waitFor(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            ringDueAlarms();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        idle();
    }

    /** Sets off the alarms that are due, as Android does (paho's keep-alive pings among them); Robolectric only when asked. */
    private static void ringDueAlarms() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
        for (ShadowAlarmManager.ScheduledAlarm alarm : new ArrayList<>(alarms.getScheduledAlarms())) {
            boolean wallClock = alarm.getType() == AlarmManager.RTC || alarm.getType() == AlarmManager.RTC_WAKEUP;
            if (alarm.getTriggerAtMs() <= (wallClock ? System.currentTimeMillis() : SystemClock.elapsedRealtime())) {
                alarms.fireAlarm(alarm);
            }
        }
    }

    /** Writes "no reply" for each call still unanswered. */
    public void finish() {
        synchronized (waiting) {
            for (Iterator<String> it = waiting.values().iterator(); it.hasNext(); ) {
                write("reply " + it.next() + " no reply");
                it.remove();
            }
        }
    }

    @Override
    public void invoke(String channel, String method, Object arguments, MethodChannel.Result reply) {
        String line = "invoke " + channel + " " + method + " " + json(arguments);
        if (reply == null) {
            write(line);
            return;
        }
        Object answer = answers.get(channel + " " + method);
        write(line + (answer == null ? " -> notImplemented" : " -> " + json(answer)));
        if (answer == null) {
            reply.notImplemented();
        } else {
            reply.success(answer == JSONObject.NULL ? null : answer);
        }
    }

    @Override
    public void event(String channel, Object event, String errorCode, String errorMessage) {
        write("event " + channel + (errorCode == null ? " " + json(event)
                : " error " + errorCode + " " + json(errorMessage) + " " + json(event)));
    }

    private void replied(int id, String line) {
        if (waiting.remove(id) != null) {
            write(line);
        }
    }

    private void write(String line) {
        lines.add(line);
        if (out != null) {
            out.println(line);
        }
    }

    private static void idle() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** JSON text as Flutter's codec hands it to Java: maps, lists, strings, numbers, booleans, null. */
    public static Object parse(String text) throws JSONException {
        return plain(new JSONTokener(text).nextValue());
    }

    private static Object plain(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = ((JSONObject) value).keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, plain(((JSONObject) value).get(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) value).length(); i++) {
                list.add(plain(((JSONArray) value).get(i)));
            }
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }

    public static String json(Object value) {
        if (value == null || value == JSONObject.NULL) {
            return "null";
        }
        if (value instanceof String) {
            return JSONObject.quote((String) value);
        }
        Object wrapped = JSONObject.wrap(value);
        return wrapped == null ? JSONObject.quote(value.toString()) : wrapped.toString();
    }
}
