/*
 * Holds the app's lookup tables as static mutable collections, filled by static initialisers when
 * the class first loads. urlMap maps API numbers to request paths, codeMap maps reply status
 * suffixes to user messages, and tipStrs holds the daily tips. The URL and code tables are
 * complete as soon as any member is touched. The tips list stays empty until setUpHdTipStrs runs,
 * which AppConstant triggers on its own load. Any caller can change these collections, and every
 * other reader sees the change.
 */
package com.galrirex.fund.app;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 常量
 */
public class AppConstants {

	/**
	 * API number -> request path, appended to the HTTP host by NetManager and signed by AppUtils.
	 */
	public static Map<String, String> urlMap = new HashMap<String, String>();

	/**
	 * Last three digits of a reply's status -> message.
	 */
	public static Map<String, String> codeMap = new HashMap<String, String>();

	/**
	 * 每日提示语录, filled by setUpHdTipStrs.
	 */
	public static List<String> tipStrs = new ArrayList<String>();

	static {
		// Keys are strings, so lookups must use the same text: "101", not 101 or "0101". A number
		// with no entry makes get return null. The leading digits group calls by area: 1xx
		// account, 2xx fund, 3xx stock pool, 4xx interaction, 5xx messages, 6xx customer, 7xx
		// system, 8xx news and 11xx theme.
		urlMap.put("101", "account/login");
		urlMap.put("103", "account/register");
		urlMap.put("106", "account/subscribe");
		urlMap.put("107", "account/repealsubscribe");
		urlMap.put("110", "account/sendmobilecode");
		urlMap.put("116", "account/myfundinfo");
		urlMap.put("118", "account/resetpassword");
		urlMap.put("120", "account/hasregisteredaccount");
		urlMap.put("121", "account/bingingmobilecode");
		urlMap.put("128", "account/hasnoread");
		urlMap.put("129", "account/newbinding");
		urlMap.put("130", "account/newconnect");
		urlMap.put("131", "account/modifyusername");
		urlMap.put("132", "account/updatepushtoken");
		urlMap.put("133", "account/deletebinding");
		// Numbers within a group are not contiguous. For example, 201 to 203 and 215 to 216 have
		// no entry.
		urlMap.put("204", "fund/tradelist");
		urlMap.put("205", "fund/stockhold");
		urlMap.put("206", "fund/funddetail");
		urlMap.put("207", "fund/profitrateline");
		urlMap.put("208", "fund/funddatalist");
		urlMap.put("209", "fund/funddata");
		urlMap.put("210", "fund/allfunddata");
		urlMap.put("211", "fund/historyoperator");
		urlMap.put("212", "fund/impression");
		urlMap.put("213", "fund/praiseimpression");
		urlMap.put("214", "fund/praiseoroppose");
		urlMap.put("217", "fund/traderindex");
		urlMap.put("218", "fund/traderpage");
		urlMap.put("303", "stockpool/stocklist");
		// Segments keep their mixed case exactly as written here. URL paths are case-sensitive
		// under HTTP, so changing the case names a different path.
		urlMap.put("311", "stockpool/GetAllStock");
		urlMap.put("405", "Interactive/chatting");
		urlMap.put("406", "Interactive/sendmessage");
		urlMap.put("407", "Interactive/newmessage");
		urlMap.put("424", "Interactive/allcomments");
		urlMap.put("425", "Interactive/postcomment");
		urlMap.put("426", "Interactive/praisecomment");
		urlMap.put("433", "Interactive/discussstock");
		urlMap.put("434", "Interactive/fancoil");
		urlMap.put("435", "Interactive/fantrader");
		urlMap.put("436", "Interactive/signin");
		urlMap.put("437", "Interactive/activity");
		urlMap.put("438", "Interactive/posting");
		urlMap.put("439", "Interactive/postdetail");
		urlMap.put("440", "Interactive/commentlist");
		urlMap.put("442", "Interactive/Reply");
		urlMap.put("508", "message/notification");
		urlMap.put("509", "message/comment");
		urlMap.put("510", "message/transaction");
		urlMap.put("511", "message/reply");
		urlMap.put("512", "message/traderpost");
		urlMap.put("601", "customer/addstock");
		urlMap.put("602", "customer/stock");
		urlMap.put("604", "customer/DeleteSelfStock");
		urlMap.put("609", "customer/stockholds");
		urlMap.put("612", "customer/GetCustomerInfo");
		urlMap.put("615", "customer/scoretasklist");
		urlMap.put("617", "customer/scoregetlist");
		urlMap.put("621", "customer/scoreaccount");
		urlMap.put("627", "customer/mycollectposts");
		urlMap.put("628", "customer/medallist");
		urlMap.put("629", "customer/bindstate");
		urlMap.put("630", "customer/share");
		urlMap.put("631", "customer/dynamiclist");
		urlMap.put("632", "customer/ciclerecord");
		urlMap.put("633", "customer/sendmessage");
		urlMap.put("634", "customer/topup");
		urlMap.put("635", "customer/coterie");
		urlMap.put("636", "customer/stockhold");
		urlMap.put("637", "customer/postlist");
		urlMap.put("638", "customer/delstockhold");
		urlMap.put("707", "system/socketip");
		urlMap.put("801", "news/marketnews");
		urlMap.put("806", "news/liveindex");
		urlMap.put("807", "news/livespecial");
		urlMap.put("808", "news/livenewsdetail");
		urlMap.put("809", "news/signin");
		// Four-digit keys such as "1101" sit beside three-digit ones. As strings they never clash
		// with "110" or "111", since HashMap matches the whole text.
		urlMap.put("1101", "theme/newslist");
		urlMap.put("1103", "theme/chancelist");
		urlMap.put("1104", "theme/themedetail");
		urlMap.put("1105", "theme/catalyticnews");
		urlMap.put("1106", "theme/relativestock");
		urlMap.put("1107", "theme/commentlist");
		urlMap.put("1111", "theme/hothistory");
	}

	static {
		// Zero padding is part of each key, so a status ending in 1 must be looked up as "001". A
		// suffix with no entry, such as "024", gets null from get. "001" is the success text;
		// every other entry names a failure or condition.
		codeMap.put("000", "必需参数为空");
		codeMap.put("001", "成功");
		codeMap.put("002", "没有数据");
		codeMap.put("003", "系统内部异常");
		codeMap.put("004", "操作失败");
		codeMap.put("005", "不匹配");
		codeMap.put("006", "未登录");
		codeMap.put("007", "未绑定");
		codeMap.put("008", "已经存在");
		codeMap.put("009", "不是金蟾营用户");
		codeMap.put("010", "不是金蟾绅用户");
		codeMap.put("011", "不是金蟾王用户");
		codeMap.put("012", "不是九五至尊用户");
		codeMap.put("013", "无效的验证码");
		codeMap.put("014", "无效的签名");
		codeMap.put("015", "无效的授权令牌");
		codeMap.put("016", "无效的APP令牌");
		codeMap.put("017", "已过期");
		codeMap.put("018", "停止授权");
		codeMap.put("019", "未注册");
		codeMap.put("020", "没权限");
		codeMap.put("021", "没填手机号码");
		codeMap.put("022", "超出范围");
		codeMap.put("023", "无效数据");
		codeMap.put("999", "未知错误");
	}

	/**
	 * Fills tipStrs once; later calls keep the list as it is.
	 */
	public static void setUpHdTipStrs() {
		// The guard tests emptiness, not a flag. A list that a caller cleared is refilled on the
		// next call, while a list that someone added to before the first call is left without the
		// built-in tips.
		if (!tipStrs.isEmpty()) {
			return;
		}
		// Insertion order is kept, so an index always picks the same tip. With the 99 entries
		// below, valid indexes run from 0 to 98, and a caller choosing one at random must bound it
		// by tipStrs.size().
		tipStrs.add("大跌后不看跌，暴跌后不杀跌");
		tipStrs.add("温柔的阴跌是陷阱，残酷的暴跌是机会");
		tipStrs.add("无论大势涨跌，有波浪就有机会");
		tipStrs.add("时机不易现，唯有耐心等待");
		tipStrs.add("交易的真谛在于顺势而为");
		tipStrs.add("如果有准备，那下跌反而是机会");
		tipStrs.add("股价的上升需要量的推动，而下跌不需要");
		tipStrs.add("反弹司空见惯，切莫把反弹当止跌");
		tipStrs.add("散户的弊端在于涨时看涨，跌时看跌");
		tipStrs.add("新股民怕跌，老股民怕涨");
		tipStrs.add("涨时重势，跌时重质");
		tipStrs.add("最大的利好是跌过头，最大的利空是涨过头");
		tipStrs.add("机会是跌出来的，危险是涨出来的");
		tipStrs.add("看不懂、看不准、没把握时坚决不进场");
		tipStrs.add("先学会做空，再学会做多");
		tipStrs.add("君子问凶不问吉，高手看盘先看跌");
		tipStrs.add("贪婪与恐惧，投资之大忌");
		tipStrs.add("侥幸是加大风险的罪魁，犹豫是错失良机的祸首");
		tipStrs.add("心态第一，策略第二，技术第三");
		tipStrs.add("长线是金，短线是银，波段是钻石");
		tipStrs.add("短期均线是最佳拍档");
		tipStrs.add("股性是否活跃，是选股的重要标准之一");
		tipStrs.add("冷静地站到媒体观点的对立面");
		tipStrs.add("自古圣者皆寂寞，惟有忍者能其贤");
		tipStrs.add("耐心是致胜的关键，信心是成功的保障");
		tipStrs.add("老手多等待，新手多无耐");
		tipStrs.add("频繁换股已表明信心不足");
		tipStrs.add("人弃我取，人取我予----反向操作");
		tipStrs.add("个股是庄家的独角戏");
		tipStrs.add("做散户的叛徒，与庄家为伍");
		tipStrs.add("伴君如伴虎，跟庄如跟狼");
		tipStrs.add("下降通道抢反弹，无异于刀口舔血");
		tipStrs.add("选时重过选股");
		tipStrs.add("再差的股都能赚钱，关键是看介入时机");
		tipStrs.add("任何时候不要轻易满仓");
		tipStrs.add("买卖要富有弹性，不要斤斤计较");
		tipStrs.add("买卖得心应手的时候，切忌得意忘形");
		tipStrs.add("适可而止，见好就收，一旦有变，落袋为安");
		tipStrs.add("买股时勿冲动，卖股时要果断");
		tipStrs.add("贪与贫仅仅是一念一之差");
		tipStrs.add("买卖股票忌贪战、恋战，更忌打持久战");
		tipStrs.add("保存实力，才有翻身的机会");
		tipStrs.add("判断消息真假的最好办法是对照盘面");
		tipStrs.add("常赚比大赚更重要");
		tipStrs.add("先知者吃肉，后知者啃骨头，不知者买单");
		tipStrs.add("手中有股，心中无股");
		tipStrs.add("持币时自己说了算，持股时则是市场说了算");
		tipStrs.add("有子万事足，无股一身轻");
		tipStrs.add("资金流向排行榜是主力调兵遣将的显示屏");
		tipStrs.add("量比排行榜是个股异动的红外线监测器");
		tipStrs.add("市势不妙时，三十六计走为上计");
		tipStrs.add("先战胜自己，再战胜庄家");
		tipStrs.add("猜测大户与炒手的心理只是徒劳");
		tipStrs.add("该涨不涨，理应看坏；该跌不跌，理应看好");
		tipStrs.add("道听途说的人，十之八九都是输家");
		tipStrs.add("放长线钓大鱼，好酒放得愈久愈香");
		tipStrs.add("以投资的眼光计算股票，以投机的技巧保障利益");
		tipStrs.add("专家不如炒家，炒家不如藏家");
		tipStrs.add("空头多头是陷井，观形辨意反着看");
		tipStrs.add("热点常常走极端，消息必然走在先");
		tipStrs.add("趋势运行有周期，周期始末在两极");
		tipStrs.add("满仓操作是大忌，一意孤行不可取");
		tipStrs.add("心神不定难把握，多看少动心自明");
		tipStrs.add("指标随着量价变，量价才是指标源");
		tipStrs.add("短线在于抢时间，快速获利敢为先");
		tipStrs.add("股票涨跌象波浪，不要进在浪头上");
		tipStrs.add("待你看到希望时，一轮升势将完毕");
		tipStrs.add("新量新价有新高，缩量回调不必逃");
		tipStrs.add("接二连三创新低，无量便是阴之极");
		tipStrs.add("缩量势态有阴极，极点就在创新低");
		tipStrs.add("其形无常意不变，解盘之要在于观");
		tipStrs.add("出就出，进就进，不必想的那么多");
		tipStrs.add("要想知道阴极点，在于分辨相对量");
		tipStrs.add("人气活跃多方尽，利空出尽多方活");
		tipStrs.add("短线投机多凶险，黄雀在后蝉在前");
		tipStrs.add("利多里面有利空，利空未必把钱赔");
		tipStrs.add("半信半疑是糊涂，盲信盲从要赔钱");
		tipStrs.add("炒股玩的是心态，贪婪恐惧是大害");
		tipStrs.add("边炒边练边学习，股市挣钱莫要急");
		tipStrs.add("问题股上台表演时，牛市即将落幕");
		tipStrs.add("无经验，不做空");
		tipStrs.add("可买时买，应卖时卖，须止时止");
		tipStrs.add("不做死多头，不做死空头");
		tipStrs.add("买点可遇难求，卖点可求难遇");
		tipStrs.add("战术须服从战略，短线须服从长线");
		tipStrs.add("炒股成功公式=七分心态+二分技术+一分运气");
		tipStrs.add("真正的投资者极少因为市场的动荡而出售长期投资的股票");
		tipStrs.add("市场的报价总是反复无常");
		tipStrs.add("轮到问题股上台表演时，牛市即将落幕");
		tipStrs.add("股利弹性大的公司，股价愈不稳定");
		tipStrs.add("股市回跌超过三分之一是警报");
		tipStrs.add("个股走势自成一体则庄家介入");
		tipStrs.add("有把握持股，没把握落袋为安");
		tipStrs.add("连冷门股都出现涨停板时应考虑离场");
		tipStrs.add("强调5日均线，依托10均线，扎根30均线");
		tipStrs.add("成本和庄家相差不远，不妨与庄共舞");
		tipStrs.add("下跌是为上涨腾出空间和积蓄能量");
		tipStrs.add("做技术分析最重要的是随机应变");
		tipStrs.add("有钱赚的时候，任何价位卖出都是对的");
	}
}
