package rs.zendenix.icmynet.model.mapping;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * One port of a service. Ports are equal and ordered by number; a port belongs to one service
 * only.
 */
@Embeddable
public class ServicePort implements Serializable, Comparable<ServicePort> {

	private static final long serialVersionUID = 1L;

	@Column(name = "port")
	private Integer port;

	public Integer getPort() {
		return port;
	}

	public void setPort(Integer port) {
		this.port = port;
	}

	@Override
	public int compareTo(ServicePort other) {
		return port.compareTo(other.port);
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof ServicePort && port != null && port.equals(((ServicePort) obj).port);
	}

	@Override
	public int hashCode() {
		return port == null ? 0 : port.hashCode();
	}
}
