package com.zalmevik.solbetix.connectlife;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.AlarmManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.provider.Settings;

import com.google.android.gms.location.Geofence;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboIntentSender;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothAdapter;

import playservices.location.ShadowGeofencingClient;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodChannel;
import standin.Appliance;
import standin.WifiAround;
import standin.tv.PhoneMicrophone;
import standin.tv.StandInTv;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;
import playstore.ShadowReviewManagerFactory;
import standin.earbuds.Earbuds;
import standin.earbuds.PhoneBluetooth;
import standin.home.HomeFile;
import standin.home.InMemoryHome;
import standin.home.MatterScreens;
import com.google.android.gms.home.internal.HomeModule;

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
    private MainActivity finished;
    private int views;
    private ShadowActivity.PermissionsRequest answered;
    private Earbuds earbuds;
    private int calls;
    private final Map<ShadowActivity.IntentForResult, ActivityController<? extends Activity>> ownActivities = new LinkedHashMap<>();
    private final java.util.Set<ShadowActivity.IntentSenderRequest> answeredScreens = new java.util.HashSet<>();

    public DartPlayer(PrintStream out) {
        this.out = out;
        DartExecutor.dartSide = this;
        // Android creates the app's content providers as its process starts; Robolectric, on first use.
        Context app = RuntimeEnvironment.getApplication();
        try {
            for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(),
                    PackageManager.GET_PROVIDERS).providers) {
                app.getContentResolver().acquireContentProviderClient(provider.authority).close();
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        installSettings();
        HomeModule.INSTANCE.install(null);
    }

    /** Starts MainActivity with the launcher's intent (the application is up already). */
    public MainActivity start() {
        Context app = RuntimeEnvironment.getApplication();
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Starts MainActivity with an intent, closing the one running (another app or the system starts it). */
    public MainActivity start(Intent intent) {
        if (main != null && !main.get().isDestroyed()) {
            main.pause().stop().destroy();
        }
        PhoneMicrophone.plugIn();
        main = Robolectric.buildActivity(MainActivity.class, intent).setup();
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
    public ActivityController<MainActivity> main() {
        return main;
    }

    /** The pair of earbuds next to the phone: on, off, silent or answering (see stubs/earbuds). */
    public Earbuds earbuds(String state) {
        if (earbuds == null) {
            earbuds = new Earbuds(RuntimeEnvironment.getApplication());
        }
        if (state.equals("on")) {
            earbuds.powerOn();
        } else if (state.equals("off")) {
            earbuds.powerOff();
        } else {
            earbuds.setSilent(state.equals("silent"));
        }
        return earbuds;
    }

    /** Runs one line of a calls file. */
    @SuppressWarnings("unchecked")
    public void run(String line) throws Exception {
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
            case "appliance":
                Appliance.inRange((Map<String, Object>) parse(rest(line)));
                break;
            case "wifi":
                WifiAround.set((List<Map<String, Object>>) parse(rest(line)));
                break;
            case "tv":
                tv(words[1], words.length > 2 ? line.trim().split("\\s+", 3)[2] : "{}");
                break;
            case "start":
                startActivity(intent(parse(line.trim().split("\\s+", 2)[1])));
                break;
            case "intent":
                deliver(intent(parse(line.trim().split("\\s+", 2)[1])));
                break;
            case "tap":
                tapNewestNotification();
                break;
            case "install":
                install(words[1], Uri.parse(words[2]));
                break;
            case "view":
                createView(words[1], words.length > 2 ? parse(line.trim().split("\\s+", 3)[2]) : null);
                break;
            case "result": // result <code>: the activity started last for a result returns
                result(Integer.parseInt(words[1]));
                break;
            case "permission": // permission grant|deny|never [<name> ...]: the user answers (see README)
                permission(words[1], after(line, 2));
                break;
            case "bluetooth": // bluetooth on|off|none: the phone's Bluetooth is switched on or off, or missing
                ShadowBluetoothAdapter.setIsBluetoothSupported(!words[1].equals("none"));
                if (!words[1].equals("none")) {
                    PhoneBluetooth.setEnabled(RuntimeEnvironment.getApplication(), words[1].equals("on"));
                }
                idle();
                break;
            case "geofence": // geofence enter|exit <request id>: the phone crosses a fence Play services watches
                ShadowGeofencingClient.fire(RuntimeEnvironment.getApplication(), words[2],
                        words[1].equals("enter") ? Geofence.GEOFENCE_TRANSITION_ENTER : Geofence.GEOFENCE_TRANSITION_EXIT);
                idle();
                break;
            case "background": // the user goes to the home screen: MainActivity stops
                main.pause().stop();
                idle();
                break;
            case "foreground": // the user comes back to the app: MainActivity starts again
                main.restart().resume();
                idle();
                break;
            case "close": // the user leaves the app: MainActivity and its engine are destroyed
                main.pause().stop().destroy();
                idle();
                break;
            case "earbuds":
                earbuds(words[1]);
                idle();
                break;
            case "matter": // matter <code> [<JSON device>]: the Play services Matter screen opened last returns (see README)
                matter(Integer.parseInt(words[1]), words.length > 2 ? new JSONObject(line.trim().split("\\s+", 3)[2]) : null);
                break;
            case "googlehome": // googlehome <file> | googlehome <device id> <trait> <JSON attributes> (see README)
                googleHome(words);
                idle();
                break;
            default:
                throw new IllegalArgumentException("unknown line: " + line);
        }
        report();
    }

    /** The user's Google home: read from a home file, or a device of it changing by itself. */
    public void googleHome(String[] words) throws java.io.IOException, JSONException {
        if (words.length == 2) {
            HomeModule.INSTANCE.install(HomeFile.INSTANCE.read(new java.io.File(words[1])));
            waitFor(300); // the Home clients take in the new home on their own threads
        } else {
            HomeFile.INSTANCE.change((InMemoryHome) HomeModule.INSTANCE.getClient().getValue(), words[1], words[2],
                    new JSONObject(words[3]));
        }
    }

    /**
     * The Play services Matter screen the app opened last returns: commissioning, with the
     * device the user commissions (as a home file gives it) when OK; sharing; or left with resultCode 0.
     */
    public void matter(int resultCode, JSONObject device) {
        List<Activity> activities = new ArrayList<>();
        ownActivities.values().forEach(own -> activities.add(0, own.get()));
        activities.add(main.get());
        for (Activity activity : activities) {
            ShadowActivity.IntentSenderRequest screen = shadowOf(activity).getLastIntentSenderRequest();
            if (screen != null && answeredScreens.add(screen)) {
                Intent data = MatterScreens.INSTANCE.answer(
                        shadowOf(((RoboIntentSender) screen.intentSender).getPendingIntent()).getSavedIntent(), resultCode, device);
                shadowOf(activity).internalCallDispatchActivityResult(null, screen.requestCode, resultCode, data);
                idle();
                return;
            }
        }
        throw new IllegalStateException("no Matter screen is open");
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
        String[] permissions = dialog ? request.requestedPermissions : Arrays.stream(names.split("\\s+"))
                .map(name -> name.contains(".") ? name : "android.permission." + name).toArray(String[]::new);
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

    /** Waits (up to 10 s) for the reply to a call, takes its line and returns what follows "reply <channel> <method> ". */
    public String reply(String channel, String method) {
        String prefix = "reply " + channel + " " + method + " ";
        for (int i = 0; i < 100; i++) {
            synchronized (lines) {
                for (String line : lines) {
                    if (line.startsWith(prefix)) {
                        lines.remove(line);
                        return line.substring(prefix.length());
                    }
                }
            }
            waitFor(100);
        }
        throw new AssertionError("no reply to " + method + " in " + lines);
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
            runOwnActivities();
        }
        idle();
    }

    /**
     * Runs the app's own activities (other than MainActivity) that MainActivity starts for a result, as
     * Android does, and hands MainActivity the result of each one that has finished.
     */
    private void runOwnActivities() {
        if (main == null || main.get().isDestroyed()) {
            return;
        }
        for (ShadowActivity.IntentForResult started; (started = shadowOf(main.get()).peekNextStartedActivityForResult()) != null
                && started.intent.getComponent() != null
                && started.intent.getComponent().getPackageName().equals(main.get().getPackageName())
                && !started.intent.getComponent().getClassName().equals(MainActivity.class.getName()); ) {
            shadowOf(main.get()).getNextStartedActivityForResult();
            try {
                ownActivities.put(started, Robolectric.buildActivity(
                        Class.forName(started.intent.getComponent().getClassName()).asSubclass(Activity.class), started.intent).setup());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        for (Iterator<Map.Entry<ShadowActivity.IntentForResult, ActivityController<? extends Activity>>> it =
                ownActivities.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<ShadowActivity.IntentForResult, ActivityController<? extends Activity>> own = it.next();
            if (own.getValue().get().isFinishing()) {
                it.remove();
                own.getValue().pause().stop().destroy();
                shadowOf(main.get()).receiveResult(own.getKey().intent, shadowOf(own.getValue().get()).getResultCode(),
                        shadowOf(own.getValue().get()).getResultIntent());
            }
        }
    }

    /** Starts the activity an intent resolves to in the app, as another app or the system would. */
    public void startActivity(Intent intent) throws ReflectiveOperationException {
        String name = resolve(intent);
        if (name.equals(MainActivity.class.getName())) {
            start(intent);
        } else if (!name.isEmpty()) {
            Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent)
                    .setup().get();
            idle();
            write("activity " + name + (activity.isFinishing() ? " finished" : " running"));
        }
    }

    /** Hands an intent that resolves to MainActivity to the running one as a new intent (singleTop). */
    public void deliver(Intent intent) {
        if (resolve(intent).equals(MainActivity.class.getName())) {
            main.newIntent(intent);
            idle();
        }
    }

    /** Taps the newest notification: its intent goes to the running MainActivity, or starts it. */
    public void tapNewestNotification() {
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        StatusBarNotification newest = null;
        for (StatusBarNotification posted : manager.getActiveNotifications()) {
            if (newest == null || posted.getNotification().when >= newest.getNotification().when) {
                newest = posted;
            }
        }
        if (newest == null) {
            write("no notification");
            return;
        }
        Notification notification = newest.getNotification();
        if ((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0) {
            manager.cancel(newest.getId());
        }
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        write("tap notification " + notification.getChannelId() + " "
                + json(notification.extras.getCharSequence(Notification.EXTRA_TITLE)) + " "
                + json(notification.extras.getCharSequence(Notification.EXTRA_TEXT)) + " icon "
                + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(
                        notification.getSmallIcon().getResId()) + " -> " + describe(intent));
        if (main != null && !main.get().isFinishing() && !main.get().isDestroyed()) {
            deliver(intent);
        } else {
            start(intent);
        }
    }

    /** Installs another app, one of whose activities opens VIEW links with the scheme and host of a link. */
    public void install(String packageName, Uri link) throws PackageManager.NameNotFoundException {
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName activity = new ComponentName(packageName, packageName + ".LinkActivity");
        packages.addActivityIfNotPresent(activity);
        IntentFilter links = new IntentFilter(Intent.ACTION_VIEW);
        links.addCategory(Intent.CATEGORY_DEFAULT);
        links.addCategory(Intent.CATEGORY_BROWSABLE);
        links.addDataScheme(link.getScheme());
        links.addDataAuthority(link.getHost(), null);
        packages.addIntentFilterForActivity(activity, links);
    }

    /** Has the engine create a platform view of a type (as Dart's AndroidView does) and writes what it holds. */
    public PlatformView createView(String type, Object args) {
        PlatformViewFactory factory = main.get().getFlutterEngine().getPlatformViewRegistry().getFactory(type);
        if (factory == null) {
            write("no view factory for " + type);
            return null;
        }
        PlatformView view = factory.create(main.get(), ++views, args);
        write("view " + type + " " + views + ": " + describe(view.getView()));
        return view;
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

    /** Writes the activities the app started, and the result MainActivity finished with, if it set one. */
    private void report() {
        runOwnActivities();
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            write("app starts " + describe(started));
        }
        for (Activity over : ShadowReviewManagerFactory.shown) {
            write("play store shows a review flow over " + over.getClass().getSimpleName());
        }
        ShadowReviewManagerFactory.shown.clear();
        if (main != null && main.get().isFinishing() && main.get() != finished
                && shadowOf(main.get()).getResultIntent() != null) {
            finished = main.get();
            write("MainActivity finished with result " + shadowOf(finished).getResultCode() + " "
                    + describe(shadowOf(finished).getResultIntent()));
        }
    }

    /** The activity class an intent resolves to in the app ("" and a line written when none). */
    private String resolve(Intent intent) {
        Context app = RuntimeEnvironment.getApplication();
        ResolveInfo found = app.getPackageManager().resolveActivity(new Intent(intent).setPackage(app.getPackageName()), 0);
        if (found == null) {
            write("no activity for " + describe(intent));
            return "";
        }
        return found.activityInfo.name;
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

    /** An intent from its JSON form: {"action", "data", "class", "extras": {name: string, int or boolean}}. */
    @SuppressWarnings("unchecked")
    public static Intent intent(Object json) {
        Map<String, Object> map = (Map<String, Object>) json;
        Intent intent = new Intent((String) map.get("action"));
        if (map.get("data") != null) {
            intent.setData(Uri.parse((String) map.get("data")));
        }
        if (map.get("class") != null) {
            intent.setClassName(RuntimeEnvironment.getApplication(), (String) map.get("class"));
        }
        for (Map.Entry<String, Object> extra : ((Map<String, Object>) map.getOrDefault("extras", Map.of())).entrySet()) {
            if (extra.getValue() instanceof Integer) {
                intent.putExtra(extra.getKey(), (int) extra.getValue());
            } else if (extra.getValue() instanceof Boolean) {
                intent.putExtra(extra.getKey(), (boolean) extra.getValue());
            } else {
                intent.putExtra(extra.getKey(), String.valueOf(extra.getValue()));
            }
        }
        return intent;
    }

    /** An intent in the same JSON form. */
    public static String describe(Intent intent) {
        if (intent == null) {
            return "null";
        }
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("action", intent.getAction());
        map.put("data", intent.getDataString());
        map.put("class", intent.getComponent() == null ? null : intent.getComponent().getClassName());
        Map<String, Object> extras = new TreeMap<>();
        if (intent.getExtras() != null) {
            for (String key : intent.getExtras().keySet()) {
                extras.put(key, intent.getExtras().get(key));
            }
        }
        map.put("extras", extras);
        map.values().removeIf(value -> value == null || value instanceof Map && ((Map<?, ?>) value).isEmpty());
        return json(map);
    }

    /** A view as its class and children; an image as its bitmap's size. */
    public static String describe(View view) {
        if (view instanceof ImageView && ((ImageView) view).getDrawable() instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
            return "image " + bitmap.getWidth() + "x" + bitmap.getHeight();
        }
        StringBuilder text = new StringBuilder(view.getClass().getSimpleName());
        if (view instanceof ViewGroup) {
            text.append(" [");
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(i > 0 ? ", " : "").append(describe(((ViewGroup) view).getChildAt(i)));
            }
            text.append("]");
        }
        return text.toString();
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
            return JSONObject.quote((String) value).replace("\\/", "/");
        }
        Object wrapped = JSONObject.wrap(value);
        return (wrapped == null ? JSONObject.quote(value.toString()) : wrapped.toString()).replace("\\/", "/");
    }
}
