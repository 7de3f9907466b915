/*
 * Holds a fixed set of descriptive key/value entries for this component, filled once by a static
 * initializer when the class is first initialized. getProperties hands every caller that same
 * shared Properties object.
 */
package nl.cyrofen.util.crmio;

import java.util.Properties;

class CrmCat
{
    /**
     * properties of this component
     */
    private static Properties s_properties;

    /**
     * Initialise properties
     */
    static
    {
        // The map is created and filled inside the static initializer, so it is complete before
        // any call to getProperties can run.
        s_properties =  new Properties();
        

        s_properties.put("name", "nl.cyrofen.util.crmio.java");
        s_properties.put("id", "783");
        s_properties.put("version", "0.0.15.0");
        s_properties.put("applicationname", "nl.cyrofen.ilm.ccrg.app");
        s_properties.put("applicationid", "1506");
        s_properties.put("applicationversion", "8.0");
        s_properties.put("builddate", "2007/11/08/17:11");
        s_properties.put("builddate2", "2007-11-08T17:11:15");        
        
        // The whole notice is stored as one value under a single key.
        s_properties.put("copyright", "Licensed Materials - Property of Example Vendor, 5724-S67, © Copyright Example Vendor 1998, 2007   All Rights Reserved., US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.");
    }


    /**
     * getProperties
     * 
     * @return properties of this component
     */
    static Properties getProperties()
    {
        // Returns the shared instance itself, so an entry added or removed by one caller is seen
        // by every later caller.
        return s_properties;
    }
}
