package app.listeners;

/**
 * Whoever a SearchTask hands its results to.
 */
public interface SearchController {
}
