/*
 * Asks for system property values under a tag: the caller adds names to the list returned by
 * getProperties, and the values come back in the propertyValues map of
 * GetSystemPropertiesResponse.
 */
package rs.zendenix.icmynet.view.framework.client.command;

import java.util.ArrayList;

import rs.zendenix.icmynet.view.framework.client.service.aa.SecureSession;
import rs.zendenix.icmynet.view.framework.client.service.command.Command;

public class GetSystemPropertiesCommand extends Command<GetSystemPropertiesResponse> {

	/**
	 * Leaves tag and properties null, so getProperties returns null on an instance built this way.
	 */
	public GetSystemPropertiesCommand() {}

	public GetSystemPropertiesCommand(String tag, SecureSession session) {
		super(session);
		this.tag = tag;
		properties = new ArrayList<String>();
	}		

	public GetSystemPropertiesCommand(String tag, SecureSession session, boolean save) {
		super(session);
		this.tag = tag;
		properties = new ArrayList<String>();
	}		

	/**
	 * @return the properties
	 */
	public ArrayList<String> getProperties() {
		return properties;
	}

	/**
	 * @return the tag
	 */
	public String getTag() {
		return tag;
	}

	private static final long serialVersionUID = 1L;
	
	private ArrayList<String> properties;
	private String tag;
}
