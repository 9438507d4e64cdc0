/*
 * Lists the settings sections; each constant holds its localized tab label and acts as a factory
 * for its panel. The lower-cased constant name is the place name used in navigation, and contains
 * and valueForPlaceName map such a name back to a constant. Renaming a constant therefore changes
 * its place name.
 */
package rs.zendenix.icmynet.view.framework.client.ui.settings;

import com.google.gwt.user.client.ui.IsWidget;

import rs.zendenix.icmynet.view.framework.client.locale.GeneralSettingsMessages;
import rs.zendenix.icmynet.view.framework.client.ui.BrandingPanel;
import rs.zendenix.icmynet.view.framework.client.ui.DevicesPanel;
import rs.zendenix.icmynet.view.framework.client.ui.EmailSettingsPanel;
import rs.zendenix.icmynet.view.framework.client.ui.GeneralSettingsPanel;
import rs.zendenix.icmynet.view.framework.client.ui.LanguageSettingsPanel;
import rs.zendenix.icmynet.view.framework.client.ui.PoliciesPanel;
import rs.zendenix.icmynet.view.framework.client.ui.TimeWindowSettingsPanel;
import rs.zendenix.icmynet.view.framework.client.ui.UsersPanel;
import rs.zendenix.icmynet.view.framework.client.ui.settings.ldap.LdapSettingsPanel;

public enum SettingsItem implements PanelFactory {
	
	/**
	 * Labels are read from the messages instance when the enum class initializes, so they use the
	 * locale loaded at that moment.
	 */
	USERS(GeneralSettingsMessages.instance.tabPanelUsers()),
	POLICIES(GeneralSettingsMessages.instance.tabPanelSNMPPolicies()),
	DEVICES(GeneralSettingsMessages.instance.tabPanelDevices()),
	LDAPCONFIG(GeneralSettingsMessages.instance.tabPanelLDAP()),
    EMAIL(GeneralSettingsMessages.instance.tabPanelEmail()),
    GENERAL(GeneralSettingsMessages.instance.tabPanelDisplayNames()),
    TIMEWINDOW(GeneralSettingsMessages.instance.tabPanelTimeWindow()),
    BRANDING(GeneralSettingsMessages.instance.tabPanelBranding()),
    LANGUAGE(GeneralSettingsMessages.instance.tabPanelLanguage());
	
	
	private final String displayName;
	
	SettingsItem( String displayName ){
		this.displayName = displayName;
	}
	
	/**
	 * Example: LDAPCONFIG gives "ldapconfig", and valueForPlaceName upper-cases that back to the
	 * same constant.
	 */
	public String getPlaceName(){
		return this.name().toLowerCase();
	}
	
	public String getDisplayName(){
		return displayName;
	}
	
	
      /**
       * Each call builds a new panel, so a caller that wants to reuse one must keep it. A constant
       * that has no case here gets null.
       */
      public IsWidget createPanelInstance(){
    	  
        	switch ( this ){
	        	case USERS:
	        		return new UsersPanel();
	        	case POLICIES: 
	        		return new PoliciesPanel();
	        	case DEVICES:
	        		return new DevicesPanel();
	        	case EMAIL:
	        		return new EmailSettingsPanel();
	        	case GENERAL:
	        		return new GeneralSettingsPanel();
	        	case TIMEWINDOW:
	        		return new TimeWindowSettingsPanel();
	        	case LDAPCONFIG:
	        		return new LdapSettingsPanel();
	        	case BRANDING:
	        		return new BrandingPanel();
	        	case LANGUAGE:
	        		return new LanguageSettingsPanel();
	        	default:
	        		return null;
	        }
        }
        
        /**
         * Compares against exact lower-case names, so "Users" returns false even though
         * valueForPlaceName would accept it.
         */
        public static boolean contains( String tag ){
        	for ( SettingsItem c : values() ){
        		if ( c.getPlaceName().equals( tag ) ){
        			return true;
        		}
        	}
        	return false;
        }

        /**
         * Throws IllegalArgumentException for an unknown name and NullPointerException for null,
         * so a caller can check contains first.
         */
        public static SettingsItem valueForPlaceName( String tag ){
        	return SettingsItem.valueOf( tag.toUpperCase() );
        }
	


}
