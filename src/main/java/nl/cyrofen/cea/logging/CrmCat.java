package nl.cyrofen.cea.logging;

import java.util.Properties;

class CrmCat
{
  private static Properties s_properties = new Properties();

  static
  {
    s_properties.put("name","nl.cyrofen.cea.logging.java");
    s_properties.put("id","558");
    s_properties.put("version","0.0.41.1");
    s_properties.put("applicationname","nl.cyrofen.ilm.ccrg.app");
    s_properties.put("applicationid","1506");
    s_properties.put("applicationversion","8.0");
    s_properties.put("builddate","2007/11/08/17:11");
    s_properties.put("builddate2","2007-11-08T17:11:12");
    s_properties.put("copyright","Licensed Materials - Property of IBM, 5724-S67, \u00A9 Copyright IBM Corp. 1998, 2007   All Rights Reserved., US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.");
  }

  /**
   * Returns the shared instance itself rather than a copy, so a change any caller makes is seen by
   * every later caller. Every value is a String, so getProperty works for each key.
   */
  static Properties getProperties()
  {
    return s_properties;
  }
}
