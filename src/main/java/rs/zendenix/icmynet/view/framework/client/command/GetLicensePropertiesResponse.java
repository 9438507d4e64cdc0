/*
 * Reply to GetLicensePropertiesCommand that bundles the LicenseProperties, an optional hardware id
 * string, and status messages grouped by MessageType with string-keyed detail lists. The messages
 * and details are exposed through SystemStatusMessagesHolder, so code that shows system status can
 * read them without knowing this type. Every field starts null and is set only by its setter, and
 * each getter returns the stored object itself, so changing a returned map changes the reply.
 */
package rs.zendenix.icmynet.view.framework.client.command;

import java.util.HashMap;
import java.util.List;

import rs.zendenix.icmynet.view.framework.client.message.MessageType;
import rs.zendenix.icmynet.view.framework.client.service.command.Response;
import rs.zendenix.icmynet.view.framework.shared.SystemStatusMessagesHolder;
import rs.zendenix.icmynet.view.framework.shared.license.LicenseProperties;

public class GetLicensePropertiesResponse extends Response implements SystemStatusMessagesHolder {

	private static final long serialVersionUID = 1L;

	/**
	 * Each MessageType maps to a list of message lines; it is null, not empty, until setMessages
	 * is called.
	 */
	private HashMap<MessageType, List<String>> messages;
	
	private String hardwareId;

	private LicenseProperties licenseProperties;
	
	private HashMap<String, List<String>> details;

	public String getHardwareId() {
		return hardwareId;
	}

	public void setHardwareId(String hardwareId) {
		this.hardwareId = hardwareId;
	}

	@Override
	public HashMap<MessageType, List<String>> getMessages() {
		return messages;
	}

	public void setMessages(HashMap<MessageType, List<String>> messages) {
		this.messages = messages;
	}

	/**
	 * @param licenseProperties the licenseProperties to set
	 */
	public void setLicenseProperties(LicenseProperties licenseProperties) {
		this.licenseProperties = licenseProperties;
	}

	/**
	 * @return the licenseProperties
	 */
	public LicenseProperties getLicenseProperties() {
		return licenseProperties;
	}

	/**
	 * @param details the details to set
	 */
	public void setDetails(HashMap<String, List<String>> details) {
		this.details = details;
	}

	/**
	 * @return the details
	 */
	@Override
	public HashMap<String, List<String>> getDetails() {
		return details;
	}

}
