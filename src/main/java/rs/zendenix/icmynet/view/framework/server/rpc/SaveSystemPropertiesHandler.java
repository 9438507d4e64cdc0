/*
 * Saves a map of property names to values under the command's tag in one transaction. A property
 * rejected with IllegalArgumentException does not stop the rest: its message is added to a result
 * text and the others are still committed. Any other exception rolls back all writes, is logged
 * and gives success false.
 */
package rs.zendenix.icmynet.view.framework.server.rpc;

import java.util.Iterator;

import javax.persistence.EntityManager;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import rs.zendenix.icmynet.manager.EntityManagerProvider;
import rs.zendenix.icmynet.manager.common.SystemPropertiesManager;
import rs.zendenix.icmynet.manager.common.SystemPropertiesManagerImpl;
import rs.zendenix.icmynet.model.login.module.SecurityLevel;
import rs.zendenix.icmynet.view.framework.client.command.SaveSystemPropertiesCommand;
import rs.zendenix.icmynet.view.framework.client.command.SaveSystemPropertiesResponse;
import rs.zendenix.icmynet.view.framework.client.service.aa.SecureMethod;

public class SaveSystemPropertiesHandler implements CommandHandler<SaveSystemPropertiesCommand, SaveSystemPropertiesResponse> {
    private Logger logger = LogManager.getLogger(SaveSystemPropertiesHandler.class);

    @Override
    public Class<SaveSystemPropertiesCommand> getCommandClass() {
        return SaveSystemPropertiesCommand.class;
    }

    @Override
    @SecureMethod(SecurityLevel.WRITE)
    public SaveSystemPropertiesResponse handle(SaveSystemPropertiesCommand command) {
        SaveSystemPropertiesResponse response = new SaveSystemPropertiesResponse();

        response.setSuccess(Boolean.FALSE);

        EntityManager em = EntityManagerProvider.empInstance.getEmf().createEntityManager();
        SystemPropertiesManager properties = new SystemPropertiesManagerImpl();
        properties.setEm(em);

        try {
            em.getTransaction().begin();

            Iterator<String> keys = command.getPropertyValues().keySet().iterator();
            // Collects rejection messages in key-set iteration order; for keys a, b, c where only
            // b is rejected with "bad value" the final result is "bad value; ".
            String result = "";
            // An empty map skips the loop, so the result is never set and only success TRUE is
            // returned.
            while (keys.hasNext()) {
                String key = keys.next();

                try {
                    properties.setSystemProperty(command.getTag(), key, command.getPropertyValues().get(key));
                } catch (IllegalArgumentException e) {
                    result = result + e.getMessage() + "; ";
                }
                // "ok" only while no property has failed so far
                response.setResult(result.equals("") ? "ok" : result);
            }


            // Commits even when some keys were rejected; the client learns which from the result
            // text, not from success.
            em.getTransaction().commit();
            response.setSuccess(Boolean.TRUE);
        } catch (Exception e) {
            // Guarded because a failure inside the commit may already have ended the transaction.
            if (em.getTransaction().isActive()) {
                em.getTransaction().rollback();
            }
            response.setSuccess(Boolean.FALSE);
            logger.error("Could not save system properties ", e);
            return response;
        } finally {
            em.close();
        }

        return response;
    }
}
