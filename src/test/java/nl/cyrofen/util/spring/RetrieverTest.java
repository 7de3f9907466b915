/*
 * Database names and the depot path as the wired DAOs deliver them.
 */
package nl.cyrofen.util.spring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import nl.cyrofen.TestSupport;
import nl.cyrofen.ilm.model.MetaDbInstance;
import nl.cyrofen.ilm.model.dao.IMetaDbInstanceDAO;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

public class RetrieverTest {
	@Test
	public void dbNamesFallBackAndConsolidationWins() throws Exception {
		JdbcTemplate jdbc = TestSupport.jdbc();
		// With only LM and AGGR rows, the CLM name falls back to the LM database, the service is
		// not centralized, and there is no consolidation database.
		insert(jdbc, "LMDB", MetaDbInstance.DBTYPE_LM);
		insert(jdbc, "AGGRDB", MetaDbInstance.DBTYPE_AGGR);
		DbNameRetriever names = retriever();
		assertEquals("LMDB", names.getClmDbName());
		assertFalse(names.isCentralized());
		assertEquals("AGGRDB", names.getAggrDbName());
		assertNull(names.getConsolidationDbName());

		// Rows stay in the shared in-memory database, so these add to the first two. A fresh
		// retriever then reports the CLM name and centralized, and returns the consolidation
		// database in place of the aggregation one.
		insert(jdbc, "CLMDB", MetaDbInstance.DBTYPE_CLM);
		insert(jdbc, "CONSDB", MetaDbInstance.DBTYPE_CONSOLIDATION);
		names = retriever();
		assertEquals("CLMDB", names.getClmDbName());
		assertTrue(names.isCentralized());
		assertEquals("CONSDB", names.getAggrDbName());
		assertTrue(names.isConsolidated());
	}

	@Test
	public void depotPathIsTheRegisteredDepot() throws Exception {
		// The depot path bean must equal the temporary depot that TestSupport passed in as
		// ccrg.depotDir.
		assertEquals(TestSupport.depot().getPath(), TestSupport.context().getBean("depotPath"));
	}

	private static DbNameRetriever retriever() throws Exception {
		DbNameRetriever names = new DbNameRetriever();
		names.setMetaDbInstanceDAO((IMetaDbInstanceDAO) TestSupport.context().getBean("metaDbInstanceDAO"));
		return names;
	}

	private static void insert(JdbcTemplate jdbc, String name, int type) {
		jdbc.update("INSERT INTO META_DB_INSTANCE (NAME, TYPE) VALUES (?, ?)", new Object[] { name, new Integer(type) });
	}
}
