package app.startup;

/**
 * An {@link RuntimeException} that indicates an error with initialization.
 */
public class InitializationException extends RuntimeException {

  /** Creates an instance of {@link InitializationException}. */
  public InitializationException(String message) {
    super(message);
  }

  /** Creates an instance of {@link InitializationException}. */
  public InitializationException(String message, Throwable throwable) {
    super(message, throwable);
  }

  /** Creates an instance of {@link InitializationException}. */
  public InitializationException(Throwable throwable) {
    // Per RuntimeException, the message becomes the cause's toString, or null when the cause is
    // null.
    super(throwable);
  }

}
