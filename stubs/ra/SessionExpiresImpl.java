// Part of a stand-in for the SLEE's SIP resource adaptor, which implements this API at run time.
package ra;

import com.garsavio.javax.sip.sessiontimer.SessionExpiresHeader;
import com.garsavio.javax.sip.sessiontimer.SessionRefresher;

import gov.nist.javax.sip.header.ParametersHeader;

/**
 * The Session-Expires header: the interval, and the refresher as its refresher parameter.
 */
public class SessionExpiresImpl extends ParametersHeader implements SessionExpiresHeader {

	private static final String REFRESHER = "refresher";

	private int interval;

	SessionExpiresImpl() {
		super(NAME);
	}

	// Maps a refresher parameter value, or null for none, back to UAC or UAS, else NONE.
	static SessionRefresher refresherOf(String token) {
		if (SessionRefresher.UAC.toString().equalsIgnoreCase(token)) {
			return SessionRefresher.UAC;
		}
		return SessionRefresher.UAS.toString().equalsIgnoreCase(token) ? SessionRefresher.UAS : SessionRefresher.NONE;
	}

	@Override
	public int getInterval() {
		return interval;
	}

	@Override
	public void setInterval(int interval) throws IllegalArgumentException {
		if (interval < 0) {
			throw new IllegalArgumentException("negative interval: " + interval);
		}
		this.interval = interval;
	}

	@Override
	public SessionRefresher getRefresher() {
		return refresherOf(getParameter(REFRESHER));
	}

	@Override
	public void setRefresher(SessionRefresher refresher) {
		if (refresher == SessionRefresher.NONE) {
			removeParameter(REFRESHER);
		} else {
			parameters.set(REFRESHER, refresher.toString());
		}
	}

	@Override
	protected StringBuilder encodeBody(StringBuilder buffer) {
		buffer.append(interval);
		if (!parameters.isEmpty()) {
			parameters.encode(buffer.append(SEMICOLON));
		}
		return buffer;
	}
}
