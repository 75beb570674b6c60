/*
 * Checks that LogFactory hands out LambdaLog4jLog instances whose supplier overloads log at their
 * own level with the caller's location. Before each test, a writer appender using the Console
 * layout is attached to the root logger, and this class's logger is raised to trace. After each
 * test it is removed and stopped, so every test reads only its own output.
 */
package jp.gr.java_conf.kazsharp.lambda_logging.jcl;

import static org.junit.jupiter.api.Assertions.*;

import java.io.StringWriter;
import java.util.function.Supplier;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.core.Appender;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.StringLayout;
import org.apache.logging.log4j.core.appender.WriterAppender;
import org.apache.logging.log4j.core.config.Configuration;
import org.apache.logging.log4j.core.config.Configurator;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Uses the library as a caller does, through LogFactory.getLog, and reads what Log4j writes with the
 * pattern of log4j2-test.xml. This class's logger is set to trace; other names stay at debug.
 */
class LambdaLoggingTest {

	private static final String NL = System.lineSeparator();
	private final StringWriter out = new StringWriter();
	private Appender appender;
	private LambdaLog4jLog log;

	@BeforeEach
	void capture() {
		final Configuration config = LoggerContext.getContext(false).getConfiguration();
		// The Console appender's layout is reused so that captured text matches the configured
		// pattern. The name "Capture" is what stopCapture later removes.
		this.appender = WriterAppender.createAppender((StringLayout) config.getAppender("Console").getLayout(),
				null, this.out, "Capture", false, true);
		this.appender.start();
		// With no level or filter of its own, the appender receives every event that passes a
		// logger's level, whichever logger sent it.
		config.getRootLogger().addAppender(this.appender, null, null);
		Configurator.setLevel(LambdaLoggingTest.class.getName(), Level.TRACE);
		this.log = (LambdaLog4jLog) LogFactory.getLog(LambdaLoggingTest.class);
	}

	@AfterEach
	void stopCapture() {
		// Without this removal, appenders would pile up across tests and each event would be
		// written more than once.
		LoggerContext.getContext(false).getConfiguration().getRootLogger().removeAppender("Capture");
		this.appender.stop();
	}

	@Test
	void getLogReturnsLambdaLog() {
		assertInstanceOf(LambdaLog4jLog.class, LogFactory.getLog("by.name"));
		// Asking by class and then by its name yields one cached instance.
		assertSame(this.log, LogFactory.getLog(LambdaLoggingTest.class.getName()));
	}

	@Test
	void suppliersLogAtTheirOwnLevelFromTheCaller() {
		this.log.trace(() -> "a");
		this.log.debug(() -> "b");
		this.log.info(() -> "c");
		this.log.warn(() -> "d");
		this.log.error(() -> "e");
		this.log.fatal(() -> "f");
		// The location part names the test method rather than the adapter, so the caller is
		// resolved through the wrapper.
		final String at = " LambdaLoggingTest.suppliersLogAtTheirOwnLevelFromTheCaller ";
		assertEquals("TRACE" + at + "a" + NL + "DEBUG" + at + "b" + NL + "INFO" + at + "c" + NL
				+ "WARN" + at + "d" + NL + "ERROR" + at + "e" + NL + "FATAL" + at + "f" + NL, this.out.toString());

		final LambdaLog4jLog debugOnly = (LambdaLog4jLog) LogFactory.getLog("debug.only");
		// fail throws if the supplier runs, and trace is off for "debug.only", so neither overload
		// may invoke it.
		debugOnly.trace(() -> fail("supplier called at a level that is off"));
		debugOnly.trace(() -> fail("supplier called at a level that is off"), new Exception());
		// Debug is enabled here, so the null supplier is reached and throws.
		assertThrows(NullPointerException.class, () -> debugOnly.debug((Supplier<String>) null));
	}

	@Test
	void throwableOverloadsPassTheThrowable() {
		final Exception t = new IllegalStateException("cause");
		this.log.trace(() -> "TRACE", t);
		this.log.debug(() -> "DEBUG", t);
		this.log.info(() -> "INFO", t);
		this.log.warn(() -> "WARN", t);
		this.log.error(() -> "ERROR", t);
		this.log.fatal(() -> "FATAL", t);
		for (final String level : new String[] {"TRACE", "DEBUG", "INFO", "WARN", "ERROR", "FATAL"}) {
			// Each event carries its message, then the exception line, then a first stack frame
			// inside this method, where t was created.
			assertTrue(this.out.toString().contains(level + " LambdaLoggingTest.throwableOverloadsPassTheThrowable "
					+ level + NL + "java.lang.IllegalStateException: cause" + NL + "\tat "
					+ LambdaLoggingTest.class.getName() + ".throwableOverloadsPassTheThrowable("), this.out::toString);
		}
	}

	@Test
	void inheritedCallsStillWork() {
		// The cast selects the inherited Log.info(Object) instead of the supplier overload.
		this.log.info((Object) "object");
		this.log.error("object", new IllegalStateException("cause"));
		assertTrue(this.out.toString().startsWith("INFO LambdaLoggingTest.inheritedCallsStillWork object" + NL
				+ "ERROR LambdaLoggingTest.inheritedCallsStillWork object" + NL
				+ "java.lang.IllegalStateException: cause" + NL), this.out::toString);
		assertTrue(this.log.isTraceEnabled());
		assertFalse(LogFactory.getLog("debug.only").isTraceEnabled());
	}

	@Test
	void releaseAllClosesTheAdapter() {
		final LogFactory factory = LogFactory.getFactory();
		final Log before = factory.getInstance("released");
		LogFactory.releaseAll();
		// After releaseAll drops the cached instances, the same name yields a new Log.
		assertNotSame(before, factory.getInstance("released"));
		assertNotSame(before, LogFactory.getLog("released"));
	}

}
