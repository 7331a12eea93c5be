package IxriRia;

/** How values are written when a document or array comes back as JSON text. */
class DriverSettings {
	/** The SimpleDateFormat pattern of dates, in UTC. */
	public static String dateFormat = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
	/** Binary values come as Base64 text. */
	public static String binaryFormat = "BASE64";
	/**
	 * UUIDs, like binary values, come as Base64 text.
	 */
	public static String uuidFormat = "BASE64";
	/**
	 * ObjectIds come as text.
	 */
	public static ObjectIdMode objectIdMode = ObjectIdMode.TEXT;
}
