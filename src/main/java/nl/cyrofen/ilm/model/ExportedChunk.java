/*
 * Holds an exported chunk's id and its begin and end times; the setters are private, so code
 * outside the class can only read the fields.
 */
package nl.cyrofen.ilm.model;

import java.util.Date;

/**
 * Model object for exported chunks
 *
 */

public class ExportedChunk 
{
	public static final String PROPERTY_CHUNKID = "chunkId";	
	public static final String PROPERTY_CHUNKBEGINTIME = "chunkBeginTime";
	public static final String PROPERTY_CHUNKENDTIME = "chunkEndTime";
	    
    private String chunkId;
    private Date	chunkBeginTime;
    private Date 	chunkEndTime; 
    
    /**
     * Get chunkId for exported chunk
     */
	public String getChunkId() 
    {
        return chunkId;
    }
	
    private void setChunkId(String chunkId) 
    {
        this.chunkId = chunkId;
    }
    
	public Date getChunkBeginTime() 
    {
        return chunkBeginTime;
    }
	
    private void setChunkBeginTime(Date chunkBeginTime) 
    {
        this.chunkBeginTime = chunkBeginTime;
    }
    
    public Date getChunkEndTime() 
    {
        return chunkEndTime;
    }
    
    private void setChunkEndTime(Date chunkEndTime) 
    {
        this.chunkEndTime = chunkEndTime;
    }
    
    /**
     * Returns the text between the first backslash and the last character, dropping both: "a\b1"
     * gives "b"; with no backslash indexOf is -1, so the result starts at index 0.
     */
    public String getName(){
    	return chunkId.substring(chunkId.indexOf("\\") + 1, chunkId.length()-1);
    }
}
