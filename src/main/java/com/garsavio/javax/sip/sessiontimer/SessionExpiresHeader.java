package com.garsavio.javax.sip.sessiontimer;

import javax.sip.header.Header;
import javax.sip.header.Parameters;

/**
 * The Session-Expires header field conveys the session interval for the session, which is indicated by the periodic refreshes. The header will appear in all
 * initial INVITE requests where support for session timers is desired and in the 200 (OK) response to those requests.
 */
public interface SessionExpiresHeader extends Header, Parameters {
	/**
	 * Full header name as written on the wire.
	 */
	public static final String NAME = "Session-Expires";
	/**
	 * Compact form of the same header. A message may carry either name, so both have to be treated
	 * as Session-Expires.
	 */
	public static final String COMPACT_NAME = "x";

	/**
	 * Retrieve the interval that defines the period between session refresh messages throughout the call.
	 * 
	 * @return the interval
	 */
	public int getInterval();

	/**
	 * Set the interval for the periodic session refreshing, which will occur as long as the session lasts.
	 * 
	 * @param interval
	 *            the integer representing the interval value
	 * @throws IllegalArgumentException
	 *             if interval is less than zero.
	 */
	public void setInterval(int interval) throws IllegalArgumentException;

	/**
	 * Retrieves the indicator of which side of the call assumes responsibility for performing the session refreshing. Possible values are "uac", "uas" and "none".
	 */
	public SessionRefresher getRefresher();

	/**
	 * Sets the indicator of which side of the call assumes responsibility for performing the session refreshing. Possible values are "uac", "uas" and "none".
	 */
	public void setRefresher(SessionRefresher refresher);
}
