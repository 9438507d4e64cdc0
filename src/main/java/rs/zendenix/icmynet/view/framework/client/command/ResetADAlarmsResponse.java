/*
 * Answer with no fields of its own; only Response's success and message.
 */
package rs.zendenix.icmynet.view.framework.client.command;

import rs.zendenix.icmynet.view.framework.client.service.command.Response;

public class ResetADAlarmsResponse extends Response {

	private static final long serialVersionUID = 1L;
}
