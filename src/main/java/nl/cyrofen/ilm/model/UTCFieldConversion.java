/*
 * Field conversion for the OJB persistence layer that writes dates to timestamp columns as UTC
 * wall-clock times and turns them back into instants when reading.
 */
package nl.cyrofen.ilm.model;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.apache.ojb.broker.accesslayer.conversions.ConversionException;
import org.apache.ojb.broker.accesslayer.conversions.FieldConversion;

public class UTCFieldConversion implements FieldConversion {
	private static SimpleDateFormat utc;
	static {
		// The pattern has second precision, so milliseconds are lost in both directions.
		utc=new SimpleDateFormat("yyyyMMdd-HH:mm:ss");
		utc.setTimeZone(TimeZone.getTimeZone("GMT"));							
	}
	/**
	 * Uses the JVM default time zone as it was when this formatter was built; reset builds a new
	 * one so a changed default takes effect.
	 */
	private static SimpleDateFormat local =new SimpleDateFormat("yyyyMMdd-HH:mm:ss");
	public static void reset() {
		local=new SimpleDateFormat("yyyyMMdd-HH:mm:ss");
	}
	public Object javaToSql(Object o) throws ConversionException {
		if (o instanceof Date) {
			try {				
				// Formats the instant as GMT text and parses that text as local time, so 12:00 UTC
				// in a zone one hour ahead becomes a Timestamp that reads 12:00 locally. Failures
				// throw, and values that are not Dates pass through unchanged. The shared
				// formatters are used by one thread at a time.
				Date parse;
				synchronized (utc) {
					parse= local.parse(utc.format(o));			
				}
				return new Timestamp(parse.getTime());
			} catch (Exception e) {
				throw new ConversionException(e);
			}
		} else
			return o;
	}

	public Object sqlToJava(Object o) throws ConversionException {
		if (o instanceof Timestamp) {
			try {								
				Date parse;
				synchronized (utc) {
					// The reverse step: the local text parsed as GMT gives back the original
					// instant, without its milliseconds.
					parse = utc.parse(local.format(o));
				}
				return new Date(parse.getTime());
			} catch (Exception e) {
				throw new ConversionException(e);
			}
		} else
			return o;
	}
}
