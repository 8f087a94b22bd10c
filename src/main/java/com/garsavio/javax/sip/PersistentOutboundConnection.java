package com.garsavio.javax.sip;

/**
 * A persistent outbound connection: an activity to which services attach through its ACI.
 */
public interface PersistentOutboundConnection {
}
