/*
 * Returns SNMP policies plus a result count. Either setPolicies fills the list at once, or
 * addPolicy adds policies one at a time.
 */
package rs.zendenix.icmynet.view.framework.client.ui.settings.commands;

import java.util.ArrayList;
import java.util.List;

import rs.zendenix.icmynet.model.core.policy.SnmpPolicy;
import rs.zendenix.icmynet.view.framework.client.service.command.Response;

public class GetPoliciesResponse extends Response {
	
	private static final long serialVersionUID = 1L;
	
	private List<SnmpPolicy> policies;
	/**
	 * Boxed, so it is null until set, unlike the int totals of the other responses.
	 */
	private Long resultCount;
	
	
	public List<SnmpPolicy> getPolicies(){
		return policies;
	}
	
	public void setPolicies( List<SnmpPolicy> policies ){
		this.policies = policies;
	}
	
	/**
	 * Creates the list on first use, so adding works on a fresh response; after setPolicies it
	 * appends to the caller's list.
	 */
	public void addPolicy( SnmpPolicy policy ){
		if ( policies == null ){
			policies = new ArrayList<SnmpPolicy>();
		}
		policies.add( policy );
	}

	/**
	 * @return the resultCount
	 */
	public Long getResultCount() {
		return resultCount;
	}

	/**
	 * @param resultCount the resultCount to set
	 */
	public void setResultCount( Long resultCount ) {
		this.resultCount = resultCount;
	}

	

}
