// Part of a stand-in for the SLEE's SIP resource adaptor, which implements this API at run time.
package ra;

import com.garsavio.javax.sip.header.OCHeaderFactory;
import com.garsavio.javax.sip.sessiontimer.MinSEHeader;
import com.garsavio.javax.sip.sessiontimer.SessionExpiresHeader;
import com.garsavio.javax.sip.sessiontimer.SessionRefresher;

/**
 * Creates the session-timer headers.
 */
public class OCHeaderFactoryImpl implements OCHeaderFactory {

	@Override
	public SessionExpiresHeader createSessionExpiresHeader(int interval, SessionRefresher defaultRefresher) throws IllegalArgumentException {
		SessionExpiresImpl header = new SessionExpiresImpl();
		header.setInterval(interval);
		header.setRefresher(defaultRefresher);
		return header;
	}

	@Override
	public MinSEHeader createMinSEHeader(int minExpires) throws IllegalArgumentException {
		MinSEImpl header = new MinSEImpl();
		header.setInterval(minExpires);
		return header;
	}
}
