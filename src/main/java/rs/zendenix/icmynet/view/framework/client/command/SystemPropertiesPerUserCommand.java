package rs.zendenix.icmynet.view.framework.client.command;

import java.util.ArrayList;
import java.util.HashMap;

import rs.zendenix.icmynet.view.framework.client.service.aa.SecureSession;
import rs.zendenix.icmynet.view.framework.client.service.command.Command;

/**
 * Stores or loads system properties per user
 *
 */
public class SystemPropertiesPerUserCommand extends Command<SystemPropertiesPerUserResponse> {

	/**
	 * The no-argument constructor leaves tag and both collections null, with store false.
	 */
	public SystemPropertiesPerUserCommand() {}

	public SystemPropertiesPerUserCommand(String tag, SecureSession session, boolean store) {
		super(session);
		this.tag = tag;
		// Both collections start empty, so either mode can be filled through its getter without a
		// null check.
		propertyValues = new HashMap<String, String>();
		properties = new ArrayList<String>();
		// One type serves both directions. When store is true, propertyValues carries data; when
		// false, getRequestProperties names what to load.
		this.store = store;
	}

	/**
	 * @return the property values
	 */
	public HashMap<String, String> getPropertyValues() {
		return propertyValues;
	}

	/**
	 * @return the requested property names
	 */
	public ArrayList<String> getRequestProperties() {
		return properties;
	}
	/**
	 * @return the tag
	 */
	public String getTag() {
		return tag;
	}

	/**
	 * @return if it's storing parameters for user
	 */
	public boolean isStore() {
		return store;
	}


	private static final long serialVersionUID = 1L;
	
	private HashMap<String, String> propertyValues;
	
	private ArrayList<String> properties;

	private String tag;
	
	private boolean store = false;
}
