/*
 * Runs add, update and remove for the AS, DSCP, protocol and service mappings through their Db
 * commands, built by small factories, and reads them back with the Get commands. Each test starts
 * on a fresh database, logs in as admin and uses the misc session. Duplicates are refused: an AS
 * number added twice, a DSCP number the test expects to exist already, and a service port that
 * another service holds, both on add and on update. Results are read with ALL, or with sortedBy
 * for a descending order.
 */
package rs.zendenix.icmynet.view.framework.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import rs.zendenix.icmynet.model.mapping.AsInfo;
import rs.zendenix.icmynet.model.mapping.DscpInfo;
import rs.zendenix.icmynet.model.mapping.ProtocolInfo;
import rs.zendenix.icmynet.model.mapping.ServiceInfo;
import rs.zendenix.icmynet.model.mapping.ServicePort;
import rs.zendenix.icmynet.view.commons.table.data.Request;
import rs.zendenix.icmynet.view.commons.table.data.SortDirection;
import rs.zendenix.icmynet.view.commons.table.util.Range;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.DbAsInfoCommand;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.DbDscpInfoCommand;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.DbProtocolInfoCommand;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.DbServiceInfoCommand;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.DbServiceInfoResponse;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.GetAsInfoCommand;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.GetDscpInfoCommand;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.GetProtocolInfoCommand;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.GetServiceInfoCommand;

class MappingsServiceTest extends ServiceTestBase {

	/**
	 * The range 0 to 50, no filter and no sort: enough for every entry the tests create.
	 */
	private static final Request ALL = new Request(new Range(0, 50), Map.of(), Map.of());

	/**
	 * Same range, sorted descending on the given field, e.g. "asName" puts Gamma before Beta.
	 */
	private static Request sortedBy(String field) {
		return new Request(new Range(0, 50), Map.of(), Map.of(field, SortDirection.DESCENDING));
	}

	private static AsInfo as(long number, String name) {
		AsInfo as = new AsInfo();
		as.setAsNumber(number);
		as.setAsName(name);
		return as;
	}

	private static DscpInfo dscp(int number, String name) {
		DscpInfo dscp = new DscpInfo();
		dscp.setDscpNumber(number);
		dscp.setDscpName(name);
		return dscp;
	}

	/**
	 * A service with the given id, null for a new one, and one ServicePort per port; no ports
	 * gives an empty list, as sent with REMOVE.
	 */
	private static ServiceInfo service(Long id, String name, int... ports) {
		ServiceInfo service = new ServiceInfo();
		service.setId(id);
		service.setServiceName(name);
		ArrayList<ServicePort> list = new ArrayList<ServicePort>();
		for (int port : ports) {
			ServicePort servicePort = new ServicePort();
			servicePort.setPort(port);
			list.add(servicePort);
		}
		service.setServicePorts(list);
		return service;
	}

	@Test
	void asEntriesAreAddedUpdatedRemovedAndSortedByName() {
		admin();
		assertTrue(exec(new DbAsInfoCommand(session("misc"), as(100, "Alpha"), DbAsInfoCommand.TypeCmd.NEWINFO)).isSuccess());
		assertTrue(exec(new DbAsInfoCommand(session("misc"), as(200, "Beta"), DbAsInfoCommand.TypeCmd.NEWINFO)).isSuccess());
		// AS 200 already exists, so the second add is refused.
		assertFalse(exec(new DbAsInfoCommand(session("misc"), as(200, "Beta"), DbAsInfoCommand.TypeCmd.NEWINFO)).isSuccess());
		// UPDATE finds the entry by AS number 100 and gives it the new name.
		assertTrue(exec(new DbAsInfoCommand(session("misc"), as(100, "Gamma"), DbAsInfoCommand.TypeCmd.UPDATE)).isSuccess());
		assertEquals(List.of("Gamma", "Beta"), exec(new GetAsInfoCommand(session("misc"), sortedBy("asName"))).getAsInfos()
				.stream().map(AsInfo::getAsName).collect(Collectors.toList()));

		// REMOVE is sent with only the number; the name is null.
		assertTrue(exec(new DbAsInfoCommand(session("misc"), as(200, null), DbAsInfoCommand.TypeCmd.REMOVE)).isSuccess());
		assertEquals(1, exec(new GetAsInfoCommand(session("misc"), ALL)).getTotalLength());
	}

	/**
	 * Name of the entry with that number in the first page, or null when there is none.
	 */
	private String dscpName(int number) {
		return exec(new GetDscpInfoCommand(session("misc"), ALL)).getDscpInfos().stream()
				.filter(d -> d.getDscpNumber() == number).map(DscpInfo::getDscpName).findFirst().orElse(null);
	}

	@Test
	void dscpEntriesAreAddedUpdatedRemovedAndReset() {
		admin();
		assertTrue(exec(new DbDscpInfoCommand(session("misc"), dscp(63, "Custom"), DbDscpInfoCommand.TypeCmd.NEWINFO)).isSuccess());
		// The test expects DSCP 46 to exist already in a fresh database, so adding it is refused.
		assertFalse(exec(new DbDscpInfoCommand(session("misc"), dscp(46, "EF"), DbDscpInfoCommand.TypeCmd.NEWINFO)).isSuccess());
		assertTrue(exec(new DbDscpInfoCommand(session("misc"), dscp(63, "Voice"), DbDscpInfoCommand.TypeCmd.UPDATE)).isSuccess());
		assertEquals("Voice", dscpName(63));
		assertTrue(exec(new DbDscpInfoCommand(session("misc"), dscp(63, null), DbDscpInfoCommand.TypeCmd.REMOVE)).isSuccess());
		assertNull(dscpName(63));

		ArrayList<DscpInfo> defaults = new ArrayList<DscpInfo>(List.of(dscp(0, "BE"), dscp(10, "AF11")));
		// RESET leaves exactly the given list: two entries in total, whatever was there before.
		assertTrue(exec(new DbDscpInfoCommand(session("misc"), defaults, DbDscpInfoCommand.TypeCmd.RESET)).isSuccess());
		assertEquals(2, exec(new GetDscpInfoCommand(session("misc"), ALL)).getTotalLength());
	}

	@Test
	void protocolsAreAddedUpdatedAndRemoved() {
		admin();
		ProtocolInfo protocol = new ProtocolInfo();
		protocol.setProtocolNumber(6);
		protocol.setProtocolName("TCP");
		// Protocol 6 is the only entry, so get(0) below reads it back.
		assertTrue(exec(new DbProtocolInfoCommand(session("misc"), protocol, DbProtocolInfoCommand.TypeCmd.NEWINFO)).isSuccess());
		protocol.setProtocolName("Transmission Control");
		// The same object, renamed, is sent as UPDATE.
		assertTrue(exec(new DbProtocolInfoCommand(session("misc"), protocol, DbProtocolInfoCommand.TypeCmd.UPDATE)).isSuccess());
		assertEquals("Transmission Control",
				exec(new GetProtocolInfoCommand(session("misc"), ALL)).getProtocolInfos().get(0).getProtocolName());
		assertTrue(exec(new DbProtocolInfoCommand(session("misc"), protocol, DbProtocolInfoCommand.TypeCmd.REMOVE)).isSuccess());
		assertEquals(0, exec(new GetProtocolInfoCommand(session("misc"), ALL)).getTotalLength());
	}

	@Test
	void servicesKeepTheirPortsToThemselves() {
		admin();
		assertTrue(exec(new DbServiceInfoCommand(session("misc"), service(null, "http", 80, 8080), DbServiceInfoCommand.TypeCmd.NEWINFO)).isSuccess());
		// 8080 belongs to http, so proxy is refused with the port named in the message.
		DbServiceInfoResponse taken = exec(new DbServiceInfoCommand(session("misc"), service(null, "proxy", 8080), DbServiceInfoCommand.TypeCmd.NEWINFO));
		assertFalse(taken.isSuccess());
		assertEquals("Port: 8080 already exists in database.", taken.getErrorMsg());

		assertTrue(exec(new DbServiceInfoCommand(session("misc"), service(null, "https", 443), DbServiceInfoCommand.TypeCmd.NEWINFO)).isSuccess());
		List<ServiceInfo> services = exec(new GetServiceInfoCommand(session("misc"), ALL)).getServiceInfos();
		assertEquals(List.of("http", "https"), services.stream().map(ServiceInfo::getServiceName).collect(Collectors.toList()));
		// The list comes back as http then https, so get(0) is http; its id is what UPDATE and
		// REMOVE use.
		Long http = services.get(0).getId();
		// 443 belongs to https, so this update is refused; the next one uses the free port 81 and
		// is accepted.
		assertFalse(exec(new DbServiceInfoCommand(session("misc"), service(http, "http", 80, 443), DbServiceInfoCommand.TypeCmd.UPDATE)).isSuccess());
		assertTrue(exec(new DbServiceInfoCommand(session("misc"), service(http, "http", 80, 81), DbServiceInfoCommand.TypeCmd.UPDATE)).isSuccess());
		// Ports 80 and 81 come back as the text "80 - 81".
		assertEquals("80 - 81", exec(new GetServiceInfoCommand(session("misc"), ALL)).getServiceInfos().get(0).getServicePortsAsString());

		// REMOVE by id with an empty port list; only https remains.
		assertTrue(exec(new DbServiceInfoCommand(session("misc"), service(http, "http"), DbServiceInfoCommand.TypeCmd.REMOVE)).isSuccess());
		assertEquals(1, exec(new GetServiceInfoCommand(session("misc"), ALL)).getTotalLength());
	}
}
