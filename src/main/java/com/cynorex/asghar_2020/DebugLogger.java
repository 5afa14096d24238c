package com.cynorex.asghar_2020;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * The logger that prints out to LogCat.
 */
public class DebugLogger {
    /**
     * Print out the error message together with its stack trace.
     */
    public static void logError(String className, String message, Exception exception) {
        // The tag prefix lets every message from this app be filtered in LogCat by one tag stem
        // plus the class name.
        Log.d("pakplagetypelog_" + className, message + ": " + stackTraceToString(exception));
    }

    /**
     * Print out the debug message.
     */
    public static void logDebug(String className, String message) {
        Log.d("pakplagetypelog_" + className, message);
    }

    /**
     * Renders the full stack trace as text so it fits in a single log message.
     */
    private static String stackTraceToString(Throwable exception) {
        StringWriter info = new StringWriter();
        // Auto-flush makes sure the trace reaches the StringWriter before the buffer is read.
        PrintWriter printWriter = new PrintWriter(info, true);
        exception.printStackTrace(printWriter);

        return info.getBuffer().toString();
    }
}
