// Stand-in for the flow module's raw data store setting (that module is not part of this project):
// the system property netflow/RAWDATA_TYPE, else its default.
package rs.zendenix.icmynet.model.netflow.configuration;

import javax.persistence.EntityManager;

import rs.zendenix.icmynet.manager.EntityManagerProvider;
import rs.zendenix.icmynet.manager.common.SystemPropertiesManager;
import rs.zendenix.icmynet.manager.common.SystemPropertiesManagerImpl;

public class RawdataTypeConfigurationProvider {
	private static final RawdataTypeConfigurationProvider INSTANCE = new RawdataTypeConfigurationProvider();

	public static RawdataTypeConfigurationProvider getInstance() {
		return INSTANCE;
	}

	/** "postgres" or "elasticsearch". */
	public String getRawdataType() {
		FlowConfigurationDefaults setting = FlowConfigurationDefaults.RAWDATA_TYPE;
		EntityManager em = EntityManagerProvider.empInstance.getEmf().createEntityManager();
		try {
			SystemPropertiesManager properties = new SystemPropertiesManagerImpl();
			properties.setEm(em);
			String value = properties.getTextProperty("netflow", setting.getName());
			return value != null ? value : (String) setting.getDefaultValue();
		} finally {
			em.close();
		}
	}
}
