/*
 * Serializable holder of named string options plus a fixed error message; a null error means none.
 */
package rs.zendenix.icmynet.view.framework.shared.license;

import java.io.Serializable;
import java.util.HashMap;

public class LicenseOptions implements Serializable 
{
	private static final long serialVersionUID = 1L;
	
	private final HashMap<String, String> options = new HashMap<>();
	private final String error;
	
	public LicenseOptions()
	{
		this.error = null;
	}
	
	public LicenseOptions(String error)
	{
		this.error = error;
	}
	
	public String getOption(String optionName)
	{
		// Returns null when the option was never added.
		return options.get(optionName);
	}
	
	public void addOption(String optionName, String optionValue)
	{
		// Adding an existing name replaces its earlier value.
		options.put(optionName, optionValue);
	}
	
	public boolean hasError()
	{
		return error != null;
	}
	
	public String getError()
	{
		return error;
	}
}
