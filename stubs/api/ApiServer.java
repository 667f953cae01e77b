/*
 * Stands in for the app's HTTP JSON API (api.example:9002 and its https/".aspx" twin): every
 * request is a POST of the request's JSON body to base URL + path, the path being
 * com.galrirex.fund.AppConstant.METHOD_URL.get(method) (chart.AppConstant.METHOD_URL for the chart
 * tasks), with the headers usertoken, userid and openid. The path is mapped back to the method
 * name by inverting those maps at start-up (slashes, case and a ".aspx" suffix do not matter), so
 * it serves the same table the app posts with. Replies are JSON with "status" ("001" success;
 * refusals use the codes the app tests: 002 no data, 004 failed, 005 mismatch, 006 not logged in,
 * 008 exists, 013 bad code, 021 no phone, 022 out of range) and the fields each Response class
 * parses.
 * <p>What users post is kept in memory for the life of one server: accounts (visitor accounts on
 * the device-id login, registration with a code sent to the phone gives level 1, binding a phone
 * level 2; no paid tier), verification codes (read by tests through {@link #getLastCode}), own-stock
 * lists and alerts, subscriptions, comments and praise, messages read/deleted, chat with traders
 * and tutors, points and exchanges, invitations, feedback and a simulated trading account. Each
 * user's free viewing service has an end: it has already ended for a new user, the days a points
 * exchange grants extend it, and subscribe refuses (004, failedtype 6) while it has ended. Traders
 * (ids 1..12), stocks and indexes (prices agree with stubs/quote/prices.csv), pool logic lines,
 * themes, news and notices come from data.json beside this file: the system property api.data,
 * else the class-path resource api/data.json, else stubs/api/data.json under the working directory.
 * <p>Start: {@code java api.ApiServer [port]} (default 9002) or {@link #start(int)}; the app is
 * pointed at it with the system property fund.api.url = {@link #getUrl()}
 * ("http://127.0.0.1:PORT/api/"). Images: a data value "img/NAME.png" goes out as that URL under
 * the base URL, where GET answers a plain one-colour PNG.
 */
package api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.fastjson.serializer.ValueFilter;
import com.galrirex.fund.utils.Md5Util;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ApiServer {

	static final String OK = "001", NO_DATA = "002", ERROR = "003", FAILED = "004", MISMATCH = "005",
			NOT_LOGGED_IN = "006", EXISTS = "008", BAD_CODE = "013", NO_MOBILE = "021", OUT_OF_RANGE = "022";

	/** subscribe's refusal while the user's free viewing service has ended (failedtype 6). */
	static final String EXPIRED = "亲，您的免费查看服务已经到期啦，想延长体验，马上攒积分免费兑换服务";

	/** Cash of a new simulated trading account. */
	static final double INITIAL_CASH = 1000000;

	/** The password the app sends for its visitor login: md5(md5(md5("123456789"))). */
	static final String VISITOR_PASS = md5x3("123456789");

	/** The last verification code sent, by mobile number and by user name (any server). */
	private static final Map<String, String> LAST_CODES = new ConcurrentHashMap<String, String>();

	private final HttpServer http;
	private final ExecutorService executor;
	private final JSONObject data;
	private final Map<String, String> routes = new HashMap<String, String>();
	private final Map<String, JSONObject> stocks = new LinkedHashMap<String, JSONObject>();
	private final Random random = new Random();

	// state, touched only on the server's single thread
	private final Map<Integer, Account> accounts = new LinkedHashMap<Integer, Account>();
	private final Map<String, Account> tokens = new HashMap<String, Account>();
	private final Map<Integer, Account> pending = new HashMap<Integer, Account>();
	private final Map<String, String> codes = new HashMap<String, String>();
	private final List<Comment> comments = new ArrayList<Comment>();
	private final Map<String, JSONArray> impressions = new HashMap<String, JSONArray>();
	private final Map<String, Integer> praises = new HashMap<String, Integer>();
	private final Map<String, byte[]> images = new HashMap<String, byte[]>();
	/** 持股圈 posts (version B's QuanMessageActivity), oldest first; seeded from data.json "circle". */
	private final List<JSONObject> circle = new ArrayList<JSONObject>();
	private int nextId = 10001;

	private ApiServer(int port) throws IOException {
		data = loadData();
		for (Object o : data.getJSONArray("stocks")) {
			stocks.put(((JSONObject) o).getString("stockno"), (JSONObject) o);
		}
		for (Object o : data.getJSONArray("indexes")) {
			stocks.put(((JSONObject) o).getString("stockno"), (JSONObject) o);
		}
		addRoutes(com.galrirex.fund.AppConstant.METHOD_URL);
		addRoutes(com.galrirex.chart.AppConstant.METHOD_URL);
		// version B's 持股圈, opened from the chart's stock detail page, posts by API number to the
		// paths of fund.app.AppConstants.urlMap
		routes.put(normalize(com.galrirex.fund.app.AppConstants.urlMap.get("632")), "circlelist");
		routes.put(normalize(com.galrirex.fund.app.AppConstants.urlMap.get("633")), "circlepost");
		routes.put(normalize(com.galrirex.fund.app.AppConstants.urlMap.get("634")), "circleding");
		for (Object o : data.getJSONArray("circle")) {
			JSONObject p = new JSONObject(true).fluentPutAll((JSONObject) o);
			p.put("commentid", nextId++);
			p.put("customerid", 0);
			p.put("imgurl", "");
			p.put("headimg", "");
			circle.add(p);
		}
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		executor = Executors.newSingleThreadExecutor();
		http.setExecutor(executor);
		http.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				serve(exchange);
			}
		});
		http.start();
	}

	/** Starts a server on the port (0 = any free port) of 127.0.0.1. */
	public static ApiServer start(int port) {
		try {
			return new ApiServer(port);
		} catch (IOException e) {
			throw new IllegalStateException("cannot start the API stand-in: " + e, e);
		}
	}

	public static void main(String[] args) {
		ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 9002);
		System.out.println("API stand-in at " + server.getUrl() + " (use -Dfund.api.url=" + server.getUrl() + ")");
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	/**
	 * The base URL for the system property fund.api.url: "http://127.0.0.1:PORT/api/". It ends with
	 * "/" as the app's default does (web pages are base + "theme/..."), and the "api" segment keeps
	 * base + "/selfstocklist" a plain path: a bare "//selfstocklist" would not reach this server.
	 */
	public String getUrl() {
		return "http://127.0.0.1:" + getPort() + "/api/";
	}

	public void stop() {
		http.stop(0);
		executor.shutdownNow();
	}

	/** The last verification code sent to a mobile number or for a user name, or null. */
	public static String getLastCode(String mobileOrName) {
		return mobileOrName == null ? null : LAST_CODES.get(mobileOrName);
	}

	// ------------------------------------------------------------------ HTTP

	private void addRoutes(Map<String, String> methodUrl) {
		for (Map.Entry<String, String> e : methodUrl.entrySet()) {
			String path = normalize(e.getValue());
			if (!routes.containsKey(path)) {
				routes.put(path, e.getKey());
			}
		}
	}

	/** The method of a path, also under a prefix of the base URL ("api/account/login" → login). */
	private String route(String path) {
		String p = path;
		while (true) {
			String method = routes.get(p);
			if (method != null || p.indexOf('/') < 0) {
				return method;
			}
			p = p.substring(p.indexOf('/') + 1);
		}
	}

	/** "/Stockpool/stockdetail.aspx", "//stockpool/stockdetail" → "stockpool/stockdetail". */
	static String normalize(String path) {
		String p = path.trim().toLowerCase().replaceAll("/+", "/").replace(" ", "");
		if (p.endsWith(".aspx")) {
			p = p.substring(0, p.length() - 5);
		}
		while (p.startsWith("/")) {
			p = p.substring(1);
		}
		while (p.endsWith("/")) {
			p = p.substring(0, p.length() - 1);
		}
		return p;
	}

	private void serve(HttpExchange ex) throws IOException {
		try {
			// the raw target: "//account/login" (base URL "/" + path "/...") must not parse as an authority
			String path = ex.getRequestURI().toString();
			if (path.startsWith("http://") || path.startsWith("https://")) {
				path = ex.getRequestURI().getPath();
			}
			path = URLDecoder.decode(path.split("[?#]")[0], "UTF-8");
			if (!"POST".equalsIgnoreCase(ex.getRequestMethod())) {
				serveGet(ex, normalize(path));
				return;
			}
			String method = route(normalize(path));
			if (method == null) {
				send(ex, 404, "text/plain", "no such API path".getBytes("UTF-8"));
				return;
			}
			String text = new String(readAll(ex.getRequestBody()), "UTF-8");
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			Call c = new Call();
			c.method = method;
			try {
				c.body = type != null && type.contains("x-www-form-urlencoded") ? parseForm(text) : JSON.parseObject(text);
			} catch (RuntimeException e) {
				c.body = null;
			}
			if (c.body == null) {
				c.body = new JSONObject();
			}
			String token = ex.getRequestHeaders().getFirst("usertoken");
			String userid = ex.getRequestHeaders().getFirst("userid");
			if (token != null && !token.isEmpty()) {
				c.user = tokens.get(token);
			} else if (userid != null && userid.matches("\\d+")) {
				c.user = accounts.get(Integer.parseInt(userid));
			}
			JSONObject reply;
			try {
				reply = dispatch(c);
			} catch (RuntimeException e) {
				e.printStackTrace();
				reply = status(ERROR);
			}
			send(ex, 200, "application/json;charset=utf-8",
					JSON.toJSONString(reply, imageUrls, SerializerFeature.DisableCircularReferenceDetect).getBytes("UTF-8"));
		} finally {
			ex.close();
		}
	}

	/** The data's images ("img/NAME.png") go out as addresses under the base URL. */
	private final ValueFilter imageUrls = new ValueFilter() {
		@Override
		public Object process(Object object, String name, Object value) {
			return value instanceof String && ((String) value).startsWith("img/") ? getUrl() + value : value;
		}
	};

	/**
	 * GET: avatars and photos posted (img/ID.jpg); the data's images (img/NAME.png), a plain
	 * placeholder of one colour each; any other page is a placeholder page.
	 */
	private void serveGet(HttpExchange ex, String path) throws IOException {
		String name = path.contains("img/") ? path.substring(path.indexOf("img/")) : "";
		byte[] image = images.get(name);
		if (image != null) {
			send(ex, 200, "image/jpeg", image);
		} else if (name.matches("img/\\w+\\.png")) {
			send(ex, 200, "image/png", placeholder(name));
		} else if (path.contains("h5/")) {
			send(ex, 200, "text/html;charset=utf-8", brokerPage(path.substring(path.indexOf("h5/") + 3),
					parseForm(str(ex.getRequestURI().getRawQuery()))).getBytes("UTF-8"));
		} else if (path.endsWith("newsdetail")) {
			send(ex, 200, "text/html;charset=utf-8", newsPage(ex.getRequestURI().getRawQuery()).getBytes("UTF-8"));
		} else {
			send(ex, 200, "text/html;charset=utf-8",
					("<html><body><p>" + path + " (API stand-in page)</p></body></html>").getBytes("UTF-8"));
		}
	}

	/**
	 * h5/FUNNAME?companyid=..&userid=..: the broker's pages (geturl). accountbind, openAccount and
	 * Transfer show a form; its submit (submit=1) binds the user's account and returns to the app
	 * through the appfunc://zq link ZhengQuanChromeActivity closes on. Other functions show a page.
	 */
	private String brokerPage(String funname, JSONObject query) {
		Account a = accounts.get(query.getIntValue("userid"));
		boolean binding = "accountbind".equals(funname) || "openAccount".equals(funname) || "Transfer".equals(funname);
		if (binding && a != null && "1".equals(query.getString("submit"))) {
			a.broker = true;
			return "<html><head><script>location.href='appfunc://zq/done';</script></head><body><p>绑定成功</p></body></html>";
		}
		String form = binding && a != null ? "<form method=\"get\"><input type=\"hidden\" name=\"companyid\" value=\""
				+ str(query.getString("companyid")) + "\"/><input type=\"hidden\" name=\"userid\" value=\"" + a.id
				+ "\"/><input type=\"hidden\" name=\"submit\" value=\"1\"/><p>资金账号 <input name=\"account\"/></p>"
				+ "<p>交易密码 <input type=\"password\" name=\"password\"/></p><button>确定</button></form>" : "";
		return "<html><head><meta charset=\"utf-8\"></head><body><h3>模拟证券 " + funname + "</h3>" + form
				+ "<p>(API stand-in page)</p></body></html>";
	}

	/**
	 * theme/headnewsdetail, themenewsdetail, stocknewsdetail, News/NewsDetail?newsid=N: the article, with the
	 * GetParamsForJava() the app's NewsDetailActivity calls to get its title and summary for sharing.
	 */
	private String newsPage(String query) throws IOException {
		JSONObject n = null;
		for (Object o : data.getJSONArray("news")) {
			if (query != null && parseForm(query.toLowerCase()).getString("newsid") != null
					&& parseForm(query.toLowerCase()).getString("newsid").equals(((JSONObject) o).getString("id"))) {
				n = (JSONObject) o;
			}
		}
		if (n == null) {
			return "<html><body><p>资讯不存在</p></body></html>";
		}
		String share = new JSONObject(true).fluentPut("title", n.getString("title")).fluentPut("summary", n.getString("summary")).toJSONString();
		return "<html><head><meta charset=\"utf-8\"><script>function GetParamsForJava(){window.demo.receiverJSvalue(JSON.stringify("
				+ share + "));}</script></head><body><h3>" + n.getString("title") + "</h3><p>" + n.getString("createdby") + " "
				+ n.getString("createdtime") + "</p><p>" + n.getString("content") + "</p></body></html>";
	}

	/** A 64x48 PNG of one colour, picked by the name. */
	static byte[] placeholder(String name) throws IOException {
		java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics g = image.getGraphics();
		g.setColor(java.awt.Color.getHSBColor((name.hashCode() & 0xff) / 256f, 0.35f, 0.85f));
		g.fillRect(0, 0, 64, 48);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		javax.imageio.ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	private static JSONObject parseForm(String text) throws IOException {
		JSONObject o = new JSONObject();
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				o.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return o;
	}

	static byte[] readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			int n;
			while ((n = in.read(b)) != -1) {
				buf.write(b, 0, n);
			}
			return buf.toByteArray();
		} finally {
			in.close();
		}
	}

	private static JSONObject loadData() throws IOException {
		String path = System.getProperty("api.data");
		InputStream in = path != null ? new FileInputStream(path) : ApiServer.class.getResourceAsStream("data.json");
		if (in == null) {
			in = new FileInputStream(new File("stubs/api/data.json"));
		}
		return JSON.parseObject(new String(readAll(in), "UTF-8"), Feature.OrderedField);
	}

	// ------------------------------------------------------------------ dispatch

	private JSONObject dispatch(Call c) {
		String m = c.method;
		switch (m) {
		// accounts
		case "login": return login(c);
		case "logout": return logout(c);
		case "hasregistered": return ok().fluentPut("hadregistered", byName(c.s("username")) != null);
		case "register":
		case "tutor_advisorregister": return register(c);
		case "bingingmobilecode": return completeRegistration(c);
		case "sendverifycode": return sendVerifyCode(c);
		case "mobilebinder":
		case "advisormobilebinder": return bindMobile(c);
		case "sendmobilecode": return sendPasswordCode(byName(c.s("username")), NO_DATA);
		case "findpassword": return sendPasswordCode(byName(c.s("user.name")), MISMATCH);
		case "resetpassword": return resetPassword(c);
		case "modifypassword": return modifyPassword(c);
		case "getcustomerinfo": return customerInfo(c);
		case "updateimgurl": return updateImage(c);
		case "appupdate": return ok().fluentPutAll(data.getJSONObject("update"));
		// stocks, quotes, news
		case "getallstock": return allStocks();
		case "stockproperty": return stockProperty();
		case "searchstock": return searchStock(c);
		case "indexdata": return ok().fluentPut("data", quotes(data.getJSONArray("indexes"), c.user));
		case "stockranklist": return stockRankList(c);
		case "upratiorank": return upRatioRank(c);
		case "blockranklist": return blockRankList();
		case "moreblocklist": return moreBlockList(c);
		case "blockstocklist": return blockStockList(c);
		case "fiveday": return fiveDay(c);
		case "stockquotes": return stockQuotes(c);
		case "stocknews": return stockNews(c);
		case "marketnews": return marketNews(c);
		case "themestocknews": return themeStockNews(c);
		case "wlreport":
		case "wlreports": return wlReport(c);
		case "stockbright": return stockBright(c);
		case "stockdetail": return stockDetail(c);
		// own stocks
		case "selfstocklist": return selfStockList(c);
		case "addselfstock": return addSelfStock(c);
		case "delselfstock": return delSelfStock(c);
		case "remindselfstock": return remindSelfStock(c);
		case "warmselfstock": return warmSelfStock(c);
		// traders (funds) and subscriptions
		case "profitranklist": return profitRankList(c);
		case "allfunddata": return allFundData(c);
		case "funddetail": return fundDetail(c);
		case "profitrateline": return fundPart(c, "line");
		case "funddata": return fundData(c);
		case "funddatalist": return fundDataList(c);
		case "historyoperator": return historyOperator(c);
		case "myfundinfo": return myFundInfo(c);
		case "tradelist": return tradeList(c);
		case "stockhold": return stockHold();
		case "subscribe": return subscribe(c);
		case "repealsubscribe": return repealSubscribe(c);
		case "impression": return ok().fluentPut("data", impressions(c.i("fundid", 0)));
		case "praiseimpression": return praiseImpression(c);
		// pool, logic lines, comments, topics
		case "stocklist": return poolStockList(c);
		case "zhuxianinfo": return zhuxianInfo(c);
		case "hotzhuxian": return hotZhuxian();
		case "zhuxiancontent": return zhuxianContent(c);
		case "topcomment": return topComment(c);
		case "introduction": return introduction(c);
		case "allcomments": return allComments(c);
		case "postcomment": return postComment(c);
		case "praisecomment": return praiseComment(c);
		case "newscommentlist": return newsCommentList(c);
		case "interactive": return interactive(c);
		// themes
		case "themeindex": return themeIndex(c);
		case "themetype": return themeTypes();
		case "themetypedetail": return themeTypeDetail(c);
		case "themedetail": return themeDetail(c);
		case "ticaiku_stocklist": return themeStockList(c);
		case "catalyticnews":
		case "themecatalyticnews": return catalyticNews(c);
		case "searchtheme": return searchTheme(c);
		case "hotthemestock": return hotThemeStock(c);
		case "xdpraiseoppenetrequest": return praiseOrOppose(c);
		// simulated trading
		case "customeraccount": return customerAccount(c);
		case "maxtradeamount": return maxTradeAmount(c);
		case "customermocktrading": return mockTrading(c);
		case "stockholds": return stockHolds(c);
		case "customerdelegatlogs": return delegateLogs(c);
		case "cancelorder": return cancelOrder(c);
		// 持股圈 (version B, API 632/633/634)
		case "circlelist": return circleList(c);
		case "circlepost": return circlePost(c);
		case "circleding": return circleDing(c);
		// broker (no broker account is ever opened here)
		case "bindingaccount": return bindingAccount(c);
		case "accountmanage": return accountManage(c);
		case "openaccount": return openAccount();
		case "geturl": return ok().fluentPut("url", getUrl() + "h5/" + c.s("funname") + "?companyid=" + c.s("companyid")
				+ "&userid=" + (c.user == null ? 0 : c.user.id));
		case "zqaccount":
		case "fundhold":
		case "transferofwater": return brokerData(c);
		// messages and chat
		case "noreadnum": return needUser(c) != null ? needUser(c) : ok().fluentPut("data", unread(c.user));
		case "messagelist": return messageList(c);
		case "messagedetail": return messageDetail(c);
		case "accountmsgdelete": return deleteMessage(c);
		case "fundmsgdetail": return fundMessageDetail(c);
		case "guessmsgdetail": return guessMessageDetail(c);
		case "chatting": return chatting(c);
		case "sendmessage": return sendMessage(c);
		case "interactiveserverreply": return serverReply(c);
		// tutors and self-check
		case "getquestionlist": return questionList(c);
		case "completedatabaseinfo": return completeInfo(c);
		case "queryattendquesandfilldata": return myTutorStatus(c);
		case "tutorlist": return ok().fluentPut("data", data.getJSONArray("tutors"));
		case "tutordetail": return tutorDetail(c);
		case "attendorcanceltutor": return attendTutor(c);
		case "sendcustomermessage": return sendTutorMessage(c);
		case "gettutorcustomermessage":
		case "getrecordmessage": return tutorMessages(c);
		case "selfquestioningstepone":
		case "selfquestioningsteptow":
		case "selfquestioningstepthree":
		case "selfquestioningstepfour": return selfCheck(c);
		// points, invitations, feedback
		case "scoretasklist": return scoreTaskList(c);
		case "scoretaskdetail": return scoreTaskDetail(c);
		case "scoreaccount": return scoreAccount(c);
		case "scoregetlist": return scoreLog(c);
		case "scorehowmuch": return ok().fluentPut("data", data.getJSONArray("exchanges"));
		case "scoreexchange": return scoreExchange(c);
		case "exchangehistory": return exchangeHistory(c);
		case "sharelist": return shareList(c);
		case "submitsharecode": return submitShareCode(c);
		case "appshare": return appShare(c);
		case "viewfeedback": return viewFeedback(c);
		case "feedback": return feedback(c);
		default: return status(NO_DATA);
		}
	}

	// ------------------------------------------------------------------ accounts

	private JSONObject login(Call c) {
		String name = c.s("user.name");
		String pass = c.s("user.pass");
		Account a = byName(name);
		if (a == null) {
			if (name.isEmpty() || !VISITOR_PASS.equals(pass)) {
				return fail(MISMATCH, "用户名或密码错误");
			}
			a = newAccount(name, pass, 0);
			a.visitor = true;
		} else if (!a.pass.equals(pass)) {
			return fail(MISMATCH, "用户名或密码错误");
		}
		String token = UUID.randomUUID().toString().replace("-", "");
		tokens.put(token, a);
		a.token = token;
		String notice = task(a, "login");
		JSONObject u = new JSONObject(true);
		u.put("openid", "open" + a.id);
		u.put("name", a.name);
		u.put("pass", a.pass);
		u.put("alias", a.alias);
		u.put("levelid", a.level);
		u.put("customerid", a.id);
		u.put("access_token", token);
		u.put("headimgurl", a.headimgurl);
		u.put("hasshared", a.hasshared);
		u.put("sharecode", a.sharecode);
		u.put("hasinputsharecode", a.inviter != null);
		u.put("totalscore", a.score);
		u.put("numofneedcomplettask", openTasks(a));
		u.put("messagecount", unread(a));
		return ok().fluentPut("user", u).fluentPut("scorenotice", notice);
	}

	private JSONObject logout(Call c) {
		if (c.user != null) {
			tokens.values().removeAll(Collections.singleton(c.user));
		}
		return ok();
	}

	/** register / tutor_advisorregister: checks the name and sends a code to the phone. */
	private JSONObject register(Call c) {
		JSONObject r = ok().fluentPut("customerid", 0).fluentPut("message", "").fluentPut("scorenotice", "");
		String name = c.s("user.name");
		String mobile = c.s("user.mobile");
		if ("tutor_advisorregister".equals(c.method)) {
			// from the bind-phone screen: only the code for the phone is wanted
			Account a = c.user != null ? c.user : byName(name);
			if (!isMobile(mobile)) {
				return r.fluentPut("status", FAILED).fluentPut("message", "请输入正确的手机号");
			}
			sendCode(mobile, a != null ? a.name : null);
			return r.fluentPut("customerid", a != null ? a.id : 0).fluentPut("message", "验证码已发送至" + mobile);
		}
		if (name.isEmpty() || c.s("user.pass").isEmpty()) {
			return r.fluentPut("status", FAILED).fluentPut("message", "用户名和密码不能为空");
		}
		if (byName(name) != null) {
			return r.fluentPut("status", EXISTS).fluentPut("message", name + "用户名已被注册");
		}
		if (!isMobile(mobile)) {
			return r.fluentPut("status", FAILED).fluentPut("message", "请输入正确的手机号");
		}
		if (byMobile(mobile) != null) {
			return r.fluentPut("status", EXISTS).fluentPut("message", "此手机号已被注册");
		}
		Account p = null;
		for (Account x : pending.values()) {
			if (x.name.equals(name)) {
				p = x;
			}
		}
		if (p == null) {
			p = new Account();
			p.id = nextId++;
			pending.put(p.id, p);
		}
		p.name = name;
		p.pass = md5x3(c.s("user.pass"));
		p.mobile = mobile;
		sendCode(mobile, name);
		return r.fluentPut("customerid", p.id).fluentPut("message", "验证码已发送至" + mobile + "，请注意查收");
	}

	/** bingingmobilecode: the code sent by register completes the registration (level 1). */
	private JSONObject completeRegistration(Call c) {
		JSONObject r = ok().fluentPut("message", "").fluentPut("username", "").fluentPut("scorenotice", "");
		String name = c.s("user.name");
		Account p = pending.get(c.i("user.customerid", 0));
		if (p == null) {
			for (Account x : pending.values()) {
				if (x.name.equals(name)) {
					p = x;
				}
			}
		}
		if (byName(name) != null) {
			return r.fluentPut("status", EXISTS).fluentPut("message", name + "用户名已被注册");
		}
		String mobile = c.s("user.mobile");
		if (p == null || !mobile.equals(p.mobile) || !c.s("user.verificationcode").equals(codes.get(mobile))) {
			return r.fluentPut("status", BAD_CODE).fluentPut("message", "验证码错误");
		}
		pending.remove(p.id);
		codes.remove(mobile);
		Account a = newAccount(name, c.s("user.pass").isEmpty() ? p.pass : md5x3(c.s("user.pass")), 1);
		accounts.remove(a.id);
		a.id = p.id;
		accounts.put(a.id, a);
		a.mobile = mobile;
		return r.fluentPut("message", "注册成功").fluentPut("username", name).fluentPut("scorenotice", task(a, "register"));
	}

	private JSONObject sendVerifyCode(Call c) {
		String mobile = c.s("user.mobile");
		if (!isMobile(mobile)) {
			return fail(FAILED, "请输入正确的手机号");
		}
		sendCode(mobile, c.user != null ? c.user.name : null);
		return ok();
	}

	/** mobilebinder / advisormobilebinder: a code sent to the phone binds it (level 2). */
	private JSONObject bindMobile(Call c) {
		JSONObject r = ok().fluentPut("username", "").fluentPut("scorenotice", "").fluentPut("message", "");
		Account a = byName(c.s("user.name"));
		if (a == null) {
			a = c.user;
		}
		String mobile = c.s("user.mobile");
		if (a == null) {
			return r.fluentPut("status", NOT_LOGGED_IN);
		}
		if (a.level == 0) {
			return r.fluentPut("status", FAILED).fluentPut("username", "请先注册").fluentPut("message", "请先注册");
		}
		if (!c.s("user.verificationcode").equals(codes.get(mobile))) {
			return r.fluentPut("status", BAD_CODE).fluentPut("username", "验证码错误").fluentPut("message", "验证码错误");
		}
		Account owner = byMobile(mobile);
		if (owner != null && owner != a && owner.bound) {
			return r.fluentPut("status", EXISTS).fluentPut("username", "此手机号已绑定").fluentPut("message", "此手机号已绑定");
		}
		codes.remove(mobile);
		a.mobile = mobile;
		a.bound = true;
		a.level = Math.max(a.level, 2);
		return r.fluentPut("username", a.name).fluentPut("scorenotice", task(a, "mobilebinder"));
	}

	/** sendmobilecode / findpassword: a code to the account's phone for resetting the password. */
	private JSONObject sendPasswordCode(Account a, String unknownStatus) {
		if (a == null) {
			return fail(unknownStatus, "用户名不存在");
		}
		if (a.mobile.isEmpty()) {
			return fail(NO_MOBILE, "账号尚未绑定手机");
		}
		sendCode(a.mobile, a.name);
		return ok();
	}

	private JSONObject resetPassword(Call c) {
		Account a = byName(c.s("username"));
		if (a == null) {
			return fail(MISMATCH, "用户名不存在");
		}
		String code = codes.get(a.name);
		if (code == null || !code.equals(c.s("verifycode")) || c.s("password").isEmpty()) {
			return fail(BAD_CODE, "验证码错误");
		}
		codes.remove(a.name);
		a.pass = md5x3(c.s("password"));
		return ok();
	}

	private JSONObject modifyPassword(Call c) {
		Account a = byName(c.s("username"));
		if (a == null || !a.pass.equals(c.s("oldpassword"))) {
			return fail(MISMATCH, "旧密码输入不正确");
		}
		if (c.s("newpassword").isEmpty()) {
			return fail(FAILED, "新密码不能为空");
		}
		a.pass = md5x3(c.s("newpassword"));
		return ok();
	}

	private JSONObject customerInfo(Call c) {
		if (c.user == null) {
			return status(NOT_LOGGED_IN);
		}
		Account a = c.user;
		return ok().fluentPut("data", new JSONObject(true).fluentPut("imgurl", a.headimgurl).fluentPut("name", a.name)
				.fluentPut("alias", a.alias).fluentPut("mobile", a.bound ? a.mobile : "").fluentPut("levelid", a.level));
	}

	private JSONObject updateImage(Call c) {
		JSONObject r = ok().fluentPut("scorenotice", "");
		if (c.user == null) {
			return r.fluentPut("status", NOT_LOGGED_IN);
		}
		byte[] image;
		try {
			image = java.util.Base64.getMimeDecoder().decode(c.s("base64photo"));
		} catch (IllegalArgumentException e) {
			image = new byte[0];
		}
		if (image.length == 0) {
			return r.fluentPut("status", FAILED);
		}
		String path = "img/" + c.user.id + "_" + (nextId++) + ".jpg";
		images.put(path, image);
		c.user.headimgurl = getUrl() + path;
		return r.fluentPut("scorenotice", task(c.user, "updateimgurl")).fluentPut("imgurl", c.user.headimgurl);
	}

	private Account newAccount(String name, String pass, int level) {
		Account a = new Account();
		a.id = nextId++;
		a.name = name;
		a.alias = name;
		a.pass = pass;
		a.level = level;
		a.sharecode = String.valueOf(100000 + a.id);
		a.sim.start = now();
		accounts.put(a.id, a);
		return a;
	}

	private Account byName(String name) {
		for (Account a : accounts.values()) {
			if (a.name.equals(name)) {
				return a;
			}
		}
		return null;
	}

	private Account byMobile(String mobile) {
		for (Account a : accounts.values()) {
			if (!mobile.isEmpty() && mobile.equals(a.mobile)) {
				return a;
			}
		}
		return null;
	}

	private void sendCode(String mobile, String name) {
		String code = String.valueOf(100000 + random.nextInt(900000));
		codes.put(mobile, code);
		LAST_CODES.put(mobile, code);
		if (name != null) {
			codes.put(name, code);
			LAST_CODES.put(name, code);
		}
	}

	private static boolean isMobile(String s) {
		return s.matches("1\\d{10}");
	}

	static String md5x3(String s) {
		return Md5Util.md5(Md5Util.md5(Md5Util.md5(s)));
	}

	// ------------------------------------------------------------------ stocks, quotes, news

	/** A stock or index by its number; "SH600000", "sz000001", "600000" and "SH000001" (= 1A0001) all work. */
	private JSONObject stock(String no) {
		if (no == null) {
			return null;
		}
		JSONObject s = stocks.get(no);
		if (s == null && no.length() > 6) {
			String code = no.substring(no.length() - 6);
			s = no.toUpperCase().startsWith("SH") && code.startsWith("00") ? stocks.get("1A" + code.substring(2)) : stocks.get(code);
		}
		return s;
	}

	/** The quote of a stock or index under every key the app's beans read. */
	private JSONObject quote(JSONObject s, Account user) {
		double price = s.getDoubleValue("price"), prec = s.getDoubleValue("prec");
		double ratio = r4(price / prec - 1);
		JSONObject q = new JSONObject(true);
		String no = s.getString("stockno");
		q.put("stockno", no);
		q.put("stockname", s.getString("stockname"));
		q.put("pinyin", str(s.getString("pinyin")));
		q.put("currentprice", price);
		q.put("nowprice", price);
		q.put("price", price);
		q.put("openprice", s.getDoubleValue("open"));
		q.put("pricetoday", s.getDoubleValue("open"));
		q.put("highprice", s.getDoubleValue("high"));
		q.put("lowprice", s.getDoubleValue("low"));
		q.put("prec", prec);
		q.put("pre", prec);
		q.put("yesterdayclose", prec);
		q.put("pricechange", r2(price - prec));
		q.put("pricechage", r2(price - prec));
		q.put("upamount", r2(price - prec));
		q.put("pricechangeratio", ratio);
		q.put("pricechageratio", ratio);
		q.put("upratio", ratio);
		q.put("rise", ratio);
		q.put("vol", s.getLongValue("vol") / 100);
		q.put("amount", s.getLongValue("amount"));
		long floatShares = s.getLongValue("floatshares");
		q.put("turnoverrate", floatShares > 0 ? r4((double) s.getLongValue("vol") / floatShares) : 0.0);
		q.put("volrelativeratio", 1.0);
		q.put("updownratio", 0.0);
		q.put("updownrario", 0.0);
		q.put("issidecar", false);
		q.put("isinstockpool", s.containsKey("zhuxianid"));
		q.put("enterdate", str(s.getString("intime")));
		q.put("allrise", s.containsKey("enterprice") ? r4(price / s.getDoubleValue("enterprice") - 1) : 0.0);
		SelfStock own = user == null ? null : user.selfStock(no);
		q.put("id", own == null ? 0 : own.id);
		q.put("selfstockid", own == null ? 0 : own.id);
		q.put("hasalert", own != null && own.alert != null);
		return q;
	}

	private JSONArray quotes(List<?> list, Account user) {
		JSONArray a = new JSONArray();
		for (Object o : list) {
			a.add(quote(o instanceof JSONObject ? (JSONObject) o : stock((String) o), user));
		}
		return a;
	}

	private List<JSONObject> stockList() {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (Object o : data.getJSONArray("stocks")) {
			l.add((JSONObject) o);
		}
		return l;
	}

	private JSONObject allStocks() {
		JSONArray a = new JSONArray();
		// the indexes too: the chart's search and detail page look them up in this list
		List<JSONObject> all = stockList();
		for (Object o : data.getJSONArray("indexes")) {
			all.add((JSONObject) o);
		}
		for (JSONObject s : all) {
			a.add(new JSONObject(true).fluentPut("stockno", s.getString("stockno")).fluentPut("stockname", s.getString("stockname"))
					.fluentPut("pinyin", s.getString("pinyin")));
		}
		return ok().fluentPut("data", a);
	}

	private JSONObject stockProperty() {
		JSONObject d = new JSONObject(true);
		for (JSONObject s : stockList()) {
			d.put(s.getString("stockno"), s.getString("property"));
		}
		return ok().fluentPut("data", d);
	}

	private JSONObject searchStock(Call c) {
		JSONObject s = stock(c.s("stockno"));
		if (s == null || !s.containsKey("zhuxianid")) {
			return status(NO_DATA);
		}
		return ok().fluentPut("data", new JSONObject(true).fluentPut("stockno", s.getString("stockno"))
				.fluentPut("stockname", s.getString("stockname")).fluentPut("zhuxian", zhuxian(s.getIntValue("zhuxianid")).getString("name"))
				.fluentPut("pricechageratio", quote(s, c.user).getDoubleValue("upratio")).fluentPut("enterdate", s.getString("intime")));
	}

	/** The quotes of all stocks sorted by one of their keys. */
	private List<JSONObject> sortedQuotes(final String key, final boolean descending, Account user) {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject s : stockList()) {
			l.add(quote(s, user));
		}
		Collections.sort(l, new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				int d = Double.compare(a.getDoubleValue(key), b.getDoubleValue(key));
				return descending ? -d : d;
			}
		});
		return l;
	}

	private JSONObject stockRankList(Call c) {
		return ok().fluentPut("uplist", sortedQuotes("upratio", true, c.user))
				.fluentPut("falllist", sortedQuotes("upratio", false, c.user))
				.fluentPut("turnoverlist", sortedQuotes("turnoverrate", true, c.user));
	}

	private JSONObject upRatioRank(Call c) {
		JSONObject r = ok();
		// ordertype 1/2: rise descending/ascending, 3/4: turnover descending/ascending (StockPhActivity)
		int order = c.i("ordertype", 1);
		r.put("data", byPage(sortedQuotes(order >= 3 ? "turnoverrate" : "upratio", order % 2 == 1, c.user),
				c.i("pageindex", 1), c.i("pagesize", 20), r, false));
		return r;
	}

	/** A block with its members' average rise and its leading stock. */
	private JSONObject blockInfo(JSONObject b) {
		JSONObject lead = null;
		double sum = 0;
		JSONArray members = b.getJSONArray("stocks");
		for (Object no : members) {
			JSONObject q = quote(stock((String) no), null);
			sum += q.getDoubleValue("upratio");
			if (lead == null || q.getDoubleValue("upratio") > lead.getDoubleValue("upratio")) {
				lead = q;
			}
		}
		return new JSONObject(true).fluentPut("blockno", b.getString("blockno")).fluentPut("blockname", b.getString("blockname"))
				.fluentPut("upratio", r4(sum / members.size())).fluentPut("leadstockno", lead.getString("stockno"))
				.fluentPut("leadstockname", lead.getString("stockname")).fluentPut("leadupratio", lead.getDoubleValue("upratio"));
	}

	private List<JSONObject> blocks(int type) {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (Object o : data.getJSONArray("blocks")) {
			if (((JSONObject) o).getIntValue("blocktype") == type) {
				l.add(blockInfo((JSONObject) o));
			}
		}
		Collections.sort(l, new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				return Double.compare(b.getDoubleValue("upratio"), a.getDoubleValue("upratio"));
			}
		});
		return l;
	}

	private JSONObject blockRankList() {
		return ok().fluentPut("industrylist", blocks(1)).fluentPut("regionlist", blocks(2)).fluentPut("conceptlist", blocks(3));
	}

	private JSONObject moreBlockList(Call c) {
		List<JSONObject> l = blocks(c.i("blocktype", 1));
		// ordertype 1 descending (as blocks() sorts), 2 ascending
		if (c.i("ordertype", 1) == 2) {
			Collections.reverse(l);
		}
		JSONObject r = ok();
		r.put("data", byPage(l, c.i("pageindex", 1), c.i("pagesize", 20), r, false));
		return r;
	}

	private JSONObject blockStockList(Call c) {
		for (Object o : data.getJSONArray("blocks")) {
			JSONObject b = (JSONObject) o;
			if (b.getString("blockno").equals(c.s("blockno"))) {
				return ok().fluentPut("data", quotes(b.getJSONArray("stocks"), c.user)).fluentPut("hasmore", 0);
			}
		}
		return status(NO_DATA).fluentPut("data", new JSONArray()).fluentPut("hasmore", 0);
	}

	/** Money flow of the day by order size, split from the day's amount. */
	private JSONObject fiveDay(Call c) {
		JSONObject s = stock(c.s("stockno"));
		if (s == null) {
			return status(NO_DATA);
		}
		double amount = s.getLongValue("amount");
		double up = s.getDoubleValue("price") >= s.getDoubleValue("prec") ? 0.02 : -0.02;
		String[] sizes = { "tiny", "small", "big", "huge", "superhuge" };
		double[] share = { 0.12, 0.18, 0.1, 0.07, 0.03 };
		JSONObject r = ok().fluentPut("stkcode", s.getString("stockno"));
		for (int i = 0; i < sizes.length; i++) {
			double tilt = (i < 2 ? -up : up) * (i + 1) / 3;
			r.put(sizes[i] + "inamount", r2(amount * share[i] * (1 + tilt)));
			r.put(sizes[i] + "outamount", r2(amount * share[i] * (1 - tilt)));
		}
		return r;
	}

	private JSONObject stockQuotes(Call c) {
		JSONObject s = stock(c.s("stockno"));
		if (s == null) {
			return fail(NO_DATA, "股票代码不存在");
		}
		JSONObject q = quote(s, c.user);
		double price = q.getDoubleValue("price");
		double tick = price >= 1000 ? 0.1 : 0.01;
		long vol = Math.max(1, s.getLongValue("vol") / 100000);
		for (int i = 1; i <= 5; i++) {
			q.put("buyprice" + i, r2(price - tick * i));
			q.put("sellprice" + i, r2(price + tick * (i - 1)));
			q.put("buyvol" + i, (double) (vol * (6 - i) + 7 * i));
			q.put("sellvol" + i, (double) (vol * (5 + i) + 3 * i));
		}
		q.put("currentbuy", q.getDoubleValue("buyprice1"));
		q.put("currentsell", q.getDoubleValue("sellprice1"));
		q.put("assistnowprice", price);
		q.put("uplimitratio", limitRatio(s));
		return ok().fluentPut("data", q);
	}

	private static double limitRatio(JSONObject s) {
		return s.getString("stockno").startsWith("300") ? 0.2 : 0.1;
	}

	private List<JSONObject> news(String kind, int newstype, String stockno, int themeid) {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (Object o : data.getJSONArray("news")) {
			JSONObject n = (JSONObject) o;
			if ((kind == null || kind.equals(n.getString("kind"))) && (newstype < 0 || n.getIntValue("newstype") == newstype)
					&& (stockno == null || stockno.equals(n.getString("stockno")))
					&& (themeid <= 0 || n.getIntValue("themeid") == themeid)) {
				l.add(newsItem(n));
			}
		}
		Collections.sort(l, new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				return b.getString("createdtime").compareTo(a.getString("createdtime"));
			}
		});
		return l;
	}

	private JSONObject newsItem(JSONObject n) {
		JSONObject o = new JSONObject(true);
		o.putAll(n);
		o.put("newsid", n.getIntValue("id"));
		o.put("time", n.getString("createdtime"));
		return o;
	}

	private JSONObject stockNews(Call c) {
		String no = c.s("stockno");
		JSONObject s = stock(no);
		List<JSONObject> l = no.isEmpty() ? news("market", c.i("newstype", 0), null, 0)
				: news("stock", c.i("newstype", 0), s == null ? no : s.getString("stockno"), 0);
		JSONObject r = ok();
		r.put("data", byPage(l, c.i("pageno", 1), c.i("pagesize", 10), r, true));
		return r;
	}

	private JSONObject marketNews(Call c) {
		JSONObject r = ok();
		r.put("data", byPage(news("market", c.i("newstype", 0), null, 0), c.i("pageno", 1), c.i("pagesize", 10), r, true));
		return r;
	}

	private JSONObject themeStockNews(Call c) {
		JSONObject s = stock(c.s("stockno"));
		int themeid = c.i("themeid", 0);
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (Object o : data.getJSONArray("themes")) {
			JSONObject t = (JSONObject) o;
			if ((themeid > 0 && t.getIntValue("id") == themeid) || (s != null && t.getJSONArray("stocks").contains(s.getString("stockno")))) {
				for (JSONObject n : news(null, -1, null, t.getIntValue("id"))) {
					l.add(new JSONObject(true).fluentPut("id", t.getIntValue("id")).fluentPut("name", t.getString("name"))
							.fluentPut("imgurl", t.getString("imgurl")).fluentPut("newsid", n.getIntValue("id"))
							.fluentPut("title", n.getString("title")).fluentPut("time", n.getString("createdtime")));
				}
			}
		}
		JSONObject r = ok();
		r.put("themes", byPage(l, c.i("pageindex", 1), c.i("pagesize", 10), r, false));
		return r;
	}

	private JSONObject wlReport(Call c) {
		JSONObject s = stock(c.s("stockno"));
		JSONObject r = ok().fluentPut("megapoolid", 0).fluentPut("stockbright", "").fluentPut("patternbright", "")
				.fluentPut("hasmore", false).fluentPut("data", new JSONArray());
		if (s == null || !s.containsKey("bright")) {
			return r.fluentPut("status", NO_DATA);
		}
		// the id stockbright reads: the stock's place in the pool
		r.put("megapoolid", stockList().indexOf(s) + 1);
		r.put("stockbright", s.getJSONObject("bright").getString("stockbrightt"));
		r.put("patternbright", s.getJSONObject("bright").getString("patternbright"));
		r.put("data", byPage(news("stock", 2, s.getString("stockno"), 0), c.i("pageno", 1), c.i("pagesize", 10), r, true));
		return r;
	}

	/** A pool stock by its pool id (its place in data.json, from 1) or its number. */
	private JSONObject poolStock(String idOrNo) {
		List<JSONObject> l = stockList();
		for (int i = 0; i < l.size(); i++) {
			if (String.valueOf(i + 1).equals(idOrNo) || l.get(i).getString("stockno").equals(idOrNo)) {
				return l.get(i);
			}
		}
		return stock(idOrNo);
	}

	private JSONObject stockBright(Call c) {
		JSONObject s = poolStock(c.s("id").isEmpty() ? c.s("stockno") : c.s("id"));
		if (s == null || !s.containsKey("bright")) {
			return status(NO_DATA);
		}
		return ok().fluentPut("data", s.getJSONObject("bright"));
	}

	private JSONObject stockDetail(Call c) {
		JSONObject s = poolStock(c.s("stockno"));
		if (s == null || !s.containsKey("zhuxianid")) {
			return status(NO_DATA);
		}
		JSONObject z = zhuxian(s.getIntValue("zhuxianid"));
		JSONArray operate = operations(s.getString("stockno"));
		JSONObject q = quote(s, c.user);
		q.put("id", stockList().indexOf(s) + 1);
		q.put("stockbright", s.getJSONObject("bright").getString("stockbrightt"));
		q.put("stockbrighttitle", s.getString("stockname") + "亮点");
		q.put("patternbright", s.getJSONObject("bright").getString("patternbright"));
		Set<Integer> traders = new HashSet<Integer>();
		for (Object o : operate) {
			traders.add(((JSONObject) o).getIntValue("fundid"));
		}
		JSONObject r = ok();
		r.put("fundcount", traders.size());
		r.put("fundname", operate.isEmpty() ? "" : operate.getJSONObject(0).getString("fundname"));
		r.put("operatetime", operate.size());
		r.put("profitrate", q.getDoubleValue("allrise"));
		r.put("zhuxianid", z.getIntValue("id"));
		r.put("zhuxianname", z.getString("name"));
		r.put("zhuxiansummary", z.getString("summary"));
		r.put("data", q);
		List<JSONObject> reports = news("stock", 2, s.getString("stockno"), 0);
		JSONObject report = reports.isEmpty() ? new JSONObject().fluentPut("id", 0).fluentPut("imgurl", "").fluentPut("title", "") : reports.get(0);
		r.put("stockreport", new JSONObject(true).fluentPut("id", report.getIntValue("id")).fluentPut("imgurl", report.getString("imgurl"))
				.fluentPut("recontent", report.getString("title")).fluentPut("thumburl", report.getString("imgurl")));
		r.put("operate", operate);
		r.put("scorenotice", "");
		return r;
	}

	/** The trades of all traders in one stock, newest first. */
	private JSONArray operations(String stockno) {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject t : allTrades(null)) {
			if (t.getString("stockno").equals(stockno)) {
				l.add(t);
			}
		}
		return new JSONArray(new ArrayList<Object>(l));
	}

	// ------------------------------------------------------------------ own stocks

	private JSONObject selfStockList(Call c) {
		if (c.user == null) {
			return status(NOT_LOGGED_IN);
		}
		JSONArray list = new JSONArray();
		double sum = 0, max = 0, min = 0;
		for (SelfStock own : c.user.selfStocks) {
			JSONObject q = quote(stock(own.stockno), c.user);
			q.put("enterdate", own.date);
			list.add(q);
			double r = q.getDoubleValue("upratio");
			sum += r;
			max = list.size() == 1 ? r : Math.max(max, r);
			min = list.size() == 1 ? r : Math.min(min, r);
		}
		JSONArray profile = new JSONArray();
		profile.add(new JSONObject(true).fluentPut("type", 1).fluentPut("avgprofile", list.isEmpty() ? 0.0 : r4(sum / list.size()))
				.fluentPut("maxprofile", max).fluentPut("minprofile", min));
		task(c.user, "selfstocklist");
		return ok().fluentPut("data", new JSONObject(true).fluentPut("lststockinfo", list).fluentPut("lstapistockprofile", profile));
	}

	private JSONObject addSelfStock(Call c) {
		JSONObject r = ok().fluentPut("selfstockid", "0").fluentPut("scorenotice", "");
		if (c.user == null) {
			return r.fluentPut("status", NOT_LOGGED_IN);
		}
		JSONObject s = stock(c.s("stockno"));
		if (s == null) {
			return r.fluentPut("status", FAILED).fluentPut("message", "股票代码不存在");
		}
		String no = s.getString("stockno");
		if (c.user.selfStock(no) != null) {
			return r.fluentPut("status", EXISTS).fluentPut("selfstockid", String.valueOf(c.user.selfStock(no).id));
		}
		SelfStock own = new SelfStock();
		own.id = nextId++;
		own.stockno = no;
		own.date = now();
		c.user.selfStocks.add(own);
		return r.fluentPut("selfstockid", String.valueOf(own.id)).fluentPut("scorenotice", task(c.user, "addselfstock"));
	}

	private JSONObject delSelfStock(Call c) {
		if (c.user == null) {
			return status(NOT_LOGGED_IN);
		}
		SelfStock own = c.user.selfStockById(c.i("id", -1));
		if (own == null) {
			own = c.user.selfStock(c.s("stockno"));
		}
		if (own == null) {
			return fail(FAILED, "该股票不在自选股中");
		}
		c.user.selfStocks.remove(own);
		return ok();
	}

	private JSONObject remindSelfStock(Call c) {
		SelfStock own = c.user == null ? null : c.user.selfStockById(c.i("id", -1));
		JSONObject d = new JSONObject(true).fluentPut("id", c.i("id", 0)).fluentPut("customerid", c.user == null ? 0 : c.user.id)
				.fluentPut("stockno", own == null ? "" : own.stockno).fluentPut("highprice", 0.0).fluentPut("highwarn", false)
				.fluentPut("lowprice", 0.0).fluentPut("lowwarn", false).fluentPut("pricechangeratio", 0.0).fluentPut("pcrwarn", false)
				.fluentPut("noticewarn", false).fluentPut("reportwarn", false);
		if (own != null && own.alert != null) {
			d.putAll(own.alert);
		}
		return (own == null ? status(c.user == null ? NOT_LOGGED_IN : NO_DATA) : ok()).fluentPut("data", d);
	}

	private JSONObject warmSelfStock(Call c) {
		if (c.user == null) {
			return status(NOT_LOGGED_IN);
		}
		SelfStock own = c.user.selfStockById(c.i("id", -1));
		if (own == null) {
			return fail(FAILED, "该股票不在自选股中");
		}
		JSONObject alert = new JSONObject(true);
		alert.put("highprice", c.d("highprice"));
		alert.put("highwarn", c.b("highwarn"));
		alert.put("lowprice", c.d("lowprice"));
		alert.put("lowwarn", c.b("lowwarn"));
		alert.put("pricechangeratio", c.d("pricechangeratio"));
		alert.put("pcrwarn", c.b("pcrwarn"));
		alert.put("noticewarn", c.b("noticewarn"));
		alert.put("reportwarn", c.b("reportwarn"));
		boolean any = alert.getBooleanValue("highwarn") || alert.getBooleanValue("lowwarn") || alert.getBooleanValue("pcrwarn")
				|| alert.getBooleanValue("noticewarn") || alert.getBooleanValue("reportwarn");
		own.alert = any ? alert : null;
		return ok();
	}

	// ------------------------------------------------------------------ traders

	private List<JSONObject> funds() {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (Object o : data.getJSONArray("funds")) {
			l.add((JSONObject) o);
		}
		return l;
	}

	private JSONObject fund(int id) {
		for (JSONObject f : funds()) {
			if (f.getIntValue("fundid") == id) {
				return f;
			}
		}
		return null;
	}

	/** The trades of one trader (null: all), newest first, as the app's trade beans read them. */
	private List<JSONObject> allTrades(JSONObject only) {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject f : only == null ? funds() : Collections.singletonList(only)) {
			for (Object o : f.getJSONArray("trades")) {
				JSONObject t = (JSONObject) o;
				JSONObject x = new JSONObject(true);
				x.put("id", t.getIntValue("id"));
				x.put("fundid", f.getIntValue("fundid"));
				x.put("fundname", f.getString("fundname"));
				x.put("stockno", t.getString("stockno"));
				x.put("stockname", t.getString("stockname"));
				x.put("tradetype", t.getIntValue("tradetype"));
				x.put("tradecount", t.getIntValue("count"));
				x.put("tradeprice", t.getDoubleValue("price"));
				x.put("price", t.getDoubleValue("price"));
				x.put("tradedtime", t.getString("time"));
				x.put("tradetime", t.getString("time"));
				double now = stock(t.getString("stockno")).getDoubleValue("price");
				x.put("profitrate", t.getIntValue("tradetype") == 1 ? r4(now / t.getDoubleValue("price") - 1) : 0.0);
				l.add(x);
			}
		}
		Collections.sort(l, new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				return b.getString("tradetime").compareTo(a.getString("tradetime"));
			}
		});
		return l;
	}

	private JSONObject profitRankList(Call c) {
		JSONObject season = lastSeason(funds().get(0));
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject f : funds()) {
			JSONObject last = allTrades(f).get(0);
			JSONObject x = new JSONObject(true);
			x.put("fundid", f.getIntValue("fundid"));
			x.put("fundname", f.getString("fundname"));
			x.put("fundtype", f.getIntValue("fundtype"));
			x.put("issubscribe", subscribed(c.user, f));
			x.put("newtradedstockno", last.getString("stockno"));
			x.put("newtradedstockname", last.getString("stockname"));
			x.put("newtradedtime", last.getString("tradetime"));
			x.put("newtradedtype", last.getIntValue("tradetype"));
			x.put("tradeprice", last.getDoubleValue("tradeprice"));
			// the rate of the current period: the rows label it 本期收益, as the trader's page does
			x.put("profitrate", f.getDoubleValue("profitrate"));
			boolean empty = f.getJSONArray("holds").isEmpty();
			x.put("isempty", empty ? 1 : 0);
			x.put("stockstate", empty ? "空仓" : "持仓");
			x.put("upratio", quote(stock(last.getString("stockno")), null).getDoubleValue("upratio"));
			l.add(x);
		}
		Collections.sort(l, new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				return Double.compare(b.getDoubleValue("profitrate"), a.getDoubleValue("profitrate"));
			}
		});
		return ok().fluentPut("season", season.getIntValue("season")).fluentPut("startdate", season.getString("startdate"))
				.fluentPut("enddate", season.getString("enddate")).fluentPut("data", l);
	}

	private static JSONObject lastSeason(JSONObject f) {
		JSONArray s = f.getJSONArray("seasons");
		return s.getJSONObject(s.size() - 1);
	}

	/** A trader's figures, without its trade lists. */
	private JSONObject fundSummary(JSONObject f, Account user) {
		JSONObject x = new JSONObject(true);
		for (Map.Entry<String, Object> e : f.entrySet()) {
			if (!(e.getValue() instanceof JSONArray)) {
				x.put(e.getKey(), e.getValue());
			}
		}
		x.put("issubscribe", subscribed(user, f));
		return x;
	}

	private JSONObject allFundData(Call c) {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject f : funds()) {
			l.add(fundSummary(f, c.user));
		}
		if (c.i("sorttype", 1) == 1) {
			Collections.sort(l, new Comparator<JSONObject>() {
				@Override
				public int compare(JSONObject a, JSONObject b) {
					return a.getIntValue("ranking") - b.getIntValue("ranking");
				}
			});
		}
		return ok().fluentPut("data", l);
	}

	private JSONObject fundDetail(Call c) {
		JSONObject f = fund(c.i("fundid", 0));
		if (f == null) {
			return status(NO_DATA);
		}
		// each holding at today's price: the page shows its day's change (upratio) as a percent number
		// and the holding's profit (profitrate) as a fraction
		JSONArray holds = new JSONArray();
		for (Object o : f.getJSONArray("holds")) {
			JSONObject h = new JSONObject(true).fluentPutAll((JSONObject) o);
			JSONObject q = quote(stock(h.getString("stockno")), c.user);
			h.put("nowprice", q.getDoubleValue("price"));
			h.put("upratio", r2(q.getDoubleValue("upratio") * 100));
			h.put("profitrate", r4(q.getDoubleValue("price") / h.getDoubleValue("price") - 1));
			holds.add(h);
		}
		return ok().fluentPutAll(fundSummary(f, c.user)).fluentPut("hold", holds)
				.fluentPut("operatestock", f.getJSONArray("operatestock"));
	}

	private JSONObject fundPart(Call c, String key) {
		JSONObject f = fund(c.i("fundid", 0));
		return f == null ? status(NO_DATA).fluentPut("data", new JSONArray()) : ok().fluentPut("data", f.getJSONArray(key));
	}

	private JSONObject fundData(Call c) {
		JSONObject f = fund(c.i("fundid", 0));
		return f == null ? status(NO_DATA) : ok().fluentPutAll(fundSummary(f, c.user));
	}

	private JSONObject fundDataList(Call c) {
		JSONObject f = fund(c.i("fundid", 0));
		if (f == null) {
			return status(NO_DATA).fluentPut("hasmore", false).fluentPut("data", new JSONArray());
		}
		List<Object> seasons = new ArrayList<Object>(f.getJSONArray("seasons"));
		Collections.reverse(seasons);
		return ok().fluentPut("hasmore", false).fluentPut("data", seasons);
	}

	private JSONObject historyOperator(Call c) {
		JSONObject f = fund(c.i("fundid", 0));
		JSONObject r = ok().fluentPut("profitrate", 0.0).fluentPut("startdate", "").fluentPut("enddate", "").fluentPut("data", new JSONArray());
		if (f == null) {
			return r.fluentPut("status", NO_DATA);
		}
		// the season asked for (its number; the last one when unknown): the trades closed in it
		JSONObject season = lastSeason(f);
		for (Object o : f.getJSONArray("seasons")) {
			season = ((JSONObject) o).getIntValue("season") == c.i("season", -1) ? (JSONObject) o : season;
		}
		JSONArray ops = new JSONArray();
		for (Object o : f.getJSONArray("operatestock")) {
			JSONObject op = (JSONObject) o;
			JSONArray closed = new JSONArray();
			double rate = 0;
			for (Object d : op.getJSONArray("detail")) {
				String out = ((JSONObject) d).getString("outtime");
				if (out.compareTo(season.getString("startdate")) >= 0 && out.compareTo(season.getString("enddate")) <= 0) {
					closed.add(d);
					rate += ((JSONObject) d).getDoubleValue("profitrate");
				}
			}
			if (!closed.isEmpty()) {
				ops.add(new JSONObject(true).fluentPut("stockno", op.getString("stockno")).fluentPut("stockname", op.getString("stockname"))
						.fluentPut("numoffundop", closed.size()).fluentPut("profitrate", r4(rate)).fluentPut("operate", closed));
			}
		}
		return r.fluentPut("profitrate", season.getDoubleValue("profitrate")).fluentPut("startdate", season.getString("startdate"))
				.fluentPut("enddate", season.getString("enddate")).fluentPut("data", ops);
	}

	private boolean subscribed(Account user, JSONObject f) {
		return user != null && user.subscriptions.contains(f.getIntValue("fundid"));
	}

	private List<JSONObject> subscribedTrades(Account user) {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject t : allTrades(null)) {
			if (user != null && user.subscriptions.contains(t.getIntValue("fundid"))) {
				l.add(t);
			}
		}
		return l;
	}

	private JSONObject myFundInfo(Call c) {
		if (c.user == null) {
			return status(NOT_LOGGED_IN);
		}
		JSONArray mine = new JSONArray();
		for (int id : c.user.subscriptions) {
			JSONObject f = fund(id);
			mine.add(new JSONObject(true).fluentPut("fundid", id).fluentPut("fundname", f.getString("fundname"))
					.fluentPut("profitrate", f.getDoubleValue("profitrate")).fluentPut("trades", allTrades(f)));
		}
		JSONObject r = ok().fluentPut("starttime", c.user.subscribeTime.isEmpty() ? now() : c.user.subscribeTime)
				.fluentPut("endtime", time(c.user.serviceEnd)).fluentPut("nowtime", now()).fluentPut("myfunds", mine);
		r.put("data", byMinid(subscribedTrades(c.user), "id", c.i("minid", 0), c.i("pagesize", 20), r, true));
		return r;
	}

	private JSONObject tradeList(Call c) {
		if (c.user == null) {
			return status(NOT_LOGGED_IN);
		}
		List<JSONObject> trades = subscribedTrades(c.user);
		JSONObject r = ok().fluentPut("subscribefunds", new ArrayList<Integer>(c.user.subscriptions))
				.fluentPut("subscribetradecount", trades.size());
		r.put("data", byMinid(trades, "id", c.i("minid", 0), c.i("pagesize", 20), r, true));
		return r;
	}

	/** The stocks the traders hold, each with the trades in it. */
	private JSONObject stockHold() {
		Map<String, JSONObject> held = new LinkedHashMap<String, JSONObject>();
		for (JSONObject f : funds()) {
			for (Object o : f.getJSONArray("holds")) {
				String no = ((JSONObject) o).getString("stockno");
				if (!held.containsKey(no)) {
					JSONObject s = stock(no);
					JSONObject q = quote(s, null);
					JSONObject z = zhuxian(s.getIntValue("zhuxianid"));
					held.put(no, new JSONObject(true).fluentPut("stockno", no).fluentPut("stockname", s.getString("stockname"))
							// 持仓个股 shows this change as a percent number (Util.dealPercentFont4)
							.fluentPut("currentprice", q.getDoubleValue("price")).fluentPut("pricechageratio", r2(q.getDoubleValue("upratio") * 100))
							.fluentPut("pricechage", q.getDoubleValue("pricechange"))
							.fluentPut("birghtpoint", s.getJSONObject("bright").getString("stockbrightt"))
							.fluentPut("zhuxianid", z.getIntValue("id")).fluentPut("zhuxianname", z.getString("name"))
							.fluentPut("numoffund", 0).fluentPut("numoffundop", 0).fluentPut("operate", operations(no)));
				}
				JSONObject h = held.get(no);
				h.put("numoffund", h.getIntValue("numoffund") + 1);
				h.put("numoffundop", h.getJSONArray("operate").size());
			}
		}
		return ok().fluentPut("data", new ArrayList<JSONObject>(held.values()));
	}

	private JSONObject subscribe(Call c) {
		JSONObject r = ok().fluentPut("failedtype", 0).fluentPut("failedmsg", "").fluentPut("scorenotice", "");
		if (c.user == null) {
			return r.fluentPut("status", NOT_LOGGED_IN);
		}
		if (System.currentTimeMillis() >= c.user.serviceEnd) {
			return r.fluentPut("status", FAILED).fluentPut("failedtype", 6).fluentPut("failedmsg", EXPIRED);
		}
		Set<Integer> ids = new java.util.LinkedHashSet<Integer>();
		for (String id : c.s("user.ids").split(",")) {
			if (!id.trim().isEmpty()) {
				JSONObject f = fund(Integer.parseInt(id.trim()));
				if (f == null) {
					return r.fluentPut("status", FAILED).fluentPut("failedtype", 1).fluentPut("failedmsg", "操盘手不存在");
				}
				ids.add(f.getIntValue("fundid"));
			}
		}
		Set<Integer> after = new java.util.LinkedHashSet<Integer>(c.user.subscriptions);
		after.addAll(ids);
		if (ids.isEmpty() || after.size() > 2) {
			return r.fluentPut("status", FAILED).fluentPut("failedtype", 1).fluentPut("failedmsg", "最多只能同时订阅2位操盘手");
		}
		c.user.subscriptions.addAll(ids);
		if (c.user.subscribeTime.isEmpty()) {
			c.user.subscribeTime = now();
		}
		return r.fluentPut("scorenotice", task(c.user, "subscribe"));
	}

	private JSONObject repealSubscribe(Call c) {
		JSONObject r = ok().fluentPut("failedmsg", "");
		if (c.user == null) {
			return r.fluentPut("status", NOT_LOGGED_IN);
		}
		List<Integer> ids = new ArrayList<Integer>();
		for (String id : c.s("user.ids").split(",")) {
			if (!id.trim().isEmpty()) {
				if (!c.user.subscriptions.contains(Integer.parseInt(id.trim()))) {
					return r.fluentPut("status", FAILED).fluentPut("failedmsg", "您没有订阅该操盘手");
				}
				ids.add(Integer.parseInt(id.trim()));
			}
		}
		c.user.subscriptions.removeAll(ids);
		return r;
	}

	private JSONArray impressions(int fundid) {
		JSONArray l = impressions.get(String.valueOf(fundid));
		if (l == null) {
			JSONObject f = fund(fundid);
			l = new JSONArray();
			if (f != null) {
				for (Object o : f.getJSONArray("impressions")) {
					l.add(new JSONObject(true).fluentPutAll((JSONObject) o));
				}
			}
			impressions.put(String.valueOf(fundid), l);
		}
		return l;
	}

	/** praiseimpression: impressionid is an impression's id or name; a new name adds it. */
	private JSONObject praiseImpression(Call c) {
		if (c.user == null) {
			return status(NOT_LOGGED_IN);
		}
		int fundid = c.i("fundid", 0);
		if (fund(fundid) == null) {
			return fail(FAILED, "操盘手不存在");
		}
		String key = c.s("impressionid");
		JSONArray list = impressions(fundid);
		JSONObject hit = null;
		for (Object o : list) {
			JSONObject i = (JSONObject) o;
			if (i.getString("impressionid").equals(key) || i.getString("impressionname").equals(key)) {
				hit = i;
			}
		}
		if (hit == null) {
			if (key.isEmpty()) {
				return fail(FAILED, "印象不能为空");
			}
			hit = new JSONObject(true).fluentPut("impressionid", nextId++).fluentPut("impressionname", key).fluentPut("praisecount", 0);
			list.add(hit);
		}
		if (!c.user.praised.add("impression:" + hit.getString("impressionid"))) {
			return fail(EXISTS, "您已经评价过了");
		}
		hit.put("praisecount", hit.getIntValue("praisecount") + 1);
		return ok();
	}

	// ------------------------------------------------------------------ pool, logic lines, comments

	private JSONObject zhuxian(int id) {
		for (Object o : data.getJSONArray("zhuxian")) {
			if (((JSONObject) o).getIntValue("id") == id) {
				return (JSONObject) o;
			}
		}
		return null;
	}

	private JSONObject poolStockList(Call c) {
		JSONObject r = ok().fluentPut("failedmsg", "").fluentPut("failedtype", 0);
		int zx = c.i("zhuxianid", 0);
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject s : stockList()) {
			if (zx > 0 && s.getIntValue("zhuxianid") != zx) {
				continue;
			}
			JSONObject q = quote(s, c.user);
			JSONArray operate = operations(s.getString("stockno"));
			q.put("id", stockList().indexOf(s) + 1);
			q.put("intime", s.getString("intime"));
			q.put("zhuxian", zhuxian(s.getIntValue("zhuxianid")).getString("name"));
			q.put("zhuxianid", s.getIntValue("zhuxianid"));
			q.put("fundname", operate.isEmpty() ? "" : operate.getJSONObject(0).getString("fundname"));
			q.put("operatetime", operate.size());
			q.put("alloperatetime", operate.size());
			boolean hold = false;
			for (JSONObject f : funds()) {
				for (Object h : f.getJSONArray("holds")) {
					hold |= ((JSONObject) h).getString("stockno").equals(s.getString("stockno"));
				}
			}
			q.put("ishold", hold);
			l.add(q);
		}
		// ratioordertype: 1 rise ascending, 2 rise descending (the pool's 涨跌幅 header); else newest first
		final int order = c.i("ratioordertype", 0);
		Collections.sort(l, new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				if (order == 1 || order == 2) {
					int cmp = Double.compare(a.getDoubleValue("pricechageratio"), b.getDoubleValue("pricechageratio"));
					return order == 1 ? cmp : -cmp;
				}
				return b.getString("intime").compareTo(a.getString("intime"));
			}
		});
		if (c.user != null) {
			task(c.user, "stocklist");
		}
		r.put("data", byMinid(l, "id", c.i("minid", 0), c.i("pagesize", 50), r, true));
		return r;
	}

	/** A logic line with its stocks, under the keys of ChooseLogicResponse and the Zhuxian beans. */
	private JSONObject zhuxianItem(JSONObject z) {
		JSONArray stocksOf = new JSONArray();
		for (Object no : z.getJSONArray("stocks")) {
			JSONObject s = stock((String) no);
			JSONObject q = quote(s, null);
			stocksOf.add(new JSONObject(true).fluentPut("stockno", s.getString("stockno")).fluentPut("stockname", s.getString("stockname"))
					.fluentPut("rise", q.getDoubleValue("upratio")).fluentPut("price", q.getDoubleValue("price"))
					.fluentPut("intime", s.getString("intime")));
		}
		return new JSONObject(true).fluentPut("id", z.getIntValue("id")).fluentPut("name", z.getString("name"))
				.fluentPut("title", z.getString("name")).fluentPut("summary", z.getString("summary"))
				.fluentPut("content", z.getString("content")).fluentPut("imgurl", z.getString("imgurl"))
				.fluentPut("stockname", stocksOf.getJSONObject(0).getString("stockname")).fluentPut("stockcount", stocksOf.size())
				.fluentPut("isattach", false).fluentPut("stocks", stocksOf);
	}

	private JSONObject zhuxianInfo(Call c) {
		JSONArray l = new JSONArray();
		for (Object o : data.getJSONArray("zhuxian")) {
			l.add(zhuxianItem((JSONObject) o));
		}
		return ok().fluentPut("describe", "当前市场的主线逻辑").fluentPut("hotdata", l.subList(0, Math.min(2, l.size())))
				.fluentPut("data", l);
	}

	private JSONObject hotZhuxian() {
		return ok().fluentPut("hotdata", zhuxianInfo(null).getJSONArray("data"));
	}

	private JSONObject zhuxianContent(Call c) {
		JSONObject z = zhuxian(c.i("zhuxianid", 0));
		if (z == null) {
			return status(NO_DATA);
		}
		// the line's stocks with their day's change as a percent number (the grid's Util.dealPercentWithSign2);
		// zhuxianinfo keeps the fraction its reader multiplies by 100
		JSONArray stocksOf = zhuxianItem(z).getJSONArray("stocks");
		for (Object o : stocksOf) {
			((JSONObject) o).put("rise", r2(((JSONObject) o).getDoubleValue("rise") * 100));
		}
		return ok().fluentPut("id", z.getIntValue("id")).fluentPut("content", z.getString("content"))
				.fluentPut("operatedtime", z.getString("operatedtime")).fluentPut("zhuxianname", z.getString("name"))
				.fluentPut("addstockcount", commentsOf(4, z.getString("id")).size())
				.fluentPut("addlogiccount", commentsOf(3, z.getString("id")).size()).fluentPut("data", stocksOf);
	}

	private JSONObject topComment(Call c) {
		String name = c.s("zhuxianname");
		JSONArray l = new JSONArray();
		for (Object o : data.getJSONArray("topcomments")) {
			JSONObject t = (JSONObject) o;
			JSONObject z = zhuxian(t.getIntValue("zhuxianid"));
			if (name.isEmpty() || (z != null && z.getString("name").equals(name))) {
				l.add(t);
			}
		}
		return ok().fluentPut("data", l);
	}

	private JSONObject introduction(Call c) {
		String text = data.getJSONObject("introduction").getString(c.s("type"));
		return text == null ? status(NO_DATA) : ok().fluentPut("data", new JSONObject().fluentPut("content", text));
	}

	private List<Comment> commentsOf(int objecttype, String objectid) {
		List<Comment> l = new ArrayList<Comment>();
		for (int i = comments.size() - 1; i >= 0; i--) {
			Comment cm = comments.get(i);
			if (cm.objecttype == objecttype && cm.objectid.equals(objectid)) {
				l.add(cm);
			}
		}
		return l;
	}

	private JSONObject commentJson(Comment cm, Account viewer) {
		JSONObject s = stock(cm.extracom);
		int replies = 0;
		for (Comment x : comments) {
			replies += x.replyid == cm.id ? 1 : 0;
		}
		return new JSONObject(true).fluentPut("commentid", cm.id).fluentPut("id", cm.id).fluentPut("commentdate", cm.date)
				.fluentPut("time", cm.date).fluentPut("comment", cm.comment).fluentPut("replycomment", cm.replycomment)
				.fluentPut("likecount", cm.likes.size()).fluentPut("didlike", viewer != null && cm.likes.contains(viewer.id) ? 1 : 0)
				.fluentPut("haspraise", viewer != null && cm.likes.contains(viewer.id) ? 1 : 0)
				.fluentPut("author", cm.author.alias).fluentPut("authorheadimg", cm.author.headimgurl)
				.fluentPut("stockno", s == null ? "" : s.getString("stockno")).fluentPut("stockname", s == null ? "" : s.getString("stockname"))
				.fluentPut("impression", cm.objecttype == 1 ? cm.extracom : "").fluentPut("commentcount", replies).fluentPut("title", "");
	}

	private JSONObject allComments(Call c) {
		List<Comment> all = commentsOf(c.i("objecttype", 0), c.s("objectid"));
		List<JSONObject> l = new ArrayList<JSONObject>();
		Set<Integer> people = new HashSet<Integer>();
		for (Comment cm : all) {
			if (cm.objecttype == 6 && cm.replyid != 0) {
				continue; // a theme's replies are listed under their comment (newscommentlist)
			}
			l.add(commentJson(cm, c.user));
			people.add(cm.author.id);
		}
		int minid = c.i("minid", 0);
		JSONObject r = (all.isEmpty() && minid == 0 ? status(NO_DATA) : ok()).fluentPut("commentcount", all.size())
				.fluentPut("peoples", people.size());
		r.put("comments", byMinid(l, "commentid", minid, c.i("pagesize", 20), r, false));
		return r;
	}

	private JSONObject postComment(Call c) {
		JSONObject r = ok().fluentPut("data", data.getJSONObject("texts").getString("comment")).fluentPut("scorenotice", "");
		if (c.user == null) {
			return r.fluentPut("status", NOT_LOGGED_IN).fluentPut("data", "请先登录");
		}
		if (c.s("comment").trim().isEmpty()) {
			return r.fluentPut("status", FAILED).fluentPut("data", "评论内容不能为空");
		}
		Comment cm = new Comment();
		cm.id = nextId++;
		cm.objecttype = c.i("objecttype", 0);
		cm.objectid = c.s("objectid");
		cm.replyid = c.i("replyid", 0);
		cm.comment = c.s("comment");
		cm.replycomment = c.s("replycomment");
		cm.extracom = c.s("extracom");
		cm.author = c.user;
		cm.date = now();
		comments.add(cm);
		return r.fluentPut("commentid", cm.id).fluentPut("scorenotice", task(c.user, "postcomment"));
	}

	private JSONObject praiseComment(Call c) {
		if (c.user == null) {
			return status(NOT_LOGGED_IN);
		}
		for (Comment cm : comments) {
			if (cm.id == c.i("commentid", -1)) {
				return cm.likes.add(c.user.id) ? ok() : fail(EXISTS, "已赞过");
			}
		}
		return fail(FAILED, "评论不存在");
	}

	/**
	 * newscommentlist: the replies under one comment on a theme (commentid), newest first, each
	 * with the chain of replies it answers (soncomment, the one nearest that comment first).
	 */
	private JSONObject newsCommentList(Call c) {
		int root = c.i("commentid", 0);
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (int i = comments.size() - 1; i >= 0; i--) {
			Comment cm = comments.get(i);
			JSONArray sons = new JSONArray();
			boolean under = false;
			for (Comment p = commentById(cm.replyid); p != null && !under; p = commentById(p.replyid)) {
				under = p.id == root;
				if (!under) {
					sons.add(0, new JSONObject(true).fluentPut("comment", p.comment).fluentPut("time", p.date).fluentPut("author", p.author.alias));
				}
			}
			if (under) {
				l.add(commentJson(cm, c.user).fluentPut("soncomment", sons));
			}
		}
		int minid = c.i("pageindex", 0);
		JSONObject r = (l.isEmpty() && minid == 0 ? status(NO_DATA) : ok()).fluentPut("commentnum", l.size());
		r.put("data", byMinid(l, "commentid", minid, c.i("pagesize", 20), r, false));
		return r;
	}

	private Comment commentById(int id) {
		for (Comment cm : comments) {
			if (cm.id == id) {
				return cm;
			}
		}
		return null;
	}

	private JSONObject interactive(Call c) {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (Object o : data.getJSONArray("topics")) {
			JSONObject t = new JSONObject(true).fluentPutAll((JSONObject) o);
			t.put("discusscount", commentsOf(5, t.getString("topicid")).size());
			l.add(t);
		}
		JSONObject r = ok();
		r.put("topic", byMinid(l, "topicid", c.i("minid", 0), c.i("pagesize", 20), r, false));
		return r;
	}

	// ------------------------------------------------------------------ themes

	private List<JSONObject> themes() {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (Object o : data.getJSONArray("themes")) {
			l.add((JSONObject) o);
		}
		return l;
	}

	private JSONObject theme(int id) {
		for (JSONObject t : themes()) {
			if (t.getIntValue("id") == id) {
				return t;
			}
		}
		return null;
	}

	private JSONObject themeItem(JSONObject t, Account user) {
		JSONArray names = new JSONArray();
		for (Object no : t.getJSONArray("stocks")) {
			names.add(stock((String) no).getString("stockname"));
		}
		return new JSONObject(true).fluentPut("id", t.getIntValue("id")).fluentPut("name", t.getString("name"))
				.fluentPut("imgurl", t.getString("imgurl")).fluentPut("attention", t.getString("attention"))
				.fluentPut("avgupratio", t.getDoubleValue("avgupratio"))
				.fluentPut("hasmonitor", user != null && user.monitors.contains(t.getIntValue("id")) ? 1 : 0).fluentPut("stocks", names);
	}

	private JSONObject themeIndex(Call c) {
		JSONArray navs = new JSONArray();
		for (Object o : data.getJSONArray("navs")) {
			JSONObject n = new JSONObject(true).fluentPutAll((JSONObject) o);
			n.put("commentcount", commentsOf(6, n.getString("themeid")).size());
			navs.add(n);
		}
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject n : news("theme", -1, null, 0)) {
			JSONObject t = theme(n.getIntValue("themeid"));
			n.put("name", t.getString("name"));
			n.put("stocks", themeItem(t, null).getJSONArray("stocks"));
			l.add(n);
		}
		Collections.sort(l, new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				return b.getIntValue("id") - a.getIntValue("id");
			}
		});
		JSONObject r = ok().fluentPut("navs", navs).fluentPut("headlines", data.getJSONArray("headlines"));
		r.put("news", byMinid(l, "id", c.i("minid", 0), c.i("pagesize", 20), r, false));
		return r;
	}

	private JSONObject themeTypes() {
		JSONArray types = new JSONArray();
		for (JSONObject t : themes()) {
			if (!types.contains(t.getString("type"))) {
				types.add(t.getString("type"));
			}
		}
		types.add(MONITORED);
		return ok().fluentPut("data", types);
	}

	/** Theme types; "我的监控" lists the themes the user monitors (the app points users there). */
	private JSONObject themeTypeDetail(Call c) {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject t : themes()) {
			boolean mine = MONITORED.equals(c.s("typename"));
			if (mine ? c.user != null && c.user.monitors.contains(t.getIntValue("id"))
					: c.s("typename").isEmpty() || t.getString("type").equals(c.s("typename"))) {
				l.add(themeItem(t, c.user));
			}
		}
		// ordertype as ThemeLibaryActivity sends it: 1 attention, 0 average rise, 2 name
		final int order = c.i("ordertype", 1);
		Collections.sort(l, new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				if (order == 2) {
					return a.getString("name").compareTo(b.getString("name"));
				}
				String k = order == 1 ? "attention" : "avgupratio";
				return Double.compare(number(b.getString(k)), number(a.getString(k)));
			}
		});
		JSONObject r = ok();
		r.put("data", byPage(l, c.i("pageindex", 1), c.i("pagesize", 20), r, false));
		return r.getJSONArray("data").isEmpty() ? r.fluentPut("status", NO_DATA) : r;
	}

	static final String MONITORED = "我的监控";

	/** "12.6万" → 126000, "0.004" → 0.004. */
	static double number(String s) {
		return s.endsWith("万") ? Double.parseDouble(s.substring(0, s.length() - 1)) * 10000 : Double.parseDouble(s);
	}

	private JSONObject themeDetail(Call c) {
		JSONObject t = theme(c.i("themeid", 0));
		JSONObject r = ok().fluentPut("name", "").fluentPut("attention", "").fluentPut("praiserate", 0.0).fluentPut("opposerate", 0.0)
				.fluentPut("avgupratio", 0.0).fluentPut("drivelogic", "").fluentPut("hasmonitor", 0)
				.fluentPut("beyondstocks", new JSONArray()).fluentPut("data", new JSONObject());
		if (t == null) {
			return r.fluentPut("status", NO_DATA);
		}
		for (String k : new String[] { "name", "attention", "praiserate", "opposerate", "avgupratio", "drivelogic", "beyondstocks" }) {
			r.put(k, t.get(k));
		}
		// the data's rates stand for 100 earlier votes; users' votes are added to them
		Integer up = praises.get("vote:" + t.getIntValue("id") + ":0"), down = praises.get("vote:" + t.getIntValue("id") + ":1");
		double rise = t.getDoubleValue("praiserate") * 100 + (up == null ? 0 : up), fall = t.getDoubleValue("opposerate") * 100 + (down == null ? 0 : down);
		r.put("praiserate", r4(rise / (rise + fall)));
		r.put("opposerate", r4(fall / (rise + fall)));
		return r.fluentPut("hasmonitor", themeItem(t, c.user).getIntValue("hasmonitor")).fluentPut("data", t.getJSONObject("rises"))
				.fluentPut("stocks", quotes(t.getJSONArray("stocks"), c.user));
	}

	private JSONObject themeStockList(Call c) {
		JSONObject t = theme(c.i("themeid", 0));
		JSONObject r = ok().fluentPut("hasmore", 0).fluentPut("data", new JSONArray());
		if (t == null) {
			return r.fluentPut("status", NO_DATA);
		}
		List<JSONObject> l = new ArrayList<JSONObject>();
		int relevancy = 5;
		for (Object no : t.getJSONArray("stocks")) {
			JSONObject s = stock((String) no);
			List<JSONObject> n = news("stock", 0, s.getString("stockno"), 0);
			l.add(new JSONObject(true).fluentPut("stockno", s.getString("stockno")).fluentPut("stockname", s.getString("stockname"))
					.fluentPut("upratio", r2(quote(s, c.user).getDoubleValue("upratio") * 100)).fluentPut("isgoodstock", s.containsKey("zhuxianid") ? 1 : 0)
					.fluentPut("relevancy", relevancy--).fluentPut("newsid", n.isEmpty() ? 0 : n.get(0).getIntValue("id"))
					.fluentPut("title", n.isEmpty() ? "" : n.get(0).getString("title")));
		}
		if (c.i("ordertype", 0) == 1) {
			Collections.sort(l, new Comparator<JSONObject>() {
				@Override
				public int compare(JSONObject a, JSONObject b) {
					return Double.compare(b.getDoubleValue("upratio"), a.getDoubleValue("upratio"));
				}
			});
		}
		r.put("data", byPage(l, c.i("pageindex", 1), c.i("pagesize", 20), r, false));
		return r;
	}

	/** catalyticnews / themecatalyticnews: a theme's news, or one stock's within it. */
	private JSONObject catalyticNews(Call c) {
		JSONObject s = stock(c.s("stockno"));
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject n : news(null, 0, null, 0)) {
			boolean ofTheme = n.getIntValue("themeid") == c.i("themeid", -1) && c.i("themeid", -1) > 0;
			boolean ofStock = s != null && s.getString("stockno").equals(n.getString("stockno"));
			if (s != null ? ofStock : ofTheme) {
				l.add(n);
			}
		}
		JSONObject r = ok();
		r.put("news", byPage(l, c.i("pageindex", 1), c.i("pagesize", 10), r, false));
		return r;
	}

	private JSONObject searchTheme(Call c) {
		String k = c.s("keyword").trim().toUpperCase();
		JSONArray ts = new JSONArray(), ss = new JSONArray(), ns = new JSONArray();
		if (!k.isEmpty()) {
			for (JSONObject t : themes()) {
				if (t.getString("name").contains(k)) {
					ts.add(themeItem(t, c.user));
				}
			}
			for (JSONObject s : stockList()) {
				if (s.getString("stockno").contains(k) || s.getString("stockname").contains(k) || s.getString("pinyin").startsWith(k)) {
					ss.add(searchStockItem(s, c.user));
				}
			}
			for (JSONObject n : news(null, -1, null, 0)) {
				if (n.getString("title").contains(k)) {
					ns.add(new JSONObject(true).fluentPut("id", n.getString("id")).fluentPut("title", n.getString("title"))
							.fluentPut("summary", n.getString("summary")).fluentPut("time", n.getString("createdtime")));
				}
			}
		}
		return ok().fluentPut("themes", ts).fluentPut("stocks", ss).fluentPut("news", ns);
	}

	private JSONObject searchStockItem(JSONObject s, Account user) {
		JSONArray names = new JSONArray();
		for (JSONObject t : themes()) {
			if (t.getJSONArray("stocks").contains(s.getString("stockno"))) {
				names.add(t.getString("name"));
			}
		}
		return new JSONObject(true).fluentPut("stockno", s.getString("stockno")).fluentPut("stockname", s.getString("stockname"))
				.fluentPut("hasselect", user != null && user.selfStock(s.getString("stockno")) != null ? 1 : 0).fluentPut("themes", names);
	}

	private JSONObject hotThemeStock(Call c) {
		JSONArray ts = new JSONArray(), ss = new JSONArray();
		for (JSONObject t : themes()) {
			ts.add(themeItem(t, c.user));
		}
		for (JSONObject q : sortedQuotes("upratio", true, c.user)) {
			ss.add(searchStockItem(stock(q.getString("stockno")), c.user));
		}
		return ok().fluentPut("hottheme", ts).fluentPut("hotstock", ss);
	}

	/** xdpraiseoppenetrequest: praisetype 0 praise / 1 oppose once; 2 sets a theme's monitor (viewtype 0 on, 1 off). */
	private JSONObject praiseOrOppose(Call c) {
		if (c.user == null) {
			return status(NOT_LOGGED_IN);
		}
		int type = c.i("praisetype", 0);
		int id = c.i("objectid", 0);
		if (type == 2) {
			if (theme(id) == null) {
				return status(FAILED);
			}
			if (c.i("viewtype", 0) == 0) {
				c.user.monitors.add(id);
			} else {
				c.user.monitors.remove(Integer.valueOf(id));
			}
			return ok();
		}
		if (type == 1 && theme(id) != null) {
			// a theme's vote (TiCaiKuActivity): viewtype 0 rise, 1 fall; one vote a user
			if (!c.user.praised.add("vote:" + id)) {
				return status(EXISTS);
			}
			String vote = "vote:" + id + ":" + c.i("viewtype", 0);
			praises.put(vote, praises.containsKey(vote) ? praises.get(vote) + 1 : 1);
			return ok();
		}
		String key = "view" + c.i("viewtype", 0) + ":" + id;
		if (!c.user.praised.add(key)) {
			return status(EXISTS);
		}
		Integer n = praises.get(key + ":" + type);
		praises.put(key + ":" + type, n == null ? 1 : n + 1);
		return ok();
	}

	// ------------------------------------------------------------------ simulated trading

	private JSONObject customerAccount(Call c) {
		if (c.user == null) {
			return status(NOT_LOGGED_IN);
		}
		Sim sim = c.user.sim;
		double market = 0, frozen = 0;
		JSONArray holds = new JSONArray();
		for (Hold h : sim.holds.values()) {
			double now = stock(h.stockno).getDoubleValue("price");
			market += now * h.amount;
			holds.add(holdJson(h));
		}
		for (Order o : sim.orders) {
			frozen += o.state == 0 && o.deartype == 1 ? o.price * o.amount : 0;
		}
		double total = sim.cash + frozen + market;
		double rate = r4(total / INITIAL_CASH - 1);
		int rank = 1;
		for (Account a : accounts.values()) {
			rank += a != c.user && simRate(a) > rate ? 1 : 0;
		}
		double best = 0;
		for (JSONObject f : funds()) {
			best = Math.max(best, f.getDoubleValue("profitrate"));
		}
		List<JSONObject> follow = subscribedTrades(c.user);
		return ok().fluentPut("customerid", c.user.id).fluentPut("funding", r2(total)).fluentPut("availablefunds", r2(sim.cash))
				.fluentPut("marketvalue", r2(market)).fluentPut("profitrate", rate).fluentPut("randing", rank)
				.fluentPut("startdate", sim.start).fluentPut("exceed", r4(rate - best))
				.fluentPut("followfund", follow.subList(0, Math.min(10, follow.size()))).fluentPut("data", holds)
				.fluentPut("operatestock", new ArrayList<JSONObject>(sim.closed.values()));
	}

	private double simRate(Account a) {
		double total = a.sim.cash;
		for (Hold h : a.sim.holds.values()) {
			total += stock(h.stockno).getDoubleValue("price") * h.amount;
		}
		for (Order o : a.sim.orders) {
			total += o.state == 0 && o.deartype == 1 ? o.price * o.amount : 0;
		}
		return r4(total / INITIAL_CASH - 1);
	}

	private JSONObject holdJson(Hold h) {
		JSONObject s = stock(h.stockno);
		double now = s.getDoubleValue("price");
		return new JSONObject(true).fluentPut("holdid", h.id).fluentPut("stockno", h.stockno).fluentPut("stockname", s.getString("stockname"))
				.fluentPut("startdate", h.start).fluentPut("tradeprice", r2(h.cost)).fluentPut("stockamount", h.amount)
				.fluentPut("maxsellamount", h.amount - h.frozen).fluentPut("nowprice", now)
				.fluentPut("floatprofitrate", r4(now / h.cost - 1));
	}

	private JSONObject maxTradeAmount(Call c) {
		if (c.user == null) {
			return status(NOT_LOGGED_IN).fluentPut("data", 0);
		}
		JSONObject s = stock(c.s("stockno"));
		double price = c.d("price");
		if (s == null) {
			return status(FAILED).fluentPut("data", 0);
		}
		if (c.i("tradetype", 1) == 1) {
			return ok().fluentPut("data", price <= 0 ? 0 : (long) (c.user.sim.cash / price / 100) * 100);
		}
		Hold h = c.user.sim.holds.get(s.getString("stockno"));
		return ok().fluentPut("data", h == null ? 0 : h.amount - h.frozen);
	}

	/**
	 * customermocktrading: tradetype 1 buys, 0 sells, at the limit price given. A buy at or above the
	 * current price (a sale at or below it) is filled at once; otherwise the order stays pending
	 * with its cash (shares) held until cancelorder.
	 */
	private JSONObject mockTrading(Call c) {
		JSONObject r = ok().fluentPut("data", "");
		if (c.user == null) {
			return r.fluentPut("status", NOT_LOGGED_IN).fluentPut("data", "请先登录");
		}
		JSONObject s = stock(c.s("stockno"));
		if (s == null || !s.containsKey("pinyin")) {
			return r.fluentPut("status", FAILED).fluentPut("data", "股票代码不存在");
		}
		Sim sim = c.user.sim;
		String no = s.getString("stockno");
		double price = r2(c.d("price"));
		long count = (long) c.d("count");
		boolean buy = c.i("tradetype", 1) == 1;
		double prec = s.getDoubleValue("prec"), now = s.getDoubleValue("price");
		if (count <= 0 || (buy && count % 100 != 0)) {
			return r.fluentPut("status", FAILED).fluentPut("data", buy ? "买入数量必须是100股的整数倍" : "卖出数量不正确");
		}
		if (price <= 0 || price > r2(prec * (1 + limitRatio(s))) || price < r2(prec * (1 - limitRatio(s)))) {
			return r.fluentPut("status", FAILED).fluentPut("data", "委托价格超出涨跌停范围");
		}
		Order o = new Order();
		o.id = nextId++;
		o.stockno = no;
		o.deartype = buy ? 1 : 0;
		o.price = price;
		o.amount = count;
		o.time = now();
		if (buy) {
			if (price * count > sim.cash + 1e-6) {
				return r.fluentPut("status", FAILED).fluentPut("data", "可用资金不足");
			}
			sim.cash = r2(sim.cash - price * count);
			if (price >= now) {
				fillBuy(sim, o);
			}
		} else {
			Hold h = sim.holds.get(no);
			if (h == null || count > h.amount - h.frozen) {
				return r.fluentPut("status", FAILED).fluentPut("data", "可卖数量不足");
			}
			if (price <= now) {
				fillSale(sim, o);
			} else {
				h.frozen += count;
			}
		}
		sim.orders.add(o);
		return r.fluentPut("data", o.state == 1 ? (buy ? "买入成功" : "卖出成功") : "委托已提交，等待成交");
	}

	private void fillBuy(Sim sim, Order o) {
		Hold h = sim.holds.get(o.stockno);
		if (h == null) {
			h = new Hold();
			h.id = nextId++;
			h.stockno = o.stockno;
			h.start = o.time;
			sim.holds.put(o.stockno, h);
		}
		h.cost = (h.cost * h.amount + o.price * o.amount) / (h.amount + o.amount);
		h.amount += o.amount;
		o.state = 1;
	}

	private void fillSale(Sim sim, Order o) {
		Hold h = sim.holds.get(o.stockno);
		sim.cash = r2(sim.cash + o.price * o.amount);
		h.amount -= o.amount;
		double rate = r4(o.price / h.cost - 1);
		JSONObject op = sim.closed.get(o.stockno);
		if (op == null) {
			op = new JSONObject(true).fluentPut("stockno", o.stockno).fluentPut("stockname", stock(o.stockno).getString("stockname"))
					.fluentPut("count", 0).fluentPut("profitrate", 0.0).fluentPut("detail", new JSONArray());
			sim.closed.put(o.stockno, op);
		}
		op.put("count", op.getIntValue("count") + 1);
		op.put("profitrate", r4(op.getDoubleValue("profitrate") + rate));
		op.getJSONArray("detail").add(new JSONObject(true).fluentPut("intime", h.start).fluentPut("inprice", r2(h.cost))
				.fluentPut("outtime", o.time).fluentPut("outprice", o.price).fluentPut("profitrate", rate));
		if (h.amount == 0) {
			sim.holds.remove(o.stockno);
		}
		o.state = 1;
	}

	private JSONObject stockHolds(Call c) {
		if (c.user == null) {
			return status(NOT_LOGGED_IN);
		}
		JSONArray l = new JSONArray();
		for (Hold h : c.user.sim.holds.values()) {
			l.add(holdJson(h));
		}
		return ok().fluentPut("data", l);
	}

	private JSONObject delegateLogs(Call c) {
		if (c.user == null) {
			return status(NOT_LOGGED_IN);
		}
		JSONObject s = stock(c.s("stockno"));
		JSONArray l = new JSONArray();
		for (int i = c.user.sim.orders.size() - 1; i >= 0; i--) {
			Order o = c.user.sim.orders.get(i);
			if (s == null || s.getString("stockno").equals(o.stockno)) {
				l.add(new JSONObject(true).fluentPut("orderid", o.id).fluentPut("stockno", o.stockno)
						.fluentPut("stockname", stock(o.stockno).getString("stockname")).fluentPut("deartype", o.deartype)
						.fluentPut("price", o.price).fluentPut("amount", o.amount).fluentPut("totalprice", r2(o.price * o.amount))
						.fluentPut("createdtime", o.time).fluentPut("delegattype", o.state));
			}
		}
		return (l.isEmpty() ? status(NO_DATA) : ok()).fluentPut("data", l);
	}

	private JSONObject cancelOrder(Call c) {
		if (c.user == null) {
			return status(NOT_LOGGED_IN);
		}
		Sim sim = c.user.sim;
		for (Order o : sim.orders) {
			if (o.id == c.i("orderid", -1)) {
				if (o.state != 0) {
					return fail(FAILED, "该委托已成交或已取消");
				}
				if (o.deartype == 1) {
					sim.cash = r2(sim.cash + o.price * o.amount);
				} else {
					sim.holds.get(o.stockno).frozen -= o.amount;
				}
				o.state = 2;
				return ok();
			}
		}
		return fail(FAILED, "委托不存在");
	}

	// ------------------------------------------------------------------ 持股圈

	/**
	 * circlelist (632): a stock's posts, oldest first, with their first and last times. refreashtime
	 * "" gives the newest pagesize posts; with a time, pagetype 0 gives the pagesize posts before it
	 * (pull-down) and 1 all posts after it (the 10 s poll). Times are "" for an empty page.
	 */
	private JSONObject circleList(Call c) {
		String time = c.s("refreashtime");
		int size = c.i("pagesize", 20);
		List<JSONObject> all = new ArrayList<JSONObject>();
		for (JSONObject p : circle) {
			String t = p.getString("createdtime");
			if (p.getString("stockno").equals(c.s("stockno"))
					&& (time.isEmpty() || (c.i("pagetype", 0) == 1 ? t.compareTo(time) > 0 : t.compareTo(time) < 0))) {
				all.add(p);
			}
		}
		if (time.isEmpty() || c.i("pagetype", 0) == 0) {
			all = all.subList(Math.max(0, all.size() - size), all.size());
		}
		JSONArray l = new JSONArray();
		for (JSONObject p : all) {
			boolean mine = c.user != null && p.getIntValue("customerid") == c.user.id;
			boolean ding = c.user != null && c.user.praised.contains("circle:" + p.getIntValue("commentid"));
			l.add(new JSONObject(true).fluentPutAll(p).fluentPut("sendertype", mine ? 1 : 0).fluentPut("hasding", ding ? 1 : 0));
		}
		return ok().fluentPut("data", l).fluentPut("mintime", all.isEmpty() ? "" : all.get(0).getString("createdtime"))
				.fluentPut("maxtime", all.isEmpty() ? "" : all.get(all.size() - 1).getString("createdtime"));
	}

	/** circlepost (633): posts a message or a photo (base64photo) to a stock's circle. */
	private JSONObject circlePost(Call c) {
		if (c.user == null) {
			return fail(NOT_LOGGED_IN, "请先登录");
		}
		JSONObject s = stock(c.s("stockno"));
		String text = c.s("message").trim();
		byte[] image;
		try {
			image = java.util.Base64.getMimeDecoder().decode(c.s("base64photo"));
		} catch (IllegalArgumentException e) {
			image = new byte[0];
		}
		if (s == null || (text.isEmpty() && image.length == 0)) {
			return fail(FAILED, "发表失败");
		}
		int id = nextId++;
		String imgurl = "";
		if (image.length > 0) {
			String path = "img/c" + id + ".jpg";
			images.put(path, image);
			imgurl = getUrl() + path;
		}
		Hold h = c.user.sim.holds.get(s.getString("stockno"));
		circle.add(new JSONObject(true).fluentPut("stockno", s.getString("stockno")).fluentPut("commentid", id)
				.fluentPut("customerid", c.user.id).fluentPut("sender", c.user.alias.isEmpty() ? c.user.name : c.user.alias)
				.fluentPut("headimg", c.user.headimgurl).fluentPut("holddesc", h == null ? "未持股" : "持有" + h.amount + "股")
				.fluentPut("content", c.s("message")).fluentPut("imgurl", imgurl).fluentPut("dingnum", 0).fluentPut("createdtime", now()));
		// the screen reads "data" of every reply as a list of posts
		return ok().fluentPut("data", new JSONArray());
	}

	/** circleding (634): 顶上头条, once per user and post. */
	private JSONObject circleDing(Call c) {
		if (c.user == null) {
			return status(NOT_LOGGED_IN);
		}
		for (JSONObject p : circle) {
			if (p.getIntValue("commentid") == c.i("commentid", -1)) {
				if (!c.user.praised.add("circle:" + p.getIntValue("commentid"))) {
					return fail(EXISTS, "已经顶过了");
				}
				p.put("dingnum", p.getIntValue("dingnum") + 1);
				return ok();
			}
		}
		return fail(FAILED, "留言不存在");
	}

	// ------------------------------------------------------------------ broker

	/**
	 * accountmanage: until the user has bound a broker account on the broker's page (h5/accountbind,
	 * see serveGet) "002" sends the app to its account-opening page; then the account, status 2.
	 */
	private JSONObject accountManage(Call c) {
		boolean bound = c.user != null && c.user.broker;
		JSONArray l = new JSONArray();
		for (Object o : data.getJSONArray("companies")) {
			JSONArray accounts = new JSONArray();
			if (bound) {
				accounts.add(new JSONObject(true).fluentPut("name", "资金账号 " + brokerAccountId(c.user)).fluentPut("accountstatus", 2));
			}
			l.add(new JSONObject(true).fluentPutAll((JSONObject) o).fluentPut("accounts", accounts));
		}
		return (bound ? ok() : status(NO_DATA)).fluentPut("data", l);
	}

	/**
	 * bindingaccount: ties a third-party login (uid, connecttype) to a registered account given by
	 * its name and password (md5x3, as login sends it) and logs that account in.
	 */
	private JSONObject bindingAccount(Call c) {
		Account a = byName(c.s("username"));
		if (a == null || a.visitor || !a.pass.equals(c.s("password"))) {
			return fail(MISMATCH, "用户名或密码错误");
		}
		String token = UUID.randomUUID().toString().replace("-", "");
		tokens.put(token, a);
		a.token = token;
		return ok().fluentPut("user", new JSONObject(true).fluentPut("openid", "open" + a.id).fluentPut("name", a.name)
				.fluentPut("alias", a.alias).fluentPut("levelid", a.level).fluentPut("access_token", token).fluentPut("customerid", a.id));
	}

	/** openaccount: the brokers an account can be opened with, moved to or bound at. */
	private JSONObject openAccount() {
		return ok().fluentPut("hasinfo", true).fluentPut("data", data.getJSONArray("companies"));
	}

	private static String brokerAccountId(Account a) {
		return "8800" + a.id;
	}

	/**
	 * The bound broker account (data.json "broker", valued at the stand-in's prices): zqaccount its
	 * summary, fundhold cash and holdings, transferofwater the bank transfers; "002" while unbound.
	 */
	private JSONObject brokerData(Call c) {
		if (c.user == null || !c.user.broker) {
			return status(NO_DATA).fluentPut("data", new JSONArray()).fluentPut("hasmore", false);
		}
		JSONObject b = data.getJSONObject("broker");
		double cash = b.getDoubleValue("fundbal"), value = 0, up = 0;
		int profit = 0, loss = 0, flat = 0;
		JSONArray holds = new JSONArray();
		for (Object o : b.getJSONArray("holds")) {
			JSONObject h = (JSONObject) o;
			JSONObject s = stock(h.getString("stockno"));
			int amount = h.getIntValue("amount");
			double cost = h.getDoubleValue("cost"), now = s.getDoubleValue("price"), income = r2((now - cost) * amount);
			value += now * amount;
			up += income;
			profit += income > 0 ? 1 : 0;
			loss += income < 0 ? 1 : 0;
			flat += income == 0 ? 1 : 0;
			holds.add(new JSONObject(true).fluentPut("stkcode", s.getString("stockno")).fluentPut("stkname", s.getString("stockname"))
					.fluentPut("stkbal", amount).fluentPut("stkavl", amount).fluentPut("stkqty", amount)
					.fluentPut("buycost", r2(cost * amount)).fluentPut("costprice", cost).fluentPut("mktval", r2(now * amount))
					.fluentPut("income", income));
		}
		JSONObject r = ok();
		if ("zqaccount".equals(c.method)) {
			return r.fluentPut("name", b.getString("name")).fluentPut("id", brokerAccountId(c.user))
					.fluentPut("capital", r2(cash + value)).fluentPut("upamount", r2(up));
		}
		if ("transferofwater".equals(c.method)) {
			return r.fluentPut("data", byPage(new ArrayList<Object>(b.getJSONArray("transfers")), c.i("pageindex", 1), c.i("pagesize", 20), r, true));
		}
		return r.fluentPut("moneytype", "人民币").fluentPut("fund", r2(cash + value)).fluentPut("fundbal", cash).fluentPut("fundavl", cash)
				.fluentPut("stkvalue", r2(value)).fluentPut("upamount", r2(up)).fluentPut("stockholdcount", holds.size())
				.fluentPut("profitcount", profit).fluentPut("losscount", loss).fluentPut("flatcount", flat)
				.fluentPut("data", byPage(new ArrayList<Object>(holds), c.i("pageindex", 1), c.i("pagesize", 20), r, true));
	}

	// ------------------------------------------------------------------ messages and chat

	private List<JSONObject> messages(Account a) {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (Object o : data.getJSONArray("messages")) {
			JSONObject m = (JSONObject) o;
			if (a == null || !a.deleted.contains(m.getIntValue("id"))) {
				l.add(new JSONObject(true).fluentPutAll(m).fluentPut("type", 0));
			}
		}
		Collections.sort(l, new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject x, JSONObject y) {
				return y.getIntValue("id") - x.getIntValue("id");
			}
		});
		return l;
	}

	private int unread(Account a) {
		int n = 0;
		for (JSONObject m : messages(a)) {
			n += a != null && a.read.contains(m.getIntValue("id")) ? 0 : 1;
		}
		return n;
	}

	private JSONObject messageList(Call c) {
		if (c.user == null) {
			return status(NOT_LOGGED_IN);
		}
		task(c.user, "messagelist");
		JSONObject r = ok();
		r.put("data", byMinid(messages(c.user), "id", c.i("minid", 0), c.i("pagesize", 20), r, true));
		return r;
	}

	private JSONObject message(int id) {
		for (Object o : data.getJSONArray("messages")) {
			if (((JSONObject) o).getIntValue("id") == id) {
				return (JSONObject) o;
			}
		}
		return null;
	}

	private JSONObject messageDetail(Call c) {
		// a pushed message names its message by mid (messageid "0")
		JSONObject m = message(c.i("messageid", 0) != 0 ? c.i("messageid", 0) : c.i("mid", 0));
		if (m == null) {
			return status(NO_DATA);
		}
		if (c.user != null) {
			c.user.read.add(m.getIntValue("id"));
		}
		return ok().fluentPut("data", m);
	}

	private JSONObject deleteMessage(Call c) {
		if (c.user == null) {
			return status(NOT_LOGGED_IN);
		}
		if (c.i("msgid", 0) == -1) {
			// msgid -1: the whole list is cleared
			for (Object o : data.getJSONArray("messages")) {
				c.user.deleted.add(((JSONObject) o).getIntValue("id"));
			}
			return ok();
		}
		if (message(c.i("msgid", 0)) == null) {
			return fail(FAILED, "消息不存在");
		}
		c.user.deleted.add(c.i("msgid", 0));
		return ok();
	}

	/** fundmsgdetail: messageid is a trade's id (a trade message's objectid) or the message's id. */
	private JSONObject fundMessageDetail(Call c) {
		int id = c.i("messageid", 0);
		JSONObject m = message(id);
		if (m != null && m.getIntValue("subtype") == 1000) {
			markRead(c.user, m);
			id = m.getIntValue("objectid");
		}
		for (JSONObject t : allTrades(null)) {
			if (t.getIntValue("id") == id) {
				for (Object o : data.getJSONArray("messages")) {
					if (String.valueOf(id).equals(((JSONObject) o).getString("objectid"))) {
						markRead(c.user, (JSONObject) o);
					}
				}
				Integer praise = praises.get("view0:" + id + ":0"), oppose = praises.get("view0:" + id + ":1");
				return ok().fluentPutAll(t).fluentPut("mycount", 0.0).fluentPut("needout", false).fluentPut("stockholddetailid", id)
						.fluentPut("praisenum", praise == null ? 0 : praise).fluentPut("opposenum", oppose == null ? 0 : oppose)
						.fluentPut("upratio", quote(stock(t.getString("stockno")), null).getDoubleValue("upratio"));
			}
		}
		return status(NO_DATA);
	}

	private void markRead(Account a, JSONObject m) {
		if (a != null) {
			a.read.add(m.getIntValue("id"));
		}
	}

	private JSONObject guessMessageDetail(Call c) {
		for (Object o : data.getJSONArray("messages")) {
			JSONObject m = (JSONObject) o;
			if (m.getIntValue("subtype") == 1014 && m.getString("objectid").equals(c.s("messageid"))) {
				markRead(c.user, m);
			}
		}
		for (Object o : data.getJSONArray("guesses")) {
			if (((JSONObject) o).getString("guessid").equals(c.s("messageid"))) {
				return ok().fluentPutAll((JSONObject) o);
			}
		}
		return status(NO_DATA);
	}

	private List<JSONObject> chat(Account a, int fundid) {
		List<JSONObject> l = a.chats.get(fundid);
		if (l == null) {
			l = new ArrayList<JSONObject>();
			a.chats.put(fundid, l);
		}
		return l;
	}

	private JSONObject chatting(Call c) {
		JSONObject r = ok().fluentPut("hasmore", false).fluentPut("data", new JSONArray());
		if (c.user == null) {
			return r.fluentPut("status", NOT_LOGGED_IN);
		}
		List<JSONObject> l = new ArrayList<JSONObject>(chat(c.user, c.i("fundid", 0)));
		Collections.reverse(l);
		if (l.isEmpty()) {
			return r.fluentPut("status", NO_DATA);
		}
		if (c.i("pageindex", 1) <= 1) {
			// the newest lines are on the screen now: the reply poll gives only later ones
			c.user.chatSeen.put(c.i("fundid", 0), l.get(0).getIntValue("id"));
		}
		r.put("data", byPage(l, c.i("pageindex", 1), c.i("pagesize", 20), r, true));
		return r;
	}

	/** sendmessage: the user's line is kept with the trader's answer, which the reply poll brings. */
	private JSONObject sendMessage(Call c) {
		if (c.user == null) {
			return status(NOT_LOGGED_IN);
		}
		if (c.s("message").trim().isEmpty()) {
			return fail(FAILED, "消息不能为空");
		}
		int fundid = c.i("fundid", 0);
		chat(c.user, fundid).add(chatLine(fundid, c.s("message"), 1));
		chat(c.user, fundid).add(chatLine(fundid, data.getJSONObject("texts").getString("chatreply"), 0));
		return ok();
	}

	private JSONObject chatLine(int fundid, String message, int sendertype) {
		return new JSONObject(true).fluentPut("id", nextId++).fluentPut("fundid", fundid).fluentPut("message", message)
				.fluentPut("sendertype", sendertype).fluentPut("createdtime", now());
	}

	/** interactiveserverreply (the chat's 10 s poll): the trader's lines newer than the last poll or history page. */
	private JSONObject serverReply(Call c) {
		if (c.user == null) {
			return status(NOT_LOGGED_IN).fluentPut("data", new JSONArray());
		}
		int fundid = c.i("fundid", 0);
		Integer seen = c.user.chatSeen.get(fundid);
		JSONArray newer = new JSONArray();
		for (JSONObject line : chat(c.user, fundid)) {
			if (seen == null || line.getIntValue("id") > seen) {
				c.user.chatSeen.put(fundid, line.getIntValue("id"));
				if (line.getIntValue("sendertype") == 0) {
					newer.add(line);
				}
			}
		}
		return ok().fluentPut("data", newer);
	}

	// ------------------------------------------------------------------ tutors and self-check

	private JSONObject tutor(int id) {
		for (Object o : data.getJSONArray("tutors")) {
			if (((JSONObject) o).getIntValue("tutorid") == id) {
				return (JSONObject) o;
			}
		}
		return null;
	}

	private JSONObject questionList(Call c) {
		if (c.user == null) {
			return status(NOT_LOGGED_IN);
		}
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject m : c.user.tutorMessages) {
			if (m.getIntValue("type") == 0) {
				JSONObject t = tutor(m.getIntValue("tutorid"));
				l.add(new JSONObject(true).fluentPut("id", m.getIntValue("messageid")).fluentPut("anstutorid", t.getIntValue("tutorid"))
						.fluentPut("anstutorname", t.getString("tutorname")).fluentPut("anstime", m.getString("sendtime"))
						.fluentPut("questioncontent", m.getString("message")).fluentPut("tutorimageurl", t.getString("tutorimageurl")));
			}
		}
		Collections.reverse(l);
		JSONObject r = ok();
		r.put("questions", byMinid(l, "id", c.i("minid", 0), c.i("pagesize", 20), r, false));
		return r;
	}

	private JSONObject myTutorStatus(Call c) {
		if (c.user == null) {
			return status(NOT_LOGGED_IN);
		}
		JSONObject t = tutor(c.user.tutor);
		JSONObject last = null;
		for (JSONObject m : c.user.tutorMessages) {
			last = m.getIntValue("type") == 1 ? m : last;
		}
		JSONObject lt = last == null ? null : tutor(last.getIntValue("tutorid"));
		return ok().fluentPut("isattendtutor", t != null).fluentPut("tutorid", t == null ? 0 : t.getIntValue("tutorid"))
				.fluentPut("tutorname", t == null ? "" : t.getString("tutorname")).fluentPut("tutorimage", t == null ? "" : t.getString("tutorimageurl"))
				.fluentPut("isquestioned", !c.user.tutorMessages.isEmpty()).fluentPut("lastanstutorid", lt == null ? 0 : lt.getIntValue("tutorid"))
				.fluentPut("lastanstutorname", lt == null ? "" : lt.getString("tutorname"))
				.fluentPut("lasttutorimage", lt == null ? "" : lt.getString("tutorimageurl")).fluentPut("isfilldatacompleted", c.user.filled)
				.fluentPut("isattendcancel", false).fluentPut("isallot", t != null);
	}

	private JSONObject tutorDetail(Call c) {
		JSONObject t = tutor(c.i("tutorid", 0));
		if (t == null) {
			return status(NO_DATA);
		}
		JSONArray qa = new JSONArray();
		if (c.user != null) {
			JSONObject q = null;
			for (JSONObject m : c.user.tutorMessages) {
				if (m.getIntValue("tutorid") == t.getIntValue("tutorid")) {
					if (m.getIntValue("type") == 0) {
						q = m;
					} else if (q != null) {
						qa.add(new JSONObject(true).fluentPut("questioncontent", q.getString("message")).fluentPut("questiontime", q.getString("sendtime"))
								.fluentPut("answercontent", m.getString("message")).fluentPut("answertime", m.getString("sendtime")));
						q = null;
					}
				}
			}
		}
		return ok().fluentPutAll(t).fluentPut("minid", 0).fluentPut("hasmore", false).fluentPut("responsetime", 60L)
				.fluentPut("isattendcps", c.user != null && c.user.tutor == t.getIntValue("tutorid")).fluentPut("isfilldatacompleted", c.user != null && c.user.filled)
				.fluentPut("newquestions", qa);
	}

	/** completedatabaseinfo: the investor profile for tutors (type 0: the full form of TutorInfoActivity); names the matched tutor. */
	private JSONObject completeInfo(Call c) {
		if (c.user == null) {
			return status(NOT_LOGGED_IN);
		}
		c.user.filled |= "0".equals(c.s("type"));
		JSONObject t = tutor(c.user.tutor > 0 ? c.user.tutor : 1);
		return ok().fluentPut("tutorid", t.getIntValue("tutorid")).fluentPut("tutorname", t.getString("tutorname"))
				.fluentPut("tutorimageurl", t.getString("tutorimageurl"));
	}

	/** attendorcanceltutor: type 1 follows the tutor, any other type stops following. */
	private JSONObject attendTutor(Call c) {
		JSONObject t = tutor(c.i("tutorid", 0));
		JSONObject r = ok().fluentPut("isattendorcancel", false).fluentPut("attendstatusinfo", "").fluentPut("attendtutorid", 0)
				.fluentPut("attendtutorname", "");
		if (c.user == null) {
			return r.fluentPut("status", NOT_LOGGED_IN).fluentPut("attendstatusinfo", "请先登录");
		}
		if (t == null) {
			return r.fluentPut("status", FAILED).fluentPut("attendstatusinfo", "导师不存在");
		}
		if (c.i("type", 1) == 1) {
			c.user.tutor = t.getIntValue("tutorid");
			return r.fluentPut("isattendorcancel", true).fluentPut("attendstatusinfo", "关注成功")
					.fluentPut("attendtutorid", c.user.tutor).fluentPut("attendtutorname", t.getString("tutorname"));
		}
		if (c.user.tutor != t.getIntValue("tutorid")) {
			return r.fluentPut("status", FAILED).fluentPut("attendstatusinfo", "您没有关注该导师");
		}
		c.user.tutor = 0;
		return r.fluentPut("isattendorcancel", true).fluentPut("attendstatusinfo", "已取消关注" + t.getString("tutorname"));
	}

	/** sendcustomermessage: the question goes to the tutor (tutorid 0: the followed one, else tutor 1), who answers at once. */
	private JSONObject sendTutorMessage(Call c) {
		if (c.user == null) {
			return status(NOT_LOGGED_IN);
		}
		if (c.s("message").trim().isEmpty()) {
			return fail(FAILED, "消息不能为空");
		}
		int tutorid = c.i("tutorid", 0);
		int entertype = 0;
		if (tutor(tutorid) == null) {
			tutorid = c.user.tutor > 0 ? c.user.tutor : 1;
			entertype = 1;
		}
		c.user.tutorMessages.add(tutorLine(tutorid, c.s("message"), 0));
		c.user.tutorMessages.add(tutorLine(tutorid, data.getJSONObject("texts").getString("tutorreply"), 1));
		return ok().fluentPut("entertype", entertype).fluentPut("tutorid", tutorid);
	}

	private JSONObject tutorLine(int tutorid, String message, int type) {
		return new JSONObject(true).fluentPut("messageid", nextId++).fluentPut("tutorid", tutorid).fluentPut("message", message)
				.fluentPut("type", type).fluentPut("sendtime", now()).fluentPut("answertype", 0);
	}

	/** gettutorcustomermessage (newer than maxid) / getrecordmessage (a page older than minid). */
	private JSONObject tutorMessages(Call c) {
		JSONObject r = ok().fluentPut("tutorid", c.i("tutorid", 0)).fluentPut("data", new JSONArray());
		if (c.user == null) {
			return r.fluentPut("status", NOT_LOGGED_IN);
		}
		int tutorid = c.i("tutorid", 0);
		if (tutorid == 0) {
			tutorid = c.user.tutor > 0 ? c.user.tutor : 1;
			r.put("tutorid", tutorid);
		}
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject m : c.user.tutorMessages) {
			if (m.getIntValue("tutorid") == tutorid) {
				l.add(m);
			}
		}
		if ("getrecordmessage".equals(c.method)) {
			Collections.reverse(l);
			List<JSONObject> page = byMinid(l, "messageid", c.i("minid", 0), c.i("pagesize", 20), r, false);
			Collections.reverse(page);
			return r.fluentPut("data", page);
		}
		List<JSONObject> newer = new ArrayList<JSONObject>();
		for (JSONObject m : l) {
			if (m.getIntValue("messageid") > c.i("maxid", 0)) {
				newer.add(m);
			}
		}
		return r.fluentPut("data", newer).fluentPut("maxid", newer.isEmpty() ? c.i("maxid", 0) : newer.get(newer.size() - 1).getIntValue("messageid"))
				.fluentPut("minid", newer.isEmpty() ? 0 : newer.get(0).getIntValue("messageid"));
	}

	/**
	 * The self-check, each step keyed by the answer before it (selectedid): step two the options
	 * after a state, step three the choices for the state the step-two option belongs to, step
	 * four the analysis of the choice.
	 */
	private JSONObject selfCheck(Call c) {
		JSONObject check = data.getJSONObject("selfcheck");
		String id = c.s("selectedid");
		if (c.method.endsWith("one")) {
			return ok().fluentPut("questions", check.getJSONArray("one"));
		}
		if (c.method.endsWith("four")) {
			JSONObject a = check.getJSONObject("four").getJSONObject(id);
			return a == null ? status(NO_DATA) : ok().fluentPut("question", new JSONObject(true).fluentPut("id", c.i("selectedid", 0)).fluentPutAll(a));
		}
		String key = id;
		if (c.method.endsWith("three")) {
			key = null;
			for (Map.Entry<String, Object> e : check.getJSONObject("two").entrySet()) {
				for (Object o : (JSONArray) e.getValue()) {
					key = ((JSONObject) o).getString("id").equals(id) ? e.getKey() : key;
				}
			}
		}
		JSONArray options = key == null ? null : check.getJSONObject(c.method.endsWith("three") ? "three" : "two").getJSONArray(key);
		return options == null ? status(NO_DATA).fluentPut("questions", new JSONArray()) : ok().fluentPut("questions", options);
	}

	// ------------------------------------------------------------------ points, invitations, feedback

	/** Completes the task bound to an event (once, or once a day) and returns its notice, or "". */
	private String task(Account a, String event) {
		for (Object o : data.getJSONArray("scoretasks")) {
			JSONObject t = (JSONObject) o;
			if (event.equals(t.getString("event")) && !taskDone(a, t)) {
				a.tasks.put(t.getIntValue("taskid"), today());
				addScore(a, t.getIntValue("score"), "完成任务「" + t.getString("taskname") + "」，获得" + t.getIntValue("score") + "积分");
				return "恭喜您完成任务「" + t.getString("taskname") + "」，获得" + t.getIntValue("score") + "积分";
			}
		}
		return "";
	}

	private boolean taskDone(Account a, JSONObject t) {
		String day = a.tasks.get(t.getIntValue("taskid"));
		return day != null && (!t.getBooleanValue("daily") || day.equals(today()));
	}

	private int openTasks(Account a) {
		int n = 0;
		for (Object o : data.getJSONArray("scoretasks")) {
			n += taskDone(a, (JSONObject) o) ? 0 : 1;
		}
		return n;
	}

	private void addScore(Account a, int score, String content) {
		a.score += score;
		a.scoreLog.add(0, new JSONObject(true).fluentPut("id", nextId++).fluentPut("getdate", now()).fluentPut("content", content)
				.fluentPut("score", score));
	}

	private JSONObject scoreTaskList(Call c) {
		if (c.user == null) {
			return status(NOT_LOGGED_IN);
		}
		JSONArray today = new JSONArray(), other = new JSONArray();
		for (Object o : data.getJSONArray("scoretasks")) {
			JSONObject t = (JSONObject) o;
			JSONObject x = new JSONObject(true).fluentPut("taskid", t.getIntValue("taskid")).fluentPut("taskname", t.getString("taskname"))
					.fluentPut("score", t.getIntValue("score")).fluentPut("completestate", taskDone(c.user, t) ? 1 : 0);
			(t.getBooleanValue("daily") ? today : other).add(x);
		}
		return ok().fluentPut("todaytask", today).fluentPut("othertask", other);
	}

	private JSONObject scoreTaskDetail(Call c) {
		for (Object o : data.getJSONArray("scoretasks")) {
			JSONObject t = (JSONObject) o;
			if (t.getIntValue("taskid") == c.i("taskid", 0)) {
				return ok().fluentPut("imgurl", "img/task" + t.getIntValue("taskid") + ".png").fluentPut("completestate", c.user != null && taskDone(c.user, t) ? 1 : 0)
						.fluentPut("content", t.getString("taskname") + "，可获得" + t.getIntValue("score") + "积分");
			}
		}
		return status(NO_DATA).fluentPut("imgurl", "").fluentPut("completestate", 0).fluentPut("content", "");
	}

	private JSONObject scoreAccount(Call c) {
		if (c.user == null) {
			return status(NOT_LOGGED_IN);
		}
		int invite = 0;
		for (JSONObject s : c.user.shares) {
			invite += s.getIntValue("score");
		}
		return ok().fluentPut("totalscore", c.user.score).fluentPut("scoreofinvite", invite)
				.fluentPut("numofneedcomplettask", openTasks(c.user)).fluentPut("messagecount", unread(c.user));
	}

	private JSONObject scoreLog(Call c) {
		if (c.user == null) {
			return status(NOT_LOGGED_IN);
		}
		JSONObject r = ok();
		r.put("data", byMinid(c.user.scoreLog, "id", c.i("minid", 0), c.i("pagesize", 20), r, true));
		return r;
	}

	/**
	 * scoreexchange: spends points on the days of the free viewing service the item (flag) grants,
	 * which extend the user's service end (from now when it has ended); never a paid level.
	 */
	private JSONObject scoreExchange(Call c) {
		if (c.user == null) {
			return status(NOT_LOGGED_IN);
		}
		for (Object o : data.getJSONArray("exchanges")) {
			JSONObject x = (JSONObject) o;
			if (x.getIntValue("flag") == c.i("flag", 0)) {
				if (c.user.score < x.getIntValue("howmuch")) {
					return fail(FAILED, "积分不够");
				}
				c.user.score -= x.getIntValue("howmuch");
				// the item's days or months, as the exchange screen names them (7天, 1个月, 3个月)
				java.util.Calendar end = java.util.Calendar.getInstance();
				end.setTimeInMillis(Math.max(c.user.serviceEnd, System.currentTimeMillis()));
				end.add(java.util.Calendar.DAY_OF_MONTH, x.getIntValue("days"));
				end.add(java.util.Calendar.MONTH, x.getIntValue("months"));
				c.user.serviceEnd = end.getTimeInMillis();
				String content = "使用" + x.getIntValue("howmuch") + "积分兑换"
						+ (x.containsKey("months") ? x.getIntValue("months") + "个月" : x.getIntValue("days") + "天") + "免费查看服务";
				c.user.exchanges.add(0, new JSONObject(true).fluentPut("id", nextId++).fluentPut("getdate", now()).fluentPut("content", content));
				c.user.scoreLog.add(0, new JSONObject(true).fluentPut("id", nextId++).fluentPut("getdate", now()).fluentPut("content", content)
						.fluentPut("score", -x.getIntValue("howmuch")));
				return ok();
			}
		}
		return fail(FAILED, "兑换方式不存在");
	}

	private JSONObject exchangeHistory(Call c) {
		if (c.user == null) {
			return status(NOT_LOGGED_IN);
		}
		JSONObject r = ok();
		r.put("data", byMinid(c.user.exchanges, "id", c.i("minid", 0), c.i("pagesize", 20), r, true));
		return r;
	}

	private JSONObject shareList(Call c) {
		if (c.user == null) {
			return status(NOT_LOGGED_IN);
		}
		return ok().fluentPut("data", c.user.shares);
	}

	/** submitsharecode: another user's invite code gives both users 1000 points, once per user. */
	private JSONObject submitShareCode(Call c) {
		if (c.user == null) {
			return status(NOT_LOGGED_IN);
		}
		if (c.user.inviter != null) {
			return fail(OUT_OF_RANGE, "已经填写过邀请码");
		}
		Account owner = null;
		for (Account a : accounts.values()) {
			owner = a.sharecode.equals(c.s("sharecode").trim()) ? a : owner;
		}
		if (owner == null || owner == c.user) {
			return fail(FAILED, "邀请码不可用");
		}
		c.user.inviter = owner;
		addScore(c.user, 1000, "填写好友邀请码，获得1000积分");
		String notice = task(owner, "submitsharecode");
		if (notice.isEmpty()) {
			addScore(owner, 1000, "好友填写了您的邀请码，获得1000积分");
		}
		owner.shares.add(new JSONObject(true).fluentPut("createtime", now()).fluentPut("serviceendtime", time(c.user.serviceEnd))
				.fluentPut("name", c.user.alias).fluentPut("score", 1000));
		return ok();
	}

	private JSONObject appShare(Call c) {
		if (c.user != null) {
			c.user.hasshared = true;
		}
		return ok().fluentPut("scorenotice", "");
	}

	private JSONObject viewFeedback(Call c) {
		if (c.user == null) {
			return status(NOT_LOGGED_IN);
		}
		JSONObject r = ok();
		// type 0: the common questions (data.json faq), 1: the user's own feedback
		r.put("feedbacks", byMinid(c.i("type", 0) == 0 ? data.getJSONArray("faq").toJavaList(JSONObject.class) : c.user.feedbacks,
				"id", c.i("minid", 0), c.i("pagesize", 20), r, true));
		return r;
	}

	private JSONObject feedback(Call c) {
		JSONObject r = ok().fluentPut("scorenotice", "");
		if (c.user == null) {
			return r.fluentPut("status", NOT_LOGGED_IN);
		}
		if (c.s("content").trim().isEmpty()) {
			return r.fluentPut("status", FAILED);
		}
		c.user.feedbacks.add(0, new JSONObject(true).fluentPut("id", nextId++).fluentPut("question", c.s("content")).fluentPut("qtime", now())
				.fluentPut("answer", data.getJSONObject("texts").getString("feedbackanswer")).fluentPut("atime", now())
				.fluentPut("author", "客服").fluentPut("email", c.s("email")));
		return r.fluentPut("scorenotice", task(c.user, "feedback"));
	}

	// ------------------------------------------------------------------ reply helpers

	static JSONObject status(String code) {
		return new JSONObject(true).fluentPut("status", code);
	}

	static JSONObject ok() {
		return status(OK);
	}

	/** A refusal with its text under the keys the app shows (message, failedmsg, data). */
	static JSONObject fail(String code, String text) {
		return status(code).fluentPut("message", text).fluentPut("failedmsg", text).fluentPut("data", text);
	}

	/** 006 when no user is identified by the headers, else null. */
	private static JSONObject needUser(Call c) {
		return c.user == null ? status(NOT_LOGGED_IN) : null;
	}

	/** The items after the cursor minid (0 = from the first) in list order; sets minid and hasmore. */
	static <T extends JSONObject> List<T> byMinid(List<T> items, String idKey, int minid, int size, JSONObject r, boolean boolMore) {
		int from = 0;
		if (minid > 0) {
			from = items.size();
			for (int i = 0; i < items.size(); i++) {
				if (items.get(i).getIntValue(idKey) == minid) {
					from = i + 1;
				}
			}
		}
		size = size > 0 ? size : 20;
		List<T> page = new ArrayList<T>(items.subList(Math.min(from, items.size()), Math.min(from + size, items.size())));
		boolean more = from + size < items.size();
		r.put("minid", page.isEmpty() ? minid : page.get(page.size() - 1).getIntValue(idKey));
		r.put("hasmore", boolMore ? (Object) more : (Object) (more ? 1 : 0));
		return page;
	}

	/** Page pageindex (from 1) of the items; sets hasmore. */
	static <T> List<T> byPage(List<T> items, int pageindex, int size, JSONObject r, boolean boolMore) {
		size = size > 0 ? size : 20;
		int from = Math.max(0, (Math.max(pageindex, 1) - 1) * size);
		List<T> page = new ArrayList<T>(items.subList(Math.min(from, items.size()), Math.min(from + size, items.size())));
		boolean more = from + size < items.size();
		r.put("hasmore", boolMore ? (Object) more : (Object) (more ? 1 : 0));
		return page;
	}

	static double r2(double v) {
		return Math.round(v * 100) / 100.0;
	}

	static double r4(double v) {
		return Math.round(v * 10000) / 10000.0;
	}

	static String str(String s) {
		return s == null ? "" : s;
	}

	static String now() {
		return time(System.currentTimeMillis());
	}

	static String time(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
	}

	static String today() {
		return now().substring(0, 10);
	}

	// ------------------------------------------------------------------ state classes

	/** One request: its method, JSON body (form fields for a form post) and the user of its headers. */
	static final class Call {
		String method;
		JSONObject body;
		Account user;

		/** A body value as text ("" when absent); "user.name" reads the nested object. */
		String s(String key) {
			Object o = body;
			for (String part : key.split("\\.")) {
				if (!(o instanceof Map)) {
					return body.get(key) == null ? "" : String.valueOf(body.get(key));
				}
				o = ((Map<?, ?>) o).get(part);
			}
			return o == null ? "" : String.valueOf(o);
		}

		int i(String key, int def) {
			try {
				return (int) Double.parseDouble(s(key).trim());
			} catch (NumberFormatException e) {
				return def;
			}
		}

		double d(String key) {
			try {
				return Double.parseDouble(s(key).trim());
			} catch (NumberFormatException e) {
				return 0;
			}
		}

		boolean b(String key) {
			return "true".equalsIgnoreCase(s(key)) || "1".equals(s(key));
		}
	}

	static final class Account {
		int id;
		String name = "", alias = "", pass = "", mobile = "", headimgurl = "", sharecode = "", token = "";
		String subscribeTime = "";
		/** When the free viewing service ends (ms); a new account's has ended at its creation. */
		long serviceEnd = System.currentTimeMillis();
		int level;
		int score;
		int tutor;
		boolean visitor, bound, hasshared, filled, broker;
		Account inviter;
		final List<SelfStock> selfStocks = new ArrayList<SelfStock>();
		final Set<Integer> subscriptions = new java.util.LinkedHashSet<Integer>();
		final Set<String> praised = new HashSet<String>();
		final Set<Integer> monitors = new HashSet<Integer>();
		final Set<Integer> read = new HashSet<Integer>();
		final Set<Integer> deleted = new HashSet<Integer>();
		final Map<Integer, String> tasks = new HashMap<Integer, String>();
		final List<JSONObject> scoreLog = new ArrayList<JSONObject>();
		final List<JSONObject> exchanges = new ArrayList<JSONObject>();
		final List<JSONObject> shares = new ArrayList<JSONObject>();
		final List<JSONObject> feedbacks = new ArrayList<JSONObject>();
		final List<JSONObject> tutorMessages = new ArrayList<JSONObject>();
		final Map<Integer, List<JSONObject>> chats = new HashMap<Integer, List<JSONObject>>();
		/** By trader: the id of the last chat line the user was given (history or reply poll). */
		final Map<Integer, Integer> chatSeen = new HashMap<Integer, Integer>();
		final Sim sim = new Sim();

		SelfStock selfStock(String stockno) {
			for (SelfStock s : selfStocks) {
				if (s.stockno.equals(stockno)) {
					return s;
				}
			}
			return null;
		}

		SelfStock selfStockById(int id) {
			for (SelfStock s : selfStocks) {
				if (s.id == id) {
					return s;
				}
			}
			return null;
		}
	}

	static final class SelfStock {
		int id;
		String stockno, date;
		JSONObject alert;
	}

	static final class Comment {
		int id, objecttype, replyid;
		String objectid, comment, replycomment, extracom, date;
		Account author;
		final Set<Integer> likes = new HashSet<Integer>();
	}

	static final class Sim {
		double cash = INITIAL_CASH;
		String start = "";
		final Map<String, Hold> holds = new LinkedHashMap<String, Hold>();
		final List<Order> orders = new ArrayList<Order>();
		final Map<String, JSONObject> closed = new LinkedHashMap<String, JSONObject>();
	}

	static final class Hold {
		int id;
		String stockno, start;
		long amount, frozen;
		double cost;
	}

	/** A simulated order; state 0 pending, 1 filled, 2 cancelled (the app's delegattype). */
	static final class Order {
		int id, deartype, state;
		String stockno, time;
		double price;
		long amount;
	}
}
