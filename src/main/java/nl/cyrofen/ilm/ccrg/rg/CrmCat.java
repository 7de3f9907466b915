/*
 * Keeps a fixed table of identification strings in a static Properties object, filled once when
 * the class loads; getProperties hands it to callers such as EventSourceProcessor, which passes it
 * to its AppLogger.
 */
package nl.cyrofen.ilm.ccrg.rg;

import java.util.Properties;

/**
 * Contains the product identification information specific to this library.
 */
class CrmCat
{
	/* Product Identification Information For This Library. */
	private static Properties s_properties = new Properties();

	static {
		s_properties.put("name",                "nl.cyrofen.ilm.ccrg.rg.java");
		s_properties.put("id",                  "1544");
		s_properties.put("version",             "0.0.27.1");
		s_properties.put("applicationname",     "nl.cyrofen.ilm.ccrg.app");
		s_properties.put("applicationid",       "1506");
		s_properties.put("applicationversion",  "8.0");
		s_properties.put("builddate",           "2007/11/08/17:11");
		s_properties.put("builddate2",          "2007-11-08T17:11:05");
		s_properties.put("copyright",           "Licensed Materials - Property of Example Corp, 5724-S67, \u00a9 Copyright Example Corp. 1998, 2007   All Rights Reserved., " +
                "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.");
	}

	/**
	 * Returns the shared table itself, so a change made by one caller is seen by every later
	 * caller.
	 */
	static Properties getProperties()
	{
		return s_properties;
	}
}
