/*
 * Reply holding a string-to-string map of property values and a free-form result string. The map
 * is created empty at construction and, having no setter, is filled in place through
 * getPropertyValues.
 */
package rs.zendenix.icmynet.view.framework.client.command;

import java.util.HashMap;

import rs.zendenix.icmynet.view.framework.client.service.command.Response;

public class GetSystemPropertiesResponse extends Response {

	private static final long serialVersionUID = 1L;
	
	private HashMap<String, String> propertyValues = new HashMap<String, String>();

	private String result;

	public HashMap<String, String> getPropertyValues() {
		return propertyValues;
	}

	/**
	 * @param result the result to set
	 */
	public void setResult(String result) {
		this.result = result;
	}

	/**
	 * @return the result
	 */
	public String getResult() {
		return result;
	}

}
