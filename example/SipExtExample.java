// An example SLEE service: it takes its provider from the stand-in SIP resource adaptor of stubs/ and runs each job once.
import com.garsavio.javax.sip.PersistentOutboundConnection;
import com.garsavio.javax.sip.header.OCHeaderFactory;
import com.garsavio.javax.sip.sessiontimer.SessionRefresher;
import com.garsavio.javax.sip.sessiontimer.SessionTimerDialog;
import com.garsavio.javax.sip.sessiontimer.SessionTimerListener;
import com.garsavio.javax.sip.sessiontimer.SessionTimerProvider;
import com.garsavio.javax.sip.slee.OCSipActivityContextInterfaceFactory;
import com.garsavio.javax.sip.slee.OCSleeSipProvider;

import gov.nist.javax.sip.ListeningPointImpl;
import gov.nist.javax.sip.SipStackImpl;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.Socket;
import java.security.cert.CertificateFactory;
import java.security.cert.X509CRL;
import java.util.Collections;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.sip.address.Address;
import javax.sip.header.HeaderFactory;
import javax.sip.header.ToHeader;
import javax.sip.message.Request;
import javax.sip.message.Response;

import net.java.slee.resource.sip.DialogActivity;

/**
 * Plays a SLEE service that is handed its provider by the resource adaptor, and prints what each job gives.
 */
public class SipExtExample {

	/**
	 * Set once in main before anything else uses it, and invite reads it, so invite must not run
	 * before main has built the provider.
	 */
	private static OCSleeSipProvider provider;

	/**
	 * Runs each job once, a line each, then stops the stack.
	 *
	 * @param args unused
	 * @throws Exception if a job fails
	 */
	public static void main(String[] args) throws Exception {
		// Read from the system property sip.port, or 5070 when it is unset. The listening point,
		// alice's URI, the dialog's Via text and the raw socket all use this one port.
		int port = Integer.getInteger("sip.port", 5070);
		Properties properties = new Properties();
		properties.setProperty("javax.sip.STACK_NAME", "example");
		// With automatic dialog support off, the stack makes no dialogs by itself, so dialogs
		// exist only where this code asks the provider for them.
		properties.setProperty("javax.sip.AUTOMATIC_DIALOG_SUPPORT", "off");
		SipStackImpl stack = new SipStackImpl(properties);
		// The provider listens over TCP on loopback. Its node ID comes from the property node.id,
		// or 1 when that is unset.
		provider = new ra.OCSleeSipProviderImpl(stack, (ListeningPointImpl) stack.createListeningPoint("127.0.0.1", port, "tcp"),
				Integer.getInteger("node.id", 1));
		SessionTimerProvider timers = (SessionTimerProvider) provider;
		OCSipActivityContextInterfaceFactory aciFactory = new ra.SipActivityContextInterfaceFactoryImpl();

		OCHeaderFactory ocHeaders = provider.getOCHeaderFactory();
		// The empty string between the two headers makes + join strings instead of adding two
		// objects, which would not compile.
		System.out.print(ocHeaders.createSessionExpiresHeader(780, SessionRefresher.UAS) + "" + ocHeaders.createMinSEHeader(180));
		try {
			// The stub header's setInterval refuses a negative interval with
			// IllegalArgumentException, which the catch below prints.
			ocHeaders.createSessionExpiresHeader(-1, SessionRefresher.UAC);
		} catch (IllegalArgumentException e) {
			System.out.println("refused: " + e.getMessage());
		}
		System.out.println("node ID " + provider.getNodeID() + ", tags " + provider.getNewTag() + " " + provider.getNewTag());
		System.out.println("branches " + provider.getNewBranch() + " " + provider.getNewBranch());

		Address alice = provider.getAddressFactory().createAddress("sip:alice@127.0.0.1:" + port);
		Address bob = provider.getAddressFactory().createAddress("sip:bob@127.0.0.1:5080");
		// The fourth argument is the text that the provider puts into the new INVITE's Via header,
		// hence its Via form and the listening port.
		DialogActivity dialog = provider.getNewDialog(alice, bob, "call-1", "SIP/2.0/TCP 127.0.0.1:" + port);
		System.out.println("dialog " + dialog.getCallId().getCallId() + ": " + dialog.getLocalParty() + " to " + dialog.getRemoteParty());
		// The derived dialog is built from the first transaction of the one before, so it keeps
		// the Call-ID call-1 while taking the tags a1 and b2.
		dialog = provider.getNewDialog(dialog, "a1", "b2");
		System.out.println("dialog " + dialog.getCallId().getCallId() + ": tags " + dialog.getLocalTag() + " " + dialog.getRemoteTag());

		// The path is relative, so the program must run from the folder that holds
		// example/crl.pem. The stream closes once the CRL is parsed.
		try (InputStream pem = new FileInputStream("example/crl.pem")) {
			provider.setTLSCRL((X509CRL) CertificateFactory.getInstance("X.509").generateCRL(pem));
		}
		System.out.println("CRL of " + provider.getTLSCRL().getIssuerX500Principal().getName());
		try {
			// The provider throws NullPointerException for null before storing anything, so the
			// CRL set above stays in place.
			provider.setTLSCRL(null);
		} catch (NullPointerException e) {
			System.out.println("null CRL refused");
		}
		// The interface declares no methods, so an empty anonymous class is enough. The check
		// below prints true because the factory's ACI returns the very object passed in.
		PersistentOutboundConnection connection = new PersistentOutboundConnection() {
		};
		System.out.println("ACI activity is the connection: " + (aciFactory.getActivityContextInterface(connection).getActivity() == connection));

		try (Socket socket = new Socket("127.0.0.1", port)) {
			// The flow closed below is named by this client end's address:port, which the provider
			// splits at its last colon.
			socket.getOutputStream().write(("OPTIONS sip:127.0.0.1 SIP/2.0\r\nVia: SIP/2.0/TCP 127.0.0.1:" + socket.getLocalPort() + ";branch="
					+ provider.getNewBranch() + "\r\nFrom: <sip:carol@127.0.0.1>;tag=1\r\nTo: <sip:127.0.0.1>\r\nCall-ID: flow\r\n"
					+ "CSeq: 1 OPTIONS\r\nMax-Forwards: 70\r\nContent-Length: 0\r\n\r\n").getBytes("US-ASCII"));
			// Gives the stack time to read the OPTIONS and hold the connection before the flow is
			// closed.
			Thread.sleep(500);
			provider.closeInboundFlow("127.0.0.1:" + socket.getLocalPort());
			// The loop drains any reply until end of stream. If the connection stays open, the
			// read times out after five seconds and main ends with SocketTimeoutException instead
			// of hanging.
			socket.setSoTimeout(5000);
			while (socket.getInputStream().read() != -1) {
			}
			System.out.println("inbound flow closed: end of stream");
		}

		CountDownLatch expired = new CountDownLatch(1);
		SessionTimerListener removed = event -> System.out.println("removed listener told");
		timers.addSessionTimerListener(event -> {
			print("expired", event.getDialog());
			expired.countDown();
		});
		// Added and then removed at once, so only the first listener hears the expiry and "removed
		// listener told" never prints.
		timers.addSessionTimerListener(removed);
		timers.removeSessionTimerListener(removed);
		Request invite = invite(alice, bob);
		Response response = provider.getMessageFactory().createResponse(Response.OK, invite);
		((ToHeader) response.getHeader(ToHeader.NAME)).setTag(provider.getNewTag());
		// x is the compact name that RFC 4028 gives Session-Expires. Read that way,
		// 1;refresher=uac gives an interval of 1 s with refresher uac, so on this 2xx the timer
		// fires after 1000 ms.
		response.addHeader(provider.getHeaderFactory().createHeader("x", "1;refresher=uac"));
		// Prints refresh 1, min -1 (there is no Min-SE header), refresher uac, active true.
		print("200 OK", timers.getNewSessionTimerDialog(provider.getNewClientTransaction(invite), response));
		// Returns after the expiry, about one second later, or after five seconds without it. The
		// result is not checked.
		expired.await(5, TimeUnit.SECONDS);
		invite = invite(alice, bob);
		response = provider.getMessageFactory().createResponse(422, invite);
		response.addHeader(ocHeaders.createMinSEHeader(120));
		// There is no Session-Expires here, so this prints refresh -1, min 120, refresher none,
		// active false, and no timer is started.
		print("422", timers.getNewSessionTimerDialog(provider.getNewClientTransaction(invite), response));
		stack.stop();
		// The reference implementation leaves its event scanner thread waiting after the stop.
		System.exit(0);
	}

	/**
	 * Builds a new INVITE on each call, with a fresh Call-ID, From tag and branch, CSeq 1, no To
	 * tag and a Via from the provider's listening point, so each client transaction gets its own
	 * request.
	 */
	private static Request invite(Address from, Address to) throws Exception {
		HeaderFactory headers = provider.getHeaderFactory();
		Request invite = provider.getMessageFactory().createRequest(to.getURI(), Request.INVITE, provider.getNewCallId(),
				headers.createCSeqHeader(1L, Request.INVITE), headers.createFromHeader(from, provider.getNewTag()), headers.createToHeader(to, null),
				Collections.singletonList(provider.getLocalVia("tcp", provider.getNewBranch())), headers.createMaxForwardsHeader(70));
		invite.addHeader(headers.createContactHeader(from));
		return invite;
	}

	private static void print(String what, SessionTimerDialog dialog) {
		System.out.println(what + ": refresh " + dialog.getRefreshInterval() + ", min " + dialog.getMinRefreshInterval() + ", refresher "
				+ dialog.getRefresher() + ", active " + dialog.isSessionActive());
	}
}
