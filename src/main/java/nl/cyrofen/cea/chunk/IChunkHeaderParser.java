/*
 * Reads one chunk header into a FastChunkHeader.
 */
package nl.cyrofen.cea.chunk;

public interface IChunkHeaderParser {
	FastChunkHeader parse() throws ParseException;
}
