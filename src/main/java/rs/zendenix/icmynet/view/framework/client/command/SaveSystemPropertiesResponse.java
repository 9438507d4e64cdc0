/*
 * Answer adding one string result, set through setResult, to Response's success flag and message.
 */
package rs.zendenix.icmynet.view.framework.client.command;

import rs.zendenix.icmynet.view.framework.client.service.command.Response;

public class SaveSystemPropertiesResponse extends Response {

	private static final long serialVersionUID = 1L;
	private String result;

	public void setResult(String result) {
		this.result = result;
	}
}
