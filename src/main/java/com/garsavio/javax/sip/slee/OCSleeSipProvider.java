package com.garsavio.javax.sip.slee;

import com.garsavio.javax.sip.header.OCHeaderFactory;

import java.security.cert.X509CRL;

import javax.sip.SipException;
import javax.sip.address.Address;

import net.java.slee.resource.sip.DialogActivity;
import net.java.slee.resource.sip.SleeSipProvider;

/**
 * Represents a vendor specific extension of the SleeSipProvider interface.
 */
public interface OCSleeSipProvider extends SleeSipProvider {

  /**
   * Vendor header factory, offered next to the standard header factory that SleeSipProvider
   * provides.
   */
  public OCHeaderFactory getOCHeaderFactory();

  /**
   * Returns a new tag. May be called in any state.
   * It is the applications responsibility to ensure virtual thread safety when calling the method.
   *
   * @return a new tag
   */
  public String getNewTag();

  /**
   * Returns a new branch. May be called in any state.
   * It is the applications responsibility to ensure virtual thread safety when calling the method.
   *
   * @return a new branch
   */
  public String getNewBranch();

  /**
   * Creates a DialogActivity from an existing dialog activity with a specified local tag and remote tag.
   *
   * @param dialogActivity the (potential) source of the role and dialog id for the new dialog activity.
   * @param localTag The local tag for the dialog
   * @param remoteTag The remote tag for the dialog
   * @return The new DialogActivity.
   * @throws SipException If an error occurs.
   */
  public DialogActivity getNewDialog(DialogActivity dialogActivity, String localTag, String remoteTag) throws SipException;

  /**
   * Returns a client side DialogActivity for the supplied arguments. The caller is responsible for creating and sending the request.
   * @param from The value of the From header in subsequent requests on this dialog.
   * @param to The value of the To header in subsequent requests on this dialog.
   * @param callId The value of the Call-ID header in subsequent requests on this dialog.
   * @param contact The value of the top Via header when sending requests on the dialog.
   *        Caller is responsible for ensuring that the protocol parameter of the Via header is compatible with
   *        any remote target URI that may be used on a request on the dialog.
   * @throws SipException If an error occurs.
   *
   */
  public DialogActivity getNewDialog(Address from, Address to, String callId, String contact) throws SipException;

  /**
   * Set the (newly updated) revocation list for TLS keystore.
   * @param aCRL  the newly updated revocation list.
   * @throws NullPointerException if {@code aCRL} is null.
   */
  public void setTLSCRL(X509CRL aCRL) throws NullPointerException;

  /**
   * Retrieve the revocation list for TLS keystore.
   *
   * @return the CRL for TLS Keystore.
   */
  public X509CRL getTLSCRL();

  /**
   * Closes the persistent inbound flow identified by the given value.
   * @param flowId the inbound flow to close
   */
  public void closeInboundFlow(String flowId);

  public int getNodeID();

}
