// Stand-in for the newspaper list update server, which can't be had here. It answers
// /external/newspaper/get_newspapers_v2.php?name=<country> with the list for that country, read
// from its data file on every request, as NewspaperUpdateChecker parses it: entries split by |,
// fields by ",", each field column=value with the table's column names. An unknown country gets
// an empty answer. A data file line is <country>:<list>; lines starting with # are comments.
// Start: java stubs/updateserver/UpdateServer.java <port> [data file]
package updateserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class UpdateServer {
    public static HttpServer start(int port, Path dataFile) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/external/newspaper/get_newspapers_v2.php", exchange -> {
            byte[] body = listFor(country(exchange.getRequestURI().getRawQuery()), dataFile).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    private static String country(String query) {
        for (String parameter : query == null ? new String[0] : query.split("&")) {
            if (parameter.startsWith("name=")) {
                return URLDecoder.decode(parameter.substring(5), StandardCharsets.UTF_8);
            }
        }
        return "";
    }

    private static String listFor(String country, Path dataFile) throws IOException {
        for (String line : Files.readAllLines(dataFile, StandardCharsets.UTF_8)) {
            if (!line.startsWith("#") && line.startsWith(country + ":")) {
                return line.substring(country.length() + 1);
            }
        }
        return "";
    }

    public static void main(String[] args) throws IOException {
        Path dataFile = Paths.get(args.length > 1 ? args[1] : "stubs/updateserver/newspapers.txt");
        start(Integer.parseInt(args[0]), dataFile);
        System.out.println("Update server on 127.0.0.1:" + args[0] + ", list from " + dataFile);
    }
}
