// Stands in for the tax office's server: the app's API under /index.php/home on loopback, data in memory from seed.json.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

public class TaxServer implements HttpHandler {
	static final String SEED = "stubs/server/seed.json", HOME = "/index.php/home";
	private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	private final Map<String, String[]> sms = new HashMap<>();
	private final Map<String, String> codes = new HashMap<>();
	private final Map<String, byte[]> taxImgs = new HashMap<>();
	private final String seed;
	private final HttpServer http;
	private JsonObject db;
	private int smsSeq;

	private TaxServer(int port, String seed) throws IOException {
		this.seed = seed;
		reload();
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this);
		http.start();
	}

	public static TaxServer start(int port) {
		return start(port, SEED);
	}

	static TaxServer start(int port, String seed) {
		try {
			return new TaxServer(port, seed);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static void main(String[] args) {
		TaxServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089, args.length > 1 ? args[1] : SEED);
		System.out.println("tax server on http://127.0.0.1:" + s.port());
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	public synchronized String lastCode(String mobile) {
		return codes.get(mobile);
	}

	public synchronized void reload() {
		try {
			db = JsonParser.parseString(Files.readString(Path.of(seed))).getAsJsonObject();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		long hour = now() / 3600 * 3600;
		for (JsonObject a : objs(db, "appointments")) {
			a.addProperty("time", hour + a.remove("days").getAsLong() * 86400);
		}
		sms.clear();
		codes.clear();
		taxImgs.clear();
	}

	@Override
	public synchronized void handle(HttpExchange x) throws IOException {
		String path = x.getRequestURI().getPath(), type = "application/json; charset=UTF-8";
		byte[] out = null;
		if (path.startsWith("/img/")) {
			out = png(path.hashCode() & 0x7f7f7f | 0x404040);
			type = "image/png";
		} else if (path.startsWith(HOME)) {
			JsonObject r;
			try {
				r = api(x.getRequestMethod().equals("POST"), path.substring(HOME.length()), params(x));
			} catch (RuntimeException e) {
				r = fail("请求有误");
			}
			if (r != null) {
				out = gson.toJson(r).replace("\"/img/", "\"http://127.0.0.1:" + port() + "/img/").getBytes(StandardCharsets.UTF_8);
			}
		}
		x.getResponseHeaders().set("Content-Type", type);
		x.sendResponseHeaders(out == null ? 404 : 200, out == null ? -1 : out.length);
		if (out != null) {
			x.getResponseBody().write(out);
		}
		x.close();
	}

	private JsonObject api(boolean post, String path, JsonObject p) {
		String tax = s(p, "taxcode");
		long uid = n(p, "uid"), id = n(p, "id"), size = n(p, "pagesize");
		JsonObject u = byId("members", uid), o;
		switch (path) {
		case "/member/login":
			o = one("members", m -> s(m, "taxcode").equals(tax) && s(m, "name").equals(s(p, "username")) && s(m, "password").equals(s(p, "password")));
			if (o == null) {
				return fail("税号、账号或密码错误");
			}
			o.addProperty("token", UUID.randomUUID().toString());
			o = o.deepCopy();
			o.remove("password");
			return ok(o);
		case "/member/info":
			o = one("members", m -> s(m, "taxcode").equals(tax) && s(m, "name").equals(s(p, "username")));
			return o == null ? fail("该账号不存在") : ok(obj("id", o.get("id"), "phone", o.get("phone")));
		case "/member/company":
			if (one("members", m -> s(m, "taxcode").equals(tax)) != null) {
				return fail("该税号已注册");
			}
			o = db.getAsJsonObject("taxoffice").getAsJsonObject(tax);
			p.addProperty("id", next("members"));
			if (s(p, "companyname").isEmpty()) {
				p.addProperty("companyname", s(o == null ? null : o.getAsJsonObject("jbxx"), "nsrmc"));
			}
			p.addProperty("avatar", s(p, "avatar"));
			arr(db, "members").add(p);
			return ok(obj("needverify", o == null ? "1" : "0"));
		case "/company/uploadTaxImg":
			byte[] img = Base64.getMimeDecoder().decode(s(p, "img"));
			if (tax.isEmpty() || img.length == 0) {
				return fail("请选择图片");
			}
			taxImgs.put(tax, img);
			return ok(null);
		case "/member/password":
			if (u == null || s(p, "password").isEmpty()) {
				return fail("用户不存在");
			}
			u.addProperty("password", s(p, "password"));
			return ok(null);
		case "/mobilemsg/send":
			String sid = "" + ++smsSeq, code = String.format("%06d", (int) (Math.random() * 1000000)), mobile = s(p, "mobile");
			sms.put(sid, new String[] {mobile, code});
			codes.put(mobile, code);
			System.out.println("SMS to " + mobile + ": " + code);
			return ok(obj("id", sid));
		case "/mobilemsg/validate":
			String[] c = sms.get(s(p, "id"));
			return ok(obj("valid", c != null && c[0].equals(s(p, "mobile")) && c[1].equals(s(p, "code")) ? "1" : "0"));
		case "/announcement/channel":
			return ok(arr(db, "channels"));
		case "/announcement/turn":
			return ok(page(find("notices", m -> n(m, "cid") == n(p, "category_id") && m.has("slide")), 0, 99));
		case "/announcement/announcement":
			if (p.has("id")) {
				o = count(byId("notices", id), "view");
				return o == null ? fail("公告不存在") : ok(o);
			}
			return ok(page(find("notices", m -> n(m, "cid") == n(p, "category_id")), (n(p, "pageindex") - 1) * size, size));
		case "/message":
			if (p.has("id")) {
				o = one("messages", m -> n(m, "id") == id && n(m, "uid") == uid);
				if (o != null) {
					o.addProperty("readstatus", "1");
				}
				return o == null ? fail("消息不存在") : ok(o);
			}
			return ok(page(find("messages", m -> n(m, "uid") == uid), n(p, "pageindex"), size));
		case "/apps/trailer":
			o = db.getAsJsonObject("trailer");
			return ok(obj("day", n(o, "day"), "description", String.format(s(o, "description"), LocalDate.now().getMonthValue(), n(o, "day"))));
		case "/apps/appointment":
			if (post) {
				if (u == null || n(p, "time") <= now()) {
					return fail(u == null ? "用户不存在" : "预约时间已过");
				}
				p.addProperty("orderno", String.format("YY%05d", arr(db, "appointments").size() + 1));
				p.addProperty("status", "1100");
				arr(db, "appointments").add(p);
				return ok(obj("orderno", p.get("orderno")));
			}
			List<JsonObject> l = objs(db, "appointments").stream().filter(a -> n(a, "time") > now() && n(a, "status") < 1102)
					.sorted(Comparator.comparingLong(a -> n(a, "time"))).collect(Collectors.toList());
			o = l.stream().filter(a -> n(a, "uid") == uid).findFirst().orElse(null);
			return o == null ? fail("您暂无预约") : ok(obj("orderno", o.get("orderno"), "time", o.get("time"), "beforenum", "" + l.indexOf(o)));
		case "/apps/getAppointmentList":
			JsonArray list = new JsonArray();
			SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			for (JsonObject a : find("appointments", a -> n(a, "uid") == uid)) {
				list.add(obj("orderno", a.get("orderno"), "time", f.format(new Date(n(a, "time") * 1000)), "content", a.get("content"), "status", a.get("status")));
			}
			return ok(list);
		case "/circle/circle":
			if (post) {
				if (u == null || s(p, "content").trim().isEmpty()) {
					return fail(u == null ? "用户不存在" : "请输入内容");
				}
				o = obj("id", next("posts"), "uid", uid, "create_time", now(), "content", s(p, "content"));
				arr(db, "posts").add(o);
				return ok(obj("id", o.get("id")));
			}
			if (p.has("id")) {
				o = count(byId("posts", id), "view");
				return o == null ? fail("圈子不存在") : ok(post(o, true));
			}
			return ok(page(find("posts", m -> !p.has("uid") || n(m, "uid") == uid).stream().map(m -> post(m, false)).collect(Collectors.toList()),
					(n(p, "pageindex") - 1) * size, size));
		case "/comment":
			long t = n(p, "type"), tid = n(p, "type_id");
			o = t == 1 ? byId("posts", tid) : one("posts", m -> objs(m, "comments").stream().anyMatch(cm -> n(cm, "id") == tid));
			if (o == null || s(p, "content").trim().isEmpty()) {
				return fail("评论失败");
			}
			arr(o, "comments").add(obj("id", comments().mapToLong(cm -> n(cm, "id")).max().orElse(0) + 1, "type", t, "type_id", tid,
					"from_uid", n(p, "from_uid"), "to_uid", n(p, "to_uid"), "create_time", now(), "content", s(p, "content")));
			return ok(null);
		case "/praise":
			long pt = n(p, "type"), pid = n(p, "type_id");
			o = pt == 1 ? byId("posts", pid) : pt == 2 ? byId("notices", pid) : pt == 3 ? comments().filter(cm -> n(cm, "id") == pid).findFirst().orElse(null) : null;
			return count(o, "praise") == null ? fail("点赞对象不存在") : ok(null);
		default:
			String kind = path.substring(path.lastIndexOf('/') + 1);
			if (!path.equals("/taxinfo/" + kind) || !Arrays.asList("jbxx jsxx djxx sbxx szdj tsyd zgdj fply djyhzg wzxx pzhd".split(" ")).contains(kind)) {
				return null;
			}
			o = one("members", m -> s(m, "taxcode").equals(s(p, "tax")));
			if (o == null || s(p, "token").isEmpty() || !s(p, "token").equals(s(o, "token"))) {
				return r(-22, "登录已失效，请重新登录", null);
			}
			o = db.getAsJsonObject("taxoffice").getAsJsonObject(s(p, "tax"));
			JsonElement d = o == null ? null : o.get(kind);
			return ok(d != null || kind.equals("jbxx") ? d : new JsonArray());
		}
	}

	private JsonObject post(JsonObject m, boolean full) {
		JsonObject d = author(m.deepCopy(), n(m, "uid"));
		arr(d, "images");
		d.addProperty("comment", arr(d, "comments").size());
		if (!full) {
			d.remove("comments");
			return d;
		}
		for (JsonObject c : objs(d, "comments")) {
			author(c, n(c, "from_uid")).addProperty("to_name", s(byId("members", n(c, "to_uid")), "name"));
		}
		return d;
	}

	private JsonObject author(JsonObject d, long uid) {
		JsonObject u = byId("members", uid);
		for (String k : new String[] {"name", "companyname", "avatar"}) {
			d.addProperty(k, s(u, k));
		}
		return d;
	}

	private static JsonObject count(JsonObject o, String k) {
		if (o != null) {
			o.addProperty(k, n(o, k) + 1);
		}
		return o;
	}

	private Stream<JsonObject> comments() {
		return objs(db, "posts").stream().flatMap(m -> objs(m, "comments").stream());
	}

	private List<JsonObject> find(String k, Predicate<JsonObject> f) {
		return objs(db, k).stream().filter(f).sorted(Comparator.comparingLong(o -> -n(o, "id"))).collect(Collectors.toList());
	}

	private JsonObject one(String k, Predicate<JsonObject> f) {
		List<JsonObject> l = find(k, f);
		return l.isEmpty() ? null : l.get(0);
	}

	private JsonObject byId(String k, long id) {
		return one(k, o -> n(o, "id") == id);
	}

	private long next(String k) {
		return objs(db, k).stream().mapToLong(o -> n(o, "id")).max().orElse(0) + 1;
	}

	private JsonObject obj(Object... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < kv.length; i += 2) {
			o.add((String) kv[i], gson.toJsonTree(kv[i + 1]));
		}
		return o;
	}

	private static JsonArray arr(JsonObject o, String k) {
		if (!o.has(k)) {
			o.add(k, new JsonArray());
		}
		return o.getAsJsonArray(k);
	}

	private static List<JsonObject> objs(JsonObject o, String k) {
		List<JsonObject> l = new ArrayList<>();
		arr(o, k).forEach(e -> l.add(e.getAsJsonObject()));
		return l;
	}

	private static JsonArray page(List<JsonObject> l, long from, long size) {
		JsonArray a = new JsonArray();
		l.stream().skip(Math.max(from, 0)).limit(Math.max(size, 0)).forEach(a::add);
		return a;
	}

	private static String s(JsonObject o, String k) {
		JsonElement e = o == null ? null : o.get(k);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	private static long n(JsonObject o, String k) {
		String v = s(o, k);
		return v.isEmpty() ? 0 : Long.parseLong(v);
	}

	private static long now() {
		return System.currentTimeMillis() / 1000;
	}

	private static JsonObject ok(JsonElement data) {
		return r(1, "", data);
	}

	private static JsonObject fail(String msg) {
		return r(0, msg, null);
	}

	private static JsonObject r(int status, String msg, JsonElement data) {
		JsonObject o = new JsonObject();
		o.addProperty("status", status);
		o.addProperty("msg", msg);
		if (data != null) {
			o.add("data", data);
		}
		return o;
	}

	private static JsonObject params(HttpExchange x) throws IOException {
		JsonObject p = new JsonObject();
		String q = x.getRequestURI().getRawQuery(), body = new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
		if (body.startsWith("{")) {
			p = JsonParser.parseString(body).getAsJsonObject();
		} else {
			q = q == null ? body : q + "&" + body;
		}
		for (String kv : q == null ? new String[0] : q.split("&")) {
			int i = kv.indexOf('=');
			if (i > 0) {
				p.addProperty(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
			}
		}
		return p;
	}

	private static byte[] png(int rgb) throws IOException {
		BufferedImage img = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
		Arrays.fill(((DataBufferInt) img.getRaster().getDataBuffer()).getData(), rgb);
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		ImageIO.write(img, "png", b);
		return b.toByteArray();
	}
}
