/*
 * ServiceInfo names a service and stores its ports as element rows in service_port, loaded with
 * the service and sorted by port. getServicePortsAsString walks that sorted list and folds runs of
 * consecutive port numbers into ranges for display.
 */
package rs.zendenix.icmynet.model.mapping;

import java.io.Serializable;
import java.util.ArrayList;

import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OrderBy;
import javax.persistence.Table;

/**
 * Display name of a service and its ports (kept in port order). The port list is an ArrayList,
 * as the settings port filter and comparator expect.
 */
@Entity
@Table(name = "service_info", schema = "framework")
public class ServiceInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id_service")
	private Long id;

	@Column(name = "service_name")
	private String serviceName;

	@Column(name = "service_description")
	private String serviceDescription;

	/**
	 * Ordering is applied by the query that loads the rows; ports added in memory stay in
	 * insertion order until the service is loaded again.
	 */
	@ElementCollection(fetch = FetchType.EAGER)
	@CollectionTable(name = "service_port", schema = "framework", joinColumns = @JoinColumn(name = "id_service"))
	@OrderBy("port")
	private ArrayList<ServicePort> servicePorts = new ArrayList<ServicePort>();

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public String getServiceDescription() {
		return serviceDescription;
	}

	public void setServiceDescription(String serviceDescription) {
		this.serviceDescription = serviceDescription;
	}

	public ArrayList<ServicePort> getServicePorts() {
		return servicePorts;
	}

	/**
	 * Replaces the list outright. Runs are found only between neighbouring entries, so an unsorted
	 * list gives fewer or no ranges.
	 */
	public void setServicePorts(ArrayList<ServicePort> servicePorts) {
		this.servicePorts = servicePorts;
	}

	/**
	 * The ports as the editor reads them back, runs of consecutive ports as ranges: "80, 443,
	 * 8000 - 8002".
	 */
	public String getServicePortsAsString() {
		StringBuilder text = new StringBuilder();
		int i = 0;
		// An empty port list skips the loop and returns "".
		while (i < servicePorts.size()) {
			int j = i;
			// Moves j forward while the next port is exactly one higher, so j ends on the last
			// port of the run. Duplicates such as 80, 80 end a run and print as "80, 80".
			while (j + 1 < servicePorts.size()
					&& servicePorts.get(j + 1).getPort().intValue() == servicePorts.get(j).getPort().intValue() + 1) {
				j++;
			}
			// Adds the separator only before the second and later items.
			text.append(text.length() > 0 ? ", " : "").append(servicePorts.get(i).getPort());
			// A run of one port prints alone; for example, ports 22, 8000, 8001 give "22, 8000 -
			// 8001".
			if (j > i) {
				text.append(" - ").append(servicePorts.get(j).getPort());
			}
			// Resumes after the end of the run, so no port is printed twice.
			i = j + 1;
		}
		return text.toString();
	}
}
