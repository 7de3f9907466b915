/*
 * Runs one chunk continuity report generation over every event source directory in the depot,
 * normally with start() called on one thread and stop()/status() from others. start() checks its
 * inputs, saves a ReportGeneration record, then calls generate(), which either wipes the report or
 * skips already stored sources. generate() hands each matching directory to a fresh
 * EventSourceProcessor from createEventSourceProcessor(). Status moves 0 → 1 → 0, or to -1 on
 * failure, and every change goes through setStatus so listeners are notified. The Spring-set DAOs
 * and the depot directory must be set before start() is called.
 */
package nl.cyrofen.ilm.ccrg.rg;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import nl.cyrofen.ilm.audittrail.CCRGAuditTrail;
import nl.cyrofen.ilm.ccrg.IReportGenerator;
import nl.cyrofen.ilm.ccrg.IReportGeneratorListener;
import nl.cyrofen.ilm.ccrg.ReportGeneratorException;
import nl.cyrofen.ilm.model.ReportGeneration;
import nl.cyrofen.ilm.model.Source;
import nl.cyrofen.ilm.model.dao.IGlobalDAO;
import nl.cyrofen.ilm.model.dao.IReportGenerationDAO;
import nl.cyrofen.ilm.model.dao.IServerDAO;
import nl.cyrofen.ilm.model.dao.ISourceDAO;
import nl.cyrofen.j2ee.logging.AppLogger;
import nl.cyrofen.j2ee.logging.Loggable;

/**
 * This class represents the report generator.
 * The report generator processes the event sources in the depot directory
 * one after the other.
 * This class is separated from the EventSourceProcessor that is used to
 * process a single source.
 */
public class ReportGenerator implements IReportGenerator {
	private Loggable log = new AppLogger(getClass(), CrmCat.getProperties());
    /** the user name that started the regeneration */
    private String userName;

    /** current status of the CCRG's Report Generator (0 stopped, 1 started, -1 error) */
    private volatile int status = STOPPED;

    /** last cause */
    private Throwable cause;

    /** the root directory with event sources */
    private File depotDir;

    /** set when a stop of the generation is requested */
    private volatile boolean stopRequested = false;

    /** used to choose the correct cleanup at start up */
    private boolean isRecovering;

    /** listeners to report generator events */
    private Collection listeners = new ArrayList();
    
    /*************************** Spring Dependencies ***********************/

    /** the ILM Global model DAO */
    private IGlobalDAO globalDAO;
    
    /** the ILM ReportGeneration DAO */
    private IReportGenerationDAO reportGenerationDAO;

    /** the ILM Server DAO */
    private IServerDAO serverDAO;
    
    /** the ILM Source DAO */
    private ISourceDAO sourceDAO;
    
    /** Start time of the report generation */
    long startTime;

    /**
     * @see nl.cyrofen.ilm.ccrg.IReportGenerator#start(String)
     */
    public void start(String userName) {
        // The depot is checked here rather than in setDepotDir, so an unset (null) or missing
        // depot fails at start with status -1 before any database record is written.
        if (depotDir == null || !depotDir.isDirectory()) {
            setStatus(ERROR);
            throw new IllegalArgumentException("Depot directory does not exist");
        }
        
        if (userName == null || userName.length() == 0) {
            setStatus(ERROR);
            throw new IllegalArgumentException("User name is not defined");
        }

        this.userName = userName;
        // startTime is used three ways: as the ReportGeneration start date, as the cutoff handed
        // to every EventSourceProcessor, and as the base for the elapsed time logged by
        // generate().
        startTime = System.currentTimeMillis();

        try {
        	// Add a new record to the report generation table.
        	ReportGeneration reportGeneration = new ReportGeneration(this.userName, new Date(startTime));
        	reportGeneration.setServerId(this.serverDAO.getServer().getId());
        	// The instance returned by saveOrUpdate replaces the local one, so the later end-time
        	// update works on the saved record.
        	reportGeneration = this.reportGenerationDAO.saveOrUpdate(reportGeneration);
        	
        	// Listeners see status 1 only after the generation record has been saved.
        	setStatus(STARTED);
        	
        	log.message("Chunk continuity report generation started");
            generate();
            // Set the endTime attribute to mark that the generation finished.
			if (!this.stopRequested) {
				reportGeneration.setEndTime(new Date());
				reportGenerationDAO.saveOrUpdate(reportGeneration);
			}
        	setStatus(STOPPED);
        }
        catch (Throwable t) {
            cause = t;
            setStatus(ERROR);
            log.error("Exeption during report generation:", t);
            CCRGAuditTrail.auditRegenerateContinuityReportFinished(this.userName, CCRGAuditTrail.CONTINUITY_STATUS_FAILED);
        }
    }

    /**
     * @see nl.cyrofen.ilm.ccrg.IReportGenerator#stop()
     */
    public void stop() {
        // This only sets the volatile flag; generate() checks it before each source directory, so
        // a source already being processed runs to its end first.
        this.stopRequested = true;
    }

    /**
     * @see nl.cyrofen.ilm.ccrg.IReportGenerator#status()
     */
    public int status() {
        return status;
    }

    /**
     * @see nl.cyrofen.ilm.ccrg.IReportGenerator#cause()
     */
    public Throwable cause() {
        return cause;
    }

    /**
     * @see nl.cyrofen.ilm.ccrg.IReportGenerator#addReportGeneratorListener(IReportGeneratorListener)
     */
    public void addReportGeneratorListener(IReportGeneratorListener listener) {
        listeners.add(listener);
    }

    /**
     * Sets the 'recovering' flag to true or false.
     * 
     * @param isRecovering true if this generator is used to create a recovery
     *            report; false otherwise.
     */
    public void setRecovering(boolean isRecovering) {
        // Read by generate(): true keeps the existing report data and skips sources already
        // stored; false wipes the report first.
        this.isRecovering = isRecovering;
    }

    /**
     * Sets the depot directory. A depot is a directory that contains event
     * sources. Each source has its own subdirectory.
     * 
     * @param depotDir the depot directory.
     */
    public void setDepotDir(String depotDir) {
        this.depotDir = new File(depotDir);
    }

    /**
     * Processes all event sources.
     * 
     * @throws ReportGeneratorException
     */
    protected void generate() throws ReportGeneratorException {
        // Sums the chunk counts returned by each processor's process() call.
        int count = 0;

        List processedSources = new ArrayList();
        // In recovery, every stored Source's depot folder name is collected, and directories with
        // those names are skipped below; e.g. with stored folders "a.1" and "b.2" and directories
        // a.1, b.2 and c.3, only c.3 is processed.
        if (isRecovering) {
            List sourceList = this.sourceDAO.listAll();
            if (sourceList != null) {
                for (int i = 0; i < sourceList.size(); i++) {
                    processedSources.add(((Source) sourceList.get(i)).getDepotFolder());
                }
            }
        } else {
            // A fresh run clears the report tables and the processor cache, so no data from a
            // previous run mixes in.
            this.globalDAO.cleanReport();
            EventSourceProcessor.cleanCache();
        }

        File[] sourceDirs;
        try {
            sourceDirs = listEventSourceDirs();
        }
        catch (IOException ioe) {
            throw new ReportGeneratorException(ioe);
        }

        for (int i = 0; i < sourceDirs.length; i++) {
            // Checked once per directory, before that directory is processed.
            if (stopRequested) {
                log.message("Stop requested");
                break;
            }

            File source = sourceDirs[i];

            // The match uses the directory's name, not its full path, against the stored depot
            // folder names.
            if (processedSources.contains(source.getName())) {
                continue;
            }

            EventSourceProcessor p = null;

            try {
                // A new processor is created for each directory, so no per-source state carries
                // over between sources.
                p = createEventSourceProcessor();
                p.setSource(source);
                p.setCutoffTime(new Date(startTime));
                count += p.process();
            }
            catch (Throwable e) {
                // Each value stays "Unknown" when the processor, its source or the nested object
                // is not available, e.g. when createEventSourceProcessor itself threw.
                String agentName = "Unknown";
                String hostName = "Unknown";
                String sourceName = "Unknown";
                String sourceTypeName = "Unknown";
                if (p != null) {
                    Source src = p.getSource();
                    if (src != null) {
                        sourceName = src.getName();
                        if (src.getType() != null) {
                            sourceTypeName = src.getType().getName();
                        }
                        if (src.getAuditedMachine() != null) {
                            hostName = src.getAuditedMachine().getName();
                        }
                    }
                    if (p.getAgent() != null) {
                        agentName = p.getAgent().getName();
                    }
                }

                String eMessage = e.getMessage();
                // Falls back to the exception's class name when the exception has no message.
                if (eMessage == null) {
                    eMessage = e.getClass().getName();
                }

                CCRGAuditTrail.auditFailureToProcessEventSource(userName, source.getPath(), sourceName,
                        sourceTypeName, agentName, hostName, eMessage);
                log.error("Error processing " + source.getPath(), e);
            }
        }

        // Elapsed time is measured from startTime, so it also includes the cleanup or recovery
        // query.
        long et = System.currentTimeMillis() - startTime;
        log.message("Report generation took: " + et + " ms");
        log.message("Chunks processed: " + count);
        // With zero chunks the double division would log Infinity or NaN; e.g. 5000 ms over 20
        // chunks logs 250.0 ms.
        if (count > 0) {
            log.message("Average time per chunk: " + ((double) et) / count + " ms");
        }
    }

    public void setSourceDAO(ISourceDAO dao) {
        this.sourceDAO = dao;
    }
    
    /**
     * This method is used by the Spring framework to create new instances
     * of EventSourceProcessor objects.
     */
    protected EventSourceProcessor createEventSourceProcessor() {
        // Must be replaced at container level; on a plain instance every call throws, and
        // generate() then records that failure for each source.
        throw new UnsupportedOperationException ("Lookup method. Should be overriden on container level.");
    }

    /**
     * Sets status.
     * 
     * @param status current status of the report generator
     */
    protected void setStatus(int status) {
        // The field is written before listeners run, so a listener that calls status() sees the
        // new value; an exception from a listener propagates to the caller of setStatus.
        this.status = status;
        fireStatusChangeEvent(status);
    }

    /**
     * Notifies the listeners about the status change.
     * 
     * @param newStatus the new status
     */
    private void fireStatusChangeEvent(int newStatus) {
        Iterator i = listeners.iterator();
        while (i.hasNext()) {
            IReportGeneratorListener l = (IReportGeneratorListener) i.next();
            l.onStatusChange(newStatus);
        }
    }

    /**
     * A shortcut to get the directories in the depot.
     * 
     * @return a list of sub directories (also called 'source directories' or
     *         'chunk directories').
     * @throws IOException if the list of directories can not be created.
     */
    protected File[] listEventSourceDirs() throws IOException {
        // listFiles returns null when the depot cannot be listed; that null is turned into an
        // IOException, which generate() wraps in a ReportGeneratorException.
        File[] result = depotDir.listFiles(new DirectoryFilenameFilter());
        if (result == null)
            throw new IOException("Can not create list of event sources");

        return result;
    }

    public void setGlobalDAO(IGlobalDAO globalDao) {
        this.globalDAO = globalDao;
    }
	/**
	 * @param reportGenerationDAO The reportGenerationDAO to set.
	 */
	public void setReportGenerationDAO(IReportGenerationDAO reportGenerationDAO) {
		this.reportGenerationDAO = reportGenerationDAO;
	}
    
	/**
	 * @param serverDAO The serverDAO to set.
	 */
	public void setServerDAO(IServerDAO serverDAO) {
		this.serverDAO = serverDAO;
	}

    /**
     * <p>
     * A class that implements java.io.FilenameFilter to filter source directories.
     * </p>
     */
    protected static final class DirectoryFilenameFilter implements FilenameFilter {
        /**
         * The whole name must match: at least one character, a dot, then one or more digits. E.g.
         * "winlog.3" and "a.b.12" match, while "winlog" and ".3" do not.
         */
        private static Pattern pattern = Pattern.compile(".+?\\.\\d+");

        /** @see java.io.FilenameFilter#accept(File,String) */
        public boolean accept(File dir, String name) {
            // A name is accepted only if it is a directory and also matches the pattern, so plain
            // files with matching names are left out.
            return new File(dir, name).isDirectory() && pattern.matcher(name).matches();
        }
    }
    
}
