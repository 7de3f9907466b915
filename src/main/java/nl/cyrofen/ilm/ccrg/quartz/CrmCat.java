package nl.cyrofen.ilm.ccrg.quartz;

import java.util.Properties;

/**
 * Holds one Properties set, filled once when the class loads, that the classes in this package
 * pass to AppLogger when creating their loggers.
 */
class CrmCat {
	private static Properties s_properties = null;

	static {
		s_properties = new Properties();
		s_properties.put("name", "nl.cyrofen.ilm.ccrg.quartz.java");
		s_properties.put("id", "1543");
		s_properties.put("version", "0.0.12.1");
		s_properties.put("applicationname", "nl.cyrofen.ilm.ccrg.app");
		s_properties.put("applicationid", "1506");
		s_properties.put("applicationversion", "8.0");
		s_properties.put("builddate", "2007/11/08/17:11");
		s_properties.put("builddate2", "2007-11-08T17:11:16");
		s_properties.put("copyright", "Licensed Materials - Property of Example Corp, 5724-S67, © Copyright Example Corp. 1998, 2007   All Rights Reserved., US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.");
	}

	static Properties getProperties() {
		// Returns the shared instance itself, so a change made through it by one caller is visible
		// to every later getProperties call.
		return s_properties;
	}
}
