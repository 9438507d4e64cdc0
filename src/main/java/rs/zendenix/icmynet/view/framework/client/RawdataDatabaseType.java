/*
 * Lists the raw-data database choices, each pairing a display text with a numeric value, 0 or 1.
 */
package rs.zendenix.icmynet.view.framework.client;

public enum RawdataDatabaseType
{
	ELASTICSEARCH("elasticsearch", 0L),
	POSTGRES("postgres", 1L);

	private String displayText;
	private long duration;

	private RawdataDatabaseType(String displayText, long duration)
	{
		this.displayText = displayText;
		this.duration = duration;
	}

	public String getDisplayText()
	{
		return displayText;
	}

	public long getDuration()
	{
		return duration;
	}
	
	/**
	 * Unknown names fall back to ELASTICSEARCH, and a null name throws NullPointerException from
	 * the string switch.
	 */
	public static RawdataDatabaseType getByName(String name) 
    {
    	switch (name)
		{
			case "elasticsearch": return ELASTICSEARCH;
            case "postgres": return POSTGRES;
            
            default: return ELASTICSEARCH;
		}
    }
}
