package jp.gr.java_conf.kazsharp.lambda_logging.jcl;

import org.apache.commons.logging.LogFactory;

/**
 * Logs its command-line arguments through the supplier methods. Trace is off in log4j2-test.xml,
 * so the trace message is never built.
 */
public class Example {

	public static void main(final String[] args) {
		final LambdaLog4jLog log = (LambdaLog4jLog) LogFactory.getLog(Example.class);
		log.trace(() -> "never built");
		log.debug(() -> args.length + " arguments");
		for (final String arg : args) {
			log.info(() -> arg);
		}
		log.warn(() -> "done", new Exception("example throwable"));
	}

}
