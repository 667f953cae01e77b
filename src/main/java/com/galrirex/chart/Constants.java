/*
 * Defines the shared constants: string keys, exchange codes, push on/off flags, a table of block
 * codes with their names, default paging values, and byte ids for sort direction and sort columns.
 * The two sort-id groups share one numbering: REPORT_SORT uses 0 to 25 and AMOUNT_SORT goes on
 * from 26.
 */
package com.galrirex.chart;

import java.util.HashMap;

public class Constants {

	public static final String BLOCKTYPE = "BLOCKTYPE";
	public static final String BLOCK2CODE = "BLOCK2STOCK";
	public static final String FINANCIAL = "FINANCIAL";
	
	public static final String CODENAME_SZ = "SZ";  //深圳
	public static final String CODENAME_SH = "SH";  //上海

	public static final byte PUSH_OPEN = 0;        //开启推送服务
	public static final byte PUSH_STOP = 1;        //断开推送服务

	/**
	 * Filled once in the static block below, with six-digit string codes as keys and display names
	 * as values. It is a public, mutable HashMap, so any code that puts into it changes the table
	 * for every reader.
	 */
	public final static HashMap<String, Object> BLOCK_DEF = new HashMap<String, Object>();
	static {
		BLOCK_DEF.put("110001","沪深A股");
		BLOCK_DEF.put("110002","上证A股");
		BLOCK_DEF.put("110003","深证A股");
		BLOCK_DEF.put("110004","中小板");
		BLOCK_DEF.put("110005","创业板");
		BLOCK_DEF.put("120001","沪深B股");
		BLOCK_DEF.put("120002","沪B股");
		BLOCK_DEF.put("120003","深B股");
	}



	/**
	 * Default start offset, paired with COUNT_DEFAULT, for requests that page through a list when
	 * the caller gives no values of its own.
	 */
	public static final int BEGIN_DEFAULT = 0;
	public static final int COUNT_DEFAULT = 20;
	
	public static final String INVALID_DATA = "无效的数据格式";

	/**
	 * Direction flags: 0 is ascending and 1 is descending.
	 */
	public static final class SORT_DiRECT {
		public static byte asc = 0;
		public static byte des = 1;
	}
	/**
	 * 数据类型
	 */
	public static final class REPORT_SORT {
		/**
		 * Column ids run from 0 with no gaps, so each id can also serve as an index into a table
		 * with sort_id_total entries.
		 */
		public static final byte sort_szCode_id = 0;
		public static final byte sort_szName_id = 1;

		public static final byte sort_fLast_id = 2;
		public static final byte sort_fOpen_id = 3;
		public static final byte sort_fHigh_id = 4;
		public static final byte sort_fLow_id = 5;
		public static final byte sort_fNew_id = 6;
		public static final byte sort_fVolume_id = 7;
		public static final byte sort_fAmount_id = 8;
		public static final byte sort_fBuyVolTotal_id = 9;
		public static final byte sort_fSellVolTotal_id = 10;

		public static final byte sort_fOrderRatio_id = 11;
		public static final byte sort_fFluctuate_id = 12;
		public static final byte sort_fFluctuateRatio_id = 13;
		public static final byte sort_fSwingRatio_id = 14;
		public static final byte sort_fAveragePrice_id = 15;
		public static final byte sort_fFluctuateRatio5_id = 16;
		public static final byte sort_fVolRelativeRatio_id = 17;
		public static final byte sort_fInVol_id = 18;
		public static final byte sort_fOutVol_id = 19;
		public static final byte sort_fVolOfTrans_id = 20;

		public static final byte sort_ulCountOfTrans_id = 21;
		public static final byte sort_ulCount_id = 22;
		public static final byte sort_fVolPerTrans_id = 23;
		public static final byte sort_fAmountPerTrans_id = 24;
		public static final byte sort_fTurnoverRate_id = 25;

		/**
		 * Equals the number of ids above (0 to 25 gives 26). It is also the first id of
		 * AMOUNT_SORT, so the two groups never overlap.
		 */
		public static final byte sort_id_total = 26; // 上边的个数
	}

	public static final class AMOUNT_SORT {
		/**
		 * Starts at 26, the value of REPORT_SORT.sort_id_total, which makes the amount ids follow
		 * the report ids in one sequence.
		 */
		public static final byte sort_amount_null_id = 26;

		public static final byte sort_amount_fNew_id = 27;
		public static final byte sort_amount_fAmount_id = 28;
		public static final byte sort_amount_fTinyNetAmount_id = 29;
		public static final byte sort_amount_fSmallNetAmount_id = 30;
		public static final byte sort_amount_fBigNetAmount_id = 31;
		public static final byte sort_amount_fHugeNetAmount_id = 32;
		public static final byte sort_amount_fSuperHugeNetAmount_id = 33;
		public static final byte sort_amount_fTinyAmountIntensity_id = 34;
		public static final byte sort_amount_fSmallAmountIntensity_id = 35;
		public static final byte sort_amount_fBigAmountIntensity_id = 36;
		public static final byte sort_amount_fHugeAmountIntensity_id = 37;
		public static final byte sort_amount_fSuperHugeAmountIntensity_id = 38;
		public static final byte sort_amount_fTotalNetAmount_id = 39;
		public static final byte sort_amount_fTotalAmountIntensity_id = 40;
		public static final byte sort_amount_fMajorNetAmountLT5_id = 41;
		public static final byte sort_amount_fMajorAmountIntensityLT5_id = 42;
		public static final byte sort_amount_fMajorNetAmountLT10_id = 43;
		public static final byte sort_amount_fMajorAmountIntensityLT10_id = 44;
		public static final byte sort_amount_fMajorNetAmountLT60_id = 45;
		public static final byte sort_amount_fMajorAmountIntensityLT60_id = 46;
		public static final byte sort_amount_fMajorAmountIntensity_id = 47;
		public static final byte sort_amount_fNetAmountLW_id = 48;
		public static final byte sort_amount_fTotalInAmount_id = 49;
		public static final byte sort_amount_fTotalOutAmount_id = 50;

		/**
		 * One past the last amount id (50). This is the total across both groups, not the size of
		 * this group alone, which holds 25 ids (26 to 50).
		 */
		public static final byte sort_amount_id_total = 51; // 上边的个数
	}
}
