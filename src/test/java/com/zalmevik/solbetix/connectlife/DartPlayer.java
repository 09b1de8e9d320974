package com.zalmevik.solbetix.connectlife;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;

import com.google.android.gms.location.Geofence;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowPackageManager;

import playservices.location.ShadowGeofencingClient;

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
    private ShadowActivity.PermissionsRequest answered;
    private int calls;

    public DartPlayer(PrintStream out) {
        this.out = out;
        DartExecutor.dartSide = this;
    }

    /** Starts MainActivity with the launcher's intent (the application is up already). */
    public MainActivity start() {
        Context app = RuntimeEnvironment.getApplication();
        installSettings();
        installProviders(app);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        main = Robolectric.buildActivity(MainActivity.class, launch).setup();
        idle();
        return main.get();
    }

    /** The phone's Settings app: its main and app-details screens, the Bluetooth and battery dialogs. */
    private static void installSettings() {
        ComponentName settings = new ComponentName("com.android.settings", "com.android.settings.Settings");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(settings);
        for (String action : new String[] {Settings.ACTION_SETTINGS, Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                BluetoothAdapter.ACTION_REQUEST_ENABLE, Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS}) {
            IntentFilter filter = new IntentFilter(action);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            if (action.equals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    || action.equals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)) {
                filter.addDataScheme("package");
            }
            packages.addIntentFilterForActivity(settings, filter);
        }
    }

    /** Creates the manifest's content providers, as Android does when the app's process starts. */
    private static void installProviders(Context app) {
        try {
            for (ProviderInfo provider : app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class))
                        .create(provider);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public ActivityController<MainActivity> main() {
        return main;
    }

    /** Runs one line of a calls file. */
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
            case "started": // prints the activities the app started since the last look
                started();
                break;
            case "result": // result <code>: the activity started last for a result returns
                result(Integer.parseInt(words[1]));
                break;
            case "permission": // permission grant|deny|never [<name> ...]: the user answers (see README)
                permission(words[1], after(line, 2));
                break;
            case "adapter": // adapter on|off|none: the phone's Bluetooth adapter
                ShadowBluetoothAdapter.setIsBluetoothSupported(!words[1].equals("none"));
                if (!words[1].equals("none")) {
                    shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(words[1].equals("on"));
                }
                break;
            case "geofence": // geofence enter|exit <request id>: the phone crosses a fence Play services watches
                ShadowGeofencingClient.fire(RuntimeEnvironment.getApplication(), words[2],
                        words[1].equals("enter") ? Geofence.GEOFENCE_TRANSITION_ENTER : Geofence.GEOFENCE_TRANSITION_EXIT);
                idle();
                break;
            case "close": // the user leaves the app: MainActivity and its engine are destroyed
                main.pause().stop().destroy();
                idle();
                break;
            default:
                throw new IllegalArgumentException("unknown line: " + line);
        }
    }

    /** Writes each activity the app started since the last look: "started <action> <data>". */
    public void started() {
        List<String> started = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            started.add(0, "started " + intent.getAction() + " " + intent.getDataString());
        }
        started.forEach(this::write);
    }

    /** The activity the app started last for a result returns with resultCode. */
    public void result(int resultCode) {
        ShadowActivity.IntentForResult started;
        do {
            started = shadowOf(main.get()).getNextStartedActivityForResult();
        } while (started != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started.intent.getAction()));
        if (started == null) {
            throw new IllegalStateException("no activity was started for a result");
        }
        shadowOf(main.get()).receiveResult(started.intent, resultCode, new Intent());
        idle();
    }

    /**
     * With no names, the user answers the permission dialog the app opened last: grant, deny, or deny and
     * never ask again. With names, the user sets those permissions so in the system's settings.
     */
    public void permission(String answer, String names) {
        ShadowActivity.PermissionsRequest request = shadowOf(main.get()).getLastRequestedPermission();
        boolean dialog = names == null;
        if (dialog && (request == null || request == answered)) {
            throw new IllegalStateException("no permission dialog is open");
        }
        String[] permissions = dialog ? request.requestedPermissions : names.split("\\s+");
        int[] results = new int[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            if (answer.equals("grant")) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions[i]);
            } else {
                shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(permissions[i]);
                results[i] = PackageManager.PERMISSION_DENIED;
            }
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .setShouldShowRequestPermissionRationale(permissions[i], answer.equals("deny"));
        }
        if (dialog) {
            answered = request;
            shadowOf(main.get()).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode,
                    Activity.RESULT_OK, new Intent()
                            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions)
                            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
            idle();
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
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        idle();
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

    /** The text after a line's first n words, or null. */
    private static String after(String line, int n) {
        String[] words = line.trim().split("\\s+", n + 1);
        return words.length > n ? words[n] : null;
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
