/*
 * Checks SNMP policies through the controlpanel session: saving, listing, paging with a name
 * filter and sort, editing, removing by name, and the removable check, which must turn false once
 * a device row refers to the policy. Policies are created with ServiceTestBase.policy, which saves
 * an SNMPv2c policy without retries.
 */
package rs.zendenix.icmynet.view.framework.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import rs.zendenix.icmynet.model.core.policy.SnmpPolicy;
import rs.zendenix.icmynet.test.TestDatabase;
import rs.zendenix.icmynet.view.commons.table.data.Request;
import rs.zendenix.icmynet.view.commons.table.data.SortDirection;
import rs.zendenix.icmynet.view.commons.table.util.Range;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.GetPoliciesCommand;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.GetPoliciesResponse;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.IsSnmpPolicyRemovableCommand;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.RemovePolicyCommand;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.SavePolicyCommand;

class PoliciesServiceTest extends ServiceTestBase {

	private static List<String> names(GetPoliciesResponse response) {
		return response.getPolicies().stream().map(SnmpPolicy::getName).collect(Collectors.toList());
	}

	@Test
	void policiesAreSavedListedAndRemoved() {
		admin();
		for (String name : List.of("core", "edge", "lab")) {
			policy(name, "public", 161, 500);
		}
		GetPoliciesCommand all = new GetPoliciesCommand(session("controlpanel"));
		// An unpaged listing returns the three policies in the order they were saved.
		assertEquals(List.of("core", "edge", "lab"), names(exec(all)));

		GetPoliciesCommand page = new GetPoliciesCommand(session("controlpanel"));
		// One row from offset 0, names filtered on "e" and sorted descending: "edge" and "core"
		// match, so "edge" comes first, and the count is 2, the size of the whole filtered result.
		page.setRequest(new Request(new Range(0, 1), Map.of("name", "e"), Map.of("name", SortDirection.DESCENDING)));
		GetPoliciesResponse response = exec(page);
		assertEquals(List.of("edge"), names(response));
		assertEquals(2L, response.getResultCount());

		// get(2) is "lab" in the unpaged list, as asserted above.
		SnmpPolicy lab = exec(all).getPolicies().get(2);
		lab.setCommunity("private");
		assertTrue(exec(new SavePolicyCommand(session("controlpanel"), lab)).isSuccess());
		assertEquals("private", exec(all).getPolicies().get(2).getCommunity());

		// Removal is by name, not by id.
		assertTrue(exec(new RemovePolicyCommand(session("controlpanel"), "lab")).isSuccess());
		assertEquals(List.of("core", "edge"), names(exec(all)));
	}

	@Test
	void aPolicyInUseIsNotRemovable() {
		admin();
		Long id = policy("core", "public", 161, 500).getId();
		assertTrue(exec(new IsSnmpPolicyRemovableCommand(session("controlpanel"), id)).getRemovable());

		// Direct SQL adds a device and links it to the policy by its id, so the policy is in use.
		TestDatabase.execute("INSERT INTO framework.device (name, ip_address) VALUES ('r1', '192.0.2.1');"
				+ "INSERT INTO policy.device_policy_snmp SELECT id_device, " + id + " FROM framework.device");
		assertFalse(exec(new IsSnmpPolicyRemovableCommand(session("controlpanel"), id)).getRemovable());
	}
}
