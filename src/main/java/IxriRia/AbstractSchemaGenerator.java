/*
 * Writes .rsd schema files by running the CreateSchema.rsb script through a ScriptEngine and
 * handing the parsed script root to a SchemaFileWriter. The GenerateSchemaFiles property picks
 * when this happens: onConnect covers every table and view of each schema, and getResultColumns
 * covers only the table asked for. Both entry points share the running flag and the impersonation
 * of UserContext.current. A call that arrives while either one is generating returns without doing
 * anything. Subclasses supply getSchemas and getTables.
 */
package IxriRia;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

public abstract class AbstractSchemaGenerator implements MetadataProvider {
	/**
	 * Set for a whole generation run and cleared in finally, so a nested onConnect or
	 * getResultColumns during that run generates nothing, and a failed run does not leave it set.
	 */
	private boolean running = false;
	private BaseConnection config;
	private ScriptEngine scriptEngine;

	public AbstractSchemaGenerator(BaseConnection config) {
		if (config instanceof BaseConnection) {
			this.config = config;
		}
	}

	@Override
	public FunctionInfo[] getFunctions(String catalogName, String schemaName, String functionName) throws Exception {
		return null;
	}

	@Override
	public FunctionColumnInfo[] getFunctionColumns(String catalogName, String schemaName, String functionName,
			int index) throws Exception {
		return null;
	}

	@Override
	public PrivilegeInfo[] getPrivileges(String catalogName, String schemaName, String tableName) throws Exception {
		return new PrivilegeInfo[0];
	}

	@Override
	public boolean isSupported() throws Exception {
		return false;
	}

	@Override
	public void beforeConstraints(boolean enabled) throws Exception {
	}

	@Override
	public void afterBatchUpdate() throws Exception {
	}

	@Override
	public void afterMutation() throws Exception {
	}

	@Override
	public void afterTransaction(int status) throws Exception {
	}

	@Override
	public void beforeClose() throws Exception {
	}

	@Override
	public void setContext(ExecutionContext context) throws Exception {
	}

	@Override
	public abstract SchemaInfo[] getSchemas(String catalogName) throws Exception;

	@Override
	public abstract TableInfo[] getTables(String catalogName, String schemaName, String tableName, String[] types)
			throws Exception;

	/**
	 * Generates the schema files of all tables and views when GenerateSchemaFiles is OnStart.
	 */
	@Override
	public void onConnect() throws Exception {
		if (!this.running) {
			boolean specificUser = false;
			try {
				running = true;
				String generate = this.config.getProperty("GenerateSchemaFiles");
				boolean _ignore_generateschemafiles = PlatformUtil.parseBoolean(
						this.config.getProperty("_ignore_generateschemafiles"), false);

				// The match ignores case, so "onstart" also triggers; a null property or a true
				// _ignore_generateschemafiles skips generation.
				if (PlatformUtil.equalsIgnoreCase("OnStart", generate) && !_ignore_generateschemafiles) {
					// specificUser records whether impersonation started, so finally reverts only
					// in that case.
					if (UserContext.current.getIdentity() != null) {
						UserContext.current.impersonate();
						specificUser = true;
					}
					// With multiple schemas, each schema returned for the configured catalog is
					// processed under its own catalog and schema names; otherwise only the
					// configured pair is.
					if (this.config.hasCapability(Capability.SupportsMultipleSchemas, false)) {
						SchemaInfo[] schemas = getSchemas(this.config.getCatalog());
						for (SchemaInfo schema : schemas) {
							processCatalog(schema.getCatalog(), schema.getSchema());
						}
					} else {
						String catalogName = this.config.getCatalog();
						String schemaName = this.config.getSchema();
						processCatalog(catalogName, schemaName);
					}
				}
			} finally {
				if (specificUser) {
					UserContext.current.revert();
				}
				this.running = false;
			}
		}
	}

	/**
	 * Generates the schema file of the used table when GenerateSchemaFiles is OnUse.
	 */
	@Override
	public ColumnInfo[] getResultColumns(String catalogName, String schemaName, String tableName, String tableType)
			throws Exception {
		// Always returns an empty column array; the call matters only for its side effect of
		// writing this table's schema file.
		if (!this.running) {
			boolean specificUser = false;
			try {
				running = true;

				String generate = this.config.getProperty("GenerateSchemaFiles");

				boolean _ignore_generateschemafiles = this.config.getBooleanProperty("_ignore_generateschemafiles",
						false);

				if (PlatformUtil.equalsIgnoreCase("OnUse", generate) && !_ignore_generateschemafiles) {
					if (UserContext.current.getIdentity() != null) {
						UserContext.current.impersonate();
						specificUser = true;
					}
					createSchemaFile(catalogName, schemaName, tableName, "UNKNOWN");
				}
			} finally {
				if (specificUser) {
					UserContext.current.revert();
				}
				this.running = false;
			}
		}
		return new ColumnInfo[0];
	}

	/**
	 * 创建 rsd
	 */
	private void createSchemaFile(String catalogName, String schemaName, String tableName, String tableType)
			throws ScriptException {
		// Created on first use and reused; fetchObjects depends on it being set here.
		if (scriptEngine == null)
			scriptEngine = new ScriptEngine(this.config, this);

		String fileExt = "rsd";
		String fileName = tableName + "." + fileExt;

		try {
			// 检查 cache 缓存
			boolean isUpdate = SchemaCache.getSchemaSource(this.config.getLocation(), scriptEngine.getResolver(),
					tableName) == SchemaSource.FROM_SCRIPTINFO;
			if (isUpdate)
				return;
		} catch (Exception e) {
			String text = PlatformUtil.getMessage(e);
			this.config.log(text, 0, "META", "Cache ");
		}

		// Null arguments are left out because Hashtable rejects null values. With location
		// /schemas and table orders, FileName is the combined path of /schemas and orders.rsd.
		Hashtable properties = new Hashtable();
		properties.put("FileName", PlatformUtil.combinePath(this.config.getLocation(), fileName));

		if (catalogName != null) {
			properties.put("CatalogName", catalogName);
		}
		if (schemaName != null) {
			properties.put("SchemaName", schemaName);
		}
		if (tableName != null) {
			properties.put("TableName", tableName);
		}
		if (tableType != null) {
			properties.put("TableType", tableType);
		}

		// Script failures are logged, not thrown, so one bad table does not stop processCatalog
		// from handling the rest.
		try {
			fetchObjects("CreateSchema.rsb", properties);
		} catch (Exception e) {
			String text = PlatformUtil.getMessage(e);
			this.config.log(text, 0, "META", "Cache ");
		}
	}

	/**
	 * 执行schema 语句
	 */
	private void processCatalog(String catalogName, String schemaName) throws ScriptException {
		// If either getTables call fails, the error is logged and its array stays null, so its
		// loop is skipped while the other kind is still processed.
		TableInfo[] tables = null;
		TableInfo[] views = null;
		try {
			tables = getTables(catalogName, schemaName, null, new String[] { "TABLE" });
		} catch (Exception e) {
			String text = PlatformUtil.getMessage(e);
			this.config.log(text, 0, "META", "Cache ");
		}
		try {
			views = getTables(catalogName, schemaName, null, new String[] { "VIEW" });
		} catch (Exception e) {
			String text = PlatformUtil.getMessage(e);
			this.config.log(text, 0, "META", "Cache ");
		}
		for (int i = 0; tables != null && i < tables.length; ++i) {
			TableInfo tdef = tables[i];
			// Only entries reported exactly as TABLE, ignoring case, get a file; the next loop
			// does the same for VIEW.
			if (PlatformUtil.equalsIgnoreCase("TABLE", tdef.getType())) {
				createSchemaFile(tdef.getCatalog(), tdef.getSchema(), tdef.getName(), "TABLE");
			}
		}
		for (int i = 0; views != null && i < views.length; ++i) {
			TableInfo vdef = views[i];
			if (PlatformUtil.equalsIgnoreCase("VIEW", vdef.getType())) {
				createSchemaFile(vdef.getCatalog(), vdef.getSchema(), vdef.getName(), "VIEW");
			}
		}
	}

	/**
	 * Copies the property table into script parameters (every value is a String, as
	 * createSchemaFile puts it). It then runs the script as a call, writes the resulting
	 * definition under the connection location, and returns the rows collected while the script
	 * ran.
	 */
	private List<Row> fetchObjects(String schemaFileName, Hashtable infoTbl) throws Exception {
		ParameterList params = new ParameterList();
		Enumeration keys = infoTbl.keys();
		while (keys.hasMoreElements()) {
			String key = (String) keys.nextElement();
			String value = (String) infoTbl.get(key);
			params.add(new Parameter(key, value));
		}
		ScriptRequest request = new ScriptRequest(null, null, params, 0, schemaFileName, 1, OperationType.CALL_OPERATION,
				infoTbl);
		RowCollector collector = new RowCollector();

		ScriptInfo sinfo = this.scriptEngine.execute(request, collector);

		try {
			String schemaFolder = PlatformUtil.normalize(this.config.getLocation());
			String objectTypeName = PlatformUtil.getObjectTypeName(sinfo, schemaFileName);
			String objectName = PlatformUtil.getObjectName(sinfo, schemaFileName);
			String fullObjectName = this.scriptEngine.getResolver().resolve(objectTypeName);
			// If the resolver cannot map the type, an error naming the object is logged and an
			// empty list is returned without writing. For example, qualifier sales and object
			// orders give 'sales.orders'.
			if (PlatformUtil.isNullOrEmpty(fullObjectName)) {
				String programName = objectName;
				String catalog = this.config.getQualifier();
				if (catalog != null && catalog.length() > 0)
					programName = catalog + "." + programName;

				String message = PlatformUtil.formatMessage("Invalid object name '{0}'", new Object[] { programName });
				this.config.log(message, 2, "META", "Cache ");
				return new ArrayList();
			} else {
				SchemaNode root = ((ScriptDocument) sinfo).getRoot();
				SchemaFileWriter generator = new SchemaFileWriter(null);
				// The options are set on the root before write, so the writer generates output
				// with the connection's schema settings.
				root.getOptions().generate = true;
				root.getOptions().settings = this.config.getSchemaSettings();

				generator.open(schemaFolder, objectTypeName, fullObjectName, null, null);
				generator.write(root);
			}
		} catch (ScriptException se) {
			// The caller logs the failure.
			throw se;
		}
		return collector.getRows();
	}
}
