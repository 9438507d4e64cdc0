/*
 * Lazily created singleton that gathers DscpInfo entries in one static list, which the first
 * addDscpInfo creates and clearCache drops.
 */
package rs.zendenix.icmynet.view.framework.server.rpc.settings;

import java.util.ArrayList;
import java.util.List;

import rs.zendenix.icmynet.model.mapping.DscpInfo;

public class DscpInfoCache {

    private static DscpInfoCache instance;
    
    private static List<DscpInfo> cache;
    
    private DscpInfoCache(){ }

    public static DscpInfoCache instance(){
        if(instance==null) instance = new DscpInfoCache();
        return instance;
    }

    public void clearCache(){
        if(cache!=null){
            cache.clear();
            cache = null;
        }
    }

    public void addDscpInfo( DscpInfo dscpInfo ){
        if(cache==null){
            cache = new ArrayList<DscpInfo>();
        }
        cache.add(dscpInfo);
    }

    /**
     * Returns the live list itself, or null before any add and after a clear.
     */
    public List<DscpInfo> getCache(){
        return cache;
    }
}
