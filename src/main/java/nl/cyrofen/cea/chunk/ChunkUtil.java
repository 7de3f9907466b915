/*
 * Names of chunk files. A chunk is named after its end time: the seconds since 1970 UTC as eight
 * upper-case hexadecimal digits. Each file of a chunk adds one character to that name: '0' for the
 * header, then '1' to '9' and 'A' to 'Z' for its sublogs in order. E.g. 4732EC300 is the header of
 * the chunk that ends at 2007-11-08 11:00:00 UTC, 4732EC301 its first sublog.
 */
package nl.cyrofen.cea.chunk;

import java.util.Date;

public class ChunkUtil {
	private static final char HEADER = '0';

	public static String getChunkName(String fileName) {
		return fileName.substring(0, fileName.length() - 1);
	}

	public static boolean isHeader(String fileName) {
		return fileName.charAt(fileName.length() - 1) == HEADER;
	}

	public static Date nameToDate(String chunkName) {
		return new Date(Long.parseLong(chunkName, 16) * 1000);
	}

	public static String dateToName(Date time) {
		String hex = Long.toHexString(time.getTime() / 1000).toUpperCase();
		return "00000000".substring(Math.min(8, hex.length())) + hex;
	}
}
