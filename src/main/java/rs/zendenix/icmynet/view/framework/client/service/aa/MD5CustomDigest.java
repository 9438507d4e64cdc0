package rs.zendenix.icmynet.view.framework.client.service.aa;

/**
 * Works only in compiled browser code, after the host page has loaded md5.
 */
public class MD5CustomDigest {

	/* Delegates to the md5 function defined in JavaScript on the host page */
	public static native String digestPassword(String password) /*-{
		return $wnd.md5(password, null);
	}-*/;
}
