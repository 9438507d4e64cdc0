package rs.zendenix.icmynet.manager.mapping;

import javax.persistence.EntityManager;

import rs.zendenix.icmynet.model.mapping.ProtocolInfo;

/**
 * Stored display names of each IP protocol number. The caller owns the EntityManager and its transaction;
 * changes reach the database when it commits.
 */
public class ProtocolManager {

	private EntityManager em;

	public void setEm(EntityManager em) {
		this.em = em;
	}

	/** Null when the number has no entry. */
	public ProtocolInfo getProtocolByNumber(Integer number) {
		return em.find(ProtocolInfo.class, number);
	}

	public boolean insert(ProtocolInfo info) {
		em.persist(info);
		return true;
	}

	public boolean update(ProtocolInfo info) {
		em.merge(info);
		return true;
	}

	public boolean delete(ProtocolInfo info) {
		em.remove(info);
		return true;
	}
}
