/*
 * Talks to the account server through post and keeps the profile in the "user" shared preferences.
 * post sends form-encoded fields to the configured address plus a path and returns the whole
 * answer as UTF-8 text. Account calls return that text unchanged; only fetchUser parses it as form
 * fields. Every remote call blocks and throws IOException on failure, so it belongs on a worker
 * thread such as UseCaseHandler's.
 */
package com.mivodex.ONE61STUDIO.SMARTWATCH.data.repository;

import android.content.Context;
import android.content.SharedPreferences;

import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.LovewinApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The user's account on the account server (at the configured address, form fields in, plain
 * text out) and the user's profile, kept on that server and locally.
 */
public class UserRepository {

    /**
     * Built on the first getInstance call.
     */
    private static UserRepository INSTANCE;

    /**
     * A stored profile; numbers at 0 were never set.
     */
    public static class UserEntity {
        public String name;
        public String avatar;
        public int goal;
        public int height;
        public int weight;
    }

    public static synchronized UserRepository getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new UserRepository();
        }
        return INSTANCE;
    }

    /**
     * @return the server's answer: "OK", or why the login failed
     */
    public String login(String email, String password) throws IOException {
        return post("login", "email", email, "password", password);
    }

    public String signup(String email, String password) throws IOException {
        return post("signup", "email", email, "password", password);
    }

    /**
     * Has the account server mail a one-time code that becomes the password.
     *
     * @return "OK", or why no code was sent
     */
    public String requestCode(String email) throws IOException {
        return post("code", "email", email);
    }

    /**
     * Changes the password of the configured user email.
     */
    public boolean updatePassword(String password) throws IOException {
        // parseBoolean gives true only for an answer of "true", in any case; any other text gives
        // false.
        return Boolean.parseBoolean(post("password", "email", email(), "password", password));
    }

    /**
     * @return the locally stored user, or null if none is stored
     */
    public UserEntity getUser() {
        SharedPreferences prefs = prefs();
        // The name key alone marks a stored user; unset numbers read back as 0.
        if (!prefs.contains("name")) {
            return null;
        }
        UserEntity user = new UserEntity();
        user.name = prefs.getString("name", "");
        user.avatar = prefs.getString("avatar", "");
        user.goal = prefs.getInt("goal", 0);
        user.height = prefs.getInt("height", 0);
        user.weight = prefs.getInt("weight", 0);
        return user;
    }

    /**
     * Stores the user, then sends it to the account server.
     */
    public void saveUser(UserEntity user) throws IOException {
        // The local copy is written before the request, so it stays even when the post throws; the
        // server's answer is not used.
        store(user);
        post("profile", "email", email(), "name", user.name, "avatar", user.avatar,
                "goal", String.valueOf(user.goal), "height", String.valueOf(user.height),
                "weight", String.valueOf(user.weight));
    }

    /**
     * @return the account server's copy of the user, now stored, or the stored user if the
     * server has none
     */
    public UserEntity fetchUser() throws IOException {
        Map<String, String> fields = parse(post("profile", "email", email()));
        // An answer without a name field falls back to the stored user, which may be null. When
        // name is present, goal, height and weight must be decimal integers, or parseInt throws
        // NumberFormatException.
        if (!fields.containsKey("name")) {
            return getUser();
        }
        UserEntity user = new UserEntity();
        user.name = fields.get("name");
        user.avatar = fields.get("avatar");
        user.goal = Integer.parseInt(fields.get("goal"));
        user.height = Integer.parseInt(fields.get("height"));
        user.weight = Integer.parseInt(fields.get("weight"));
        // The fetched user replaces the stored one, so getUser returns it afterwards.
        store(user);
        return user;
    }

    /**
     * Forgets the stored user.
     */
    public void logout() {
        prefs().edit().clear().apply();
    }

    private void store(UserEntity user) {
        // apply updates the in-memory preferences at once and writes the file later, so a getUser
        // straight after sees the new values.
        prefs().edit().putString("name", user.name).putString("avatar", user.avatar)
                .putInt("goal", user.goal).putInt("height", user.height)
                .putInt("weight", user.weight).apply();
    }

    private static SharedPreferences prefs() {
        return LovewinApplication.getContext().getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    private static String email() {
        return LovewinApplication.getConfiguration().getUserEmail();
    }

    private static String post(String path, String... fields) throws IOException {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(fields[i]).append('=')
                    .append(URLEncoder.encode(fields[i + 1] == null ? "" : fields[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(
                LovewinApplication.getConfiguration().getServerAddress() + "/" + path).openConnection();
        // Turning on output makes HttpURLConnection send a POST; the body stream is closed before
        // the answer is read.
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws IOException for an error status, which reaches the caller like a
        // network failure; disconnect runs either way.
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int n; (n = in.read(buffer)) != -1; ) {
                answer.write(buffer, 0, n);
            }
            return answer.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    private static Map<String, String> parse(String form) throws UnsupportedEncodingException {
        Map<String, String> fields = new HashMap<>();
        for (String pair : form.split("&")) {
            // The limit of 2 keeps any later '=' inside the value. A pair without '=' is skipped,
            // a repeated key keeps its last value, and keys are not decoded: goal=8000&x=a=b gives
            // goal "8000" and x "a=b".
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                fields.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
            }
        }
        return fields;
    }
}
