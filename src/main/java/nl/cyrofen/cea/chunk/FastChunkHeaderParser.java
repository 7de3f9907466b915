/*
 * Parses a chunk header file. A header is plain text with one key=value pair per line:
 *
 *   agent=AGENT1                      required
 *   auditedMachine=HOST1              optional, the agent stands in for it
 *   sourceId=3                        required, the source type id
 *   sourceInstanceId=42               required, matches the number of the source directory
 *   startTime=20071108-10:00:00       required, UTC
 *   endTime=20071108-11:00:00         required, UTC; ChunkUtil.dateToName of it names the chunk
 *   sublogs=2                         required, the number of sublogs that follow the header
 *   dst=0                             optional
 *   timeZone=..., timeZoneDST=..., timeZoneOffset=-3600   optional, offset in seconds
 */
package nl.cyrofen.cea.chunk;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;
import java.util.TimeZone;

public class FastChunkHeaderParser implements IChunkHeaderParser {
	private final Properties values = new Properties();

	public FastChunkHeaderParser(File header) throws IOException {
		InputStream in = new FileInputStream(header);
		try {
			values.load(in);
		} finally {
			in.close();
		}
	}

	public FastChunkHeader parse() throws ParseException {
		FastChunkHeader h = new FastChunkHeader();
		h.agent = required("agent");
		h.auditedMachine = values.getProperty("auditedMachine");
		h.sourceId = number(required("sourceId"));
		h.sourceInstanceId = number(required("sourceInstanceId"));
		h.startTime = time(required("startTime"));
		h.endTime = time(required("endTime"));
		h.sublogCount = (int) number(required("sublogs"));
		h.dst = optionalNumber("dst");
		h.timeZone = values.getProperty("timeZone");
		h.timeZoneDST = values.getProperty("timeZoneDST");
		h.timeZoneOffset = optionalNumber("timeZoneOffset");
		return h;
	}

	private String required(String key) throws ParseException {
		String value = values.getProperty(key);
		if (value == null) {
			throw new ParseException("Chunk header has no " + key);
		}
		return value.trim();
	}

	private Integer optionalNumber(String key) throws ParseException {
		String value = values.getProperty(key);
		return value == null ? null : Integer.valueOf((int) number(value.trim()));
	}

	private static long number(String value) throws ParseException {
		try {
			return Long.parseLong(value);
		} catch (NumberFormatException e) {
			throw new ParseException("Not a number in chunk header: " + value);
		}
	}

	private static Date time(String value) throws ParseException {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd-HH:mm:ss");
		format.setTimeZone(TimeZone.getTimeZone("GMT"));
		format.setLenient(false);
		try {
			return format.parse(value);
		} catch (java.text.ParseException e) {
			throw new ParseException("Not a time in chunk header: " + value);
		}
	}
}
