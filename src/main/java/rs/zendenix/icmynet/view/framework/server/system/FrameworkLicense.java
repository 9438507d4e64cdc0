/*
 * Caches the server's license state: it loads the key files from the license folder through
 * LicenseManager on first use, then again when more than ten minutes have passed or a caller
 * forces it, and keeps the raw options, the enabled modules and a LicenseProperties summary in
 * memory. A single shared instance holds this state, and each getter takes the same lock,
 * refreshes the cache when needed, then answers from it. A newly uploaded key file is checked and
 * promoted to the active one, after which registered observers are notified. Hardware signatures
 * use the method chosen by an option stored in the key.
 */
package rs.zendenix.icmynet.view.framework.server.system;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import rs.zendenix.icmynet.license.LicenseException;
import rs.zendenix.icmynet.license.LicenseManager;
import rs.zendenix.icmynet.manager.SystemUtils;
import rs.zendenix.icmynet.view.framework.server.LicenseUpdateObserver;
import rs.zendenix.icmynet.view.framework.shared.license.LicenseModules;
import rs.zendenix.icmynet.view.framework.shared.license.LicenseOptions;
import rs.zendenix.icmynet.view.framework.shared.license.LicenseProperties;

public class FrameworkLicense {
	private static FrameworkLicense instance;
	/**
	 * APP_NAME and APP_VER are passed unchanged to each checkLicense call in readKey.
	 */
	private static final String APP_NAME = "20224357191496062568550726246097944447884316967599886802580909423543384295682071589631390802504951527083230197396077630671043254398806209171474319869735222437439688130520544390614495193822755092279555343232155906116964630922756560387921824833806533456951190171537775317915663113870899460228563477095401388472";
	private static final String APP_VER = "-81298009214600075445110552706232845246886545599850125381527863385613965639867928416560110089874424068425996196102109584170166322711926929801718552723521306963872771774815689626215135337171960795508176459664711088738619756439979997903948218698615895959108423107422198082309401401412558827296672061072773451601";
	/**
	 * File names inside the license folder: license.key is an uploaded key waiting to be checked,
	 * and active.key is the key in use. readKey renames the first onto the second once it passes.
	 */
	private static final String NEW_KEY = "license.key";
	private static final String ACTIVE_KEY = "active.key";
	/**
	 * Key option whose integer value selects the hardware signature method. 7 applies before any
	 * read and whenever the option does not parse.
	 */
	private static final String HID_KEY = "HID_OPT";
	private static final int DEFAULT_HW_OPT = 7;
	
    /**
     * Ten minutes in milliseconds (600000). shouldReadKey triggers a reload once more than this
     * has passed since the last successful read.
     */
    private static final long REFRESH_PERIOD = 10 * 60 * 1000;
    /**
     * Matches a whole option key such as MODULE_Reports and captures Reports. \w also accepts
     * underscores, so MODULE_A_B captures A_B.
     */
    private static final Pattern MODULE_PATT = Pattern.compile("MODULE_(\\w+)");

    private static Logger logger = LogManager.getLogger(FrameworkLicense.class);
    
    /**
     * Held by every cached getter around both the refresh and the read. It is reentrant, so
     * observers notified inside readKey can call those getters again on the same thread.
     */
    private Lock lock;
    // time of the last key read, in milliseconds
    private long currentKeyTime = 0;
    private String licensefolder;
    /**
     * Raw option map from the last read. It is null until a read first reaches getAllOptions, and
     * it is cleared at the start of every read.
     */
    private HashMap<String, String> options;
    private LicenseProperties properties;
    private LicenseModules modules;
    private Integer hwOption = DEFAULT_HW_OPT;
    

    /**
     * Observers called after a new key has been promoted; getLicenseUpdateObservers returns this
     * same list.
     */
    private List<LicenseUpdateObserver> updateObservers;
    
    private FrameworkLicense() {
    	lock = new ReentrantLock();
    	// Resolved once at construction; both key file paths are built from it on every read.
    	licensefolder = SystemUtils.getElreRioLicenseFolderPath();
    	updateObservers = new ArrayList<LicenseUpdateObserver>();
    }
    
    public static FrameworkLicense get() {
    	if (instance == null) {
    		instance =  new FrameworkLicense();
    	}
    	return instance;
    }
    
    public void registerLicenseUpdateObserver(LicenseUpdateObserver observer) {
    	updateObservers.add(observer);
    }
    
    public List<LicenseUpdateObserver> getLicenseUpdateObservers() {
    	return updateObservers;
    }
    
    /**
     * Fetches hardware signature for current server.
     * @return <code>String</code> the hardware signature
     */
    public String getHardwareSignature() throws LicenseException {
    	// Uses the method taken from the key's HID_OPT option at the last read, or 7 before any
    	// read. It does not trigger a refresh itself.
    	return getHardwareSignature(hwOption);
    }
    
    /**
     * Fetches hardware signature for current server based on <code>option</code> selection. 
     * @param option <code>Integer</code> method of hardware signature calculation
     * @return <code>String</code> the hardware signature
     */
    public String getHardwareSignature(Integer option) throws LicenseException {
    	LicenseManager manager = new LicenseManager();
    	return manager.getHardwareSignature(option);
    }

    /**
     * Returns option for the given key.
     */
    public String getOption(String name) throws LicenseException {
    	return getOption(name, false);
    }
    
    /**
     * Forces key check. Returns option for the given key.
     */
    public String getOption(String name, boolean forceKeyCheck) throws LicenseException {
        lock.lock();
        try {
            // Refreshes when forced or when the cache is older than the refresh period. A
            // LicenseException from readKey reaches the caller here, whereas the other getters
            // wrap it in their result.
            if (forceKeyCheck || shouldReadKey()) {
                readKey();
            }
            
            // Covers the state in which no read has filled the map yet.
            if (options == null) {
                return null;
            }
            return options.get(name);
        } finally {
            lock.unlock();
        }
    }
    
    public LicenseProperties getLicenseProperties() {
    	return getLicenseProperties(false);
    }
    
    public LicenseProperties getLicenseProperties(boolean forceKeyCheck) {
        lock.lock();
        try {
            if (forceKeyCheck || shouldReadKey()) {
                readKey();
            }
            // Returns the cached instance itself, so all callers share one object until the next
            // read replaces it.
            return properties;
        } catch(LicenseException e) {
        	// A failed read is reported as a LicenseProperties built from the exception message
        	// instead of being thrown.
        	return new LicenseProperties(e.getMessage());
        } finally {
            lock.unlock();
        }
    }

    /**
     * Collects the varargs into a set, which drops duplicate keys, and reads without forcing a
     * refresh.
     */
    public LicenseOptions getLicenseOptions(String ...keys) {
    	HashSet<String> keyset = new HashSet<String>();
    	for (String key : keys) {
    		keyset.add(key);
    	}
    	return getLicenseOptions(keyset);
    }
    
    public LicenseOptions getLicenseOptions(boolean forceKeyCheck, String ...keys) {
    	HashSet<String> keyset = new HashSet<String>();
    	for (String key : keys) {
    		keyset.add(key);
    	}
    	return getLicenseOptions(keyset, forceKeyCheck);
    }
    
    public LicenseOptions getLicenseOptions(HashSet<String> keys) {
    	return getLicenseOptions(keys, false);
    }
    
    /**
     * Return values for given keys.
     */
    public LicenseOptions getLicenseOptions(HashSet<String> keys, boolean forceKeyCheck) {
        lock.lock();
        try {
            if (forceKeyCheck || shouldReadKey()) {
                readKey();
            }
            LicenseOptions opt = new LicenseOptions();
            // Only keys present in the map are copied; absent keys are left out rather than added
            // with null. Example: keys {A, B} with only A in the license yield options holding A
            // alone.
            for (String key : keys) {
                String value = options.get(key);
                if (value != null) {
                    opt.addOption(key, value);
                }
            }
            return opt;
        } catch(LicenseException e) {
        	return new LicenseOptions(e.getMessage());
        } finally {
            lock.unlock();
        }
    }

    public LicenseModules getLicenseModules() {
    	return getLicenseModules(false);
    }

    public LicenseModules getLicenseModules(boolean forceKeyCheck) {
        lock.lock();
        try {
            if (forceKeyCheck || shouldReadKey()) {
                readKey();
            }
            
            // Rebuilt by each successful read from the MODULE_ options.
            return modules;
        } catch(LicenseException e) {
        	return new LicenseModules(e.getMessage());
        } finally {
            lock.unlock();
        }
    }
    
    /**
     * If license.key exists, it is loaded and checked. On success it replaces active.key and
     * observers are notified; on failure it is deleted, active.key is loaded again and the
     * properties carry an error. Otherwise active.key is checked directly. A LicenseException from
     * that direct check, or from reloading active.key, leaves before currentKeyTime is set, so the
     * next call tries again.
     */
    private void readKey() throws LicenseException {
        boolean updating = false;
        // Options are cleared and properties and the hardware option reset first, so a failing
        // read leaves none of these stale.
        if (options != null) {
            options.clear();
        }
        properties = null;
        hwOption = DEFAULT_HW_OPT;
        LicenseManager manager = new LicenseManager();
        File newKey = new File(licensefolder + File.separator + NEW_KEY);
        File activeKey = new File(licensefolder + File.separator + ACTIVE_KEY);
        
        boolean errorInNewKey = false;
        
        Long buildTimestamp = ApplicationVersion.get().getBuildTimestamp();
        
        if (newKey.exists()) {
            try {
                logger.info("Updating active license key");
                
                // check new key, set new key as active (overwrite existing, delete new)
                manager.updateLicense(licensefolder + File.separator + NEW_KEY);
                manager.checkLicense(licensefolder + File.separator + NEW_KEY,
                        APP_NAME, APP_VER, null, 30, 30, buildTimestamp);
                
                // File.renameTo depends on the platform when the target already exists, so the old
                // active key is removed first.
                if (activeKey.exists()) {
                    activeKey.delete();
                }
                newKey.renameTo(activeKey);
                // Set only after the rename, so observers fire only for a promoted key.
                updating = true;
               
            } catch (LicenseException e) {
                logger.warn("New license key is invalid: " + e.getMessage() + ", reverting to previous license state");
                // The rejected upload is removed so it is not tried again on the next refresh. The
                // manager is reloaded from the previous active key, and reading continues with its
                // options.
                newKey.delete();
                manager.updateLicense(licensefolder + File.separator + ACTIVE_KEY);
                errorInNewKey = true;
            }
        } else {
            logger.debug("Reading license key");
            
            manager.checkLicense(licensefolder + File.separator + ACTIVE_KEY, 
                    APP_NAME, APP_VER, null, 30, 30, buildTimestamp);
        }
        
        options = manager.getAllOptions();
        modules = new LicenseModules();
        // Example: MODULE_REPORTS=Enable adds "reports". The value is compared without regard to
        // case, and any other value or a key that does not match is skipped.
        for (String optionKey : options.keySet()) {
        	Matcher m = MODULE_PATT.matcher(optionKey);
        	if (m.matches() && "ENABLE".equalsIgnoreCase(options.get(optionKey))) {
        		modules.addModule(m.group(1).toLowerCase());
        	}
        }
        
        properties = new LicenseProperties(manager.getLicenseType(), manager.getCustomerName(), manager.getAppName(), manager.getAppVersion(),
                manager.getExpirationDate(), manager.getInvalidatedDate(), manager.getInvalidationReason().ordinal(), manager.getSupportByDate());
        
        // Each condition is checked on its own, so more than one remaining-days figure can be set
        // on the same properties.
        if (manager.isInExpirationGrace()) {
            properties.setExpirationGraceRemaining(manager.expirationGraceRemaining());
            logger.warn(properties.getExpirationGraceRemaining() + " days of grace period remaining");
        }
        if (manager.isInInvalidationGrace()) {
            properties.setInvalidationGraceRemaining(manager.invalidationGraceRemaining());
            logger.warn(properties.getInvalidationGraceRemaining() + " days of invalidation grace period remaining. License invalidated because of " + properties.getInvalidatedReason().name());
        }
        if (manager.isExpiring()) {
            properties.setExpirationDaysRemaining(manager.daysRemaining());
            logger.warn("License expires in " + properties.getExpirationDaysRemaining() + " days");
        }
        
        
        // Stamped only after the key has been read through, so a failed read is retried on the
        // next call.
        currentKeyTime = System.currentTimeMillis();
        
        try {
        	// new Integer parses the text; null or non-numeric text throws NumberFormatException
        	// and falls back to 7. Example: HID_OPT=3 makes getHardwareSignature() use method 3.
        	hwOption = new Integer(manager.getOptionValue(HID_KEY));
        } catch(NumberFormatException e) {
        	hwOption = DEFAULT_HW_OPT;
        }
        
        // Observers run with the lock still held and after the new state is in place.
        if (updating) {
        	for (LicenseUpdateObserver observer : updateObservers) {
        		observer.onLicenseUpdate();
        	}
        }
        
        if (errorInNewKey) {
            // Set last, so the error sits on the properties built from the reverted active key.
            properties.setError("Uploaded license key is invalid, reverting to old license state");
        }
    }

    private boolean shouldReadKey() {
        long currentTime = System.currentTimeMillis();
        // currentKeyTime starts at 0, so the first call always reads. After that, a read at
        // 12:00:00.000 serves cached data through 12:10:00.000 and reloads from 12:10:00.001,
        // because the test is strictly greater than 600000 ms.
        if (currentTime - currentKeyTime > REFRESH_PERIOD) {
            return true;
        }
        return false;
    }
	
}
