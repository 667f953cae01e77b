/*
 * Each accepted socket gets its own daemon thread running Connection.serve, which loops through
 * readFrame, Params.parse and handle until the client drops. handle picks the reply through
 * answer, keyed by the major and minor bytes of PTL_HEAD, and sends it back through message and
 * frame, so replies over ZIP_OVER bytes go out deflated. Requests 2,19, 6,70 and 3,54 also
 * register or drop a repeat under the pushes lock, and one timer per connection resends every
 * registered body each PUSH_PERIOD_MS. send locks the connection, so pushed and direct replies
 * never interleave on the stream.
 */
package quote;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.zip.Deflater;

/**
 * Stands in for the app's TCP quote server (行情服务器, NetManagerConfig 203.0.113.x:7720): the
 * framed, parameter-encoded, little-endian protocol that com.galrirex.chart.network speaks
 * (its request and reply classes are in com.galrirex.chart.network.prot). It answers the heartbeat, code tables, block
 * definitions and members, financial and ex-rights data, real-time quotes (with push), rankings,
 * block lists, minute data, K-lines of every period, amount per day and fund flow, all computed
 * from prices.csv beside this file (Market). One thread per client; replies over 1 KB go out
 * zlib-compressed.
 * <p>Start: {@code java quote.QuoteServer [port]} (default 7720) or {@link #start(int)}; the app
 * finds it through the system properties quote.host / quote.port. The data file is the system
 * property quote.data, else the class-path resource quote/prices.csv, else
 * stubs/quote/prices.csv under the working directory.</p>
 */
public class QuoteServer {

	static final int MAGIC = 0x0F0F0F0F;
	static final int ZIP_MAGIC = 0x0F0F0F0E;
	static final int END = 0x0A0B0C0D;
	static final int TYPE_NAME = 4;
	static final int TYPE_VALUE = 0x80000005;
	static final int BLOCK_SIZE = 8192;
	static final int ZIP_OVER = 1024;
	static final long PUSH_PERIOD_MS = 5000;

	private final Market market;
	private final ServerSocket serverSocket;
	private volatile boolean running = true;

	private QuoteServer(Market market, int port) throws IOException {
		this.market = market;
		this.serverSocket = new ServerSocket(port);
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 7720;
		QuoteServer server = new QuoteServer(loadMarket(), port);
		System.out.println("quote stand-in listening on port " + server.getPort());
		server.acceptLoop();
	}

	/**
	 * Loads the data and accepts clients on a background thread; port 0 takes a free port
	 * (see getPort).
	 */
	public static QuoteServer start(int port) throws IOException {
		final QuoteServer server = new QuoteServer(loadMarket(), port);
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				server.acceptLoop();
			}
		}, "quote-accept");
		t.setDaemon(true);
		t.start();
		return server;
	}

	public int getPort() {
		return serverSocket.getLocalPort();
	}

	public void stop() throws IOException {
		running = false;
		serverSocket.close();
	}

	static Market loadMarket() throws IOException {
		String path = System.getProperty("quote.data");
		if (path != null) {
			return Market.load(new File(path));
		}
		InputStream in = QuoteServer.class.getResourceAsStream("prices.csv");
		if (in != null) {
			try {
				return Market.load(in);
			} finally {
				in.close();
			}
		}
		return Market.load(new File("stubs/quote/prices.csv"));
	}

	private void acceptLoop() {
		while (running) {
			try {
				final Socket s = serverSocket.accept();
				Thread t = new Thread(new Runnable() {
					@Override
					public void run() {
						new Connection(s).serve();
					}
				}, "quote-client");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				if (running) {
					e.printStackTrace();
				}
			}
		}
	}

	// ================================================================ one client

	private class Connection {
		private final Socket socket;
		private OutputStream out;
		private final Map<String, byte[]> pushes = new HashMap<String, byte[]>();
		private Timer timer;

		Connection(Socket socket) {
			this.socket = socket;
		}

		void serve() {
			try {
				out = socket.getOutputStream();
				DataInputStream in = new DataInputStream(socket.getInputStream());
				while (true) {
					byte[] message = readFrame(in);
					handle(message);
				}
			} catch (IOException e) {
				// client gone
			} finally {
				synchronized (pushes) {
					if (timer != null) {
						timer.cancel();
					}
				}
				try {
					socket.close();
				} catch (IOException e) {
				}
			}
		}

		private void handle(byte[] message) throws IOException {
			Params p = Params.parse(message);
			byte[] head = p.get("PTL_HEAD");
			byte[] body = p.get("ASK");
			if (head == null || head.length < 2) {
				return;
			}
			int major = head[0];
			int minor = head[1];
			if (body == null) {
				body = new byte[0];
			}
			if ((major == 2 && minor == 19) || (major == 6 && minor == 70) || (major == 3 && minor == 54)) {
				subscribe(major, minor, body);
			}
			byte[] ans = answer(major, minor, body);
			if (ans != null) {
				send(major, minor, ans);
			}
		}

		/** push requests (flag bit 0) are repeated every PUSH_PERIOD_MS until one with stop */
		private void subscribe(int major, int minor, byte[] body) {
			String key = major + "," + minor;
			int flags = body.length > 1 ? body[1] : 0;
			synchronized (pushes) {
				if ((flags & 2) != 0 || (flags & 1) == 0) {
					pushes.remove(key);
					return;
				}
				pushes.put(key, body);
				if (timer == null) {
					timer = new Timer("quote-push", true);
					timer.schedule(new TimerTask() {
						@Override
						public void run() {
							pushAll();
						}
					}, PUSH_PERIOD_MS, PUSH_PERIOD_MS);
				}
			}
		}

		private void pushAll() {
			Map<String, byte[]> copy;
			synchronized (pushes) {
				copy = new HashMap<String, byte[]>(pushes);
			}
			for (Map.Entry<String, byte[]> e : copy.entrySet()) {
				String[] k = e.getKey().split(",");
				int major = Integer.parseInt(k[0]);
				int minor = Integer.parseInt(k[1]);
				try {
					send(major, minor, answer(major, minor, e.getValue()));
				} catch (IOException ex) {
					timer.cancel();
					return;
				}
			}
		}

		private void send(int major, int minor, byte[] ans) throws IOException {
			byte[] frame = frame(message(major, minor, ans));
			synchronized (this) {
				out.write(frame);
				out.flush();
			}
		}
	}

	// ================================================================ framing

	/** reads one framed request and returns its message (the blocks' data joined) */
	static byte[] readFrame(DataInputStream in) throws IOException {
		byte[] header = new byte[14];
		in.readFully(header);
		Reader h = new Reader(header);
		int magic = h.i32();
		h.i8();
		int blockCount = h.i32();
		int dataLen = h.i32();
		ByteArrayOutputStream data = new ByteArrayOutputStream(dataLen);
		for (int b = 0; b < blockCount; b++) {
			byte[] bh = new byte[6];
			in.readFully(bh);
			Reader r = new Reader(bh);
			r.i32();
			int len = r.u16();
			byte[] block = new byte[len];
			in.readFully(block);
			data.write(block);
		}
		if (magic != MAGIC && magic != ZIP_MAGIC) {
			throw new SocketException("bad magic " + Integer.toHexString(magic));
		}
		return data.toByteArray();
	}

	/** the inner message: 12-byte prefix, PTL_HEAD and ANS params, trailer */
	static byte[] message(int major, int minor, byte[] ans) throws IOException {
		Writer params = new Writer();
		params.i32(TYPE_NAME).i32(8).ascii("PTL_HEAD");
		params.i32(TYPE_VALUE).i32(4).i8(major).i8(minor).i8(3).i8(1);
		params.i32(TYPE_NAME).i32(3).ascii("ANS");
		params.i32(TYPE_VALUE).i32(ans.length).bytes(ans);
		byte[] p = params.toByteArray();
		Writer m = new Writer();
		m.i32(0).i32(0).i32(p.length).bytes(p).i32(END);
		return m.toByteArray();
	}

	/** the 14-byte header and the blocks; messages over ZIP_OVER bytes are zlib-compressed */
	static byte[] frame(byte[] message) throws IOException {
		int magic = MAGIC;
		byte[] data = message;
		if (message.length > ZIP_OVER) {
			Deflater d = new Deflater();
			d.setInput(message);
			d.finish();
			ByteArrayOutputStream z = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			while (!d.finished()) {
				int n = d.deflate(buf);
				z.write(buf, 0, n);
			}
			d.end();
			data = z.toByteArray();
			magic = ZIP_MAGIC;
		}
		int blockCount = (data.length + BLOCK_SIZE - 1) / BLOCK_SIZE;
		Writer w = new Writer();
		w.i32(magic).i8(1).i32(blockCount).i32(data.length).i8(0);
		for (int b = 0; b < blockCount; b++) {
			int from = b * BLOCK_SIZE;
			int len = Math.min(BLOCK_SIZE, data.length - from);
			w.i32(b).i16(len);
			w.out.write(data, from, len);
		}
		return w.toByteArray();
	}

	/** name/value params of a request message */
	static class Params {
		final Map<String, byte[]> values = new HashMap<String, byte[]>();

		static Params parse(byte[] m) throws UnsupportedEncodingException {
			Params p = new Params();
			Reader r = new Reader(m);
			r.i32();
			r.i32();
			int paramsLen = r.i32();
			while (r.pos < 12 + paramsLen && r.pos + 16 <= m.length) {
				r.i32();
				String name = new String(r.bytes(r.i32()), "US-ASCII");
				r.i32();
				byte[] value = r.bytes(r.i32());
				p.values.put(name.toUpperCase(), value);
			}
			return p;
		}

		byte[] get(String name) {
			return values.get(name);
		}
	}

	// ================================================================ replies

	/** the ANS body for a request, or null when the request is not answered */
	byte[] answer(int major, int minor, byte[] body) throws IOException {
		Reader r = new Reader(body);
		if (major == 1 && minor == 4) {
			return new byte[0];
		}
		if (major == 2 && minor == 16) {
			r.i8();
			return codeTable(r.text(2));
		}
		if (major == 2 && minor == 17) {
			return blockDef();
		}
		if (major == 2 && minor == 44) {
			return blockMembers();
		}
		if ((major == 2 && minor == 19) || (major == 6 && minor == 70)) {
			r.i8();
			r.i8();
			return quotes(minor, codes(r));
		}
		if (major == 3 && minor == 54) {
			r.i8();
			r.i8();
			return fundFlow(minor, codes(r));
		}
		if ((major == 3 && minor == 55) || (major == 2 && minor == 22)) {
			r.i8();
			int blockId = r.i32();
			int target = r.i8();
			int direct = r.i8();
			int begin = r.i32();
			int count = r.i32();
			return ranking(minor, blockId, target, direct, begin, count);
		}
		if (major == 2 && minor == 18) {
			r.i8();
			return minuteData(minor, r.text(8));
		}
		if (major == 2 && (minor == 21 || Market.minutePeriod(minor) > 0 || (minor >= 40 && minor <= 42))) {
			r.i8();
			String code = r.text(8);
			int date = r.i32();
			int count = r.i32();
			return kline(minor, code, date, count);
		}
		if (major == 3 && minor == 53) {
			r.i8();
			String code = r.text(8);
			r.i32();
			int count = r.i32();
			return amountDay(minor, code, count);
		}
		if (major == 4 && minor == 80) {
			r.i8();
			return powers(minor, r.text(8));
		}
		if (major == 4 && minor == 81) {
			return fin(minor, new ArrayList<String>(market.instruments.keySet()));
		}
		if (major == 4 && minor == 84) {
			r.i8();
			return fin(minor, codes(r));
		}
		if (major == 6 && (minor == 76 || minor == 77)) {
			return blockTypeLeaders(minor);
		}
		if (major == 6 && minor == 73) {
			r.i8();
			return blockList(minor, r.i8());
		}
		System.err.println("quote stand-in: no answer for " + major + "," + minor);
		return null;
	}

	/** int32 count, then count 8-byte codes */
	private static List<String> codes(Reader r) throws UnsupportedEncodingException {
		int n = r.i32();
		List<String> codes = new ArrayList<String>();
		for (int k = 0; k < n && r.pos + 8 <= r.data.length; k++) {
			codes.add(r.text(8));
		}
		return codes;
	}

	private byte[] codeTable(String mkt) throws IOException {
		List<Market.Instrument> list = new ArrayList<Market.Instrument>();
		for (Market.Instrument i : market.instruments.values()) {
			if (i.code.startsWith(mkt)) {
				list.add(i);
			}
		}
		Writer w = new Writer();
		w.i8(0x10).fixed(mkt, 2, "US-ASCII").i32(1).i32(0).i32(list.size());
		for (Market.Instrument i : list) {
			w.fixed(i.code, 10, "US-ASCII").fixed(i.name, 16, "GB2312");
		}
		return w.toByteArray();
	}

	/** the blockdef XML of the block types and their blocks, GB2312 */
	String blockDefXml() {
		StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"GB2312\"?>\n<BlockDef>\n");
		for (Map.Entry<Integer, String> t : market.blockTypes.entrySet()) {
			x.append("<BlockType ID=\"").append(t.getKey()).append("\" Name=\"").append(t.getValue()).append("\">\n");
			for (Market.Block b : market.blocks) {
				if (b.type == t.getKey()) {
					x.append("<Block ID=\"").append(b.id).append("\">").append(b.name).append("</Block>\n");
				}
			}
			x.append("</BlockType>\n");
		}
		return x.append("</BlockDef>\n").toString();
	}

	private byte[] blockDef() throws IOException {
		byte[] xml = blockDefXml().getBytes("GB2312");
		Writer w = new Writer();
		w.i8(17).i32(1).i32(market.lastDate).i32(xml.length).bytes(xml);
		return w.toByteArray();
	}

	private byte[] blockMembers() throws IOException {
		Writer w = new Writer();
		w.i8(44).i32(1).i32(market.lastDate).i32(market.blocks.size());
		for (Market.Block b : market.blocks) {
			w.fixed("BK" + b.id, 8, "US-ASCII").i32(b.members.size());
			for (String c : b.members) {
				w.fixed(c, 8, "US-ASCII");
			}
		}
		return w.toByteArray();
	}

	private byte[] quotes(int minor, List<String> codes) throws IOException {
		Writer recs = new Writer();
		int n = 0;
		for (String c : codes) {
			Market.Instrument i = market.get(c);
			if (i == null) {
				continue;
			}
			Market.Quote q = market.quote(i);
			recs.fixed(c, 8, "US-ASCII").i32(q.time).i32(0);
			recs.f32(q.last).f32(q.open).f32(q.high).f32(q.low).f32(q.price).f32(q.volume).f32(q.amount);
			recs.f32(q.buyPrice).f32(q.buyVolume).f32(q.sellPrice).f32(q.sellVolume);
			recs.f32(q.inVol).f32(q.inAmount).f32(q.outAmount).i32(q.inCount).f32(q.volRatio);
			recs.f32(q.fluctuateRatio5).f32(q.volOfTrans).i32(q.countOfTrans).i32(q.count).f32(q.turnoverRate);
			n++;
		}
		Writer w = new Writer();
		w.i8(minor).i32(n).bytes(recs.toByteArray());
		return w.toByteArray();
	}

	private byte[] fundFlow(int minor, List<String> codes) throws IOException {
		Writer recs = new Writer();
		int n = 0;
		for (String c : codes) {
			Market.Instrument i = market.get(c);
			if (i == null) {
				continue;
			}
			int k = i.days.size() - 1;
			Market.Flow f = market.flow(i, k);
			recs.fixed(c, 8, "US-ASCII").i32(Market.wallTime(i.days.get(k).date, 1500));
			for (int s = 0; s < 5; s++) {
				recs.f32(f.in[s]).f32(f.out[s]);
			}
			recs.f32(0);
			for (int s = 0; s < 5; s++) {
				recs.f32(f.intensity(s));
			}
			recs.f32(f.amount);
			n++;
		}
		Writer w = new Writer();
		w.i8(minor).i32(n).bytes(recs.toByteArray());
		return w.toByteArray();
	}

	private byte[] ranking(int minor, int blockId, int target, int direct, int begin, int count)
			throws IOException {
		Market.Block b = market.block(blockId);
		List<String> sorted = b == null ? new ArrayList<String>() : market.ranking(b, target, direct);
		int from = Math.max(0, Math.min(begin, sorted.size()));
		int to = Math.min(sorted.size(), from + Math.max(0, count));
		Writer w = new Writer();
		w.i8(minor).i32(blockId).i8(target).i8(direct).i32(begin).i32(to - from).i32(sorted.size());
		for (String c : sorted.subList(from, to)) {
			w.fixed(c, 8, "US-ASCII").f32(market.sortValue(market.get(c), target));
		}
		return w.toByteArray();
	}

	/** the 21-byte header of the history replies: minor, code, version, size, record count */
	private static Writer hisHeader(int minor, String code, int n) throws IOException {
		Writer w = new Writer();
		w.i8(minor).fixed(code, 8, "US-ASCII").i32(1).i32(0).i32(n);
		return w;
	}

	private byte[] minuteData(int minor, String code) throws IOException {
		Market.Instrument i = market.get(code);
		if (i == null) {
			return hisHeader(minor, code, 0).toByteArray();
		}
		int k = i.days.size() - 1;
		int date = i.days.get(k).date;
		List<Market.Minute> mins = market.minutes(i, k);
		Writer w = hisHeader(minor, code, mins.size());
		float vol = 0;
		float amount = 0;
		float priceSum = 0;
		int n = 0;
		for (Market.Minute m : mins) {
			vol += m.volume;
			amount += m.amount;
			priceSum += m.price;
			n++;
			float lead = i.index ? priceSum / n : (vol == 0 ? m.price : amount / vol);
			int u = Math.max(0, Math.min(0xFFFF, Math.round((lead - m.price) * 100) + 32767));
			w.i32(Market.wallTime(date, m.hhmm)).f32(m.price).f32(m.price).f32(m.price).f32(vol).f32(amount);
			w.i16(u).i16(0).i32(0);
		}
		return w.toByteArray();
	}

	private byte[] kline(int minor, String code, int date, int count) throws IOException {
		Market.Instrument i = market.get(code);
		List<Market.Bar> bars = i == null ? new ArrayList<Market.Bar>() : market.kline(i, minor, date, count);
		Writer w = hisHeader(minor, code, bars.size());
		for (Market.Bar b : bars) {
			w.i32(b.time).f32(b.open).f32(b.high).f32(b.low).f32(b.close).f32(b.volume).f32(b.amount).i32(0);
		}
		return w.toByteArray();
	}

	private byte[] amountDay(int minor, String code, int count) throws IOException {
		Market.Instrument i = market.get(code);
		List<Integer> days = new ArrayList<Integer>();
		if (i != null) {
			int n = Math.abs(count);
			for (int k = Math.max(0, n == 0 ? 0 : i.days.size() - n); k < i.days.size(); k++) {
				days.add(k);
			}
		}
		Writer w = hisHeader(minor, code, days.size());
		for (int k : days) {
			Market.Flow f = market.flow(i, k);
			w.i32(i.days.get(k).time);
			for (int s = 0; s < 5; s++) {
				w.f32(f.net(s));
			}
			for (int s = 0; s < 5; s++) {
				w.f32(f.intensity(s));
			}
			w.i32(0);
		}
		return w.toByteArray();
	}

	private byte[] powers(int minor, String code) throws IOException {
		Market.Instrument i = market.get(code);
		List<float[]> list = i == null ? new ArrayList<float[]>() : i.powers;
		Writer w = hisHeader(minor, code, list.size());
		for (float[] p : list) {
			w.i32((int) p[0]).f32(p[1]).f32(p[2]).f32(p[3]).f32(p[4]);
		}
		return w.toByteArray();
	}

	private byte[] fin(int minor, List<String> codes) throws IOException {
		Writer recs = new Writer();
		int n = 0;
		for (String c : codes) {
			Market.Instrument i = market.get(c);
			if (i == null || i.index) {
				continue;
			}
			recs.fixed(c, 8, "US-ASCII").i32(market.lastDate).i32(i.reportPeriod).i32(i.reportPeriod);
			float[] f = new float[20];
			f[0] = i.eps; // fMgsy
			f[1] = i.bvps; // fMgjzc
			f[2] = i.bvps == 0 ? 0 : i.eps / i.bvps * 100; // fZcsyl
			recs.f32(f).bytes(new byte[56]).f32(i.floatShares).bytes(new byte[52]);
			n++;
		}
		Writer w = new Writer();
		w.i8(minor).i32(1).i32(n).bytes(recs.toByteArray());
		return w.toByteArray();
	}

	private byte[] blockTypeLeaders(int minor) throws IOException {
		Writer recs = new Writer();
		int n = 0;
		for (Integer type : market.blockTypes.keySet()) {
			Market.Block best = null;
			float bestValue = -Float.MAX_VALUE;
			for (Market.Block b : market.blocks) {
				if (b.type != type) {
					continue;
				}
				Market.BlockFigures g = market.blockFigures(b);
				float v = minor == 76 ? g.avUpRatio : g.amountIntensity;
				if (v > bestValue) {
					bestValue = v;
					best = b;
				}
			}
			if (best != null) {
				recs.i32(type).i32(best.id).f32(bestValue);
				n++;
			}
		}
		Writer w = new Writer();
		w.i8(minor).i8(0).i32(n).bytes(recs.toByteArray());
		return w.toByteArray();
	}

	private byte[] blockList(int minor, int blockTypeId) throws IOException {
		Writer recs = new Writer();
		int n = 0;
		for (Market.Block b : market.blocks) {
			if (b.type != blockTypeId) {
				continue;
			}
			Market.BlockFigures g = market.blockFigures(b);
			recs.i32(b.id).f32(g.price).f32(g.high).f32(g.low).f32(g.last).f32(g.avUpRatio).f32(g.waUpRatio);
			recs.f32(g.volume).f32(g.amount).f32(g.turnoverRate).f32(g.fluctuateRatio5);
			recs.fixed(g.leader, 8, "US-ASCII").i32(g.upCount).f32(g.inAmount).f32(g.outAmount);
			recs.f32(g.amountIntensity).f32(g.bigAmountIntensity);
			n++;
		}
		Writer w = new Writer();
		w.i8(minor).i8(blockTypeId).i32(n).bytes(recs.toByteArray());
		return w.toByteArray();
	}

	// ================================================================ little-endian I/O

	static class Reader {
		final byte[] data;
		int pos;

		Reader(byte[] data) {
			this.data = data;
		}

		int i8() {
			return data[pos++];
		}

		int u16() {
			int v = (data[pos] & 0xFF) | (data[pos + 1] & 0xFF) << 8;
			pos += 2;
			return v;
		}

		int i32() {
			int v = (data[pos] & 0xFF) | (data[pos + 1] & 0xFF) << 8 | (data[pos + 2] & 0xFF) << 16
					| (data[pos + 3] & 0xFF) << 24;
			pos += 4;
			return v;
		}

		byte[] bytes(int n) {
			byte[] b = new byte[n];
			System.arraycopy(data, pos, b, 0, n);
			pos += n;
			return b;
		}

		/** n bytes of ASCII text without trailing NULs and blanks */
		String text(int n) throws UnsupportedEncodingException {
			return new String(bytes(n), "US-ASCII").replace("\0", "").trim();
		}
	}

	static class Writer {
		final ByteArrayOutputStream out = new ByteArrayOutputStream();

		Writer i8(int v) {
			out.write(v);
			return this;
		}

		Writer i16(int v) {
			out.write(v & 0xFF);
			out.write((v >> 8) & 0xFF);
			return this;
		}

		Writer i32(int v) {
			out.write(v & 0xFF);
			out.write((v >> 8) & 0xFF);
			out.write((v >> 16) & 0xFF);
			out.write((v >> 24) & 0xFF);
			return this;
		}

		Writer f32(float v) {
			return i32(Float.floatToIntBits(v));
		}

		Writer f32(float[] v) {
			for (float x : v) {
				f32(x);
			}
			return this;
		}

		Writer bytes(byte[] b) {
			out.write(b, 0, b.length);
			return this;
		}

		Writer ascii(String s) throws UnsupportedEncodingException {
			return bytes(s.getBytes("US-ASCII"));
		}

		/** text in charset, cut or NUL-padded to n bytes */
		Writer fixed(String s, int n, String charset) throws UnsupportedEncodingException {
			byte[] b = new byte[n];
			byte[] t = s.getBytes(charset);
			System.arraycopy(t, 0, b, 0, Math.min(n, t.length));
			return bytes(b);
		}

		byte[] toByteArray() {
			return out.toByteArray();
		}
	}
}
