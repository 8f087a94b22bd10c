package com.garsavio.javax.sip.sessiontimer;

import com.garsavio.javax.sip.SipProvider;

import javax.sip.SipException;
import javax.sip.Transaction;
import javax.sip.message.Response;

/**
 * The SessionTimerProvider extends {@link SipProvider} to add support for Session Timers.
 * <p>
 * Session timers work by having the user agents send session refresh requests during sessions. If the session refresh requests are no longer being received,
 * the session can be considered ended. Therefore, a session timer indicates a time-out at which the session is considered to be terminated when no
 * periodic session refresh request has been received.
 */
public interface SessionTimerProvider extends SipProvider {

  /**
  * Creates a session timer dialog for the given transaction and response.
  * 
  * @param clientTransaction Client INVITE transaction
  * @param response Response received from the server. The method will look for the Min-SE header in the 422 (Session Interval Too Small)
  * @throws SipException if the dialog cannot be created
  */  
  public SessionTimerDialog getNewSessionTimerDialog(Transaction clientTransaction, Response response) throws SipException;
  
	/**
	 * Add a session timer listener that will receive {@link SessionExpiredEvent}.
	 * 
	 * @param sessionTimerListener the listener to add
	 */
  public void addSessionTimerListener(SessionTimerListener sessionTimerListener);

  /**
	 * Remove a session timer listener from the event listener list.
	 * 
	 * @param sessionTimerListener the listener to remove
	 */
  public void removeSessionTimerListener(SessionTimerListener sessionTimerListener);

}
