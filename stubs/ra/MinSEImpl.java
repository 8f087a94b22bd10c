// Part of a stand-in for the SLEE's SIP resource adaptor, which implements this API at run time.
package ra;

import com.garsavio.javax.sip.sessiontimer.MinSEHeader;

import gov.nist.javax.sip.header.extensions.MinSE;

/**
 * The Min-SE header, whose interval is the reference implementation's expires value.
 */
public class MinSEImpl extends MinSE implements MinSEHeader {

	@Override
	public int getInterval() {
		return getExpires();
	}

	@Override
	public void setInterval(int interval) throws IllegalArgumentException {
		if (interval < 0) {
			throw new IllegalArgumentException("negative interval: " + interval);
		}
		expires = interval;
	}
}
