package com.garsavio.javax.sip.sessiontimer;

import javax.sip.Dialog;

/**
 * Subclasses the {@link Dialog} to add methods specific to Session Timers.
 */
public interface SessionTimerDialog extends Dialog {

	/**
	 * Returns the session refresh interval as defined by the 'Session-Expires' response header. Returns -1 if the 'Session-Expires' header is missing.
	 * 
	 * @return the refresh interval in seconds
	 */
	public int getRefreshInterval();

	/**
	 * Returns the minimum session refresh interval as defined by the 'Min-SE' response header. Returns -1 if the 'Min-SE' header is missing from the 422
	 * response.
	 * 
	 * @return the minimum refresh interval in seconds
	 */
	public int getMinRefreshInterval();

	/**
	 * Returns the agent responsible for refreshing the dialog as defined by Session Timers.
	 * 
	 * @return the agent responsible for refreshing the dialog.
	 */
	public SessionRefresher getRefresher();

	/**
	 * This method returns true when the dialog associated with this activity is in the session state.
	 * 
	 * @return true if the Dialog is in the session state otherwise false.
	 */
	public boolean isSessionActive();
}
