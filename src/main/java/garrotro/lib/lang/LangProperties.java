package garrotro.lib.lang;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * Properties that are loaded in the given encoding, e.g. "UTF-8" or "unicode",
 * and stored with the non-ASCII characters escaped
 */
public class LangProperties extends Properties {

	private final String encoding;

	public LangProperties(String encoding) {
		this.encoding = encoding;
	}

	@Override
	public synchronized void load(InputStream in) throws IOException {
		load(new InputStreamReader(in, encoding));
	}
}
