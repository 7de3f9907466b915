/*
 * Keeps a constant table of descriptive entries for this component, loaded once when the class is
 * initialized. The static accessor returns that one shared Properties object to all callers.
 */
package nl.cyrofen.util.inifile;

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
        // The Properties object is built in the static block, so it is already populated whenever
        // getProperties is reached.
        s_properties =  new Properties();
        

        s_properties.put("name", "nl.cyrofen.util.inifile.java");
        s_properties.put("id", "538");
        s_properties.put("version", "0.0.64.0");
        s_properties.put("applicationname", "nl.cyrofen.ilm.ccrg.app");
        s_properties.put("applicationid", "1506");
        s_properties.put("applicationversion", "8.0");
        s_properties.put("builddate", "2007/11/08/17:11");
        s_properties.put("builddate2", "2007-11-08T17:11:09");        
        
        // The notice text is kept whole as a single property value.
        s_properties.put("copyright", "Licensed Materials - Property of Example Vendor, 5724-S67, © Copyright Example Vendor 1998, 2007   All Rights Reserved., US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.");
    }


    /**
     * getProperties
     * 
     * @return properties of this component
     */
    static Properties getProperties()
    {
        // No copy is made here, so a change a caller makes to the returned object affects what
        // every other caller sees.
        return s_properties;
    }
}
