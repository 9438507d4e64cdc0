package rs.zendenix.icmynet.view.framework.server.rpc;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

import rs.zendenix.icmynet.manager.EntityManagerProvider;
import rs.zendenix.icmynet.view.framework.client.service.command.Command;
import rs.zendenix.icmynet.view.framework.client.service.command.Response;

/**
 * Specialized command handler for usage when a command handler needs an instance of EntityManager.
 *
 * The class overrides the generic {@link CommandHandler#handle} method but as a replacement it
 * provides a method with the same signature but with an added first argument which is a valid EntityManager
 * instance.
 */

public abstract class EmCommandHandler<C extends Command<R>, R extends Response> implements CommandHandler<C, R> {
    /**
     * Handles the command. @see {@link CommandHandler#handle}
     *
     * @param command to handle
     * @return response for this command
     */
    public abstract R handle(EntityManager em, C command);


    /**
     * An overridden implementation of the generic abstract method in extending classes
     */
    @Override
    public final R handle(C command) {
        EntityManager em = getEm();
        try {
            return handle(em, command);
        } catch (RuntimeException e) {
            // The sub-class failed inside its transaction: it is rolled back here, so that its own
            // exception, not the open-transaction check below, reaches the caller.
            if (em != null && em.getTransaction().isActive()) {
                em.getTransaction().rollback();
            }
            throw e;
        } finally {
            if (em != null) {
                if (em.getTransaction().isActive()) {
                    // If a sub-class does not close transaction properly, we want to fail here
                    // EM is closed before failing and it is a better practice to cancel any
                    // ongoing transactions rather than commiting them with possibly inconsistent state of data.
                    em.getTransaction().rollback();
                    em.close();
                    throw new IllegalStateException("Transaction left open after " + getClass().getSimpleName() + "#handle() execution!");
                }
                if (!em.isOpen()) {
                    // the contract of this base class demands that the EntityManager instance is not closed in a sub-class
                    // throwing an exception here should make sure it is not carelessly implemented in extending classes
                    throw new IllegalStateException("EntityManager closed in "+getClass().getSimpleName()+" which breaches contract of EmCommandHandler!");
                }
                em.close();
            }
        }
    }

    private EntityManager getEm() {
        EntityManagerFactory emf = EntityManagerProvider.empInstance.getEmf();
        return emf.createEntityManager();
    }
}
