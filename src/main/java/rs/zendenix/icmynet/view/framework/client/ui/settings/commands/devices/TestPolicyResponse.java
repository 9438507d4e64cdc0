/*
 * Holds the SnmpPolicy list returned for a TestPolicyCommand. The list can be replaced as a whole
 * or grown one entry at a time.
 */
package rs.zendenix.icmynet.view.framework.client.ui.settings.commands.devices;

import java.util.ArrayList;
import java.util.List;

import rs.zendenix.icmynet.model.core.policy.SnmpPolicy;
import rs.zendenix.icmynet.view.framework.client.service.command.Response;

public class TestPolicyResponse extends Response {

	private static final long serialVersionUID = 1L;
	private List<SnmpPolicy> policies;
	
	public TestPolicyResponse(){
		super();
	}

	public List<SnmpPolicy> getPolicies() {
		return policies;
	}

	public void setPolicies(List<SnmpPolicy> policies) {
		this.policies = policies;
	}
	
	public void addPolicy(SnmpPolicy policy) {
		// The list is created lazily, so getPolicies returns null if nothing was set or added.
		if(policies == null) {
			policies = new ArrayList<SnmpPolicy>();
		}
		policies.add(policy);
	}
}
