/*
 * Holds the server host constants and a fixed table from numeric API ids to request paths. The
 * static block fills urlMap once when the class loads, and getApiUrl joins HOST_NAME with the path
 * stored for an id. NetManager calls it with the apinum carried by each request callback, so every
 * id a caller uses needs an entry here. Ids are grouped by hundreds according to the first path
 * segment: for example, 1xx ids fall under /account, 6xx under /customer and 12xx under /chance.
 */
package com.galrirex.support.net;

import java.util.HashMap;
import java.util.Map;

/** 
 * 描述 服务器请求地址 
 * <p> 
 */

public class RequestUrls {

    /**
     * The only host that getApiUrl uses; the test and market hosts below play no part in building
     * API paths.
     */
    public static final String HOST_NAME = "http://api.example:9002/";//正式网站
    /**
     * Alternative host constants; nothing in this class reads them.
     */
    public static final String TEST_HOST_NAME = "http://203.0.113.10:1822/";
    public static final String FORMAL_HOST_NAME = "http://api.example:9002/";
    public static final String MARKET_HOST_NAME = "http://market.example/";

    public static final String MARKET_FORMAL_HOST_NAME = "http://market.example/";
    public static final String MARKET_TEST_HOST_NAME = "http://203.0.113.10:8090/";

    public static final String VERSION = "5.0.0";

    /**
     * Public and mutable, so an entry put here at runtime changes what getApiUrl returns for every
     * later request, and a second put with an existing key replaces its path.
     */
    public static Map<Integer, String> urlMap = new HashMap<Integer, String>();
    static {

        // Account endpoints run from 101 to 133 with gaps: 109, 117 and 122 to 127 have no entry.
        urlMap.put(101, "/account/login");// 登录
        urlMap.put(102, "/account/logout");
        urlMap.put(103, "/account/register");// 注册
        urlMap.put(104, "/account/mobilebinder");// 手机号绑定
        urlMap.put(105, "/account/findpassword");// 找回密码
        urlMap.put(106, "/account/subscribe");// 订阅
        urlMap.put(107, "/account/repealsubscribe");// 取消订阅
        urlMap.put(108, "/account/sendverifycode");// 发送验证码
        urlMap.put(110, "/account/sendmobilecode");// 发送手机号码验证
        urlMap.put(111, "/account/appshare");
        urlMap.put(112, "/account/bindingaccount");// 绑定账户
        urlMap.put(113, "/account/connect");
        urlMap.put(114, "/account/otasetting");
        urlMap.put(115, "/account/customerinfo");// 个人信息
        urlMap.put(116, "/account/myfundinfo"); // 我的账户
        urlMap.put(118, "/account/resetpassword");// 设置密码
        urlMap.put(119, "/account/modifypassword");// 修改密码
        urlMap.put(120, "/account/hasregisteredaccount");
        urlMap.put(121, "/account/bingingmobilecode");// 账户绑定手机验证码
        urlMap.put(128, "/account/hasnoread");// 消息数
        urlMap.put(129, "/account/newbinding");// 绑定账户new
        urlMap.put(130, "/account/newconnect");
        urlMap.put(131,"/account/modifyusername");//修改昵称
        urlMap.put(132,"/account/updatepushtoken");
        urlMap.put(133, "/account/deletebinding"); // 删除账户

        // Fund endpoints run from 203 to 220; ids 201, 202, 215 and 216 are absent, so getApiUrl
        // for them yields HOST_NAME followed by the text null.
        urlMap.put(203, "/fund/profitranklist");
        urlMap.put(204, "/fund/tradelist");
        urlMap.put(205, "/fund/stockhold");
        urlMap.put(206, "/fund/funddetail");
        urlMap.put(207, "/fund/profitrateline");
        urlMap.put(208, "/fund/funddatalist");
        urlMap.put(209, "/fund/funddata");
        urlMap.put(210, "/fund/allfunddata");
        urlMap.put(211, "/fund/historyoperator");
        urlMap.put(212, "/fund/impression");
        urlMap.put(213, "/fund/praiseimpression");
        urlMap.put(214, "/fund/praiseoroppose");
        urlMap.put(217, "/fund/traderindex");
        urlMap.put(218, "/fund/traderpage");
        urlMap.put(219, "/fund/beststocks");
        urlMap.put(220, "/fund/tradersrank");

        // Paths here mix /Stockpool and /stockpool; each is sent exactly as written, so its
        // capitalisation reaches the server unchanged.
        urlMap.put(302, "/Stockpool/zhuxianinfo");// 主线简介
        urlMap.put(303, "/stockpool/stocklist");// 股票主线池股票列表
        urlMap.put(304, "/Stockpool/stockdetail");// 股票详情
        urlMap.put(307, "/Stockpool/StockBright");// 股票Bright点
        urlMap.put(308, "/Stockpool/zhuxiancontent");// 投顾主线内容标题
        urlMap.put(311, "/stockpool/GetAllStock");// 所有股票
        urlMap.put(312, "/stockpool/stockquotes");// 自选股股票价格更新
        urlMap.put(318, "/stockpool/stockproperty");// 股票基本属性
        urlMap.put(319, "/stockpool/fiveday");// 股票近5日
        urlMap.put(321, "/stockpool/upratiorank");// 两市涨跌排行
        urlMap.put(322, "/stockpool/stockranklist");// 股票涨跌排行
        urlMap.put(323, "/stockpool/blockranklist");// 板块涨幅排行
        urlMap.put(324, "/stockpool/moreblocklist");// 更多板块列表
        urlMap.put(325, "/stockpool/indexdata");// 大盘指数信息
        urlMap.put(326, "/stockpool/blockstocklist");// 根据板块获取股票列表
        urlMap.put(327, "/stockpool/stockpoolindex");// 股票池入口页数据

        // 聊天
        urlMap.put(405, "/Interactive/chatting");// 聊天
        urlMap.put(406, "/Interactive/sendmessage");// 聊天信息发送
        urlMap.put(407, "/Interactive/newmessage"); // 取最新的消息
        // Ids from 423 onward share the /Interactive prefix with the chat entries but are not
        // contiguous: 429 to 431, 434 and 435 are unused.
        urlMap.put(423, "/Interactive/alltopic");
        urlMap.put(424, "/Interactive/allcomments");
        urlMap.put(425, "/Interactive/postcomment");
        urlMap.put(426, "/Interactive/praisecomment");
        urlMap.put(427, "/Interactive/topcomment");
        urlMap.put(428, "/Interactive/introduction");
        urlMap.put(432, "/Interactive/topicdetail");
        urlMap.put(433, "/Interactive/discussstock");
        urlMap.put(436,"/Interactive/signin");
        urlMap.put(437,"/Interactive/activity");
        urlMap.put(438,"/Interactive/posting");
        urlMap.put(439,"/Interactive/postdetail");
        urlMap.put(440,"/Interactive/commentlist");
        urlMap.put(441,"/Interactive/vote");
        urlMap.put(442,"/Interactive/Reply");

        urlMap.put(513, "/message/newlist");

        // Customer endpoints form the longest unbroken run, 601 through 642.
        urlMap.put(601, "/customer/addstock");
        urlMap.put(602, "/customer/stock");
        urlMap.put(603, "/customer/warning");
        urlMap.put(604, "/customer/DeleteSelfStock");
        urlMap.put(605, "/customer/GetOneSelfStock");
        urlMap.put(606, "/customer/account");
        urlMap.put(607, "/customer/mocktrading");// 模拟买卖
        urlMap.put(608, "/customer/maxtradeamount");
        urlMap.put(609, "/customer/stockholds");// 持仓
        urlMap.put(610, "/customer/delegatlogs");// 委托记录
        urlMap.put(611, "/customer/cancelorder"); // 撤销委托
        urlMap.put(612, "/customer/GetCustomerInfo");
        urlMap.put(613, "/customer/UpdateCustomerInfo_ImgUrl");
        urlMap.put(614, "/customer/copytrade");
        urlMap.put(615, "/customer/scoretasklist");
        urlMap.put(616, "/customer/scoretaskdetail");
        urlMap.put(617, "/customer/scoregetlist");
        urlMap.put(618, "/customer/scoreexpendlist");
        urlMap.put(619, "/customer/scoreexchange");
        urlMap.put(620, "/customer/scorehowmuch");
        urlMap.put(621, "/customer/scoreaccount");
        urlMap.put(622, "/customer/queryattendquesandfilldata");
        urlMap.put(623, "/customer/attendorcanceltutor");
        urlMap.put(624, "/customer/getquestionlist");
        urlMap.put(625, "/customer/completedatabaseinfo");
        urlMap.put(626, "/customer/scoretutoranswer");
        urlMap.put(627, "/customer/mycollectposts");
        urlMap.put(628, "/customer/medallist");
        urlMap.put(629, "/customer/bindstate");
        urlMap.put(630, "/customer/share");
        urlMap.put(631, "/customer/dynamiclist");
        urlMap.put(632, "/customer/ciclerecord");
        urlMap.put(633, "/customer/sendmessage");
        urlMap.put(634, "/customer/topup");
        urlMap.put(635, "/customer/coterie");
        urlMap.put(636, "/customer/stockhold");
        urlMap.put(637, "/customer/postlist");
        urlMap.put(638, "/customer/delstockhold");
        urlMap.put(639, "/customer/sortstock");
        urlMap.put(640, "/customer/sharesholddetail");
        urlMap.put(641, "/customer/sharesholdhistory");
        urlMap.put(642, "/customer/newstockhold");

        // 系统
        urlMap.put(701, "/system/update");// 软件更新
        // System endpoints start at 701; 703 and 704 have no entry.
        urlMap.put(702, "/system/feedback");// 意见反馈
        urlMap.put(705, "/system/ViewFeedbacks");// 意见反馈回复
        urlMap.put(706, "/system/checkstate");// 检测版本审核状态
        urlMap.put(707, "/system/socketip");// 获取websocketip

        urlMap.put(801, "/news/marketnews");// 市场头条
        urlMap.put(802, "/news/stocknews");
        urlMap.put(803, "/news/detail");// 资讯详情
        // Id 804 maps to an empty path, so getApiUrl(804) returns HOST_NAME alone.
        urlMap.put(804, "");
        urlMap.put(805, "/news/wlreports");// 研究报告
        urlMap.put(806, "/news/liveindex");// 直播
        urlMap.put(807, "/news/livespecial");// 直播具体内容
        urlMap.put(808, "/news/livenewsdetail");// 新闻明细
        urlMap.put(809, "/news/signin");// 参与签到

        // 机会
        urlMap.put(1201, "/chance/index");
        // The /chance entries, 1201 to 1207, and the /advise entries below, 1301 to 1307, are each
        // contiguous; no ids between 810 and 1200 are defined.
        urlMap.put(1202, "/chance/marketdetail");
        urlMap.put(1203, "/chance/checkemotion");
        urlMap.put(1204, "/chance/hotpotdetail");
        urlMap.put(1205, "/chance/emotionlist");
        urlMap.put(1206, "/chance/datelist");
        urlMap.put(1207, "/chance/collect");

        //组合推荐
        urlMap.put(1301, "/advise/index");
        urlMap.put(1302, "/advise/holdhistory");
        urlMap.put(1303, "/advise/trade");
        urlMap.put(1304, "/advise/sharesholddetail");
        urlMap.put(1305, "/advise/sharesholdhistory");
        urlMap.put(1306,"/advise/fundreg");
        urlMap.put(1307,"/advise/reglist");
    }

    /**
     * Builds the URL by plain concatenation with no check. getApiUrl(101) returns HOST_NAME
     * followed by /account/login. For an id with no entry, urlMap.get returns null, which Java
     * concatenation writes as the text null after the host.
     */
    public static String getApiUrl(int apinum) {
        return HOST_NAME + urlMap.get(apinum);
    }
}
