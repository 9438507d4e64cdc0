/*
 * Response that carries the database version string back from the server handler.
 */
package rs.zendenix.icmynet.view.framework.client.ui.settings.commands;

import rs.zendenix.icmynet.view.framework.client.service.command.Response;

public class GetDbVersionResponse extends Response {
	private static final long serialVersionUID = 1L;

	/**
	 * Stays null until setDbVersion is called, so getDbVersion returns null if no version was set.
	 */
	private String dbVersion = null;

	public String getDbVersion() {
		return this.dbVersion;
	}

	public void setDbVersion(String dbVersion) {
		this.dbVersion = dbVersion;
	}
}
