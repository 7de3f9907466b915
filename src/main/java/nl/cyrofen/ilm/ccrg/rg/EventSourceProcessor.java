/*
 * Turns a directory of chunk files into a time-ordered set of ChunkContinuity records and saves
 * them. process lists header and sublog files up to a cutoff time, newest first, and builds one
 * continuity per header from the parsed header and the sublogs that follow it. Times of orphan
 * sublogs and corrupt headers are recorded as missing. It then fills gaps and overlaps and adds
 * spans for missing times, collect history and exported chunks, before handing the set to the
 * chunk continuity DAO. The agent and machine caches, the server id and the logger are static and
 * shared by every instance.
 */
package nl.cyrofen.ilm.ccrg.rg;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeSet;
import java.util.regex.Pattern;

import nl.cyrofen.cea.chunk.ChunkUtil;
import nl.cyrofen.cea.chunk.FastChunkHeader;
import nl.cyrofen.cea.chunk.FastChunkHeaderParser;
import nl.cyrofen.cea.chunk.IChunkHeaderParser;
import nl.cyrofen.cea.chunk.ParseException;
import nl.cyrofen.ilm.model.Agent;
import nl.cyrofen.ilm.model.AuditedMachine;
import nl.cyrofen.ilm.model.ChunkContinuity;
import nl.cyrofen.ilm.model.ChunkContinuityExt;
import nl.cyrofen.ilm.model.CollectHistoryExt;
import nl.cyrofen.ilm.model.Source;
import nl.cyrofen.ilm.model.SourceInstance;
import nl.cyrofen.ilm.model.SourceType;
import nl.cyrofen.ilm.model.dao.IChunkContinuityDAO;
import nl.cyrofen.ilm.model.dao.ICollectHistoryExtDAO;
import nl.cyrofen.ilm.model.dao.IExportedChunkDAO;
import nl.cyrofen.ilm.model.dao.IServerDAO;
import nl.cyrofen.ilm.model.dao.ISourceDAO;
import nl.cyrofen.ilm.model.dao.ISourceInstanceDAO;
import nl.cyrofen.ilm.model.dao.ISourceTypeDAO;
import nl.cyrofen.j2ee.logging.AppLogger;
import nl.cyrofen.j2ee.logging.Loggable;

/**
 * This class gathers {@link ChunkContinuity} information for an event source.
 * 
 */
public class EventSourceProcessor {
	/**
	 * Shared by all instances; the first constructor call creates it unless setLogger already set
	 * one.
	 */
	private static Loggable log = null;
	private File dir; // Source dir
	/**
	 * Source instance id parsed from the directory name by findSource; buildChunkContinuity
	 * accepts only headers carrying this id. Keeps its previous value, 0 at first, when the name
	 * yields no number.
	 */
	private long id = 0;

	private Source source = null; // Created from header if no local source
									// found
	private Agent agent = null; // Agent for header or source instance
	/**
	 * Static, so the first process call fetches it from serverDAO and every instance reuses it
	 * until cleanCache sets it back to -1.
	 */
	private static long serverId = -1;

	/**
	 * Files whose chunk time is later than this are ignored; processCollectHistory also extends
	 * continuities up to it.
	 */
	private Date cutoffTime;
	/**
	 * Counts every header for which a continuity was built, including ones later dropped or marked
	 * corrupt.
	 */
	private int chunkCounter = 0;
	/**
	 * Sorted by PeriodComparator; processContinuity rebuilds it and the later steps add to it.
	 * None of these collections is cleared by process, so they hold results from every call on
	 * this instance.
	 */
	private TreeSet /* ChunkContinuity */continuityList = new TreeSet(
			new PeriodComparator());
	/**
	 * Times, taken from file names, of sublogs with no header before them and of headers whose
	 * continuity got status 128; kept in ascending order.
	 */
	private TreeSet /* Date */missingTimes = new TreeSet();
	/**
	 * Maps a corrupt header's time to its continuity so processMissingTimes(Date, Date) can copy
	 * its chunk size.
	 */
	private Map /* Date, ChunkContinuity */corruptedChunks = new HashMap();

	// Caches keyed by agent name and by audited machine name
	private static Map agents = new HashMap();
	/**
	 * Static caches keyed by name; entries keep the serverId that was current when they were
	 * created.
	 */
	private static Map machines = new HashMap();

	/**
	 * Each DAO must be set before process; serverDAO is used only while serverId is still unset.
	 */
	private IServerDAO serverDAO;
	private ISourceInstanceDAO sourceInstanceDAO;
	private ISourceTypeDAO sourceTypeDAO;
	private ISourceDAO sourceDAO;
	private IChunkContinuityDAO chunkContinuityDAO;
	private ICollectHistoryExtDAO collectHistoryExtDAO;
	private IExportedChunkDAO exportedChunkDAO;

	public EventSourceProcessor() {
		if (log == null) {
			log = new AppLogger(EventSourceProcessor.class, CrmCat
					.getProperties());
		}
	}

	public EventSourceProcessor(File sourceDir, Date cutoffTime) {
		this();
		this.cutoffTime = cutoffTime;
		this.dir = sourceDir;
	}

	/**
	 * Set event source directory
	 * 
	 * @param f -
	 *            event source directory
	 */
	public void setSource(File f) {
		dir = f;
	}

	/**
	 * Set cutoff time for event sources sublogs
	 * 
	 * @param d -
	 *            cutoff time
	 */
	public void setCutoffTime(Date d) {
		cutoffTime = d;
	}

	/**
	 * Replaces the logger for every instance, not just this one.
	 */
	public static void setLogger(Loggable log) {
		EventSourceProcessor.log = log;
	}

	public static Loggable getLogger() {
		return log;
	}

	public void setSourceInstanceDAO(ISourceInstanceDAO dao) {
		this.sourceInstanceDAO = dao;
	}

	public void setChunkContinuityDAO(IChunkContinuityDAO dao) {
		this.chunkContinuityDAO = dao;
	}

	public void setCollectHistoryExtDAO(ICollectHistoryExtDAO dao) {
		this.collectHistoryExtDAO = dao;
	}

	public void setExportedChunkDAO(IExportedChunkDAO dao) {
		this.exportedChunkDAO = dao;
	}

	public void setServerDAO(IServerDAO serverDAO) {
		this.serverDAO = serverDAO;
	}

	public void setSourceTypeDAO(ISourceTypeDAO sourceTypeDAO) {
		this.sourceTypeDAO = sourceTypeDAO;
	}

	public void setSourceDAO(ISourceDAO sourceDAO) {
		this.sourceDAO = sourceDAO;
	}

	/**
	 * The method processes event source. Creates a set of data continuities
	 * 
	 * @return Number of chunks processed
	 */
	public int process() throws EventSourceProcessorException {
		long start = System.currentTimeMillis();
		long finish;

		if (serverId < 0) {
			serverId = serverDAO.getServer().getId();
		}

		if (dir == null)
			throw new EventSourceProcessorException("Source directory is null");

		log.debug("Processing " + dir + " started");
		// May be null when the name has no numeric suffix or no source instance matches; the first
		// valid header with a matching id then creates the source.
		source = findSource(dir);
		File[] sublogs = listSortedSublogs();
		Date t;
		String n;

		if (sublogs.length > 0) {
			for (int i = 0; i < sublogs.length; i++) {
				n = sublogs[i].getName();
				// The chunk time comes from the file name, not the header, so it is known even
				// when the header cannot be parsed.
				t = ChunkUtil.nameToDate(ChunkUtil.getChunkName(n));

				if (ChunkUtil.isHeader(n)) {
					ChunkContinuity cc = null;

					try {
						cc = buildChunkContinuity(i, sublogs);
						// Skips the sublogs counted after the header; the loop's own increment
						// then moves to the next group. E.g. a header at 3 with two sublogs: i
						// becomes 5, then 6.
						i += cc.getActualSublogs();
					} catch (IOException e) {
						log.error("Error processing chunk header "
								+ sublogs[i]);
						// The sublog count is unknown here, so only one following file is skipped;
						// further non-header files of this chunk reach the else branch as missing
						// times.
						++i;
					}

					if (cc != null) {
						// Status 128 marks a bad header or more sublogs than the header expects;
						// such chunks become missing times so gap filling can rebuild them with
						// their size.
						if (cc.getStatus() != ChunkContinuityExt.STATUS_CORRUPTED) {
							// With a status other than 128 the source is null only when the
							// header's source instance id differs from id; such a continuity is
							// dropped.
							if (cc.getSource() != null)
								continuityList.add(cc);
						} else {
							missingTimes.add(t);
							corruptedChunks.put(t, cc);
						}

						++chunkCounter;
					}
				} else {
					// A file that is not a header at this point has no header before it in its
					// group, so its time is treated as missing.
					missingTimes.add(t);
				}
			}

			// The steps run in this order: gaps are filled first so the first and last entries
			// used later are final, failures are marked on status-1 entries, then spans after the
			// last and before the first entry are added.
			if (continuityList.size() != 0) {
				processContinuity();
				processMissingTimes();
				processCollectFailures();
				processCollectHistory();
				processExported();
				chunkContinuityDAO.saveAll(continuityList);
			} else {
				log
						.message("Eventsource folder contains no correct chunk header");
			}
		} else {
			log.message("Eventsource folder is empty");
		}

		finish = System.currentTimeMillis();

		if (log.isDebugEnabled()) {
			log.debug("Processing of " + dir + " finished");
			log.debug("Processing took: " + (finish - start) + "ms");
			log.debug("Chunk processed: " + chunkCounter);

			if (chunkCounter != 0) {
				log.debug("Average time per chunk: " + (double) (finish - start)
						/ chunkCounter + "ms");
			}
		}

		return chunkCounter;
	}

	/**
	 * List all chunks in the source
	 */
	protected File[] listSublogs() {
		// File.listFiles returns null when dir is not a readable directory, which
		// listSortedSublogs turns into an exception.
		return dir.listFiles(new ChunkFilenameFilter(cutoffTime));
	}

	/**
	 * List all chunks and sublogs sorted by chunk time, newest first
	 */
	protected File[] listSortedSublogs() {
		File[] sublogs = listSublogs();

		if (sublogs == null)
			throw new RuntimeException("Can not get list of sublogs");

		// Groups the files of each chunk next to each other, newest chunk first;
		// buildChunkContinuity counts a group by scanning forward from its first file.
		Arrays.sort(sublogs, new SublogComparator());

		return sublogs;
	}

	/**
	 * Process ChunkContinuity list gaps
	 */
	protected void processContinuity() {
		// Works on a list copy because entries are inserted and replaced by index; the set is
		// rebuilt from it at the end, which restores begin-time order.
		ArrayList l = new ArrayList(continuityList);
		continuityList.clear();
		ChunkContinuity curr, next;

		int i = 0;
		while (i < l.size() - 1) {
			curr = (ChunkContinuity) l.get(i);
			next = (ChunkContinuity) l.get(i + 1);

			// Gap: fill it from missing times, then cover any rest up to next's begin with a
			// status-2 span. E.g. curr ends 10:00, next begins 11:00, missing time 10:30: spans
			// 10:00–10:30 and 10:30–11:00 are added.
			if (curr.getEndTime().compareTo(next.getBeginTime()) < 0) {
				TreeSet ts = processMissingTimes(curr.getEndTime(), next
						.getBeginTime());
				l.addAll(i + 1, ts);
				i += ts.size();

				Date st = curr.getEndTime();

				if (ts.size() > 0) {
					st = ((ChunkContinuity) ts.last()).getEndTime();
				}

				if (st.equals(next.getBeginTime()) == false) {
					ChunkContinuity cc = buildChunkContinuity(st, next
							.getBeginTime(), ChunkContinuityExt.STATUS_MISSING);

					// Status 16 instead of 2 when the exported chunk DAO has a chunk of this depot
					// folder at next's begin time.
					if (exportedChunkDAO.findByTime(source.getDepotFolder(),
							next.getBeginTime()) != null) {
						cc.setStatus(ChunkContinuityExt.STATUS_EXPORTED);
					}

					// Inserted right before next, so the loop goes on with next and the pair after it.
					l.add(i + 1, cc);
					i++;
				}

				i++;
			} else if (curr.getEndTime().compareTo(next.getBeginTime()) > 0) {
				// Overlapping continuities are merged into one bad chunk
				Date end = curr.getEndTime().compareTo(next.getEndTime()) > 0 ? curr
						.getEndTime()
						: next.getEndTime();

				l.remove(i + 1);
				l
						.set(
								i,
								buildChunkContinuity(curr.getBeginTime(),
										end, ChunkContinuityExt.STATUS_CORRUPTED));
			}

			else {
				// Continuities that touch exactly need no change.
				i++;
			}
		}

		continuityList.addAll(l);
	}

	/**
	 * Chains status-2 spans from since through each missing time in (since, to], each starting
	 * where the previous ended. E.g. since 10:00, to 11:00 and missing 9:50, 10:20, 10:40, 11:10
	 * give 10:00–10:20 and 10:20–10:40. A span ending at a corrupt chunk's time gets status 128
	 * and that chunk's size.
	 */
	private TreeSet processMissingTimes(Date since, Date to) {
		TreeSet result = new TreeSet(new PeriodComparator());
		Date start = since;

		for (Iterator i = missingTimes.iterator(); i.hasNext();) {
			Date t = (Date) i.next();

			if (t.compareTo(start) <= 0)
				continue;
			// missingTimes is ascending, so no later time can fall inside the range.
			if (t.compareTo(to) > 0)
				break;

			ChunkContinuity cc = buildChunkContinuity(start, t, ChunkContinuityExt.STATUS_MISSING);

			if (corruptedChunks.containsKey(t)) {
				ChunkContinuity src = (ChunkContinuity) corruptedChunks.get(t);

				cc.setServerId(serverId);
				cc.setStatus(ChunkContinuityExt.STATUS_CORRUPTED);
				cc.setChunkSize(src.getChunkSize());
			}

			result.add(cc);
			start = t;
		}

		return result;
	}

	/**
	 * Adds continuities for missing times before the first and after the last
	 * chunk continuity
	 */
	protected void processMissingTimes() {
		if (continuityList.size() != 0 && missingTimes.size() != 0) {

			Date chunkTime = ((ChunkContinuity) continuityList.first())
					.getBeginTime();
			// Earliest missing time; if it precedes the first continuity, spans are chained from
			// it toward that begin, the earliest time itself only starting the first span.
			Date missingTime = (Date) missingTimes.first();

			if (missingTime.compareTo(chunkTime) < 0) {
				continuityList.addAll(processMissingTimes(missingTime, chunkTime));
			}

			chunkTime = ((ChunkContinuity) continuityList.last()).getEndTime();
			// Latest missing time; spans are chained from the last continuity's end up to it.
			missingTime = (Date) missingTimes.last();

			if (missingTime.compareTo(chunkTime) > 0) {
				continuityList.addAll(processMissingTimes(chunkTime, missingTime));
			}
		}
	}

	/**
	 * Process collecting failures. For each collect failure period, marks the
	 * first normal chunk that starts before it and ends at its end
	 */
	protected void processCollectFailures() {
		// Needs a non-null source, which every entry in continuityList has; the order of the
		// returned list decides which entries pair up.
		List cehl = collectHistoryExtDAO.listForSource(serverId, source
				.getAuditedMachine().getName(), source.getName());
		CollectHistoryExt prevFailCeh = null;
		CollectHistoryExt failCeh;

		for (int i = 0; i < cehl.size(); i++) {
			failCeh = (CollectHistoryExt) cehl.get(i);

			// A status-0 entry opens a failure period if none is open; later status-0 entries
			// leave its start unchanged, and the next non-zero entry closes it.
			if (failCeh.getStatusId() == CollectHistoryExt.STATUS_COLLECT_FAILURE) {
				if (prevFailCeh == null) {
					prevFailCeh = failCeh;
				}
			} else {
				if (prevFailCeh != null) {
					Date sd = prevFailCeh.getCollectTime();
					Date ed = failCeh.getCollectTime();
					Iterator iterator = continuityList.iterator();
					ChunkContinuity cc;

					while (iterator.hasNext()) {
						cc = (ChunkContinuity) iterator.next();

						// Scans in begin-time order and stops at the first match or at the first
						// non-matching entry that ends after the period's end.
						if (cc.getBeginTime().compareTo(sd) < 0
								&& cc.getEndTime().compareTo(ed) == 0
								&& cc.getStatus() == ChunkContinuityExt.STATUS_OK) {
							cc.setStatus(ChunkContinuityExt.STATUS_OK_AFTER_FAIL);
							break;
						} else {
							if (cc.getEndTime().compareTo(ed) > 0)
								break;
						}
					}

					// Clears the open period whether or not a continuity was marked.
					prevFailCeh = null;
				}
			}
		}
	}

	/**
	 * Adds continuities from the collect history between the last chunk
	 * continuity and the cutoff time
	 */
	protected void processCollectHistory() {
		Date endDate = ((ChunkContinuity) continuityList.last()).getEndTime();

		// Nothing is added when the last continuity already reaches the cutoff time.
		if (endDate.compareTo(cutoffTime) < 0) {
			List cehl = collectHistoryExtDAO.listForPeriod(serverId, source
					.getAuditedMachine().getName(), source.getName(), endDate,
					cutoffTime);

			if (cehl.size() > 0) {
				for (int i = 0; i < cehl.size(); i++) {
					CollectHistoryExt ceh = (CollectHistoryExt) cehl.get(i);
					// Each history entry closes a span begun at the previous one's time: status 2
					// when its statusId is 1, else 8. E.g. last end 12:00 with entries at 12:30
					// (1) and 13:00 (3) gives 12:00–12:30 status 2 and 12:30–13:00 status 8.
					int statusId = (ceh.getStatusId() == CollectHistoryExt.STATUS_COLLECT_SUCCESS) ? ChunkContinuityExt.STATUS_MISSING
							: ChunkContinuityExt.STATUS_COLLECT_FAIL;
					ChunkContinuity cc = buildChunkContinuity(endDate, ceh
							.getCollectTime(), statusId);
					continuityList.add(cc);
					endDate = ceh.getCollectTime();
				}
			}
		}
	}

	/**
	 * Process exported chunks
	 */
	protected void processExported() {
		// The first entry may already be a span that processMissingTimes added before the first
		// chunk.
		Date firstTime = ((ChunkContinuity) continuityList.first())
				.getBeginTime();
		Date exportedFirst = exportedChunkDAO.findYoungestTimeBefore(
				firstTime, source.getDepotFolder());
		if (exportedFirst != null) { /* chunk already exported */
			// Begins at the time from findYoungestTimeBefore and ends at the one from
			// findOldestTimeBefore, both looked up before the first begin time in this source's
			// depot folder.
			ChunkContinuity cc = buildChunkContinuity(exportedFirst,
					exportedChunkDAO.findOldestTimeBefore(firstTime, source
							.getDepotFolder()), ChunkContinuityExt.STATUS_EXPORTED);
			continuityList.add(cc);
		}
	}

	/**
	 * Process chunk
	 */
	protected ChunkContinuity buildChunkContinuity(int i, File[] sublogs)
			throws IOException {
		File chunkHeader = sublogs[i];
		ChunkContinuity cc = new ChunkContinuity();
		cc.setServerId(serverId);

		// Chunk name shared by the header and its sublogs; used both to validate the header and to
		// find its sublogs.
		String header = ChunkUtil.getChunkName(chunkHeader.getName());

		FastChunkHeader h = null;
		boolean badHeader = false; // Flag indicates a bad or unparsable header

		try {
			// An IOException thrown here is passed on to process, which skips the chunk.
			IChunkHeaderParser p = createChunkHeaderParser(chunkHeader);
			h = p.parse();

			if (!valid(h, header)) {
				badHeader = true; /* bad header */
			}

		} catch (ParseException e) {
			badHeader = true;
			EventSourceProcessor.log.error("Error parsing chunk header "
					+ chunkHeader, e);
		}

		// Size starts with the header file and grows by each sublog found below.
		cc.setActualSublogs(0);
		cc.setChunkSize(chunkHeader.length());

		// Should source be found?
		if (!badHeader) {
			// Check if chunk was exported from this source instance
			if (id == h.getSourceInstanceId()) {
				// When findSource found no source, the first matching header supplies source and
				// agent for the whole directory; later headers reuse them.
				if (source == null) {
					source = createSource(h);
				}

				if (agent == null) {
					agent = findCreateAgent(h);
				}

				cc.setBeginTime(h.getStartTime());
				cc.setEndTime(h.getEndTime());
				cc.setExpectedSublogs(h.getSublogCount());

				// A missing DST value is stored as 0.
				int dst = 0;

				if (h.getDst() != null) {
					dst = h.getDst().intValue();
				}

				cc.setDst(dst);
				cc.setSource(source);
				cc.setAgent(agent);
			} else { // Chunk belongs to another source instance
				// process drops continuities without a source unless their status is 128; the
				// expected sublogs keep a complete foreign chunk from getting status 128.
				cc.setExpectedSublogs(h.getSublogCount());
				cc.setSource(null);
			}
		}

		// Counts the files right after the header that carry its chunk name, relying on the sort
		// to keep them together.
		for (int ii = i + 1; ii < sublogs.length
				&& ChunkUtil.getChunkName(sublogs[ii].getName()).equals(header); ii++) {
			cc.incChunkSize(sublogs[ii].length());
			cc.incActualSublogs();
		}

		// Status 1 when the sublog count matches the header, 4 when fewer are present, 128 when
		// more are present or the header is bad. E.g. expected 3: 3 found gives 1, 2 gives 4, 4
		// gives 128.
		if (!badHeader && cc.getExpectedSublogs() >= cc.getActualSublogs()) {
			if (cc.getExpectedSublogs() > cc.getActualSublogs()) {
				cc.setStatus(ChunkContinuityExt.STATUS_MISSING_SUBLOG);
			} else
				cc.setStatus(ChunkContinuityExt.STATUS_OK);
		} else {
			cc.setStatus(ChunkContinuityExt.STATUS_CORRUPTED);
		}

		return cc;
	}

	/**
	 * Check chunk header validity
	 */
	protected boolean valid(FastChunkHeader h, String fileName) {
		// The file name must equal the name ChunkUtil builds from the header's end time; the other
		// checks require a non-empty agent, start not after end, at least one sublog, non-negative
		// ids, and time zone names that are absent or non-empty.
		if (!fileName.equals(ChunkUtil.dateToName(h.getEndTime()))) {
			return false;
		} else if (h.getAgent() == null || h.getAgent().length() <= 0) {
			return false;
		} else if (h.getStartTime().compareTo(h.getEndTime()) > 0) {
			return false;
		} else if (h.getSublogCount() <= 0) {
			return false;
		} else if (h.getSourceInstanceId() < 0) {
			return false;
		} else if (h.getSourceId() < 0) {
			return false;
		} else if (h.getTimeZone() != null && h.getTimeZone().length() == 0) {
			return false;
		} else if (h.getTimeZoneDST() != null
				&& h.getTimeZoneDST().length() == 0) {
			return false;
		} else {
			return true;
		}
	}

	protected IChunkHeaderParser createChunkHeaderParser(File chunkHeader)
			throws IOException {
		return new FastChunkHeaderParser(chunkHeader);
	}

	/**
	 * Synthetic span with no sublogs, DST 0 and no chunk size set, tied to the current source and
	 * agent.
	 */
	private ChunkContinuity buildChunkContinuity(Date since, Date to,
			int statusId) {
		ChunkContinuity cc = new ChunkContinuity();
		cc.setServerId(serverId);
		cc.setBeginTime(since);
		cc.setEndTime(to);
		cc.setExpectedSublogs(0);
		cc.setActualSublogs(0);
		cc.setStatus(statusId);
		cc.setDst(0);
		cc.setSource(source);
		cc.setAgent(agent);

		return cc;
	}

	/**
	 * Find source instance by event source Instance
	 * 
	 * @param eventSource -
	 *            event source
	 */
	protected Source findSource(File eventSource) throws NullPointerException {
		String name = eventSource.getName();
		try {
			// The id is the text after the last dot; with no dot the whole name is parsed. E.g.
			// "src.42" and "42" both give 42; a non-numeric suffix returns null and leaves id
			// unchanged.
			id = Long.parseLong(name.substring(name.lastIndexOf(".") + 1));
		} catch (NumberFormatException e) {
			return null;
		}

		SourceInstance si = sourceInstanceDAO.findById(new SourceInstance.Id(
				serverId, id));

		if (si != null) {
			AuditedMachine am = findOrCreateAuditedMachine(si
					.getAuditedMachineName());

			Source source = new Source();
			source.setServerId(serverId);
			source.setName(genSourceName(si.getSourceName(), am.getId()));
			source.setType(si.getType());
			source.setAuditedMachine(am);
			// The depot folder is the directory's own name, later used by processContinuity and
			// processExported to look up exported chunks.
			source.setDepotFolder(eventSource.getName());

			return source;

		} else {
			return null;
		}
	}

	protected Source createSource(FastChunkHeader h) {
		String am = h.getAuditedMachine();

		if (am == null)
			am = h.getAgent(); // Fall back to the agent name

		Source source = new Source();
		source.setServerId(serverId);

		// create audited machine
		AuditedMachine auditedMachine = findOrCreateAuditedMachine(am);

		// Create event source
		SourceType st = sourceTypeDAO.findById(h.getSourceId());
		// The source type comes from the header's source id; genSourceName makes the name unique
		// per audited machine.
		source.setType(st);
		source.setName(genSourceName(st.getName(), auditedMachine.getId()));
		source.setAuditedMachine(auditedMachine);
		source.setDepotFolder(dir.getName());

		return source;
	}

	/**
	 * Numbers duplicates by the highest suffix after '#' in existing names, where a name without a
	 * numeric suffix counts as 0. E.g. existing "Foo" and "Foo #2" give "Foo #3"; "Foo" alone
	 * gives "Foo #1"; none gives "Foo".
	 */
	protected String genSourceName(String srcName, long auditedMachineId) {
		List l = sourceDAO.list(srcName, auditedMachineId);
		String name;
		int num, maxnum = -1;

		if (l.size() > 0) {
			for (int i = 0; i < l.size(); i++) {
				name = (String) l.get(i);
				try {
					num = Integer.parseInt(name.substring(name.lastIndexOf("#") + 1));
				} catch (NumberFormatException e) {
					num = 0;
				}
				if (num > maxnum)
					maxnum = num;
			}
		}

		return maxnum != -1 ? srcName + " #" + (maxnum + 1) : srcName;
	}

	protected Agent findCreateAgent(FastChunkHeader h) {
		String agentName = null;
		SourceInstance.Id sid = new SourceInstance.Id(serverId, h
				.getSourceInstanceId());
		SourceInstance si = sourceInstanceDAO.findById(sid);

		if (si != null) {
			// The source instance's agent name takes precedence over the header's.
			agentName = si.getAgentName();
		} else {
			agentName = h.getAgent();
		}

		Agent result = (Agent) agents.get(agentName);

		// Time zone data is taken only when the agent is first created; later headers for the same
		// name do not change it.
		if (result == null) {
			result = new Agent(agentName);
			result.setServerId(serverId);

			String timeZoneName = h.getTimeZone();
			String timeZoneDstName = h.getTimeZoneDST();
			Integer timeZoneOffset = h.getTimeZoneOffset();

			if (timeZoneName == null) { // Header has no time zone, use the
				// local one
				TimeZone tz = TimeZone.getDefault();
				timeZoneName = tz.getDisplayName(false, TimeZone.LONG);
				timeZoneDstName = tz.getDisplayName(true, TimeZone.LONG);
				// Offset in seconds with the sign inverted from Java's raw offset: a zone one hour
				// east of UTC gives -3600.
				timeZoneOffset = new Integer(-tz.getRawOffset() / 1000);
			}

			result.setTimeZoneName(timeZoneName);
			result.setTimeZoneDstName(timeZoneDstName);
			result.setTimeZoneOffset(timeZoneOffset);

			agents.put(agentName, result);
		}

		return result;
	}

	/**
	 * Creates a machine on first use of a name; no DAO is consulted here.
	 */
	protected AuditedMachine findOrCreateAuditedMachine(String name) {
		AuditedMachine result = (AuditedMachine) machines.get(name);

		if (result == null) {
			result = new AuditedMachine(name);
			result.setServerId(serverId);

			machines.put(name, result);
		}

		return result;
	}

	/**
	 * Clears the cached machines and agents and resets the server id
	 */
	public static void cleanCache() {
		// With new maps and serverId at -1, the next process call fetches the server id again and
		// rebuilds agents and machines with it.
		machines = new HashMap();
		agents = new HashMap();
		serverId = -1;
	}

	public Source getSource() {
		return source;
	}

	public Agent getAgent() {
		return agent;
	}

	protected final static class ChunkFilenameFilter implements FilenameFilter {
		private Date cutoffTime;
		/**
		 * Matches names made only of digits, upper-case letters and commas; the comma is a literal
		 * member of the class.
		 */
		private static Pattern pattern = Pattern.compile("[0-9,A-Z]+");

		public ChunkFilenameFilter(Date cutoffTime) {
			this.cutoffTime = cutoffTime;
		}

		public boolean accept(File dir, String name) {
			File file = new File(dir, name);

			// Also requires a regular file and a chunk time not later than the cutoff.
			if (file.isFile() && pattern.matcher(name).matches()
					&& ChunkUtil.nameToDate(ChunkUtil.getChunkName(name)).compareTo(cutoffTime) <= 0) {
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * Compares two ChunkContinuity objects
	 * 
	 */
	protected final static class PeriodComparator implements Comparator {
		public int compare(Object o1, Object o2) {
			// Only begin times are compared, so two continuities with equal begin times count as
			// equal and a TreeSet keeps just the first added.
			return ((ChunkContinuity) o1).getBeginTime().compareTo(
					((ChunkContinuity) o2).getBeginTime());
		}
	}

	/**
	 * The class compares two java.io.File objects. The ordering is reversed
	 * with respect to the time in the chunk name. If two objects have the same
	 * time, they are sorted ascending by the last character of their name
	 */
	protected static class SublogComparator implements Comparator {
		public int compare(Object o1, Object o2) {
			String name1 = ((File) o1).getName();
			String name2 = ((File) o2).getName();
			// Negated to put newer chunk times first.
			int result = -ChunkUtil.nameToDate(ChunkUtil.getChunkName(name1)).compareTo(
					ChunkUtil.nameToDate(ChunkUtil.getChunkName(name2)));

			if (result == 0) {
				// Within one chunk time, files are ordered by their last character, which decides
				// which file of a group process sees first.
				result = name1.substring(name1.length() - 1).compareTo(
						name2.substring(name2.length() - 1));
			}
			return result;
		}
	}
}
