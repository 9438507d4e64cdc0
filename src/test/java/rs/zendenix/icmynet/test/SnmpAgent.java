/*
 * A minimal SNMP responder for tests. It listens on loopback, on a port the OS picks, and answers
 * only requests whose security name is "public" (for v1 and v2c that is the community). Each
 * answer echoes the request with the first binding set to a fixed OID. close releases the port.
 */
package rs.zendenix.icmynet.test;

import java.io.IOException;

import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.MessageException;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.mp.StatusInformation;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/**
 * An SNMP agent on 127.0.0.1 (a free UDP port) for tests: it answers a GET with the community
 * "public" only, as an agent that knows no other.
 */
public final class SnmpAgent implements CommandResponder, AutoCloseable {

	private final Snmp snmp;
	private final int port;

	public SnmpAgent() throws IOException {
		// Port 0 lets the OS pick a free port. The real port is read back after listen, from the
		// transport's listen address.
		DefaultUdpTransportMapping transport = new DefaultUdpTransportMapping(new UdpAddress("127.0.0.1/0"));
		snmp = new Snmp(transport);
		snmp.addCommandResponder(this);
		snmp.listen();
		port = transport.getListenAddress().getPort();
	}

	public int getPort() {
		return port;
	}

	@Override
	public <A extends Address> void processPdu(CommandResponderEvent<A> event) {
		// Any other community is dropped with no reply, so the client times out, as a real agent
		// would for an unknown community.
		if (!"public".equals(new String(event.getSecurityName()))) {
			return;
		}
		// The request is cloned so the reply keeps its request id and bindings.
		PDU reply = (PDU) event.getPDU().clone();
		reply.setType(PDU.RESPONSE);
		// Only the first binding gets a value.
		reply.get(0).setVariable(new OID("1.3.6.1.4.1.1"));
		try {
			event.getMessageDispatcher().returnResponsePdu(event.getMessageProcessingModel(), event.getSecurityModel(),
					event.getSecurityName(), event.getSecurityLevel(), reply, event.getMaxSizeResponsePDU(),
					event.getStateReference(), new StatusInformation());
		} catch (MessageException e) {
			throw new IllegalStateException(e);
		}
		// The event is marked processed so no other responder handles it again.
		event.setProcessed(true);
	}

	@Override
	public void close() throws IOException {
		snmp.close();
	}
}
