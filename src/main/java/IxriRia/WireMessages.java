package IxriRia;

/**
 * Builds MongoDB wire-protocol requests and command documents; every multi-byte header field is
 * written as a 4-byte int in the order length, request id, response-to, opcode.
 */
class WireMessages {

    public static String profileCollection = "system.profile";
    public static String usersCollection = "system.users";
    public static String jsCollection = "system.js";
    public static String commandCollection = "$cmd";
    public static String adminDatabase = "admin";

    private static String dbNameKey = "dbname";
    private static String fullCollectionNameKey = "fullCollectionName";

    public static String getNonceCommand = "getnonce";

    public static final String[] errorFields = {"ok", "code", "errmsg"};
    public static final String[] writeResultFields = {"ok", "code", "errmsg", "n"};

    /**
     * Builds a complete OP_QUERY message against "dbName.collectionName"; the length is computed
     * from the body before the header is written, so the header can go first.
     */
    public static byte[] buildQueryMessage(int op, String dbName, String collectionName,
                                           byte[] query, byte[] field, int skip, int rowCount, boolean bolExactCursor) throws DriverException {
        WireBuffer bufquery = new WireBuffer();
        int options = 0;

        if (bolExactCursor) {
            // Bit value 4 is the OP_QUERY flag set when bolExactCursor is true.
            options |= 4;
        }

        writeQueryBody(bufquery, options, dbName + "." +
                (collectionName), skip, rowCount, query, field);

        WireBuffer bufwholemsg = new WireBuffer();

        try {
            byte[] qbody = bufquery.toByteArray();

            // 16 header bytes (length field plus three more ints) plus the body; a 40-byte body
            // gives 56.
            int messageLength = 4 + (4 * 3) + qbody.length;

            // opcode 2004 = OP_QUERY
            writeHeader(bufwholemsg, 2004,
                    op, 0, messageLength);
            bufwholemsg.writeBytes(qbody);

            return bufwholemsg.toByteArray();
        } catch (Exception e) {
            throw DriverErrors.create("createQueryMessage",
                    "Create Client Request Message Failure: {0}.",
                    new Object[]{PlatformUtil.getMessage(e)});
        }
    }

    /**
     * Build OP_MSG request.
     *
     * @param op      request id
     * @param payload "payload type 0" of OP_MSG containing the command.
     * @return OP_MSG Request as bytes.
     * @throws DriverException if the message cannot be built
     */
    public static byte[] buildMsgRequest(int op, byte[] payload)
            throws DriverException {
        // Message size is the header (4*4) plus the flag bits (4)
        //  plus the data bytes.
        int byteSizeOfRequesst = 4 * 4 + (4 + payload.length);

        // Create individual buffers from wiremessage
        WireBuffer bufwholemsg = new WireBuffer(byteSizeOfRequesst);
        try {
            // Write the header (opcode 2013 = OP_MSG)
            writeHeader(bufwholemsg, 2013, op,
                    0, 0);
            //Write the flags
            bufwholemsg.writeInt(0);

            // Write the byte Section of the message
            bufwholemsg.writeByte(0);

            // Write the data
            bufwholemsg.writeBytes(payload);

            // Build and return the finished buffer.
            byte[] buf = bufwholemsg.toByteArray();
            // The header was written with length 0; the real total is patched into the first four
            // bytes here.
            WireMessageUtil.writeMessageLength(buf, 0, buf.length);
            return buf;
        } catch (Exception e) {
            throw DriverErrors.create("createQueryMessage",
                    "Create Client Request Message Failure: {0}.",
                    new Object[]{PlatformUtil.getMessage(e)});
        }
    }

    /**
     * Wraps a CommandRequest in an OP_MSG; commandDocument wins over commandBytes when both are
     * set, and fieldSelector only affects the size estimate here, it is not written.
     */
    public static byte[] buildCommandRequest(int op, CommandRequest request) throws DriverException {
        // Message size is the header (4*4) plus the flag bits (4)
        //  plus the data bytes.
        int byteSizeOfRequesst = 4 * 4 + 4;

        // Either commandDocument or commandBytes must be non-null, or this throws before the try
        // block.
        if (request.commandDocument != null)
            byteSizeOfRequesst += request.commandDocument.size();
        else
            byteSizeOfRequesst += request.commandBytes.length;

        byteSizeOfRequesst += request.fieldSelector.length;
        // Create individual buffers from wire message
        WireBuffer bufwholemsg = new WireBuffer(byteSizeOfRequesst);
        try {
            // Write the header (opcode 2013 = OP_MSG)
            writeHeader(bufwholemsg, 2013, op,
                    0, 0);
            //Write the flags
            bufwholemsg.writeInt(0);

            // Write the byte Section of the message
            bufwholemsg.writeByte(0);

            // Write the data
            if (request.commandDocument != null)
                request.commandDocument.writeTo(bufwholemsg);
            else
                bufwholemsg.writeBytes(request.commandBytes);

            // Build and return the finished buffer.
            byte[] buf = bufwholemsg.toByteArray();
            // Fills in the real length over the 0 written by writeHeader.
            WireMessageUtil.writeMessageLength(buf, 0, buf.length);
            return buf;
        } catch (Exception e) {
            throw DriverErrors.create("createQueryMessage",
                    "Create Client Request Message Failure: {0}.",
                    new Object[]{PlatformUtil.getMessage(e)});
        }

    }


    /**
     * Builds an OP_QUERY from a CommandRequest; both fieldSelector and the command must be
     * non-null.
     */
    public static byte[] buildQueryRequest(int op, CommandRequest request) throws DriverException {

        // Message size is the header (4*4) plus the flag bits (4) plus the
        // database name string, plus the collection name string, plus the
        // next 2 fields (8 = 4 bytes for int and 4 bytes for int) plus the
        // command bytes.
        int byteSizeOfRequesst = 4 * 4 + 4 + ((request.dbName.length() + request.collectionName.length(
        ) + 2) + 8);

        if (request.commandDocument != null)
            byteSizeOfRequesst += request.commandDocument.size();
        else
            byteSizeOfRequesst += request.commandBytes.length;

        byteSizeOfRequesst += request.fieldSelector.length;
        // Create individual buffers from wiremessage
        WireBuffer bufwholemsg = new WireBuffer(byteSizeOfRequesst);

        // Build the options
        int options = 0;
        if (request.slaveOk)
            options |= 4;

        if (request.noCursorTimeout)
            options |= 0x10;

        try {
            // Write Header of Message (opcode 2004 = OP_QUERY).
            writeHeader(bufwholemsg, 2004, op,
                    0,
                    0);

            // Write the flags to the message.
            bufwholemsg.writeInt(options);
            // Write the database/collection string
            bufwholemsg.writeCString(request.dbName + "." + request.collectionName);

            // Write Number to Skip.
            bufwholemsg.writeInt(request.numberToSkip);

            // Write Number to Return.
            bufwholemsg.writeInt(request.numberToReturn);

            // Write the command document.
            if (request.commandDocument != null)
                request.commandDocument.writeTo(bufwholemsg);
            else
                bufwholemsg.writeBytes(request.commandBytes);

            // Write the field selector.
            bufwholemsg.writeBytes(request.fieldSelector);

            // Build and return the finished buffer.
            byte[] buf = bufwholemsg.toByteArray();
            // Replaces the placeholder length written in the header.
            WireMessageUtil.writeMessageLength(buf, 0, buf.length);

            return buf;
        } catch (Exception e) {
            throw DriverErrors.create("createQueryMessage",
                    "Create Client Request Message Failure: {0}.",
                    new Object[]{PlatformUtil.getMessage(e)});
        }
    }

    /**
     * Builds {count: tableName} as a standalone BSON document with no $db field.
     */
    public static byte[] buildCountCommand(String tableName) {
        BsonWriter cmd = new BsonWriter(null);

        cmd.startDocument();
        {
            cmd.startElement("count", 2);
            cmd.value(tableName);
        }
        cmd.endElement();
        cmd.endDocument();
        return cmd.toByteArray();
    }

    /**
     * Callers either pass the final length or pass 0 and patch it later with writeMessageLength.
     */
    private static void writeHeader(WireBuffer buf, int opCode, int msgid, int responseTo,
                                    int messageLength) throws DriverException {
        // Write Message Length
        try {
            buf.writeInt(messageLength);

            // Write Request ID
            buf.writeInt(msgid);
            // Write Response To
            buf.writeInt(responseTo);
            // Write OP Code
            buf.writeInt(opCode);
        } catch (Exception e) {
            throw DriverErrors.create("writeHeader", "Create Client Request Message Failure: {0}.",
                    new Object[]{PlatformUtil.getMessage(e)});
        }
    }

    /**
     * Field order is fixed by OP_QUERY: flags, full collection name, skip, return count, query,
     * then selector.
     */
    private static void writeQueryBody(WireBuffer buf, int options, String collectionName,
                                       int numberToSkip, int numberToReturn, byte[] query, byte[] fieldSelector)
            throws DriverException {
        try {
            buf.writeInt(options);
            buf.writeCString(collectionName);
            buf.writeInt(numberToSkip);
            buf.writeInt(numberToReturn);
            buf.writeBytes(query);
            buf.writeBytes(fieldSelector);
        } catch (Exception e) {
            throw DriverErrors.create("writeQueryBody", "Create Client Request Message Failure: {0}.",
                    new Object[]{PlatformUtil.getMessage(e)});
        }
    }

    public static byte[] buildInfoCommand() {
        return buildInfoCommand(null);
    }

    public static byte[] buildInfoCommand(String dbName) {
        BsonWriter cmd = new BsonWriter(null);

        cmd.startDocument();
        {
            cmd.startElement("buildinfo", 1);
            cmd.value("1");
        }
        cmd.endElement();
        // $db is only added when a database is named, for use with OP_MSG; a null dbName gives a
        // bare command.
        if (dbName != null) {
            cmd.startElement("$db", 2);
            cmd.value(dbName);
            cmd.endElement();
        }
        cmd.endDocument();
        return cmd.toByteArray();
    }

    public static byte[] buildListCollectionsCommand(int serverMajorVersion, String dbName,
                                                     String tableName, TagSet[] readPrefTags, boolean isGetFullInfo) {
        BsonWriter cmd = new BsonWriter(null);

        cmd.startDocument();
        {
            cmd.startElement("listCollections", 1);
            cmd.value("1");
        }
        cmd.endElement(); // ends list collection.

        // Only sent for server version 4 and later.
        boolean isVersion4orGreater = (serverMajorVersion >= 4);
        // nameOnly and authorizedCollections are added only when the server major version is 4 or
        // higher.
        if (isVersion4orGreater) {

            cmd.startElement("nameOnly", 8);
            // Full info is requested by sending nameOnly false.
            if (isGetFullInfo)
                cmd.value(Boolean.valueOf(false));
            else
                cmd.value(Boolean.valueOf(true));
            cmd.endElement(); // ends nameOnly.

            cmd.startElement("authorizedCollections", 8);
            cmd.value(Boolean.valueOf(true));
            cmd.endElement();
        }

        // Read preference is only appended together with $db and a non-empty tableName.
        if (dbName != null) {
            cmd.startElement("$db", 2);
            cmd.value(dbName);
            cmd.endElement();

            //Add the Read Preference
            if (!PlatformUtil.isNullOrEmpty(tableName)) {
                ReadPreferences.append(cmd, tableName, readPrefTags);
            }
        }
        cmd.endDocument();
        return cmd.toByteArray();
    }

    public static byte[] buildListCollectionsCommand(int serverMajorVersion) {
        return buildListCollectionsCommand(serverMajorVersion, null, null, null, false);
    }

    public static byte[] buildListDatabasesCommand() {
        return buildListDatabasesCommand(null);
    }

    public static byte[] buildListDatabasesCommand(String dbName) {
        BsonWriter cmd = new BsonWriter(null);

        cmd.startDocument();
        {
            cmd.startElement("listDatabases", 16);
            cmd.value("1");
        }
        cmd.endElement();
        if (dbName != null) {
            cmd.startElement("$db", 2);
            cmd.value(dbName);
            cmd.endElement();
        }
        cmd.endDocument();
        return cmd.toByteArray();
    }

    public static byte[] buildGetMoreMessage(int op, String dbName, String collectionName,
                                             int numberToReturn, long cursorId) throws DriverException {
        try {
            // The leading zero int fills the reserved field that comes before the collection name
            // in OP_GET_MORE.
            WireBuffer bufgetmore = new WireBuffer();
            bufgetmore.writeInt(0);
            bufgetmore.writeCString(dbName + "." + collectionName);
            bufgetmore.writeInt(numberToReturn);
            bufgetmore.writeLong(cursorId);

            byte[] body = bufgetmore.toByteArray();

            // Header is 16 bytes plus the body, so the length is known before the header is
            // written.
            int messageLength = 4 + (4 * 3) + body.length;

            WireBuffer bufwholemsg = new WireBuffer();

            // opcode 2005 = OP_GET_MORE
            writeHeader(bufwholemsg, 2005,
                    op, 0,
                    messageLength);
            bufwholemsg.writeBytes(body);
            return bufwholemsg.toByteArray();
        } catch (Exception e) {
            throw DriverErrors.create("createGetMoreMessage",
                    "Create Client Request Message Failure: {0}.",
                    new Object[]{PlatformUtil.getMessage(e)});
        }
    }

    /**
     * Legacy getMore sent as an OP_QUERY against "dbName.$cmd" with skip 0 and return count -1;
     * isTailable sets flag 4.
     */
    public static byte[] buildGetMoreCommand(int requestId, String dbName, String tableName,
                                             long cursorid, boolean isTailable, int batchSize) throws DriverException {

        BsonWriter cmd = new BsonWriter(null);
        // Create the Command Data
        cmd.startDocument();
        {
            // The cursor id.
            cmd.startElement("getMore", 18);
            // The cursor id is passed as its decimal string, unlike buildGetMoreMsgCommand, which
            // passes a Long.
            cmd.value(cursorid + "");
        }
        cmd.endElement();

        {
            cmd.startElement("collection", 2);
            cmd.value(tableName);
        }
        cmd.endElement();

        // The batch size is sent only when it is positive.
        if (batchSize > 0) {
            cmd.startElement("batchSize", 16);
            cmd.value(Integer.valueOf(batchSize));
            cmd.endElement();
        }
        cmd.endDocument();

        return WireMessages.buildQueryMessage(requestId,
                dbName, commandCollection,
                cmd.toByteArray(),
                new byte[0], 0, -1, isTailable);
    }

    /**
     * OP_MSG form of getMore; $db is always written, so dbName is expected to be non-null.
     */
    public static byte[] buildGetMoreMsgCommand(int requestId, String dbName, String tableName,
                                              long cursorid, boolean exhaust, int batchSize) throws DriverException {

        // Create document generator
        BsonWriter doc = new BsonWriter(null);

        // Begin the getMore Document.
        doc.startDocument();
        {
            // The cursor id.
            doc.startElement("getMore", 18);
            doc.value(Long.valueOf(cursorid));
        }
        // End Element.
        doc.endElement();
        {
            doc.startElement("collection", 2);
            doc.value(tableName);
        }
        // End Element.
        doc.endElement();
        {
            // The Batch Size.
            if (batchSize > 0) {
                doc.startElement("batchSize", 16);
                doc.value(Integer.valueOf(batchSize));
                // End Element.
                doc.endElement();
            }
        }
        {
            // The DB Name.
            doc.startElement("$db", 2);
            doc.value(dbName);
        }
        // End Element.
        doc.endElement();
        doc.endDocument();

        // Create Msg Request.
        return WireMessages.buildMsgRequest(requestId, doc.toByteArray());
    }


    public static byte[] buildHelloCommand() throws DriverException {
        return buildHelloCommand(null);
    }

    public static byte[] buildHelloCommand(String dbName) throws DriverException {
        BsonWriter cmd = new BsonWriter(null);
        {
            cmd.startDocument();

            cmd.startElement("hello", 16);
            cmd.value("1");
        }
        cmd.endElement();
        if (dbName != null) {
            cmd.startElement("$db", 2);
            cmd.value(dbName);
            cmd.endElement();
        }
        cmd.endDocument();

        return cmd.toByteArray();
    }

    /**
     * Reads the four header ints in wire order starting at offset; the third int is the
     * response-to id.
     */
    public static MessageHeader readHeader(byte rspPayload[], int offset) throws DriverException {
        try {
            // Read Header Stuff
            int messageLength = ByteOrderUtil.getInt(rspPayload, offset);
            offset += 4;
            int requestId = ByteOrderUtil.getInt(rspPayload, offset);
            offset += 4;
            int responseTo = ByteOrderUtil.getInt(rspPayload, offset);
            offset += 4;
            int opCode = ByteOrderUtil.getInt(rspPayload, offset);

            return new MessageHeader(messageLength, requestId, responseTo, opCode);
        } catch (Exception e) {
            throw new DriverException("readHeader", PlatformUtil.getMessage(e));
        }
    }
}
