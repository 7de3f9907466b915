/*
 * Pairs a database instance name with an integer type code; the DBTYPE constants give the six
 * codes 1 to 6, and the PROPERTY constants name the two bean properties.
 */
package nl.cyrofen.ilm.model;

/**
 * Instance of a DB belonging to a particular database application
 *
 */
public class MetaDbInstance 
{	
	public static int DBTYPE_GEM 		= 0x0001;
	public static int DBTYPE_RTA 		= 0x0002;
	public static int DBTYPE_AGGR 		= 0x0003;
	public static int DBTYPE_CONSOLIDATION 	= 0x0004;
	public static int DBTYPE_LM 		= 0x0005;
	public static int DBTYPE_CLM 		= 0x0006;
	
	public static String PROPERTY_NAME = "name";
	public static String PROPERTY_TYPE = "type";
	
	/** name of db instance */
	private String Name;
	/** type of db instance */
	private int type;
	    
    public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
}
