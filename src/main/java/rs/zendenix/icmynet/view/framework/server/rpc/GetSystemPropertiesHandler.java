/*
 * Returns the values of the property names listed in the command, all looked up under one tag, as
 * a name-to-value map in the response. Reads go through SystemPropertiesManager on a per-call
 * EntityManager.
 */
package rs.zendenix.icmynet.view.framework.server.rpc;

import javax.persistence.EntityManager;

import rs.zendenix.icmynet.manager.EntityManagerProvider;
import rs.zendenix.icmynet.manager.common.SystemPropertiesManager;
import rs.zendenix.icmynet.manager.common.SystemPropertiesManagerImpl;
import rs.zendenix.icmynet.view.framework.client.command.GetSystemPropertiesCommand;
import rs.zendenix.icmynet.view.framework.client.command.GetSystemPropertiesResponse;

public class GetSystemPropertiesHandler implements CommandHandler<GetSystemPropertiesCommand, GetSystemPropertiesResponse> {
    @Override
    public Class<GetSystemPropertiesCommand> getCommandClass() {
        return GetSystemPropertiesCommand.class;
    }

    @Override
    public GetSystemPropertiesResponse handle(GetSystemPropertiesCommand command) {
        GetSystemPropertiesResponse response = new GetSystemPropertiesResponse();
        response.setSuccess(Boolean.FALSE);

        EntityManager em = EntityManagerProvider.empInstance.getEmf().createEntityManager();

        try {
            SystemPropertiesManager properties = new SystemPropertiesManagerImpl();
            properties.setEm(em);

            for (String property : command.getProperties()) {
                // Each requested name becomes a key of the map: for names A and B under tag T the
                // map ends up holding A and B mapped to the stored values of T/A and T/B, and a
                // name listed twice keeps one entry.
                response.getPropertyValues().put(property, properties.getProperty(command.getTag(), property).getValue());
            }
        } finally {
            em.close();
        }

        response.setSuccess(Boolean.TRUE);
        return response;
    }
}
