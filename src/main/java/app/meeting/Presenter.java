package app.meeting;

/**
 * Marker interface implemented by the presenters.
 */
public interface Presenter
{
}
