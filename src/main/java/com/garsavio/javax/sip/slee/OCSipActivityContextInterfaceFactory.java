package com.garsavio.javax.sip.slee;

import com.garsavio.javax.sip.PersistentOutboundConnection;

import javax.slee.ActivityContextInterface;
import javax.slee.FactoryException;
import javax.slee.UnrecognizedActivityException;

import net.java.slee.resource.sip.SipActivityContextInterfaceFactory;

/**
 * Used to look up SIP ACIs in the SLEE runtime, including those of persistent outbound connections.
 */

public interface OCSipActivityContextInterfaceFactory extends SipActivityContextInterfaceFactory {

  /**
   * Overload of the inherited ACI lookups that lets services attach to persistent outbound
   * connection activities.
   */
  public ActivityContextInterface getActivityContextInterface(PersistentOutboundConnection poc) throws UnrecognizedActivityException, FactoryException;

}
