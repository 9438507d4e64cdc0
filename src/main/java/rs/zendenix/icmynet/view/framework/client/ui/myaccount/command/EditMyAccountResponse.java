package rs.zendenix.icmynet.view.framework.client.ui.myaccount.command;

import rs.zendenix.icmynet.view.framework.client.service.command.Response;

public class EditMyAccountResponse extends Response {

	private static final long serialVersionUID = 1L;

	/** The message of a refusal for a wrong old password. */
	public static final String INCORRECT_OLD_PASSWORD = "The old password is incorrect.";
}
