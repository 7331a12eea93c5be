package IxriRia;

class ReadPreferences {
	/** Writes the connection's ReadPreference and ReadPreferenceTags, when it has one; a secondary refuses a read without it. */
	public static void append(BsonWriter cmd, ServerConfig server) {
		// Without a ReadPreference nothing is written, not even the tags.
		if (!PlatformUtil.isNullOrEmpty(server.readPreference)) {
			String mode = ReplicaSetRegistry.parseReadPreference(server.readPreference).name();
			append(cmd, Character.toLowerCase(mode.charAt(0)) + mode.substring(1), server.tagSets);
		}
	}

	/** Writes $readPreference: {mode, tags: [{name: value, ...}, ...]}; tags only when given. */
	public static void append(BsonWriter cmd, String mode, TagSet[] tagSets) {
		cmd.startElement("$readPreference", 3);
		cmd.startDocument();
		cmd.startElement("mode", 2);
		cmd.value(mode);
		cmd.endElement();
		if (tagSets != null) {
			// Type 4 is an array: its elements are keyed "0", "1" and so on, and each is a
			// document of type 3.
			cmd.startElement("tags", 4);
			cmd.startDocument();
			for (int i = 0; i < tagSets.length; i++) {
				cmd.startElement(Integer.toString(i), 3);
				cmd.startDocument();
				for (Tag tag : tagSets[i].tags) {
					// ANY_TAG adds no field, so a set holding only it is written as {}.
					if (tag != TagSet.ANY_TAG) {
						cmd.startElement(tag.name, 2);
						cmd.value(tag.value);
						cmd.endElement();
					}
				}
				cmd.endDocument();
				cmd.endElement();
			}
			cmd.endDocument();
			cmd.endElement();
		}
		cmd.endDocument();
		cmd.endElement();
	}
}
