/*
 * Passes once at least one SNMP policy is stored, counting policies through a device manager bound
 * to the given EntityManager. Zero policies means the step is still open.
 */
package rs.zendenix.icmynet.view.framework.server.check;

import javax.persistence.EntityManager;

import rs.zendenix.icmynet.manager.device.DeviceManagerImpl;
import rs.zendenix.icmynet.manager.wizard.StepChecker;
import rs.zendenix.icmynet.model.wizard.CheckType;

public class SnmpPolicyExistsChecker implements StepChecker {

	@Override
	public boolean check(EntityManager em) {
		DeviceManagerImpl manager = new DeviceManagerImpl();
		manager.setEm(em);
		return manager.getPoliciesCount() > 0;
	}

	@Override
	public CheckType getType() {
		return CheckType.SNMP_POLICY_CHECK;
	}
}
