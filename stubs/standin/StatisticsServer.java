// Stands in for the aggregation layer's statistics server (com.albeza.statistics.Statistics
// reports to it): GET /{event}/{values...}. It records and prints each report; "ip" is answered
// with the address the request came from, every other event with "ok". Listens on the host and
// port of the "statistics_url" setting (loopback).
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StatisticsServer {
    private final HttpServer server;
    // each report not yet returned by await: the event, then its values, decoded
    private final List<List<String>> received = new ArrayList<>();

    public StatisticsServer(String url) throws IOException {
        URI uri = URI.create(url);
        server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                List<String> report = decode(exchange.getRequestURI().getRawPath());
                System.out.println("statistics server received " + report);
                synchronized (received) {
                    received.add(report);
                    received.notifyAll();
                }
                String answer = "ip".equals(report.get(0))
                        ? exchange.getRemoteAddress().getAddress().getHostAddress() : "ok";
                byte[] body = answer.getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
    }

    private static List<String> decode(String path) throws UnsupportedEncodingException {
        List<String> parts = new ArrayList<>(Arrays.asList(path.substring(1).split("/", -1)));
        for (int i = 0; i < parts.size(); i++) {
            parts.set(i, URLDecoder.decode(parts.get(i), "UTF-8"));
        }
        return parts;
    }

    /**
     * The next report of that event not yet returned (the event, then its values), waiting up to
     * millis for it; null if none came.
     */
    public List<String> await(String event, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        synchronized (received) {
            while (true) {
                for (List<String> report : received) {
                    if (report.get(0).equals(event)) {
                        received.remove(report);
                        return report;
                    }
                }
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return null;
                }
                received.wait(left);
            }
        }
    }

    public void stop() {
        server.stop(0);
    }
}
