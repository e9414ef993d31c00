// The backend stand-in: the app's server cannot be had, so this answers its requests from memory.
// It listens on 127.0.0.1:<standin.port> (default 18080) and is reached as the JVM's HTTP proxy
// (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>): requests arrive with the app's absolute
// URLs, http://203.0.113.10:8080/ddzs/<action> (a POST of JSON, or the multipart upload
// fileuplaod.up) and http://203.0.113.10:8080/<path> (a GET of a picture). Actions says what each
// action answers; Store holds the records. An action it does not know answers HTTP 404.
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;

public class StandInServer {

    private final HttpServer server;
    private final Store store = new Store();
    private final Actions actions = new Actions();

    public StandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in");
            t.setDaemon(true);
            return t;
        }));
    }

    public static int port() {
        return Integer.parseInt(System.getProperty("standin.port", "18080"));
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public Store store() {
        return store;
    }

    /** Answers an action as a request from the app would be answered (for tests: another user's doing). */
    public JsonObject call(String action, JsonObject req) {
        synchronized (store) {
            return actions.table.get(action).handle(store, req);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("/ddzs/")) {
                String tail = path.substring("/ddzs/".length());
                String name = tail.contains(".") ? tail.substring(0, tail.indexOf('.')) : tail;
                if (name.equals("fileuplaod")) {
                    reply(ex, 200, upload(ex.getRequestHeaders().getFirst("Content-Type"), body));
                    return;
                }
                Actions.Action action = actions.table.get(name);
                if (action == null) {
                    reply(ex, 404, Actions.fail("unknown action"));
                    return;
                }
                String text = new String(body, StandardCharsets.UTF_8).trim();
                JsonObject req = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
                JsonObject answer;
                synchronized (store) {
                    answer = action.handle(store, req);
                }
                reply(ex, 200, answer);
                return;
            }
            byte[] file;
            synchronized (store) {
                file = store.file(path.substring(1));
            }
            if (file == null) {
                ex.sendResponseHeaders(404, -1);
            } else {
                ex.getResponseHeaders().set("Content-Type", "image/" + (path.endsWith(".png") ? "png" : "jpeg"));
                ex.sendResponseHeaders(200, file.length);
                ex.getResponseBody().write(file);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(ex, 500, Actions.fail(String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    /** The multipart form's part "file1": kept, and answered with the URL it is served at. */
    private JsonObject upload(String contentType, byte[] body) {
        String boundary = contentType == null || !contentType.contains("boundary=") ? null
                : contentType.substring(contentType.indexOf("boundary=") + "boundary=".length()).replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : boundary == null ? new String[0] : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0 || !part.substring(0, headEnd).contains("name=\"file1\"")) {
                continue;
            }
            String head = part.substring(0, headEnd);
            String filename = head.contains("filename=\"") ? head.substring(head.indexOf("filename=\"") + 10, head.indexOf('"', head.indexOf("filename=\"") + 10)) : null;
            String data = part.substring(headEnd + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            String url;
            synchronized (store) {
                url = store.keepFile(filename, data.getBytes(StandardCharsets.ISO_8859_1));
            }
            JsonObject reply = Actions.ok("上传成功");
            JsonObject resultMap = new JsonObject();
            resultMap.addProperty("message", url);
            reply.add("resultMap", resultMap);
            return reply;
        }
        return Actions.fail("没有文件");
    }

    private static void reply(HttpExchange ex, int code, JsonElement json) throws IOException {
        byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Runs the stand-in alone until the process is stopped. */
    public static void main(String[] args) throws IOException {
        StandInServer s = new StandInServer(port());
        s.start();
        System.out.println("stand-in listening on 127.0.0.1:" + port());
    }
}
