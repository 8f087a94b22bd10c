package com.garsavio.javax.sip.sessiontimer;

/**
 * This interface provides methods for creating Session-Expires and Min-SE headers for Session Timer support.
 */
public interface SessionTimerHeaderFactory {

	/**
	 * The Session-Expires header field conveys the session interval for the session, which is indicated by the periodic refreshes. The header may appear in all
	 * call setup requests where support for session timers is desired and in the 2xx final response to those requests. If a UAC wishes to suggest a session
	 * interval for the call, it inserts the header in the initial INVITE request. The value conveyed in the header defines the period between session refresh
	 * messages throughout the call. It does not indicate the total duration that the dialog is valid. When a UAS receives an initial INVITE, Re-INVITE, or
	 * UPDATE with the Session-Expires header field, it may accept the session timer (and the interval indicated in the Session-Expires header) by including the
	 * header in the 2xx.
	 * <p>
	 * The header field has one parameter, refresher, which indicates which UA is responsible for performing the session refresh request. It takes any of two
	 * values: uac, uas. The uac value indicates that the UAC is responsible, the uas value indicates the UAS. A place holder value indicating that the refresher
	 * method is unknown. If the refresher is not known, it MUST be placed in the 2xx response by the UAS or proxy inserting the header. A UAC or UAS MUST place
	 * its Contact URI in the Contact header in any request so that the peer knows where to refresh that request, and the UAS MUST place its Contact URI in any 2xx
	 * response for the same reason.
	 * 
	 * <h5>For example, to indicate a latest session refresh date of thirteen minutes and that the UAS must perform the session refresh:</h5>
	 * <p>
	 *
	 * <pre>
	 * {@code
	 * SessionExpiresHeader session = headerFactory.createSessionExpiresHeader(780, SessionRefresher.UAS);
	 * request.addHeader(session);
	 * }
	 * </pre>
	 * 
	 * @param interval
	 *            the integer representing the interval value
	 * @param defaultRefresher
	 *            the side responsible for the session refresh
	 * @throws IllegalArgumentException
	 *             if interval is less than zero.
	 */
	public SessionExpiresHeader createSessionExpiresHeader(int interval, SessionRefresher defaultRefresher) throws IllegalArgumentException;

	/**
	 * This header field is only used to communicate the local minimal values.
	 * 
	 * <h5>For example, to specify a minimum session expiration of three minutes:</h5>
	 *
	 * <pre>
	 * {@code
	 * MinSEHeader minSE = headerFactory.createMinSEHeader(180);
	 * response.addHeader(minSE);
	 * }
	 * </pre>
	 * 
	 * If the header value is less than the minimum specified in the Min-SE header field, the UAC MUST immediately send an ACK to the UAS to acknowledge the
	 * session part of the response, and then send a BYE request to terminate the session.
	 */
	public MinSEHeader createMinSEHeader(int minExpires) throws IllegalArgumentException;

}
