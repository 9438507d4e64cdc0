/*
 * Holds build and schema version details in one lazily created Properties map. Loading reads
 * framework.properties from the classpath, derives a millisecond build timestamp from its build
 * time text, then queries the highest applied database patch, and each step logs its own failure
 * so the next step can still run. The getters read from the resulting map, and subclasses can
 * supply another stream or override values through the protected members.
 */
package rs.zendenix.icmynet.view.framework.server.system;

import java.io.InputStream;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Properties;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import rs.zendenix.icmynet.manager.EntityManagerProvider;

public class ApplicationVersion {
    private static final String BUILD_TIME = "buildTime";
    private static final String APP_VERSION = "appVersion";
    private static final String BUILD_NUMBER = "buildNumber";
    protected static final String DB_SCHEMA_VERSION = "dbdbVersion";
    protected static final String CODE_SCHEMA_VERSION = "codedbVersion";
    private static final String FRAMEWORK_PROPERTIES_FILENAME = "framework.properties";
    private static final DateTimeFormatter FORMATTER = DateTimeFormatter.ofPattern("dd-MMM-yyyy HH:mm z");
    private static final String BUILD_TIMESTAMP = "buildTimestamp";

    private static final Logger log = LogManager.getLogger(ApplicationVersion.class);

    protected static ApplicationVersion instance;
    protected Properties prop;

    /**
     * The first call builds the instance, including the file read and the database query; later
     * calls return that same instance.
     */
    public static ApplicationVersion get() {
        if (instance == null) {
            instance = new ApplicationVersion();
        }
        return instance;
    }

    protected ApplicationVersion() {
        InputStream frameworkPropertiesInputStream = ApplicationVersion.class.getClassLoader()
                .getResourceAsStream(FRAMEWORK_PROPERTIES_FILENAME);
        loadProperties(frameworkPropertiesInputStream);
    }

    /**
     * The order matters: loadFileProperties creates prop, which the other two steps write into,
     * and loadBuildTimestamp reads the build time loaded from the file. Entity manager creation
     * sits outside the try, so a failure there leaves this method.
     */
    protected void loadProperties(InputStream frameworkPropertiesInputStream) {
        loadFileProperties(frameworkPropertiesInputStream);

        loadBuildTimestamp();

        EntityManagerFactory emFactory = EntityManagerProvider.empInstance.getEmf();
        EntityManager em = emFactory.createEntityManager();

        try {

            loadDbProperties(em);

        } catch (Exception e) {
            log.error("Error while checking database version!", e);
        } finally {
            em.close();
        }
    }

    private void loadDbProperties(EntityManager em) {
        String dbDbVersion = "000";
        try {
            // to_char with FM000 gives the highest patch number as three zero-padded digits; for
            // example, patch 7 becomes 007.
            dbDbVersion = (String) em.createNativeQuery(
                    "select to_char(max(patch_number), 'FM000') from framework.db_version", String.class)
                    .getSingleResult();
        } finally {
            // The default "000" is stored when the query fails or finds no patch. A failure still
            // propagates to loadProperties, which logs it.
            prop.put(DB_SCHEMA_VERSION, dbDbVersion == null ? "000" : dbDbVersion);
        }
    }

    private void loadFileProperties(InputStream frameworkPropertiesInputStream) {
        prop = new Properties();
        try {
            // A missing resource is logged like a read error, leaving prop empty but still usable
            // by the later steps.
            if(frameworkPropertiesInputStream == null) {
                throw new IllegalArgumentException("frameworkPropertiesInputStream was null!");
            }
            prop.load(frameworkPropertiesInputStream);
        } catch (Exception e) {
            log.error("Error while checking loading Framework properties from " + FRAMEWORK_PROPERTIES_FILENAME + "!",
                    e);
        }
    }

    private void loadBuildTimestamp() {
        String buildTimestamp = "0";
        try {
            String buildTime = getBuildTime();
            // The text must match the pattern of day, month name, year, hour:minute and zone; a
            // missing property or any other text falls to the catch and leaves 0.
            long timestamp = ZonedDateTime.parse(buildTime, FORMATTER).toInstant().toEpochMilli();
            buildTimestamp = String.valueOf(timestamp);
        } catch (Exception e) {
            log.info("Error parsing build time. Zero value will be returned.");
        } finally {
            prop.put(BUILD_TIMESTAMP, buildTimestamp);

        }
    }

    private String getProperty(String property) {
        return prop.getProperty(property);
    }

    protected void setProperty(String propertyName, String propertyValue) {
        prop.setProperty(propertyName, propertyValue);
    }

    public String getCodeSchemaVersion() {
        return getProperty(CODE_SCHEMA_VERSION);
    }

    public String getDbSchemaVersion() {
        return getProperty(DB_SCHEMA_VERSION);
    }

    public String getBuildNumber() {
        // Joins three values; for example, buildNumber 12, code version 005 and db version 004
        // give 12.005:004. A missing property shows up as the text null.
        return getProperty(BUILD_NUMBER) + "." + getProperty(CODE_SCHEMA_VERSION) + ":" + getProperty(DB_SCHEMA_VERSION);
    }

    public String getAppVersion() {
        return getProperty(APP_VERSION);
    }

    public String getBuildTime() {
        return getProperty(BUILD_TIME);
    }
    
    public Long getBuildTimestamp() {
        // loadBuildTimestamp stores either a digit string or 0, so this parses unless a subclass
        // overwrites the value.
        return Long.valueOf(getProperty(BUILD_TIMESTAMP));
    }
}
