// Stand-in for the IDE's Logger: hands on to java.util.logging, writing, as the IDE does, to a log
// file (ide.log in the temporary directory) rather than to the console.
package com.intellij.openapi.diagnostic;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.SimpleFormatter;

public final class Logger {
  private static FileHandler ourLogFile;
  private final java.util.logging.Logger myLogger;

  private Logger(final java.util.logging.Logger logger) {
    myLogger = logger;
  }

  public static synchronized Logger getInstance(final Class<?> aClass) {
    final java.util.logging.Logger logger = java.util.logging.Logger.getLogger(aClass.getName());
    try {
      if (ourLogFile == null) {
        ourLogFile = new FileHandler("%t/ide.log", true);
        ourLogFile.setFormatter(new SimpleFormatter());
      }
    }
    catch (IOException e) {
      throw new UncheckedIOException(e);
    }
    logger.setUseParentHandlers(false);
    logger.addHandler(ourLogFile);
    return new Logger(logger);
  }

  public void warn(final String message, final Throwable t) {
    myLogger.log(Level.WARNING, message, t);
  }
}
