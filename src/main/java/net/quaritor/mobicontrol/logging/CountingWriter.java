/*
 * SafeWriter that adds up the characters passed to write, starting from a given count, so
 * RotatingFileLogger can tell when its file grows past its limit.
 */
package net.quaritor.mobicontrol.logging;

import java.io.Writer;

class CountingWriter extends SafeWriter {
	
	private long bytesWritten;

	public CountingWriter(Writer writer, String tag, long bytesWritten) {
		super(writer, tag);
		this.bytesWritten = bytesWritten;
	}
	
	public long getBytesWritten() {
		return bytesWritten;
	}

	@Override
	public void write(final char[] buffer, final int off, final int len) {
		super.write(buffer, off, len);
		// Accumulate the total as a long.
		bytesWritten += len;
	}
}
