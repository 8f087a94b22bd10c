// Part of a stand-in for the SLEE's SIP resource adaptor, which implements this API at run time.
package ra;

import com.garsavio.javax.sip.header.OCHeaderFactory;
import com.garsavio.javax.sip.sessiontimer.MinSEHeader;
import com.garsavio.javax.sip.sessiontimer.SessionExpiresHeader;
import com.garsavio.javax.sip.sessiontimer.SessionTimerDialog;
import com.garsavio.javax.sip.sessiontimer.SessionTimerListener;
import com.garsavio.javax.sip.sessiontimer.SessionTimerProvider;
import com.garsavio.javax.sip.slee.OCSleeSipProvider;

import gov.nist.javax.sip.ListeningPointImpl;
import gov.nist.javax.sip.SipProviderImpl;
import gov.nist.javax.sip.SipStackImpl;
import gov.nist.javax.sip.Utils;
import gov.nist.javax.sip.address.AddressFactoryImpl;
import gov.nist.javax.sip.header.HeaderFactoryImpl;
import gov.nist.javax.sip.message.MessageFactoryImpl;
import gov.nist.javax.sip.message.SIPResponse;
import gov.nist.javax.sip.stack.SIPClientTransaction;
import gov.nist.javax.sip.stack.SIPDialog;
import gov.nist.javax.sip.stack.SIPTransaction;

import java.security.cert.X509CRL;
import java.text.ParseException;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.sip.InvalidArgumentException;
import javax.sip.ListeningPoint;
import javax.sip.ServerTransaction;
import javax.sip.SipException;
import javax.sip.Transaction;
import javax.sip.address.Address;
import javax.sip.address.AddressFactory;
import javax.sip.address.SipURI;
import javax.sip.header.Header;
import javax.sip.header.HeaderFactory;
import javax.sip.header.ViaHeader;
import javax.sip.message.MessageFactory;
import javax.sip.message.Request;
import javax.sip.message.Response;

import net.java.slee.resource.sip.CancelRequestEvent;
import net.java.slee.resource.sip.DialogActivity;

/**
 * The provider that the resource adaptor hands to services: the reference implementation's provider with the vendor and
 * session-timer members.
 */
public class OCSleeSipProviderImpl extends SipProviderImpl implements OCSleeSipProvider, SessionTimerProvider {

	private static final Pattern REFRESHER = Pattern.compile(";\\s*refresher\\s*=\\s*(\\w+)", Pattern.CASE_INSENSITIVE);

	private final int nodeID;
	private final List<SessionTimerListener> sessionTimerListeners = new CopyOnWriteArrayList<>();
	private final Timer sessionTimer = new Timer(true);
	private final OCHeaderFactory ocHeaderFactory = new OCHeaderFactoryImpl();
	private final AddressFactory addressFactory = new AddressFactoryImpl();
	private final HeaderFactory headerFactory = new HeaderFactoryImpl();
	private final MessageFactory messageFactory = new MessageFactoryImpl();
	private volatile X509CRL tlsCRL;

	/**
	 * Creates the provider of a listening point, joined to it as the stack joins its own providers.
	 *
	 * @param sipStack the stack
	 * @param listeningPoint a listening point made by that stack
	 * @param nodeID the ID of this node
	 */
	public OCSleeSipProviderImpl(SipStackImpl sipStack, ListeningPointImpl listeningPoint, int nodeID) {
		super(sipStack);
		setListeningPoint(listeningPoint);
		listeningPoint.setSipProvider(this);
		this.nodeID = nodeID;
	}

	// The text of a response's header under the first of the names that it has, or null when it has none.
	private static String headerText(Response response, String... names) {
		for (String name : names) {
			Header header = response.getHeader(name);
			if (header != null) {
				return header.toString();
			}
		}
		return null;
	}

	// The interval that leads a header's value, or -1 for no header.
	private static int intervalOf(String headerText) {
		return headerText == null ? -1 : Integer.parseInt(headerText.substring(headerText.indexOf(':') + 1).split(";")[0].trim());
	}

	@Override
	public SessionTimerDialog getNewSessionTimerDialog(Transaction clientTransaction, Response response) {
		final DialogActivityImpl dialog = new DialogActivityImpl((SIPClientTransaction) clientTransaction, (SIPResponse) response);
		String sessionExpires = headerText(response, SessionExpiresHeader.NAME, SessionExpiresHeader.COMPACT_NAME);
		dialog.refreshInterval = intervalOf(sessionExpires);
		dialog.minRefreshInterval = intervalOf(headerText(response, MinSEHeader.NAME));
		if (sessionExpires != null) {
			Matcher refresher = REFRESHER.matcher(sessionExpires);
			dialog.refresher = SessionExpiresImpl.refresherOf(refresher.find() ? refresher.group(1) : null);
			if (response.getStatusCode() / 100 == 2) {
				dialog.sessionActive = true;
				sessionTimer.schedule(new TimerTask() {
					@Override
					public void run() {
						dialog.sessionActive = false;
						for (SessionTimerListener listener : sessionTimerListeners) {
							listener.processSessionExpiredEvent(() -> dialog);
						}
					}
				}, dialog.refreshInterval * 1000L);
			}
		}
		return dialog;
	}

	@Override
	public void addSessionTimerListener(SessionTimerListener sessionTimerListener) {
		sessionTimerListeners.add(sessionTimerListener);
	}

	@Override
	public void removeSessionTimerListener(SessionTimerListener sessionTimerListener) {
		sessionTimerListeners.remove(sessionTimerListener);
	}

	@Override
	public OCHeaderFactory getOCHeaderFactory() {
		return ocHeaderFactory;
	}

	@Override
	public String getNewTag() {
		return Utils.getInstance().generateTag();
	}

	@Override
	public String getNewBranch() {
		return Utils.getInstance().generateBranchId();
	}

	@Override
	public DialogActivity getNewDialog(DialogActivity dialogActivity, String localTag, String remoteTag) {
		return new DialogActivityImpl((SIPDialog) dialogActivity, localTag, remoteTag);
	}

	@Override
	public DialogActivity getNewDialog(Address from, Address to, String callId, String contact) throws SipException {
		try {
			Request invite = messageFactory.createRequest(to.getURI(), Request.INVITE, headerFactory.createCallIdHeader(callId),
					headerFactory.createCSeqHeader(1L, Request.INVITE), headerFactory.createFromHeader(from, getNewTag()),
					headerFactory.createToHeader(to, null), Collections.singletonList(headerFactory.createHeader(ViaHeader.NAME, contact)),
					headerFactory.createMaxForwardsHeader(70));
			invite.addHeader(headerFactory.createContactHeader(from));
			return new DialogActivityImpl((SIPTransaction) getNewClientTransaction(invite));
		} catch (ParseException | InvalidArgumentException e) {
			throw new SipException(e.getMessage(), e);
		}
	}

	@Override
	public void setTLSCRL(X509CRL aCRL) {
		if (aCRL == null) {
			throw new NullPointerException("aCRL");
		}
		tlsCRL = aCRL;
	}

	@Override
	public X509CRL getTLSCRL() {
		return tlsCRL;
	}

	@Override
	public void closeInboundFlow(String flowId) {
		ListeningPoint listeningPoint = getListeningPoint();
		int colon = flowId.lastIndexOf(':');
		sipStack.closeReliableConnection(listeningPoint.getIPAddress(), listeningPoint.getPort(), listeningPoint.getTransport(),
				flowId.substring(0, colon), Integer.parseInt(flowId.substring(colon + 1)));
	}

	@Override
	public int getNodeID() {
		return nodeID;
	}

	@Override
	public AddressFactory getAddressFactory() {
		return addressFactory;
	}

	@Override
	public HeaderFactory getHeaderFactory() {
		return headerFactory;
	}

	@Override
	public MessageFactory getMessageFactory() {
		return messageFactory;
	}

	@Override
	public ViaHeader getLocalVia(String transport, String branch) {
		ListeningPoint listeningPoint = getListeningPoint();
		try {
			return headerFactory.createViaHeader(listeningPoint.getIPAddress(), listeningPoint.getPort(), transport, branch);
		} catch (ParseException | InvalidArgumentException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/**
	 * In this stub, this method and the six overrides after it throw
	 * UnsupportedOperationException. Here the resource adaptor's provider instead creates a new
	 * dialog activity between the two addresses.
	 */
	@Override
	public DialogActivity getNewDialog(Address from, Address to) {
		throw new UnsupportedOperationException();
	}

	@Override
	public DialogActivity getNewDialog(DialogActivity dialogActivity, boolean useSameCallId) {
		throw new UnsupportedOperationException();
	}

	/**
	 * The resource adaptor's provider answers here whether the URI names one of its own listening
	 * points. This stub only throws.
	 */
	@Override
	public boolean isLocalSipURI(SipURI uri) {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean isLocalHostname(String host) {
		throw new UnsupportedOperationException();
	}

	/**
	 * The resource adaptor's provider builds here a SIP URI of its own address for the transport.
	 * This stub only throws.
	 */
	@Override
	public SipURI getLocalSipURI(String transport) {
		throw new UnsupportedOperationException();
	}

	@Override
	public DialogActivity forwardForkedResponse(ServerTransaction origServerTransaction, Response response) {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean acceptCancel(CancelRequestEvent cancelEvent, boolean isProxy) {
		throw new UnsupportedOperationException();
	}
}
