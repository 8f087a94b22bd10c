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
import gov.nist.javax.sip.message.SIPResponse;
import gov.nist.javax.sip.stack.SIPClientTransaction;

import java.security.cert.X509CRL;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.sip.ServerTransaction;
import javax.sip.Transaction;
import javax.sip.address.Address;
import javax.sip.address.AddressFactory;
import javax.sip.address.SipURI;
import javax.sip.header.Header;
import javax.sip.header.HeaderFactory;
import javax.sip.header.ViaHeader;
import javax.sip.message.MessageFactory;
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

	/**
	 * Gives the text of a response's header, or null when it has none.
	 */
	private static String headerText(Response response, String name) {
		Header header = response.getHeader(name);
		return header == null ? null : header.toString();
	}

	/**
	 * Gives the interval that leads a header's value, or -1 for no header.
	 */
	private static int intervalOf(String headerText) {
		return headerText == null ? -1 : Integer.parseInt(headerText.substring(headerText.indexOf(':') + 1).split(";")[0].trim());
	}

	@Override
	public SessionTimerDialog getNewSessionTimerDialog(Transaction clientTransaction, Response response) {
		final DialogActivityImpl dialog = new DialogActivityImpl((SIPClientTransaction) clientTransaction, (SIPResponse) response);
		String sessionExpires = headerText(response, SessionExpiresHeader.NAME);
		if (sessionExpires == null) {
			sessionExpires = headerText(response, SessionExpiresHeader.COMPACT_NAME);
		}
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
		throw new UnsupportedOperationException();
	}

	@Override
	public String getNewTag() {
		throw new UnsupportedOperationException();
	}

	@Override
	public String getNewBranch() {
		throw new UnsupportedOperationException();
	}

	@Override
	public DialogActivity getNewDialog(DialogActivity dialogActivity, String localTag, String remoteTag) {
		throw new UnsupportedOperationException();
	}

	@Override
	public DialogActivity getNewDialog(Address from, Address to, String callId, String contact) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setTLSCRL(X509CRL aCRL) {
		throw new UnsupportedOperationException();
	}

	@Override
	public X509CRL getTLSCRL() {
		throw new UnsupportedOperationException();
	}

	@Override
	public void closeInboundFlow(String flowId) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int getNodeID() {
		throw new UnsupportedOperationException();
	}

	@Override
	public AddressFactory getAddressFactory() {
		throw new UnsupportedOperationException();
	}

	@Override
	public HeaderFactory getHeaderFactory() {
		throw new UnsupportedOperationException();
	}

	@Override
	public MessageFactory getMessageFactory() {
		throw new UnsupportedOperationException();
	}

	@Override
	public ViaHeader getLocalVia(String transport, String branch) {
		throw new UnsupportedOperationException();
	}

	@Override
	public DialogActivity getNewDialog(Address from, Address to) {
		throw new UnsupportedOperationException();
	}

	@Override
	public DialogActivity getNewDialog(DialogActivity dialogActivity, boolean useSameCallId) {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean isLocalSipURI(SipURI uri) {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean isLocalHostname(String host) {
		throw new UnsupportedOperationException();
	}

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
