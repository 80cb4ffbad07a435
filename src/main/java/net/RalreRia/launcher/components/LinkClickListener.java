/*
 * Acts on activated hyperlinks, either opening the URL externally or loading it through
 * Tasks.loadNews, depending on Runner.openLinksExternally.
 */
package net.RalreRia.launcher.components;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import app.bootstrap.LauncherUtil;
import app.bootstrap.Tasks;
import net.RalreRia.launcher.run.Runner;

class LinkClickListener implements HyperlinkListener {
	// Variables:
	final LauncherPanel panel;
	
	
	// # Constructors
	/**
	 * Create a link click listener.
	 * @param panel the target panel
	 */
	LinkClickListener(LauncherPanel panel) {
		this.panel = panel;
	}
	
	
	// # Events:
	@Override
	public final void hyperlinkUpdate(HyperlinkEvent e) {
		// Entered and exited events, from the pointer hovering over a link, fall through without
		// action.
		if(e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
			if (Runner.openLinksExternally) {
				LauncherUtil.openUrl(e.getURL().toString());
			} else {
				Tasks.loadNews(e.getURL().toString());
			}
			
		}
	}
}
