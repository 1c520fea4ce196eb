/*
 * Stand-in for the app's backend (BuildConfig.BASE_URL) and the livescore provider
 * (BuildConfig.BASE_URL_LIVESCORE), which can't be reached from here. JDK only; it answers from
 * the files of a data folder, read at each request:
 *   GET /version?package=P          {"version": ...} from versions.properties, 404 for an unknown P
 *   GET /leagues/{id}/matches       matches-{id}.json
 *   GET /logos/{teamID}.png         logos/{teamID}.png
 * Run: java stubs/Backend.java PORT DATA_FOLDER
 */
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;

public class Backend {

    public static void main(String[] args) throws IOException {
        Path data = Paths.get(args[1]);
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getQuery();
            byte[] body = null;
            Path file = null;
            if (path.equals("/version") && query != null && query.startsWith("package=")) {
                Properties versions = new Properties();
                try (Reader reader = Files.newBufferedReader(data.resolve("versions.properties"))) {
                    versions.load(reader);
                }
                String version = versions.getProperty(query.substring("package=".length()));
                if (version != null) {
                    body = ("{\"version\":\"" + version + "\"}").getBytes(StandardCharsets.UTF_8);
                }
            } else if (path.matches("/leagues/\\d+/matches")) {
                file = data.resolve("matches-" + path.split("/")[2] + ".json");
            } else if (path.matches("/logos/\\d+\\.png")) {
                file = data.resolve(path.substring(1));
            }
            if (file != null && Files.isRegularFile(file)) {
                body = Files.readAllBytes(file);
            }
            if (body == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        System.out.println("Backend stand-in on http://localhost:" + args[0] + "/ with " + data);
    }
}
