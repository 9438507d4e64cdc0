/*
 * Carries property values to be saved under a tag, with callers putting entries into the map from
 * getPropertyValues after construction. The session constructor marks the command as a write
 * action logged at WARN level. The no-argument constructor sets neither and leaves both the map
 * and the tag null.
 */
package rs.zendenix.icmynet.view.framework.client.command;

import java.util.HashMap;

import rs.zendenix.icmynet.view.framework.client.service.aa.SecureSession;
import rs.zendenix.icmynet.view.framework.client.service.command.Command;

public class SaveSystemPropertiesCommand extends Command<SaveSystemPropertiesResponse> {

	public SaveSystemPropertiesCommand() {}

	public SaveSystemPropertiesCommand(String tag, SecureSession session) {
		super(session);
		setActionType(ActionType.WRITE);
		setLogLevel(LogLevel.WARN);
		this.tag = tag;
		propertyValues = new HashMap<String, String>();
	}

	/**
	 * @return the property values
	 */
	public HashMap<String, String> getPropertyValues() {
		return propertyValues;
	}

	/**
	 * @return the tag
	 */
	public String getTag() {
		return tag;
	}

	private static final long serialVersionUID = 1L;
	
	
	private HashMap<String, String> propertyValues;
	
	private String tag;
}
