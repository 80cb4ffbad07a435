package net.RalreRia.launcher.components;

/**
 * Wraps Runner.launch so it can be handed to a thread or executor.
 */
final class LaunchTask implements Runnable {
	// # Constructors
	/**
	 * Create a launch task.
	 */
	LaunchTask() {
		
	}
	
	
	// # Runnable:
	@Override
	public final void run() {
		net.RalreRia.launcher.run.Runner.launch();
	}
}
