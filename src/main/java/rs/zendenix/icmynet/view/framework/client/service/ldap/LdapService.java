package rs.zendenix.icmynet.view.framework.client.service.ldap;

import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.naming.AuthenticationException;
import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.InitialLdapContext;
import javax.naming.ldap.LdapContext;

import rs.zendenix.icmynet.model.login.LdapConfiguration;
import rs.zendenix.icmynet.model.login.User;
import rs.zendenix.icmynet.model.login.module.UserType;

/**
 * Authenticates users against an LDAP directory set up by LdapConfiguration, checks their group
 * membership and builds the matching User.
 */
public class LdapService {

	private LdapConfiguration ldapConfig;
	
	/**
	 * Every lookup reads this configuration; checkCredentials also receives it in its search
	 * helpers.
	 */
	public LdapService(LdapConfiguration ldapConfig) {
		this.ldapConfig = ldapConfig;
	}
	
	/**
	 * Login and return a user type from LDAP credentials.
	 * Create a LDAP connection, search and validate user.
	 * 
	 * @param username
	 * @param password
	 * @return the user built from the LDAP account information
	 * @throws Exception 
	 */
	public User checkCredentials(String username, String password) throws Exception {

		LdapContext context = null;
		// AuthenticationException extends NamingException, so its catch must stay before the
		// NamingException catch.
		try {
			// -------- BIND PROCEDURE ----------------
			// Builds LDAP environment/parameters
			Hashtable<String, String> env = new Hashtable<String, String>(); 
			// Build JNDI property in the environment variables
			env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory"); // class name
			// User can use "simple", "DIGEST-MD5", "GSSAPI"
			String authenticationType = LdapConfiguration.AuthenticationType.SASL.equals(ldapConfig.getAuthenticationType()) ? ldapConfig.getAuthenticationSaslNames() : ldapConfig.getAuthenticationType().toString();
			// For SASL the configured mechanism names are sent; other types use the enum's string
			// form.
			env.put(Context.SECURITY_AUTHENTICATION, authenticationType);  
			String loginDN = getSecurityPrincipal(username);
			env.put(Context.SECURITY_PRINCIPAL, loginDN);
			env.put(Context.SECURITY_CREDENTIALS, password);
			// A simple bind with an empty password is an unauthenticated bind that many servers
			// accept, so it is refused here as a failed authentication.
			if (LdapConfiguration.AuthenticationType.SIMPLE.equals(ldapConfig.getAuthenticationType()) && (password == null || password.isEmpty()))
				throw new AuthenticationException("empty password");
			// URL to access the LDAP server
			env.put(Context.PROVIDER_URL, ldapConfig.getProviderUrl()); 
			
			// ---- if the SSL protocol is enabled (LDAPS) ----
			if(ldapConfig.isSsl()) {
				// we use the SSL of Java
				env.put(Context.SECURITY_PROTOCOL, "ssl"); 
				// JNDI loads this factory by class name, so renaming or moving that class breaks
				// LDAPS connections without a compile error.
				env.put("java.naming.ldap.factory.socket", "rs.zendenix.icmynet.view.framework.client.service.ldap.LdapSSLSocketFactory");
			}
			
			// The bind with the user's credentials happens here; a wrong password fails here and
			// is reported as "LDAP authentication failed".
			context = new InitialLdapContext(env, null);
			SearchResult resultUser = searchForUser(context, username, ldapConfig);
			
			// Check that user belong to user group
			if (!ldapConfig.isUserInGroup())
				if (!isUserMemberOfGroup(context, username, resultUser, ldapConfig))
					throw new Exception("User '" + username + "' is not a member of '"+ ldapConfig.getGroupName() +"' group.");
			
			// Exactly one of the two group checks runs, depending on isUserInGroup; a failed check
			// throws instead of returning a user.
			if (ldapConfig.isUserInGroup())
				if (!searchForUserInGroup(context, username, resultUser, ldapConfig))
					throw new Exception("User '" + username + "' is not a member of '"+ ldapConfig.getGroupName() +"' group.");
		
			User user = new User();
			user.setUserType(UserType.USER);
			user.setLdapUser(true);
			user.setUsername(username);
			String firstName = getUserFirstName(resultUser);
			String lastName = getUserLastName(resultUser);
			// No givenName and no sn gives the username as first name; sn alone gives an empty
			// first name.
			user.setFirstName(firstName != null ? firstName : (firstName == null && lastName == null ? username : ""));
			user.setLastName(lastName != null ? lastName : "");
			return user;
		} catch (AuthenticationException a) { 
			throw new Exception("LDAP authentication failed: " + a);
		} catch (NamingException e) {
			throw new Exception("Failed to bind to LDAP / get account information: " + e);
		} finally {
			// Closed only after the group checks, which use this bound context, and also when the
			// user lookup or a group check throws.
			if (context != null)
				context.close();
		}
	}
	
	/**
	 * The default callback rejects every certificate it is asked about; as a public static field
	 * it can be replaced at runtime.
	 */
	public static TrustManagerCallback trustManagerCallback = new TrustManagerCallback() {
		/**
		 * @param chain - chain of certificates
		 * @param authType - SSL protocol in use
		 * @see javax.net.ssl.X509TrustManager
		 */
		@Override
		public boolean checkServerTrusted(X509Certificate[] chain, String authType) {
			System.out.println("Asking whether to trust an unkown certificate: REJECTING.");
			return false;
		}
    };

	/**
	 * Searches for the single LDAP entry of the given user.
	 * 
	 * @param username
	 *            a string containing the username
	 * @return the search result of the matching user
	 * @throws Exception if no user or more than one user matches
	 */
	public SearchResult searchForUser(DirContext context, String username, LdapConfiguration ldapConfig) throws Exception {

		// The username is escaped so filter characters in it cannot change the query; the object
		// class and attribute come from the configuration as they are.
		String searchFilter = "(& (objectClass="+ ldapConfig.getUserObjectClass() + ")" +
								"("+ ldapConfig.getUserNameAttribute() +"=" + escapeFilterValue(username) + "))";
		SearchControls searchControls = new SearchControls();
		// Searches the whole subtree under the domain's DC base, not only its top level.
		searchControls.setSearchScope(SearchControls.SUBTREE_SCOPE);
		
		NamingEnumeration<SearchResult> results = context.search(toDC(ldapConfig.getDomainName()), searchFilter, searchControls);
		SearchResult searchResult = null;
		// Exactly one entry must match: none or more than one throws.
		if (results.hasMoreElements()) {
			searchResult = results.nextElement();
			// make sure there is not another item available, there should be only 1 match
			if (results.hasMoreElements()) {
				throw new Exception("Matched multiple users for the username: " + username);
			}
		} else {
			throw new Exception("Can not locate user information for " + username);
		}
		return searchResult;  
	}
	
	/**
	 * Decides whether the user is a member of the configured group (OpenLDAP / Active Directory).
	 * 
	 * @param username
	 *            a string containing the username
	 * @return true if the user is a member of the configured group, else false
	 * @throws Exception
	 */
	public boolean searchForUserInGroup(DirContext context, String username, SearchResult userResult, LdapConfiguration ldapConfig) throws Exception {

		// Lists every group entry of the configured object class; the wanted group is then picked
		// by its name attribute.
		String searchFilter = "(& (objectClass=" + ldapConfig.getGroupObjectClass() + "))";
		SearchControls searchControls = new SearchControls();
		searchControls.setSearchScope(SearchControls.SUBTREE_SCOPE);

		String groupNameAttr = ldapConfig.getGroupNameAttribute(); 
		boolean noGroupFound = true;
		
		NamingEnumeration<SearchResult> results = context.search(toDC(ldapConfig.getDomainName()), searchFilter, searchControls);
		while (results.hasMoreElements()) {
			noGroupFound = false;
			SearchResult searchResult = results.nextElement();
			// we found a group
			Attribute groupAttr = searchResult.getAttributes().get(groupNameAttr);
			// The group name is compared case-insensitively; only the first matching group is
			// checked because of the break below.
			if (ldapConfig.getGroupName().equalsIgnoreCase(groupAttr.get().toString())) { 
				// group match found
				Attribute members = searchResult.getAttributes().get(ldapConfig.getGroupMemberAttribute());
				if (members == null) throw new Exception("On the LDAP server you either do not have any group created or have the wrong value for the member attribute.");
				// Build usernames
				String userNameAttr = ldapConfig.getUserNameAttribute();
				Attribute userAttr = userResult.getAttributes().get(userNameAttr);
				// The user is matched by this name attribute or by cn; a missing cn becomes "" and
				// so only the name can match.
				String nameFromUser =  userAttr.get().toString();
				Attribute cnFromUserAttr = userResult.getAttributes().get("cn");
				String cnFromUser = (cnFromUserAttr != null ? cnFromUserAttr.get().toString() : "");
				// Now for every member check to see if user is among them
				for (int i = 0; i < members.size(); i++) {
					// On Active Directory each member value is a DN that is looked up to read its
					// name attribute.
					if (LdapConfiguration.LdapDefaultConfig.ACTIVE_DIRECTORY.equals(ldapConfig.getDefaultConfig())) {
						Attributes atts = context.getAttributes(members.get(i).toString(), new String[]{ groupNameAttr });
						Attribute userFromGroupAttr = atts.get(groupNameAttr);
						if (nameFromUser.equals(userFromGroupAttr.get().toString()) || cnFromUser.equals(userFromGroupAttr.get().toString())) {
							return true;
						}
					} else if (LdapConfiguration.LdapDefaultConfig.OPEN_LDAP.equals(ldapConfig.getDefaultConfig())) {
						String memberStr = members.get(i).toString();
						// On OpenLDAP a member value holding "=" is treated as a DN, anything else
						// as a plain username.
						if (memberStr.contains("=")) {
							// member in this group is a DN like 'uid=jdoe,ou=users,...'
							Attributes atts = context.getAttributes(members.get(i).toString(), new String[]{ groupNameAttr });
							Attribute userFromGroupAttr = atts.get(groupNameAttr);
							if (nameFromUser.equals(userFromGroupAttr.get().toString()) || cnFromUser.equals(userFromGroupAttr.get().toString())) return true;	
						} else {
							// member in this group is just a username like 'jdoe'
							String userFromGroupValue = (String) members.get(i);
							// A plain member value must equal the entered username exactly, with
							// case counted.
							if (username.equals(userFromGroupValue)) return true;
						}
					}
				}
				break;
			}
		}
		// Throws only when no group of the object class exists at all; groups that exist but do
		// not match give false.
		if (noGroupFound) throw new Exception("For specified group value '" + ldapConfig.getGroupObjectClass() + "', no group has been found on the LDAP server.");
		return false;
	}
	
	/**
	 * Find user groups and see if user is member of any.
	 * 
	 * @param context
	 * @param username
	 * @param userResult
	 * @param ldapConfig
	 * @return true if one of the user groups is the configured group
	 * @throws Exception 
	 */
	public boolean isUserMemberOfGroup(DirContext context, String username, SearchResult userResult, LdapConfiguration ldapConfig) throws Exception {
		
		// Group names are lowercased on both sides, so the match ignores case.
		List<String> userGroups = new ArrayList<>();

		String groupNameAttr = ldapConfig.getGroupNameAttribute(); 
		// Reads the group list from the user's own entry, each value being a group DN.
		Attribute memberOf = userResult.getAttributes().get(ldapConfig.getGroupMemberAttribute());
		if (memberOf != null) {
			// Find the names of the groups user belongs to
			for (int i = 0; i < memberOf.size(); i++) {
				Attributes atts = context.getAttributes(memberOf.get(i).toString(), new String[]{ groupNameAttr });
				Attribute att = atts.get(groupNameAttr);
				userGroups.add(att.get().toString().toLowerCase());
			}
			// Search user groups for a match
			return userGroups.contains(ldapConfig.getGroupName().toLowerCase());
		} else {
			// A user without the member attribute is an error here, not a plain false.
			throw new Exception("User '" + username + "' is not a member of any group.");
		}
	}
	
	/**
	 * Converts the given <code>DomainName</code> to <code>DC</code> syntax.
	 * If the domain-name was not in regular format (xx.xxx) then this conversion
	 * will fail and return incorrect value, so the client should test the 
	 * given domain-name for correctness.
	 * @param domainName
	 * @return domain name in DC syntax
	 */
	private String toDC(String domainName)
	{
		StringBuilder buf = new StringBuilder();
		// Example: "corp.local" becomes "DC=corp,DC=local"; empty tokens from "corp..local" are
		// skipped and give the same result.
		for (String token : domainName.split("\\."))
		{
			if(token.length() == 0) continue;   // defensive check
			if(buf.length() > 0)  buf.append(",");
			buf.append("DC=").append(token);
		}
		return buf.toString();
	}
	
	/**
	 * Escapes the characters that have a special meaning in an LDAP search filter.
	 * @param value value to escape
	 * @return escaped value
	 */
	private String escapeFilterValue(String value) {
		// Null is passed through, so the filter would then contain the text "null".
		if (value == null) return null;
		StringBuilder escaped = new StringBuilder();
		// Each special character becomes a backslash and two hex digits, e.g. "a*b(" becomes
		// "a\2ab\28".
		for (char c : value.toCharArray()) {
			switch (c) {
				case '\\': escaped.append("\\5c"); break;
				case '*': escaped.append("\\2a"); break;
				case '(': escaped.append("\\28"); break;
				case ')': escaped.append("\\29"); break;
				case '\0': escaped.append("\\00"); break;
				default: escaped.append(c);
			}
		}
		return escaped.toString();
	}
	
	/**
     * Compose compound names, e.g. "a b" with attribute "ou" and separator " " becomes: ou=a,ou=b
     * @param names names to tokenize
     * @param attribute attribute to parse
     * @param separator separator between the names
     * @return tokenized names string
     */
	private String tokenizeNames(String names, String attribute, String separator) {
		StringBuilder tokenizedNames = new StringBuilder();
		String prefix = attribute + "=";
		tokenizedNames.append(prefix);
		// The input is trimmed first, so " sales dev " with "ou" and " " gives "ou=sales,ou=dev".
		tokenizedNames.append(names.trim().replace(separator, "," + prefix));
		return tokenizedNames.toString();
	}

	/**
	 * Reads the user's first name ("givenName").
	 * @param result
	 * @return first name, or null if not present
	 * @throws NamingException
	 */
	private String getUserFirstName(SearchResult result) throws NamingException {   
		Attribute name = result.getAttributes().get("givenName");  
		return name != null ? name.get().toString() : null;
	}  

	/**
	 * Reads the user's last name ("sn").
	 * @param result
	 * @return last name, or null if not present
	 * @throws NamingException
	 */
	private String getUserLastName(SearchResult result) throws NamingException {   
		Attribute name = result.getAttributes().get("sn");  
		return name != null ? name.get().toString() : null;
	}
	
	/**
	 * @param username
	 * @return security principal used to bind to the LDAP server
	 */
	private String getSecurityPrincipal(String username) {
		// open ldap - need to construct principal
		if (LdapConfiguration.LdapDefaultConfig.OPEN_LDAP.equals(ldapConfig.getDefaultConfig())) {
			// With OU value "people" and attribute "ou", user "jdoe", name attribute "uid" and
			// domain "corp.local", the principal is "uid=jdoe,ou=people,DC=corp,DC=local".
			String organizationUnit = (ldapConfig.getOrganizationUnitValue() != null ? (tokenizeNames(ldapConfig.getOrganizationUnitValue(),
					ldapConfig.getOrganizationUnitAttr(), " ") + ",") : "");
			return tokenizeNames(username, ldapConfig.getUserNameAttribute(), " ") + "," + organizationUnit + toDC(ldapConfig.getDomainName());
		} else if (LdapConfiguration.LdapDefaultConfig.ACTIVE_DIRECTORY.equals(ldapConfig.getDefaultConfig()) && "sAMAccountName".equals(ldapConfig.getUserNameAttribute())) {
			// applies only if login 'sAMAccountName' attribute equals to ldap credentials 'Login Name'
			return ldapConfig.getPrincipalName(username);
		}
		// otherwise the entered username is used as principal
		return username;
	}
	
}
