/*
 * Routes error, exception and info messages through one log method. That method writes a Status to
 * the bundle's platform log when OSGi finds the bundle and the platform is running; otherwise it
 * prints a severity prefix and the text to System.err, followed by any stack trace.
 */
package com.raltetor.svassist.common.util;

import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.osgi.framework.Bundle;
import org.osgi.framework.FrameworkUtil;

/**
 * Writes messages to the plug-in's log (the workbench's Error Log).
 * Without a running platform (a plain java start) the messages go to System.err.
 */
public final class EcLog {

	private static final String PLUGIN_ID = "com.raltetor.svassist.ui.nlview";

	private EcLog() {
	}

	public static void error(String message) {
		log(IStatus.ERROR, message, null);
	}

	public static void exception(Throwable throwable) {
		log(IStatus.ERROR, describe(throwable), throwable);
	}

	public static void exception(String message, Throwable throwable) {
		// A null message falls back to the throwable's message, or to its toString when that
		// message is null.
		log(IStatus.ERROR, message != null ? message : describe(throwable), throwable);
	}

	public static void note(String message) {
		log(IStatus.INFO, message, null);
	}

	private static String describe(Throwable throwable) {
		if (throwable == null) {
			return "";
		}
		return throwable.getMessage() != null ? throwable.getMessage() : throwable.toString();
	}

	private static void log(int severity, String message, Throwable throwable) {
		// A null message becomes empty, so the console line never prints the word null.
		final String text = message != null ? message : "";
		try {
			final Bundle bundle = FrameworkUtil.getBundle(EcLog.class);
			if (bundle != null && Platform.isRunning()) {
				// Platform entries carry the bundle's symbolic name as plug-in id; PLUGIN_ID is
				// used only on the console path.
				ILog.of(bundle).log(new Status(severity, bundle.getSymbolicName(), text, throwable));
				return;
			}
		} catch (LinkageError | RuntimeException e) {
			// no platform classes: fall through to the console
		}
		// Any severity other than ERROR, such as INFO from note, gets the INFO prefix.
		System.err.println((severity == IStatus.ERROR ? "ERROR " : "INFO ") + PLUGIN_ID + ": " + text);
		if (throwable != null) {
			throwable.printStackTrace();
		}
	}
}
