// Stand-in for the flow module's aggregation interval setting (that module is not part of this
// project): the system property netflow/AGGREGATION_INTERVAL, else its default.
package rs.zendenix.icmynet.model.netflow.configuration;

import javax.persistence.EntityManager;

import rs.zendenix.icmynet.manager.EntityManagerProvider;
import rs.zendenix.icmynet.manager.common.SystemPropertiesManager;
import rs.zendenix.icmynet.manager.common.SystemPropertiesManagerImpl;

public class AggregationIntervalConfigurationProvider {
	private static final AggregationIntervalConfigurationProvider INSTANCE = new AggregationIntervalConfigurationProvider();

	public static AggregationIntervalConfigurationProvider getInstance() {
		return INSTANCE;
	}

	/** In minutes. */
	public int getAggregationInterval() {
		FlowConfigurationDefaults setting = FlowConfigurationDefaults.AGGREGATION_INTERVAL;
		EntityManager em = EntityManagerProvider.empInstance.getEmf().createEntityManager();
		try {
			SystemPropertiesManager properties = new SystemPropertiesManagerImpl();
			properties.setEm(em);
			Integer value = properties.getIntegerProperty("netflow", setting.getName());
			return value != null ? value : (Integer) setting.getDefaultValue();
		} finally {
			em.close();
		}
	}
}
