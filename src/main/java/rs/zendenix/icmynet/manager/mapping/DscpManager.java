package rs.zendenix.icmynet.manager.mapping;

import javax.persistence.EntityManager;

import rs.zendenix.icmynet.model.mapping.DscpInfo;

/**
 * Stored display names of each DSCP value. The caller owns the EntityManager and its transaction;
 * changes reach the database when it commits.
 */
public class DscpManager {

	private EntityManager em;

	public void setEm(EntityManager em) {
		this.em = em;
	}

	/** Null when the number has no entry. */
	public DscpInfo getDscpByNumber(Integer number) {
		return em.find(DscpInfo.class, number);
	}

	public boolean insert(DscpInfo info) {
		em.persist(info);
		return true;
	}

	public boolean update(DscpInfo info) {
		em.merge(info);
		return true;
	}

	public boolean delete(DscpInfo info) {
		em.remove(info);
		return true;
	}

	public void deleteAll() {
		em.createQuery("delete from DscpInfo d").executeUpdate();
	}
}
