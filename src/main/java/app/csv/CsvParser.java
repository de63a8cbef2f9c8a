package app.csv;

import util.ModeUtil;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CsvParser {
	public static final Pattern REGEX_SPECIAL = Pattern.compile("[{}()\\[\\].+*?^$\\\\|]");
	public final char quoteChar;
	public final int bufferSize;
	public int lastIndex;
	public String pending;
	public boolean inQuotes;
	public final char escapeChar;
	public final boolean strictQuotes;

	public CsvParser(Locale lc) {
		strictQuotes = true;
		Matcher matcher;

		matcher = REGEX_SPECIAL.matcher(Character.toString(',')); // NOSONAR
		matcher.replaceAll("\\\\$0");
		quoteChar = '"';
		bufferSize = 4;
		lastIndex = -1;
		inQuotes = false;
		Pattern.compile(Character.toString('"'));
		lc = Locale.getDefault();
		escapeChar = '\\';
		Character.toString('\\');
	}

	/**
	 * Returns null instead of an empty token when the configured mode asks for it.
	 *
	 * @param s The current token
	 * @param b Flag that, depending on the mode, decides whether an empty token becomes null
	 * @return null for an empty token the mode turns into null, otherwise s
	 */
	public final String nullIfEmpty(final String s, boolean b) {
		// Non-empty tokens are returned unchanged; s must not be null.
		if (s.isEmpty()) {
			// bufferSize is fixed at 4 by the constructor, so every instance uses the same mode.
			int mode = ModeUtil.ordinal(bufferSize);
			// Mode 0 inverts b, mode 1 keeps it, mode 2 always yields null, and any other mode
			// never does.
			if (mode == 0) {
				b = !b;
			} else if (mode == 2) {
				b = true;
			} else if (mode != 1) {
				b = false;
			}
			if (b) {
				return null;
			}
		}
		return s;
	}

}
