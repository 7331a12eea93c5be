package IxriRia;

import java.awt.AWTEvent;
import java.awt.ActiveEvent;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Toolkit;

/**
 * Lets a session that waits on the AWT event thread keep that thread's events flowing.
 */
final class GuiEvents {

	private GuiEvents() {
	}

	/** On the event thread, dispatches the events already queued; on any other thread, nothing. */
	static void doEvents(ComponentSession session) {
		if (!EventQueue.isDispatchThread()) {
			return;
		}
		EventQueue queue = Toolkit.getDefaultToolkit().getSystemEventQueue();
		try {
			// Stops once the queue is empty, so getNextEvent is only called with an event waiting
			// and does not block.
			while (queue.peekEvent() != null) {
				AWTEvent event = queue.getNextEvent();
				// An ActiveEvent runs itself, other events go to their component, and any other
				// event is dropped.
				if (event instanceof ActiveEvent) {
					((ActiveEvent) event).dispatch();
				} else if (event.getSource() instanceof Component) {
					((Component) event.getSource()).dispatchEvent(event);
				}
			}
		} catch (InterruptedException e) {
			// The interrupt goes to the session instead of being thrown.
			session.handleInterrupt(true);
		}
	}
}
