/*
 * Wraps android.util.Log behind two static switches. enabled silences output when false. logLevel
 * lets a message through only when the method's fixed priority (2 verbose, 3 debug, 4 info, 5
 * warn, 6 error) is at least logLevel. Only setEnabled changes this state from outside, and with
 * logLevel at 2 every priority passes. Untagged methods log under the class's own tag, and several
 * of them delegate to the tagged forms, which repeat the checks.
 */
package com.draritro.webgame.util;

import android.content.Context;
import android.util.Log;

public final class LogUtil {

	private final static String logTag = "logUtil";
	/**
	 * Shared by every method; false suppresses all output whatever logLevel is.
	 */
	private static boolean enabled = true;
	/**
	 * A message prints only when its priority is at least this value; raising it to 4 would drop
	 * verbose and debug but keep info, warn and error.
	 */
	private static int logLevel = 2;

	private static int getLogLevel() {
		return logLevel;
	}

	private static void setLogLevel(int level) {
		logLevel = level;
	}

	private static void printLog(int priority, String message) {
		if (enabled)
			Log.println(priority, logTag, message);
	}

	private static void printTaggedLog(int priority, String tag, String message) {
		if (enabled)
			Log.println(priority, tag, message);
	}

	private static void logResourceDebug(Context context, int resourceId) {
		// The level is tested before the resource lookup, so no string is read when verbose would
		// drop it; enabled is tested inside verbose.
		if (2 >= logLevel) {
			String message = context.getString(resourceId);
			verbose(message);
		}
	}

	public static void verbose(String message) {
		if (2 >= logLevel && enabled && 2 >= logLevel) // log级别如果要小于或等于2才输出日志
			Log.v(logTag, message);
	}

	private static void checkLoggable(String tag, int level) {
		if (enabled)
			Log.isLoggable(tag, level);
	}

	/**
	 * A null exception is logged as the text "null", e.g. "save failed: null". The line then goes
	 * through error and errorWithTag under the class tag.
	 */
	public static void logError(String message, Exception exception) {
		if (enabled && 6 >= logLevel) {
			if (exception == null)
				error(message + ": " + "null");
			else
				error(message + ": " + exception.toString());
		}
	}

	public static void debug(String tag, String message) {
		if (enabled && 3 >= logLevel) // log级别如果要小于或等于3才输出日志
			Log.d(tag, message);
	}

	public static void errorWithDetail(String tag, String message,
			Exception exception) {
		if (enabled && 6 >= logLevel) {
			if (exception == null)
				errorWithTag(tag, message + ": " + "null");
			else
				errorWithTag(tag, message + ": " + exception.toString());
		}
	}

	public static void warnWithThrowable(String tag, String message,
			Throwable throwable) {
		if (enabled && 5 >= logLevel)
			Log.w(tag, message, throwable);
	}

	private static void verboseWithThrowable(String message, Throwable throwable) {
		if (2 >= logLevel && enabled && 2 >= logLevel) // log级别如果要小于或等于2才输出日志
			Log.v(logTag, message, throwable);
	}

	private static void logStackTrace(Throwable throwable) {
		if (enabled)
			Log.getStackTraceString(throwable);
	}

	public static void setEnabled(boolean enabled) {
		LogUtil.enabled = enabled;
	}

	private static boolean isEnabled() {
		return enabled;
	}

	private static void logResourceInfo(Context context, int resourceId) {
		if (3 >= logLevel) {
			String message = context.getString(resourceId);
			if (3 >= logLevel)
				debug(logTag, message);
		}
	}

	/**
	 * The level is checked here and again in info(tag, message), which also checks enabled.
	 */
	public static void info(String message) {
		if (4 >= logLevel)
			info(logTag, message);
	}

	public static void info(String tag, String message) {
		if (enabled && 4 >= logLevel)
			Log.i(tag, message);
	}

	private static void verboseTaggedWithThrowable(String tag, String message,
			Throwable throwable) {
		if (enabled && 2 >= logLevel)
			Log.v(tag, message, throwable);
	}

	private static void debugWithThrowable(String message, Throwable throwable) {
		if (3 >= logLevel && enabled && 3 >= logLevel) // log级别如果要小于或等于3才输出日志
			Log.d(logTag, message, throwable);
	}

	private static void isLoggableLevel(int level) {
		if (enabled)
			Log.isLoggable(logTag, level);
	}

	private static void logResourceWarn(Context context, int resourceId) {
		if (4 >= logLevel) {
			String message = context.getString(resourceId);
			// The message goes out at info priority through info(message).
			info(message);
		}
	}

	public static void error(String message) {
		if (6 >= logLevel)
			errorWithTag(logTag, message);
	}

	public static void warn(String tag, String message) {
		if (enabled && 5 >= logLevel)
			Log.w(tag, message);
	}

	private static void debugTaggedWithThrowable(String tag, String message,
			Throwable throwable) {
		if (enabled && 3 >= logLevel) // log级别如果要小于或等于3才输出日志
			Log.d(tag, message, throwable);
	}

	private static void infoWithThrowable(String message, Throwable throwable) {
		if (4 >= logLevel && enabled && 4 >= logLevel) // log级别如果要小于或等于4才输出日志
			Log.i(logTag, message, throwable);
	}

	private static void logResourceWarning(Context context, int resourceId) {
		if (5 >= logLevel) {
			String message = context.getString(resourceId);
			if (5 >= logLevel)
				warn(logTag, message);
		}
	}

	private static void debugLog(String message) {
		if (3 >= logLevel)
			debug(logTag, message);
	}

	/**
	 * Error is priority 6, the highest used here, so it prints whenever enabled is true unless
	 * logLevel is set above 6.
	 */
	public static void errorWithTag(String tag, String message) {
		if (enabled && 6 >= logLevel)
			Log.e(tag, message);
	}

	private static void infoTaggedWithThrowable(String tag, String message,
			Throwable throwable) {
		if (enabled && 4 >= logLevel)
			Log.i(tag, message, throwable);
	}

	private static void logThrowable(String message, Throwable throwable) {
		// Goes through warnWithThrowable, so output is at warn priority and includes the
		// throwable's stack trace.
		if (5 >= logLevel)
			warnWithThrowable(logTag, message, throwable);
	}

	private static void logResourceError(Context context, int resourceId) {
		if (6 >= logLevel) {
			String message = context.getString(resourceId);
			error(message);
		}
	}

	private static void warnLog(String message) {
		if (5 >= logLevel)
			warn(logTag, message);
	}

	private static void verboseTagged(String tag, String message) {
		if (enabled && 2 >= logLevel)
			Log.v(tag, message);
	}

	private static void errorTaggedWithThrowable(String tag, String message,
			Throwable throwable) {
		if (enabled && 6 >= logLevel)
			Log.e(tag, message, throwable);
	}

	private static void errorWithThrowable(String message, Throwable throwable) {
		if (6 >= logLevel && enabled && 6 >= logLevel) // log级别如果要小于或等于6才输出日志
			Log.e(logTag, message, throwable);
	}
}
