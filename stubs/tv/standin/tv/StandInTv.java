package standin.tv;

import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

/**
 * Stand-in for a TV on the phone's network (a device, not rebuilt): a UPnP media renderer. It
 * answers SSDP searches at the address the setting dlna.ssdp.address names
 * (the one the app's DLNA stack searches) with its device description, served over HTTP, and says
 * ssdp:byebye to whoever searched it when it goes away. The description's modelDescription holds
 * the TV's facts as key=value lines. Its remote-control side (TvRemote: an MQTT broker and the
 * TV's answers on it) comes and goes with it, and serves its app icons over the same HTTP, as does
 * its media renderer (TvRenderer: AVTransport and RenderingControl, listed in the description).
 */
public class StandInTv {
    public static final String UDN = "udn";
    public static final String FRIENDLY_NAME = "friendlyName";
    /** Not a fact of the description: the PIN the TV shows a phone it doesn't know (unset: a random one). */
    public static final String PIN = "pin";
    private static final String DEVICE_TYPE = "urn:schemas-upnp-org:device:MediaRenderer:1";
    private static final int MAX_AGE = 1800;

    private final Map<String, String> mFacts = new LinkedHashMap<>();
    private final Set<SocketAddress> mSearchers = new CopyOnWriteArraySet<>();
    private DatagramSocket mSsdp;
    private HttpServer mHttp;
    private TvRemote mRemote;
    private TvRenderer mRenderer;
    private final Consumer<String> mScreen;

    /**
     * A TV with the default facts, each changed by overrides (a null value leaves that fact out),
     * telling what it shows or does to screen, one line each.
     */
    public StandInTv(Map<String, String> overrides, Consumer<String> screen) {
        mScreen = screen;
        mFacts.put(UDN, "uuid:7d4a1b52-3c1e-4f0a-9a6b-0c1d2e3f4a5b");
        mFacts.put(FRIENDLY_NAME, "Living Room TV");
        mFacts.put("macWifi", "a0:b1:c2:d3:e4:f5");
        mFacts.put("macEthernet", "a0:b1:c2:d3:e4:f6");
        mFacts.put("country", "DEU");
        mFacts.put("region", "1");
        mFacts.put("vidaa_support", "1");
        mFacts.put("voice", "1");
        mFacts.put("mqttport", "36669");
        mFacts.put("platform", "1");
        mFacts.put("language", "deu");
        mFacts.put("model_name", "55U8");
        mFacts.put("transport_protocol", "3290");
        mFacts.put("tv_version", "V0000.09.00");
        mFacts.put("brand", "his");
        for (Map.Entry<String, String> fact : overrides.entrySet()) {
            if (fact.getValue() == null) {
                mFacts.remove(fact.getKey());
            } else {
                mFacts.put(fact.getKey(), fact.getValue());
            }
        }
    }

    public String udn() {
        return mFacts.get(UDN);
    }

    /** macWifi followed by macEthernet: the key the app knows the TV by. */
    public String macKey() {
        return mFacts.getOrDefault("macWifi", "") + mFacts.getOrDefault("macEthernet", "");
    }

    public synchronized void start() throws IOException {
        String address = System.getProperty("dlna.ssdp.address");
        if (address == null) {
            throw new IllegalStateException("dlna.ssdp.address is not set");
        }
        int colon = address.lastIndexOf(':');
        String host = address.substring(0, colon);
        mHttp = HttpServer.create(new InetSocketAddress(host, 0), 0);
        mHttp.createContext("/description.xml", exchange -> {
            byte[] body = description().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        mHttp.createContext("/icons/", exchange -> {
            BufferedImage icon = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
            Graphics2D graphics = icon.createGraphics();
            graphics.setColor(new Color(exchange.getRequestURI().getPath().hashCode() & 0xffffff));
            graphics.fillRect(0, 0, 48, 48);
            graphics.dispose();
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, 0);
            try (OutputStream out = exchange.getResponseBody()) {
                ImageIO.write(icon, "png", out);
            }
        });
        mHttp.start();
        String http = "http://" + host + ":" + mHttp.getAddress().getPort();
        mRemote = new TvRemote(host, Integer.parseInt(mFacts.getOrDefault("mqttport", "36669")), mFacts.get(PIN),
                http + "/icons/", mScreen);
        mRenderer = new TvRenderer(mHttp, mRemote, mScreen);
        try {
            mSsdp = new DatagramSocket(new InetSocketAddress(host, Integer.parseInt(address.substring(colon + 1))));
            mRemote.start();
        } catch (IOException e) {
            if (mSsdp != null) {
                mSsdp.close();
                mSsdp = null;
            }
            mHttp.stop(0);
            mRenderer.stop();
            throw e;
        }
        DatagramSocket socket = mSsdp;
        String location = http + "/description.xml";
        Thread thread = new Thread(() -> answerSearches(socket, location), "tv-ssdp");
        thread.setDaemon(true);
        thread.start();
    }

    /** Says byebye to each phone that searched it, then stops answering. */
    public synchronized void stop() {
        if (mSsdp == null) {
            return;
        }
        String byebye = "NOTIFY * HTTP/1.1\r\n"
                + "HOST: 239.255.255.250:1900\r\n"
                + "NT: " + DEVICE_TYPE + "\r\n"
                + "NTS: ssdp:byebye\r\n"
                + "USN: " + udn() + "::" + DEVICE_TYPE + "\r\n\r\n";
        for (SocketAddress searcher : mSearchers) {
            send(mSsdp, byebye, searcher);
        }
        mSearchers.clear();
        mSsdp.close();
        mSsdp = null;
        mHttp.stop(0);
        mHttp = null;
        mRenderer.stop();
        mRenderer = null;
        mRemote.stop();
        mRemote = null;
    }

    private void answerSearches(DatagramSocket socket, String location) {
        byte[] buffer = new byte[4096];
        while (!socket.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(packet);
            } catch (IOException e) {
                continue;
            }
            String request = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
            if (!request.startsWith("M-SEARCH") || !(request.contains("ssdp:all") || request.contains(DEVICE_TYPE))) {
                continue;
            }
            mSearchers.add(packet.getSocketAddress());
            send(socket, "HTTP/1.1 200 OK\r\n"
                    + "CACHE-CONTROL: max-age=" + MAX_AGE + "\r\n"
                    + "EXT:\r\n"
                    + "LOCATION: " + location + "\r\n"
                    + "SERVER: Linux/4.9 UPnP/1.0 StandInTv/1.0\r\n"
                    + "ST: " + DEVICE_TYPE + "\r\n"
                    + "USN: " + udn() + "::" + DEVICE_TYPE + "\r\n\r\n", packet.getSocketAddress());
        }
    }

    private static void send(DatagramSocket socket, String message, SocketAddress to) {
        byte[] data = message.getBytes(StandardCharsets.US_ASCII);
        try {
            socket.send(new DatagramPacket(data, data.length, to));
        } catch (IOException e) {
            // the phone is gone
        }
    }

    private String description() {
        StringBuilder model = new StringBuilder();
        for (Map.Entry<String, String> fact : mFacts.entrySet()) {
            if (!fact.getKey().equals(UDN) && !fact.getKey().equals(FRIENDLY_NAME) && !fact.getKey().equals(PIN)) {
                model.append(fact.getKey()).append('=').append(fact.getValue()).append('\n');
            }
        }
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
                + "<root xmlns=\"urn:schemas-upnp-org:device-1-0\">\n"
                + "<specVersion><major>1</major><minor>0</minor></specVersion>\n"
                + "<device>\n"
                + "<deviceType>" + DEVICE_TYPE + "</deviceType>\n"
                + "<friendlyName>" + xml(mFacts.getOrDefault(FRIENDLY_NAME, "")) + "</friendlyName>\n"
                + "<manufacturer>Stand-in</manufacturer>\n"
                + "<modelName>" + xml(mFacts.getOrDefault("model_name", "")) + "</modelName>\n"
                + "<modelDescription>" + xml(model.toString()) + "</modelDescription>\n"
                + "<UDN>" + xml(mFacts.getOrDefault(UDN, "")) + "</UDN>\n"
                + TvRenderer.services()
                + "</device>\n"
                + "</root>\n";
    }

    private static String xml(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
