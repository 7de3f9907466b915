/*
 * Keeps fixed build catalog entries for this package in one static Properties object, which is
 * filled once when the class is loaded and read through getProperties.
 */
package nl.cyrofen.ilm.model.dao;

import java.util.Properties;

/**
 * This is a catalog class which gives information about the
 * build in CRM version.
 */
class CrmCat
{
	private static Properties s_properties = new Properties();

	static
	{
		s_properties.put("name","nl.cyrofen.ilm.model.dao.java");
		s_properties.put("id","1550");
		s_properties.put("version","0.0.14"+".0");
		s_properties.put("applicationname","nl.cyrofen.ilm.ccrg.app");
		s_properties.put("applicationid","1506");
		s_properties.put("applicationversion","8.0");
		s_properties.put("builddate","2007/11/08/17:11");
		s_properties.put("builddate2","2007-11-08T17:11:07");
		s_properties.put("copyright","Licensed Materials - Property of Acme, 5724-S67, \u00A9 Copyright Acme Corp. 1998, 2007   All Rights Reserved., US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.");
	}

	/**
	 * Returns the shared object itself, not a copy, so any change a caller makes is visible to
	 * every later caller.
	 */
	static Properties getProperties()
	{
		return (s_properties);
	}
}
