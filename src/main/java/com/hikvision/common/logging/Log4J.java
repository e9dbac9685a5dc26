/*
 * Turns a throwable's whole stack trace, causes included, into one string by printing it into an
 * in-memory writer.
 */
package com.hikvision.common.logging;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Helpers for the log4j loggers.
 */
public class Log4J {

    /**
     * @return the exception's stack trace as text, for Logger.error
     */
    public static String getErrorInfoFromException(Throwable e) {
        StringWriter writer = new StringWriter();
        e.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
