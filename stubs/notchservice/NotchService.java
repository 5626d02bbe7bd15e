/*
 * Stand-in for the outside notch service, written for this module (not the real service).
 * It answers the form that com.fast.defaultnotch.Notch posts (unit_type, cpu_type, resolution,
 * is_shaped) with {"status":1,"data":{"f":F,"out_time":"3600"}}, F being 1 when the decoded
 * unit_type is one of the models it was told have a notch, or is_shaped is 1; else 0.
 * Without unit_type it answers {"status":0,"msg":"unit_type missing"}. Uses only the JDK.
 */
package notchservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class NotchService {
    private static final String TAG = "NotchService";
    private final HttpServer server;
    private final Set<String> notchedModels;

    private NotchService(HttpServer server, String... notchedModels) {
        this.server = server;
        this.notchedModels = new HashSet<String>(Arrays.asList(notchedModels));
    }

    /** Serves every path on 127.0.0.1:port (0 picks a free port). */
    public static NotchService start(int port, String... notchedModels) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        final NotchService service = new NotchService(server, notchedModels);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                service.handle(exchange);
            }
        });
        server.start();
        return service;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if (!"POST".equalsIgnoreCase(exchange.getRequestMethod())) {
                send(exchange, 405, "{\"status\":0,\"msg\":\"POST only\"}");
                return;
            }
            Map<String, String> form = parseForm(readBody(exchange.getRequestBody()));
            System.out.println(TAG + ": " + exchange.getRequestURI() + " " + form);
            String unitType = form.get("unit_type");
            if (unitType == null || unitType.isEmpty()) {
                send(exchange, 200, "{\"status\":0,\"msg\":\"unit_type missing\"}");
                return;
            }
            int f = notchedModels.contains(unitType) || "1".equals(form.get("is_shaped")) ? 1 : 0;
            send(exchange, 200, "{\"status\":1,\"data\":{\"f\":" + f + ",\"out_time\":\"3600\"}}");
        } finally {
            exchange.close();
        }
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int n;
        while ((n = in.read(b)) != -1) {
            buf.write(b, 0, n);
        }
        return new String(buf.toByteArray(), "UTF-8");
    }

    /** key=value pairs joined with '&', each part URL-decoded once. */
    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return form;
    }

    private static void send(HttpExchange exchange, int code, String json) throws IOException {
        byte[] out = json.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, out.length);
        OutputStream os = exchange.getResponseBody();
        os.write(out);
        os.close();
    }

    /** args[0]: port (0 = a free one); the rest: the model names that have a notch. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        String[] models = args.length > 1 ? Arrays.copyOfRange(args, 1, args.length) : new String[0];
        NotchService service = start(port, models);
        System.out.println(TAG + " serving http://127.0.0.1:" + service.port() + "/ notched models "
                + Arrays.toString(models));
    }
}
