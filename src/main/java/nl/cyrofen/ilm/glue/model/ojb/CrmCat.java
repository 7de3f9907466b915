package nl.cyrofen.ilm.glue.model.ojb;

import java.util.Properties;

/**
 * This class holds the shared application properties that are handed to
 * the loggers of this package.
 */
class CrmCat  {
    // The Shared Properties
    private static Properties s_properties;

    private static final String PROJECT_NAME = "nl.cyrofen.ilm.glue.model.ojb.java";

    private static final String PROJECT_DATE = "2007/11/08/17:11";

    private static final String COPYRIGHT = "Licensed Materials - Property of Exampleco, " +
            "5724-S67, \u00a9 Copyright Exampleco Corp. 1998, 2007   All Rights Reserved., US " +
            "Government Users Restricted Rights - Use, duplication or disclosure restricted by " +
            "GSA ADP Schedule Contract with Exampleco Corp.";

    static {
        // Runs once when the class is initialised, before any getProperties call can return.
        s_properties = new Properties();
        s_properties.put("name", PROJECT_NAME);
        s_properties.put("id", "1796");
        s_properties.put("version", "0.0.6.0");
        s_properties.put("applicationname", "nl.cyrofen.ilm.ccrg.app");
        s_properties.put("applicationid", "1506");
        s_properties.put("applicationversion", "8.0");
        s_properties.put("builddate", PROJECT_DATE);
        s_properties.put("builddate2", "2007-11-08T17:11:11");
        s_properties.put("copyright", COPYRIGHT);
    }

    static Properties getProperties() {
    	// Returns the shared instance itself, so a change made by one caller is seen by every
    	// other.
    	return s_properties;
    }

}
