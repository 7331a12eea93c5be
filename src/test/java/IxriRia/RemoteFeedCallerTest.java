/*
 * Runs RemoteFeedCaller against a local HttpServer that records each request's method and body and
 * answers with feed lines. The test expects each line to reach the context's listener as a Record,
 * and a POST when the FeedSettings stored for that exact URL say so. It expects an @error/@message
 * line to become a TaskException with that code and message. A refused connection or a bad line is
 * expected to come back wrapped in a "Failed to get the feed" TaskException, and in the bad-line
 * case the client must close the socket.
 */
package IxriRia;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

class RemoteFeedCallerTest {

	@Test
	void feedLinesBecomeRecordsAndErrorsAreWrapped() throws Exception {
		List<String> requests = new ArrayList<String>();
		// Port 0 lets the system pick a free port, which is read back for the base URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			requests.add(exchange.getRequestMethod() + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			// /err answers one good row and then an error line; every other path answers two rows,
			// "a=1&b=2" and "a=3".
			byte[] reply = (exchange.getRequestURI().getPath().equals("/err") ? "a=1\n@error=E1&@message=bad" : "a=1&b=2\na=3\n")
					.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, reply.length);
			exchange.getResponseBody().write(reply);
			exchange.close();
		});
		server.start();
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		try {
			ScriptContext ctx = new ScriptContext();
			List<String> rows = new ArrayList<String>();
			ctx.setListener(new RowListener() {
				public void onRow(Object[] row) {
				}

				public void visit(ScriptContext c, Record row) {
					rows.add(row.toString());
				}
			});
			// No _input and no settings yet, so the recorded request is expected to be "GET " with
			// an empty body.
			new RemoteFeedCaller(base + "/feed").execute(ctx, false);
			assertEquals(List.of("a=1&b=2", "a=3"), rows);

			Record input = new Record();
			input.attributes.put("name", "caf\u00e9");
			// The _input record's attributes become the POST body, "name=café", once the settings
			// for this URL set the method.
			ctx.getVariable("_input").setValue(input);
			FeedSettings post = new FeedSettings();
			post.method = "POST";
			ctx.feedSettings.put(base + "/feed", post);
			new RemoteFeedCaller(base + "/feed").execute(ctx, false);
			assertEquals(List.of("GET ", "POST name=caf\u00e9"), requests);

			TaskException e = assertThrows(TaskException.class, () -> new RemoteFeedCaller(base + "/err").execute(ctx, false));
			assertEquals("E1", e.getCode());
			assertEquals("bad", e.getMessage());
		} finally {
			server.stop(0);
		}
		// After stop(0) nothing listens on that port, so the connection is refused.
		String closed = "http://127.0.0.1:" + server.getAddress().getPort() + "/feed";
		TaskException e = assertThrows(TaskException.class, () -> new RemoteFeedCaller(closed).execute(new ScriptContext(), false));
		assertEquals("Failed to get the feed '" + closed + "' because of the following error. Connection refused", e.getMessage());

		// A feed that fails on a line is closed at once, not left open to the server.
		try (ServerSocket raw = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			// Announces a 10,000,000-byte body but sends one bad line, then reads until end of
			// stream. It returns true only if the client closes the socket; a 5-second read
			// timeout throws an IOException and yields false.
			CompletableFuture<Boolean> closedByClient = CompletableFuture.supplyAsync(() -> {
				try (Socket s = raw.accept()) {
					s.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 10000000\r\n\r\nnot a row\n".getBytes(StandardCharsets.UTF_8));
					s.setSoTimeout(5000);
					while (s.getInputStream().read() != -1) {
					}
					return true;
				} catch (IOException x) {
					return false;
				}
			});
			e = assertThrows(TaskException.class, () -> new RemoteFeedCaller("http://127.0.0.1:" + raw.getLocalPort() + "/feed").execute(new ScriptContext(), false));
			assertEquals("Failed to get the feed 'http://127.0.0.1:" + raw.getLocalPort() + "/feed' because of the following error. Invalid feed line: not a row", e.getMessage());
			assertTrue(closedByClient.get());
		}
	}
}
