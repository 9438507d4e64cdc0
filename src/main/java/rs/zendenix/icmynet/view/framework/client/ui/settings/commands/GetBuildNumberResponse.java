/*
 * Carries the server's build version, number and date as strings, plus the schemaVersionOK flag.
 * Nothing here checks or formats them; the handler fills each through its setter.
 */
package rs.zendenix.icmynet.view.framework.client.ui.settings.commands;

import rs.zendenix.icmynet.view.framework.client.service.command.Response;

public class GetBuildNumberResponse extends Response {

	private static final long serialVersionUID = 1L;
	private String buildVersion;
	private String buildNumber;
	private String buildDate;
	/**
	 * Defaults to false, so a response whose sender never sets it reports the schema as not OK.
	 */
	private boolean schemaVersionOK;

	public String getBuildVersion() {
		return buildVersion;
	}

	public void setBuildVersion(String buildVersion) {
		this.buildVersion = buildVersion;
	}

	public String getBuildNumber() {
		return buildNumber;
	}

	public void setBuildNumber(String buildNumber) {
		this.buildNumber = buildNumber;
	}

	public String getBuildDate() {
		return buildDate;
	}

	public void setBuildDate(String buildDate) {
		this.buildDate = buildDate;
	}

	public boolean isSchemaVersionOK() {
		return schemaVersionOK;
	}

	public void setSchemaVersionOK(boolean schemaVersionOK) {
		this.schemaVersionOK = schemaVersionOK;
	}
}
