/*
 * Collects the numeric codes and framing values that the network layer shares. Most members are
 * byte type codes grouped by name prefix. The rest are the header length, magic numbers and limits
 * used to frame packets. Every member is a public static final primitive with a constant
 * initializer, so the Java compiler copies each value into the classes that use it, and changing a
 * value needs those classes rebuilt. Some groups reuse the same numbers, so a code only has
 * meaning together with the group it was read for.
 */
package com.galrirex.chart.network;

/**
 * 网络连接信息
 *
 */
public class NetWorkConstants {

	/**
	 * The BT_ codes take consecutive values from 0x01 through 0x08.
	 */
	public static final byte BT_LOGIN = 0x01;
	public static final byte BT_QUOTE = 0x02;
	public static final byte BT_QUOTE_ANALYSE = 0x03;
	public static final byte BT_FINANCE = 0x04;
	public static final byte BT_STKINFO = 0x05;
	public static final byte BT_BLOCK = 0x06;
	public static final byte BT_CRM = 0x07;
	public static final byte BT_USERDATA = 0x08;

	/**
	 * STL_ codes are spread over several blocks: 1 to 4 here, then 5 to 9, 10 and 11 further down.
	 * Together they use each value from 1 to 11 exactly once.
	 */
	public static final byte STL_AUTH = 0x01;			// 认证包
	public static final byte STL_LOGOUT = 0x02;			// 登出包
	public static final byte STL_CLIENTINFO = 0x03;
	public static final byte STL_HEART = 0x04;			// 心跳包

	/**
	 * The D_ codes take 0x01 to 0x04, the same numbers as several BT_ and STL_ codes.
	 */
	public static final byte D_C2MAINSERVER = 0x01;
	public static final byte D_C2LOGONSERVER = 0x02;
	public static final byte D_MAINSERVER2C = 0x03;
	public static final byte D_LOGONSERVER2C = 0x04;

	/**
	 * The STA_ codes use 50 and 52 through 63, and leave 51 unassigned.
	 */
	public static final byte STA_SHORTLINE = 50;
	public static final byte STA_MINUTE = 52;// 1分钟
	public static final byte STA_DAY = 53;// 日K线
	public static final byte STA_AMRPT = 54;
	public static final byte STA_AMRPTSORT = 55;
	public static final byte STA_AMRPTSTOP = 56;
	public static final byte STA_AMRPTROW = 57;
	public static final byte STA_AMRPTMIXROW = 58;
	public static final byte STA_JIEDUANSORT = 59;// 分阶段排序
	public static final byte STA_AMRPTSORT_EX = 60;
	public static final byte STA_COLLSORT = 61;
	public static final byte STA_COLLPRICE = 62;
	public static final byte STA_COLLPRICE_DATE = 63;

	/**
	 * The STB_ codes occupy 70 to 77; STB_REPORT is declared out of numeric order and holds the
	 * lowest value, 70.
	 */
	public static final byte STB_MINUTE = 71;// 模板指定分时K线
	public static final byte STB_DAY = 72;// 模板指定日K线
	public static final byte STB_REPORT = 70;// 模板指定报表
	public static final byte STB_DEFALTLIST = 73;// 模板默认排行列表
	public static final byte STB_HOTLIST = 74;// 模板默认最活跃列表
	public static final byte STB_AMOUNTLIST = 75;
	public static final byte STB_SIMPLESORT_QUOTE = 76;// 模板简单指标排行
	public static final byte STB_SIMPLESORT_AMOUNT= 77;// 模板简单指标排行

	/**
	 * The STQ_ codes span 16 to 52 over several blocks and skip 31 and 32.
	 */
	public static final byte STQ_CODETABLE = 16;// 市场内码表
	public static final byte STQ_BLOCK = 17;// 板块数据
	public static final byte STQ_MINUTE = 18;// 分时K线
	public static final byte STQ_REPORT = 19;
	public static final byte STQ_TICK = 20;// 分笔行情
	public static final byte STQ_DAY = 21;// 日K线
	public static final byte STQ_RPTSORT = 22;// 排序报表
	public static final byte STQ_STOPRPT = 23;// 停牌报表
	public static final byte STQ_BLOCKDETAIL = 24;// 获取板块详细信息
	public static final byte STQ_COLLSORT = 25;
	public static final byte STQ_MINUTE_HIS = 26;// 历史分时
	public static final byte STQ_TICK_HIS = 27;// 历史分笔
	public static final byte STQ_K1 = 28;// 1分钟K
	public static final byte STQ_RPTSORT_EX = 29;
	public static final byte STQ_BID_TICK=	30;//买卖十档行情

	public static final byte STQ_K5 = 33;
	public static final byte STQ_K15 = 34;
	public static final byte STQ_K30 = 35;
	public static final byte STQ_K60 = 36;
	public static final byte STQ_RPTROW = 37;
	public static final byte STQ_TICKPAGE = 38;
	public static final byte STQ_PVTABLE = 39;


	public static final byte STQ_WEEK = 40;// 周K线
	public static final byte STQ_MONTH = 41;// 月K线
	public static final byte STQ_YEAR = 42;
	public static final byte STQ_INITNOTIFY = 43;//初始化通知
	public static final byte STQ_BLOCKDETAIL_FULL	= 44;
	public static final byte STQ_UFWD_DAY = 45; // 不复权日
	public static final byte STQ_UFWD_WEEK = 46; // 不复权周
	public static final byte STQ_UFWD_MONTH = 47; // 不复权月
	public static final byte STQ_UFWD_YEAR = 48; // 不复权年
	/**
	 * The STQ_UBWD_ codes run from 49 to 52. STQ_UBWD_WEEK (50) and STQ_UBWD_YEAR (52) equal
	 * STA_SHORTLINE and STA_MINUTE, so the group must be known to read the byte.
	 */
	public static final byte STQ_UBWD_DAY = 49; // 向后复权日
	public static final byte STQ_UBWD_WEEK = 50; // 向后复权周 
	public static final byte STQ_UBWD_MONTH = 51; // 向后复权月 
	public static final byte STQ_UBWD_YEAR = 52; // 向后复权年

	// 财务数据
	public final static byte STF_POWER = 80;
	public final static byte STF_FINFULL = 81;
	public final static byte STF_WLSPECFULL = 82;
	public final static byte STF_POWERFULL = 83;
	public final static byte STF_FINITEM = 84;

	public final static byte STS_NEWSINDEX = 96;
	public final static byte STS_BZB_TLBB = 97;
	public final static byte STS_BZB_CONTENT = 98;
	public final static byte STS_BZB_SZBY = 99;

	/**
	 * Unlike the other groups, STC_ codes start at 0, so a zero byte is a real STC_INVITE code
	 * here.
	 */
	public final static byte STC_INVITE = 0; // 邀请系统通知
	public final static byte STC_ADVISE = 1; // 咨询系统通知
	public final static byte STC_CMN_ADVISE = 2; // 咨询系统通知-增量
	public final static byte STC_NOTITY_SYS = 3; // 系统通知
	public final static byte STC_NOTITY_MSG = 4; // 消息通知

	public static final byte STL_FUNC_LIST = 11;

	public static final byte STL_LS_AUTH = 5;				// 认证包
	public static final byte STL_LS_LOGOUT = 6;				// 登出包
	public static final byte STL_LS_CONFLICT = 7;				// 冲突包
	public static final byte STL_STATE = 8;				// 用户状态
	public static final byte STL_LS_AUTH_FLAG = 9;

	public static final byte STL_CLICK = 10;				// 操作统计

	/**
	 * SwapReader reads exactly this many bytes before each body. It takes a four-byte count from
	 * offset 5 and a four-byte body length from offset 9, so the header covers offsets 0 to 13.
	 */
	public static final int 	HEADER_LENGTH = 14;

	/**
	 * The two magic values differ only in their last byte, 0x0f against 0x0e.
	 */
	public static final int		NETPACKET_MAGIC = 0x0f0f0f0f;
	public static final int		NETPACKET_ZIP_MAGIC = 0x0f0f0f0e;
	public static final int		END = 0x0a0b0c0d;
	public static final byte	NETPACKET_VERSION = 0x01;
	public static final byte	NETPACKET_FIRSTBLOCKID = 0x00;
	public static final int		MAX_BLOCK_LEN = 1000;

	/**
	 * PARAMETER_HEAD_MAGIC and PARAMETER_HEAD_OP both equal 0, so the value alone does not tell
	 * them apart.
	 */
	public static final int		PARAMETER_HEAD_MAGIC = 0;
	public static final int		PARAMETER_HEAD_OP = 0;
	public static final int		PARAMETER_DATATYPE_NAME = 4;
	public static final int		PARAMETER_DATATYPE_VALUE = -2147483643;
}
