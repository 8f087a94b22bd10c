// Part of a stand-in for the SLEE's SIP resource adaptor, which implements this API at run time.
package ra;

import com.garsavio.javax.sip.PersistentOutboundConnection;
import com.garsavio.javax.sip.slee.OCSipActivityContextInterfaceFactory;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.sip.ClientTransaction;
import javax.sip.ServerTransaction;
import javax.slee.ActivityContextInterface;
import javax.slee.SbbLocalObject;

import net.java.slee.resource.sip.DialogActivity;

/**
 * Gives the ACIs of SIP activities, taking the SLEE's part plainly: an ACI holds its activity and the SBBs attached to it.
 */
public class SipActivityContextInterfaceFactoryImpl implements OCSipActivityContextInterfaceFactory {

	private static final class ActivityContext implements ActivityContextInterface {

		private final Object activity;
		private final Set<SbbLocalObject> attached = new CopyOnWriteArraySet<>();

		ActivityContext(Object activity) {
			this.activity = activity;
		}

		@Override
		public Object getActivity() {
			return activity;
		}

		@Override
		public void attach(SbbLocalObject sbb) {
			attached.add(sbb);
		}

		@Override
		public void detach(SbbLocalObject sbb) {
			attached.remove(sbb);
		}

		/**
		 * Always false in this stub, unlike a SLEE's ACI, which reports true once its activity
		 * context is ending.
		 */
		@Override
		public boolean isEnding() {
			return false;
		}
	}

	@Override
	public ActivityContextInterface getActivityContextInterface(PersistentOutboundConnection poc) {
		return new ActivityContext(poc);
	}

	@Override
	public ActivityContextInterface getActivityContextInterface(ClientTransaction clientTransaction) {
		return new ActivityContext(clientTransaction);
	}

	@Override
	public ActivityContextInterface getActivityContextInterface(ServerTransaction serverTransaction) {
		return new ActivityContext(serverTransaction);
	}

	@Override
	public ActivityContextInterface getActivityContextInterface(DialogActivity dialogActivity) {
		return new ActivityContext(dialogActivity);
	}
}
