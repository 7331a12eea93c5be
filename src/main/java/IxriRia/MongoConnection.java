package IxriRia;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

/**
 * The socket to one MongoDB server. Requests are OP_MSG messages; the replies are read back in
 * turn and handed to the request they answer.
 */
class MongoConnection {
	final BaseConnection context;
	final ConnectionSettings settings;
	private final ServerConfig config;
	private final String address;
	private final ResponseDispatcher dispatcher = new ResponseDispatcher();
	private Socket socket;
	private DataInputStream in;
	private OutputStream out;
	private int requestId;
	/** The last reply, and the result tables (LastResultInfo) that this connection's writes left. */
	final ClientSession session = new ClientSession(this);
	private final ResultInfoStore resultInfoStore = new ResultInfoStore();

	public MongoConnection(BaseConnection context, ConnectionSettings settings, ServerConfig config, String address) {
		this.context = context;
		this.settings = settings;
		this.config = config;
		this.address = address;
	}

	/**
	 * Connects and says hello; a server that answers with an error fails the open. The reply's
	 * maxWireVersion gives the server version.
	 */
	public void open() throws Exception {
		log("Connecting to " + config.host + ":" + config.port + ".", 1);
		socket = new Socket(config.host, config.port);
		in = new DataInputStream(socket.getInputStream());
		out = socket.getOutputStream();
		// The pending reply is registered under its id before the hello goes out, so the reply has
		// a place to land; it is unregistered once read.
		int id = nextRequestId();
		PendingResponse pending = PendingResponse.create(1, this);
		dispatcher.register(id, pending);
		send(WireMessages.buildMsgRequest(id, WireMessages.buildHelloCommand(WireMessages.adminDatabase)));
		ResponseMessage reply = ResponseMessage.receive(pending, id);
		dispatcher.unregister(id);
		byte[] d = reply.getData();
		// An error reply throws here, before maxWireVersion is looked for in a reply that may not
		// have it.
		ResponseReader.checkReply(d);
		config.serverVersion = new ServerVersion(ByteOrderUtil.getInt(d,
				ResponseReader.valueOf(d, ResponseReader.find(d, ResponseReader.BODY, "maxWireVersion"))));
	}

	/** Closes the socket; a failure to close is logged, not thrown. */
	public void close() {
		// Does nothing before open, and isOpen then stays false.
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
				log(PlatformUtil.getMessage(e), 0);
			}
		}
	}

	public boolean isOpen() {
		return socket != null && !socket.isClosed();
	}

	/** Writes the line to the log of the connection that this socket serves. */
	public void log(String message, int level) {
		context.log(message, level);
	}

	ResultInfoStore getResultInfoStore() {
		return resultInfoStore;
	}

	public ServerConfig getConfig() {
		return config;
	}

	/**
	 * Synchronized so that two requests never get the same id; the first id is 1.
	 */
	public synchronized int nextRequestId() {
		return ++requestId;
	}

	public ResponseDispatcher getDispatcher() {
		return dispatcher;
	}

	public void send(byte[] message) throws IOException {
		// Flushed so the whole message is on the wire before its reply is awaited.
		out.write(message);
		out.flush();
	}

	/** Reads the next whole message from the socket. */
	byte[] readMessage() throws IOException {
		// The length prefix counts its own four bytes: a length of 100 means 96 more bytes to
		// read.
		byte[] length = new byte[4];
		in.readFully(length);
		byte[] message = new byte[ByteOrderUtil.getInt(length, 0)];
		System.arraycopy(length, 0, message, 0, 4);
		in.readFully(message, 4, message.length - 4);
		return message;
	}
}
