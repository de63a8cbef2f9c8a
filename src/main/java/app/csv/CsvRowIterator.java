package app.csv;

import java.io.IOException;
import java.util.Iterator;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.ResourceBundle;

public final class CsvRowIterator implements Iterator {

	/**
	 * Only chooses the bundle for the message that remove throws.
	 */
	public Locale locale = Locale.getDefault();

	/**
	 * The source of lines of text that will be parsed by this iterator.
	 */
	public final LineSource source;

	/**
	 * The next line this iterator will return.
	 */
	public String[] nextRow;

	public CsvRowIterator(LineSource source) throws IOException {
		this.source = source;

		// Reads one row ahead so hasNext can answer without I/O; a null row marks the end.
		nextRow = source.readNext();
	}

	@Override
	public final boolean hasNext() {
		return nextRow != null;
	}

	@Override
	public final Object next() {
		String[] currentRow = nextRow;
		try {
			nextRow = source.readNext();
		} catch (IOException e) {
			// Iterator.next cannot throw IOException, so it is rethrown unchecked with the
			// original kept as cause.
			NoSuchElementException nsee = new NoSuchElementException(e.getLocalizedMessage());
			nsee.initCause(e);
			throw nsee;
		}
		return currentRow;
	}

	/**
	 * Read-only iterator, does not remove.
	 *
	 * @throws UnsupportedOperationException
	 *             - Always does this.
	 */
	@Override
	public final void remove() {
		ResourceBundle bundle = ResourceBundle.getBundle("opencsv", locale);
		throw new UnsupportedOperationException(bundle.getString("read.only.iterator"));
	}
}
