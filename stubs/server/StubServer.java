// Stand-in for the servers the app calls (360 weather, showapi news, the picture site and its image host):
// `java stubs/server/StubServer.java PORT KEYSTORE_DIR`, run from the repository root. An HTTP proxy on
// 127.0.0.1 that answers absolute-URI GETs and CONNECT (TLS for m.ugirl.com terminated here) from stubs/data/.
// KEYSTORE_DIR gets stub.p12 (key pair for m.ugirl.com) and trust.p12 (for javax.net.ssl.trustStore), password changeit.
// Any other host or path gets 502 and the connection is closed.
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.security.KeyStore;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.regex.*;
import javax.imageio.ImageIO;
import javax.net.ssl.*;

import static java.nio.charset.StandardCharsets.*;

/**
 * main creates the key stores on first run, fills CHANNELS and albums from the data files, then
 * hands each accepted socket to its own thread. handle reads one request line. For a CONNECT to
 * the picture site it answers 200, switches the socket to server-side TLS and reads the inner
 * request. answer routes by host and path to a generator, and reply writes one response marked
 * Connection: close, so each connection carries a single request. Weather dates, news items, album
 * pages and images are built anew for every request.
 */
public class StubServer {
    static final String IMG = "img.stub.local", PIC = "m.ugirl.com", PW = "changeit";
    static final Path DATA = Path.of("stubs/data");
    static final String[] ROUNDS = {"", "追踪：", "快讯：", "热议：", "回顾："}; // title variants: item n uses ROUNDS[n / base items]
    static final int FIRST_ALBUM = 1001, PICTURE_PAGES = 17, ALBUMS_PER_PAGE = 10;
    static final Pattern DATE = Pattern.compile("\\d{4}-\\d\\d-\\d\\d");
    static final Map<String, String> CHANNELS = new HashMap<>(); // channelId -> name
    static List<String> albums;

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        Path dir = Path.of(args[1]), ks = dir.resolve("stub.p12");
        if (!Files.exists(ks)) makeStores(dir, ks);
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(KeyStore.getInstance(ks.toFile(), PW.toCharArray()), PW.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        Matcher m = Pattern.compile("\"channelId\":\"(\\w+)\",\"name\":\"([^\"]+)\"").matcher(Files.readString(DATA.resolve("news/channels.json")));
        while (m.find()) CHANNELS.put(m.group(1), m.group(2));
        albums = lines(DATA.resolve("pics/albums.txt"));
        ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getLoopbackAddress());
        System.out.println("StubServer listening on 127.0.0.1:" + server.getLocalPort());
        while (true) {
            Socket s = server.accept();
            new Thread(() -> handle(s, tls.getSocketFactory())).start();
        }
    }

    // Key pair with SAN=dns:m.ugirl.com, and its certificate alone in a PKCS12 trust store.
    static void makeStores(Path dir, Path ks) throws Exception {
        Files.createDirectories(dir);
        Path crt = dir.resolve("stub.crt"), trust = dir.resolve("trust.p12");
        Files.deleteIfExists(trust);
        keytool("-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-keypass", PW,
                "-dname", "CN=" + PIC, "-ext", "SAN=dns:" + PIC, "-keystore", ks.toString());
        keytool("-exportcert", "-rfc", "-alias", "stub", "-keystore", ks.toString(), "-file", crt.toString());
        keytool("-importcert", "-noprompt", "-alias", "stub", "-file", crt.toString(), "-keystore", trust.toString());
    }

    static void keytool(String... args) throws Exception {
        List<String> cmd = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "keytool").toString()));
        cmd.addAll(List.of(args));
        cmd.addAll(List.of("-storetype", "PKCS12", "-storepass", PW));
        if (new ProcessBuilder(cmd).inheritIO().start().waitFor() != 0) throw new IOException("keytool failed: " + cmd);
    }

    static void handle(Socket s, SSLSocketFactory tls) {
        try (Socket raw = s) {
            String line = readHead(raw.getInputStream());
            String target = line.split(" ")[1];
            if (line.startsWith("CONNECT ")) { // CONNECT host:443: only the picture site's TLS is ours to end
                if (!target.equals(PIC + ":443")) {
                    reply(raw.getOutputStream(), line, 502, "text/plain", new byte[0]);
                    return;
                }
                raw.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(ISO_8859_1));
                SSLSocket t = (SSLSocket) tls.createSocket(raw, PIC, 443, true);
                t.setUseClientMode(false);
                line = readHead(t.getInputStream());
                answer(URI.create("https://" + PIC + line.split(" ")[1]), t.getOutputStream(), line);
            } else { // GET http://host/path HTTP/1.1 (absolute URI, as sent to a proxy)
                answer(URI.create(target), raw.getOutputStream(), line);
            }
        } catch (EOFException e) { // a port probe (run.sh) that sent nothing
        } catch (Exception e) {
            System.out.println("error: " + e);
        }
    }

    static void answer(URI uri, OutputStream out, String line) throws IOException {
        String host = String.valueOf(uri.getHost()), path = uri.getRawPath().replaceAll("/+", "/");
        String type = "application/json; charset=utf-8", body = null;
        int code = 200;
        Matcher m;
        if (host.equals("tqapi.mobile.360.cn") && (m = Pattern.compile("/v4/(\\d+)\\.json").matcher(path)).matches()) {
            Path f = DATA.resolve("weather/" + m.group(1) + ".json");
            if (Files.exists(f)) body = weather(Files.readString(f));
            else { code = 404; body = ""; }
        } else if (host.equals("ali-news.showapi.com") && path.equals("/channelList")) {
            body = Files.readString(DATA.resolve("news/channels.json"));
        } else if (host.equals("ali-news.showapi.com") && path.equals("/newsList")) {
            body = newsList(query(uri.getRawQuery()));
        } else if (host.equals(PIC) && uri.getScheme().equals("https")
                && (m = Pattern.compile("/meinvtupian/(p-)?(\\d+)\\.html").matcher(path)).matches()) {
            int n = Integer.parseInt(m.group(2));
            type = "text/html; charset=utf-8";
            if (m.group(1) == null) body = page(title(n), album(n));
            else if (n >= 1 && n <= PICTURE_PAGES) body = page("美女图片 第" + n + "页", albumList(n));
            else { code = 404; body = ""; }
        } else if (host.equals(IMG) && uri.getScheme().equals("http") && path.matches(".*\\.(png|jpe?g|webp)")) {
            reply(out, line, 200, "image/png", png(path));
            return;
        }
        if (body == null) reply(out, line, 502, "text/plain", new byte[0]);
        else reply(out, line, code, type, body.getBytes(UTF_8));
    }

    static void reply(OutputStream out, String line, int code, String type, byte[] body) throws IOException {
        System.out.println(line + " -> " + code);
        String reason = code == 200 ? "OK" : code == 404 ? "Not Found" : "Bad Gateway";
        out.write(("HTTP/1.1 " + code + " " + reason + "\r\nContent-Type: " + type + "\r\nContent-Length: " + body.length
                + "\r\nConnection: close\r\n\r\n").getBytes(ISO_8859_1));
        out.write(body);
        out.flush();
    }

    // The file's first date is realtime.date; every date in it moves by the same number of days so that it becomes today.
    static String weather(String doc) {
        Matcher d = DATE.matcher(doc);
        d.find();
        long shift = LocalDate.now().toEpochDay() - LocalDate.parse(d.group()).toEpochDay();
        return d.reset().replaceAll(r -> LocalDate.parse(r.group()).plusDays(shift).toString());
    }

    // One page of a channel: its data file's lines (source, title, paragraph) repeated once per ROUNDS entry.
    static String newsList(Map<String, String> q) throws IOException {
        String id = q.getOrDefault("channelId", ""), name = CHANNELS.getOrDefault(id, "");
        int page = Integer.parseInt(q.getOrDefault("page", "1")), max = Integer.parseInt(q.getOrDefault("maxResult", "20"));
        Path f = DATA.resolve("news/" + id + ".txt");
        List<String> base = CHANNELS.containsKey(id) && Files.exists(f) ? lines(f) : List.of();
        int all = base.size() * ROUNDS.length;
        DateTimeFormatter fmt = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        StringJoiner list = new StringJoiner(",");
        for (int n = (page - 1) * max; n < Math.min(all, page * max); n++) {
            String[] b = base.get(n % base.size()).split("\t");
            int pics = new int[] {0, 1, 3}[n % 3];
            StringJoiner imgs = new StringJoiner(",");
            for (int k = 1; k <= pics; k++)
                imgs.add("{\"url\":\"http://" + IMG + "/news/" + id + "-" + n + "-" + k + ".jpg\",\"height\":240,\"width\":360}");
            list.add(String.format("{\"channelId\":\"%s\",\"channelName\":\"%s\",\"title\":\"%s\",\"source\":\"%s\",\"pubDate\":\"%s\","
                    + "\"havePic\":%b,\"html\":\"<p>%s</p>\",\"imageurls\":[%s]}", id, name, ROUNDS[n / base.size()] + b[1], b[0],
                    LocalDate.now().atTime(9, 30).minusMinutes(53L * n).format(fmt), pics > 0, b[2], imgs));
        }
        return String.format("{\"showapi_res_code\":0,\"showapi_res_error\":\"\",\"showapi_res_body\":{\"ret_code\":0,\"pagebean\":"
                + "{\"allPages\":%d,\"currentPage\":%d,\"allNum\":%d,\"maxResult\":%d,\"contentlist\":[%s]}}}",
                (all + max - 1) / max, page, all, max, list);
    }

    static String title(int id) {
        int i = Math.abs(id - FIRST_ALBUM);
        return albums.get(i % albums.size()) + " 第" + (i / albums.size() + 1) + "辑";
    }

    static String albumList(int page) {
        StringJoiner list = new StringJoiner(",");
        for (int id = FIRST_ALBUM + (page - 1) * ALBUMS_PER_PAGE; id < FIRST_ALBUM + page * ALBUMS_PER_PAGE; id++)
            list.add(String.format("{\"album\":{\"contentId\":\"%d\",\"title\":\"%s\",\"cover314\":{\"url\":\"http://%s/pic/%d/cover.jpg\"}}}",
                    id, title(id), IMG, id));
        return "{\"photoData\":{\"page\":" + page + ",\"list\":[" + list + "]}}";
    }

    static String album(int id) { // 10 to 12 photos; nextId is the following album
        StringJoiner photos = new StringJoiner(",");
        for (int k = 1; k <= 10 + id % 3; k++) photos.add("{\"url\":\"http://" + IMG + "/pic/" + id + "/" + k + ".jpg\"}");
        return String.format("{\"photoDetail\":{\"detail\":{\"nextId\":\"%d\",\"album\":{\"contentId\":\"%d\",\"title\":\"%s\",\"photos\":[%s]}}}}",
                id + 1, id, title(id), photos);
    }

    static String page(String title, String state) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><div id=\"app\"></div>"
                + "<script>window.__INITIAL_STATE__=" + state + "</script></body></html>";
    }

    static byte[] png(String path) throws IOException { // solid colour picked by the address
        BufferedImage img = new BufferedImage(240, 320, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 255) / 256f, 0.4f, 0.85f);
        for (int y = 0; y < 320; y++) for (int x = 0; x < 240; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        ImageIO.write(img, "png", b);
        return b.toByteArray();
    }

    static List<String> lines(Path f) throws IOException {
        List<String> l = new ArrayList<>(Files.readAllLines(f));
        l.removeIf(s -> s.isEmpty() || s.startsWith("#"));
        return l;
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) for (String kv : raw.split("&")) {
            String[] p = kv.split("=", 2);
            q.put(URLDecoder.decode(p[0], UTF_8), p.length > 1 ? URLDecoder.decode(p[1], UTF_8) : "");
        }
        return q;
    }

    static String readHead(InputStream in) throws IOException { // request line; the headers are read and dropped
        String first = null;
        StringBuilder b = new StringBuilder();
        for (int c; (c = in.read()) != -1; ) {
            if (c != '\n') { if (c != '\r') b.append((char) c); continue; }
            if (b.length() == 0) return first;
            if (first == null) first = b.toString();
            b.setLength(0);
        }
        throw new EOFException("connection closed before end of request head");
    }
}
