package rs.zendenix.icmynet.manager.mapping;

import javax.persistence.EntityManager;

import rs.zendenix.icmynet.model.mapping.AsInfo;

/**
 * Stored display names of each number of an autonomous system. The caller owns the EntityManager and its transaction;
 * changes reach the database when it commits.
 */
public class AsManager {

	private EntityManager em;

	public void setEm(EntityManager em) {
		this.em = em;
	}

	/** Null when the number has no entry. */
	public AsInfo getAsByNumber(Long number) {
		return em.find(AsInfo.class, number);
	}

	public boolean insert(AsInfo info) {
		em.persist(info);
		return true;
	}

	public boolean update(AsInfo info) {
		em.merge(info);
		return true;
	}

	public boolean delete(AsInfo info) {
		em.remove(info);
		return true;
	}
}
