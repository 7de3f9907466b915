/*
 * Prepares the replacement database when the context starts: runs each statement of the schema
 * script, then registers this server with the depot directory of the settings.
 */
package nl.cyrofen.util.spring;

import java.io.InputStreamReader;

import javax.sql.DataSource;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.core.io.Resource;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.util.FileCopyUtils;

/**
 * Spring calls afterPropertiesSet once every setter has run, so the data source, schema resource,
 * server id and depot directory must all be set by then; without a schema resource the script
 * cannot be read and the bean fails to start.
 */
public class DatabaseInitializer implements InitializingBean {
	private DataSource dataSource;
	private Resource schema;
	private long serverId;
	private String depotDir;

	public void afterPropertiesSet() throws Exception {
		JdbcTemplate jdbc = new JdbcTemplate(dataSource);
		String script = FileCopyUtils.copyToString(new InputStreamReader(schema.getInputStream(), "UTF-8"));
		// Whole lines starting with -- are blanked before the split, so a semicolon inside such a
		// comment line does not cut a statement in two; the text after the last semicolon, often
		// only whitespace, becomes a fragment that the check below skips.
		String[] statements = script.replaceAll("(?m)^--.*$", "").split(";");
		for (int i = 0; i < statements.length; i++) {
			if (statements[i].trim().length() > 0) {
				jdbc.execute(statements[i]);
			}
		}
		Object[] server = { depotDir, new Long(serverId) };
		// UPDATE first, INSERT only when no row matched: an existing server row with this id gets
		// the new depot path instead of a duplicate. Both statements take the same array, so their
		// placeholders must stay in the order depot, id.
		if (jdbc.update("UPDATE SERVER SET DEPOT_UNC = ? WHERE ID = ?", server) == 0) {
			jdbc.update("INSERT INTO SERVER (DEPOT_UNC, ID) VALUES (?, ?)", server);
		}
	}

	public void setDataSource(DataSource dataSource) {
		this.dataSource = dataSource;
	}

	public void setSchema(Resource schema) {
		this.schema = schema;
	}

	public void setServerId(long serverId) {
		this.serverId = serverId;
	}

	public void setDepotDir(String depotDir) {
		this.depotDir = depotDir;
	}
}
