package rs.zendenix.icmynet.view.framework.server.rpc;

import rs.zendenix.icmynet.view.framework.client.service.command.Command;
import rs.zendenix.icmynet.view.framework.client.service.command.Response;

/**
 * Handler for a command class.
 */
public interface CommandHandler<C extends Command<R>, R extends Response> {
    /**
     * Returns the Command class this handler processes
     *
     * @return class of input command
     */
    Class<C> getCommandClass();

    /**
     * Handles the command
     *
     * @param command to handle
     * @return response for this command
     */
    R handle(C command);

}
