// Stand-in for the app maker's sync server (http://sync.example:6008/post.php), which can't be had
// here. It takes the app's POST, keeps the changed addresses and tags it receives for each email,
// and answers JSON with the counts this post brought, the counts it now holds for that email and
// its own time.
// Run: mvn -q compile exec:java -Dexec.mainClass=sync.SyncServer -Dexec.classpathScope=compile
package sync;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class SyncServer {

	// email -> company_id -> address; email -> "company_id|tag_type|tag_value" -> tag
	private final Map<String, Map<String, JSONObject>> addresses = new HashMap<>();
	private final Map<String, Map<String, JSONObject>> tags = new HashMap<>();
	private HttpServer server;

	public static void main(String[] args) throws IOException {
		new SyncServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 6008);
	}

	public void start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/post.php", this::handle);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		int status = 200;
		String reply;
		try {
			if (!"POST".equals(exchange.getRequestMethod()))
				throw new IllegalArgumentException("POST only");
			String email = param(exchange.getRequestURI().getRawQuery(), "email");
			String data = param(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "Data");
			if (data == null)
				throw new IllegalArgumentException("no Data field");
			reply = receive(String.valueOf(email), new JSONObject(data)).toString();
		} catch (IllegalArgumentException | JSONException e) {
			status = 400;
			reply = "Bad request: " + e.getMessage();
		}
		byte[] body = reply.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	synchronized JSONObject receive(String email, JSONObject data) throws JSONException {
		Map<String, JSONObject> held = addresses.computeIfAbsent(email, k -> new HashMap<>());
		JSONArray changes = data.getJSONObject("AddressTable").getJSONArray("Change");
		for (int i = 0; i < changes.length(); i++)
			held.put(changes.getJSONObject(i).getString("company_id"), changes.getJSONObject(i));
		Map<String, JSONObject> heldTags = tags.computeIfAbsent(email, k -> new HashMap<>());
		JSONArray tagChanges = data.getJSONObject("TagTable").getJSONArray("Change");
		for (int i = 0; i < tagChanges.length(); i++) {
			JSONObject tag = tagChanges.getJSONObject(i);
			heldTags.put(tag.getString("company_id") + "|" + tag.getString("tag_type") + "|"
					+ tag.getString("tag_value"), tag);
		}
		return new JSONObject().put("email", email).put("received_addresses", changes.length())
				.put("received_tags", tagChanges.length()).put("addresses", held.size())
				.put("tags", heldTags.size())
				.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
	}

	private static String param(String query, String name) {
		if (query != null)
			for (String pair : query.split("&"))
				if (pair.startsWith(name + "="))
					return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
		return null;
	}
}
