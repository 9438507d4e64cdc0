/*
 * Maps a module key to display text taken from message bundles: a menu name, a menu description or
 * a settings-panel title. Each method is a stateless switch on the exact key. Unknown keys yield
 * an empty string. A null key throws NullPointerException, because a switch on a String
 * dereferences it.
 */
package rs.zendenix.icmynet.view.framework.client.locale;

public class ModulePresenter {

  public static String getLocalizedModuleName(String module) {
    switch (module) {
      case "dashboard":
      // Both dashboard keys share one menu name, while the description method below gives each its
      // own text.
      case "dashboard_v2":
        return GeneralMessages.instance.menuDashboard();
      case "netflow":
        return GeneralMessages.instance.menuNetFlow();
      case "alarm":
        return GeneralMessages.instance.menuAlarm();
      case "mib":
        return GeneralMessages.instance.menuMIB();
      case "eventlog":
        return GeneralMessages.instance.menuEventLog();
      case "nms":
        return GeneralMessages.instance.menuNetwork();
      case "anomalydetection":
        return GeneralMessages.instance.menuAnomalyDetection();
      default:
        // Any key not listed, including a different letter case, ends here, so an empty result
        // marks an unrecognised module.
        return "";
    }
  }

  public static String getLocalizedModuleDescription(String module) {
    switch (module) {
      case "dashboard":
        return GeneralMessages.instance.menuDashboardDescription();
      case "dashboard_v2":
        return GeneralMessages.instance.menuDashboardNewDescription();
      case "netflow":
        return GeneralMessages.instance.menuNetFlowDescription();
      case "alarm":
        return GeneralMessages.instance.menuAlarmDescription();
      case "mib":
        return GeneralMessages.instance.menuMIBDescription();
      case "eventlog":
        return GeneralMessages.instance.menuEventLogDescription();
      case "nms":
        return GeneralMessages.instance.menuNetworkDescription();
      case "anomalydetection":
        return GeneralMessages.instance.menuAnomalyDetectionDescription();
      default:
        return "";
    }
  }

  /**
   * Only five keys have a settings title here; "dashboard", "dashboard_v2" and "alarm" fall to the
   * default and get an empty string.
   */
  public static String getLocalizedModuleSettingsName(String module) {
    switch (module) {
      case "netflow":
        return GeneralSettingsMessages.instance.mainPanelNetflowSettings();
      case "mib":
        return GeneralSettingsMessages.instance.mainPanelMIBSettings();
      case "eventlog":
        return GeneralSettingsMessages.instance.mainPanelEventLogSettings();
      case "nms":
        return GeneralSettingsMessages.instance.mainPanelNetworkSettings();
      case "anomalydetection":
        return GeneralSettingsMessages.instance.mainPanelADSettings();
      default:
        return "";
    }
  }
}
