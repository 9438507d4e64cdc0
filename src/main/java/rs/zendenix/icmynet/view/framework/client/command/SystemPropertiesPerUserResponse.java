/*
 * Answer holding a map of property names to values and an optional string result. The map starts
 * empty and has no setter, so it is filled through the reference getPropertyValues returns. A name
 * missing from the map reads as null.
 */
package rs.zendenix.icmynet.view.framework.client.command;

import java.util.HashMap;

import rs.zendenix.icmynet.view.framework.client.service.command.Response;

public class SystemPropertiesPerUserResponse extends Response {

	private static final long serialVersionUID = 1L;

	private HashMap<String, String> propertyValues = new HashMap<String, String>();

	private String result;

	public HashMap<String, String> getPropertyValues() {
		return propertyValues;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}
}
