// Stand-in for the DeepSeek chat API server, not the real service: it accepts one API key and
// answers each chat request with text computed from that request, so history can be seen.
package standin;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class DeepSeekServer {
    /** Usage: DeepSeekServer PORT API_KEY */
    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), args[1]);
        System.out.println("DeepSeek API stand-in on http://127.0.0.1:" + args[0] + "/chat/completions");
    }

    /** Starts on 127.0.0.1; port 0 takes a free one. */
    public static HttpServer start(int port, String apiKey) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/chat/completions", exchange -> {
            if (!exchange.getRequestMethod().equals("POST")) {
                respond(exchange, 405, "{}");
            } else if (!("Bearer " + apiKey).equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
                respond(exchange, 401, "{\"error\":{\"message\":\"Authentication Fails\"}}");
            } else {
                String reply;
                try {
                    JsonArray messages = new JsonParser()
                            .parse(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8))
                            .getAsJsonObject().getAsJsonArray("messages");
                    String lastUser = "";
                    for (JsonElement message : messages) {
                        JsonObject object = message.getAsJsonObject();
                        if (object.get("role").getAsString().equals("user")) lastUser = object.get("content").getAsString();
                    }
                    // The real service answers with a model's text; this reply is built from the
                    // request, its message count and last user content, so two history messages
                    // plus a question give "3 messages received".
                    reply = messages.size() + " messages received; you said: " + lastUser;
                } catch (RuntimeException e) {
                    respond(exchange, 400, "{\"error\":{\"message\":\"Invalid request body\"}}");
                    return;
                }
                JsonObject message = new JsonObject();
                message.addProperty("role", "assistant");
                message.addProperty("content", reply);
                JsonObject choice = new JsonObject();
                choice.add("message", message);
                JsonArray choices = new JsonArray();
                choices.add(choice);
                JsonObject body = new JsonObject();
                // The real API also sends fields such as id and usage; this body holds only
                // choices.
                body.add("choices", choices);
                respond(exchange, 200, body.toString());
            }
        });
        server.start();
        return server;
    }

    private static void respond(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
