package com.zalmevik.multiscreen.dlna.impl;

import android.content.Context;

import com.zalmevik.multiscreen.dlna.DeviceListener;
import com.zalmevik.multiscreen.dlna.RenderEventListener;
import com.zalmevik.multiscreen.dlna.StackLogPrintListener;
import com.zalmevik.multiscreen.dlna.config.DLNAConfig;
import com.zalmevik.multiscreen.dlna.enums.DLNADeviceStatus;
import com.zalmevik.multiscreen.dlna.enums.DLNAPlayState;
import com.zalmevik.multiscreen.dlna.enums.DLNARenderEventType;
import com.zalmevik.multiscreen.dlna.model.DLNADevice;
import com.zalmevik.multiscreen.dlna.model.DLNALocalMediaItem;
import com.zalmevik.multiscreen.dlna.util.Log;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Stand-in for the DLNA stack the app uses (com.zalmevik.multiscreen.dlna, not served).
 * A UPnP control point: searchDevices sends an SSDP M-SEARCH for media renderers to
 * DLNAConfig.getSsdpAddress(); each answer's device description (LOCATION) is fetched and the
 * device reported online, and a NOTIFY ssdp:alive or ssdp:byebye reaching the same socket reports
 * it online or offline. start also opens the stack's HTTP server on localIp: a pushed file is
 * served there and the renderer told to play it, then driven (play state, seek, volume, mute)
 * through its AVTransport and RenderingControl services; its TransportState events come back to
 * the same server and go to the RenderEventListener.
 */
public class IDLNA {
    private static final String TAG = "IDLNA";
    private static final String SEARCH_TARGET = "urn:schemas-upnp-org:device:MediaRenderer:1";
    private static final int MX = 1;
    private static final int TIMEOUT_MS = 3000;
    private static final String AV_TRANSPORT = "urn:schemas-upnp-org:service:AVTransport:1";
    private static final String RENDERING_CONTROL = "urn:schemas-upnp-org:service:RenderingControl:1";
    private static final IDLNA INSTANCE = new IDLNA();

    private final Map<String, DLNADevice> mDevices = new ConcurrentHashMap<>();
    private final Map<String, Renderer> mRenderers = new ConcurrentHashMap<>();
    /** udn -> the SID of its event subscription */
    private final Map<String, String> mSids = new HashMap<>();
    /** the files pushed, served at /media/INDEX/NAME */
    private final List<File> mMedia = new CopyOnWriteArrayList<>();
    private volatile HttpServer mServer;
    private volatile boolean mControlLogPrint;
    private volatile DeviceListener mDeviceListener;
    private volatile RenderEventListener mRenderEventListener;
    private volatile StackLogPrintListener mLogPrintListener;
    private volatile DatagramSocket mSocket;
    private String mLocalIp;

    public static IDLNA getInstance() {
        return INSTANCE;
    }

    public void isControlLogPrint(boolean print) {
        mControlLogPrint = print;
    }

    public void registerRenderEventListener(RenderEventListener listener) {
        mRenderEventListener = listener;
    }

    public void registerStackLogPrintListener(StackLogPrintListener listener) {
        mLogPrintListener = listener;
    }

    public StackLogPrintListener getregisterLogPrintListener() {
        return mLogPrintListener;
    }

    public void registerDeviceListener(DeviceListener listener) {
        mDeviceListener = listener;
    }

    /**
     * Opens the control point's socket and its receiving thread, and the HTTP server; 0 on
     * success, -1 if they can't be opened. localIp is the phone's address on the network.
     */
    public synchronized int start(Context context, String localIp) {
        if (mSocket != null) {
            return 0;
        }
        try {
            DatagramSocket socket = new DatagramSocket();
            try {
                mServer = serve(localIp);
            } catch (IOException e) {
                socket.close();
                throw e;
            }
            mSocket = socket;
            mLocalIp = localIp;
            Thread receiver = new Thread(() -> receive(socket), "dlna-ssdp");
            receiver.setDaemon(true);
            receiver.start();
            log("start localIp=" + localIp + " port=" + socket.getLocalPort());
            return 0;
        } catch (IOException e) {
            Log.e(TAG, "start failed", e);
            return -1;
        }
    }

    public synchronized int stop() {
        if (mSocket != null) {
            mSocket.close();
            mSocket = null;
            mServer.stop(0);
            mServer = null;
        }
        mDevices.clear();
        mRenderers.clear();
        synchronized (mSids) {
            mSids.clear();
        }
        mMedia.clear();
        log("stop");
        return 0;
    }

    /**
     * Sends one M-SEARCH; answers are handled as they arrive. -1 when not started.
     */
    public int searchDevices() {
        DatagramSocket socket = mSocket;
        if (socket == null) {
            return -1;
        }
        String address = DLNAConfig.getSsdpAddress();
        int colon = address.lastIndexOf(':');
        String search = "M-SEARCH * HTTP/1.1\r\n"
                + "HOST: " + address + "\r\n"
                + "MAN: \"ssdp:discover\"\r\n"
                + "MX: " + MX + "\r\n"
                + "ST: " + SEARCH_TARGET + "\r\n\r\n";
        byte[] data = search.getBytes(StandardCharsets.US_ASCII);
        try {
            socket.send(new DatagramPacket(data, data.length,
                    new InetSocketAddress(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1)))));
            log("M-SEARCH sent to " + address);
            return 0;
        } catch (IOException e) {
            Log.e(TAG, "M-SEARCH to " + address + " failed", e);
            return -1;
        }
    }

    private void receive(DatagramSocket socket) {
        byte[] buffer = new byte[8192];
        while (!socket.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(packet);
            } catch (IOException e) {
                // closed by stop(), or an ICMP error from a search nobody took
                continue;
            }
            handle(new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8));
        }
    }

    private void handle(String message) {
        String[] lines = message.split("\r\n");
        Map<String, String> headers = new ConcurrentHashMap<>();
        for (int i = 1; i < lines.length; i++) {
            int colon = lines[i].indexOf(':');
            if (colon > 0) {
                headers.put(lines[i].substring(0, colon).trim().toUpperCase(Locale.ROOT), lines[i].substring(colon + 1).trim());
            }
        }
        boolean notify = lines[0].startsWith("NOTIFY");
        if (notify && "ssdp:byebye".equals(headers.get("NTS"))) {
            String udn = udnOf(headers.get("USN"));
            DLNADevice device = udn == null ? null : mDevices.remove(udn);
            if (udn != null) {
                mRenderers.remove(udn);
                synchronized (mSids) {
                    mSids.remove(udn);
                }
            }
            log("byebye " + udn);
            if (device != null) {
                report(device, DLNADeviceStatus.DLNA_DEV_STATUS_OFFLINE);
            }
        } else if ((notify && "ssdp:alive".equals(headers.get("NTS"))) || lines[0].startsWith("HTTP/1.1 200")) {
            String location = headers.get("LOCATION");
            if (location == null) {
                return;
            }
            DLNADevice device = describe(location);
            if (device != null) {
                mDevices.put(device.getUdn(), device);
                report(device, DLNADeviceStatus.DLNA_DEV_STATUS_ONLINE);
            }
        }
    }

    private static String udnOf(String usn) {
        if (usn == null) {
            return null;
        }
        int end = usn.indexOf("::");
        return end < 0 ? usn : usn.substring(0, end);
    }

    /**
     * Fetches and reads a device description; null if it can't be had or has no UDN.
     */
    private DLNADevice describe(String location) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(location).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            try (InputStream in = connection.getInputStream()) {
                Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
                Element device = (Element) document.getElementsByTagName("device").item(0);
                String udn = device == null ? "" : text(device, "UDN");
                if (udn.isEmpty()) {
                    Log.w(TAG, "no UDN in " + location);
                    return null;
                }
                Renderer renderer = new Renderer();
                NodeList services = device.getElementsByTagName("service");
                for (int i = 0; i < services.getLength(); i++) {
                    Element service = (Element) services.item(i);
                    String type = text(service, "serviceType");
                    if (type.equals(AV_TRANSPORT)) {
                        renderer.transport = new URL(new URL(location), text(service, "controlURL")).toString();
                        renderer.transportEvents = new URL(new URL(location), text(service, "eventSubURL")).toString();
                    } else if (type.equals(RENDERING_CONTROL)) {
                        renderer.rendering = new URL(new URL(location), text(service, "controlURL")).toString();
                    }
                }
                if (renderer.transport != null) {
                    mRenderers.put(udn, renderer);
                }
                return new DLNADevice(location, udn, text(device, "friendlyName"), text(device, "modelDescription"));
            }
        } catch (Exception e) {
            Log.e(TAG, "description " + location + " failed", e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String text(Element parent, String tag) {
        NodeList nodes = parent.getElementsByTagName(tag);
        return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent();
    }

    private void report(DLNADevice device, DLNADeviceStatus status) {
        log(status + " " + device.getUdn() + " " + device.getFriendlyName());
        DeviceListener listener = mDeviceListener;
        if (listener != null) {
            listener.onStatus(device, status);
        }
    }

    private void log(String msg) {
        if (mControlLogPrint) {
            Log.i(TAG, msg);
        }
    }

    // The renderer side: a pushed file is served over the stack's HTTP server and the renderer is
    // driven through its AVTransport and RenderingControl services (SOAP); its TransportState
    // comes back as GENA events.

    /**
     * Serves the item's file to the renderer and has it play it; 0 when the renderer took it, -1
     * when the file, the renderer or its answer is missing.
     */
    public int pushLocalResource(String udn, DLNALocalMediaItem item) {
        Renderer renderer = udn == null ? null : mRenderers.get(udn);
        File file = item == null || item.getPath() == null ? null : new File(item.getPath());
        if (renderer == null || mServer == null || file == null || !file.isFile()) {
            Log.w(TAG, "push " + (item == null ? null : item.getPath()) + " to " + udn + ": no such file or renderer");
            return -1;
        }
        int number = mMedia.size();
        mMedia.add(file);
        String url;
        try {
            url = base(renderer) + new URI(null, null, "/media/" + number + "/" + file.getName(), null).toASCIIString();
        } catch (URISyntaxException e) {
            return -1;
        }
        log("push " + url + " to " + udn);
        boolean taken = soap(renderer.transport, AV_TRANSPORT, "SetAVTransportURI",
                "CurrentURI", url, "CurrentURIMetaData", "") != null
                && soap(renderer.transport, AV_TRANSPORT, "Play", "Speed", "1") != null;
        return taken ? 0 : -1;
    }

    /** Subscribes to the renderer's AVTransport events, once; they reach the RenderEventListener. */
    public void monitorRenderEvent(String udn) {
        Renderer renderer = udn == null ? null : mRenderers.get(udn);
        if (renderer == null || mServer == null) {
            return;
        }
        // a notify waits for this, so that the first event finds its subscription
        synchronized (mSids) {
            if (mSids.containsKey(udn)) {
                return;
            }
            try {
                Reply reply = request("SUBSCRIBE", renderer.transportEvents, "",
                        "CALLBACK", "<" + base(renderer) + "/event>", "NT", "upnp:event", "TIMEOUT", "Second-1800");
                String sid = reply.headers.get("SID");
                if (reply.status == 200 && sid != null) {
                    mSids.put(udn, sid);
                    log("subscribed to " + udn + " " + sid);
                }
            } catch (IOException e) {
                Log.e(TAG, "subscribe to " + udn + " failed", e);
            }
        }
    }

    public void setRenderPlayStatus(String udn, DLNAPlayState state) {
        Renderer renderer = udn == null ? null : mRenderers.get(udn);
        if (renderer == null || state == null) {
            return;
        }
        switch (state) {
            case DLNA_PLAY_STATE_PLAY:
                soap(renderer.transport, AV_TRANSPORT, "Play", "Speed", "1");
                break;
            case DLNA_PLAY_STATE_PAUSE:
                soap(renderer.transport, AV_TRANSPORT, "Pause");
                break;
            default:
                soap(renderer.transport, AV_TRANSPORT, "Stop");
                break;
        }
    }

    public void setRenderSeekPos(String udn, int positionMs) {
        Renderer renderer = udn == null ? null : mRenderers.get(udn);
        if (renderer != null && positionMs >= 0) {
            int seconds = positionMs / 1000;
            soap(renderer.transport, AV_TRANSPORT, "Seek", "Unit", "REL_TIME", "Target",
                    String.format(Locale.ROOT, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
        }
    }

    public void setRenderVolume(String udn, int volume) {
        Renderer renderer = udn == null ? null : mRenderers.get(udn);
        if (renderer != null) {
            soap(renderer.rendering, RENDERING_CONTROL, "SetVolume", "Channel", "Master", "DesiredVolume", String.valueOf(volume));
        }
    }

    public void setRenderMuteState(String udn, boolean mute) {
        Renderer renderer = udn == null ? null : mRenderers.get(udn);
        if (renderer != null) {
            soap(renderer.rendering, RENDERING_CONTROL, "SetMute", "Channel", "Master", "DesiredMute", mute ? "1" : "0");
        }
    }

    /** 1 muted, 0 not, -1 unknown. */
    public int getRenderMuteState(String udn) {
        String mute = read(udn, RENDERING_CONTROL, "GetMute", "CurrentMute", "Channel", "Master");
        return mute == null ? -1 : mute.equals("1") || mute.equalsIgnoreCase("true") ? 1 : 0;
    }

    /** The position in ms, -1 unknown. */
    public int getRenderCurrentPos(String udn) {
        String time = read(udn, AV_TRANSPORT, "GetPositionInfo", "RelTime");
        try {
            String[] parts = time.split(":");
            return (int) ((Long.parseLong(parts[0]) * 3600 + Long.parseLong(parts[1]) * 60
                    + Double.parseDouble(parts[2])) * 1000);
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /** -1 unknown. */
    public int getRenderVolume(String udn) {
        String volume = read(udn, RENDERING_CONTROL, "GetVolume", "CurrentVolume", "Channel", "Master");
        try {
            return Integer.parseInt(volume);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** One output argument of an action, null when it can't be had. */
    private String read(String udn, String service, String action, String out, String... args) {
        Renderer renderer = udn == null ? null : mRenderers.get(udn);
        Element reply = renderer == null ? null
                : soap(service.equals(AV_TRANSPORT) ? renderer.transport : renderer.rendering, service, action, args);
        return reply == null ? null : text(reply, out);
    }

    /**
     * Calls an action of instance 0 with its arguments (name, value ...); the response element,
     * or null on a fault or no answer.
     */
    private Element soap(String controlUrl, String service, String action, String... args) {
        if (controlUrl == null) {
            return null;
        }
        StringBuilder body = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
                + "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\""
                + " s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body>"
                + "<u:" + action + " xmlns:u=\"" + service + "\"><InstanceID>0</InstanceID>");
        for (int i = 0; i + 1 < args.length; i += 2) {
            body.append('<').append(args[i]).append('>').append(xml(args[i + 1])).append("</").append(args[i]).append('>');
        }
        body.append("</u:").append(action).append("></s:Body></s:Envelope>");
        try {
            Reply reply = request("POST", controlUrl, body.toString(),
                    "CONTENT-TYPE", "text/xml; charset=\"utf-8\"", "SOAPACTION", "\"" + service + "#" + action + "\"");
            log(action + " -> " + reply.status);
            if (reply.status != 200) {
                Log.w(TAG, action + " refused: " + reply.body);
                return null;
            }
            Element envelope = parse(reply.body);
            NodeList found = envelope.getElementsByTagNameNS(service, action + "Response");
            return found.getLength() == 0 ? null : (Element) found.item(0);
        } catch (Exception e) {
            Log.e(TAG, action + " failed", e);
            return null;
        }
    }

    /** The stack's own address as the renderer reaches it: http://host:port. */
    private String base(Renderer renderer) {
        String host = mLocalIp;
        if (host == null || host.isEmpty()) {
            try (DatagramSocket route = new DatagramSocket()) {
                route.connect(InetAddress.getByName(new URL(renderer.transport).getHost()), 9);
                host = route.getLocalAddress().getHostAddress();
            } catch (IOException e) {
                host = "127.0.0.1";
            }
        }
        return "http://" + host + ":" + mServer.getAddress().getPort();
    }

    /** The stack's HTTP server: pushed files at /media/N/NAME, renderer events at /event. */
    private HttpServer serve(String localIp) throws IOException {
        HttpServer server = HttpServer.create(localIp == null || localIp.isEmpty()
                ? new InetSocketAddress(0) : new InetSocketAddress(localIp, 0), 0);
        server.createContext("/media/", exchange -> {
            String[] parts = exchange.getRequestURI().getPath().split("/");
            File file = null;
            try {
                file = mMedia.get(Integer.parseInt(parts[2]));
            } catch (RuntimeException e) {
                // not one of ours
            }
            if (file == null || !file.isFile()) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            String type = URLConnection.guessContentTypeFromName(file.getName());
            exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
            exchange.sendResponseHeaders(200, file.length());
            try (OutputStream out = exchange.getResponseBody()) {
                Files.copy(file.toPath(), out);
            }
        });
        server.createContext("/event", exchange -> {
            String sid = exchange.getRequestHeaders().getFirst("SID");
            String udn = null;
            synchronized (mSids) {
                for (Map.Entry<String, String> entry : mSids.entrySet()) {
                    if (entry.getValue().equals(sid)) {
                        udn = entry.getKey();
                    }
                }
            }
            byte[] body;
            try (InputStream in = exchange.getRequestBody()) {
                body = in.readAllBytes();
            }
            exchange.sendResponseHeaders(udn == null ? 412 : 200, -1);
            exchange.close();
            if (udn != null) {
                event(udn, new String(body, StandardCharsets.UTF_8));
            }
        });
        server.start();
        return server;
    }

    /** A GENA notify: the TransportState in its LastChange goes to the RenderEventListener. */
    private void event(String udn, String propertySet) {
        try {
            String lastChange = text(parse(propertySet), "LastChange");
            NodeList states = parse(lastChange).getElementsByTagName("TransportState");
            RenderEventListener listener = mRenderEventListener;
            if (states.getLength() > 0 && listener != null) {
                String state = ((Element) states.item(0)).getAttribute("val");
                log("event " + udn + " " + state);
                listener.onEvent(udn, DLNARenderEventType.DLNA_RENDER_EVENT_TRANSPORT_STATE, state);
            }
        } catch (Exception e) {
            Log.e(TAG, "event from " + udn + " unreadable", e);
        }
    }

    private static Element parse(String xml) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        return factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
    }

    private static String xml(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** A request over its own connection (HTTP, SOAP and GENA alike). */
    private static Reply request(String method, String url, String body, String... headers) throws IOException {
        URL target = new URL(url);
        int port = target.getPort() < 0 ? 80 : target.getPort();
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(target.getHost(), port), TIMEOUT_MS);
            socket.setSoTimeout(TIMEOUT_MS);
            byte[] content = body.getBytes(StandardCharsets.UTF_8);
            StringBuilder head = new StringBuilder(method + " " + target.getFile() + " HTTP/1.1\r\n"
                    + "HOST: " + target.getHost() + ":" + port + "\r\n");
            for (int i = 0; i + 1 < headers.length; i += 2) {
                head.append(headers[i]).append(": ").append(headers[i + 1]).append("\r\n");
            }
            head.append("CONTENT-LENGTH: ").append(content.length).append("\r\nCONNECTION: close\r\n\r\n");
            OutputStream out = socket.getOutputStream();
            out.write(head.toString().getBytes(StandardCharsets.UTF_8));
            out.write(content);
            out.flush();
            String answer = new String(socket.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            int end = answer.indexOf("\r\n\r\n");
            String[] lines = (end < 0 ? answer : answer.substring(0, end)).split("\r\n");
            Reply reply = new Reply();
            reply.status = Integer.parseInt(lines[0].split(" ")[1]);
            for (int i = 1; i < lines.length; i++) {
                int colon = lines[i].indexOf(':');
                if (colon > 0) {
                    reply.headers.put(lines[i].substring(0, colon).trim().toUpperCase(Locale.ROOT), lines[i].substring(colon + 1).trim());
                }
            }
            reply.body = end < 0 ? "" : answer.substring(end + 4);
            return reply;
        } catch (RuntimeException e) {
            throw new IOException("bad answer from " + url, e);
        }
    }

    private static final class Reply {
        int status;
        final Map<String, String> headers = new HashMap<>();
        String body;
    }

    /** Where a renderer takes its actions and event subscriptions. */
    private static final class Renderer {
        String transport;
        String transportEvents;
        String rendering;
    }
}
