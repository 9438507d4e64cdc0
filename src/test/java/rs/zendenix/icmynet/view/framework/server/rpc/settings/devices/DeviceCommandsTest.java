/*
 * Drives the device settings commands through the base class's exec, with admin() and a
 * "controlpanel" session set up before each test. Helpers build a device from a name, an address
 * and a device type name looked up through GetDeviceTypesCommand. They save devices as new or as
 * an update, and list them with a Range page, a filter map and a sort map. The tests check the
 * type list order, filtering, sorting and paging, insert and update including a refused duplicate
 * address, removal by id, and policy detection against a local SNMP agent from SnmpAgent.
 */
package rs.zendenix.icmynet.view.framework.server.rpc.settings.devices;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import rs.zendenix.icmynet.model.core.policy.SnmpPolicy;
import rs.zendenix.icmynet.model.typology.DeviceType;
import rs.zendenix.icmynet.test.SnmpAgent;
import rs.zendenix.icmynet.view.commons.table.data.Request;
import rs.zendenix.icmynet.view.commons.table.data.SortDirection;
import rs.zendenix.icmynet.view.commons.table.util.Range;
import rs.zendenix.icmynet.view.framework.client.service.aa.SecureSession;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.devices.GetDeviceTypesCommand;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.devices.GetDevicesCommand;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.devices.GetDevicesResponse;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.devices.RemoveDeviceCommand;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.devices.SaveDeviceCommand;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.devices.SaveDeviceResponse;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.devices.TestPolicyCommand;
import rs.zendenix.icmynet.view.framework.client.ui.settings.objects.SnmpDevice;
import rs.zendenix.icmynet.view.framework.server.ServiceTestBase;

/** The devices tab's commands through the secure service, as an admin sends them. */
class DeviceCommandsTest extends ServiceTestBase {

	/**
	 * Rebuilt before each test, after admin(), and shared by every helper and test in it.
	 */
	private SecureSession controlpanel;

	@BeforeEach
	void loginAsAdmin() {
		admin();
		controlpanel = session("controlpanel");
	}

	@Test
	void deviceTypesAreListedByName() {
		List<String> names = new ArrayList<String>();
		for (DeviceType type : exec(new GetDeviceTypesCommand(controlpanel)).getDeviceTypes()) {
			// Each entry is "name<parent", or the name alone when the type has no parent.
			names.add(type.getName() + (type.getParent() == null ? "" : "<" + type.getParent().getName()));
		}
		// The order follows the type name alone, with the parent only as a suffix, so
		// Firewall<Network comes before Network.
		assertEquals(List.of("Firewall<Network", "Network", "Printer", "Router<Network", "Server", "Switch<Network", "Workstation"), names);
	}

	@Test
	void devicesAreFilteredSortedAndPaged() {
		save(device("core", "192.0.2.1", "Router"), true);
		save(device("lab-core", "192.0.2.2", "Switch"), true);
		save(device("edge", "198.51.100.1", "Firewall"), true);

		GetDevicesResponse page = list(0, 1, Map.of("name", "CORE"), Map.of("ip", SortDirection.DESCENDING));
		assertEquals(2L, page.getResultCount());
		assertEquals("lab-core", page.getDevices().get(0).getName());
		// Start 1 is the second row in the same order.
		assertEquals("core", list(1, 1, Map.of("name", "CORE"), Map.of("ip", SortDirection.DESCENDING)).getDevices().get(0).getName());

		page = list(0, 5, Map.of("ip", "192.0.2."), Map.of("name", SortDirection.DESCENDING));
		assertEquals(List.of("lab-core", "core"), names(page));
		// Empty maps list all three devices, in name order.
		assertEquals(List.of("core", "edge", "lab-core"), names(list(0, 25, Map.of(), Map.of())));
	}

	@Test
	void newDeviceIsSavedAndThenUpdated() {
		// The third argument is the port, as in the agent test below.
		SnmpPolicy policy = policy("public", "public", 161, 100);
		SnmpDevice device = device("core", "192.0.2.1", "Router");
		device.setPolicy(policy);
		assertTrue(save(device, true).isSuccess());

		// Only one device exists, so the first row is the one just saved.
		SnmpDevice saved = list(0, 25, Map.of(), Map.of()).getDevices().get(0);
		assertEquals("192.0.2.1", saved.getIp());
		assertEquals(policy.getName(), saved.getPolicy().getName());
		assertEquals("Router", saved.getDeviceType().iterator().next().getName());

		saved.setName("core-1");
		saved.setIp("192.0.2.9");
		// Clearing the policy and then saving as an update (false) must store the device without
		// one.
		saved.setPolicy(null);
		assertTrue(save(saved, false).isSuccess());
		SnmpDevice updated = list(0, 25, Map.of(), Map.of()).getDevices().get(0);
		assertEquals("core-1 192.0.2.9", updated.getName() + " " + updated.getIp());
		assertNull(updated.getPolicy());
		// The update does not touch the device's types.
		assertEquals(saved.getDeviceType(), updated.getDeviceType());

		// An address belongs to one device only.
		assertFalse(save(device("twin", "192.0.2.9", "Server"), true).isSuccess());
		// The refused save adds no row.
		assertEquals(1L, list(0, 25, Map.of(), Map.of()).getResultCount());
	}

	@Test
	void deviceIsRemovedById() {
		save(device("core", "192.0.2.1", "Router"), true);
		// The id of the only device.
		Long id = list(0, 25, Map.of(), Map.of()).getDevices().get(0).getId();

		assertTrue(exec(new RemoveDeviceCommand(controlpanel, id)).isSuccess());
		assertEquals(0L, list(0, 25, Map.of(), Map.of()).getResultCount());
		// The same id a second time finds nothing to remove and fails.
		assertFalse(exec(new RemoveDeviceCommand(controlpanel, id)).isSuccess());
	}

	@Test
	void detectAndTestFindThePoliciesTheAgentAnswers() throws Exception {
		// try-with-resources stops the agent even when an assertion fails.
		try (SnmpAgent agent = new SnmpAgent()) {
			int port = agent.getPort();
			// Both policies point at the agent's port; only known is expected to be answered.
			SnmpPolicy known = policy("public", "public", port, 2000);
			SnmpPolicy unknown = policy("private", "private", port, 300);

			// With no policy named, the result lists only the policy the agent answers.
			assertEquals(List.of(known.getName()), policyNames(new TestPolicyCommand(controlpanel, "127.0.0.1")));
			TestPolicyCommand test = new TestPolicyCommand(controlpanel, "127.0.0.1");
			test.setPolicy(known.getName());
			assertEquals(List.of(known.getName()), policyNames(test));
			test.setPolicy(unknown.getName());
			// Naming the policy the agent does not answer gives an empty list.
			assertEquals(List.of(), policyNames(test));
		}
	}

	/**
	 * Keeps the order of the response.
	 */
	private List<String> policyNames(TestPolicyCommand command) {
		List<String> names = new ArrayList<String>();
		for (SnmpPolicy policy : exec(command).getPolicies()) {
			names.add(policy.getName());
		}
		return names;
	}

	/**
	 * Types are matched by exact name; an unknown name gives an empty set, and the device has no
	 * id until it is saved.
	 */
	private SnmpDevice device(String name, String ip, String typeName) {
		Set<DeviceType> types = new HashSet<DeviceType>();
		for (DeviceType type : exec(new GetDeviceTypesCommand(controlpanel)).getDeviceTypes()) {
			if (type.getName().equals(typeName)) {
				types.add(type);
			}
		}
		SnmpDevice device = new SnmpDevice();
		device.setName(name);
		device.setIp(ip);
		device.setDeviceType(types);
		return device;
	}

	/**
	 * true inserts a new device; false updates the one the device object identifies.
	 */
	private SaveDeviceResponse save(SnmpDevice device, boolean newDevice) {
		return exec(new SaveDeviceCommand(controlpanel, device, newDevice));
	}

	/**
	 * Range(start, pageSize) picks the rows after filtering and sorting.
	 */
	private GetDevicesResponse list(int start, int pageSize, Map<String, String> filter, Map<String, SortDirection> order) {
		GetDevicesCommand command = new GetDevicesCommand(controlpanel);
		command.setRequest(new Request(new Range(start, pageSize), filter, order));
		return exec(command);
	}

	private static List<String> names(GetDevicesResponse response) {
		List<String> names = new ArrayList<String>();
		for (SnmpDevice device : response.getDevices()) {
			names.add(device.getName());
		}
		return names;
	}
}
