/*
 * Stand-in for the account server (a sign-in service is not rebuilt here): the JDK's HTTP server
 * on loopback with the accounts in memory. It answers what UserRepository asks: form fields in,
 * plain text out. A requested code becomes the account's password and is printed here as the mail
 * it stands in for. Start it with: java stubs/AccountServer.java [port]  (default 8099)
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AccountServer {

    private final Map<String, String> mPasswords = new ConcurrentHashMap<>();

    private final Map<String, String> mProfiles = new ConcurrentHashMap<>();

    private final HttpServer mServer;

    private final SecureRandom mRandom = new SecureRandom();

    /**
     * Starts listening on the port (0: any free one).
     */
    public AccountServer(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    public String getAddress() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(kv[0], URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        String email = form.getOrDefault("email", "");
        String password = mPasswords.get(email);
        String answer;
        switch (exchange.getRequestURI().getPath()) {
            case "/signup":
                answer = mPasswords.putIfAbsent(email, form.get("password")) == null
                        ? "OK" : "This email has an account already.";
                break;
            case "/login":
                answer = password == null ? "No account has this email."
                        : password.equals(form.get("password")) ? "OK" : "Please verify the password.";
                break;
            case "/code":
                answer = "No account has this email.";
                if (password != null) {
                    String code = String.valueOf(100000 + mRandom.nextInt(900000));
                    mPasswords.put(email, code);
                    System.out.println("Mail to " + email + ": your code is " + code);
                    answer = "OK";
                }
                break;
            case "/password":
                answer = String.valueOf(password != null && mPasswords.replace(email, form.get("password")) != null);
                break;
            case "/profile":
                if (form.containsKey("name")) {
                    mProfiles.put(email, body);
                    answer = "OK";
                } else {
                    answer = mProfiles.getOrDefault(email, "");
                }
                break;
            default:
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        AccountServer server = new AccountServer(args.length > 0 ? Integer.parseInt(args[0]) : 8099);
        System.out.println("Account server stand-in at " + server.getAddress());
    }
}
