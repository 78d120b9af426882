package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.stream.Collectors;

/**
 * Stand-in for the app's web server, on 127.0.0.1. It answers the app's nine endpoints from a
 * plain data file ('#' between fields, one record a line, see stubs/data.txt), in the formats that
 * the app reads, and serves the placeholder images in the data file's folder under img/. Starting
 * it points the JVM's HTTP proxy at it, so the app's absolute URLs reach it unchanged.
 */
public class StubServer {

    private final List<String[]> records = new ArrayList<>();
    private final Path images;
    private final HttpServer server;

    public static StubServer start(Path data) throws IOException {
        StubServer stub = new StubServer(data);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(stub.server.getAddress().getPort()));
        // A connection kept alive to a stopped stand-in must not serve the next request.
        System.setProperty("http.keepAlive", "false");
        return stub;
    }

    private StubServer(Path data) throws IOException {
        for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
            if (!line.isBlank() && !line.startsWith("//")) {
                records.add(line.split("#", -1));
            }
        }
        images = data.toAbsolutePath().getParent().resolve("img");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/lanbetro/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        byte[] body;
        if (path.startsWith("/lanbetro/img/")) {
            Path image = images.resolve(name);
            if (!Files.isRegularFile(image)) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            body = Files.readAllBytes(image);
        } else {
            Map<String, String> form = new LinkedHashMap<>();
            String posted = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : posted.split("&")) {
                String[] kv = pair.split("=", 2);
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/lanbetro/img/";
            String reply = answer(name, form.get("group"), base);
            body = (reply.isEmpty() ? "nodata" : reply).getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    /** The reply to one endpoint; "" when nothing matches. */
    private String answer(String endpoint, String key, String base) {
        StringJoiner rows = new StringJoiner("@");
        switch (endpoint) {
            case "get_allgroup.php":
                for (String group : groups()) {
                    StringJoiner row = new StringJoiner("#").add(group);
                    for (String[] team : teams(group)) {
                        row.add(team[2]).add(base + team[3]);
                    }
                    rows.add(row.toString());
                }
                return rows.toString();
            case "get_groupdetails.php":
                return table(key, base);
            case "get_grpmatches.php":
                for (String[] match : of("match")) {
                    if (match[2].equals(key)) {
                        rows.add(matchFields(match, base) + "#" + match[1]);
                    }
                }
                return rows.toString();
            case "get_matchdt.php":
                for (String[] match : of("match")) {
                    if (match[1].equals(key)) {
                        return matchFields(match, base);
                    }
                }
                return "";
            case "get_mdt.php":
                for (String[] event : of("event")) {
                    if (event[1].equals(key)) {
                        String side = event[3] + "#" + event[4] + "#" + base + event[5];
                        rows.add(event[2].equals("home") ? side + "#false#false#false" : "false#false#false#" + side);
                    }
                }
                return rows.toString();
            case "get_compos.php":
                for (String[] match : of("match")) {
                    if (match[1].equals(key) && !match[11].isEmpty()) {
                        return base + match[11];
                    }
                }
                return "";
            case "get_news.php":
                for (String[] news : of("news")) {
                    rows.add(String.join("#", news[1], news[2], news[3], base + news[4], news[5], news[6], news[7]));
                }
                return rows.toString();
            case "get_topscorer.php":
                List<String[]> players = new ArrayList<>(of("player"));
                players.sort(Comparator.comparingInt((String[] player) -> Integer.parseInt(player[4])).reversed());
                for (String[] player : players) {
                    String[] team = team(player[3]);
                    rows.add(String.join("#", player[1], base + player[2], player[3], base + team[3], team[1], player[4]));
                }
                return rows.toString();
            case "get_stadium.php":
                for (String[] stadium : of("stadium")) {
                    rows.add(String.join("#", stadium[1], stadium[2], base + stadium[3]));
                }
                return rows.toString();
            default:
                return "";
        }
    }

    /** home#away#date#time#homelogo#awaylogo#homescore#awayscore#stadium#status */
    private String matchFields(String[] match, String base) {
        return String.join("#", match[3], match[4], match[5], match[6], base + team(match[3])[3],
                base + team(match[4])[3], match[9], match[10], match[7], match[8]);
    }

    /**
     * name#img#points#played#diff for the group's teams, from its finished matches: 3 points a win,
     * 1 a draw; ordered by points, then goal difference, then the data file's order.
     */
    private String table(String group, String base) {
        List<String[]> teams = teams(group);
        Map<String, int[]> standing = new LinkedHashMap<>();
        for (String[] team : teams) {
            standing.put(team[2], new int[3]);
        }
        for (String[] match : of("match")) {
            if (match[2].equals(group) && match[8].equals("FT")) {
                int home = Integer.parseInt(match[9]);
                int away = Integer.parseInt(match[10]);
                record(standing.get(match[3]), home, away);
                record(standing.get(match[4]), away, home);
            }
        }
        teams.sort(Comparator.comparingInt((String[] team) -> standing.get(team[2])[0])
                .thenComparingInt(team -> standing.get(team[2])[2]).reversed());
        StringJoiner fields = new StringJoiner("#");
        for (String[] team : teams) {
            int[] s = standing.get(team[2]);
            fields.add(team[2]).add(base + team[3]).add("" + s[0]).add("" + s[1]).add("" + s[2]);
        }
        return fields.toString();
    }

    /** Adds one finished match to a team's points, played and goal difference. */
    private static void record(int[] standing, int scored, int conceded) {
        standing[0] += scored > conceded ? 3 : scored == conceded ? 1 : 0;
        standing[1]++;
        standing[2] += scored - conceded;
    }

    private List<String[]> of(String kind) {
        return records.stream().filter(r -> r[0].equals(kind)).collect(Collectors.toList());
    }

    private List<String> groups() {
        return of("team").stream().map(t -> t[1]).distinct().collect(Collectors.toList());
    }

    private List<String[]> teams(String group) {
        return of("team").stream().filter(t -> t[1].equals(group)).collect(Collectors.toList());
    }

    private String[] team(String name) {
        return of("team").stream().filter(t -> t[2].equals(name)).findFirst().orElseThrow();
    }
}
