// Part of a stand-in for the SLEE's SIP resource adaptor, which implements this API at run time.
package ra;

import com.garsavio.javax.sip.sessiontimer.SessionRefresher;
import com.garsavio.javax.sip.sessiontimer.SessionTimerDialog;

import gov.nist.javax.sip.message.SIPResponse;
import gov.nist.javax.sip.stack.SIPClientTransaction;
import gov.nist.javax.sip.stack.SIPDialog;
import gov.nist.javax.sip.stack.SIPTransaction;

import javax.sip.ClientTransaction;
import javax.sip.ServerTransaction;
import javax.sip.message.Request;
import javax.sip.message.Response;

import net.java.slee.resource.sip.DialogActivity;

/**
 * A dialog of the reference implementation with the session-timer state that the provider reads from its responses.
 */
public class DialogActivityImpl extends SIPDialog implements DialogActivity, SessionTimerDialog {

	volatile int refreshInterval = -1;
	volatile int minRefreshInterval = -1;
	volatile SessionRefresher refresher = SessionRefresher.NONE;
	volatile boolean sessionActive;

	DialogActivityImpl(SIPClientTransaction transaction, SIPResponse response) {
		super(transaction, response);
	}

	DialogActivityImpl(SIPTransaction transaction) {
		super(transaction);
	}

	DialogActivityImpl(SIPDialog source, String localTag, String remoteTag) {
		super((SIPTransaction) source.getFirstTransactionInt());
		setLocalTag(localTag);
		setRemoteTag(remoteTag);
	}

	@Override
	public int getRefreshInterval() {
		return refreshInterval;
	}

	@Override
	public int getMinRefreshInterval() {
		return minRefreshInterval;
	}

	@Override
	public SessionRefresher getRefresher() {
		return refresher;
	}

	@Override
	public boolean isSessionActive() {
		return sessionActive;
	}

	/**
	 * This stub throws here and in the five overrides below. The resource adaptor's dialog
	 * activity instead sends the request in the dialog and returns the client transaction it
	 * creates.
	 */
	@Override
	public ClientTransaction sendRequest(Request request) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Request createRequest(Request request) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Response createResponse(ServerTransaction serverTransaction, Response response) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void associateServerTransaction(ClientTransaction clientTransaction, ServerTransaction serverTransaction) {
		throw new UnsupportedOperationException();
	}

	@Override
	public ServerTransaction getAssociatedServerTransaction(ClientTransaction clientTransaction) {
		throw new UnsupportedOperationException();
	}

	@Override
	public ClientTransaction sendCancel() {
		throw new UnsupportedOperationException();
	}
}
