package app.listeners;

/**
 * The game's exit callback, handed to LQSDK.init.
 */
public interface ExitCallback {
}
