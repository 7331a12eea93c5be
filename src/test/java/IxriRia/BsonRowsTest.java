package IxriRia;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.bson.BsonArray;
import org.bson.BsonBoolean;
import org.bson.BsonDateTime;
import org.bson.BsonDbPointer;
import org.bson.BsonDecimal128;
import org.bson.BsonDocument;
import org.bson.BsonDouble;
import org.bson.BsonInt32;
import org.bson.BsonInt64;
import org.bson.BsonNull;
import org.bson.BsonObjectId;
import org.bson.BsonRegularExpression;
import org.bson.BsonString;
import org.bson.BsonTimestamp;
import org.bson.RawBsonDocument;
import org.bson.codecs.BsonDocumentCodec;
import org.bson.types.Decimal128;
import org.bson.types.ObjectId;
import org.junit.jupiter.api.Test;

class BsonRowsTest {

	@Test
	void everyKindOfValueBecomesItsCellWhateverTheChunks() throws Exception {
		ObjectId oid = new ObjectId("0102030405060708090a0b0c");
		BsonDocument doc = new BsonDocument()
				.append("i", new BsonInt32(7))
				.append("l", new BsonInt64(1L << 40))
				.append("d", new BsonDouble(2.5))
				.append("s", new BsonString("é"))
				.append("b", BsonBoolean.TRUE)
				.append("n", BsonNull.VALUE)
				.append("t", new BsonDateTime(1700000000123L))
				.append("ts", new BsonTimestamp(1700000000, 5))
				.append("p", new BsonDbPointer("c", oid))
				.append("dec", new BsonDecimal128(Decimal128.parse("-1.5")))
				.append("oid", new BsonObjectId(oid))
				.append("r", new BsonRegularExpression("^a", "i"))
				.append("sub", new BsonDocument("x", new BsonInt32(1)).append("y", new BsonArray(List.of(new BsonString("q")))))
				.append("arr", new BsonArray(List.of(new BsonInt32(1), new BsonDouble(2.5), new BsonDocument("z", BsonNull.VALUE))))
				.append("after", new BsonInt32(9));
		RawBsonDocument raw = new RawBsonDocument(doc, new BsonDocumentCodec());
		byte[] bytes = new byte[raw.getByteBuffer().remaining()];
		raw.getByteBuffer().get(bytes);
		String[] columns = doc.keySet().toArray(new String[0]);
		JsonResultBuilder builder = new JsonResultBuilder(null, null, PathTree.buildAll(columns, columns), new StringCache());
		List<Object[]> rows = new ArrayList<Object[]>();
		builder.rowListener = rows::add;
		for (int doc2 = 0; doc2 < 2; doc2++) {
			for (int off = 0; off < bytes.length; off += 3) {
				builder.writeBytes(bytes, off, Math.min(3, bytes.length - off));
			}
		}
		assertEquals(2, rows.size());
		assertArrayEquals(new Object[] { 7, 1L << 40, 2.5, "é", true, null, new java.sql.Timestamp(1700000000123L), 1700000000000L, null,
				new BigDecimal("-1.5"), "0102030405060708090a0b0c", "/^a/i", "{\"x\": 1, \"y\": [\"q\"]}",
				"[1, 2.5, {\"z\": null}]", 9 }, rows.get(1));
	}
}
