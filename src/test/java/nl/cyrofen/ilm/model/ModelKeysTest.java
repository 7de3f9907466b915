/*
 * Sources and source instance keys that are equal find each other in hashed collections.
 */
package nl.cyrofen.ilm.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class ModelKeysTest {
	@Test
	public void equalSourcesAndKeysHashAlike() {
		Set<Object> set = new HashSet<Object>();
		// Two sources with the same name and depot folder count once; a different folder makes a
		// second entry.
		set.add(source("Security", "security.42"));
		set.add(source("Security", "security.42"));
		set.add(source("Security", "security.43"));
		assertEquals(2, set.size());

		set.clear();
		set.add(new SourceInstance.Id(1, 42));
		assertTrue(set.contains(new SourceInstance.Id(1, 42)));
		// The key's two numbers are not interchangeable: swapping them gives a different key.
		assertFalse(set.contains(new SourceInstance.Id(42, 1)));
	}

	private static Source source(String name, String depotFolder) {
		Source source = new Source();
		source.setName(name);
		source.setDepotFolder(depotFolder);
		return source;
	}
}
