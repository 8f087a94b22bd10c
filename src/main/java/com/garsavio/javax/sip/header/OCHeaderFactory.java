package com.garsavio.javax.sip.header;

import com.garsavio.javax.sip.sessiontimer.SessionTimerHeaderFactory;

/**
 * The vendor header factory, which creates the vendor headers such as those of session timers.
 */
public interface OCHeaderFactory extends SessionTimerHeaderFactory {
}
