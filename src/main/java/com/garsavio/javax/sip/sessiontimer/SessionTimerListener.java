package com.garsavio.javax.sip.sessiontimer;

/**
 * The SessionTimerListener is implemented by client applications to receive asynchronous events from the Session Timer Provider.
 */
public interface SessionTimerListener {

	/**
	 * This event fires when the session of a session timer dialog has expired.
	 * 
	 * @param evt the event carrying the expired dialog
	 */
	public void processSessionExpiredEvent(SessionExpiredEvent evt);

}
