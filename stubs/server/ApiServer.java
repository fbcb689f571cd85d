package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Map;
import java.util.Properties;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stand-in (JDK only, on 127.0.0.1) for the two web services the app calls, out of reach here. Config service: POST
 * /config/config.aspx k=KEY answers {"value": JSON under KEY in config.properties}. Translate API: POST
 * /api/trans/vip/translate checks the MD5 sign for the app's placeholder id and secret, translates word by word from words.txt.
 */
public class ApiServer {
	public static final Properties config = new Properties();
	static final Map<String, String> enZh = new HashMap<>(), zhEn = new HashMap<>();

	/** Starts on a free port and returns its host:port. */
	public static String start() throws IOException {
		config.load(new FileReader("stubs/server/config.properties", UTF_8));
		for (String line : Files.readAllLines(Paths.get("stubs/server/words.txt"))) {
			String[] pair = line.split("=");
			enZh.put(pair[0].toLowerCase(), pair[1]);
			zhEn.put(pair[1], pair[0]);
		}
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/config/config.aspx", exchange -> answer(exchange, "{\"value\":" + quote(config.getProperty(form(exchange).get("k"), "")) + "}"));
		server.createContext("/api/trans/vip/translate", exchange -> {
			Map<String, String> form = form(exchange);
			String q = form.get("q");
			if (!md5("YOUR_BAIDU_APPID" + q + form.get("salt") + "YOUR_BAIDU_SECRET").equals(form.get("sign"))) {
				answer(exchange, "{\"error_code\":\"54001\",\"error_msg\":\"Invalid Sign\"}");
			} else {
				String dst = "zh".equals(form.get("from")) ? zhToEn(q) : enToZh(q);
				answer(exchange, "{\"from\":" + quote(form.get("from")) + ",\"to\":" + quote(form.get("to")) + ",\"trans_result\":[{\"src\":" + quote(q)
						+ ",\"dst\":" + quote(dst) + "}]}");
			}
		});
		server.start();
		return "127.0.0.1:" + server.getAddress().getPort();
	}

	/** The longest known word at each place; what is not known stays as it is. */
	static String zhToEn(String q) {
		String out = "";
		for (int i = 0, end; i < q.length(); i = end) {
			for (end = q.length(); end > i + 1 && !zhEn.containsKey(q.substring(i, end)); end--) {
			}
			String word = q.substring(i, end);
			out += zhEn.containsKey(word) ? " " + zhEn.get(word) + " " : word;
		}
		return out.trim().replaceAll("\\s+", " ");
	}

	static String enToZh(String q) {
		String out = "";
		for (String word : q.trim().split("\\s+")) {
			out += enZh.getOrDefault(word.toLowerCase(), " " + word + " ");
		}
		return out.trim().replaceAll("\\s+", " ");
	}

	static Map<String, String> form(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<>();
		for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
			String[] keyValue = pair.split("=", 2);
			form.put(URLDecoder.decode(keyValue[0], UTF_8), URLDecoder.decode(keyValue[keyValue.length - 1], UTF_8));
		}
		return form;
	}

	static String md5(String text) throws IOException {
		try {
			return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(text.getBytes(UTF_8)));
		} catch (Exception e) {
			throw new IOException(e);
		}
	}

	static String quote(String text) {
		return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r").replace("\t", "\\t") + "\"";
	}

	static void answer(HttpExchange exchange, String json) throws IOException {
		byte[] body = json.getBytes(UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}
}
