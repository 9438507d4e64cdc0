package rs.zendenix.icmynet.utility.server;

public class DefaultDurationFormat {

	/** A duration such as "850ms", "12s 40ms" or "1h 0m 5s 0ms". */
	public static String toString(long millis) {
		long hours = millis / 3600000;
		long minutes = millis / 60000 % 60;
		StringBuilder sb = new StringBuilder();
		if (hours > 0) {
			sb.append(hours).append("h ");
		}
		if (hours > 0 || minutes > 0) {
			sb.append(minutes).append("m ");
		}
		if (millis >= 1000) {
			sb.append(millis / 1000 % 60).append("s ");
		}
		return sb.append(millis % 1000).append("ms").toString();
	}
}
