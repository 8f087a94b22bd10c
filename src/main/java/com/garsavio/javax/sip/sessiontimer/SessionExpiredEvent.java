package com.garsavio.javax.sip.sessiontimer;

/**
 * Informs the application about the expiry of a dialog with session timers. When a session timer dialog has expired, an instance of SessionExpiredEvent
 * is sent to the SessionTimerListener registered with the SessionTimerProvider.
 */
public interface SessionExpiredEvent {
	/**
	 * Return the {@link SessionTimerDialog}.
	 * 
	 * @return the dialog whose session has expired
	 */
	public SessionTimerDialog getDialog();
}
