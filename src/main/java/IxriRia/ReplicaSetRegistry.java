package IxriRia;

import java.util.ArrayList;

/**
 * Keeps the replica set entries per connect address and selects the
 * member of the replica set to connect to.
 */
final class ReplicaSetRegistry
{
	/**
	 * Entries are kept in registration order and looked up by address with a linear scan, so one
	 * address maps to the first matching entry.
	 */
	private final ArrayList<ReplicaSetEntry> entries = new ArrayList<>();
	/**
	 * Holds the last exception met while probing members; a member that answers after it clears
	 * it.
	 */
	private Exception lastError = null;

	
	/** Register a replica set entry for an address, unless one exists.
	 * @param connectToAddress
	 * @param settings
	 */
	public void register(String connectToAddress, ConnectionSettings settings)
	{
		// Make sure no entry exists.
		if (findEntry(connectToAddress) != null)
		{
			// An existing entry is kept as it is, so settings passed on a second register call for
			// the same address are ignored.
			return;
		}
		
		// Generate a new entry.
		entries.add(ReplicaSetEntry.create(connectToAddress, settings));
	}
	
	/** Get a connection to the selected member to perform an operation.
	 * @param connectToAddress
	 * @return 
	 */
	public MongoConnection getConnection(String connectToAddress)
		  throws Exception
	{
		// Assumes the address was registered first; an unknown address gives a null entry here.
		ReplicaSetEntry entry = findEntry(connectToAddress);
				
		// If connection is already created, return it.
		if (null != entry.connection)
		{
			// An existing but closed connection is reported as an error here rather than reopened,
			// unlike getConnectionFor.
			if (!entry.connection.isOpen())
			{
				throw new Exception("The connection is not open.");
			}
			
			return entry.connection;
		}
		
		// Otherwise, get a new connection to the selected member.
		ReadPreference readPreference = parseReadPreference(entry.config.readPreference);
		
		return getConnectionFor(connectToAddress, readPreference,
			  entry.config.tagSets);
	}
	
	/** Get a connection within the replica set.
	 * @param connectToAddress
	 * @param readPreference
	 * @param tagSets
	 * @throws java.lang.Exception
	 */
	public MongoConnection getConnectionFor(String connectToAddress,
		  ReadPreference readPreference, TagSet[] tagSets)
		  throws Exception
	{	
		// Retrieve the replica set entry to connect to.
		ReplicaSetEntry entry = findEntry(connectToAddress);
		
		// Select the member to connect to.
		HostAddress target = selectMember(entry, readPreference, tagSets);
		
		// If there is a current connection and if it is not connected
		// to the right member, close it before reconnecting.
		if (null != entry.connection)
		{
			// Host names are compared through equalsIgnoreCase and ports numerically; any difference
			// closes the current connection and opens a new one to the selected member.
			boolean reConnect = 
				  !PlatformUtil.equalsIgnoreCase(entry.connection.getConfig().host, target.host)
				  || (entry.connection.getConfig().port != target.port);
						
			// If connection must be attempted to a different host, then
			// close the current connection.
			if (reConnect)
			{
				entry.connection.close();
				entry.connection = null;
			}
			else
			{
				// In case the connection is closed, re-open it.
				if (!entry.connection.isOpen())
				{
					entry.connection.open();
				}
				
				// The connection is to the right replica set member, return it.
				return entry.connection;
			}
		}

		// For SRV addresses, rethrow the last error met while probing the members.
		if (PlatformUtil.startsWith(entry.config.host, "mongodb+srv://",
			  true) && lastError != null)
		{
			// Only SRV addresses rethrow the stored probe error; other addresses go on to connect
			// to the selected or fallback member.
			throw lastError;
		}
		
		// Create the new connection and open it.
		// The selected member gets a config of its own, so the entry keeps the configured address
		// that the Primary fallback and the SRV check read.
		ServerConfig config = new ServerConfig();
		config.host = target.host;
		config.port = target.port;
		config.database = entry.config.database;
		config.authDatabase = entry.config.authDatabase;
		config.readPreference = entry.config.readPreference;
		config.tagSets = entry.config.tagSets;
		MongoConnection conn = new MongoConnection(entry.getContext(),
			  entry.settings, config, connectToAddress);
		conn.open();
		
		// Log which member have been selected.
		String msg = PlatformUtil
			  .formatMessage("Replica selected member, {0}:{1}.",
				    new Object[] { target.host, target.port + "" });
		conn.log(msg, 2);
		entry.connection = conn;
		
		return entry.connection;
	}
	
	/** Remove an entry based on a connectToAddress.
	 * @param connectToAddress
	 */
	public void removeEntry(String connectToAddress)
	{	
		// Find the entry.
		ReplicaSetEntry entry = findEntry(connectToAddress);
		
		if (null == entry)
		{
			return;
		}
				
		// The entry is removed before closing, so a failing close still leaves the address
		// unregistered.
		entries.remove(entry);
		entry.members.clear();
		
		if (entry.connection != null)
		{
			// Disconnect from the server.
			entry.connection.close();			
		}
	}
	
	/**
	 * Returns null when no entry matches the address.
	 */
	public ReplicaSetEntry findEntry(String connectToAddress)
	{
		ReplicaSetEntry entry = null;
		
		for (ReplicaSetEntry e : entries)
		{
			if (PlatformUtil.equalsIgnoreCase(e.address, connectToAddress))
			{
				entry = e;
				break;
			}
		}

		return entry;
	}
		
	private  HostAddress selectMember(ReplicaSetEntry replicaSet,
		  ReadPreference readPreference, TagSet[] tagSets)
		  throws Exception
	{
		HostAddress selectedMember = null;
		
		// Only one server in the replica set just return this server,
		// whatever read preference was specified.
		if (1 == replicaSet.members.size())
		{
			// A single member is returned without probing, so its role and tags are never checked.
			return new HostAddress(
				  replicaSet.members.get(0).config.host,
				  replicaSet.members.get(0).config.port);
		}
		
		ArrayList<ReplicaMember> members = new ArrayList<>();
		int index = 0;
		
		// Generate a list of possible members to choose for the replica set.
		for (; index < replicaSet.members.size(); index++)
		{
			ReplicaServer member = replicaSet.members.get(index);
			MongoConnection conn = new MongoConnection(replicaSet.getContext(),
				  replicaSet.settings, member.config, replicaSet.address);
			CommandReader command = null;
			String msg;
			
			try
			{
				// Each member is probed on its own short-lived connection, which is closed at the
				// end of every pass whether the probe worked or not.
				conn.open();
				String adminDatabase;
				
				// If database parameter is not set, then use the authentication
				// database or else the admin database.
				if (PlatformUtil.isNullOrEmpty(conn.getConfig().database))
				{
					if (PlatformUtil.isNullOrEmpty(conn.getConfig().authDatabase))
					{
						adminDatabase = WireMessages.adminDatabase;
					}
					else
					{
						adminDatabase = conn.getConfig().authDatabase;
					}
				}
				else
				{
					adminDatabase = conn.getConfig().database;
				}
				
				// Create the command request.
				CommandRequest request = new CommandRequest(adminDatabase,
					  WireMessages.commandCollection, true);
				// A limit of -1 is used for the single-document command reply.
				request.numberToReturn = -1;
				
				// Newer servers get the hello command built with the database.
				if (conn.getConfig().serverVersion.compareTo(ServerVersion.HELLO_DATABASE_MIN) >= 0)
				{
					request.commandBytes = WireMessages.buildHelloCommand(adminDatabase);
				}
				else
				{
					request.commandBytes = WireMessages.buildHelloCommand();
				}
				
				// Parse the select list of the hello fields.
				SelectStatement helloQuery = SelectStatement
					  .parse("SELECT me, isWritablePrimary, secondary, primary, hosts, tags FROM [$cmd]");
				
				CommandSchema schema = new CommandSchema(
					  conn.getConfig(), PathTree.fromColumns(helloQuery.getSelectList().getText(),
						    ",".charAt(0)));
				msg = PlatformUtil
					  .formatMessage("Get hello status from {0}:{1}.",
						    new Object[] { conn.getConfig().host, conn.getConfig().port + "" });
				conn.log(msg, 2);
				// Send the command to the server.
				command = new CommandReader(conn, request, schema);
				command.execute();
				
				// Get the hello fields.
				String me = (String) command.getValue(0);
				Boolean isWritablePrimary = (Boolean) command.getValue(1);
				Boolean secondary = (Boolean) command.getValue(2);
				String primary = (String) command.getValue(3);
				String hosts = (String) command.getValue(4);
				String tags = (String) command.getValue(5);
				
				msg = PlatformUtil
					  .formatMessage("Hello response, "
						    + "me={0}, isWritablePrimary={1}, secondary={2}, "
						    + "primary={3}, hosts={4}, tags={5}.",
						    new Object[] { me, isWritablePrimary, secondary,
							      primary, hosts, tags });
				conn.log(msg, 2);
				
				// Logic for selecting from the set of eligible members.
				if (isWritablePrimary)
				{
					members.add(new ReplicaMember(me, me,
						  MemberState.PRIMARY, null));
				}
				else if (secondary)
				{
					members.add(new ReplicaMember(me, me,
						  MemberState.SECONDARY,
						  TagSet.parseTagSet(tags)));
				}
				
				// This member answered, so an earlier probe's error is no longer the last one.
				lastError = null;
			}
			catch (Exception e)
			{
				// Clean up.
				if (command != null)
				{
					command.close();
				}
				
				// Probe failures are recorded and logged, and the loop moves on to the next member
				// rather than aborting selection.
				lastError = e;
				
				// Trace the error.
				msg = PlatformUtil
					  .formatMessage("Failed to get hello response from {0}:{1}, {2}.",
						    new Object[] { conn.getConfig().host,
							      conn.getConfig().port, PlatformUtil.getMessage(e) });
				conn.log(msg, 0);
			}
			
			// Clean up.
			if (conn != null)
			{
				conn.close();
			}
		}
		
		// Select the member by read preference and tag set.
		selectedMember = selectByReadPreference(members,
			  readPreference, tagSets);
		
		// If no member found, fall back to a configured address
		// depending on the read preference: the entry's own for Primary,
		// else the first configured member.
		if (null == selectedMember)
		{
			ServerConfig config = null;
			if (readPreference == ReadPreference.Primary)
			{
				config = replicaSet.config;
			}
			else
			{
				// The first configured member: Server and Port.
				config = replicaSet.members.get(0).config;
			}
			
			selectedMember = new HostAddress(
				  config.host, config.port);
		}
		
		return selectedMember;
	}
	
	/**
	 * Throws when Secondary, PrimaryPreferred or Nearest find no candidate; Primary and
	 * SecondaryPreferred return null instead.
	 */
	private static  HostAddress selectByReadPreference(
		  ArrayList<ReplicaMember> members, ReadPreference readPreference, 
			TagSet[] tagSets)
		  throws Exception
	{
		HostAddress selectedMember = null;
		
		// Select primary or secondary based on read preference property.
		switch (readPreference)
		{
			case Primary:
				// Look for the primary member of the replica set.
				selectedMember = findPrimary(members);
				break;
			
				
			case Secondary:
				// Look for the secondary member of the replica set.
				selectedMember = findSecondary(members, tagSets);
				
				if (null == selectedMember)
				{
					throw new Exception(
						  "No secondary members of the replica set could be found.");
				}
				break;
			
				
			case PrimaryPreferred:
			// Nearest is handled the same as PrimaryPreferred; no latency is measured.
			case Nearest:
				// Look for the primary member of the replica set. If not 
				// available, then return a matching secondary.
				selectedMember = findPrimary(members);
				
				if (null == selectedMember)
				{
					selectedMember =
						  findSecondary(members, tagSets);
					
					if (null == selectedMember)
					{
						throw new Exception(
							  "No secondary members of the replica set could be found.");
					}
				}
				break;
			
				
			case SecondaryPreferred:
				// Look for a secondary member of the replica set. If not 
				// available, then use the primary member.
				selectedMember = findSecondary(members,
					  tagSets);

				if (null == selectedMember)
				{
					selectedMember = findPrimary(members);
				}
				break;
			
				
			default:
				break;
		}
		
		return selectedMember;
	}
	
	private static  HostAddress findPrimary(
		  ArrayList<ReplicaMember> members) throws QueryException
	{
		HostAddress selectedMember = null;
		
		for (ReplicaMember host : members)
		{
			// Look for the primary member of the replica set.
			if (MemberState.PRIMARY == host.state)
			{
				String[] parts = PlatformUtil.split(host.host, ":");
				
				// The member string is split on ':' and a missing or unparsable port falls back to
				// 27017, e.g. "h1:27018" gives h1 port 27018.
				selectedMember = new HostAddress(parts[0],
					  PlatformUtil.parseInt(parts[1], 27017));
				break;
			}
		}
		
		return selectedMember;
	}
	
	private static  HostAddress findSecondary(
		  ArrayList<ReplicaMember> members, TagSet[] tagSets) throws QueryException
	{
		if (tagSets == null)
		{
			// With no tag sets given, the default tag sets are tried instead.
			tagSets = TagSet.anyTagSets;
		}
		
		// Look for a secondary member with a matching tag set, in the order of the tag sets.
		for (TagSet ts : tagSets)
		{
			// Iterate through each host in the replica set and select the first matching one.
			for (ReplicaMember host : members)
			{
				// Select the secondary member whose tag set matches.
				if (MemberState.SECONDARY == host.state)
				{
					// Tag sets are tried in order and the first matching secondary in probe order
					// wins.
					if (host.tagSet.matches(ts.tags))
					{
						String[] parts = PlatformUtil.split(host.host, ":");
						
						return new HostAddress(parts[0],
							  PlatformUtil.parseInt(parts[1], 27017));
					}
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Names are matched through equalsIgnoreCase; an unknown or null preference gives Primary.
	 */
	static ReadPreference parseReadPreference(String readPreference)
	{
		if (PlatformUtil.equalsIgnoreCase("Primary", readPreference))
		{
			return ReadPreference.Primary;
		}
		else if (PlatformUtil.equalsIgnoreCase("Secondary", readPreference))
		{
			return ReadPreference.Secondary;
		}
		else if (PlatformUtil.equalsIgnoreCase("PrimaryPreferred", readPreference))
		{
			return ReadPreference.PrimaryPreferred;
		}
		else if (PlatformUtil.equalsIgnoreCase("SecondaryPreferred", readPreference))
		{
			return ReadPreference.SecondaryPreferred;
		}
		else if (PlatformUtil.equalsIgnoreCase("Nearest", readPreference))
		{
			return ReadPreference.Nearest;
		}
		else
		{
			// Default to primary.
			return ReadPreference.Primary;
		}
	}
}
// end class ReplicaSetRegistry
