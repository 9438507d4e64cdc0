/*
 * Lists the period units used in flow configuration, each with its display word and its length in
 * milliseconds.
 */
package rs.zendenix.icmynet.view.framework.client;

public enum FlowConfigurationPeriodType
{
	MINUTE("minutes", 1000 * 60),
	HOUR("hours", 1000 * 60 * 60),
	DAY("days", 1000 * 60 * 60 * 24);

	private String displayText;
	private long duration;

	private FlowConfigurationPeriodType(String displayText, long duration)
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
	 * Maps a display word back to its constant. Any unknown word falls back to MINUTE, and a null
	 * name throws NullPointerException from the string switch.
	 */
	public static FlowConfigurationPeriodType getByName(String name) 
    {
    	switch (name)
		{
			case "minutes": return MINUTE;
            case "hours": return HOUR;
            case "days": return DAY;
            
            default: return MINUTE;
		}
    }
}
