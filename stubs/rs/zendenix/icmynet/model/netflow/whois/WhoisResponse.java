// Stand-in for the whois answer of the flow module, which is not part of this project.
package rs.zendenix.icmynet.model.netflow.whois;

public class WhoisResponse {
	public String getAsName() {
		return null;
	}
}
