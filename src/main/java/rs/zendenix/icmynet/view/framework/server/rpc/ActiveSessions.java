/*
 * Keeps logged-in users' credentials in a process-wide map keyed by session token. Every method
 * that touches the map is synchronized on the singleton. getUsername and getUser take the
 * credentials through get, then load the matching User with a fresh EntityManager that is closed
 * before returning. removeOldSessions prunes entries older than fourteen days.
 */
package rs.zendenix.icmynet.view.framework.server.rpc;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

import javax.persistence.EntityManager;

import rs.zendenix.icmynet.manager.EntityManagerProvider;
import rs.zendenix.icmynet.manager.login.LoginManagerImpl;
import rs.zendenix.icmynet.model.login.User;
import rs.zendenix.icmynet.view.framework.client.service.aa.UserCredentials;

/**
 * this class holds active session of user
 * in memory for fast access credentials.
 */
public class ActiveSessions {

    private static ActiveSessions instance;
    /**
     * A plain HashMap, so all access must go through the synchronized methods.
     */
    private HashMap<String, UserCredentials> sessions = new HashMap<String, UserCredentials>();

    private ActiveSessions() {
        //private constructor to prevent external initialization
    }

    public static synchronized ActiveSessions instance() {
        if (instance == null) {
            instance = new ActiveSessions();
        }
        return instance;
    }

    public synchronized UserCredentials get(String token) {
        return sessions.get(token);
    }
    
    /**
     * Returns null both for an unknown token and for credentials whose user ID no longer matches a
     * stored user.
     */
    public String getUsername(String token) {
    	UserCredentials credentials = get(token);
    	if (credentials == null) {
    		return null;
    	} else {
    		 EntityManager em = EntityManagerProvider.empInstance.getEmf().createEntityManager();
    		 try {
    			 LoginManagerImpl loginManager = new LoginManagerImpl();
	    		 	loginManager.setEm(em);
	    		 User user = loginManager.findUserForId(credentials.getIdUser());
	    		 if (user != null) {
	    			 return user.getUsername();
	    		 } else {
	    			 return null;
	    		 }
    		 } finally {
    			 em.close();
    		 }
    	}
    }

    /**
     * @param token
     * @return user or null
     */
    public User getUser(String token) {
    	UserCredentials credentials = get(token);
    	if (credentials == null) {
    		return null;
    	} else {
    		EntityManager em = EntityManagerProvider.empInstance.getEmf().createEntityManager();
    		try {
    			LoginManagerImpl loginManager = new LoginManagerImpl();
    			loginManager.setEm(em);
    			return loginManager.findUserForId(credentials.getIdUser());
    		} finally {
    			em.close();
    		}
    	}
    }

    public synchronized void put(UserCredentials session) {
        // Keyed by the token carried in the credentials; putting credentials with an existing
        // token replaces the earlier entry.
        sessions.put(session.getToken(), session);
    }

    public synchronized void remove(String token) {
        sessions.remove(token);
    }

    public synchronized void clear() {
        sessions.clear();
    }

    public synchronized void removeOldSessions() {
        Calendar c = GregorianCalendar.getInstance();
        // The cutoff is fourteen days before now: a session created fifteen days ago is removed,
        // while one created thirteen days ago stays.
        c.add(Calendar.DAY_OF_MONTH, -14);
        Date expiredDate = c.getTime();

        // Matches are collected first and removed afterwards, because removing entries while
        // iterating the values view would break the iteration. remove re-enters the monitor this
        // method already holds.
        List<UserCredentials> listaZaBrisanje = new ArrayList<UserCredentials>();
        Collection<UserCredentials> values = sessions.values();
        for (UserCredentials uc : values) {
            if (expiredDate.after(uc.getCreatedOn())) {
                listaZaBrisanje.add(uc);
            }
        }

        for (UserCredentials uc : listaZaBrisanje) {
            remove(uc.getToken());
        }
    }
}
