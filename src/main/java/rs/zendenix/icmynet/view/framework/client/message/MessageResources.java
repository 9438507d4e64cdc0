/*
 * Holds a title, a message text and an image for a message; each constructor fills a different
 * subset, and the getters return them unchanged.
 */
package rs.zendenix.icmynet.view.framework.client.message;

import com.google.gwt.resources.client.ImageResource;

import rs.zendenix.icmynet.view.framework.client.resource.AppBundle;

public class MessageResources {

  private String title;
  private String message;
  private ImageResource image;
  
  /**
   * The no-argument form uses the bundle's blank image as a placeholder icon.
   */
  public MessageResources() {
    this.title = "";
    this.image = AppBundle.instance.blank();
  }
  
  public MessageResources(String title, ImageResource image) {
    this.title = title;
    this.message = "";
    this.image = image;
  }
  
  public MessageResources(String title, String message) {
    this.title = title;
    this.message = message;
    // The text-only form sets the image to null, so callers of getImage must handle null.
    this.image = null;
  }
  
  public String getTitle() {
    return title;
  }
  
  public String getMessage() {
    return message;
  }
  
  public ImageResource getImage() {
    return image;
  }
  
}
