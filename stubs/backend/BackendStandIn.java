/*
 * Stand-in for the app's backend server, which can't be had here: a small working replacement on
 * the JDK's HTTP server at 127.0.0.1:11180, started once per JVM by the tests. It keeps users and
 * captcha codes in memory and answers by the last path segment, whatever the host and prefix.
 * The captcha "SMS" is printed and kept, so that a run can read it with codeFor(phone). Like a
 * real server's access log, accessLog keeps every request's URI.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class BackendStandIn {
	public static final int PORT = 11180;

	/** The newest version that the version endpoint announces. */
	public static volatile int newestVersion = 1;

	public static final List<String> accessLog = Collections.synchronizedList(new ArrayList<String>());

	private static HttpServer server;
	private static final Map<String, String[]> users = new HashMap<>(); // userName -> id, pwd, xm, sjh
	private static final Map<String, String> codes = new HashMap<>(); // phone -> captcha
	private static final Random random = new Random();
	private static int nextId = 1;

	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		server.createContext("/", BackendStandIn::handle);
		server.start();
	}

	public static synchronized String codeFor(String phone) {
		return codes.get(phone);
	}

	public static synchronized String[] user(String userName) {
		return users.get(userName);
	}

	public static synchronized String addUser(String userName, String pwd, String xm, String sjh) {
		String id = String.valueOf(nextId++);
		users.put(userName, new String[] { id, pwd, xm, sjh });
		return id;
	}

	private static void handle(HttpExchange exchange) throws IOException {
		accessLog.add(exchange.getRequestURI().toString());
		String path = exchange.getRequestURI().getPath();
		Map<String, String> p = new HashMap<>();
		parse(exchange.getRequestURI().getRawQuery(), p);
		parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
		String answer = answer(path.substring(path.lastIndexOf('/') + 1), p);
		byte[] body = (answer == null ? "not found" : answer).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
		exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static synchronized String answer(String endpoint, Map<String, String> p) {
		switch (endpoint) {
		case "appVersion_getVersion.do":
			return json("success", "", "{\"versionCode\":" + newestVersion
					+ ",\"url\":\"http://www.service.example:11180/mobile/xjpsd.apk\"}");
		case "msgSend_getVerCode.do": {
			String tel = p.get("tel");
			String code = String.format("%06d", random.nextInt(1000000));
			codes.put(tel, code);
			System.out.println("[backend stand-in] SMS to " + tel + ": " + code);
			return json("success", "验证码已发送！", "\"\"");
		}
		case "clientregist_doRegist.do":
			if (!checkCode(p.get("sjh"), p.get("yzm"))) {
				return json("error", "验证码错误！", "{}");
			}
			if (users.containsKey(p.get("userName"))) {
				return json("error", "用户名已存在！", "{}");
			}
			addUser(p.get("userName"), p.get("passWord"), p.get("xm"), p.get("sjh"));
			return json("success", "注册成功！请登录。", "{}");
		case "clientregist_doLogin.do": {
			String[] u = users.get(p.get("userName"));
			if (u == null || !u[1].equals(p.get("passWord"))) {
				return json("error", "用户名或密码错误！", "\"\"");
			}
			return json("success", "登录成功！", "{\"qzuser_Id\":\"" + u[0] + "\",\"userName\":\""
					+ esc(p.get("userName")) + "\",\"xm\":\"" + esc(u[2]) + "\",\"sjh\":\"" + esc(u[3]) + "\"}");
		}
		case "clientregist_retrievePwd.do": {
			String[] u = users.get(p.get("userName"));
			if (u == null || !u[3].equals(p.get("sjh"))) {
				return json("error", "用户名与手机号码不匹配！", "{}");
			}
			if (!checkCode(p.get("sjh"), p.get("yzm"))) {
				return json("error", "验证码错误！", "{}");
			}
			u[1] = p.get("newPassWod");
			return json("success", "密码重置成功！", "{}");
		}
		case "clientregist_doRPassword.do": {
			String[] u = byId(p.get("qzId"));
			if (u == null || !u[1].equals(p.get("passWord"))) {
				return json("error", "原始密码错误！", "{}");
			}
			u[1] = p.get("newPassWod");
			return json("success", "密码修改成功！", "{}");
		}
		case "clientregist_doAllModify.do": {
			String[] u = byId(p.get("qzId"));
			if (u == null) {
				return json("error", "用户不存在！", "{}");
			}
			if (!checkCode(p.get("newPhone"), p.get("yzm"))) {
				return json("error", "验证码错误！", "{}");
			}
			u[3] = p.get("newPhone");
			return json("success", "个人信息修改成功！", "{}");
		}
		default:
			return null;
		}
	}

	// A code is good once, for the phone that it was sent to.
	private static boolean checkCode(String phone, String code) {
		if (phone == null || code == null || !code.equals(codes.get(phone))) {
			return false;
		}
		codes.remove(phone);
		return true;
	}

	private static String[] byId(String id) {
		for (String[] u : users.values()) {
			if (u[0].equals(id)) {
				return u;
			}
		}
		return null;
	}

	// "data" comes first, followed by a comma: the login caller rewrites "data": and "},".
	private static String json(String status, String message, String data) {
		return "{\"data\":" + data + ",\"message\":\"" + esc(message) + "\",\"status\":\"" + status + "\"}";
	}

	private static String esc(String s) {
		return s == null ? "" : s.replace("\\", "\\\\").replace("\"", "\\\"");
	}

	private static void parse(String form, Map<String, String> into) {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
	}
}
