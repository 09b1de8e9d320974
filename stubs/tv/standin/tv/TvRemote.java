package standin.tv;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * The stand-in TV's remote-control side (part of the TV, a device, not rebuilt). Its MQTT broker is
 * Debian's mosquitto with TLS and client certificates on the TV's address and mqttport, started
 * as the TV comes on and stopped as it goes away; the keys are in the folder the setting tv.keys
 * names (made by standin.tv.TvKeys at build time). The TV's own client on it answers what the
 * phone app publishes (/remoteapp/tv/SERVICE/CLIENT_ID/actions|data/NAME) on the app's topics
 * (/remoteapp/mobile/CLIENT_ID/... and /remoteapp/mobile/broadcast/...) from its own state: the
 * PIN it shows an unknown phone, the phones it paired and the tokens it issued, its sources and
 * apps, volume, mute and screen, the keys and the voice it received. Its renderer (TvRenderer)
 * sets and reads the same volume and mute. What a TV would show or do
 * is told to its screen, one line each.
 */
public class TvRemote {
    private static final String[] SOURCES = {"TV", "HDMI1", "HDMI2", "AV"};
    /** appId, name, url */
    private static final String[][] APPS = {
            {"browser", "Browser", "https://www.example.com/"},
            {"video", "Video", "https://video.example.com/tv"},
            {"media", "Media", "defaultmedia"},
    };
    private static final int ACCESS_TOKEN_DAYS = 7;
    private static final int REFRESH_TOKEN_DAYS = 30;

    private final String mHost;
    private final int mPort;
    private final String mPin;
    private final String mIconBase;
    private final Consumer<String> mScreen;
    private final ExecutorService mWorker = Executors.newSingleThreadExecutor();
    private Process mBroker;
    /** Stops the broker should the program end with the TV on. */
    private Thread mBrokerStop;
    private File mBrokerDir;
    private MqttClient mClient;

    // the TV's state, kept on mWorker
    private final Set<String> mPaired = new HashSet<>();
    /** refresh token: its client id and the time it was issued (seconds) */
    private final Map<String, String[]> mRefreshTokens = new HashMap<>();
    private String mSource = SOURCES[0];
    private String mApp = "";
    private int mVolume = 20;
    private boolean mMute;
    private boolean mScreenOff;
    private long mVoiceBytes;

    /**
     * pin: the code the TV shows a phone it doesn't know (null: a new random one); iconBase: where
     * the TV serves its app icons (iconBase + appId + ".png").
     */
    public TvRemote(String host, int port, String pin, String iconBase, Consumer<String> screen) {
        mHost = host;
        mPort = port;
        mPin = pin != null ? pin : String.format(Locale.ROOT, "%04d", new SecureRandom().nextInt(10000));
        mIconBase = iconBase;
        mScreen = screen;
    }

    public void start() throws IOException {
        File keys = new File(System.getProperty("tv.keys", "target/tv-keys"));
        mBrokerDir = Files.createTempDirectory("standin-tv").toFile();
        File config = new File(mBrokerDir, "mosquitto.conf");
        Files.write(config.toPath(), ("listener " + mPort + " " + mHost + "\n"
                + "cafile " + new File(keys, "ca.pem").getAbsolutePath() + "\n"
                + "certfile " + new File(keys, "server.pem").getAbsolutePath() + "\n"
                + "keyfile " + new File(keys, "server.key").getAbsolutePath() + "\n"
                + "require_certificate true\n"
                + "allow_anonymous true\n"
                + "persistence false\n"
                + "user " + System.getProperty("user.name") + "\n").getBytes(StandardCharsets.UTF_8));
        File log = new File(mBrokerDir, "mosquitto.log");
        mBroker = new ProcessBuilder(mosquitto(), "-c", config.getPath())
                .redirectErrorStream(true).redirectOutput(log).start();
        Process broker = mBroker;
        mBrokerStop = new Thread(broker::destroy);
        Runtime.getRuntime().addShutdownHook(mBrokerStop);
        try {
            waitForBroker(log);
            mClient = new MqttClient("ssl://" + mHost + ":" + mPort, "standin-tv", new MemoryPersistence());
            MqttConnectOptions options = new MqttConnectOptions();
            options.setSocketFactory(socketFactory(keys));
            options.setHttpsHostnameVerificationEnabled(false);
            mClient.connect(options);
            mClient.subscribe("/remoteapp/tv/#", 0, (topic, message) -> {
                byte[] payload = message.getPayload();
                mWorker.execute(() -> answer(topic, payload));
            });
        } catch (IOException | MqttException | GeneralSecurityException e) {
            stop();
            throw new IOException("the TV's broker did not come up: " + e, e);
        }
    }

    /** The TV goes away: its broker stops and every phone on it loses the connection. */
    public void stop() {
        if (mBroker != null) {
            try {
                Runtime.getRuntime().removeShutdownHook(mBrokerStop);
            } catch (IllegalStateException e) {
                // the hook is running
            }
            mBroker.destroy();
            try {
                mBroker.waitFor();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            mBroker = null;
        }
        if (mClient != null) {
            try {
                mClient.close(true);
            } catch (MqttException e) {
                // gone with the broker
            }
            mClient = null;
        }
        if (mBrokerDir != null) {
            for (File file : mBrokerDir.listFiles()) {
                file.delete();
            }
            mBrokerDir.delete();
            mBrokerDir = null;
        }
        mWorker.shutdownNow();
    }

    private static String mosquitto() {
        for (String dir : (System.getenv("PATH") + File.pathSeparator + "/usr/sbin").split(File.pathSeparator)) {
            File file = new File(dir, "mosquitto");
            if (file.canExecute()) {
                return file.getPath();
            }
        }
        throw new IllegalStateException("mosquitto is not installed");
    }

    private void waitForBroker(File log) throws IOException {
        for (int i = 0; i < 100; i++) {
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(mHost, mPort), 100);
                return;
            } catch (IOException e) {
                if (!mBroker.isAlive()) {
                    break;
                }
                try {
                    Thread.sleep(50);
                } catch (InterruptedException interrupted) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        }
        throw new IOException(new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8));
    }

    /** TLS with the TV's own certificate (tv.p12), trusting the test CA (ca.pem). */
    private static SSLSocketFactory socketFactory(File keys) throws IOException, GeneralSecurityException {
        char[] password = TvKeys.TV_PASSWORD.toCharArray();
        KeyStore own = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(keys, "tv.p12"))) {
            own.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(own, password);
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        try (InputStream in = new FileInputStream(new File(keys, "ca.pem"))) {
            trust.setCertificateEntry("ca", CertificateFactory.getInstance("X.509").generateCertificate(in));
        }
        TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagers.init(trust);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
        return context.getSocketFactory();
    }

    /** One message from a phone: /remoteapp/tv/SERVICE/CLIENT_ID/actions|data/NAME. */
    private void answer(String topic, byte[] payload) {
        String[] parts = topic.split("/");
        if (parts.length != 7) {
            return;
        }
        String service = parts[3];
        String client = parts[4];
        String text = new String(payload, StandardCharsets.UTF_8);
        try {
            switch (service + "/" + parts[6]) {
                case "ui_service/vidaa_app_connect":
                    if (mPaired.contains(client)) {
                        reply(client, "ui_service", "vidaa_app_connect", "{\"connect_result\":1}");
                    } else {
                        showPin(client);
                    }
                    break;
                case "ui_service/authenticationcode":
                    String code = new JSONObject(text).optString("authNum");
                    boolean right = code.equals(mPin);
                    mScreen.accept("PIN " + code + (right ? " right" : " wrong"));
                    if (right) {
                        mPaired.add(client);
                    }
                    reply(client, "ui_service", "authenticationcode", "{\"result\":" + (right ? 1 : 0) + "}");
                    break;
                case "ui_service/authenticationcodeclose":
                    mScreen.accept("PIN closed");
                    break;
                case "platform_service/gettoken":
                    issueToken(client, new JSONObject(text).optString("refreshtoken"));
                    break;
                case "platform_service/gettvinfo":
                    reply(client, "platform_service", "gettvinfo", new JSONObject().put("fake_sleep", mScreenOff ? 1 : 0)
                            .put("source", mSource).put("app", mApp).put("volume", mVolume).put("mute", mMute ? 1 : 0).toString());
                    break;
                case "platform_service/getvolume":
                    reportVolume();
                    break;
                case "remote_service/sendkey":
                    key(text);
                    break;
                case "ui_service/sourcelist":
                    JSONArray sources = new JSONArray();
                    for (String source : SOURCES) {
                        sources.put(new JSONObject().put("sourceid", source).put("sourcename", source)
                                .put("is_current", source.equals(mSource)));
                    }
                    reply(client, "ui_service", "sourcelist", sources.toString());
                    break;
                case "ui_service/changesource":
                    changeSource(text);
                    break;
                case "ui_service/vidaaapplist":
                case "ui_service/applist":
                    reply(client, "ui_service", "applist", apps(false).toString());
                    break;
                case "ui_service/applisticon":
                    reply(client, "ui_service", "applisticon", apps(true).toString());
                    break;
                case "ui_service/launchapp":
                    launch(text);
                    break;
                case "avs_service/voicestart":
                    mVoiceBytes = 0;
                    mScreen.accept("voice start");
                    break;
                case "avs_service/voicedata":
                    mVoiceBytes += payload.length;
                    break;
                case "avs_service/voicestop":
                    mScreen.accept("voice stop, " + mVoiceBytes + " bytes heard");
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            mScreen.accept("cannot read " + parts[6] + ": " + text);
        }
    }

    private void showPin(String client) {
        mScreen.accept("shows PIN " + mPin);
        reply(client, "ui_service", "authentication", "");
    }

    /**
     * A paired phone asking with no refresh token gets a new pair of tokens; one with a refresh
     * token the TV issued gets a new access token beside it; any other is asked for the PIN.
     */
    private void issueToken(String client, String refreshToken) throws JSONException {
        long now = System.currentTimeMillis() / 1000;
        String[] refresh = mRefreshTokens.get(refreshToken);
        if (refresh == null && !(refreshToken.isEmpty() && mPaired.contains(client))) {
            showPin(client);
            return;
        }
        if (refresh == null) {
            refreshToken = UUID.randomUUID().toString();
            refresh = new String[] {client, String.valueOf(now)};
            mRefreshTokens.put(refreshToken, refresh);
        }
        reply(client, "platform_service", "tokenissuance", new JSONObject()
                .put("accesstoken", UUID.randomUUID().toString())
                .put("accesstoken_time", String.valueOf(now))
                .put("accesstoken_duration_day", ACCESS_TOKEN_DAYS)
                .put("refreshtoken", refreshToken)
                .put("refreshtoken_time", refresh[1])
                .put("refreshtoken_duration_day", REFRESH_TOKEN_DAYS).toString());
        mScreen.accept("token issued");
    }

    private void key(String key) {
        mScreen.accept("key " + key);
        switch (key) {
            case "KEY_VOLUMEUP":
            case "KEY_VOLUMEDOWN":
                mMute = false;
                mVolume = Math.max(0, Math.min(100, mVolume + (key.equals("KEY_VOLUMEUP") ? 1 : -1)));
                mScreen.accept("volume " + mVolume);
                reportVolume();
                break;
            case "KEY_MUTE":
                mMute = !mMute;
                mScreen.accept("mute " + (mMute ? "on" : "off"));
                reportVolume();
                break;
            case "KEY_POWER":
                mScreenOff = !mScreenOff;
                mScreen.accept("screen " + (mScreenOff ? "off" : "on"));
                publish("/remoteapp/mobile/broadcast/ui_service/state",
                        "{\"statetype\":\"fake_sleep_" + (mScreenOff ? 0 : 1) + "\"}");
                break;
            default:
                break;
        }
    }

    /** The TV's volume, set first unless null (so its renderer's RenderingControl reaches it). */
    int volume(Integer volume) {
        return onWorker(() -> {
            if (volume != null) {
                mVolume = volume;
                mScreen.accept("volume " + mVolume);
                reportVolume();
            }
            return mVolume;
        });
    }

    /** Whether the TV is muted, set first unless null. */
    boolean mute(Boolean mute) {
        return onWorker(() -> {
            if (mute != null && mute != mMute) {
                mMute = mute;
                mScreen.accept("mute " + (mMute ? "on" : "off"));
                reportVolume();
            }
            return mMute;
        });
    }

    private <T> T onWorker(Callable<T> task) {
        try {
            return mWorker.submit(task).get();
        } catch (InterruptedException | ExecutionException e) {
            throw new IllegalStateException(e);
        }
    }

    /** volume_type 2 tells the mute state (volume_value 1: muted), 1 the volume. */
    private void reportVolume() {
        publish("/remoteapp/mobile/broadcast/platform_service/actions/volumechange",
                "{\"volume_type\":" + (mMute ? 2 : 1) + ",\"volume_value\":" + (mMute ? 1 : mVolume) + "}");
    }

    /** The source's id, alone or as the sourceid of a source from the list. */
    private void changeSource(String text) {
        String source = text.trim();
        try {
            source = new JSONObject(text).getString("sourceid");
        } catch (JSONException e) {
            // the id alone
        }
        for (String known : SOURCES) {
            if (known.equalsIgnoreCase(source)) {
                mSource = known;
                mScreen.accept("source " + mSource);
                publish("/remoteapp/mobile/broadcast/ui_service/actions/sourcechange", "{\"sourceid\":\"" + mSource + "\"}");
                return;
            }
        }
        mScreen.accept("no source " + source);
    }

    private JSONArray apps(boolean withIcons) throws JSONException {
        JSONArray apps = new JSONArray();
        for (String[] app : APPS) {
            apps.put(new JSONObject().put("appId", app[0]).put("name", app[1]).put("url", app[2])
                    .put("icon", withIcons ? mIconBase + app[0] + ".png" : "").put("storeType", 0));
        }
        return apps;
    }

    /** An app from the list, named by its appId, name or url. */
    private void launch(String text) throws JSONException {
        JSONObject wanted = new JSONObject(text);
        for (String[] app : APPS) {
            if (app[0].equals(wanted.optString("appId")) || app[1].equals(wanted.optString("name"))
                    || app[2].equals(wanted.optString("url"))) {
                mApp = app[1];
                mScreen.accept("app " + mApp);
                return;
            }
        }
        mScreen.accept("no app " + text);
    }

    private void reply(String client, String service, String name, String payload) {
        publish("/remoteapp/mobile/" + client + "/" + service + "/data/" + name, payload);
    }

    private void publish(String topic, String payload) {
        try {
            mClient.publish(topic, payload.getBytes(StandardCharsets.UTF_8), 0, false);
        } catch (MqttException e) {
            mScreen.accept("cannot answer on " + topic + ": " + e);
        }
    }
}
