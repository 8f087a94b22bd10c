package com.garsavio.javax.sip.sessiontimer;

import javax.sip.header.Header;
import javax.sip.header.Parameters;

/**
 * The Min-SE header field is used with the Session-Expires header field to describe the session timer related mechanisms.
 * <p>
 * The header field is only used to communicate the local minimal values.
 */
public interface MinSEHeader extends Header, Parameters {
	
	/**
	 * Header name as written on the wire. Unlike Session-Expires, no compact form is declared for
	 * this header.
	 */
	public static final String NAME = "Min-SE";
	
	
  /**
   * Gets the value of the Min-SE header. The server assigns this value to represent the minimum refresh interval supported for session timers.
   *
   * @return the interval
   */
	public int getInterval();

  /**
   * Assigns the value of the Min-SE header. The server assigns this value to represent the minimum refresh interval supported for session timers.
   *
   * @param interval
   *          the integer representing the interval value
   * @throws IllegalArgumentException if interval is less than zero.
   */
	public void setInterval(int interval) throws IllegalArgumentException;

}
