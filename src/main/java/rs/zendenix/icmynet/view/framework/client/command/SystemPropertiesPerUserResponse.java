package rs.zendenix.icmynet.view.framework.client.command;

import java.util.HashMap;

import rs.zendenix.icmynet.view.framework.client.service.command.Response;

public class SystemPropertiesPerUserResponse extends Response {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts as an empty map; the server puts the values it read into it.
	 */
	private HashMap<String, String> propertyValues = new HashMap<String, String>();

	private String result;

	public SystemPropertiesPerUserResponse() {
		super();
	}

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
