/*
 * Audit records of requests: the fixed fields, the caller's data, and login logged once per
 * session.
 */
package nl.cyrofen.ilm.audittrail;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;
import java.security.Principal;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import nl.cyrofen.TestSupport;

import org.junit.Test;

public class AuditTrailTest {
	@Test
	public void requestEventsCarryHostUserAndRemoteAddressFirst() {
		// The recorder attaches to the audit logger by name and is closed in finally, so its
		// handler does not stay attached and collect records from later tests.
		TestSupport.Recorder log = new TestSupport.Recorder("nl.cyrofen.ilm.audittrail.AuditTrail");
		try {
			HttpServletRequest request = request("alice", new HashMap());
			LMAuditTrail.auditExport(request, LMAuditTrail.EXPORT_FORMAT_PDF, LMAuditTrail.EXPORT_REPORT_HISTORY);
			// An empty user name gives a request with no principal, and the second expectation
			// shows that as an empty user field <>.
			LMAuditTrail.auditRescheduleContinuityReport(request("", new HashMap()), "src", "0 0 2 * * ?");
		} finally {
			log.close();
		}
		// Each record starts with the local host, the event, the user and the remote address, then
		// the event's own values in the order they were passed.
		assertEquals("<" + AuditTrail.localhost + "><export><alice><remote-host><PDF><History>", log.messages.get(0));
		assertEquals("<" + AuditTrail.localhost + "><reschedule continuity report><><remote-host><src><0 0 2 * * ?>",
				log.messages.get(1));
	}

	@Test
	public void loginIsLoggedOncePerSessionButEveryFailure() {
		TestSupport.Recorder log = new TestSupport.Recorder("nl.cyrofen.ilm.audittrail.AuditTrail");
		try {
			// One map backs the session of all five requests, so what a login call stores in the
			// session is seen by the later calls.
			Map session = new HashMap();
			PortalAuditTrail.auditLogin(request("bob", session), PortalAuditTrail.LOGIN_STATUS_FAILED);
			PortalAuditTrail.auditLogin(request("bob", session), PortalAuditTrail.LOGIN_STATUS_FAILED);
			PortalAuditTrail.auditLogin(request("bob", session), PortalAuditTrail.LOGIN_STATUS_OK);
			PortalAuditTrail.auditLogin(request("bob", session), PortalAuditTrail.LOGIN_STATUS_OK);
			PortalAuditTrail.auditLogoff(request("bob", session));
		} finally {
			log.close();
		}
		// Five calls give four records: both failures, the first ok login and the logoff. The
		// second ok login on the same session is not logged, which is why the ok login sits at
		// index 2.
		assertEquals(4, log.messages.size());
		assertEquals("<" + AuditTrail.localhost + "><login><bob><remote-host><ok>", log.messages.get(2));
		assertEquals("<" + AuditTrail.localhost + "><logoff><bob><remote-host>", log.messages.get(3));
	}

	/** A request from remote-host; an empty user name means no authenticated user. */
	private static HttpServletRequest request(final String user, final Map attributes) {
		// The session proxy answers getAttribute from the map and treats every other call as a put
		// of its first two arguments.
		final HttpSession session = (HttpSession) Proxy.newProxyInstance(getLoader(), new Class[] { HttpSession.class },
				(proxy, method, args) -> method.getName().equals("getAttribute") ? attributes.get(args[0])
						: attributes.put(args[0], args[1]));
		final Principal principal = user.length() == 0 ? null : () -> user;
		// The request proxy returns the principal, a fixed remote address "remote-host", and the
		// shared session for any other method.
		return (HttpServletRequest) Proxy.newProxyInstance(getLoader(), new Class[] { HttpServletRequest.class },
				(proxy, method, args) -> method.getName().equals("getUserPrincipal") ? principal
						: method.getName().equals("getRemoteAddr") ? "remote-host" : session);
	}

	private static ClassLoader getLoader() {
		return AuditTrailTest.class.getClassLoader();
	}
}
