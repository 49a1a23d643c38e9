// Stand-in for the app's storage host (the Retrofit base URL of app.api.ServiceFactory): a small static HTTP
// server on 127.0.0.1 that serves the files of its data folder (stubs/server-data) by path, e.g.
// /Video/version_{channel}_{version}.json and /Video/ad_exchange_{type}.json; adding a file there is enough to
// serve it; {host} in a served .json becomes this server's URL. It records each request path.
// Run alone: java -cp target/classes server.storage.StorageServer [port]
package server.storage;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class StorageServer {
    /** the default port, which the app uses when the system property storage.url is not set */
    public static final int DEFAULT_PORT = 8765;

    private final HttpServer server;
    /** every requested path, oldest first */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    private StorageServer(File dataDir, int port) throws IOException {
        File root = dataDir.getCanonicalFile();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requests.add(path);
            File file = new File(root, path).getCanonicalFile();
            boolean found = file.isFile() && file.getPath().startsWith(root.getPath() + File.separator);
            byte[] body = found ? Files.readAllBytes(file.toPath()) : ("not found: " + path).getBytes("UTF-8");
            if (found && path.endsWith(".json")) body = new String(body, "UTF-8").replace("{host}", url()).getBytes("UTF-8");
            exchange.getResponseHeaders().set("Content-Type",
                    path.endsWith(".json") ? "application/json; charset=utf-8" : "application/octet-stream");
            exchange.sendResponseHeaders(found ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /** Serves dataDir on 127.0.0.1:port (0 picks a free port). */
    public static StorageServer start(File dataDir, int port) throws IOException {
        return new StorageServer(dataDir, port);
    }

    /** Serves the shipped data folder (stubs/server-data, from the project folder) on 127.0.0.1:port. */
    public static StorageServer start(int port) throws IOException {
        return start(new File("stubs/server-data"), port);
    }

    /** The base URL to give the app (system property storage.url). */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StorageServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("storage server on " + s.url() + " serving " + new File("stubs/server-data").getAbsolutePath());
    }
}
