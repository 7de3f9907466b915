/*
 * DAO contract that looks up a SourceType by its numeric id.
 */
package nl.cyrofen.ilm.model.dao;

import nl.cyrofen.ilm.model.SourceType;

public interface ISourceTypeDAO extends IBaseDAO {
	SourceType findById(long id);
}
