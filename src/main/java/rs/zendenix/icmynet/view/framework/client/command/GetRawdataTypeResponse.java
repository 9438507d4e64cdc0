/*
 * Server answer carrying one string result beside the success flag and message inherited from
 * Response.
 */
package rs.zendenix.icmynet.view.framework.client.command;

import rs.zendenix.icmynet.view.framework.client.service.command.Response;

public class GetRawdataTypeResponse extends Response {

	private static final long serialVersionUID = 1L;
	private String result;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}
}
