package quote;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Market data of the quote stand-in (part of QuoteServer, which stands in for the app's TCP
 * quote server): the instruments, blocks, ex-rights events and daily/minute bars of prices.csv,
 * and the figures the replies carry, computed from them. The market is shown as of the close
 * (15:00) of the last day in the file.
 */
class Market {

	static final int MINUTES_PER_DAY = 241;

	static class Instrument {
		String code;
		String name;
		boolean index;
		float floatShares;
		float eps;
		float bvps;
		int reportPeriod;
		final List<Bar> days = new ArrayList<Bar>();
		final List<float[]> powers = new ArrayList<float[]>();
		final Map<Integer, List<float[]>> minuteRows = new HashMap<Integer, List<float[]>>();
	}

	/** a bar: date yyyyMMdd, time as the reply sends it, open, high, low, close, volume, amount */
	static class Bar {
		int date;
		int time;
		float open, high, low, close, volume, amount;
	}

	/** one minute of a day: hhmm, price, volume and amount of that minute */
	static class Minute {
		int hhmm;
		float price, volume, amount;
	}

	static class Block {
		int id;
		int type;
		String name;
		final List<String> members = new ArrayList<String>();
	}

	/** fund flow of a day: in and out amount of the five order sizes (tiny … super huge) */
	static class Flow {
		float amount;
		final float[] in = new float[5];
		final float[] out = new float[5];

		float net(int k) {
			return in[k] - out[k];
		}

		float intensity(int k) {
			return amount == 0 ? 0 : net(k) / amount * 100;
		}

		float totalIn() {
			float s = 0;
			for (float v : in) {
				s += v;
			}
			return s;
		}

		float totalOut() {
			float s = 0;
			for (float v : out) {
				s += v;
			}
			return s;
		}

		/** big + huge + super huge */
		float majorNet() {
			return net(2) + net(3) + net(4);
		}
	}

	final Map<String, Instrument> instruments = new LinkedHashMap<String, Instrument>();
	final Map<String, String> aliases = new HashMap<String, String>();
	final Map<Integer, String> blockTypes = new LinkedHashMap<Integer, String>();
	final List<Block> blocks = new ArrayList<Block>();
	int lastDate;

	static Market load(InputStream in) throws IOException {
		Market m = new Market();
		BufferedReader r = new BufferedReader(new InputStreamReader(in, "UTF-8"));
		String line;
		while ((line = r.readLine()) != null) {
			line = line.trim();
			if (line.length() == 0 || line.startsWith("#")) {
				continue;
			}
			String[] f = line.split(",", -1);
			if ("I".equals(f[0])) {
				Instrument i = new Instrument();
				i.code = f[1];
				i.name = f[2];
				i.index = "I".equals(f[3]);
				i.floatShares = Float.parseFloat(f[4]);
				i.eps = Float.parseFloat(f[5]);
				i.bvps = Float.parseFloat(f[6]);
				i.reportPeriod = Integer.parseInt(f[7]);
				m.instruments.put(i.code, i);
			} else if ("A".equals(f[0])) {
				m.aliases.put(f[1], f[2]);
			} else if ("T".equals(f[0])) {
				m.blockTypes.put(Integer.valueOf(f[1]), f[2]);
			} else if ("B".equals(f[0])) {
				Block b = new Block();
				b.id = Integer.parseInt(f[1]);
				b.type = Integer.parseInt(f[2]);
				b.name = f[3];
				for (String c : f[4].split("\\|")) {
					if (c.length() > 0) {
						b.members.add(c);
					}
				}
				m.blocks.add(b);
			} else if ("P".equals(f[0])) {
				m.instruments.get(f[1]).powers.add(new float[] { Integer.parseInt(f[2]), Float.parseFloat(f[3]),
						Float.parseFloat(f[4]), Float.parseFloat(f[5]), Float.parseFloat(f[6]) });
			} else if ("D".equals(f[0])) {
				Bar b = new Bar();
				b.date = Integer.parseInt(f[2]);
				b.time = dayTime(b.date);
				b.open = Float.parseFloat(f[3]);
				b.high = Float.parseFloat(f[4]);
				b.low = Float.parseFloat(f[5]);
				b.close = Float.parseFloat(f[6]);
				b.volume = Float.parseFloat(f[7]);
				b.amount = Float.parseFloat(f[8]);
				m.instruments.get(f[1]).days.add(b);
				m.lastDate = Math.max(m.lastDate, b.date);
			} else if ("M".equals(f[0])) {
				Map<Integer, List<float[]>> rows = m.instruments.get(f[1]).minuteRows;
				Integer date = Integer.valueOf(f[2]);
				if (!rows.containsKey(date)) {
					rows.put(date, new ArrayList<float[]>());
				}
				rows.get(date).add(new float[] { Integer.parseInt(f[3]), Float.parseFloat(f[4]),
						Float.parseFloat(f[5]), Float.parseFloat(f[6]) });
			}
		}
		return m;
	}

	static Market load(File file) throws IOException {
		InputStream in = new FileInputStream(file);
		try {
			return load(in);
		} finally {
			in.close();
		}
	}

	/** the instrument a code quotes as (aliases resolved), or null */
	Instrument get(String code) {
		String target = aliases.containsKey(code) ? aliases.get(code) : code;
		return instruments.get(target);
	}

	// ---------------------------------------------------------------- times

	private static Calendar utc(int date) {
		Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		c.clear();
		c.set(date / 10000, date / 100 % 100 - 1, date % 100);
		return c;
	}

	/** 00:00 UTC of the date, in seconds: the time of day, week, month and year bars */
	static int dayTime(int date) {
		return (int) (utc(date).getTimeInMillis() / 1000);
	}

	/** Beijing wall-clock time counted as UTC, in seconds: Rpt and minute-data times */
	static int wallTime(int date, int hhmm) {
		return dayTime(date) + hhmm / 100 * 3600 + hhmm % 100 * 60;
	}

	/** the true epoch seconds of a Beijing time: minute K-line bar times */
	static int epochTime(int date, int hhmm) {
		return wallTime(date, hhmm) - 8 * 3600;
	}

	/** the 241 trading minutes 09:30…11:30, 13:01…15:00 as hhmm */
	static int[] tradingMinutes() {
		int[] t = new int[MINUTES_PER_DAY];
		int n = 0;
		for (int m = 9 * 60 + 30; m <= 11 * 60 + 30; m++) {
			t[n++] = m / 60 * 100 + m % 60;
		}
		for (int m = 13 * 60 + 1; m <= 15 * 60; m++) {
			t[n++] = m / 60 * 100 + m % 60;
		}
		return t;
	}

	// ---------------------------------------------------------------- days

	/** index of the last daily bar dated on or before date (0 = the last bar), or -1 */
	static int endIndex(Instrument i, int date) {
		for (int k = i.days.size() - 1; k >= 0; k--) {
			if (date == 0 || i.days.get(k).date <= date) {
				return k;
			}
		}
		return -1;
	}

	static float prevClose(Instrument i, int k) {
		return k > 0 ? i.days.get(k - 1).close : i.days.get(k).open;
	}

	/** a number in [0,1) fixed by the key */
	static double hash(String key) {
		long h = 0xcbf29ce484222325L;
		for (int i = 0; i < key.length(); i++) {
			h ^= key.charAt(i);
			h *= 0x100000001b3L;
		}
		h ^= h >>> 29;
		h *= 0xbf58476d1ce4e5b9L;
		h ^= h >>> 32;
		return (h >>> 11) * (1.0 / (1L << 53));
	}

	/**
	 * The minutes of a daily bar: the M rows of the file when it has them, else a path from the
	 * open through the low and the high (in the order the day's direction suggests) to the close,
	 * with a U-shaped volume over the day.
	 */
	List<Minute> minutes(Instrument i, int k) {
		Bar d = i.days.get(k);
		int[] hhmm = tradingMinutes();
		List<Minute> list = new ArrayList<Minute>();
		List<float[]> rows = i.minuteRows.get(d.date);
		if (rows != null) {
			for (float[] r : rows) {
				Minute m = new Minute();
				m.hhmm = (int) r[0];
				m.price = r[1];
				m.volume = r[2];
				m.amount = r[3];
				list.add(m);
			}
			return list;
		}
		int n = MINUTES_PER_DAY;
		String key = i.code + d.date;
		int t1 = (int) (n * (0.15 + 0.3 * hash(key + "t1")));
		int t2 = (int) (n * (0.55 + 0.3 * hash(key + "t2")));
		float first = d.close >= d.open ? d.low : d.high;
		float second = d.close >= d.open ? d.high : d.low;
		double phase = hash(key + "p") * 6.28;
		double[] w = new double[n];
		double wsum = 0;
		float[] price = new float[n];
		for (int j = 0; j < n; j++) {
			float p;
			if (j <= t1) {
				p = d.open + (first - d.open) * j / t1;
			} else if (j <= t2) {
				p = first + (second - first) * (j - t1) / (t2 - t1);
			} else {
				p = second + (d.close - second) * (j - t2) / (n - 1 - t2);
			}
			p += (float) ((d.high - d.low) * 0.06 * Math.sin(j / 7.0 + phase));
			p = Math.max(d.low, Math.min(d.high, p));
			price[j] = Math.round(p * 100) / 100f;
			w[j] = 1.7 - Math.sin(Math.PI * j / (n - 1)) + 0.3 * hash(key + "v" + j);
			wsum += w[j];
		}
		price[0] = d.open;
		price[t1] = first;
		price[t2] = second;
		price[n - 1] = d.close;
		for (int j = 0; j < n; j++) {
			Minute m = new Minute();
			m.hhmm = hhmm[j];
			m.price = price[j];
			m.volume = (float) (d.volume * w[j] / wsum);
			if (!i.index) {
				m.volume = Math.round(m.volume / 100) * 100f;
			}
			m.amount = (float) (d.amount * w[j] / wsum);
			list.add(m);
		}
		return list;
	}

	/** fund flow of daily bar k: big orders lean with the day's change, small ones against it */
	Flow flow(Instrument i, int k) {
		Bar d = i.days.get(k);
		String key = i.code + d.date;
		double change = d.close / prevClose(i, k) - 1;
		double r = Math.max(-0.4, Math.min(0.4, change * 3 + (hash(key + "r") - 0.5) * 0.1));
		double[] share = { 0.25, 0.30, 0.20, 0.15, 0.10 };
		double[] lean = { -0.5, -0.3, 0.6, 0.9, 1.1 };
		Flow f = new Flow();
		f.amount = d.amount;
		for (int c = 0; c < 5; c++) {
			double rc = Math.max(-0.9, Math.min(0.9, r * lean[c] + (hash(key + "c" + c) - 0.5) * 0.06));
			f.in[c] = (float) (share[c] * d.amount * (1 + rc) / 2);
			f.out[c] = (float) (share[c] * d.amount * (1 - rc) / 2);
		}
		return f;
	}

	// ---------------------------------------------------------------- quotes

	/** the real-time quote figures of an instrument as of the last close */
	static class Quote {
		int time;
		float last, open, high, low, price, volume, amount;
		final float[] buyPrice = new float[5];
		final float[] buyVolume = new float[5];
		final float[] sellPrice = new float[5];
		final float[] sellVolume = new float[5];
		float inVol, inAmount, outAmount;
		int inCount;
		float volRatio, fluctuateRatio5, volOfTrans;
		int countOfTrans, count;
		float turnoverRate;
	}

	Quote quote(Instrument i) {
		int k = i.days.size() - 1;
		Bar d = i.days.get(k);
		Quote q = new Quote();
		q.time = wallTime(d.date, 1500);
		q.last = prevClose(i, k);
		q.open = d.open;
		q.high = d.high;
		q.low = d.low;
		q.price = d.close;
		q.volume = d.volume;
		q.amount = d.amount;
		Flow f = flow(i, k);
		float net = f.totalIn() - f.totalOut();
		float ratio = d.amount == 0 ? 0 : net / d.amount;
		float avg = d.volume == 0 ? 0 : d.amount / d.volume;
		if (!i.index) {
			float sumBuy = 0;
			float sumSell = 0;
			for (int l = 0; l < 5; l++) {
				q.buyPrice[l] = Math.round((d.close - 0.01f * l) * 100) / 100f;
				q.sellPrice[l] = Math.round((d.close + 0.01f * (l + 1)) * 100) / 100f;
				q.buyVolume[l] = Math.round(d.volume / 2000 * (0.5 + hash(i.code + "b" + l)) / 100) * 100f;
				q.sellVolume[l] = Math.round(d.volume / 2000 * (0.5 + hash(i.code + "s" + l)) / 100) * 100f;
				sumBuy += q.buyVolume[l];
				sumSell += q.sellVolume[l];
			}
			q.inCount = Math.round((sumBuy - sumSell) / (sumBuy + sumSell) * 100);
			q.inVol = Math.round(d.volume * (0.5f - ratio / 2) / 100) * 100f;
			q.turnoverRate = i.floatShares == 0 ? 0 : d.volume / (i.floatShares * 10000) * 100;
		} else {
			q.inVol = d.volume * (0.5f - ratio / 2);
		}
		q.inAmount = q.inVol * avg;
		q.outAmount = (d.volume - q.inVol) * avg;
		float vol5 = 0;
		int n5 = 0;
		for (int j = k - 1; j >= 0 && j >= k - 5; j--) {
			vol5 += i.days.get(j).volume;
			n5++;
		}
		q.volRatio = n5 == 0 || vol5 == 0 ? 0 : d.volume / (vol5 / n5);
		List<Minute> mins = minutes(i, k);
		float p5 = mins.get(mins.size() - 6).price;
		q.fluctuateRatio5 = p5 == 0 ? 0 : (d.close / p5 - 1) * 100;
		q.volOfTrans = mins.get(mins.size() - 1).volume;
		q.countOfTrans = Math.max(1, Math.round(q.volOfTrans / 1000));
		q.count = Math.max(1, Math.round(d.volume / 1000));
		return q;
	}

	/** change in percent of an instrument's last day */
	float changePercent(Instrument i) {
		int k = i.days.size() - 1;
		return (i.days.get(k).close / prevClose(i, k) - 1) * 100;
	}

	/**
	 * The value a ranking sorts by (Constants.REPORT_SORT / AMOUNT_SORT ids of the app); other
	 * ids rank by change percent.
	 */
	float sortValue(Instrument i, int target) {
		Quote q = quote(i);
		int k = i.days.size() - 1;
		Flow f = flow(i, k);
		switch (target) {
		case 2:
			return q.last;
		case 3:
			return q.open;
		case 4:
			return q.high;
		case 5:
			return q.low;
		case 6:
		case 27:
			return q.price;
		case 7:
			return q.volume;
		case 8:
		case 28:
			return q.amount;
		case 9:
			return sum(q.buyVolume);
		case 10:
			return sum(q.sellVolume);
		case 11:
			return q.inCount;
		case 12:
			return q.price - q.last;
		case 14:
			return q.last == 0 ? 0 : (q.high - q.low) / q.last * 100;
		case 15:
			return q.volume == 0 ? 0 : q.amount / q.volume;
		case 16:
			return q.fluctuateRatio5;
		case 17:
			return q.volRatio;
		case 18:
			return q.inVol;
		case 19:
			return q.volume - q.inVol;
		case 20:
			return q.volOfTrans;
		case 21:
			return q.countOfTrans;
		case 22:
			return q.count;
		case 23:
			return q.volume / q.count;
		case 24:
			return q.amount / q.count;
		case 25:
			return q.turnoverRate;
		case 29:
		case 30:
		case 31:
		case 32:
		case 33:
			return f.net(target - 29);
		case 34:
		case 35:
		case 36:
		case 37:
		case 38:
			return f.intensity(target - 34);
		case 39:
			return f.totalIn() - f.totalOut();
		case 40:
			return f.amount == 0 ? 0 : (f.totalIn() - f.totalOut()) / f.amount * 100;
		case 41:
			return majorNet(i, 5, false);
		case 42:
			return majorNet(i, 5, true);
		case 43:
			return majorNet(i, 10, false);
		case 44:
			return majorNet(i, 10, true);
		case 45:
			return majorNet(i, 60, false);
		case 46:
			return majorNet(i, 60, true);
		case 47:
			return f.amount == 0 ? 0 : f.majorNet() / f.amount * 100;
		case 48:
			float net = 0;
			for (int j = k; j >= 0 && j > k - 5; j--) {
				Flow fj = flow(i, j);
				net += fj.totalIn() - fj.totalOut();
			}
			return net;
		case 49:
			return f.totalIn();
		case 50:
			return f.totalOut();
		default:
			return changePercent(i);
		}
	}

	private float majorNet(Instrument i, int days, boolean intensity) {
		int k = i.days.size() - 1;
		float net = 0;
		float amount = 0;
		for (int j = k; j >= 0 && j > k - days; j--) {
			Flow f = flow(i, j);
			net += f.majorNet();
			amount += f.amount;
		}
		return intensity ? (amount == 0 ? 0 : net / amount * 100) : net;
	}

	private static float sum(float[] v) {
		float s = 0;
		for (float x : v) {
			s += x;
		}
		return s;
	}

	/** members of a block ID (market blocks 110001… and the blocks of blockdef), or null */
	Block block(int id) {
		for (Block b : blocks) {
			if (b.id == id) {
				return b;
			}
		}
		return null;
	}

	/** the codes of a block ordered by target, descending when direct is 1 */
	List<String> ranking(Block b, final int target, int direct) {
		List<String> codes = new ArrayList<String>();
		final Map<String, Float> values = new HashMap<String, Float>();
		for (String c : b.members) {
			Instrument i = get(c);
			if (i != null) {
				codes.add(c);
				values.put(c, sortValue(i, target));
			}
		}
		final int sign = direct == 1 ? -1 : 1;
		Collections.sort(codes, new java.util.Comparator<String>() {
			@Override
			public int compare(String a, String b) {
				int c = Float.compare(values.get(a), values.get(b)) * sign;
				return c != 0 ? c : a.compareTo(b);
			}
		});
		return codes;
	}

	/** block figures as the block list shows them (BKDefault item) */
	static class BlockFigures {
		float price, high, low, last, avUpRatio, waUpRatio, volume, amount, turnoverRate, fluctuateRatio5;
		String leader = "";
		int upCount;
		float inAmount, outAmount, amountIntensity, bigAmountIntensity;
	}

	/** a block's index starts at 1000 and moves each day by its members' average change */
	BlockFigures blockFigures(Block b) {
		BlockFigures g = new BlockFigures();
		List<Instrument> members = new ArrayList<Instrument>();
		for (String c : b.members) {
			if (get(c) != null) {
				members.add(get(c));
			}
		}
		if (members.isEmpty()) {
			return g;
		}
		int days = members.get(0).days.size();
		double level = 1000;
		double prev = level;
		for (int k = 1; k < days; k++) {
			double s = 0;
			for (Instrument i : members) {
				s += i.days.get(k).close / prevClose(i, k) - 1;
			}
			prev = level;
			level *= 1 + s / members.size();
		}
		double hi = 0;
		double lo = 0;
		double weight = 0;
		double weighted = 0;
		float floatShares = 0;
		float best = -Float.MAX_VALUE;
		for (Instrument i : members) {
			int k = i.days.size() - 1;
			Bar d = i.days.get(k);
			float pc = prevClose(i, k);
			float change = (d.close / pc - 1) * 100;
			hi += d.high / pc - 1;
			lo += d.low / pc - 1;
			g.avUpRatio += change / members.size();
			double w = i.floatShares * pc;
			weight += w;
			weighted += w * change;
			g.volume += d.volume;
			g.amount += d.amount;
			floatShares += i.floatShares;
			g.fluctuateRatio5 += quote(i).fluctuateRatio5 / members.size();
			if (change > 0) {
				g.upCount++;
			}
			if (change > best) {
				best = change;
				g.leader = i.code;
			}
			Flow f = flow(i, k);
			g.inAmount += f.totalIn();
			g.outAmount += f.totalOut();
			g.bigAmountIntensity += f.majorNet();
		}
		g.price = (float) level;
		g.last = (float) prev;
		g.high = (float) (prev * (1 + hi / members.size()));
		g.low = (float) (prev * (1 + lo / members.size()));
		g.waUpRatio = weight == 0 ? g.avUpRatio : (float) (weighted / weight);
		g.turnoverRate = floatShares == 0 ? 0 : g.volume / (floatShares * 10000) * 100;
		g.amountIntensity = g.amount == 0 ? 0 : (g.inAmount - g.outAmount) / g.amount * 100;
		g.bigAmountIntensity = g.amount == 0 ? 0 : g.bigAmountIntensity / g.amount * 100;
		return g;
	}

	// ---------------------------------------------------------------- K-lines

	/**
	 * The bars of a K-line minor ending at date (yyyyMMdd, 0 = latest): count bars for day
	 * (21), week (40), month (41) and year (42); count trading days of 1/5/15/30/60-minute bars
	 * for 28/33/34/35/36. A count of 0 gives all bars.
	 */
	List<Bar> kline(Instrument i, int minor, int date, int count) {
		int end = endIndex(i, date);
		List<Bar> bars = new ArrayList<Bar>();
		if (end < 0) {
			return bars;
		}
		int n = Math.abs(count);
		int period = minutePeriod(minor);
		if (period > 0) {
			int start = n == 0 ? 0 : Math.max(0, end - n + 1);
			for (int k = start; k <= end; k++) {
				bars.addAll(minuteBars(i, k, period));
			}
			return bars;
		}
		for (int k = 0; k <= end; k++) {
			Bar d = i.days.get(k);
			Bar last = bars.isEmpty() ? null : bars.get(bars.size() - 1);
			if (last != null && samePeriod(minor, last.date, d.date)) {
				last.date = d.date;
				last.time = d.time;
				last.high = Math.max(last.high, d.high);
				last.low = Math.min(last.low, d.low);
				last.close = d.close;
				last.volume += d.volume;
				last.amount += d.amount;
			} else {
				Bar b = new Bar();
				b.date = d.date;
				b.time = d.time;
				b.open = d.open;
				b.high = d.high;
				b.low = d.low;
				b.close = d.close;
				b.volume = d.volume;
				b.amount = d.amount;
				bars.add(b);
			}
		}
		if (n > 0 && bars.size() > n) {
			bars = new ArrayList<Bar>(bars.subList(bars.size() - n, bars.size()));
		}
		return bars;
	}

	static int minutePeriod(int minor) {
		switch (minor) {
		case 28:
			return 1;
		case 33:
			return 5;
		case 34:
			return 15;
		case 35:
			return 30;
		case 36:
			return 60;
		default:
			return 0;
		}
	}

	private static boolean samePeriod(int minor, int a, int b) {
		switch (minor) {
		case 40:
			Calendar ca = utc(a);
			Calendar cb = utc(b);
			return (dayTime(b) - dayTime(a)) < 7 * 86400
					&& ca.get(Calendar.DAY_OF_WEEK) < cb.get(Calendar.DAY_OF_WEEK);
		case 41:
			return a / 100 == b / 100;
		case 42:
			return a / 10000 == b / 10000;
		default:
			return false;
		}
	}

	/**
	 * Minute bars of one day: the morning bars end at 09:30+period … 11:30 (the first one also
	 * holds 09:30), the afternoon bars at 13:00+period … 15:00.
	 */
	private List<Bar> minuteBars(Instrument i, int k, int period) {
		List<Minute> mins = minutes(i, k);
		int date = i.days.get(k).date;
		float prev = i.days.get(k).open;
		List<Bar> bars = new ArrayList<Bar>();
		Bar cur = null;
		int inBar = 0;
		for (int j = 0; j < mins.size(); j++) {
			Minute m = mins.get(j);
			if (cur == null) {
				cur = new Bar();
				cur.date = date;
				cur.open = prev;
				cur.high = Math.max(prev, m.price);
				cur.low = Math.min(prev, m.price);
				inBar = 0;
			}
			cur.high = Math.max(cur.high, m.price);
			cur.low = Math.min(cur.low, m.price);
			cur.close = m.price;
			cur.volume += m.volume;
			cur.amount += m.amount;
			prev = m.price;
			if (j != 0) {
				inBar++;
			}
			if (j != 0 && inBar == period) {
				cur.time = epochTime(date, m.hhmm);
				bars.add(cur);
				cur = null;
			}
		}
		return bars;
	}
}
