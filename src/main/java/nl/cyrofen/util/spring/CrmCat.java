/*
 * Stores fixed descriptive entries for this component in a static Properties object, filled once
 * when the class is initialized. getProperties returns the same shared instance on every call.
 */
package nl.cyrofen.util.spring;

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
        // The map is allocated and filled during class initialization, before any code in the
        // package can ask for it.
        s_properties =  new Properties();
        

        s_properties.put("name", "nl.cyrofen.util.spring.java");
        s_properties.put("id", "1552");
        s_properties.put("version", "0.0.10.0");
        s_properties.put("applicationname", "nl.cyrofen.ilm.ccrg.app");
        s_properties.put("applicationid", "1506");
        s_properties.put("applicationversion", "8.0");
        s_properties.put("builddate", "2007/11/08/17:11");
        s_properties.put("builddate2", "2007-11-08T17:11:10");        
        
        // The notice is one property value rather than several keys.
        s_properties.put("copyright", "Licensed Materials - Property of Example Vendor, 5724-S67, © Copyright Example Vendor 1998, 2007   All Rights Reserved., US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.");
    }


    /**
     * getProperties
     * 
     * @return properties of this component
     */
    static Properties getProperties()
    {
        // Callers receive the shared object itself, so any modification they make persists for all
        // later callers.
        return s_properties;
    }
}
