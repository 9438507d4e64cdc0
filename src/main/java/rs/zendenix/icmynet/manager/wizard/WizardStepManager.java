package rs.zendenix.icmynet.manager.wizard;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;

import rs.zendenix.icmynet.model.login.module.ModuleIdentificator;
import rs.zendenix.icmynet.model.wizard.Step;

/**
 * The stored wizard steps.
 */
public class WizardStepManager {

	private EntityManager em;

	public WizardStepManager(EntityManager em) {
		this.em = em;
	}

	/** The steps of the given modules in step order; null entries of the list are skipped. */
	public List<Step> fetchAllForModules(List<ModuleIdentificator> modules) {
		List<String> tags = new ArrayList<String>();
		for (ModuleIdentificator module : modules) {
			if (module != null) {
				tags.add(module.getTag());
			}
		}
		if (tags.isEmpty()) {
			return new ArrayList<Step>();
		}
		return em.createQuery("select s from Step s where s.module.tag in :tags order by s.id", Step.class)
				.setParameter("tags", tags).getResultList();
	}
}
