package rs.zendenix.icmynet.view.framework.client.ui.wizard.util;

import rs.zendenix.icmynet.view.framework.client.locale.GeneralMessages;

/**
 * This class is used in order to show more user friendly names to all Intro dialog steps rather than just showing identification tags.
 */

public class UiStepPresenter {

    /**
     *  This method is used to translate identification tags in such easy to read and comprehend names
     *  @param stepContent
     *  @return String presentable name for step
     */

    public static String getName(String stepContent) {

        // The switch matches tags case-sensitively. A null stepContent throws NullPointerException
        // here, because switch on a String dereferences it.
        switch (stepContent) {

        case "appuser":
            return GeneralMessages.instance.popupGettingStartedAddingApplicationUsers();
        case "logincredentials":
            return GeneralMessages.instance.popupGettingStartedChangingLoginCredentials();
        case "datastorage":
            return GeneralMessages.instance.popupGettingStartedChangingDataStorage();
        case "snmppolicy":
            return GeneralMessages.instance.popupGettingStartedAddingSnmpPolicy();
        case "mailserver":
            return GeneralMessages.instance.popupGettingStartedAddingEmailServer();
        case "netflowalarm":
            return GeneralMessages.instance.popupGettingStartedAddingAlarms();
        case "subnet":
            return GeneralMessages.instance.popupGettingStartedAddingSubnets();
        case "endusers":
            return GeneralMessages.instance.popupGettingStartedStartUsingUsers();
            case "pattern":
                return GeneralMessages.instance.popupGettingStartedIntroducingTrafficPatterns();
            case "eventlog":
                return GeneralMessages.instance.popupGettingStartedConfiguringEventlogExport();
            case "netflow":
                return GeneralMessages.instance.popupGettingStartedConfiguringNetflowExport();
        // An unknown tag is returned unchanged, so a new step still shows its raw tag instead of
        // failing.
        default:
                return stepContent;
        }
    }
}
