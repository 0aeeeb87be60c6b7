package com.velmelin.chat;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Sends a question to the DeepSeek chat-completions endpoint at ModConfig.API_URL and keeps the
 * conversation history. Both callers use it from worker threads, so the history is guarded.
 */
public class ApiClient {
    private static final List<JsonObject> history = new ArrayList<>();

    /**
     * Returns the reply text, or the error texts of LanguageManager for an unset key or a status
     * other than 200. A failed connection or an unreadable body throws.
     */
    public static String sendRequestWithHistory(String text, boolean useHistory) throws IOException {
        // Same unset-key rule as DeepSeekChatMod and MessageInterceptor; nothing is sent.
        if (ModConfig.API_KEY.isEmpty() || ModConfig.API_KEY.equals("请在此填入你的DeepSeek API Key")) {
            return LanguageManager.apiKeyMissingError();
        }

        JsonObject question = message("user", text);
        JsonArray messages = new JsonArray();
        if (useHistory) {
            synchronized (history) {
                for (JsonObject past : history) messages.add(past);
            }
        }
        messages.add(question);
        JsonObject body = new JsonObject();
        body.addProperty("model", "deepseek-chat");
        body.add("messages", messages);

        HttpURLConnection connection = (HttpURLConnection) new URL(ModConfig.API_URL).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Authorization", "Bearer " + ModConfig.API_KEY);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        int code = connection.getResponseCode();
        if (code != 200) {
            return LanguageManager.statusCodeError(code);
        }

        String reply;
        try (Reader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            reply = new JsonParser().parse(in).getAsJsonObject().getAsJsonArray("choices").get(0)
                    .getAsJsonObject().getAsJsonObject("message").get("content").getAsString();
        }
        if (useHistory) {
            synchronized (history) {
                history.add(question);
                history.add(message("assistant", reply));
                // The oldest messages go first.
                while (history.size() > ModConfig.MAX_HISTORY) history.remove(0);
            }
        }
        return reply;
    }

    public static void clearHistory() {
        synchronized (history) {
            history.clear();
        }
    }

    private static JsonObject message(String role, String content) {
        JsonObject message = new JsonObject();
        message.addProperty("role", role);
        message.addProperty("content", content);
        return message;
    }
}
