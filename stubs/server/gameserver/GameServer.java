// Stand-in for the game's server, which is not rebuilt: a small HTTP server on this machine that
// keeps what the app's calls send (per email: score, converted score, withdrawals) and answers
// from it. Start: java stubs/server/gameserver/GameServer.java [port], then run the app with
// -Dgame.server=http://127.0.0.1:port/ (see README.md). The tests start it on a free port.
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

public class GameServer {
    /** What the server keeps of one player. */
    public static class Player {
        public int score;
        public int convertedScore;
        /** Each withdrawal request: its day and its amount in dollars. */
        public final List<Map.Entry<LocalDate, Double>> withdrawals = new ArrayList<>();
    }

    public final Map<String, Player> players = Collections.synchronizedMap(new LinkedHashMap<>());
    /** The path of every request, in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /** While true, the server is down for maintenance and answers every call with 503. */
    public volatile boolean down;
    private final HttpServer http;

    public GameServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** The address that the app's game.server setting takes. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(path);
        if (down) {
            send(exchange, 503, "application/json", json("error", "down for maintenance"));
            return;
        }
        if (path.startsWith("/uploads/")) {
            send(exchange, 200, "image/png", placeholderPhoto());
            return;
        }
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        String answer;
        try {
            answer = answer(path, params);
        } catch (RuntimeException e) { // a missing or malformed parameter
            send(exchange, 400, "application/json", json("error", String.valueOf(e.getMessage())));
            return;
        }
        if (answer == null) {
            send(exchange, 404, "application/json", json("error", "no such call"));
        } else {
            send(exchange, 200, "application/json", answer.getBytes(StandardCharsets.UTF_8));
        }
    }

    private String answer(String path, Map<String, String> params) {
        if (path.equals("/winners")) {
            return winners();
        }
        String email = params.get("email");
        if (email == null || email.isEmpty()) {
            throw new IllegalArgumentException("email is missing");
        }
        synchronized (players) {
            Player player = players.computeIfAbsent(email, key -> new Player());
            switch (path) {
                case "/email":
                    break;
                case "/score/update":
                    player.score = Integer.parseInt(params.get("score"));
                    break;
                case "/score/convert":
                    player.score = Integer.parseInt(params.get("score"));
                    player.convertedScore = Integer.parseInt(params.get("converted_score"));
                    break;
                case "/withdraw":
                    double amount = Double.parseDouble(params.get("amount"));
                    player.convertedScore = Integer.parseInt(params.get("converted_score"));
                    player.withdrawals.add(Map.entry(LocalDate.now(), amount));
                    break;
                case "/score":
                    return "{\"score\":\"" + player.score + "\",\"converted_score\":\"" + player.convertedScore + "\"}";
                default:
                    return null;
            }
            return "{\"ok\":true}";
        }
    }

    /** Today's winners: each player who asked for cash today, with the whole dollars asked for. */
    private String winners() {
        StringBuilder cashes = new StringBuilder();
        StringBuilder photos = new StringBuilder();
        int n = 0;
        synchronized (players) {
            for (Player player : players.values()) {
                double cash = 0;
                for (Map.Entry<LocalDate, Double> withdrawal : player.withdrawals) {
                    if (withdrawal.getKey().equals(LocalDate.now())) {
                        cash += withdrawal.getValue();
                    }
                }
                if (cash > 0) {
                    n++;
                    String sep = n > 1 ? "," : "";
                    cashes.append(sep).append("\"").append(n).append("\":\"").append((int) cash).append("\"");
                    photos.append(sep).append("\"").append(n).append("\":\"player").append(n).append(".png\"");
                }
            }
        }
        return "{\"cashes\":{" + cashes + "},\"photos\":{" + photos + "}}";
    }

    private static Map<String, String> parse(String encoded) {
        Map<String, String> params = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return params;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    private static byte[] json(String key, String value) {
        return ("{\"" + key + "\":\"" + value.replace("\"", "'") + "\"}").getBytes(StandardCharsets.UTF_8);
    }

    /** Every winner's photo: one plain grey square. */
    private static byte[] placeholderPhoto() throws IOException {
        BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 32; y++) {
            for (int x = 0; x < 32; x++) {
                image.setRGB(x, y, 0x9E9E9E);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        GameServer server = new GameServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Game server stand-in at " + server.url());
    }
}
