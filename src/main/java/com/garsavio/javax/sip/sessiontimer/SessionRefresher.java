package com.garsavio.javax.sip.sessiontimer;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.io.StreamCorruptedException;

/**
 * The SessionRefresher class has a set of static final attributes that maps to the possible values of the refresher parameter of the Session-Expires header.
 */

public final class SessionRefresher implements Serializable {

	/**
	 * Serialized codes that readResolve maps back to constants. Renumbering them breaks reading
	 * streams that were already written.
	 */
	private static final int _NONE = 1;
	private static final int _UAC = 2;
	private static final int _UAS = 3;

	/**
	 * None
	 */
	public static final SessionRefresher NONE = new SessionRefresher(_NONE);

	/**
	 * UAC
	 */
	public static final SessionRefresher UAC = new SessionRefresher(_UAC);

	/**
	 * UAS
	 */
	public static final SessionRefresher UAS = new SessionRefresher(_UAS);

	private final int type;

	/**
	 * Private so that the three constants are the only instances.
	 */
	private SessionRefresher(int type) {
		this.type = type;
	}

	@Override
	public String toString() {
		// Gives the lower-case token used as the refresher parameter value.
		switch (type) {
		case _UAC:
			return "uac";
		case _UAS:
			return "uas";
		case _NONE:
		default:
			return "none";
		}
	}

	/**
	 * Swaps a deserialized copy for the matching constant so that == comparisons still hold. Any
	 * other code can only come from a damaged stream.
	 */
	private Object readResolve() throws ObjectStreamException {
		switch (type) {
		case _NONE:
			return NONE;
		case _UAC:
			return UAC;
		case _UAS:
			return UAS;
		default:
			throw new StreamCorruptedException();
		}
	}

}
