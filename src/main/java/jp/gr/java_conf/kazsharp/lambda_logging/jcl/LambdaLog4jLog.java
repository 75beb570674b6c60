package jp.gr.java_conf.kazsharp.lambda_logging.jcl;

import java.io.Serializable;
import java.util.function.Supplier;

import org.apache.commons.logging.Log;
import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.jcl.Log4jLog;
import org.apache.logging.log4j.spi.ExtendedLogger;

/**
 * Log4j-backed commons-logging logger that also accepts message suppliers
 * for lazy evaluation.
 */
public class LambdaLog4jLog extends Log4jLog
	implements Log, Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Passed as the caller boundary so Log4j reports the code that called trace, debug and the
	 * rest as the log location, not this class.
	 */
	private static final String FQCN = LambdaLog4jLog.class.getName();
	/**
	 * Held here so the supplier overloads can use the ExtendedLogger API directly.
	 */
	private ExtendedLogger logger;

	/**
	 * The same logger serves the inherited Object methods and the Supplier methods added here.
	 */
	public LambdaLog4jLog(final ExtendedLogger logger) {
		super(logger);
		this.logger = logger;
	}

	/**
	 * Checks the level before calling the supplier, so the message is built only when it will be
	 * logged. At a disabled level the supplier is never touched; a null supplier at an enabled
	 * level throws NullPointerException. No marker is attached.
	 */
	private void logIfEnabled(final Level level, final Supplier<String> message) {
		if (this.logger.isEnabled(level)) {
			this.logger.logIfEnabled(FQCN, level, null, message.get());
		}
	}

	/**
	 * Same as above, with the throwable and its stack trace passed along.
	 */
	private void logIfEnabled(final Level level, final Supplier<String> message, final Throwable t) {
		if (this.logger.isEnabled(level)) {
			this.logger.logIfEnabled(FQCN, level, null, message.get(), t);
		}
	}

	/**
	 * Logs a lambda expression message at the trace level.
	 * @param message  Supplier of message to log for lazy evaluation
	 * @see Log#trace(Object)
	 */
	public void trace(final Supplier<String> message) {
		// A lambda cannot target Object, so lambda arguments select these Supplier overloads over
		// the inherited Log methods.
		logIfEnabled(Level.TRACE, message);
	}

	/**
	 * Logs a lambda expression message at the trace level.
	 * @param message  Supplier of message to log for lazy evaluation
	 * @param t  the exception to log, including its stack trace.
	 * @see Log#trace(Object, Throwable)
	 */
	public void trace(final Supplier<String> message, final Throwable t) {
		logIfEnabled(Level.TRACE, message, t);
	}

	/**
	 * Logs a lambda expression message at the debug level.
	 * @param message  Supplier of message to log for lazy evaluation
	 * @see Log#debug(Object)
	 */
	public void debug(final Supplier<String> message) {
		logIfEnabled(Level.DEBUG, message);
	}

	/**
	 * Logs a lambda expression message at the debug level.
	 * @param message  Supplier of message to log for lazy evaluation
	 * @param t  the exception to log, including its stack trace.
	 * @see Log#debug(Object, Throwable)
	 */
	public void debug(final Supplier<String> message, final Throwable t) {
		logIfEnabled(Level.DEBUG, message, t);
	}

	/**
	 * Logs a lambda expression message at the info level.
	 * @param message  Supplier of message to log for lazy evaluation
	 * @see Log#info(Object)
	 */
	public void info(final Supplier<String> message) {
		logIfEnabled(Level.INFO, message);
	}

	/**
	 * Logs a lambda expression message at the info level.
	 * @param message  Supplier of message to log for lazy evaluation
	 * @param t  the exception to log, including its stack trace.
	 * @see Log#info(Object, Throwable)
	 */
	public void info(final Supplier<String> message, final Throwable t) {
		logIfEnabled(Level.INFO, message, t);
	}

	/**
	 * Logs a lambda expression message at the warn level.
	 * @param message  Supplier of message to log for lazy evaluation
	 * @see Log#warn(Object)
	 */
	public void warn(final Supplier<String> message) {
		logIfEnabled(Level.WARN, message);
	}

	/**
	 * Logs a lambda expression message at the warn level.
	 * @param message  Supplier of message to log for lazy evaluation
	 * @param t  the exception to log, including its stack trace.
	 * @see Log#warn(Object, Throwable)
	 */
	public void warn(final Supplier<String> message, final Throwable t) {
		logIfEnabled(Level.WARN, message, t);
	}

	/**
	 * Logs a lambda expression message at the error level.
	 * @param message  Supplier of message to log for lazy evaluation
	 * @see Log#error(Object)
	 */
	public void error(final Supplier<String> message) {
		logIfEnabled(Level.ERROR, message);
	}

	/**
	 * Logs a lambda expression message at the error level.
	 * @param message  Supplier of message to log for lazy evaluation
	 * @param t  the exception to log, including its stack trace.
	 * @see Log#error(Object, Throwable)
	 */
	public void error(final Supplier<String> message, final Throwable t) {
		logIfEnabled(Level.ERROR, message, t);
	}

	/**
	 * Logs a lambda expression message at the fatal level.
	 * @param message  Supplier of message to log for lazy evaluation
	 * @see Log#fatal(Object)
	 */
	public void fatal(final Supplier<String> message) {
		logIfEnabled(Level.FATAL, message);
	}

	/**
	 * Logs a lambda expression message at the fatal level.
	 * @param message  Supplier of message to log for lazy evaluation
	 * @param t  the exception to log, including its stack trace.
	 * @see Log#fatal(Object, Throwable)
	 */
	public void fatal(final Supplier<String> message, final Throwable t) {
		logIfEnabled(Level.FATAL, message, t);
	}

}
