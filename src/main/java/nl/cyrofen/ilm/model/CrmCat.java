/*
 * Keeps a table of descriptive name-value entries, filled once when the class loads. getProperties
 * returns that shared table itself, so any change a caller makes is seen by all later callers.
 */
package nl.cyrofen.ilm.model;

import java.util.Properties;

class CrmCat 
{	
	private static Properties s_properties = new Properties();
	static{	
		s_properties.put("name", "nl.cyrofen.ilm.model.java");
		s_properties.put("id", "1549");
		s_properties.put("version", "0.1.6.0");
		s_properties.put("applicationname", "nl.cyrofen.ilm.ccrg.app");
		s_properties.put("applicationid", "1506");
		s_properties.put("applicationversion", "8.0");
		s_properties.put("builddate", "2007/11/08/17:11");
		s_properties.put("builddate2", "2007-11-08T17:11:14");
		s_properties.put("copyright", "Licensed Materials - Property of Example Corp, 5724-S67, \u00A9 Copyright Example Corp. 1998, 2007   All Rights Reserved., US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.");
	}
	
	static Properties getProperties()
	{
		return s_properties;
	}
}
