package com.garsavio.javax.sip;

/**
 * The vendor SIP provider, which the vendor providers such as the session timer provider extend.
 */
public interface SipProvider extends javax.sip.SipProvider {
}
