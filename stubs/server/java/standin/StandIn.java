/*
 * Stand-in for the app's four servers, for tests and manual runs: the app's API (Dog), Qiniu's zone
 * query and form upload (and the stored files), WeChat's OAuth sign-in, and the splash's queryServer.
 * JDK HttpServer on 127.0.0.1: 443 (TLS, key from -Dstandin.keystore), 80 and 8080 (plain).
 * Test-only admin calls on 8080 under /__standin/.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandIn {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final List<String> LOG = Collections.synchronizedList(new ArrayList<>());
    private static final AtomicInteger SEQ = new AtomicInteger();
    /** WeChat access token -> the sign-in code it was issued for. */
    private static final Map<String, String> WX_TOKENS = new ConcurrentHashMap<>();
    /** Paths whose next request answers 500, as a server in trouble would. */
    private static final Set<String> FAILING = ConcurrentHashMap.newKeySet();
    static volatile Dog dog;
    static File files;

    private StandIn() {}

    // ---------------------------------------------------------------- start, for tests and by hand

    /** Starts the stand-in in a child JVM unless its three ports already answer; it ends with this JVM. */
    public static synchronized void ensureRunning() throws Exception {
        if (up()) return;
        String ks = System.getProperty("standin.keystore");
        if (ks == null) throw new IllegalStateException("-Dstandin.keystore not set (see pom.xml standin.argLine)");
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        String cp = home("standin/StandIn.class") + File.pathSeparator + gsonJar();
        ProcessBuilder pb = new ProcessBuilder(java, "-cp", cp, "-Dstandin.keystore=" + ks,
                "-Dstandin.storepass=" + System.getProperty("standin.storepass", ""),
                StandIn.class.getName(), "--exit-on-stdin-eof");
        // not inherited: surefire's fork talks to Maven over its stdout
        File log = new File(new File(ks).getParentFile(), "standin.log");
        pb.redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.appendTo(log));
        Process p = pb.start();   // its stdin stays a pipe: when this JVM dies the child sees EOF and exits
        Runtime.getRuntime().addShutdownHook(new Thread(p::destroy));
        long end = System.currentTimeMillis() + 20_000;
        while (!up()) {
            if (System.currentTimeMillis() > end || !p.isAlive()) {
                throw new IllegalStateException("stand-in not up (alive=" + p.isAlive() + "), see " + log);
            }
            Thread.sleep(50);
        }
    }

    /** Sends an admin call, e.g. admin("GET", "sms?phone=13800000000"); answers the body text. */
    public static String admin(String method, String pathAndQuery) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8080/__standin/" + pathAndQuery).openConnection();
        c.setRequestMethod(method);
        c.setConnectTimeout(5000);
        c.setReadTimeout(10000);
        try {
            InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
            String body = in == null ? "" : new String(readAll(in), StandardCharsets.UTF_8);
            if (c.getResponseCode() >= 400) throw new IOException("stand-in " + c.getResponseCode() + ": " + body);
            return body;
        } finally {
            c.disconnect();
        }
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        String ks = System.getProperty("standin.keystore");
        if (ks == null) throw new IllegalStateException("-Dstandin.keystore=<target/standin/server.p12> not set");
        char[] pass = System.getProperty("standin.storepass", "").toCharArray();
        files = new File(new File(ks).getAbsoluteFile().getParentFile(), "files");
        files.mkdirs();
        dog = new Dog();
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(ks)) { store.load(in, pass); }
        // SunJSSE explicitly, whatever provider comes first
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(store, pass);
        SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer tls = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        tls.setHttpsConfigurator(new HttpsConfigurator(ssl));
        serve(tls, "https");
        serve(HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0), "http");
        serve(HttpServer.create(new InetSocketAddress("127.0.0.1", 8080), 0), "http");
        System.out.println("[stand-in] up on 127.0.0.1:443 (TLS), :80, :8080; files in " + files);
        if (Arrays.asList(args).contains("--exit-on-stdin-eof")) {
            while (System.in.read() >= 0) { /* parent alive */ }
            System.exit(0);
        }
        Thread.currentThread().join();
    }

    private static boolean up() {
        for (int port : new int[]{443, 80, 8080}) {
            try (Socket s = new Socket()) {
                s.connect(new InetSocketAddress("127.0.0.1", port), 200);
            } catch (IOException e) {
                return false;
            }
        }
        return true;
    }

    /** The class-path entry holding a resource: Robolectric's sandbox loader gives no CodeSource, the system loader does. */
    private static String home(String resource) throws Exception {
        URL url = ClassLoader.getSystemResource(resource);
        if (url == null) return null;
        if ("jar".equals(url.getProtocol())) {
            String s = url.getPath();
            return new File(new URI(s.substring(0, s.indexOf("!/")))).getPath();
        }
        String f = new File(url.toURI()).getPath();
        return f.substring(0, f.length() - resource.length());
    }

    private static String gsonJar() throws Exception {
        String jar = home("com/google/gson/Gson.class");
        if (jar == null) jar = new File(Gson.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
        return jar;
    }

    // ---------------------------------------------------------------- routing

    private static void serve(HttpServer s, String scheme) {
        int port = s.getAddress().getPort();
        s.createContext("/", ex -> handle(ex, scheme, port));
        s.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stand-in"); t.setDaemon(true); return t; }));
        s.start();
    }

    /** A reply: status, content type and body. */
    private static final class Reply {
        final int status; final String type; final byte[] body;
        Reply(int status, String type, byte[] body) { this.status = status; this.type = type; this.body = body; }
    }

    private static Reply json(int status, Object o) {
        return new Reply(status, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static Reply text(int status, String s) {
        return new Reply(status, "text/plain; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
    }

    private static void handle(HttpExchange ex, String scheme, int port) {
        try {
            byte[] body = readAll(ex.getRequestBody());
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
            String path = ex.getRequestURI().getPath(), method = ex.getRequestMethod();
            String ctype = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            Map<String, String> query = form(ex.getRequestURI().getRawQuery());
            Reply r;
            if (port == 8080 && path.startsWith("/__standin/")) {
                r = admin(method, path.substring(11), query);
            } else {
                boolean multipart = ctype.startsWith("multipart/");
                Map<String, String> fields = form(multipart ? null : new String(body, StandardCharsets.UTF_8));
                note(scheme + " " + port + " " + method + " " + host + " " + path
                        + (path.startsWith("/dog/") ? " " + fields : "") + (multipart ? " multipart len=" + body.length : ""));
                if (FAILING.remove(path)) {
                    r = text(500, "server error");
                } else if (path.startsWith("/dog/")) {
                    r = json(200, dog.call(path.substring(5), fields, ex.getRequestHeaders().getFirst("token")));
                } else if (path.equals("/v2/query")) {
                    r = zone();
                } else if (method.equals("POST") && path.equals("/") && multipart) {
                    r = upload(ctype, body);
                } else if (path.startsWith("/log/")) {                 // Qiniu's upload log
                    r = json(200, Dog.obj());
                } else if (path.equals("/sns/oauth2/access_token")) {
                    r = json(200, wxToken(query));
                } else if (path.equals("/sns/userinfo")) {
                    r = json(200, wxUserInfo(query));
                } else if (path.equals("/server/server/queryServer")) {
                    // "1" while the named app is in service, else "0" (the splash then closes)
                    String name = String.valueOf(GSON.fromJson(new String(body, StandardCharsets.UTF_8), Map.class).get("name"));
                    r = text(200, String.valueOf(dog.seed.services.getOrDefault(name, 0)));
                } else if (method.equals("GET")) {
                    r = file(path.substring(1));
                } else {
                    r = json(404, Dog.obj("error", "no " + path));
                }
            }
            ex.getResponseHeaders().set("Content-Type", r.type);
            ex.getResponseHeaders().set("X-Reqid", "standin-" + SEQ.incrementAndGet());
            ex.sendResponseHeaders(r.status, r.body.length == 0 ? -1 : r.body.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(r.body); }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    /** The log (request lines and SMS texts), also printed to the server's output. */
    static void note(String line) {
        LOG.add(line);
        System.out.println("[stand-in] " + line);
    }

    // ---------------------------------------------------------------- admin, for test code only

    private static Reply admin(String method, String what, Map<String, String> q) {
        boolean post = method.equals("POST");
        switch (what) {
            case "log":
                synchronized (LOG) { return text(200, String.join("\n", LOG)); }
            case "sms": {            // stands in for reading the SMS on the phone
                String code = dog.lastCode(q.get("phone"));
                return code == null ? text(404, "no code for " + q.get("phone")) : text(200, code);
            }
            case "paid":             // the payment service's notice that the user's latest WeChat Pay order was paid
                if (!post) return text(405, "POST only");
                return dog.markPaid(q.get("uid")) ? text(200, "ok") : text(404, "no such unpaid order");
            case "service": {        // takes an app in or out of service
                if (!post) return text(405, "POST only");
                dog.seed.services.put(q.get("name"), Integer.parseInt(q.get("state")));
                return text(200, "ok");
            }
            case "fail":             // the path's next request answers 500
                if (!post) return text(405, "POST only");
                FAILING.add(q.get("path"));
                return text(200, "ok");
            case "reset":
                if (!post) return text(405, "POST only");
                dog = new Dog();
                LOG.clear();
                WX_TOKENS.clear();
                FAILING.clear();
                return text(200, "ok");
            default:
                return text(404, "admin calls: GET log, GET sms?phone=, POST paid?uid=, POST service?name=&state=, POST fail?path=, POST reset");
        }
    }

    // ---------------------------------------------------------------- Qiniu

    /** An upload token in Qiniu's form: accessKey:urlsafe-b64(HMAC-SHA1(secretKey, policy)):policy. */
    static String upToken(Dog.Qiniu q, String key) {
        String scope = key == null || key.isEmpty() ? q.bucket : q.bucket + ":" + key;
        String policy = b64(GSON.toJson(Dog.obj("scope", scope, "deadline", System.currentTimeMillis() / 1000 + 3600))
                .getBytes(StandardCharsets.UTF_8));
        return q.accessKey + ":" + b64(hmac(q.secretKey, policy)) + ":" + policy;
    }

    /** The zone query (uc.qbox.me): every upload host is this stand-in. */
    private static Reply zone() {
        Map<String, Object> host = Dog.obj("main", new ArrayList<>(List.of(URI.create(dog.seed.qiniu.domain).getHost())));
        return json(200, Dog.obj("ttl", 86400, "up", Dog.obj("acc", host, "src", host, "old_acc", host, "old_src", host)));
    }

    /** The form upload: checks the token and crc32, keeps the file under its key, answers hash and key. */
    private static Reply upload(String ctype, byte[] body) throws IOException {
        Map<String, byte[]> parts = multipart(ctype, body);
        Dog.Qiniu q = dog.seed.qiniu;
        String token = str(parts.get("token"));
        String[] t = token == null ? new String[0] : token.split(":");
        Map<?, ?> policy = null;
        if (t.length == 3 && t[0].equals(q.accessKey) && t[1].equals(b64(hmac(q.secretKey, t[2])))) {
            policy = GSON.fromJson(new String(Base64.getUrlDecoder().decode(t[2]), StandardCharsets.UTF_8), Map.class);
        }
        if (policy == null) return json(401, Dog.obj("error", "bad token"));
        String scope = String.valueOf(policy.get("scope"));
        if (((Number) policy.get("deadline")).longValue() < System.currentTimeMillis() / 1000) return json(401, Dog.obj("error", "expired token"));
        // Only the bucket half of the scope is checked, so a token scoped to "bucket:key" lets the
        // form upload store the file under any key it names, whereas Qiniu rejects an upload whose
        // key differs from the key in the token's scope.
        if (!scope.split(":", 2)[0].equals(q.bucket)) return json(401, Dog.obj("error", "no such bucket"));
        byte[] data = parts.get("file");
        if (data == null) return json(400, Dog.obj("error", "file is empty"));
        String crc = str(parts.get("crc32"));
        if (crc != null) {
            CRC32 c = new CRC32();
            c.update(data);
            if (c.getValue() != Long.parseLong(crc)) return json(406, Dog.obj("error", "crc32 not match"));
        }
        String hash = etag(data);
        String key = str(parts.get("key"));
        if (key == null) key = scope.contains(":") ? scope.split(":", 2)[1] : hash;
        File f = new File(files, key);
        if (!f.getCanonicalPath().startsWith(files.getCanonicalPath() + File.separator)) return json(400, Dog.obj("error", "bad key"));
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), data);
        dog.uploaded(hash, key);
        return json(200, Dog.obj("hash", hash, "key", key));
    }

    /** A stored file, or a generated one-colour PNG for the seed's pictures (seed/...png). */
    private static Reply file(String key) throws IOException {
        File f = new File(files, key);
        if (!key.isEmpty() && f.getCanonicalPath().startsWith(files.getCanonicalPath() + File.separator) && f.isFile()) {
            String type = Files.probeContentType(f.toPath());
            return new Reply(200, type == null ? "application/octet-stream" : type, Files.readAllBytes(f.toPath()));
        }
        if (key.startsWith("seed/") && key.endsWith(".png")) {
            BufferedImage img = new BufferedImage(160, 160, BufferedImage.TYPE_INT_RGB);
            Graphics g = img.getGraphics();
            g.setColor(Color.getHSBColor((key.hashCode() & 0xff) / 255f, 0.55f, 0.9f));
            g.fillRect(0, 0, 160, 160);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return new Reply(200, "image/png", out.toByteArray());
        }
        return text(404, "no file " + key);
    }

    /** Qiniu's etag: 0x16 + SHA-1 of a file up to 4 MB, else 0x96 + SHA-1 of its 4 MB blocks' SHA-1s; URL-safe Base64. */
    static String etag(byte[] data) {
        try {
            int block = 4 << 20;
            byte[] sum;
            byte prefix = 0x16;
            if (data.length <= block) {
                sum = MessageDigest.getInstance("SHA-1").digest(data);
            } else {
                ByteArrayOutputStream all = new ByteArrayOutputStream();
                for (int i = 0; i < data.length; i += block) {
                    MessageDigest md = MessageDigest.getInstance("SHA-1");
                    md.update(data, i, Math.min(block, data.length - i));
                    all.write(md.digest());
                }
                sum = MessageDigest.getInstance("SHA-1").digest(all.toByteArray());
                prefix = (byte) 0x96;
            }
            byte[] out = new byte[21];
            out[0] = prefix;
            System.arraycopy(sum, 0, out, 1, 20);
            return b64(out);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, byte[]> multipart(String ctype, byte[] body) {
        Map<String, byte[]> parts = new HashMap<>();
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(ctype);
        if (!m.find()) return parts;
        byte[] delim = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        for (int i = indexOf(body, delim, 0), next; i >= 0; i = next) {
            int start = i + delim.length;
            next = indexOf(body, delim, start);
            int head = indexOf(body, blank, start);
            if (next < 0 || head < 0 || head > next) break;
            Matcher n = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(new String(body, start, head - start, StandardCharsets.UTF_8));
            if (n.find()) parts.put(n.group(1), Arrays.copyOfRange(body, head + 4, next - 2));
        }
        return parts;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- WeChat OAuth (a sign-in service: plain)

    /** openid and unionid follow from the sign-in code, so one code always signs in one WeChat user. */
    private static Map<String, Object> wxToken(Map<String, String> q) {
        String code = q.get("code");
        if (code == null || code.isEmpty()) return Dog.obj("errcode", 40029, "errmsg", "invalid code");
        // A sign-in code can be exchanged here any number of times, and each exchange adds a new
        // token that stays valid until reset, unlike WeChat, where a code works once and expires
        // within minutes and access tokens expire after about two hours.
        String at = "at-" + Dog.hex(16);
        WX_TOKENS.put(at, code);
        return Dog.obj("access_token", at, "openid", "openid-" + code);
    }

    private static Map<String, Object> wxUserInfo(Map<String, String> q) {
        String code = WX_TOKENS.get(String.valueOf(q.get("access_token")));
        if (code == null || !("openid-" + code).equals(q.get("openid"))) {
            return Dog.obj("errcode", 40001, "errmsg", "invalid credential, access_token is invalid or not latest");
        }
        return Dog.obj("openid", "openid-" + code, "nickname", "微信用户" + code.substring(0, Math.min(6, code.length())),
                "sex", 1 + (code.hashCode() & 1), "headimgurl", dog.seed.qiniu.domain + "seed/wx-" + Math.abs(code.hashCode() % 1000) + ".png",
                "unionid", "unionid-" + code);
    }

    // ---------------------------------------------------------------- helpers

    static Map<String, String> form(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    private static String str(byte[] b) {
        return b == null ? null : new String(b, StandardCharsets.UTF_8);
    }

    static String b64(byte[] b) {
        return Base64.getUrlEncoder().encodeToString(b);
    }

    private static byte[] hmac(String key, String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
