package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

/**
 * The backend replacement: routes /{Module}/{Controller}/{action}[/key/value...] to handlers and answers with the
 * envelope {"status":1,"info":…,"data":…}; serves uploads (/Uploads/…) and QR images (/qr?text=…).
 * The app reaches it through http.proxyHost/http.proxyPort.
 */
public final class Server {
    private static final Map<String, Handler> ROUTES = new ConcurrentHashMap<>();
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static HttpServer server;

    private Server() {
    }

    public static synchronized int start() {
        if (server == null) {
            try {
                HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                s.createContext("/", Server::serve);
                s.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "backend");
                    t.setDaemon(true);
                    return t;
                }));
                ApiRoutes.register();
                try { // the customer side's routes
                    Class.forName("backend.FrontRoutes").getMethod("register").invoke(null);
                } catch (ClassNotFoundException ignored) {
                }
                s.start();
                server = s;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        int port = server.getAddress().getPort();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        return port;
    }

    /** path = "Module/Controller/action"; matched without regard to case. */
    public static void route(String path, Handler h) {
        ROUTES.put(path.toLowerCase(), h);
    }

    /** The host-relative URL of a PNG QR image carrying text. */
    public static String qr(String text) {
        try {
            return "/qr?text=" + URLEncoder.encode(text, "UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void serve(HttpExchange x) {
        try {
            String path = URLDecoder.decode(x.getRequestURI().getRawPath(), "UTF-8");
            Upload up = Upload.STORED.get(path);
            if (up != null) reply(x, up.type.startsWith("image/") ? up.type : "image/jpeg", up.bytes);
            else if (path.equals("/qr")) reply(x, "image/png", png(new Req(new String[0], x.getRequestURI().getRawQuery(), null, x.getRequestBody()).get("text")));
            else api(x, path);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                reply(x, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } catch (Exception ignored) {
            }
        } finally {
            x.close();
        }
    }

    private static void api(HttpExchange x, String path) throws Exception {
        String[] seg = path.replaceAll("^/+|/+$", "").split("/");
        Handler h = seg.length >= 3 ? ROUTES.get((seg[0] + "/" + seg[1] + "/" + seg[2]).toLowerCase()) : null;
        Map<String, Object> env = new java.util.LinkedHashMap<>();
        Object data = null;
        int status = 1;
        String info;
        if (h == null) {
            status = 0;
            info = "no such api";
        } else {
            String[] params = new String[Math.max(0, seg.length - 3)];
            System.arraycopy(seg, 3, params, 0, params.length);
            Req r = new Req(params, x.getRequestURI().getRawQuery(), x.getRequestHeaders().getFirst("Content-Type"), x.getRequestBody());
            try {
                synchronized (Db.class) { // one request at a time on the in-memory data
                    data = h.handle(r);
                }
                info = r.info;
            } catch (Fail f) {
                status = 0;
                info = f.getMessage();
            } catch (Exception e) {
                e.printStackTrace();
                status = 0;
                info = String.valueOf(e);
            }
            if (data instanceof Html) {
                reply(x, "text/html; charset=utf-8", ((Html) data).body.getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        env.put("status", status);
        env.put("info", info);
        env.put("data", status == 1 ? data : null);
        String json;
        synchronized (Db.class) { // rows may be changed by other requests while Gson walks them
            json = GSON.toJson(env);
        }
        reply(x, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange x, String type, byte[] body) throws Exception {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(200, body.length);
        try (OutputStream o = x.getResponseBody()) {
            o.write(body);
        }
    }

    private static byte[] png(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < m.getHeight(); y++)
            for (int i = 0; i < m.getWidth(); i++) img.setRGB(i, y, m.get(i, y) ? 0xff000000 : 0xffffffff);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
