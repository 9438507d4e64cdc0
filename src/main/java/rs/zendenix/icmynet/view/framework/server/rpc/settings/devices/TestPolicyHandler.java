/*
 * Finds which stored SNMP policies a device at a given IP actually answers. handle picks the
 * policies: all of them, or those with the command's name. It then calls answers for each, in
 * turn. answers builds a one-off SNMP4J stack, sends a single GET shaped by the policy's version
 * and credentials, and closes the stack again. The answering policies go back with their JPA
 * proxies replaced by plain objects. Any failure while trying a policy counts only as that policy
 * not answering.
 */
package rs.zendenix.icmynet.view.framework.server.rpc.settings.devices;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.snmp4j.CommunityTarget;
import org.snmp4j.MessageDispatcherImpl;
import org.snmp4j.PDU;
import org.snmp4j.ScopedPDU;
import org.snmp4j.Snmp;
import org.snmp4j.Target;
import org.snmp4j.UserTarget;
import org.snmp4j.mp.CounterSupport;
import org.snmp4j.mp.MPv1;
import org.snmp4j.mp.MPv2c;
import org.snmp4j.mp.MPv3;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.security.AuthMD5;
import org.snmp4j.security.AuthSHA;
import org.snmp4j.security.PrivAES128;
import org.snmp4j.security.PrivAES192;
import org.snmp4j.security.PrivAES256;
import org.snmp4j.security.PrivDES;
import org.snmp4j.security.SecurityModel;
import org.snmp4j.security.SecurityModels;
import org.snmp4j.security.SecurityProtocols;
import org.snmp4j.security.USM;
import org.snmp4j.security.UsmUser;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

import rs.zendenix.icmynet.manager.JpaUtils;
import rs.zendenix.icmynet.model.core.policy.SnmpPolicy;
import rs.zendenix.icmynet.model.core.policy.SnmpVersion;
import rs.zendenix.icmynet.model.core.policy.Snmpv3SecurityLevel;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.devices.TestPolicyCommand;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.devices.TestPolicyResponse;
import rs.zendenix.icmynet.view.framework.server.rpc.EmCommandHandler;

/**
 * Returns the SNMP policies the device at the command's IP answers: the named one ("Test") or,
 * with no name, every stored policy ("Detect"). A policy answers when a GET of sysObjectID.0 with
 * its version, port, timeout, retries and credentials gets an error-free response.
 */
public class TestPolicyHandler extends EmCommandHandler<TestPolicyCommand, TestPolicyResponse> {

	/** By Snmpv3AuthenticationProtocol and Snmpv3PrivacyProtocol order. */
	private static final OID[] AUTH = { AuthMD5.ID, AuthSHA.ID };
	/**
	 * Both tables are indexed by enum ordinal; for example, privacy-protocol ordinal 1 picks
	 * PrivAES128.ID. Adding or reordering enum constants must be mirrored here. An ordinal past
	 * the end throws ArrayIndexOutOfBoundsException, which answers catches as a failed try.
	 */
	private static final OID[] PRIV = { PrivDES.ID, PrivAES128.ID, PrivAES192.ID, PrivAES256.ID };

	private Logger logger = LogManager.getLogger(TestPolicyHandler.class);

	@Override
	public Class<TestPolicyCommand> getCommandClass() {
		return TestPolicyCommand.class;
	}

	@Override
	@SuppressWarnings("unchecked")
	public TestPolicyResponse handle(EntityManager em, TestPolicyCommand command) {
		// A null or empty name means detection over every policy via SnmpPolicy.findAll. Otherwise
		// findByName returns however many policies match the name, possibly none.
		List<SnmpPolicy> policies = command.getPolicy() == null || command.getPolicy().isEmpty()
				? em.createNamedQuery("SnmpPolicy.findAll", SnmpPolicy.class).getResultList()
				: em.createNamedQuery("SnmpPolicy.findByName", SnmpPolicy.class).setParameter("name", command.getPolicy())
						.getResultList();
		List<SnmpPolicy> answering = new ArrayList<SnmpPolicy>();
		// The tries run one after another, and each blocks until a reply arrives or its timeout
		// and retries run out, so detection against a silent host takes longer the more policies
		// are stored.
		for (SnmpPolicy policy : policies) {
			if (answers(policy, command.getIP())) {
				answering.add(policy);
			}
		}
		TestPolicyResponse response = new TestPolicyResponse();
		// Proxies are swapped for plain objects before the list is sent to the client.
		response.setPolicies((List<SnmpPolicy>) JpaUtils.removeProxiesFor(answering));
		// Success is true even when no policy answered; an empty list is how "none answered"
		// reaches the client.
		response.setSuccess(true);
		return response;
	}

	/**
	 * A fresh USM, dispatcher and UDP transport are built per call, so a v3 user added for one
	 * policy is never seen by another try. The finally block closes the session whether the try
	 * succeeds or fails.
	 */
	private boolean answers(SnmpPolicy policy, String ip) {
		// The maxCompatibility set is used so the protocols listed in AUTH and PRIV are available
		// to the USM.
		SecurityProtocols protocols = new SecurityProtocols(SecurityProtocols.SecurityProtocolSet.maxCompatibility);
		USM usm = new USM(protocols, new OctetString(MPv3.createLocalEngineID()), 0);
		MessageDispatcherImpl dispatcher = new MessageDispatcherImpl();
		dispatcher.addMessageProcessingModel(new MPv1());
		dispatcher.addMessageProcessingModel(new MPv2c());
		// MPv3 gets the USM's own engine id, protocols and the USM as its only security model, so
		// it uses the user added below.
		dispatcher.addMessageProcessingModel(new MPv3(usm.getLocalEngineID().getValue(), null, protocols,
				SecurityModels.getCollection(new SecurityModel[] { usm }), CounterSupport.getInstance()));
		Snmp snmp = null;
		try {
			snmp = new Snmp(dispatcher, new DefaultUdpTransportMapping());
			// listen must run before send, or the transport would not receive the reply.
			snmp.listen();
			UdpAddress address = new UdpAddress(InetAddress.getByName(ip), policy.getPort());
			Target<UdpAddress> target;
			PDU pdu;
			if (policy.getSnmpVersion() == SnmpVersion.SNMPv3) {
				OctetString user = new OctetString(policy.getSnmpv3Username());
				Snmpv3SecurityLevel level = policy.getSnmpv3SecurityLevel();
				// The mapping is NO_AUTH_NO_PRIV to neither, AUTH_NO_PRIV to authentication only,
				// and AUTH_PRIV to both.
				boolean auth = level != Snmpv3SecurityLevel.NO_AUTH_NO_PRIV;
				boolean priv = level == Snmpv3SecurityLevel.AUTH_PRIV;
				// Parts the level leaves out are passed as null protocol and null passphrase, so
				// the policy's unused fields are never read.
				usm.addUser(new UsmUser(user, auth ? AUTH[policy.getSnmpv3AuthenticationProtocol().ordinal()] : null,
						auth ? new OctetString(policy.getSnmpv3AuthPassword()) : null,
						priv ? PRIV[policy.getSnmpv3PrivacyProtocol().ordinal()] : null,
						priv ? new OctetString(policy.getSnmpv3PrivPassword()) : null));
				UserTarget<UdpAddress> userTarget = new UserTarget<UdpAddress>();
				userTarget.setAddress(address);
				userTarget.setSecurityName(user);
				// NO_AUTH_NO_PRIV, AUTH_NO_PRIV and AUTH_PRIV are the USM levels 1, 2 and 3.
				userTarget.setSecurityLevel(level.ordinal() + 1);
				userTarget.setVersion(SnmpConstants.version3);
				target = userTarget;
				// SNMPv3 requests need a ScopedPDU; v1 and v2c use a plain PDU.
				pdu = new ScopedPDU();
			} else {
				CommunityTarget<UdpAddress> communityTarget = new CommunityTarget<UdpAddress>(address,
						new OctetString(policy.getCommunity()));
				// In this branch any version other than SNMPv1 is sent as v2c.
				communityTarget.setVersion(policy.getSnmpVersion() == SnmpVersion.SNMPv1 ? SnmpConstants.version1
						: SnmpConstants.version2c);
				target = communityTarget;
				pdu = new PDU();
			}
			// SNMP4J reads the timeout in milliseconds.
			target.setTimeout(policy.getTimeout());
			target.setRetries(policy.getRetries());
			pdu.setType(PDU.GET);
			// A binding built from the OID alone carries a null value for the agent to fill in.
			pdu.add(new VariableBinding(SnmpConstants.sysObjectID));
			// A synchronous send; getResponse is null when every retry timed out.
			PDU reply = snmp.send(pdu, target).getResponse();
			// An agent that ignores a wrong community gives null and so false; a reply with an
			// error status, such as noSuchName, also gives false.
			return reply != null && reply.getType() == PDU.RESPONSE && reply.getErrorStatus() == PDU.noError;
		} catch (Exception e) {
			// Bad addresses, credential mismatches and transport errors all end here as "does not
			// answer".
			logger.warn("SNMP policy " + policy.getName() + " could not be tried on " + ip, e);
			return false;
		} finally {
			if (snmp != null) {
				try {
					// A close failure is only logged, so it never changes the result already
					// returned.
					snmp.close();
				} catch (Exception e) {
					logger.warn("Error closing SNMP session", e);
				}
			}
		}
	}
}
