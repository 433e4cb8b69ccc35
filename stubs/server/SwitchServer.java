// Stand-in for the remote switch server that default_url names: it answers GET /switch with the
// JSON of a switches file, read anew for each request.
// Run: java stubs/server/SwitchServer.java [port] [file]   (defaults: 8765, switches.json beside this file)
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

public class SwitchServer {
    public static HttpServer start(int port, Path file) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/switch", exchange -> {
            byte[] body;
            int status;
            try {
                body = Files.readAllBytes(file);
                status = 200;
            } catch (IOException e) {
                body = ("cannot read " + file).getBytes();
                status = 500;
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        Path file = args.length > 1 ? Path.of(args[1]) : Path.of("stubs", "server", "switches.json");
        start(port, file);
        System.out.println("switch server on 127.0.0.1:" + port + " serving " + file);
    }
}
