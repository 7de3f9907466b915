/*
 * DAO contract that looks up a SourceInstance by its composite server and instance key.
 */
package nl.cyrofen.ilm.model.dao;

import nl.cyrofen.ilm.model.SourceInstance;

public interface ISourceInstanceDAO extends IBaseDAO {

	SourceInstance findById(nl.cyrofen.ilm.model.SourceInstance.Id id);

}
