/*
 * Reader that peeks at up to four leading bytes to detect a byte order mark and chooses the
 * matching charset, or keeps the given one. It pushes back the bytes that are not part of the
 * mark. read and close are delegated to an InputStreamReader over the pushback stream.
 */
package wenc.core.io.unicode;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PushbackInputStream;
import java.io.Reader;

/**
 * 识别字节顺序标记(BOM)的Reader：
 * 有BOM(UTF-8, UTF-16BE/LE, UTF-32BE/LE)时跳过BOM并以其对应的编码读取，没有BOM时以给定的编码读取
 */
public class MUnicodeReader extends Reader {

	private InputStreamReader reader;

	public MUnicodeReader(InputStream in, String charset) throws IOException {
		PushbackInputStream pin = new PushbackInputStream(in, 4);
		byte[] bom = new byte[4];
		// readNBytes blocks until four bytes arrive or the stream ends, so n is 0 to 4. Unfilled
		// slots stay 0, and the n checks below keep those zeros from counting as mark bytes.
		int n = pin.readNBytes(bom, 0, 4);
		int b0 = bom[0] & 0xFF, b1 = bom[1] & 0xFF, b2 = bom[2] & 0xFF, b3 = bom[3] & 0xFF;
		int bomLen = 0;
		// The UTF-32LE test must come before UTF-16LE, because a UTF-32LE mark begins with the
		// same FF FE bytes.
		if (n == 4 && b0 == 0x00 && b1 == 0x00 && b2 == 0xFE && b3 == 0xFF) {
			charset = "UTF-32BE";
			bomLen = 4;
		} else if (n == 4 && b0 == 0xFF && b1 == 0xFE && b2 == 0x00 && b3 == 0x00) {
			charset = "UTF-32LE";
			bomLen = 4;
		} else if (n >= 3 && b0 == 0xEF && b1 == 0xBB && b2 == 0xBF) {
			charset = "UTF-8";
			bomLen = 3;
		} else if (n >= 2 && b0 == 0xFE && b1 == 0xFF) {
			charset = "UTF-16BE";
			bomLen = 2;
		} else if (n >= 2 && b0 == 0xFF && b1 == 0xFE) {
			charset = "UTF-16LE";
			bomLen = 2;
		}
		// Example: a UTF-8 mark with four bytes read gives bomLen 3, so only the fourth byte is
		// pushed back. The pushback capacity of 4 covers the no-mark case, where all bytes go
		// back.
		if (n > bomLen) {
			pin.unread(bom, bomLen, n - bomLen);
		}
		// An unknown charset name makes this constructor throw UnsupportedEncodingException, which
		// is an IOException.
		reader = new InputStreamReader(pin, charset);
	}

	@Override
	public int read(char[] cbuf, int off, int len) throws IOException {
		return reader.read(cbuf, off, len);
	}

	@Override
	public void close() throws IOException {
		reader.close();
	}
}
