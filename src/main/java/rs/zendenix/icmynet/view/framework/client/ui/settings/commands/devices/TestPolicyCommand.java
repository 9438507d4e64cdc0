/*
 * Sends a device IP address and a policy string, and is answered by a TestPolicyResponse that
 * carries a list of SnmpPolicy objects.
 */
package rs.zendenix.icmynet.view.framework.client.ui.settings.commands.devices;

import rs.zendenix.icmynet.view.framework.client.service.aa.SecureSession;
import rs.zendenix.icmynet.view.framework.client.service.command.Command;

public class TestPolicyCommand extends Command<TestPolicyResponse> {

	private static final long serialVersionUID = 1L;
	private String deviceIP;
	private String policy;
	
	public TestPolicyCommand() {
		super();
	}

	/**
	 * Sets only the address, so policy stays null until setPolicy is called. Unlike the save
	 * commands, it sets no action type or log level here.
	 */
	public TestPolicyCommand(SecureSession session, String deviceIP) {
		super(session);
		this.deviceIP = deviceIP;
	}
	
	/**
	 * getIP and setIP read and write the deviceIP field.
	 */
	public String getIP() {
		return deviceIP;
	}
	
	public void setIP(String ip) {
		this.deviceIP = ip;
	}
	
	public void setPolicy(String policy){
		this.policy = policy;
	}
	
	public String getPolicy() {
		return this.policy;
	}

}
