package app.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Runtime retention keeps this readable through reflection while the program runs.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface EncodedParam {

  /** Whether the value is already encoded; {@code false} by default. */
  boolean encoded() default false;
}
