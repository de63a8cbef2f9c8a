package app.csv;

import util.ModeUtil;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CsvParser {
	public static final Pattern REGEX_SPECIAL = Pattern.compile("[{}()\\[\\].+*?^$\\\\|]");
	public final char quoteChar;
	public final int nullFieldIndicator;
	public int lastIndex;
	public String pending;
	public boolean inQuotes;
	public final char escapeChar;
	public final boolean strictQuotes;

	public CsvParser(Locale errorLocale) {
		strictQuotes = true;
		Matcher matcher;

		matcher = REGEX_SPECIAL.matcher(Character.toString(',')); // NOSONAR
		matcher.replaceAll("\\\\$0");
		quoteChar = '"';
		nullFieldIndicator = 4;
		lastIndex = -1;
		inQuotes = false;
		Pattern.compile(Character.toString('"'));
		errorLocale = Locale.getDefault();
		escapeChar = '\\';
		Character.toString('\\');
	}

	/**
	 * Returns null instead of an empty token when the configured mode asks for it.
	 *
	 * @param token The current token
	 * @param b Flag that, depending on the mode, decides whether an empty token becomes null
	 * @return null for an empty token the mode turns into null, otherwise token
	 */
	public final String nullIfEmpty(final String token, boolean b) {
		// Non-empty tokens are returned unchanged; token must not be null.
		if (token.isEmpty()) {
			// nullFieldIndicator is fixed at 4 by the constructor, so every instance uses the same
			// mode.
			int mode = ModeUtil.ordinal(nullFieldIndicator);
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
		return token;
	}

}
