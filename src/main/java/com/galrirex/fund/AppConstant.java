/*
 * Holds two static lookup tables filled once when the class loads. METHOD_URL turns a request's
 * method name into the path that is posted and signed. RESPONSE_STATUS turns a three-character
 * reply code into user-facing text. Both are plain HashMaps, so lookups are by exact string and
 * iteration order is unspecified.
 */
package com.galrirex.fund;

import com.galrirex.fund.task.HttpUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Constants of the HTTP API: the method name of each request mapped to its URL path (posted to
 * HttpUtil.DEFAULT_URL + path and signed over the path), and the text of each reply status.
 */
public class AppConstant {

	/**
	 * Base address of the API and its web pages, ending with "/".
	 */
	public static final String DEFAULT_URL = HttpUtil.DEFAULT_URL;

	/**
	 * Request method name to URL path. A name missing from this map gives null from get, so each
	 * new request needs an entry here.
	 */
	public static final Map<String, String> METHOD_URL = new HashMap<String, String>();

	/**
	 * Reply status (its last three digits) mapped to the text shown to the user.
	 */
	public static final Map<String, String> RESPONSE_STATUS = new HashMap<String, String>();

	static {
		// Entries are listed by key in alphabetical order. Paths are grouped under prefixes such
		// as /account, /customer, /stockpool, /fund, /news, /system and /Interactive; the rest sit
		// at the root.
		METHOD_URL.put("accountmanage", "/accountmanage");
		METHOD_URL.put("accountmsgdelete", "/accountmsgdelete");
		// The key and the last path segment differ here (addselfstock against addstock), so the
		// path must be looked up, not built from the key.
		METHOD_URL.put("addselfstock", "/customer/addstock");
		METHOD_URL.put("advisormobilebinder", "/advisormobilebinder");
		// This prefix starts with a capital letter, while the interactive key at /interactive is
		// lower case; since the path is signed, its letters must be kept exactly as written.
		METHOD_URL.put("allcomments", "/Interactive/allcomments");
		METHOD_URL.put("allfunddata", "/fund/allfunddata");
		METHOD_URL.put("appshare", "/account/appshare");
		// Key appupdate maps to /system/update, another case where the key is not the path's last
		// segment.
		METHOD_URL.put("appupdate", "/system/update");
		METHOD_URL.put("attendorcanceltutor", "/customer/attendorcanceltutor");
		METHOD_URL.put("bindingaccount", "/account/bindingaccount");
		METHOD_URL.put("bingingmobilecode", "/account/bingingmobilecode");
		METHOD_URL.put("blockranklist", "/stockpool/blockranklist");
		METHOD_URL.put("blockstocklist", "/stockpool/blockstocklist");
		METHOD_URL.put("cancelfollowzhuxian", "/cancelfollowzhuxian");
		METHOD_URL.put("cancelorder", "/customer/cancelorder");
		METHOD_URL.put("catalyticnews", "/catalyticnews");
		METHOD_URL.put("chatlist", "/chatlist");
		METHOD_URL.put("chatting", "/Interactive/chatting");
		METHOD_URL.put("completedatabaseinfo", "/customer/completedatabaseinfo");
		METHOD_URL.put("completeuserinfo", "/completeuserinfo");
		METHOD_URL.put("connect", "/account/connect");
		METHOD_URL.put("copytrade", "/customer/copytrade");
		// customeraccount becomes /customer/account: the key carries the prefix name, the path
		// drops it.
		METHOD_URL.put("customeraccount", "/customer/account");
		METHOD_URL.put("customerdelegatlogs", "/customer/delegatlogs");
		METHOD_URL.put("customermocktrading", "/customer/mocktrading");
		// The path uses mixed case (DeleteSelfStock) while the key is lower case; lookups go by
		// the key only.
		METHOD_URL.put("delselfstock", "/customer/DeleteSelfStock");
		METHOD_URL.put("detail", "/news/detail");
		METHOD_URL.put("exchangehistory", "/exchangehistory");
		METHOD_URL.put("feedback", "/system/feedback");
		METHOD_URL.put("findpassword", "/account/findpassword");
		METHOD_URL.put("fiveday", "/stockpool/fiveday");
		METHOD_URL.put("focusresearchdetail", "/focusresearchdetail");
		METHOD_URL.put("followzhuxian", "/followzhuxian");
		METHOD_URL.put("funddata", "/fund/funddata");
		METHOD_URL.put("funddatalist", "/fund/funddatalist");
		METHOD_URL.put("funddetail", "/fund/funddetail");
		METHOD_URL.put("fundguidepage", "/fundguidepage");
		METHOD_URL.put("fundhold", "/fundhold");
		METHOD_URL.put("fundmsgdetail", "/fundmsgdetail");
		// Under the same stockpool prefix, the capital letters of GetAllStock are part of the
		// path.
		METHOD_URL.put("getallstock", "/stockpool/GetAllStock");
		METHOD_URL.put("getcustomerinfo", "/customer/GetCustomerInfo");
		METHOD_URL.put("getdiscountcode", "/getdiscountcode");
		METHOD_URL.put("getquestionlist", "/customer/getquestionlist");
		METHOD_URL.put("getrecordmessage", "/getrecordmessage");
		METHOD_URL.put("getspecialcode", "/getspecialcode");
		METHOD_URL.put("gettutorcustomermessage", "/gettutorcustomermessage");
		METHOD_URL.put("geturl", "/geturl");
		METHOD_URL.put("guessdetail", "/guessdetail");
		METHOD_URL.put("guessding", "/guessding");
		METHOD_URL.put("guessing", "/guessing");
		METHOD_URL.put("guessmsgdetail", "/guessmsgdetail");
		METHOD_URL.put("guestcomment", "/guestcomment");
		// The key hasregistered maps to the longer segment hasregisteredaccount.
		METHOD_URL.put("hasregistered", "/account/hasregisteredaccount");
		METHOD_URL.put("historyoperator", "/fund/historyoperator");
		METHOD_URL.put("hotthemestock", "/hotthemestock");
		METHOD_URL.put("hotzhuxian", "/hotzhuxian");
		METHOD_URL.put("impression", "/fund/impression");
		METHOD_URL.put("indexdata", "/stockpool/indexdata");
		METHOD_URL.put("interactfirstpage", "/interactfirstpage");
		// This root path differs from the /Interactive/ prefix used by allcomments, chatting and
		// the others, both in case and in position.
		METHOD_URL.put("interactive", "/interactive");
		METHOD_URL.put("interactiveserverreply", "/interactiveserverreply");
		METHOD_URL.put("interactlivedetail", "/interactlivedetail");
		METHOD_URL.put("interactlivelist", "/interactlivelist");
		METHOD_URL.put("introduction", "/Interactive/introduction");
		METHOD_URL.put("keymessage", "/keymessage");
		METHOD_URL.put("lastinpoolstockdetail", "/lastinpoolstockdetail");
		METHOD_URL.put("login", "/account/login");
		METHOD_URL.put("logout", "/account/logout");
		METHOD_URL.put("marketnews", "/news/marketnews");
		METHOD_URL.put("maxtradeamount", "/customer/maxtradeamount");
		METHOD_URL.put("messagedetail", "/messagedetail");
		METHOD_URL.put("messagelist", "/messagelist");
		METHOD_URL.put("mobilebinder", "/account/mobilebinder");
		METHOD_URL.put("modifypassword", "/account/modifypassword");
		METHOD_URL.put("moreblocklist", "/stockpool/moreblocklist");
		METHOD_URL.put("myfundinfo", "/account/myfundinfo");
		METHOD_URL.put("newinteract", "/newinteract");
		// Many keys map to a root path equal to "/" plus the key itself.
		METHOD_URL.put("newpool", "/newpool");
		METHOD_URL.put("newscommentlist", "/newscommentlist");
		METHOD_URL.put("noreadnum", "/noreadnum");
		METHOD_URL.put("openaccount", "/openaccount");
		METHOD_URL.put("overview", "/overview");
		METHOD_URL.put("postcomment", "/Interactive/postcomment");
		METHOD_URL.put("praisecomment", "/Interactive/praisecomment");
		METHOD_URL.put("praiseimpression", "/fund/praiseimpression");
		METHOD_URL.put("praisestock", "/praisestock");
		METHOD_URL.put("profitranklist", "/fund/profitranklist");
		METHOD_URL.put("profitrateline", "/fund/profitrateline");
		METHOD_URL.put("queryattendquesandfilldata", "/customer/queryattendquesandfilldata");
		METHOD_URL.put("register", "/account/register");
		METHOD_URL.put("remindselfstock", "/remindselfstock");
		METHOD_URL.put("repealsubscribe", "/account/repealsubscribe");
		METHOD_URL.put("resetpassword", "/account/resetpassword");
		METHOD_URL.put("scoreaccount", "/customer/scoreaccount");
		METHOD_URL.put("scoreexchange", "/customer/scoreexchange");
		METHOD_URL.put("scoregetlist", "/customer/scoregetlist");
		METHOD_URL.put("scorehowmuch", "/customer/scorehowmuch");
		METHOD_URL.put("scoretaskdetail", "/customer/scoretaskdetail");
		METHOD_URL.put("scoretasklist", "/customer/scoretasklist");
		METHOD_URL.put("scoretutoranswer", "/customer/scoretutoranswer");
		// searchsctock and searchstock are two separate keys, each with its own path, and both
		// must stay as written.
		METHOD_URL.put("searchsctock", "/searchsctock");
		METHOD_URL.put("searchstock", "/searchstock");
		METHOD_URL.put("searchtheme", "/searchtheme");
		METHOD_URL.put("selfquestioningstepfour", "/selfquestioningstepfour");
		METHOD_URL.put("selfquestioningstepone", "/selfquestioningstepone");
		METHOD_URL.put("selfquestioningstepthree", "/selfquestioningstepthree");
		METHOD_URL.put("selfquestioningsteptow", "/selfquestioningsteptow");
		METHOD_URL.put("selfstocklist", "/selfstocklist");
		METHOD_URL.put("sendcustomermessage", "/sendcustomermessage");
		METHOD_URL.put("sendmessage", "/Interactive/sendmessage");
		METHOD_URL.put("sendmobilecode", "/account/sendmobilecode");
		METHOD_URL.put("sendverifycode", "/account/sendverifycode");
		METHOD_URL.put("sharelist", "/sharelist");
		// /Stockpool/ is capitalised here and in stockdetail, zhuxiancontent and zhuxianinfo,
		// while other stock-pool entries use /stockpool/.
		METHOD_URL.put("stockbright", "/Stockpool/StockBright");
		METHOD_URL.put("stockdetail", "/Stockpool/stockdetail");
		METHOD_URL.put("stockhold", "/fund/stockhold");
		METHOD_URL.put("stockholds", "/customer/stockholds");
		METHOD_URL.put("stocklist", "/stockpool/stocklist");
		METHOD_URL.put("stocknews", "/news/stocknews");
		METHOD_URL.put("stockproperty", "/stockpool/stockproperty");
		METHOD_URL.put("stockquotes", "/stockpool/stockquotes");
		METHOD_URL.put("stockranklist", "/stockpool/stockranklist");
		METHOD_URL.put("stockrecdetail", "/stockrecdetail");
		METHOD_URL.put("stockreclist", "/stockreclist");
		METHOD_URL.put("stockrecommend", "/stockrecommend");
		METHOD_URL.put("submitsharecode", "/submitsharecode");
		METHOD_URL.put("subscribe", "/account/subscribe");
		METHOD_URL.put("sysansweradd", "/sysansweradd");
		METHOD_URL.put("sysgetquestion", "/sysgetquestion");
		METHOD_URL.put("themecatalyticnews", "/themecatalyticnews");
		METHOD_URL.put("themedetail", "/themedetail");
		METHOD_URL.put("themeindex", "/themeindex");
		METHOD_URL.put("themestocknews", "/themestocknews");
		METHOD_URL.put("themetype", "/themetype");
		METHOD_URL.put("themetypedetail", "/themetypedetail");
		// Keys may contain underscores, and the path keeps them unchanged.
		METHOD_URL.put("ticaiku_stocklist", "/ticaiku_stocklist");
		METHOD_URL.put("topcomment", "/Interactive/topcomment");
		METHOD_URL.put("tradelist", "/fund/tradelist");
		METHOD_URL.put("transferofwater", "/transferofwater");
		METHOD_URL.put("tutor_advisorregister", "/tutor_advisorregister");
		METHOD_URL.put("tutordetail", "/tutordetail");
		METHOD_URL.put("tutorlist", "/tutorlist");
		// The key updateimgurl maps to a path whose last segment, UpdateCustomerInfo_ImgUrl, is a
		// different name.
		METHOD_URL.put("updateimgurl", "/customer/UpdateCustomerInfo_ImgUrl");
		METHOD_URL.put("upratiorank", "/stockpool/upratiorank");
		// viewfeedback maps to ViewFeedbacks, with a different case and a plural ending.
		METHOD_URL.put("viewfeedback", "/system/ViewFeedbacks");
		METHOD_URL.put("warmselfstock", "/warmselfstock");
		METHOD_URL.put("wlreport", "/wlreport");
		METHOD_URL.put("wlreports", "/news/wlreports");
		METHOD_URL.put("xdpraiseoppenetrequest", "/xdpraiseoppenetrequest");
		METHOD_URL.put("zhuxiancontent", "/Stockpool/zhuxiancontent");
		METHOD_URL.put("zhuxianinfo", "/Stockpool/zhuxianinfo");
		METHOD_URL.put("zqaccount", "/zqaccount");

		// Codes are zero-padded three-character strings, so a lookup must use "001", not "1". For
		// example, a status ending in 001 gives the success text, and an unlisted ending gives
		// null.
		RESPONSE_STATUS.put("000", "必需参数为空");
		RESPONSE_STATUS.put("001", "成功");
		RESPONSE_STATUS.put("002", "没有数据");
		RESPONSE_STATUS.put("003", "系统内部异常");
		RESPONSE_STATUS.put("004", "操作失败");
		RESPONSE_STATUS.put("005", "不匹配");
		RESPONSE_STATUS.put("006", "未登录");
		RESPONSE_STATUS.put("007", "未绑定");
		RESPONSE_STATUS.put("008", "已经存在");
		RESPONSE_STATUS.put("009", "不是金蟾营用户");
		RESPONSE_STATUS.put("010", "不是金蟾绅用户");
		RESPONSE_STATUS.put("011", "不是金蟾王用户");
		RESPONSE_STATUS.put("012", "不是九五至尊用户");
		RESPONSE_STATUS.put("013", "无效的验证码");
		RESPONSE_STATUS.put("014", "无效的签名");
		RESPONSE_STATUS.put("015", "无效的授权令牌");
		RESPONSE_STATUS.put("016", "无效的APP令牌");
		RESPONSE_STATUS.put("017", "已过期");
		RESPONSE_STATUS.put("018", "停止授权");
		RESPONSE_STATUS.put("019", "未注册");
		RESPONSE_STATUS.put("020", "没权限");
		RESPONSE_STATUS.put("021", "没填手机号码");
		RESPONSE_STATUS.put("022", "超出范围");
		RESPONSE_STATUS.put("023", "无效数据");
		// 999 is the catch-all code; it is not produced from any unmatched code by this map
		// itself.
		RESPONSE_STATUS.put("999", "未知错误");
	}

}
