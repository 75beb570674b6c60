/*
 * Commons-logging factory whose getInstance delegates to a LambdaLogAdapter, so the loggers it
 * returns also accept message suppliers; release closes that adapter.
 */
package jp.gr.java_conf.kazsharp.lambda_logging.jcl;

import java.io.IOException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogConfigurationException;
import org.apache.logging.log4j.jcl.LogFactoryImpl;
import org.apache.logging.log4j.spi.LoggerAdapter;

public class LambdaLogFactoryImpl extends LogFactoryImpl {
	private final LoggerAdapter<Log> adapter = new LambdaLogAdapter();

	@Override
	public Log getInstance(final String name) throws LogConfigurationException {
		return this.adapter.getLogger(name);
	}

	@Override
	public void release() {
		try {
			// An IOException from closing is swallowed, so release returns normally.
			this.adapter.close();
		} catch (final IOException ignored) {
		}
	}
}
