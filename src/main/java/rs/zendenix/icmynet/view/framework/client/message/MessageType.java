package rs.zendenix.icmynet.view.framework.client.message;

/**
 * Types of messages used in the message log
 */
public enum MessageType {
  
  /**
   * The popup shows an error icon for CRITICAL, a warning icon for WARNING and an info icon
   * otherwise.
   */
  INFO,
  WARNING,
  CRITICAL
  
}
