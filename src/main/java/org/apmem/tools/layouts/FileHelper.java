/*
 * Reads and writes small UTF-8 text files in one directory, which is chosen once when the helper
 * is constructed. The external app files directory is used when the platform returns one;
 * otherwise the internal files directory is used.
 */
package org.apmem.tools.layouts;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * 应用目录下的小文本文件读写（外部存储可用时放在外部应用目录，否则放在内部目录）
 */
public class FileHelper {
	private static final Charset UTF8 = Charset.forName("UTF-8");
	private final File dir;

	public FileHelper(Context context) {
		File external = context.getExternalFilesDir(null);
		dir = external != null ? external : context.getFilesDir();
	}

	public File createSDFile(String fileName) throws IOException {
		File file = new File(dir, fileName);
		// An existing file is returned untouched. IOException is thrown only when the file is
		// absent and cannot be created.
		if (!file.exists() && !file.createNewFile()) {
			throw new IOException("cannot create " + file);
		}
		return file;
	}

	public void writeSDFile(String content, String fileName) {
		// FileOutputStream without append truncates the file, so each write replaces the whole
		// content.
		try (OutputStream out = new FileOutputStream(new File(dir, fileName))) {
			out.write(content.getBytes(UTF8));
		} catch (IOException e) {
			// Failures are printed and swallowed, so callers get no signal that the write failed.
			e.printStackTrace();
		}
	}

	/** 文件内容，读取失败返回 "" */
	public String readSDFile(String fileName) {
		File file = new File(dir, fileName);
		// The buffer is sized from the file's length. A missing file gives 0 here, and then the
		// open fails into the "" branch.
		byte[] buf = new byte[(int) file.length()];
		try (InputStream in = new FileInputStream(file)) {
			int off = 0;
			int len;
			// The loop stops when the buffer is full or at end of stream, so a file that shrank
			// after its length was read yields only the off bytes actually read.
			while (off < buf.length && (len = in.read(buf, off, buf.length - off)) != -1) {
				off += len;
			}
			// trim drops surrounding whitespace, including a trailing newline.
			return new String(buf, 0, off, UTF8).trim();
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}
}
