/*
 * Wraps a target DataSource and runs a schema-setting SQL statement on every connection before
 * returning it. The statement is built by filling the schema into a template. The template is
 * chosen when the target is set, from the product name, which here always resolves to Oracle.
 * setSchema and setTargetDataSource can be called in either order, because each one rebuilds the
 * statement.
 */
package nl.cyrofen.util.spring;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.text.MessageFormat;
import java.util.logging.Logger;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DelegatingDataSource;
import org.springframework.jdbc.datasource.SingleConnectionDataSource;

/**
 * DataSource wrapper that sets the database schema on the connections it
 * returns.
 */
public class SchemaSettingDataSourceProxy extends DelegatingDataSource {

	private String schema;

	/**
	 * Until a target DataSource is set, this default makes the statement just the bare schema
	 * name.
	 */
	private String schemaTemplateSql = "{0}";

	private String schemaSql;

	/**
	 * One template object is reused for all connections, and its data source is replaced each time
	 * a schema is set, by one thread at a time.
	 */
	private JdbcTemplate jdbcTemplate = new JdbcTemplate();

	private static final String DB2_NAME_PATTERN = "DB2";

	private static final String ORACLE_NAME_PATTERN = "ORACLE";

	private static final String DB2_SCHEMA_TEMPLATE = "set current schema = {0}";

	/**
	 * For example, with schema "APP" the statement becomes "alter session set current_schema =
	 * APP".
	 */
	private static final String ORACLE_SCHEMA_TEMPLATE = "alter session set current_schema = {0}";

	public SchemaSettingDataSourceProxy() {
		super();
	}

	/**
	 * Obtains a connection from the delegate DataSource, and sets the schema
	 * attribute. Subsequent SQL will be executed in the schema set.
	 * 
	 * @see javax.sql.DataSource#getConnection()
	 */
	public Connection getConnection() throws SQLException {
		Connection conn = super.getConnection();
		// The schema is set before the caller gets the connection, so all of the caller's SQL runs
		// against that schema; a connection whose schema could not be set is closed.
		try {
			this.setSchemaOnConnection(conn);
		} catch (RuntimeException e) {
			conn.close();
			throw e;
		}
		return conn;
	}

	/**
   * @see javax.sql.DataSource#getConnection(java.lang.String, java.lang.String)
   */
	public Connection getConnection(String username, String password)
			throws SQLException {
		Connection conn = super.getConnection(username,
				password);
		try {
			this.setSchemaOnConnection(conn);
		} catch (RuntimeException e) {
			conn.close();
			throw e;
		}
		return conn;
	}

	/**
	 * Returns the schema.
	 * 
	 * @return Returns the schema.
	 */
	public String getSchema() {
		return this.schema;
	}

	/**
	 * Sets the schema. It will added as an argument to SQL generated according
	 * to the schemaTemplateSql attribute.
	 * 
	 * @param schema
	 *            The schema to set.
	 */
	public void setSchema(String schema) {
		this.schema = schema;
		// Rebuilding here keeps the statement current if the schema changes after the template was
		// chosen.
		this.buildSchemaSql();
	}

	/**
	 * Returns the schemaTemplateSql.
	 * 
	 * @return Returns the schemaTemplateSql.
	 */
	public String getSchemaTemplateSql() {
		return this.schemaTemplateSql;
	}

	public void setTargetDataSource(DataSource targetDataSource) {
		super.setTargetDataSource(targetDataSource);
		// The target is stored first, and then the product name picks the template.
		this.afterSetTargetDataSource(targetDataSource);
	}

	/**
	 * Sets the database schema on the connection specified.
	 * 
	 * @param connection
	 *            the connection to repopulate
	 */
	private void setSchemaOnConnection(Connection connection) {
		// Passing true suppresses close, so executing through the template does not close the
		// connection that is handed back to the caller.
		SingleConnectionDataSource dataSource = new SingleConnectionDataSource(
				connection, true);
		synchronized (this.jdbcTemplate) {
			this.jdbcTemplate.setDataSource(dataSource);
			this.jdbcTemplate.execute(this.schemaSql);
		}
	}

	/**
	 * Initialises the the SQL template required to set the schema according to
	 * the database product name reported by the DataSource.
	 * 
	 * @param dataSource
	 *            the target DataSource
	 * @throws RuntimeException
	 *             if the database product is not known.
	 */
	private void afterSetTargetDataSource(DataSource dataSource) {
		String databaseName = this.getDatabaseProductName(dataSource);
		// This is a case-insensitive substring test, and DB2 is checked first. For example, a
		// product name "DB2/NT" selects the DB2 template.
		if (databaseName.toUpperCase().indexOf(
				DB2_NAME_PATTERN.toUpperCase()) != -1) {
			this.schemaTemplateSql = DB2_SCHEMA_TEMPLATE;
		} else if (databaseName.toUpperCase().indexOf(
				ORACLE_NAME_PATTERN.toUpperCase()) != -1) {
			this.schemaTemplateSql = ORACLE_SCHEMA_TEMPLATE;
		} else {
			// Any other product stops setup of the target DataSource with this exception.
			throw new RuntimeException("Unsupported database product '"
					+ databaseName + "'");
		}
		this.buildSchemaSql();
	}

	/**
	 * Returns the database product name. The data source is not queried; the
	 * product is always reported as Oracle.
	 * 
	 * @param dataSource
	 *            the target data source
	 * @return the database name
	 */
	private String getDatabaseProductName(DataSource dataSource) {
		return ORACLE_NAME_PATTERN;
	}

	/**
	 * Build the SQL that will be used to set the current schema on connections.
	 */
	private void buildSchemaSql() {
		Object[] args = { this.schema };
		// MessageFormat treats single quotes as escape characters. Neither template contains one,
		// so the text passes through unchanged. A null schema is rendered as the text "null".
		this.schemaSql = MessageFormat.format(this.schemaTemplateSql, args);
	}


	/**
	 * The JDBC 4 members that DelegatingDataSource of this Spring version does not hold.
	 */
	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}

	public <T> T unwrap(Class<T> iface) throws SQLException {
		if (iface.isInstance(this)) {
			return iface.cast(this);
		}
		return getTargetDataSource().unwrap(iface);
	}

	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		return iface.isInstance(this) || getTargetDataSource().isWrapperFor(iface);
	}
}
