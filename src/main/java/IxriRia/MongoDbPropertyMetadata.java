/*
 * Describes each connection setting of a MongoDB connector as one flat table of strings, which
 * getConnectionProperties builds and returns. Each setting is a fixed run of entries: name,
 * display label, value type, default, allowed-value list, description, two true/false strings,
 * category, a PASSWORD or SENSITIVE marker, two numeric strings, an AuthScheme condition, a hint
 * string, the name again and further hint strings. The private constants hold text that recurs
 * across rows, so rows using one constant always agree. The method first derives a platform flag
 * through PlatformUtil and then builds the table; no state is kept between calls.
 */
package IxriRia;

/**
 * Implements ConnectionPropertySource without instance fields, so every instance returns equal
 * tables. All content comes from the static constants and the literal rows in
 * getConnectionProperties. Adding a setting means appending a complete row of 19 entries there.
 * Renaming or editing a constant changes the text of every row that uses it at once.
 */
class MongoDbPropertyMetadata implements ConnectionPropertySource {
    /**
     * Default at index 3 for the AuthScheme and FirewallType rows. FirewallType is ordered 1 among
     * the Firewall rows, which all carry 25 at index 11. Both rows also list NONE as literal text
     * in their allowed lists at index 4, and AuthMechanism writes its NONE default as a separate
     * literal. So changing this constant moves only the first two defaults, and can leave a
     * default that is absent from its own allowed list.
     */
    private static final String NONE = "NONE";
    /**
     * Used at index 0 and index 15 of the DataModel row, whose default is DOCUMENT and whose
     * allowed list is DOCUMENT,RELATIONAL. That row spreads over three source lines but still
     * supplies exactly 19 entries. It has no category and carries 99 at index 11, like most of the
     * uncategorised rows in the first run.
     */
    private static final String DATA_MODEL = "DataModel";
    /**
     * Names the SSL row with order string 11 and group string 20. Like the SSL client cert row it
     * carries MULTILINE at index 14. Its index 9 is empty, whereas the client cert row carries
     * SENSITIVE there.
     */
    private static final String SSL_SERVER_CERT = "SSLServerCert";
    /**
     * Names the SSL row whose default USER is the first item of its allowed list at index 4. That
     * list is longer than the SSH client cert type list: it adds the PUBLIC_KEY, SSHPUBLIC_KEY and
     * P7BFILE entries but has no PPKBLOB. A new default has to come from those comma-separated
     * items if the default and the list are to stay in agreement.
     */
    private static final String SSL_CLIENT_CERT_TYPE = "SSLClientCertType";
    /**
     * Names the SSL row whose default is the single character *, ordered 4 among the SSL rows. The
     * SSH client cert subject row uses the same default, so both subject settings start out
     * matching any subject text in the same way.
     */
    private static final String SSL_CLIENT_CERT_SUBJECT = "SSLClientCertSubject";
    /**
     * Names the SSL row with PASSWORD at index 9. The array lists the four SSL client rows as
     * Cert, Password, Subject and Type, while their order strings at index 10 run 1, 3, 4 and 2.
     * So array position and index 10 are independent, and reordering rows in the array does not
     * change that ordering.
     */
    private static final String SSL_CLIENT_CERT_PASSWORD = "SSLClientCertPassword";
    /**
     * Names the first SSL row, with order string 1 and group string 20. It is one of the rows with
     * SENSITIVE instead of PASSWORD at index 9, together with OAuthEncryptKey, OEMKey and PLI. It
     * also carries MULTILINE at index 14.
     */
    private static final String SSL_CLIENT_CERT = "SSLClientCert";
    /**
     * Names the SSH row ordered 8. Every SSH-category row carries 21 at index 11, including
     * UseSSH, which writes its name as a literal instead of through a constant and is ordered 15.
     */
    private static final String SSH_USER = "SSHUser";
    /**
     * Names the SSH row with order string 10, the highest among the SSH rows named by constants.
     * The full SSH run at index 10 is auth mode 1, client cert 2, cert password 3, subject 4, cert
     * type 5, server 6, port 7, user 8, password 9 and this row 10.
     */
    private static final String SSH_SERVER_FINGERPRINT = "SSHServerFingerprint";
    /**
     * This holds the SSHServer property name.
     */
    private static final String SSH_SERVER = "SSHServer";
    /**
     * Names the SSH row whose default is 22 but whose type tag at index 2 is String rather than
     * int. The main Port row does the same with 27017, so index 2 alone does not mark either port
     * as numeric.
     */
    private static final String SSH_PORT = "SSHPort";
    /**
     * Names the SSH row carrying PASSWORD at index 9, ordered 9. It comes right after the user
     * row, ordered 8, even though it precedes that row in the array. Its default is empty.
     */
    private static final String SSH_PASSWORD = "SSHPassword";
    /**
     * Names the SSH row whose default PEMKEY_FILE is one of the twelve items in its
     * comma-separated allowed list. That list has no PUBLIC_KEY, SSHPUBLIC_KEY or P7BFILE entries,
     * which the SSL cert type row does offer. So the two cert type rows accept different sets of
     * values.
     */
    private static final String SSH_CLIENT_CERT_TYPE = "SSHClientCertType";
    /**
     * Names the SSH row ordered 4 with default *, the same default as the SSL client cert subject
     * row.
     */
    private static final String SSH_CLIENT_CERT_SUBJECT = "SSHClientCertSubject";
    /**
     * Names the SSH row ordered 3 with PASSWORD at index 9. Its description names SSHClientCert as
     * literal text. Changing SSH_CLIENT_CERT without editing that description leaves the
     * description naming the old setting.
     */
    private static final String SSH_CLIENT_CERT_PASSWORD = "SSHClientCertPassword";
    /**
     * Names the SSH row ordered 2. It is the only SSH row with MULTILINE at index 14. Its index 9
     * is empty, whereas the SSL client cert row marks its value SENSITIVE.
     */
    private static final String SSH_CLIENT_CERT = "SSHClientCert";
    /**
     * Names the first SSH row, ordered 1. Its default Password is the second of the three allowed
     * values None, Password and Public_Key. That default is mixed case, so it is different text
     * from the upper-case PASSWORD marker constant.
     */
    private static final String SSH_AUTH_MODE = "SSHAuthMode";
    /**
     * Marker written at index 9 of password-named rows. FirewallPassword, Password,
     * SSHClientCertPassword, SSHPassword and SSLClientCertPassword use this constant. OdaPassword
     * and PWD write the same text as a literal, so changing the constant reaches only the first
     * group.
     */
    private static final String PASSWORD = "PASSWORD";
    /**
     * Hint at index 14, the slot that holds FOLDERSELECTOR, FILESELECTOR, DEFAULT FOLDERSELECTOR
     * or ASTERIABASIC on other rows. SSHClientCert, SSLClientCert and SSLServerCert use this
     * constant. The later SSLCert row also passes it, so a change here reaches all four rows.
     */
    private static final String MULTILINE = "MULTILINE";
    /**
     * Default at index 3 of the ProviderPermissions row, its only use. That row leaves index 4
     * empty, so no allowed-value list in the table limits the value to All.
     */
    private static final String ALL_RW = "All";
    /**
     * Value at index 11 for the Authentication rows AuthDatabase, AuthScheme, Database, DNSServer,
     * Password, Port, ReplicaSet, Server, UseSSL and User. AuthMechanism and URL put a literal 1
     * there, which is the same text. For example, the Password row reads order 6 at index 10 and
     * this 1 at index 11, and Server reads 3 and 1.
     */
    private static final String BASIC_TAB_INDEX = "1";
    /**
     * Fills index 0 and index 15 of the first row, so this name is entry 0 of the returned array
     * and also entry 15. The row's label at index 1 is the spaced form, written as a literal. Its
     * order string at index 10 is 10 and its index 16 is UnRequiredBasic.
     */
    private static final String AUTH_DB_PROPERTY_NAME = "AuthDatabase";
    /**
     * Category at index 7 for the rows that use BASIC_TAB_INDEX, and also for AuthMechanism and
     * URL. Its text equals CATEGORY_AUTHENTICATION, which the DNSServer row uses, so all these
     * rows report the same category string. Editing only one of the two constants would give
     * DNSServer a category of its own.
     */
    private static final String AUTHENTICATION_CATEGORY = "Authentication";
    /**
     * Description at index 5 of the AuthDatabase row. Most other rows write their description
     * inline, and the second run of rows, from AllowDiskUse on, leaves index 5 empty.
     */
    private static final String AUTH_DB_PROPERTY_DESC = "The name of the MongoDB database for authentication.";
    /**
     * Description at index 5 of the ReplicaSet row. It refers to Server and Port, which are
     * separate rows in the same Authentication category with order strings 3 and 4. ReplicaSet
     * itself is ordered 11 and is marked UnRequiredBasic at index 16.
     */
    private static final String REPLICA_SET_PROPERTY_DESC = "This property allows you to specify multiple servers in addition to the one configured in Server and Port . Specify both a server name and port; separate servers with a comma.";
    /**
     * Fills index 0 and index 15 of the ReplicaSet row. That row also fills index 17 with an
     * example list of host:port pairs separated by commas, a slot the other rows nearby leave
     * empty.
     */
    private static final String REPLICA_SET_PROPERTY_NAME = "ReplicaSet";
    /**
     * Display label at index 1 of the ReplicaSet row. Most labels are inline literals, but this
     * one splits the name into words the same way they do.
     */
    private static final String REPLICA_SET_LABEL = "Replica Set";
    /**
     * Type tag at index 2 for rows such as BatchSize, CacheTolerance, Timeout, FetchSize and the
     * four pool settings. Defaults under this tag are digit strings like 600 or 4096, -1 for
     * MaxLogFileCount and MaxRows, or empty for FetchSize. Numeric-looking settings such as Port,
     * SSHPort, WriteConcern, WriteConcernTimeout and MaxThreads are typed String instead.
     */
    private static final String NUMERIC_FIELD_TYPE = "int";
    /**
     * Type tag at index 2 for on/off settings. Their defaults are not uniform: most read false or
     * true, several read False or True with a capital, and ConvertDatetimeToGMT, MinimumDateTime,
     * ReturnCatalog and some others leave the default empty. So index 3 of a boolean row may hold
     * any of these forms.
     */
    private static final String BOOLEAN = "boolean";
    /**
     * Filler for slots a row does not use, so every row still has 19 entries. Later rows mix it
     * with literal empty strings, which are equal text, so either form works. Dropping a filler
     * instead of leaving it empty shifts every following entry by one and misaligns each later
     * row.
     */
    private static final String EMPTY_STRING = "";
    /**
     * Type tag at index 2 for free-text settings and for choice settings whose options sit at
     * index 4, such as AuthScheme, FirewallType, GenerateSchemaFiles and WriteScheme.
     */
    private static final String STRING = "String";
    /**
     * Fills index 0, index 1 and index 15 of the Database row, so its label equals its name. That
     * row has true at index 6, as do Password, Port, Server and User; every other row has false
     * there.
     */
    private static final String DATABASE_PROPERTY_NAME = "Database";
    /**
     * Default at index 3 of the CacheLocation row, which sits at array indexes 152 through 170 as
     * the ninth row, with this default at 155. The Java escapes leave single backslashes in the
     * stored text, and %APPDATA% stays as plain text here. The Location row spells out the same
     * path plus a Schema folder in its own literal, so editing this constant does not change that
     * default.
     */
    private static final String CACHE_LOCATION_DEFAULT = "%APPDATA%\\ExampleVendor\\MongoDB Data Provider";
    /**
     * The CacheLocation property name, in positions 0 and 15. The row's category is "Caching".
     */
    private static final String CACHE_LOCATION_PROPERTY_NAME = "CacheLocation";
    /**
     * Category at index 7 of the DNSServer row, its only use. Its text equals
     * AUTHENTICATION_CATEGORY, so DNSServer, ordered 14, carries the same category string as the
     * other Authentication rows.
     */
    private static final String CATEGORY_AUTHENTICATION = "Authentication";
    /**
     * Fills index 0 and index 15 of the Query row. That row is ordered 2 in QUERY_CATEGORY,
     * between DbTable at 1 and FetchSize at 3. All three carry 51 at index 11 and false at index
     * 8.
     */
    private static final String QUERY_PROPERTY_NAME = "Query";
    /**
     * Category text at index 7 for the DbTable, Query and FetchSize rows. The value differs from
     * the constant's name, so Spark is the category string these rows carry.
     */
    private static final String QUERY_CATEGORY = "Spark";
    /**
     * Used at index 15 of the FetchSize row, while index 0 writes FetchSize as a literal. The two
     * are equal text today, but a change to this constant alone would make the row's first and
     * sixteenth entries disagree.
     */
    private static final String FETCH_SIZE_PROPERTY_NAME = "FetchSize";
    /**
     * Label at index 1 of the FetchSize row, an int-typed row whose default at index 3 is empty
     * rather than a number.
     */
    private static final String FETCH_SIZE_LABEL = "Fetch Size";

    /**
     * Builds a new array on each call, so a caller may alter the array it receives without
     * affecting later calls. Entry j of row k sits at 19*k + j. For example, AuthScheme is row 1,
     * so its name is at 19, its default NONE at 22 and its allowed list at 23. Index 12 holds
     * AuthScheme conditions on the Kerberos, Password and User rows. Rows before AllowDiskUse
     * carry true at index 8, and AllowDiskUse and every row after it carry false.
     */
    @Override
    public String[] getConnectionProperties() {
        // Reads the OS name once through PlatformUtil. The same string is then tested against Unix
        // and, failing that, against Mac.
        String platform = PlatformUtil.getOsName();
        // Starts false, so an OS name that matches neither test leaves the flag false.
        boolean unixOrMac = false;
        // PlatformUtil.matches takes the pattern first and the OS name second. A Unix match sets
        // the flag and skips the Mac test.
        if (PlatformUtil.matches("Unix", platform)) {
            // Only this branch runs for a name that matches both patterns; the flag ends up true
            // either way.
            unixOrMac = true;
        } else if (PlatformUtil.matches("Mac", platform)) {
            // Reached only when the Unix test failed. It sets the same flag, so Unix and Mac names
            // produce the same true value.
            unixOrMac = true;
        }
        // Each property takes 19 consecutive entries, starting with its name and display label.
        return new String[]{
                AUTH_DB_PROPERTY_NAME, "Auth Database", STRING, EMPTY_STRING, EMPTY_STRING, AUTH_DB_PROPERTY_DESC, "false", AUTHENTICATION_CATEGORY, "true", EMPTY_STRING, "10", BASIC_TAB_INDEX, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, AUTH_DB_PROPERTY_NAME, "UnRequiredBasic", EMPTY_STRING, EMPTY_STRING,
                "AuthScheme", "Auth Scheme", STRING, NONE, "GSSAPI,MONGODB-CR,X509,SCRAM-SHA-1,NONE,SCRAM-SHA-256,PLAIN", "The authentication mechanism that MongoDB will use to authenticate the connection.", "false", AUTHENTICATION_CATEGORY, "true", EMPTY_STRING, "2", BASIC_TAB_INDEX, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, "AuthScheme", "RequiredBasic", EMPTY_STRING, EMPTY_STRING,
                "AutoCache", "Auto Cache", BOOLEAN, "false", EMPTY_STRING, "Automatically caches the results of SELECT queries into a cache database specified by either CacheLocation or both of CacheConnection and CacheProvider .", "false", "Caching", "true", EMPTY_STRING, "1", "40", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, "AutoCache", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING,
                "BatchSize", "Batch Size", NUMERIC_FIELD_TYPE, "0", EMPTY_STRING, "The maximum size of each batch operation to submit.", "false", EMPTY_STRING, "true", EMPTY_STRING, EMPTY_STRING, "99", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, "BatchSize", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING,
                "BrowsableSchemas", "Browsable Schemas", STRING, EMPTY_STRING, EMPTY_STRING, "This property restricts the schemas reported to a subset of the available schemas. For example, BrowsableSchemas=SchemaA,SchemaB,SchemaC.", "false", "Schema", "true", EMPTY_STRING, "2", "35", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, "BrowsableSchemas", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING,
                "BuiltInColumnMapping", "Built In Column Mapping", STRING, EMPTY_STRING, EMPTY_STRING, "A list of column name mapping for MongoDB's built-in columns.", "false", EMPTY_STRING, "true", EMPTY_STRING, EMPTY_STRING, "99", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, "BuiltInColumnMapping", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING,
                "CacheConnection", "Cache Connection", STRING, EMPTY_STRING, EMPTY_STRING, "The connection string for the cache database. This property is always used in conjunction with CacheProvider . Setting both properties will override the value set for CacheLocation for caching data.", "false", "Caching", "true", EMPTY_STRING, "5", "40", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, "CacheConnection", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING,
                "CacheDriver", "Cache Driver", STRING, EMPTY_STRING, EMPTY_STRING, "The database driver used to cache data.", "false", "Caching", "true", EMPTY_STRING, "3", "40", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, "CacheDriver", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING,
                CACHE_LOCATION_PROPERTY_NAME, "Cache Location", STRING, CACHE_LOCATION_DEFAULT, EMPTY_STRING, "Specifies the path to the cache when caching to a file.", "false", "Caching", "true", EMPTY_STRING, "10", "40", EMPTY_STRING, EMPTY_STRING, "FOLDERSELECTOR", CACHE_LOCATION_PROPERTY_NAME, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING,
                "CacheMetadata", "Cache Metadata", BOOLEAN, "false", EMPTY_STRING, "This property determines whether or not to cache the table metadata to a file store.", "false", "Caching", "true", EMPTY_STRING, "20", "40", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, "CacheMetadata", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING,
                "CacheTolerance", "Cache Tolerance", NUMERIC_FIELD_TYPE, "600", EMPTY_STRING, "The tolerance for stale data in the cache specified in seconds when using AutoCache .", "false", "Caching", "true", EMPTY_STRING, "15", "40", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, "CacheTolerance", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING,
                "ConnectionLifeTime", "Connection Life Time", NUMERIC_FIELD_TYPE, "0", EMPTY_STRING, "The maximum lifetime of a connection in seconds. Once the time has elapsed, the connection object is disposed.", "false", EMPTY_STRING, "true", EMPTY_STRING, EMPTY_STRING, "99", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, "ConnectionLifeTime", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING,
                "ConnectOnOpen", "Connect On Open", BOOLEAN, "false", EMPTY_STRING, "This property specifies whether to connect to the MongoDB when the connection is opened.", "false", EMPTY_STRING, "true", EMPTY_STRING, EMPTY_STRING, "99", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, "ConnectOnOpen", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING,
                DATABASE_PROPERTY_NAME, DATABASE_PROPERTY_NAME, STRING, EMPTY_STRING, EMPTY_STRING, "The name of the MongoDB database.", "true", AUTHENTICATION_CATEGORY, "true", EMPTY_STRING, "7", BASIC_TAB_INDEX, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, DATABASE_PROPERTY_NAME, "UnRequiredBasic", EMPTY_STRING, EMPTY_STRING,
                DATA_MODEL, "Data Model", STRING, "DOCUMENT", "DOCUMENT,RELATIONAL",
                "By default, the provider will not automatically discover the metadata for a child table as its own distinct table. To enable this functionality, set DataModel to Relational .",
                "false", EMPTY_STRING, "true", EMPTY_STRING, EMPTY_STRING, "99", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, DATA_MODEL, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING,
                "DNSServer", "DNS Server", STRING, EMPTY_STRING, EMPTY_STRING, "Specify the DNS server when resolving MongoDB seed list.", "false", CATEGORY_AUTHENTICATION, "true", EMPTY_STRING, "14", BASIC_TAB_INDEX, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, "DNSServer", "UnRequiredBasic", EMPTY_STRING, EMPTY_STRING,
                "FirewallPassword", "Firewall Password", STRING, EMPTY_STRING, EMPTY_STRING, "A password used to authenticate to a proxy-based firewall.", "false", "Firewall", "true", PASSWORD, "5", "25", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, "FirewallPassword", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING,
                "FirewallPort", "Firewall Port", NUMERIC_FIELD_TYPE, "0", EMPTY_STRING, "The TCP port for a proxy-based firewall.", "false", "Firewall", "true", EMPTY_STRING, "3", "25", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, "FirewallPort", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING,
                "FirewallServer", "Firewall Server", STRING, EMPTY_STRING, EMPTY_STRING, "The name or IP address of a proxy-based firewall.", "false", "Firewall", "true", EMPTY_STRING, "2", "25", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, "FirewallServer", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING,
                "FirewallType", "Firewall Type", STRING, NONE, "NONE,TUNNEL,SOCKS4,SOCKS5", "The protocol used by a proxy-based firewall.", "false", "Firewall", "true", EMPTY_STRING, "1", "25", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, "FirewallType", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING,
                "FirewallUser", "Firewall User", STRING, EMPTY_STRING, EMPTY_STRING, "The user name to use to authenticate with a proxy-based firewall.", "false", "Firewall", "true", EMPTY_STRING, "4", "25", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, "FirewallUser", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING,
                "FlattenArrays", "Flatten Arrays", STRING, EMPTY_STRING, EMPTY_STRING, "By default, nested arrays are returned as strings of JSON. The FlattenArrays property can be used to flatten the elements of nested arrays into columns of their own. Set FlattenArrays to the number of elements you want to return from nested arrays.", "false", EMPTY_STRING, "true", EMPTY_STRING, EMPTY_STRING, "99", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, "FlattenArrays", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING,
                "FlattenObjects", "Flatten Objects", BOOLEAN, "true", EMPTY_STRING, "Set FlattenObjects to true to flatten object properties into columns of their own. Otherwise, objects nested in arrays are returned as strings of JSON.", "false", EMPTY_STRING, "true", EMPTY_STRING, EMPTY_STRING, "99", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, "FlattenObjects", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING,
                "GenerateSchemaFiles", "Generate Schema Files", STRING, "Never", "Never,OnUse,OnStart,OnCreate", "Indicates the user preference as to when schemas should be generated and saved.", "false", EMPTY_STRING, "true", EMPTY_STRING, EMPTY_STRING, "99", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, "GenerateSchemaFiles", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING,
                "KerberosKDC", "Kerberos KDC", STRING, EMPTY_STRING, EMPTY_STRING, "The Kerberos Key Distribution Center (KDC) service used to authenticate the user.", "false", "Kerberos", "true", EMPTY_STRING, "5", "15", "AuthScheme=Kerberos,GSSAPI", EMPTY_STRING, EMPTY_STRING, "KerberosKDC", "RequiredBasic", EMPTY_STRING, EMPTY_STRING,
                "KerberosKeytabFile", "Kerberos Keytab File", STRING, EMPTY_STRING, EMPTY_STRING, "The Keytab file containing your pairs of Kerberos principals and encrypted keys.", "false", "Kerberos", "true", EMPTY_STRING, "20", "15", "AuthScheme=Kerberos,GSSAPI", EMPTY_STRING, EMPTY_STRING, "KerberosKeytabFile", "UnrequiredBasic", EMPTY_STRING, EMPTY_STRING,
                "KerberosRealm", "Kerberos Realm", STRING, EMPTY_STRING, EMPTY_STRING, "The Kerberos Realm used to authenticate the user.", "false", "Kerberos", "true", EMPTY_STRING, "10", "15", "AuthScheme=Kerberos,GSSAPI", EMPTY_STRING, EMPTY_STRING, "KerberosRealm", "RequiredBasic", EMPTY_STRING, EMPTY_STRING,
                "KerberosServiceKDC", "Kerberos Service KDC", STRING, EMPTY_STRING, EMPTY_STRING, "The Kerberos KDC of the service.", "false", "Kerberos", "true", EMPTY_STRING, "30", "15", "AuthScheme=Kerberos,GSSAPI", EMPTY_STRING, EMPTY_STRING, "KerberosServiceKDC", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING,
                "KerberosServiceRealm", "Kerberos Service Realm", STRING, EMPTY_STRING, EMPTY_STRING, "The Kerberos realm of the service.", "false", "Kerberos", "true", EMPTY_STRING, "25", "15", "AuthScheme=Kerberos,GSSAPI", EMPTY_STRING, EMPTY_STRING, "KerberosServiceRealm", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING,
                "KerberosSPN", "Kerberos SPN", STRING, EMPTY_STRING, EMPTY_STRING, "The service principal name (SPN) for the Kerberos Domain Controller.", "false", "Kerberos", "true", EMPTY_STRING, "15", "15", "AuthScheme=Kerberos,GSSAPI", EMPTY_STRING, EMPTY_STRING, "KerberosSPN", "RequiredBasic", EMPTY_STRING, EMPTY_STRING,
                "KerberosTicketCache", "Kerberos Ticket Cache", STRING, EMPTY_STRING, EMPTY_STRING, "The full file path to an MIT Kerberos credential cache file.", "false", "Kerberos", "true", EMPTY_STRING, "35", "15", "AuthScheme=Kerberos,GSSAPI", EMPTY_STRING, EMPTY_STRING, "KerberosTicketCache", "UnrequiredBasic", EMPTY_STRING, EMPTY_STRING,
                "Location", "Location", STRING, "%APPDATA%\\ExampleVendor\\MongoDB Data Provider\\Schema", EMPTY_STRING, "A path to the directory that contains the schema files defining tables, views, and stored procedures.", "false", "Schema", "true", EMPTY_STRING, "1", "35", EMPTY_STRING, EMPTY_STRING, "DEFAULT FOLDERSELECTOR", "Location", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING,
                "Logfile", "Logfile", STRING, EMPTY_STRING, EMPTY_STRING, "A filepath which designates the name and location of the log file.", "false", "Logging", "true", EMPTY_STRING, "1", "30", EMPTY_STRING, EMPTY_STRING, "FILESELECTOR", "Logfile", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING,
                "LogModules", "Log Modules", STRING, EMPTY_STRING, EMPTY_STRING, "Core modules to be included in the log file.", "false", "Logging", "true", EMPTY_STRING, "6", "30", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, "LogModules", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING,
                "MaxLogFileCount", "Max Log File Count", NUMERIC_FIELD_TYPE, "-1", EMPTY_STRING, "A string specifying the maximum file count of log files.", "false", "Logging", "true", EMPTY_STRING, "11", "30", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, "MaxLogFileCount", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING,
                "MaxLogFileSize", "Max Log File Size", STRING, "100MB", EMPTY_STRING, "A string specifying the maximum size in bytes for a log file (for example, 10 MB).", "false", "Logging", "true", EMPTY_STRING, "10", "30", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, "MaxLogFileSize", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING,
                "MaxRows", "Max Rows", NUMERIC_FIELD_TYPE, "-1", EMPTY_STRING, "Limits the number of rows returned rows when no aggregation or group by is used in the query. This helps avoid performance issues at design time.", "false", EMPTY_STRING, "true", EMPTY_STRING, EMPTY_STRING, "99", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, "MaxRows", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING,
                "NoCursorTimeout", "No Cursor Timeout", BOOLEAN, "false", EMPTY_STRING, "The server normally times out idle cursors after an inactivity period (10 minutes) to prevent excess memory use. Set this option to prevent that.", "false", EMPTY_STRING, "true", EMPTY_STRING, EMPTY_STRING, "99", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, "NoCursorTimeout", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING,
                "Offline", "Offline", BOOLEAN, "false", EMPTY_STRING, "Use offline mode to get the data from the cache instead of the live source.", "false", "Caching", "true", EMPTY_STRING, "16", "40", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, "Offline", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING,
                "Other", "Other", STRING, EMPTY_STRING, EMPTY_STRING, "These hidden properties are used only in specific use cases.", "false", EMPTY_STRING, "true", EMPTY_STRING, EMPTY_STRING, "99", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, "Other", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING,
                "Pagesize", "Pagesize", NUMERIC_FIELD_TYPE, "4096", EMPTY_STRING, "The maximum number of results to return per page from MongoDB.", "false", EMPTY_STRING, "true", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, "Pagesize", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING,
                "Password", "Password", STRING, EMPTY_STRING, EMPTY_STRING, "The password used to authenticate the user.", "true", AUTHENTICATION_CATEGORY, "true", PASSWORD, "6", BASIC_TAB_INDEX, "AuthScheme=MONGODB-CR,SCRAM-SHA-1,SCRAM-SHA-256,PLAIN,X509", EMPTY_STRING, EMPTY_STRING, "Password", "RequiredBasic", EMPTY_STRING, "true",
                "PoolIdleTimeout", "Pool Idle Timeout", NUMERIC_FIELD_TYPE, "60", EMPTY_STRING, "The allowed idle time for a connection before it is closed.", "false", EMPTY_STRING, "true", EMPTY_STRING, EMPTY_STRING, "99", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, "PoolIdleTimeout", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING,
                "PoolMaxSize", "Pool Max Size", NUMERIC_FIELD_TYPE, "100", EMPTY_STRING, "The maximum connections in the pool.", "false", EMPTY_STRING, "true", EMPTY_STRING, EMPTY_STRING, "99", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, "PoolMaxSize", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING,
                "PoolMinSize", "Pool Min Size", NUMERIC_FIELD_TYPE, "1", EMPTY_STRING, "The minimum number of connections in the pool.", "false", EMPTY_STRING, "true", EMPTY_STRING, EMPTY_STRING, "99", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, "PoolMinSize", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING,
                "PoolWaitTime", "Pool Wait Time", NUMERIC_FIELD_TYPE, "60", EMPTY_STRING, "The max seconds to wait for an available connection.", "false", EMPTY_STRING, "true", EMPTY_STRING, EMPTY_STRING, "99", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, "PoolWaitTime", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING,
                "Port", "Port", STRING, "27017", EMPTY_STRING, "The port for the MongoDB database.", "true", AUTHENTICATION_CATEGORY, "true", EMPTY_STRING, "4", BASIC_TAB_INDEX, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, "Port", "RequiredBasic", EMPTY_STRING, EMPTY_STRING,
                "PseudoColumns", "Pseudo Columns", STRING, EMPTY_STRING, EMPTY_STRING, "This property indicates whether or not to include pseudo columns as columns to the table.", "false", EMPTY_STRING, "true", EMPTY_STRING, EMPTY_STRING, "99", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, "PseudoColumns", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING,
                "QueryPassthrough", "Query Passthrough", BOOLEAN, "False", EMPTY_STRING, "This option passes the query to MongoDB as-is.", "false", EMPTY_STRING, "true", EMPTY_STRING, EMPTY_STRING, "99", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, "QueryPassthrough", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING,
                "Readonly", "Readonly", BOOLEAN, "false", EMPTY_STRING, "You can use this property to enforce read-only access to MongoDB from the provider.", "false", EMPTY_STRING, "true", EMPTY_STRING, EMPTY_STRING, "99", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, "Readonly", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING,
                "ReadPreference", "Read Preference", STRING, "primary", EMPTY_STRING, "Set this to a strategy for reading from a replica set. Accepted values are primary, primaryPreferred, secondary, secondaryPreferred, and nearest.", "false", EMPTY_STRING, "true", EMPTY_STRING, EMPTY_STRING, "99", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, "ReadPreference", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING,
                "ReadPreferenceTags", "Read Preference Tags", STRING, EMPTY_STRING, EMPTY_STRING, "Use this property to target a replica set member or members that are associated with tags.", "false", EMPTY_STRING, "true", EMPTY_STRING, EMPTY_STRING, "99", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, "ReadPreferenceTags", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING,
                REPLICA_SET_PROPERTY_NAME, REPLICA_SET_LABEL, STRING, EMPTY_STRING, EMPTY_STRING, REPLICA_SET_PROPERTY_DESC, "false", AUTHENTICATION_CATEGORY, "true", EMPTY_STRING, "11", BASIC_TAB_INDEX, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, REPLICA_SET_PROPERTY_NAME, "UnRequiredBasic", "e.g. 'server_url_1:27017,server_url_2:27017,...'", EMPTY_STRING,
                "RowScanDepth", "Row Scan Depth", NUMERIC_FIELD_TYPE, "100", EMPTY_STRING, "The maximum number of rows to scan to look for the columns available in a table.", "false", EMPTY_STRING, "true", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, "RowScanDepth", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING,
                "RTK", "RTK", STRING, EMPTY_STRING, EMPTY_STRING, "The runtime key used for licensing.", "false", EMPTY_STRING, "true", EMPTY_STRING, EMPTY_STRING, "99", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, "RTK", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING,
                "Server", "Server", STRING, EMPTY_STRING, EMPTY_STRING, "The host name or IP address of the server hosting the MongoDB database.", "true", AUTHENTICATION_CATEGORY, "true", EMPTY_STRING, "3", BASIC_TAB_INDEX, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, "Server", "RequiredBasic", EMPTY_STRING, EMPTY_STRING,
                "SlaveOK", "Slave OK", BOOLEAN, "false", EMPTY_STRING, "This property sets whether the provider is allowed to read from secondary (slave) servers.", "false", EMPTY_STRING, "true", EMPTY_STRING, EMPTY_STRING, "99", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, "SlaveOK", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING,
                SSH_AUTH_MODE, "SSH Auth Mode", STRING, "Password", "None,Password,Public_Key", "The authentication method to be used to log on to an SFTP server.", "false", "SSH", "true", EMPTY_STRING, "1", "21", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, SSH_AUTH_MODE, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING,
                SSH_CLIENT_CERT, "SSH Client Cert", STRING, EMPTY_STRING, EMPTY_STRING, "A private key to be used for authenticating the user.", "false", "SSH", "true", EMPTY_STRING, "2", "21", EMPTY_STRING, EMPTY_STRING, MULTILINE, SSH_CLIENT_CERT, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING,
                SSH_CLIENT_CERT_PASSWORD, "SSH Client Cert Password", STRING, EMPTY_STRING, EMPTY_STRING, "The password of the SSHClientCert key if it has one.", "false", "SSH", "true", PASSWORD, "3", "21", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, SSH_CLIENT_CERT_PASSWORD, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING,
                SSH_CLIENT_CERT_SUBJECT, "SSH Client Cert Subject", STRING, "*", EMPTY_STRING, "The subject of the SSH client certificate.", "false", "SSH", "true", EMPTY_STRING, "4", "21", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, SSH_CLIENT_CERT_SUBJECT, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING,
                SSH_CLIENT_CERT_TYPE, "SSH Client Cert Type", STRING, "PEMKEY_FILE", "USER,MACHINE,PFXFILE,PFXBLOB,JKSFILE,JKSBLOB,PEMKEY_FILE,PEMKEY_BLOB,PPKFILE,PPKBLOB,XMLFILE,XMLBLOB", "The type of SSHClientCert private key.", "false", "SSH", "true", EMPTY_STRING, "5", "21", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, SSH_CLIENT_CERT_TYPE, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING,
                SSH_PASSWORD, "SSH Password", STRING, EMPTY_STRING, EMPTY_STRING, "The SSH password.", "false", "SSH", "true", PASSWORD, "9", "21", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, SSH_PASSWORD, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING,
                SSH_PORT, "SSH Port", STRING, "22", EMPTY_STRING, "The SSH port.", "false", "SSH", "true", EMPTY_STRING, "7", "21", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, SSH_PORT, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING,
                SSH_SERVER, "SSH Server", STRING, EMPTY_STRING, EMPTY_STRING, "The SSH server.", "false", "SSH", "true", EMPTY_STRING, "6", "21", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, SSH_SERVER, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING,
                SSH_SERVER_FINGERPRINT, "SSH Server Fingerprint", STRING, EMPTY_STRING, EMPTY_STRING, "The SSH server fingerprint.", "false", "SSH", "true", EMPTY_STRING, "10", "21", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, SSH_SERVER_FINGERPRINT, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING,
                SSH_USER, "SSH User", STRING, EMPTY_STRING, EMPTY_STRING, "The SSH user.", "false", "SSH", "true", EMPTY_STRING, "8", "21", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, SSH_USER, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING,
                SSL_CLIENT_CERT, "SSL Client Cert", STRING, EMPTY_STRING, EMPTY_STRING, "The TLS/SSL client certificate store for SSL Client Authentication (2-way SSL).", "false", "SSL", "true", "SENSITIVE", "1", "20", EMPTY_STRING, EMPTY_STRING, MULTILINE, SSL_CLIENT_CERT, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING,
                SSL_CLIENT_CERT_PASSWORD, "SSL Client Cert Password", STRING, EMPTY_STRING, EMPTY_STRING, "The password for the TLS/SSL client certificate.", "false", "SSL", "true", PASSWORD, "3", "20", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, SSL_CLIENT_CERT_PASSWORD, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING,
                SSL_CLIENT_CERT_SUBJECT, "SSL Client Cert Subject", STRING, "*", EMPTY_STRING, "The subject of the TLS/SSL client certificate.", "false", "SSL", "true", EMPTY_STRING, "4", "20", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, SSL_CLIENT_CERT_SUBJECT, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING,
                SSL_CLIENT_CERT_TYPE, "SSL Client Cert Type", STRING, "USER",
                "USER,MACHINE,PFXFILE,PFXBLOB,JKSFILE,JKSBLOB,PEMKEY_FILE,PEMKEY_BLOB,PUBLIC_KEY_FILE,PUBLIC_KEY_BLOB,SSHPUBLIC_KEY_FILE,SSHPUBLIC_KEY_BLOB,P7BFILE,PPKFILE,XMLFILE,XMLBLOB",
                "The type of key store containing the TLS/SSL client certificate.", "false", "SSL", "true", EMPTY_STRING, "2", "20", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, SSL_CLIENT_CERT_TYPE, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING,
                SSL_SERVER_CERT, "SSL Server Cert", STRING, EMPTY_STRING, EMPTY_STRING, "The certificate to be accepted from the server when connecting using TLS/SSL.", "false", "SSL", "true", EMPTY_STRING, "11", "20", EMPTY_STRING, EMPTY_STRING, MULTILINE, SSL_SERVER_CERT, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING,
                "Tables", "Tables", STRING, EMPTY_STRING, EMPTY_STRING, "This property restricts the tables reported to a subset of the available tables. For example, Tables=TableA,TableB,TableC.", "false", "Schema", "true", EMPTY_STRING, "3", "35", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, "Tables", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING,
                "Timeout", "Timeout", NUMERIC_FIELD_TYPE, "60", EMPTY_STRING, "The value in seconds until the timeout error is thrown, canceling the operation.", "false", EMPTY_STRING, "true", EMPTY_STRING, EMPTY_STRING, "99", EMPTY_STRING, EMPTY_STRING, "ASTERIABASIC", "Timeout", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING,
                "TypeDetectionScheme", "Type Detection Scheme", STRING, "RowScan", EMPTY_STRING, "Comma-separated options for how the provider will scan the data to determine the fields and datatypes in each document collection.", "false", EMPTY_STRING, "true", EMPTY_STRING, EMPTY_STRING, "99", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, "TypeDetectionScheme", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING,
                "UpdateScheme", "Update Scheme", STRING, "Default", "Default,Merge", "Sets replacing or merging target document with updating fields is performed by executing update statement.", "false", EMPTY_STRING, "true", EMPTY_STRING, EMPTY_STRING, "99", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, "UpdateScheme", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING,
                "UseConnectionPooling", "Use Connection Pooling", BOOLEAN, "False", EMPTY_STRING, "This property enables connection pooling.", "false", EMPTY_STRING, "true", EMPTY_STRING, EMPTY_STRING, "99", EMPTY_STRING, EMPTY_STRING, "ASTERIABASIC", "UseConnectionPooling", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING,
                "UseFindAPI", "Use Find API", BOOLEAN, "false", EMPTY_STRING, "Execute MongoDB queries using db.collection.find().", "false", EMPTY_STRING, "true", EMPTY_STRING, EMPTY_STRING, "99", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, "UseFindAPI", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING,
                "User", "User", STRING, EMPTY_STRING, EMPTY_STRING, "The MongoDB user account used to authenticate.", "true", AUTHENTICATION_CATEGORY, "true", EMPTY_STRING, "5", BASIC_TAB_INDEX, "AuthScheme=MONGODB-CR,SCRAM-SHA-1,SCRAM-SHA-256,PLAIN,X509", EMPTY_STRING, EMPTY_STRING, "User", "RequiredBasic", EMPTY_STRING, "true",
                "UserDefinedViews", "User Defined Views", STRING, EMPTY_STRING, EMPTY_STRING, "A filepath pointing to the JSON configuration file containing your custom views.", "false", EMPTY_STRING, "true", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, "UserDefinedViews", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING,
                "UseSSH", "Use SSH", BOOLEAN, "false", EMPTY_STRING, "Whether to tunnel the MongoDB connection over SSH. Use SSH.", "false", "SSH", "true", EMPTY_STRING, "15", "21", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, "UseSSH", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING,
                "UseSSL", "Use SSL", BOOLEAN, "false", EMPTY_STRING, "This field sets whether SSL is enabled.", "false", AUTHENTICATION_CATEGORY, "true", EMPTY_STRING, "8", BASIC_TAB_INDEX, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, "UseSSL", "UnRequiredBasic", EMPTY_STRING, EMPTY_STRING,
                "Verbosity", "Verbosity", STRING, "1", EMPTY_STRING, "The verbosity level that determines the amount of detail included in the log file.", "false", "Logging", "true", EMPTY_STRING, "5", "30", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, "Verbosity", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING,
                "Views", "Views", STRING, EMPTY_STRING, EMPTY_STRING, "Restricts the views reported to a subset of the available tables. For example, Views=ViewA,ViewB,ViewC.", "false", "Schema", "true", EMPTY_STRING, "4", "35", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, "Views", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING,
                "WriteConcern", "Write Concern", STRING, "0", EMPTY_STRING, "Requests acknowledgment that the write operation has propagated to the specified number of mongod instances.", "false", EMPTY_STRING, "true", EMPTY_STRING, EMPTY_STRING, "99", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, "WriteConcern", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING,
                "WriteConcernJournaled", "Write Concern Journaled", BOOLEAN, "True", EMPTY_STRING, "Requires acknowledgment that the mongod instances, as specified in the WriteConcern property, have written to the on-disk journal.", "false", EMPTY_STRING, "true", EMPTY_STRING, EMPTY_STRING, "99", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, "WriteConcernJournaled", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING,
                "WriteConcernTimeout", "Write Concern Timeout", STRING, "0", EMPTY_STRING, "This option specifies a time limit, in milliseconds, for the write concern.", "false", EMPTY_STRING, "true", EMPTY_STRING, EMPTY_STRING, "99", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, "WriteConcernTimeout", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING,
                "WriteScheme", "Write Scheme", STRING, "Metadata", "RawValue,Metadata", "Sets whether the object type for inserted or updated objects is determined from the existing column metadata or the input value type.", "false", EMPTY_STRING, "true", EMPTY_STRING, EMPTY_STRING, "99", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, "WriteScheme", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING,
                "AllowDiskUse", "Allow Disk Use", BOOLEAN, "false", EMPTY_STRING, "", "false", EMPTY_STRING, "false", EMPTY_STRING, EMPTY_STRING, "99", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, "AllowDiskUse", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING,
                "AllowLoadLocalInfile", "Allow Load Local Infile", STRING, "", EMPTY_STRING, "", "false", EMPTY_STRING, "false", EMPTY_STRING, "", "", "", "", "", "AllowLoadLocalInfile", "", "", "",
                "AllowLocalInfile", "Allow Local Infile", STRING, "", EMPTY_STRING, "", "false", EMPTY_STRING, "false", EMPTY_STRING, "", "", "", "", "", "AllowLocalInfile", "", "", "",
                "AllowNormalizeBitAsBool", "Allow Normalize Bit As Bool", BOOLEAN, "false", EMPTY_STRING, "", "false", EMPTY_STRING, "false", "", "", EMPTY_STRING, "", "", "", "AllowNormalizeBitAsBool", "", "", "",
                "AllowReadOnlyColumnsInUpdate", "Allow Read Only Columns In Update", BOOLEAN, "false", EMPTY_STRING, "", "false", EMPTY_STRING, "false", "", "", "", "", "", "", "AllowReadOnlyColumnsInUpdate", "", "", "",
                "AppendZeroSuffixToDecimal", "Append Zero Suffix To Decimal", BOOLEAN, "True", "", "", "false", "", "false", "", "", EMPTY_STRING, "", "", "", "AppendZeroSuffixToDecimal", "", "", "",
                "AttrNameDelimiter", "Attr Name Delimiter", STRING, "_", "", "", "false", "", "false", "", "", "99", "", "", "", "AttrNameDelimiter", "", "", "",
                "AuthMechanism", "Auth Mechanism", STRING, "NONE", "MONGODB-CR,SCRAM-SHA-1,SCRAM-SHA-256,PLAIN,GSSAPI,X509,NONE", "", "false", AUTHENTICATION_CATEGORY, "false", EMPTY_STRING, "2", "1", "", "", "", "AuthMechanism", "", "", "",
                "BooleanAsBit", "Boolean As Bit", BOOLEAN, "True", "", "", "false", "", "false", "", "", EMPTY_STRING, "", "", "", "BooleanAsBit", "", "", "",
                "BooleanColumnSize", "Boolean Column Size", STRING, "", "", "", "false", "", "false", "", "", EMPTY_STRING, "", "", "", "BooleanColumnSize", "", "", "",
                "CacheCommandTimeout", "Cache Command Timeout", STRING, "300", EMPTY_STRING, EMPTY_STRING, "false", "Caching", "false", "", "50", "40", "", "", "", "CacheCommandTimeout", "", "", "",
                "CacheDbHasPoolingEnabled", "Cache Db Has Pooling Enabled", BOOLEAN, "false", "", "", "false", "", "false", "", "", "", "", "", "", "CacheDbHasPoolingEnabled", "", "", "",
                "CacheOptions", "Cache Options", STRING, "", "", "", "false", "Caching", "false", "", "53", "40", "", "", "", "CacheOptions", "", "", "",
                "CacheSchema", "Cache Schema", STRING, "", "", "", "false", "Caching", "false", "", "25", "40", "", "", "", "CacheSchema", "", "", "",
                "CacheStatusConnection", "Cache Status Connection", STRING, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, "false", "Caching", "false", "", "54", "40", "", "", "", "CacheStatusConnection", "", "", "",
                "CacheStatusProvider", "Cache Status Provider", STRING, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, "false", "Caching", "false", "", "55", "40", "", "", "", "CacheStatusProvider", "", "", "",
                "CacheTransactionSize", "Cache Transaction Size", STRING, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, "false", "Caching", "false", "", "56", "40", "", "", "", "CacheTransactionSize", "", "", "",
                "Charset", "Charset", STRING, "", "", "", "false", "", "false", "", "", "", "", "", "", "Charset", "", "", "",
                "CheckPromptMode", "Check Prompt Mode", BOOLEAN, "True", "", "", "false", "", "false", "", "", "", "", "", "", "CheckPromptMode", "", "", "",
                "Class", "Class", STRING, "", "", "", "false", "", "false", "", "", "", "", "", "", "Class", "", "", "",
                "ClientCulture", "Client Culture", STRING, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, "false", EMPTY_STRING, "false", "", "", "", "", "", "", "ClientCulture", "", "", "",
                "ColumnSizeDetect", "Column Size Detect", BOOLEAN, "false", "", "", "false", "", "false", "", "", "99", EMPTY_STRING, "", "", "ColumnSizeDetect", "", "", "",
                "ConnectTimeout", "Connect Timeout", STRING, "", "", "", "false", "", "false", "", "", "", "", "", "", "ConnectTimeout", "", "", "",
                "ContentBidiFormatStr", "Content Bidi Format Str", STRING, "", "", "", "false", "", "false", "", "", "", "", "", "", "ContentBidiFormatStr", "", "", "",
                "ContinueOnError", "Continue On Error", BOOLEAN, "true", "", "", "false", "", "false", "", "", "99", EMPTY_STRING, "", "", "ContinueOnError", "", "", "",
                "ConvertDatetimeToGMT", "Convert Datetime To GMT", BOOLEAN, "", "", "", "false", "", "false", "", "", "", "", "", "", "ConvertDatetimeToGMT", "", "", "",
                "CreateTableOnInsert", "Create Table On Insert", BOOLEAN, "false", "", "", "false", "", "false", "", "", "99", "", "", "", "CreateTableOnInsert", "", "", "",
                "Culture", "Culture", STRING, "", "", "", "false", "", "false", "", "", "", "", "", "", "Culture", "", "", "",
                "CustomizedDefaultCatalogName", "Customized Default Catalog Name", STRING, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, "false", EMPTY_STRING, "false", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, "CustomizedDefaultCatalogName", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING,
                "CustomizedDefaultSchemaName", "Customized Default Schema Name", STRING, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, "false", EMPTY_STRING, "false", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, "CustomizedDefaultSchemaName", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING,
                "CustomizedLog", "Customized Log", STRING, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, "false", EMPTY_STRING, "false", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, "CustomizedLog", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING,
                "DateStringFormat", "Date String Format", STRING, "", "", "", "false", "", "false", "", "", "", "", "", "", "DateStringFormat", "", "", "",
                "DateTimeStringFormat", "Date Time String Format", STRING, "", "", "", "false", "", "false", "", "", "", "", "", "", "DateTimeStringFormat", "", "", "",
                "DbTable", "Db Table", STRING, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, "false", QUERY_CATEGORY, "false", EMPTY_STRING, "1", "51", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, "DbTable", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING,
                "DefaultColumnSize", "Default Column Size", STRING, "", "", "", "false", "", "false", "", "", "", "", "", "", "DefaultColumnSize", "", "", "",
                "DefaultDecimalPrecision", "Default Decimal Precision", STRING, "", "", "", "false", "", "false", "", "", "", "", "", "", "DefaultDecimalPrecision", "", "", "",
                "DefaultDecimalScale", "Default Decimal Scale", STRING, "", "", "", "false", "", "false", "", "", "", "", "", "", "DefaultDecimalScale", "", "", "",
                "DefaultLongVarcharColumnSize", "Default Long Varchar Column Size", STRING, "", "", "", "false", "", "false", "", "", "", "", "", "", "DefaultLongVarcharColumnSize", "", "", "",
                "DefaultTimestampScale", "Default Timestamp Scale", STRING, "", "", "", "false", "", "false", "", "", "", "", "", "", "DefaultTimestampScale", "", "", "",
                "DisableTelemetry", "Disable Telemetry", STRING, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, "false", EMPTY_STRING, "false", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, "DisableTelemetry", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING,
                "Driver", "Driver", STRING, "", "", "", "false", "", "false", "", "", "", "", "", "", "Driver", "", "", "",
                "DriverConfigOnly", "Driver Config Only", STRING, "", "", "", "false", "", "false", "", "", "", "", "", "", "DriverConfigOnly", "", "", "",
                "EmptyDateValue", "Empty Date Value", STRING, "", "", "", "false", "", "false", "", "", "", "", "", "", "EmptyDateValue", "", "", "",
                "EnabledScriptTypes", "Enabled Script Types", STRING, EMPTY_STRING, EMPTY_STRING, "", "false", EMPTY_STRING, "false", EMPTY_STRING, EMPTY_STRING, "99", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, "EnabledScriptTypes", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING,
                "EnableExecSpSchemaOnlyQuery", "Enable Exec Sp Schema Only Query", BOOLEAN, "false", "", "", "false", "", "false", "", "", "", "", "", "", "EnableExecSpSchemaOnlyQuery", "", "", "",
                "EnableLooseCriteriaEvaluation", "Enable Loose Criteria Evaluation", BOOLEAN, "false", "", "", "false", "", "false", "", "", "", "", "", "", "EnableLooseCriteriaEvaluation", "", "", "",
                "EnableMultipeSyncs", "Enable Multipe Syncs", BOOLEAN, "false", "", "", "false", "", "false", "", "", EMPTY_STRING, "", "", "", "EnableMultipeSyncs", "", "", "",
                "EnablePowerBICriteriaModifier", "Enable Power BI Criteria Modifier", BOOLEAN, "false", "", "", "false", "", "false", "", "", EMPTY_STRING, "", "", "", "EnablePowerBICriteriaModifier", "", "", "",
                "EncAlgo", "Enc Algo", STRING, "", "", "", "false", "", "false", "", "", "", "", "", "", "EncAlgo", "", "", "",
                "EncIV", "Enc IV", STRING, "", "", "", "false", "", "false", "", "", "", "", "", "", "EncIV", "", "", "",
                "EncKey", "Enc Key", STRING, "", "", "", "false", "", "false", "", "", "", "", "", "", "EncKey", "", "", "",
                "EncKeyLen", "Enc Key Len", STRING, "", "", "", "false", "", "false", "", "", "", "", "", "", "EncKeyLen", "", "", "",
                "ExcludeEmbeddedSchemas", "Exclude Embedded Schemas", STRING, "False", "", "", "false", "", "false", "", "", EMPTY_STRING, "", "", "", "ExcludeEmbeddedSchemas", "", "", "",
                "ExecuteStoredProcForSchema", "Execute Stored Proc For Schema", STRING, "True", "", "", "false", "", "false", "", "", "", "", "", "", "ExecuteStoredProcForSchema", "", "", "",
                "FetchSize", FETCH_SIZE_LABEL, NUMERIC_FIELD_TYPE, "", EMPTY_STRING, EMPTY_STRING, "false", QUERY_CATEGORY, "false", EMPTY_STRING, "3", "51", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, FETCH_SIZE_PROPERTY_NAME, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING,
                "GenerateId", "Generate Id", BOOLEAN, "false", "", "", "false", "", "false", "", "", "99", "", "", "", "GenerateId", "", "", "",
                "HideConnectionStringInLog", "Hide Connection String In Log", BOOLEAN, "false", "", "", "false", "", "false", "", "", "", "", "", "", "HideConnectionStringInLog", "", "", "",
                "HideCustomerDataInExceptions", "Hide Customer Data In Exceptions", BOOLEAN, "false", "", "", "false", "", "false", "", "", "", "", "", "", "HideCustomerDataInExceptions", "", "", "",
                "HideProperties", "Hide Properties", STRING, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, "false", EMPTY_STRING, "false", EMPTY_STRING, EMPTY_STRING, "99", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, "HideProperties", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING,
                "IdentifierQuoteString", "Identifier Quote String", STRING, "", "", "", "false", "", "false", "", "", "", "", "", "", "IdentifierQuoteString", "", "", "",
                "IgnoreTypeErrors", "Ignore Type Errors", STRING, "", "", "", "false", "", "false", "", "", "", "", "", "", "IgnoreTypeErrors", "", "", "",
                "IgnoreTypes", "Ignore Types", STRING, "", "", "", "false", "", "false", "", "", "", "", "", "", "IgnoreTypes", "", "", "",
                "IncludeSynonyms", "Include Synonyms", STRING, "", "", "", "false", "", "false", "", "", "", "", "", "", "IncludeSynonyms", "", "", "",
                "InvariantDecimalString", "Invariant Decimal String", BOOLEAN, "False", "", "", "false", "", "false", "", "", EMPTY_STRING, "", "", "", "InvariantDecimalString", "", "", "",
                "Jar", "Jar", STRING, "", "", "", "false", "", "false", "", "", "", "", "", "", "Jar", "", "", "",
                "JdbcDriverClassName", "Jdbc Driver Class Name", STRING, "", "", "", "false", "", "false", "", "", "", "", "", "", "JdbcDriverClassName", "", "", "",
                "JdbcURL", "Jdbc URL", STRING, "", "", "", "false", "", "false", "", "", "", "", "", "", "JdbcURL", "", "", "",
                "LegacyGuidRepresentation", "Legacy Guid Representation", STRING, "Standard",
                "Standard,CSharpLegacy,JavaLegacy,PythonLegacy", "", "false", "", "false", "", "", "99", "", "", "", "LegacyGuidRepresentation", "", "", "",
                "LogPrefix", "Log Prefix", STRING, "", "", "", "false", "Logging", "false", "", "20", "30", "", "", "", "LogPrefix", "", "", "",
                "MaxKeyColumnSize", "Max Key Column Size", STRING, "", "", "", "false", "", "false", "", "", "", "", "", "", "MaxKeyColumnSize", "", "", "",
                "MaxPrecision", "Max Precision", STRING, "", "", "", "false", "", "false", "", "", "", "", "", "", "MaxPrecision", "", "", "",
                "MaxThreads", "Max Threads", STRING, "5", "", "", "false", "", "false", "", "", "", "", "", "", "MaxThreads", "", "", "",
                "MetadataBidiFormatStr", "Metadata Bidi Format Str", STRING, "", "", "", "false", "", "false", "", "", "", "", "", "", "MetadataBidiFormatStr", "", "", "",
                "MinimumDateTime", "Minimum Date Time", BOOLEAN, "", "", "", "false", "", "false", "", "", "", "", "", "", "MinimumDateTime", "", "", "",
                "MultiUpdate", "Multi Update", BOOLEAN, "true", "", "", "false", "", "false", "", "", "99", EMPTY_STRING, "", "", "MultiUpdate", "", "", "",
                "OAuthEncryptKey", "OAuth Encrypt Key", STRING, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, "false", "OAuth", "false", "SENSITIVE", "60", "10", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, "OAuthEncryptKey", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING,
                "ObjectIDFormat", "Object ID Format", STRING, "EXPLICIT", "EXPLICIT,IMPLICIT", "", "false", "", "false", "", "", "99", "", "", "", "ObjectIDFormat", "", "", "",
                "OdaDriverClass", "Oda Driver Class", STRING, "", "", "", "false", "", "false", "", "", "", "", "", "", "OdaDriverClass", "", "", "",
                "OdaJndiName", "Oda Jndi Name", STRING, "", "", "", "false", "", "false", "", "", "", "", "", "", "OdaJndiName", "", "", "",
                "OdaPassword", "Oda Password", STRING, "", "", "", "false", "", "false", "PASSWORD", "", "", "", "", "", "OdaPassword", "", "", "",
                "OdaPropertyConfigId", "Oda Property Config Id", STRING, "", "", "", "false", "", "false", "", "", "", "", "", "", "OdaPropertyConfigId", "", "", "",
                "OdaURL", "Oda URL", STRING, "", "", "", "false", "", "false", "", "", "", "", "", "", "OdaURL", "", "", "",
                "OdaUser", "Oda User", STRING, "", "", "", "false", "", "false", "", "", "", "", "", "", "OdaUser", "", "", "",
                "OEMKey", "OEM Key", STRING, "", "", "", "false", "", "false", "SENSITIVE", "", "", "", "", "", "OEMKey", "", "", "",
                "PeriodsSeparator", "Periods Separator", STRING, ".", "", "", "false", "", "false", "", "", "99", "", "", "", "PeriodsSeparator", "", "", "",
                "PLI", "PLI", STRING, "", "", "", "false", "", "false", "SENSITIVE", "", "", "", "", "", "PLI", "", "", "",
                "PreferredDateFormats", "Preferred Date Formats", STRING, "", "", "", "false", "", "false", "", "", "", "", "", "", "PreferredDateFormats", "", "", "",
                "PreloadDataLocation", "Preload Data Location", STRING, "", "", "", "false", "", "false", "", "", "", "", "", "FILESELECTOR", "PreloadDataLocation", "", "", "",
                "Prompt", "Prompt", STRING, "", "", "", "false", "", "false", "", "", "", "", "", "", "Prompt", "", "", "",
                "ProviderPermissions", "Provider Permissions", STRING, ALL_RW, "", "", "false", "", "false", "", "", "", "", "", "", "ProviderPermissions", "", "", "",
                "PWD", "PWD", STRING, "", "", "", "false", "", "false", "PASSWORD", "", "", "", "", "", "PWD", "", "", "",
                QUERY_PROPERTY_NAME, "Query", STRING, "", "", "", "false", QUERY_CATEGORY, "false", EMPTY_STRING, "2", "51", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, QUERY_PROPERTY_NAME, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING,
                "QueryCache", "Query Cache", STRING, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, "false", "Caching", "false", EMPTY_STRING, "57", "40", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, "QueryCache", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING,
                "RemarksReporting", "Remarks Reporting", STRING, "", "", "", "false", "", "false", "", "", "", "", "", "", "RemarksReporting", "", "", "",
                "ReplaceInvalidDatesWithNull", "Replace Invalid Dates With Null", BOOLEAN, "false", "", "", "false", "", "false", "", "", "", "", "", "", "ReplaceInvalidDatesWithNull", "", "", "",
                "ReplaceInvalidTypesWithNull", "Replace Invalid Types With Null", BOOLEAN, "false", "", "", "false", "", "false", "", "", "", "", "", "", "ReplaceInvalidTypesWithNull", "", "", "",
                "ReplicateIgnoreDeletedErrors", "Replicate Ignore Deleted Errors", BOOLEAN, "false", "", "", "false", "Caching", "false", "", "58", "40", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, "ReplicateIgnoreDeletedErrors", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING,
                "ReplicateInterval", "Replicate Interval", STRING, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, "false", "Caching", "false", EMPTY_STRING, "59", "40", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, "ReplicateInterval", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING,
                "ReplicateStartDate", "Replicate Start Date", STRING, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, "false", "Caching", "false", EMPTY_STRING, "60", "40", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, "ReplicateStartDate", EMPTY_STRING, EMPTY_STRING, EMPTY_STRING,
                "ReportMetadataExceptions", "Report Metadata Exceptions", BOOLEAN, "False", "", "", "false", "", "false", "", "", EMPTY_STRING, "", "", "", "ReportMetadataExceptions", "", "", "",
                "ReturnCatalog", "Return Catalog", BOOLEAN, "", "", "", "false", "", "false", "", "", "", "", "", "", "ReturnCatalog", "", "", "",
                "ReturnSchema", "Return Schema", BOOLEAN, "", "", "", "false", "", "false", "", "", "", "", "", "", "ReturnSchema", "", "", "",
                "ReturnViewsAsTables", "Return Views As Tables", STRING, "", "", "", "false", "", "false", "", "", "", "", "", "", "ReturnViewsAsTables", "", "", "",
                "SchemaCacheDuration", "Schema Cache Duration", STRING, "3600", "", "", "false", "", "false", "", "", "", "", "", "", "SchemaCacheDuration", "", "", "",
                "SelectMethod", "Select Method", STRING, "", "", "", "false", "", "false", "", "", "", "", "", "", "SelectMethod", "", "", "",
                "SetBigStringTryClob", "Set Big String Try Clob", BOOLEAN, "", "", "", "false", "", "false", "", "", "", "", "", "", "SetBigStringTryClob", "", "", "",
                "SingleRemove", "Single Remove", BOOLEAN, "false", "", "", "false", "", "false", "", "", "99", EMPTY_STRING, "", "", "SingleRemove", "", "", "",
                "SQLDBMSName", "SQLDBMS Name", STRING, "", "", "", "false", "", "false", "", "", "", "", "", "", "SQLDBMSName", "", "", "",
                "SQLEngine", "SQL Engine", STRING, "NoSQL", "NoSQL,SQL", "", "false", "", "false", "", "", "99", "", "", "", "SQLEngine", "", "", "",
                "SSLCert", "SSL Cert", STRING, "", "", "", "false", "", "false", "", "", "", "", "", MULTILINE, "SSLCert", "", "", "",
                "StrictMode", "Strict Mode", BOOLEAN, "true", "", "", "false", "", "false", "", "", "99", EMPTY_STRING, "", "", "StrictMode", "", "", "",
                "SupportAccessLinkedMode", "Support Access Linked Mode", BOOLEAN, "True", "", "", "false", "", "false", "", "", "", "", "", "", "SupportAccessLinkedMode", "", "", "",
                "SupportEnhancedSQL", "Support Enhanced SQL", BOOLEAN, "True", "", "", "false", "", "false", "", "", "99", EMPTY_STRING, "", "", "SupportEnhancedSQL", "", "", "",
                "SupportNativeDataType", "Support Native Data Type", BOOLEAN, "False", "", "", "false", "", "false", "", "", "", "", "", "", "SupportNativeDataType", "", "", "",
                "SupportsCatalogsInTableDefinitions", "Supports Catalogs In Table Definitions", BOOLEAN, "False", "", "", "false", "", "false", "", "", "", "", "", "", "SupportsCatalogsInTableDefinitions", "", "", "",
                "SupportsSchemasInTableDefinitions", "Supports Schemas In Table Definitions", BOOLEAN, "False", "", "", "false", "", "false", "", "", "", "", "", "", "SupportsSchemasInTableDefinitions", "", "", "",
                "TestPooledConnection", "Test Pooled Connection", BOOLEAN, "false", "", "", "false", "", "false", "", "", "99", EMPTY_STRING, "", "", "TestPooledConnection", "", "", "",
                "ThrowsKeyNotFound", "Throws Key Not Found", BOOLEAN, "", "", "", "false", "", "false", "", "", "", "", "", "", "ThrowsKeyNotFound", "", "", "",
                "TimeStringFormat", "Time String Format", STRING, "", "", "", "false", "", "false", "", "", "", "", "", "", "TimeStringFormat", "", "", "",
                "TransactionAsBatch", "Transaction As Batch", BOOLEAN, "false", "", "", "false", "", "false", "", "", "", "", "", "", "TransactionAsBatch", "", "", "",
                "UID", "UID", STRING, "", "", "", "false", "", "false", "", "", "", "", "", "", "UID", "", "", "",
                "Upsert", "Upsert", BOOLEAN, "false", "", "", "false", "", "false", "", "", "99", EMPTY_STRING, "", "", "Upsert", "", "", "",
                "URL", "URL", STRING, "", "", "", "false", AUTHENTICATION_CATEGORY, "false", "", "1", "1", "", "", "", "URL", "", "", "",
                "UseCacheInAccessLinkedMode", "Use Cache In Access Linked Mode", STRING, "", "", "", "false", "", "false", "", "", "", "", "", "", "UseCacheInAccessLinkedMode", "", "", "",
                "UseColumnLabelAsColumnName", "Use Column Label As Column Name", BOOLEAN, "false", "", "", "false", "", "false", "", "", "", "", "", "", "UseColumnLabelAsColumnName", "", "", "",
                "UseCount", "Use Count", BOOLEAN, "false", "", "", "false", "", "false", "", "", "99", EMPTY_STRING, "", "", "UseCount", "", "", "",
                "UseInternalSecurityAPI", "Use Internal Security API", BOOLEAN, "", "", "", "false", "", "false", "", "", "", "", "", "", "UseInternalSecurityAPI", "", "", "",
                "Username", "Username", STRING, "", "", "", "false", "", "false", "", "", "", "", "", "", "Username", "", "", "",
                "UserViewsSchemaName", "User Views Schema Name", STRING, "", "", "", "false", "", "false", "", "", "", "", "", "", "UserViewsSchemaName", "", "", "",
                "ValidateStoredProcedureParameters", "Validate Stored Procedure Parameters", STRING, "False", "", "", "false", "", "false", "", "", "", "", "", "", "ValidateStoredProcedureParameters", "", "", ""};
    }
}
