package jp.gr.java_conf.kazsharp.lambda_logging.jcl;

import org.apache.commons.logging.Log;
import org.apache.logging.log4j.jcl.LogAdapter;
import org.apache.logging.log4j.spi.LoggerContext;

/**
 * Apache Commons Logging adapter that creates {@link LambdaLog4jLog} instances.
 */
public class LambdaLogAdapter extends LogAdapter {

	@Override
	protected Log newLogger(final String name, final LoggerContext context) {
		// Wraps each new logger from the context so the supplier methods are available.
		return new LambdaLog4jLog(context.getLogger(name));
	}

}
