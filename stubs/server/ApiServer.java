/*
 * Runs both services on a free local port and returns host:port for api.host. The translate
 * endpoint checks only the sign, built with a fixed id and secret, and translates by dictionary
 * lookup, Chinese by greedy longest match, so words missing from words.txt pass through unchanged,
 * unlike the real translate service.
 */
package server;

import com.sun.net.httpserver.*;

import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.*;
import java.security.MessageDigest;
import java.util.*;

import static java.nio.charset.StandardCharsets.UTF_8;

/** Stand-in on 127.0.0.1 for the config service (config.properties) and the translate API (word by word from words.txt). */
public class ApiServer {
	public static final Properties config = new Properties();
	static final Map<String, String> enZh = new HashMap<>(), zhEn = new HashMap<>();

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
			String q = form.get("q"), from = form.get("from");
			answer(exchange, !md5("YOUR_BAIDU_APPID" + q + form.get("salt") + "YOUR_BAIDU_SECRET").equals(form.get("sign"))
					? "{\"error_code\":\"54001\",\"error_msg\":\"Invalid Sign\"}"
					: "{\"from\":" + quote(from) + ",\"to\":" + quote(form.get("to")) + ",\"trans_result\":[{\"src\":" + quote(q) + ",\"dst\":"
							+ quote((from.equals("zh") ? zhToEn(q) : enToZh(q)).trim().replaceAll("\\s+", " ")) + "}]}");
		});
		server.start();
		return "127.0.0.1:" + server.getAddress().getPort();
	}

	static String zhToEn(String q) {
		String out = "";
		for (int i = 0, end; i < q.length(); i = end) {
			for (end = q.length(); end > i + 1 && !zhEn.containsKey(q.substring(i, end)); end--) {
			}
			String word = q.substring(i, end);
			out += zhEn.containsKey(word) ? " " + zhEn.get(word) + " " : word;
		}
		return out;
	}

	static String enToZh(String q) {
		String out = "";
		for (String word : q.trim().split("\\s+")) {
			out += enZh.getOrDefault(word.toLowerCase(), " " + word + " ");
		}
		return out;
	}

	static Map<String, String> form(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<>();
		for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
			form.put(URLDecoder.decode(pair.replaceFirst("=.*", ""), UTF_8), URLDecoder.decode(pair.replaceFirst("^[^=]*=", ""), UTF_8));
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
		return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"").replaceAll("[\n\r\t]", " ") + "\"";
	}

	static void answer(HttpExchange exchange, String json) throws IOException {
		byte[] body = json.getBytes(UTF_8);
		exchange.sendResponseHeaders(200, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}
}
