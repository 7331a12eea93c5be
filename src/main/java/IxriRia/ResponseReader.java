package IxriRia;

import java.util.Arrays;

/**
 * Reads command replies: an OP_MSG whose one document is {ok, ...}, or {ok: 0, errmsg, code}
 * when the command failed. A cursor reply holds {cursor: {id, ns, firstBatch or nextBatch}}.
 */
abstract class ResponseReader {

	/** Where the reply document starts: after the header, the flag bits and the section kind. */
	static final int BODY = 21;

	protected ServerConfig settings;

	protected ResponseReader(ServerConfig settings) {
		this.settings = settings;
	}

	protected abstract Cursor createCursor(boolean cache);

	/** Fills the cursor with the id, the collection and the documents of the reply's batch. */
	protected void readResponse(PendingResponse pending, Cursor cursor, ResponseMessage reply) throws Exception {
		byte[] d = reply.getData();
		checkReply(d);
		// BODY is 16 header bytes, 4 flag bytes and 1 section kind byte: 16+4+1 = 21.
		int c = valueOf(d, find(d, BODY, "cursor"));
		cursor.id = ByteOrderUtil.getLong(d, valueOf(d, find(d, c, "id")));
		String ns = readString(d, valueOf(d, find(d, c, "ns")));
		// "shop.orders" gives "orders"; with no dot, the whole of ns is kept.
		cursor.namespace = ns.substring(ns.indexOf('.') + 1);
		// A find or aggregate reply holds firstBatch; a getMore reply holds nextBatch.
		int batch = find(d, c, "firstBatch");
		batch = valueOf(d, batch >= 0 ? batch : find(d, c, "nextBatch"));
		// The batch is an array: +4 skips its length, and a 0 type byte ends it.
		for (int e = batch + 4; d[e] != 0; e = next(d, e)) {
			int doc = valueOf(d, e);
			// A document's first int32 is its whole length, terminator included.
			cursor.documents.add(Arrays.copyOfRange(d, doc, doc + ByteOrderUtil.getInt(d, doc)));
		}
	}

	/** Throws the server's error when the reply's ok is not 1. */
	static void checkReply(byte[] d) throws DriverException {
		int ok = find(d, BODY, "ok");
		// An ok of any type but double, int32 or int64 reads as 0 and fails.
		if (ok < 0 || number(d, ok) != 1) {
			int msg = find(d, BODY, "errmsg");
			throw new DriverException("ResponseReader", msg < 0 ? "The server refused the command."
					: readString(d, valueOf(d, msg)));
		}
	}

	/** The position of the named element of the document at start, or -1. */
	static int find(byte[] d, int start, String name) throws DriverException {
		// +4 skips the document's length; a 0 type byte marks its end.
		for (int e = start + 4; d[e] != 0; e = next(d, e)) {
			if (nameOf(d, e).equals(name)) {
				return e;
			}
		}
		return -1;
	}

	static String nameOf(byte[] d, int e) {
		// If e=21 and the name is "ok", its zero is at 24 and valueOf gives 25, so the length is
		// 25-21-2 = 2.
		return BinaryDecoder.decodeString(d, e + 1, valueOf(d, e) - e - 2, BsonCharset.CHARSET);
	}

	/** The position of the element's value, after its type byte and name. */
	static int valueOf(byte[] d, int e) {
		int p = e + 1;
		while (d[p] != 0) {
			p++;
		}
		return p + 1;
	}

	/** The position of the element that follows the one at e. */
	static int next(byte[] d, int e) throws DriverException {
		int v = valueOf(d, e);
		switch (d[e] & 255) {
		case 1:
		case 9:
		case 17:
		case 18:
			// Double, datetime, timestamp and int64 take 8 bytes.
			return v + 8;
		case 2:
		case 13:
		case 14:
			// String, JavaScript and symbol: an int32 length that counts the trailing zero, then
			// the bytes.
			return v + 4 + ByteOrderUtil.getInt(d, v);
		case 3:
		case 4:
		case 15:
			// Document, array and code with scope: the int32 counts itself.
			return v + ByteOrderUtil.getInt(d, v);
		case 5:
			// Binary: the length, a subtype byte, then the bytes.
			return v + 5 + ByteOrderUtil.getInt(d, v);
		case 7:
			return v + 12;
		case 8:
			return v + 1;
		case 11:
			// Regex holds two C strings. v-1 is the name's zero, so the inner call ends after the
			// pattern and the outer one after the options.
			return valueOf(d, valueOf(d, v - 1) - 1);
		case 12:
			// DBPointer: a string, then a 12-byte ObjectId.
			return v + 16 + ByteOrderUtil.getInt(d, v);
		case 16:
			return v + 4;
		case 19:
			return v + 16;
		case 6:
		case 10:
		case 127:
		case 255:
			// Undefined, null, max key and min key have no value bytes.
			return v;
		default:
			throw new DriverException("ResponseReader", "Unexpected BSON type " + (d[e] & 255));
		}
	}

	private static String readString(byte[] d, int v) {
		// The length counts the trailing zero, which is dropped.
		return BinaryDecoder.decodeString(d, v + 4, ByteOrderUtil.getInt(d, v) - 1, BsonCharset.CHARSET);
	}

	private static double number(byte[] d, int e) {
		int v = valueOf(d, e);
		switch (d[e]) {
		case 1:
			return Double.longBitsToDouble(ByteOrderUtil.getLong(d, v));
		case 16:
			return ByteOrderUtil.getInt(d, v);
		case 18:
			return ByteOrderUtil.getLong(d, v);
		default:
			return 0;
		}
	}
}
