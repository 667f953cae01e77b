/*
 * Robolectric tests of the quote client. Each test builds a request the way a chart screen does,
 * submits it through a new NetManager with the shared listener, waits with Servers.settle and then
 * checks the parsed replies, which are collected in arrival order. The servers start once per
 * class. Before each test a code-table request reconnects the client, and its reply is discarded.
 */
package com.galrirex.chart.network;

import android.app.Activity;

import com.galrirex.chart.entity.DataVersionInfo;
import com.galrirex.chart.entity.FieldSortItem;
import com.galrirex.chart.entity.KDataEntity;
import com.galrirex.chart.entity.MinuteEntity;
import com.galrirex.chart.network.prot.AbstractRObject;
import com.galrirex.chart.network.prot.CodeTableRObject;
import com.galrirex.chart.network.prot.DayRObject;
import com.galrirex.chart.network.prot.MinuteRObject;
import com.galrirex.chart.network.prot.RptsortRObject;
import com.galrirex.chart.network.request.CodeTableRequest;
import com.galrirex.chart.network.request.HisRequest;
import com.galrirex.chart.network.request.RptsortRequest;
import com.galrirex.chart.utils.ZlibUtils;
import com.galrirex.fund.Servers;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.DeflaterOutputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The quote client (chart.network.Client) talking to stubs/quote through NetManager and the
 * R-objects, built as the chart screens build their requests; replies reach the listener on the UI
 * thread parsed into the app's entities.
 */
@RunWith(RobolectricTestRunner.class)
public class QuoteClientTest {

	private Activity activity;
	/**
	 * Every reply the listener receives, in arrival order; error callbacks add nothing, so a
	 * failed request shows up as a missing entry.
	 */
	private final List<AbstractRObject> replies = new ArrayList<AbstractRObject>();
	private final NetManagerListener listener = new NetManagerListener() {
		@Override
		public boolean onPre() {
			return false;
		}

		@Override
		public void onReturn(AbstractRObject robject) {
			replies.add(robject);
		}

		@Override
		public void onError(ErrorInfo errorInfo) {
		}
	};

	@BeforeClass
	public static void servers() throws Exception {
		Servers.start();
	}

	@Before
	public void connect() throws Exception {
		Servers.foreground();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// A client left by an earlier test may have stopped reading; the code table is the one
		// request that reconnects and is still sent.
		Client.getInstance(activity).clossSocket2();
		codeTable("SH");
		Servers.settle(2000);
		// Cleared so the warm-up reply does not count in the tests' size checks.
		replies.clear();
	}

	private void codeTable(String market) {
		DataVersionInfo version = new DataVersionInfo();
		CodeTableRequest request = new CodeTableRequest();
		request.setMarket(market);
		request.setDataVersionInfo(version);
		new NetManager(activity, listener).submitCodeTable(request, new CodeTableRObject());
	}

	/** As MAChartFragment asks for today's minutes. */
	private void minutes(String code) {
		DataVersionInfo version = new DataVersionInfo();
		HisRequest request = new HisRequest();
		// Minor code, time and count copied from the minute chart's request.
		request.setMinor((byte) 0x12);
		request.setStkcode(code);
		request.setDatetime(0);
		request.setCount(0);
		request.setDataVersionInfo(version);
		new NetManager(activity, listener).submitMinute(request, new MinuteRObject());
	}

	private static long beijing(int y, int m, int d, int h, int min) {
		// the server counts Beijing wall-clock seconds as if they were UTC
		return LocalDateTime.of(y, m, d, h, min).toEpochSecond(ZoneOffset.UTC);
	}

	@Test
	public void minuteDataArrivesAsMinuteEntities() throws Exception {
		minutes("SH600000");
		Servers.settle(2000);
		assertEquals(1, replies.size());
		List<MinuteEntity> day = ((MinuteRObject) replies.get(0)).getMinuteEntities();
		// 241 points: 9:30 to 11:30 inclusive is 121 (indices 0 to 120), and 13:01 to 15:00 is 120
		// (indices 121 to 240).
		assertEquals(241, day.size());
		assertEquals(beijing(2024, 12, 13, 9, 30), day.get(0).getDatatimeStamp());
		assertEquals(beijing(2024, 12, 13, 11, 30), day.get(120).getDatatimeStamp());
		assertEquals(beijing(2024, 12, 13, 13, 1), day.get(121).getDatatimeStamp());
		assertEquals(beijing(2024, 12, 13, 15, 0), day.get(240).getDatatimeStamp());
		MinuteEntity close = day.get(240);
		assertEquals(8.18f, close.getNewPrice(), 0.001f);
		// volume and amount add up over the day to the day's bar
		assertEquals(59687800f, close.getVolume(), 1000f);
		assertEquals(486630783f, close.getAmount(), 5000f);
	}

	@Test
	public void dayKLinesArriveOldestFirst() throws Exception {
		// as KCharFragment asks for day bars
		DataVersionInfo version = new DataVersionInfo();
		version.setDataVersion(1);
		version.setDataLastTime(20130703);
		HisRequest request = new HisRequest();
		request.setMinor((byte) 21);
		request.setStkcode("SZ000001");
		request.setDatetime(20241213);
		request.setCount(-150);
		request.setDataVersionInfo(version);
		new NetManager(activity, listener).submitDay(request, new DayRObject());
		Servers.settle(2000);
		// The first reply, which is the only one expected because the warm-up reply was cleared.
		List<KDataEntity> bars = ((DayRObject) replies.get(0)).getKdateEntities();
		assertEquals(120, bars.size());
		KDataEntity first = bars.get(0);
		KDataEntity last = bars.get(119);
		// Oldest first: the first bar carries the earliest date, and the last bar carries the date
		// requested.
		assertEquals(20240701, first.getDate());
		assertEquals(20241213, last.getDate());
		assertEquals(11.53f, last.getNewPrice(), 0.001f);
		// A consistency check on the last bar's fields: open lies within low and high.
		assertTrue(last.getLow() <= last.getOpen() && last.getOpen() <= last.getHigh());
	}

	@Test
	public void rankingOfABlockArrivesSorted() throws Exception {
		// as MarketIndividual ranks 沪深A股 by change percent, descending
		RptsortRequest request = new RptsortRequest();
		request.setMinor((byte) 55);
		request.setBlockId(110001);
		request.setTarget((byte) 13);
		request.setDirect((byte) 1);
		request.setBegin(0);
		request.setCount(20);
		new NetManager(activity, listener).submitAmRptSort(request, new RptsortRObject());
		Servers.settle(2000);
		List<FieldSortItem> rows = ((RptsortRObject) replies.get(0)).getFieldSortItems();
		String[] order = {"SH600000", "SH601318", "SZ000002", "SZ002415", "SH600519", "SZ300750", "SZ000001"};
		// Seven rows are expected although count asks for twenty; both the length and the order
		// must match.
		assertEquals(order.length, rows.size());
		for (int i = 0; i < order.length; i++) {
			assertEquals(order[i], rows.get(i).getStkCode().getCode());
		}
		// The top row's value is 8.18 over 8.08 less one, in percent: about 1.24.
		assertEquals((8.18f / 8.08f - 1) * 100, rows.get(0).getValue(), 0.01f);
	}

	@Test
	public void aRequestWhileDisconnectedIsDroppedTheReconnectServesTheNext() throws Exception {
		Client.getInstance(activity).clossSocket2();
		// Sent right after the socket was closed; it gets no reply within 3 s.
		minutes("SH600000");
		Servers.settle(3000);
		assertEquals(0, replies.size());
		// the reconnect made for the dropped request serves the next one
		minutes("SH600000");
		Servers.settle(3000);
		assertEquals(1, replies.size());
	}

	@Test
	public void twoRequestsOfOneKeyEachGetTheirOwnReply() throws Exception {
		// StartActivity asks for both markets at once; the second request takes over the listener
		codeTable("SZ");
		codeTable("SH");
		Servers.settle(3000);
		// Both replies must arrive although the two requests share one key. Their order is not
		// checked, only that each market appears and that its table's first code starts with that
		// market.
		assertEquals(2, replies.size());
		List<String> markets = new ArrayList<String>();
		for (AbstractRObject r : replies) {
			CodeTableRObject table = (CodeTableRObject) r;
			markets.add(table.getCodeTableResponse().getMarket());
			assertTrue(table.getCodeNames().get(0).getCode().startsWith(table.getCodeTableResponse().getMarket()));
		}
		assertTrue(markets.contains("SZ") && markets.contains("SH"));
	}

	@Test
	public void aReplyThatInflatesPastSeventyKilobytesIsReadWhole() throws Exception {
		// a whole market's code table from a full server inflates past 70 KB
		byte[] table = new byte[100 * 1024];
		Arrays.fill(table, (byte) '6');
		ByteArrayOutputStream zipped = new ByteArrayOutputStream();
		DeflaterOutputStream out = new DeflaterOutputStream(zipped);
		out.write(table);
		out.close();
		// 102400 bytes of '6' are deflated and must inflate back byte for byte, well past the 70
		// KB (71680 bytes) mark.
		assertArrayEquals(table, ZlibUtils.unCompress(zipped.toByteArray()));
	}
}
