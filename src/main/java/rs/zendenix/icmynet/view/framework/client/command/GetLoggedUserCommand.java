/*
 * Command naming a user by a boxed id, answered by a GetLoggedUserResponse; the id and the session
 * are fixed at construction.
 */
package rs.zendenix.icmynet.view.framework.client.command;

import rs.zendenix.icmynet.view.framework.client.service.aa.SecureSession;
import rs.zendenix.icmynet.view.framework.client.service.command.Command;

public class GetLoggedUserCommand extends Command<GetLoggedUserResponse> {

	private static final long serialVersionUID = 1L;
	private Long idUser;

	/**
	 * Leaves idUser null and has no session argument.
	 */
	public GetLoggedUserCommand() {
		super();
	}

	public GetLoggedUserCommand(Long idUser, SecureSession session) {
		super(session);
		this.idUser = idUser;
	}

	public Long getIdUser() {
		return idUser;
	}
}
