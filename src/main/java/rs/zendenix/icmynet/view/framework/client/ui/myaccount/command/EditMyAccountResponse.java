package rs.zendenix.icmynet.view.framework.client.ui.myaccount.command;

import rs.zendenix.icmynet.view.framework.client.service.command.Response;

public class EditMyAccountResponse extends Response {

	private static final long serialVersionUID = 1L;
}
