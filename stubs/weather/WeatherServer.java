// Stand-in for the weather service (stubs/): a small local HTTP server, JDK only, that answers
// the forecast request of WeatherUpdater.update() from a data file of temperature samples.
//
//   java -cp <classes> weather.WeatherServer 8765 stubs/weather/forecast.csv
//
// Data file: one sample a line, "day,hour,celsius" (day 1 = tomorrow); '#' starts a comment.
// GET /weather?days=N answers {"unit":"C","days":[{"day":1,"min":..,"max":..},...]} with each
// day's min and max over its samples. The file is read on every request. A day without samples
// gives 404; an unreadable or malformed file gives 500.
package weather;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

public final class WeatherServer {
    private WeatherServer() {
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: WeatherServer <port> <data file>");
            System.exit(2);
        }
        HttpServer server = start(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("weather stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/weather");
    }

    /** Starts the server on 127.0.0.1 (port 0 picks a free one); stop it with server.stop(0). */
    public static HttpServer start(int port, Path dataFile) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/weather", exchange -> answer(exchange, dataFile));
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, Path dataFile) throws IOException {
        int status = 200;
        String body;
        try {
            int days = 5;
            String query = exchange.getRequestURI().getQuery();
            if (query != null) {
                for (String parameter : query.split("&")) {
                    if (parameter.startsWith("days=")) {
                        days = Integer.parseInt(parameter.substring(5));
                    }
                }
            }
            body = forecast(Files.readAllLines(dataFile, StandardCharsets.UTF_8), days);
            if (body == null) {
                status = 404;
                body = "{\"error\":\"no samples for every requested day\"}";
            }
        } catch (RuntimeException | IOException e) {
            status = 500;
            body = "{\"error\":\"bad request or data file\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The JSON answer for days 1..days, or null when a day has no samples. */
    static String forecast(List<String> lines, int days) {
        int[] min = new int[days + 1];
        int[] max = new int[days + 1];
        boolean[] seen = new boolean[days + 1];
        for (String line : lines) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] fields = line.split(",");
            int day = Integer.parseInt(fields[0].trim());
            int celsius = Math.round(Float.parseFloat(fields[2].trim()));
            if (day < 1 || day > days) {
                continue;
            }
            if (!seen[day] || celsius < min[day]) {
                min[day] = celsius;
            }
            if (!seen[day] || celsius > max[day]) {
                max[day] = celsius;
            }
            seen[day] = true;
        }
        StringBuilder json = new StringBuilder("{\"unit\":\"C\",\"days\":[");
        for (int day = 1; day <= days; day++) {
            if (!seen[day]) {
                return null;
            }
            json.append(day > 1 ? "," : "").append("{\"day\":").append(day)
                    .append(",\"min\":").append(min[day]).append(",\"max\":").append(max[day]).append('}');
        }
        return json.append("]}").toString();
    }
}
