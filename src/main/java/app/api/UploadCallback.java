package app.api;

/**
 * Marks the background tasks that upload a meeting with its files.
 */
public interface UploadCallback {
}
