/*
 * Writes one line per handled command to a log4j logger, at the level the command asks for. log
 * maps the command's level onto log4j. Only when that level is enabled does it build the line from
 * the user's name and ID, the action type, the outcome, the formatted execution time and a
 * reflective dump of the command's own fields.
 */
package rs.zendenix.icmynet.view.framework.server.rpc;

import java.io.File;
import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.lang.reflect.Field;
import java.util.Date;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import rs.zendenix.icmynet.manager.SystemUtils;
import rs.zendenix.icmynet.utility.DateFormat;
import rs.zendenix.icmynet.utility.server.DateFormatUtil;
import rs.zendenix.icmynet.utility.server.DefaultDurationFormat;
import rs.zendenix.icmynet.view.framework.client.service.aa.UserCredentials;
import rs.zendenix.icmynet.view.framework.client.service.command.Command;

public class ActionLog {

	private static final Logger logger = LogManager.getLogger(ActionLog.class);

	private static String getLogFileName() throws IOException {
		return SystemUtils.getFolderInElreRioHome("useractionlogs")
				+ File.separator + "UserActionLog.log";
	}

	protected static boolean isDebugging() {
		// True when the JVM arguments contain a jdwp agent option, or when INFO logging is enabled
		// for this logger.
		boolean debugging = (ManagementFactory.getRuntimeMXBean()
				.getInputArguments().toString().indexOf("jdwp") > 0);
		debugging = debugging | logger.isEnabled(Level.INFO);
		return debugging;
	}

	protected static void log(Command<?> command,
			UserCredentials userCredentials, boolean success, long executionTime) {
		Level log4jLevel = getLog4jEquivalent(command.getLogLevel());
		// Checked before the message is built, so the reflective field dump is skipped when the
		// level is disabled.
		if (logger.isEnabled(log4jLevel)) {
			logger.log(log4jLevel,
					buildLogMessage(command, userCredentials, success,
							executionTime).toString());
		}
	}

	private static Level getLog4jEquivalent(Command.LogLevel logLevel) {
		switch (logLevel) {
		case INFO:
			return Level.INFO;
		case WARN:
			return Level.WARN;
		// Any other command level maps to OFF.
		default:
			return Level.OFF;
		}
	}

	private static StringBuffer buildLogMessage(Command<?> command,
			UserCredentials userCredentials, boolean success, long executionTime) {
		// A successful command by user ID 3 yields "[<name>\t(user ID:
		// 3)]\t<ACTION>\TRUE\tExecTime: ..."; the escaped backslash puts one literal backslash
		// between the action and the outcome.
		StringBuffer sb = new StringBuffer()
				.append("[")
				.append(userCredentials.getName())
				.append("\t(user ID: ")
				.append(userCredentials.getIdUser())
				.append(")]\t")
				.append(command.getActionType().name())
				.append("\\")
				.append(String.valueOf(success).toUpperCase())
				.append("\tExecTime: ")
				.append(DefaultDurationFormat.toString(executionTime))
				.append("\t").append(parse(command));
		return sb;
	}

	private static String parse(Command<?> command) {
		StringBuffer stringBuffer = new StringBuffer();
		try {
			stringBuffer.append("[" + command.getClass().getSimpleName()
					+ ".class]");
			// Only fields declared on the command's own class are listed, not inherited ones. For
			// fields id=5 and password, the text is [X.class]\tid: 5;\tpassword: *******.
			Field[] fields = command.getClass().getDeclaredFields();

			if (fields.length > 0) {
				stringBuffer.append("\t");
			}

			for (int i = 0; i < fields.length; ++i) {
				if ("serialVersionUID".equals(fields[i].getName()))
					continue;

				if (fields[i].getName().startsWith("$SWITCH_TABLE$"))
					continue;

				// Needed to read private fields. If reading a field fails, the stack trace is
				// printed and the text built so far is returned.
				fields[i].setAccessible(true);
				Object obj = fields[i].get(command);
				if (obj instanceof Date) {
					stringBuffer.append(fields[i].getName()
							+ ": "
							+ DateFormatUtil.formatDate(
									DateFormat.DD_MM_YYYY_HH_MM_SS, (Date) obj));
				} else {
					stringBuffer
							.append(fields[i].getName()
									+ ": "
									+ ((fields[i].getName().toLowerCase()
											.contains("password")) ? "*******"
											: obj));
				}
				if (i != fields.length - 1) {
					stringBuffer.append(";\t");
				}
			}
		} catch (IllegalArgumentException | IllegalAccessException e) {
			e.printStackTrace();
		}
		return stringBuffer.toString();
	}
}
