/*
 * ProtocolInfo gives an IP protocol number a display name and description. It is keyed by the
 * number itself rather than by a generated id, so callers must set protocolNumber before
 * persisting.
 */
package rs.zendenix.icmynet.model.mapping;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Display name of an IP protocol number.
 */
@Entity
@Table(name = "protocol_info", schema = "framework")
public class ProtocolInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Assigned by the caller, not generated: the protocol number is the key, for example 6 for
	 * TCP.
	 */
	@Id
	@Column(name = "protocol_number")
	private Integer protocolNumber;

	@Column(name = "protocol_name")
	private String protocolName;

	@Column(name = "protocol_description")
	private String protocolDescription;

	public Integer getProtocolNumber() {
		return protocolNumber;
	}

	public void setProtocolNumber(Integer protocolNumber) {
		this.protocolNumber = protocolNumber;
	}

	public String getProtocolName() {
		return protocolName;
	}

	public void setProtocolName(String protocolName) {
		this.protocolName = protocolName;
	}

	public String getProtocolDescription() {
		return protocolDescription;
	}

	public void setProtocolDescription(String protocolDescription) {
		this.protocolDescription = protocolDescription;
	}
}
